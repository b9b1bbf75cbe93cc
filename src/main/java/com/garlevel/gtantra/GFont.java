package com.garlevel.gtantra;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.garlevel.util.GameCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Text font built from a TrueType file (the .GT bytes). Every character is drawable, not only
 * those of the charset. The text size follows the screen's short side (about 22 px at 480).
 * Colour 0 is white, 1 is yellow; the caller's Paint is not used for text.
 */
public class GFont {

	/** Extra width added to every space, for all fonts. */
	public static int EXTRA_SPACE_WIDTH = 0;
	/** Width of ' ' (before EXTRA_SPACE_WIDTH); the font's own space width by default. */
	public int _iSpaceCharWidth;

	private static final int[] COLORS = { 0xFFFFFFFF, 0xFFFFE000 };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int ascent;
	private final int fontHeight;
	private int[] vowels = new int[0];
	/** Last page wrapped by drawPage, kept since the same text is drawn every frame. */
	private String pageText;
	private int pageWidth;
	private String[] pageLines;

	/**
	 * The bytes are written once to a cache file named after their content and loaded with
	 * Typeface.createFromFile. The charset and the flag are unused.
	 */
	public GFont(byte[] gt, String charset, boolean flag) {
		File file = new File(System.getProperty("java.io.tmpdir"), "gfont" + Integer.toHexString(Arrays.hashCode(gt))
				+ "_" + gt.length + ".ttf");
		if (file.length() != gt.length) {
			try {
				FileOutputStream out = new FileOutputStream(file);
				out.write(gt);
				out.close();
			} catch (IOException e) {
				throw new RuntimeException("Cannot write font cache " + file, e);
			}
		}
		paint.setTypeface(Typeface.createFromFile(file));
		paint.setTextSize(GameCanvas.getHeight() / 22f);
		paint.setColor(COLORS[0]);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		ascent = -fm.ascent;
		fontHeight = fm.descent - fm.ascent;
		_iSpaceCharWidth = Math.round(paint.measureText(" "));
	}

	/** 1 = highlighted (yellow), anything else = normal (white). */
	public void setColor(int index) {
		paint.setColor(COLORS[index == 1 ? 1 : 0]);
	}

	public void setSpaceCharactorWidth(int w) {
		_iSpaceCharWidth = w;
	}

	/** Code points drawn over the previous character without advancing (Thai marks). */
	public void setVowels(int[] codePoints) {
		vowels = codePoints;
	}

	private boolean isVowel(char c) {
		for (int v : vowels) {
			if (v == c) {
				return true;
			}
		}
		return false;
	}

	private int spaceWidth() {
		return _iSpaceCharWidth + EXTRA_SPACE_WIDTH;
	}

	/** Line height. */
	public int getFontHeight() {
		return fontHeight;
	}

	/** Height of one line of s. */
	public int getStringHeight(String s) {
		return fontHeight;
	}

	public int getCharHeight(char c) {
		return fontHeight;
	}

	public int getCharWidth(char c) {
		if (c == ' ') {
			return spaceWidth();
		}
		return isVowel(c) ? 0 : Math.round(paint.measureText(String.valueOf(c)));
	}

	/**
	 * Advance of s: runs between spaces at their TrueType width, each space at the space width.
	 * drawString advances by exactly this.
	 */
	public int getStringWidth(String s) {
		return Math.round(advance(null, s, 0, 0));
	}

	/** Draws (when g is not null) s with its top-left at (x, top) and returns its advance. */
	private float advance(Canvas g, String s, float x, int top) {
		float w = 0;
		int start = 0;
		int len = s.length();
		for (int i = 0; i <= len; i++) {
			if (i == len || s.charAt(i) == ' ') {
				if (i > start) {
					if (g != null) {
						g.drawText(s, start, i, x + w, top + ascent, paint);
					}
					w += paint.measureText(s, start, i);
				}
				if (i < len) {
					w += spaceWidth();
				}
				start = i + 1;
			}
		}
		return w;
	}

	/**
	 * Draws one line at (x, y) with an anchor of GraphicsUtil bits (0 = top-left). The Paint is
	 * not used: the colour is the font's.
	 */
	public void drawString(Canvas g, String s, int x, int y, int anchor, Paint p) {
		advance(g, s, GraphicsUtil.anchorX(x, getStringWidth(s), anchor),
				GraphicsUtil.anchorY(y, fontHeight, anchor));
	}

	/** Wraps text to w and draws it inside the box (x, y, w, h) with the anchor. */
	public void drawPage(Canvas g, String text, int x, int y, int w, int h, int anchor, Paint p) {
		if (!text.equals(pageText) || w != pageWidth) {
			pageLines = getBoxString(text, w, -1);
			pageText = text;
			pageWidth = w;
		}
		drawPage(g, pageLines, x, y, w, h, anchor, p);
	}

	/**
	 * Draws lines inside the box: HCENTER / RIGHT place each line, VCENTER / TEXT_VCENTER / BOTTOM
	 * place the block.
	 */
	public void drawPage(Canvas g, String[] lines, int x, int y, int w, int h, int anchor, Paint p) {
		int blockHeight = lines.length * fontHeight;
		int top = y;
		if ((anchor & (GraphicsUtil.VCENTER | GraphicsUtil.TEXT_VCENTER)) != 0) {
			top = y + ((h - blockHeight) >> 1);
		} else if ((anchor & GraphicsUtil.BOTTOM) != 0) {
			top = y + h - blockHeight;
		}
		for (int i = 0; i < lines.length; i++) {
			int lw = getStringWidth(lines[i]);
			int lx = x;
			if ((anchor & GraphicsUtil.HCENTER) != 0) {
				lx = x + ((w - lw) >> 1);
			} else if ((anchor & GraphicsUtil.RIGHT) != 0) {
				lx = x + w - lw;
			}
			advance(g, lines[i], lx, top + i * fontHeight);
		}
	}

	/**
	 * Lines of text wrapped to maxWidth: breaks at '\n' and between words; a word wider than
	 * maxWidth is cut between characters (never before a vowel mark). limit > 0 keeps only that
	 * many lines; -1 keeps all.
	 */
	public String[] getBoxString(String text, int maxWidth, int limit) {
		ArrayList<String> lines = new ArrayList<String>();
		for (String para : text.split("\n", -1)) {
			String line = "";
			for (String word : para.split(" ")) {
				if (word.length() == 0) {
					continue;
				}
				String joined = line.length() == 0 ? word : line + " " + word;
				if (getStringWidth(joined) <= maxWidth) {
					line = joined;
					continue;
				}
				if (line.length() > 0) {
					lines.add(line);
				}
				while (word.length() > 1 && getStringWidth(word) > maxWidth) {
					int cut = 1;
					while (cut < word.length() && (isVowel(word.charAt(cut))
							|| getStringWidth(word.substring(0, cut + 1)) <= maxWidth)) {
						cut++;
					}
					lines.add(word.substring(0, cut));
					word = word.substring(cut);
				}
				line = word;
			}
			lines.add(line);
		}
		if (limit > 0 && lines.size() > limit) {
			return lines.subList(0, limit).toArray(new String[0]);
		}
		return lines.toArray(new String[0]);
	}
}
