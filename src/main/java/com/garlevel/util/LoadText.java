/*
 * Reads localized strings from a binary text file, fetched as bytes through
 * GTantra.getFileByteData. The file starts with a language count, a texts-per-language count, the
 * language names, one start offset per language and a table of text lengths for each language.
 * Both loadText methods parse this header the same way, skip to the chosen language, then read one
 * text or all of them. Strings are UTF-16 little-endian and are decoded by readString through the
 * shared tmpData and textReaderBuffer. Each load sets these up and clears them, so one instance
 * cannot run two loads at once.
 */
package com.garlevel.util;

import com.garlevel.dragondefense.DragonsEmpireMidlet;
import com.garlevel.gtantra.GTantra;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class LoadText {

	public LoadText() {
	}

	/**
	 * Two-byte scratch buffer for one UTF-16 unit; allocated per load and nulled afterwards.
	 */
	byte tmpData[];

	/**
	 * Static and set by each load: any language index other than 0 counts as right-to-left.
	 */
	private static boolean isRTLText = false;

	public static boolean isIsRTLText() {
		return isRTLText;
	}

	public String loadText(String filePath, int textId, int language) {
		try {
			DataInputStream dis = null;
			if (language == 0)
				isRTLText = false;
			else
				isRTLText = true;

			/** Declare InputStreams and DataInputSteams here to be close later */
			InputStream is = new ByteArrayInputStream(GTantra.getFileByteData(
					filePath, DragonsEmpireMidlet.getInstance()));
			dis = new DataInputStream(is);

			tmpData = new byte[2];
			textReaderBuffer = new StringBuffer();
			int index = 0;
			// One byte holds the language count and two hold the texts per language, low byte
			// first; zero in either makes the load fail and return the error text.
			int totalLanguages = (byte) read(dis, 1);
			int totalTextsPerLang = (short) read(dis, 2);
			if (totalLanguages == 0 || totalTextsPerLang == 0)
				throw new Exception(
						"no languages or text id's are present in the file");
			int langNameLengths[] = new int[totalLanguages];
			for (int i = 0; i < totalLanguages; i++)
				langNameLengths[i] = read(dis, 1);
			String langNames[] = new String[totalLanguages];
			for (int i = 0; i < totalLanguages; i++)
				langNames[i] = readString(dis, langNameLengths[i] & 0xff);

			int curLangIndex = (byte) language;
			long langStartPositions[] = new long[totalLanguages];
			for (int i = 0; i < totalLanguages; i++)
				langStartPositions[i] = read(dis);
			// The length tables follow each other in language order, each totalTextsPerLang shorts
			// long. Skipping curLangIndex tables reaches the chosen one: with 10 texts, language 1
			// skips 20 bytes.
			if (curLangIndex != 0)
				dis.skip(curLangIndex * totalTextsPerLang * 2);
			short textLengths[] = new short[totalTextsPerLang];
			for (index = 0; index < totalTextsPerLang; index++)
				textLengths[index] = (short) read(dis, 2);

			// Bytes of the tables after the chosen one: with 3 languages, 10 texts and language 1
			// this is 60 - 20 - 20 = 20, which leaves the stream at the start of the text data.
			int remaining = (totalLanguages * totalTextsPerLang * 2)
					- (curLangIndex * totalTextsPerLang * 2)
					- ((totalTextsPerLang) * 2);
			if (remaining > 0)
				dis.skip(remaining);
			// The start position is counted from the start of the text data, so an offset of 0
			// skips nothing.
			if (langStartPositions[curLangIndex] > 0)
				dis.skip(langStartPositions[curLangIndex]);

			String text = null;
			// A language's texts lie back to back, so skipping the lengths of the first textId
			// entries reaches the wanted one; textId must be below totalTextsPerLang.
			for (index = 0; index < textId; index++)
				dis.skip(textLengths[index]);
			// Lengths are byte counts, two per character, so a length of 10 yields 5 characters.
			text = readString(dis, textLengths[textId] & 0xffff);
			/** ensure that all the streams are closed safely */
			try {
				dis.close();
				is.close();
			} catch (Exception ex) {
			}
			textReaderBuffer = null;
			tmpData = null;
			return text;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception during the load returns this fixed string instead of propagating.
		return "Error while loading text";
	}

	/**
	 * Appends every text of the language to vector in id order; on failure it prints the error and
	 * keeps whatever was already appended.
	 */
	public void loadText(Vector vector, String filePath, int language) {
		try {
			DataInputStream dis = null;
			if (language == 0)
				isRTLText = false;
			else
				isRTLText = true;

			/** Declare InputStreams and DataInputSteams here to be close later */
			InputStream is = new ByteArrayInputStream(GTantra.getFileByteData(
					filePath, DragonsEmpireMidlet.getInstance()));
			dis = new DataInputStream(is);

			tmpData = new byte[2];
			textReaderBuffer = new StringBuffer();
			int index = 0;
			int totalLanguages = (byte) read(dis, 1);
			int totalTextsPerLang = (short) read(dis, 2);
			if (totalLanguages == 0 || totalTextsPerLang == 0)
				throw new Exception(
						"no languages or text id's are present in the file");
			int langNameLengths[] = new int[totalLanguages];
			for (int i = 0; i < totalLanguages; i++)
				langNameLengths[i] = read(dis, 1);
			String langNames[] = new String[totalLanguages];
			for (int i = 0; i < totalLanguages; i++)
				langNames[i] = readString(dis, langNameLengths[i] & 0xff);

			int curLangIndex = (byte) language;
			long langStartPositions[] = new long[totalLanguages];
			for (int i = 0; i < totalLanguages; i++)
				langStartPositions[i] = read(dis);
			if (curLangIndex != 0)
				dis.skip(curLangIndex * totalTextsPerLang * 2);
			short textLengths[] = new short[totalTextsPerLang];
			for (index = 0; index < totalTextsPerLang; index++)
				textLengths[index] = (short) read(dis, 2);

			int remaining = (totalLanguages * totalTextsPerLang * 2)
					- (curLangIndex * totalTextsPerLang * 2)
					- ((totalTextsPerLang) * 2);
			if (remaining > 0)
				dis.skip(remaining);
			if (langStartPositions[curLangIndex] > 0)
				dis.skip(langStartPositions[curLangIndex]);

			for (index = 0; index < totalTextsPerLang; index++)
				vector.addElement(readString(dis,
						(textLengths[index] & 0xffff)));

			is.close();
			dis.close();
			textReaderBuffer = null;
			tmpData = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private int getLanguageIndex(String[] languages, String language) {
		// Case-insensitive lookup that returns -1 for a null, empty or unmatched name.
		if (language == null || language.length() == 0)
			return -1;
		for (int i = 0; i < languages.length; i++) {
			if (language.toLowerCase().equals(languages[i].toLowerCase()))
				return i;
		}
		return -1;
	}

	private StringBuffer textReaderBuffer;

	/**
	 * reads a unicode string from passed InputStream of specified length
	 */

	private String readString(DataInputStream is, int strLength)
			throws Exception {
		// Empties the shared buffer left over from the previous string.
		if (textReaderBuffer.length() > 0)
			textReaderBuffer.delete(0, textReaderBuffer.length());
		// Steps two bytes per character; an odd length still reads a whole final pair.
		for (int i = 0; i < strLength; i = i + 2) {
			is.read(tmpData);
			// The second byte is the high one: bytes 0x41, 0x00 give 'A'.
			textReaderBuffer.append((char) (((tmpData[1] & 0xFF) << 8) + (tmpData[0] & 0xFF)));
		}
		return textReaderBuffer.toString();
	}

	/**
	 * returns the index of the specified item
	 */
	public int getItemIndex(String[] list, String item) {
		for (int i = 0; i < list.length; i++)
			if (list[i].toLowerCase().equals(item.toLowerCase()))
				return i;
		return -1;
	}

	/**
	 * reads the n byte of data from passed InputStream and returns the value in
	 * "int" format
	 */

	private int read(InputStream is, int n) throws Exception {
		int ret = 0;
		for (int i = 0; i < n; i++) {
			// Byte i goes to bits 8*i, so bytes 0x34, 0x12 with n = 2 give 0x1234.
			ret += (is.read() & 0xFF) << (i * 8);
		}
		return ret;
	}

	/**
	 * reads the 8 byte of data from passed InputStream and returns the value in
	 * "long" format
	 */

	private long read(InputStream is) throws Exception {
		long ret = 0;
		for (int i = 0; i < 8; i++) {
			ret += (long) ((is.read() & 0xFF) << (i * 8));
		}
		return ret;
	}

}
