/*
 * Runs the language-selection screen and holds the chosen language. The constructor loads the
 * initial text list, builds a font from one of its entries, and then sets up the screen, in that
 * order. loadScreen registers the font and flag images with the shared ResourceManager and loads
 * the menu container. It also routes container release events to languageSelected, which records a
 * language index and moves the canvas to STATE_LOAD_ALLTEXT. Touch, key and paint calls are passed
 * straight to the same container.
 */
package com.garlevel.dragondefense;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.util.LoadText;

import java.util.Vector;

public class LocalizedText {

	/**
	 * Holds one of the Constant.INDEXFOR values stored by languageSelected(int); it keeps the int
	 * default of 0 until a language is picked.
	 */
	int languageSelected;

	/**
	 * Filled once in the constructor and read by position through getInitialText, using the
	 * TextInital indices.
	 */
	Vector initalText = new Vector();
	/**
	 * Returned as is by getVector, so every caller shares this one instance.
	 */
	Vector vector = new Vector();
	LoadText lc;
	GFont gFont;

	public LocalizedText() {

		lc = new LoadText();
		// Must run before the font is built, because the font's character strip is read from this
		// list.
		lc.loadText(initalText, "textinitial", 0);
		// The font's character strip is an initial text.
		gFont = new GFont(GTantra.getFileByteData("/flagfont12.GT",
				DragonsEmpireMidlet.getInstance()), getInitialText(TextInital.TEXT_ID_SELECT_TEXT_STRIP), true);
		// Runs after gFont is assigned, since loadScreen registers gFont as a font resource.
		loadScreen();
	}

	public int getLanguageSelected() {
		return languageSelected;
	}

	public void setLanguageSelected(int languageSelected) {
		this.languageSelected = languageSelected;
	}

	public Vector getVector() {
		return vector;
	}
	/**
	 * elementAt throws ArrayIndexOutOfBoundsException for an id outside the loaded entries, and
	 * the cast expects each entry to be a String.
	 */
	public String getInitialText(int txtId) {
		return (String)initalText.elementAt(txtId);
	}

	private void loadScreen() {
		// Font and image resources use separate slot tables, so SMALL_FONT and EXIT_BUTTON_SHADOW
		// can both be 1 without clashing.
		ResourceManager.getInstance().setFontResource(SMALL_FONT, gFont);
		ResourceManager.getInstance().setImageResource(EXIT_BUTTON,
				Constant.IMG_BOX_BIG.getImage());
		ResourceManager.getInstance().setImageResource(EXIT_BUTTON_SHADOW,
				Constant.IMG_BOX_BIG_SELECT.getImage());

		ResourceManager.getInstance().setImageResource(MENU_BG,
				Constant.IMG_BG_MENU.getImage());
		ResourceManager.getInstance().setImageResource(ENGLISH_IMAGE,
				Constant.ENGLISH_IMAGE.getImage());
		ResourceManager.getInstance().setImageResource(SPAIN_IMAGE,
				Constant.SPAIN_IMAGE.getImage());
		ResourceManager.getInstance().setImageResource(THAI_IMAGE,
				Constant.THAI_IMAGE.getImage());
		ResourceManager.getInstance().setImageResource(SPANISH_AMERIACAN_IMAGE,
				Constant.SPANISH_AMERIACAN_IMAGE.getImage());

		// Loads a layout designed at 240x320 and maps it to Constant.WIDTH by Constant.HEIGHT; any
		// exception is only printed.
		try {
			container = Util.loadContainer(GTantra.getFileByteData(
					"/languageExport.menuex",
					DragonsEmpireMidlet.getInstance()), 240, 320,
					Constant.WIDTH, Constant.HEIGHT, Constant.ISTOUCH);
			Util.reallignContainer(container);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Passes the id of the released widget to languageSelected; no other event id gets
		// through.
		container.setEventManager(new EventManager() {

			@Override
			public void event(Event event) {
				if (event.getEventId() == RELEASED_EVENT) {
					languageSelected(event.getSource().getId());
				} else if (event.getEventId() == RELEASED_EVENT) {
					languageSelected(event.getSource().getId());
				}

			}

		});

	}

	/**
	 * Maps widget ids to language indices; for example, id 14 stores Constant.INDEXFORTHAI, and
	 * ids outside the four cases do nothing. Each branch cleans up the container before the state
	 * change, so the screen's resources are released before the text for the chosen language is
	 * loaded.
	 */
	public void languageSelected(int id) {
		switch (id) {
		case LANG_EMGLISH_ID:
			container.cleanup();
			setLanguageSelected(Constant.INDEXFORENGLISH);
			DragonsEmpireCanvas.getInstance().setGameState(Constant.STATE_LOAD_ALLTEXT);
			break;
		case LANG_THAI_ID:
			System.out.println("inside thai****");
			container.cleanup();
			setLanguageSelected(Constant.INDEXFORTHAI);
			DragonsEmpireCanvas.getInstance().setGameState(Constant.STATE_LOAD_ALLTEXT);
			break;
		case LANG_SPANISH_ID:
			System.out.println("inside spanish****");
			container.cleanup();
			setLanguageSelected(Constant.INDEXFORSPANISH);
			DragonsEmpireCanvas.getInstance().setGameState(Constant.STATE_LOAD_ALLTEXT);
			break;
		case LANG_SPANISH_AMERI_ID:
			container.cleanup();
			setLanguageSelected(Constant.INDEXFORAMERICANSPANISH);
			DragonsEmpireCanvas.getInstance().setGameState(Constant.STATE_LOAD_ALLTEXT);
			break;
		}

	}

	/**
	 * The input handlers and paintContainer all forward to the container unchanged and rely on
	 * loadScreen having assigned it.
	 */
	public void pointerPressed(int x, int y) {
		container.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		container.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		container.pointerDragged(x, y);

	}

	public void keyPressed(int keyCode, int gameAction) {
		container.keyPressed(keyCode, gameAction);

	}

	public void keyReleased(int keyCode, int gameAction) {
		container.keyReleased(keyCode, gameAction);

	}

	public void paintContainer(Canvas g, Paint paint) {
		container.paintUI(g, paint);
	}

	private int checKeyPressedPotraitMode(int keyCode, int action) {
		return keyCode;
	}

	/**
	 * Assigned in loadScreen and shared by the event handler and every input and paint method.
	 */
	ScrollableContainer container;

	private static final int RELEASED_EVENT = 4;
	private static final int EXIT_BUTTON = 0;
	private static final int EXIT_BUTTON_SHADOW = 1;
	private static final int SMALL_FONT = 1;
	private static final int MENU_BG = 10;
	private static final int ENGLISH_IMAGE = 26;
	private static final int SPAIN_IMAGE = 27;
	private static final int THAI_IMAGE = 28;
	private static final int SPANISH_AMERIACAN_IMAGE = 29;

	/**
	 * Widget ids from the language menu layout that languageSelected matches against.
	 */
	private static final int LANG_EMGLISH_ID = 2;
	private static final int LANG_THAI_ID = 14;
	private static final int LANG_SPANISH_ID = 17;
	private static final int LANG_SPANISH_AMERI_ID = 20;
}
