/*
 * Shows story pages one at a time, with one ScrollableContainer per ImageLoadInfo, and uses
 * currentContainers as the index into both arrays. Callers run load for the images, then
 * loadStoryModeContainer and prepareDisplay, and after that forward paint and pointer calls. The
 * Next button unloads the current page and loads the next one. On the last page, or on Home, the
 * gallery index and current level are reset to 0, the canvas moves to GAME_LOAD_RESET, and all
 * pages are unloaded. Pages share the singleton ResourceManager, which unload clears for each
 * page.
 */
package com.garlevel.dragondefense;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Resources;

public class StoryModeMenu {

	/**
	 * Sized to the image count; slot i is filled only when page i is loaded.
	 */
	private ScrollableContainer[] storyModeMenuContainers;
	private ImageLoadInfo imges[];
	/**
	 * Current page index; unloadAll resets it to 0, so the next run of the story starts from the
	 * first page.
	 */
	private int currentContainers;

	public StoryModeMenu(ImageLoadInfo[] image) {

		this.imges = image;
		storyModeMenuContainers = new ScrollableContainer[image.length];
	}

	public void load() {
		for (int i = 0; i < imges.length; i++) {
			imges[i].loadImage();
		}
	}

	private void unloadAll() {
		currentContainers = 0;
		for (int i = 0; i < imges.length; i++) {
			imges[i].clear();
		}
	}

	public void prepareDisplay() {
		// Uses the current slot, so loadStoryModeContainer must already have filled it.
		Util.prepareDisplay(storyModeMenuContainers[currentContainers]);
	}

	public void unload() {
		// Does nothing if the current page was never loaded; otherwise it also clears every
		// ResourceManager entry, not only this page's.
		if (storyModeMenuContainers[currentContainers] != null) {
			storyModeMenuContainers[currentContainers].cleanup();
			ResourceManager.getInstance().clear();
			imges[currentContainers].clear();
		}
	}

	public void paintUI(Canvas g, Paint paint) {
		// Fills the whole screen with colour value 0 before drawing the page on top.
		paint.setColor(0);
		GraphicsUtil.drawRect(0, 0, Constant.WIDTH, Constant.HEIGHT, g, paint);
		storyModeMenuContainers[currentContainers].paintUI(g, paint);

	}

	public final void pointerPressed(int x, int y) {
		storyModeMenuContainers[currentContainers].pointerPressed(x, y);
	}

	public void pointerDragged(int x, int y) {
		storyModeMenuContainers[currentContainers].pointerDragged(x, y);
	}

	public void pointerReleased(int x, int y) {
		storyModeMenuContainers[currentContainers].pointerReleased(x, y);
	
	}

	public Bitmap loadImage(String name) {
		Bitmap bitmap = null;
		try {
			// The resolution folder is compared case-insensitively; for "xhres" or "xlarges" the
			// image goes through loadResizeImage with -1, -1, and other folders use createImage
			// directly.
			if (!Resources.getResDirectory().equalsIgnoreCase("xhres")
					&& !Resources.getResDirectory().equalsIgnoreCase("xlarges"))
				bitmap = Resources.createImage("/" + name);
			else
				bitmap = Resources.loadResizeImage("/" + name, -1, -1);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure gives null, so callers must check the result.
			bitmap = null;

		}
		return bitmap;
	}

	public GFont loadGFont(String name, String gfontWidthString) {
		GFont gfont = null;
		try {
			gfont = new GFont(GTantra.getFileByteData("/" + name,
					DragonsEmpireMidlet.getInstance()), gfontWidthString, true);
		} catch (Exception e) {
			e.printStackTrace();
			gfont = null;

		}
		// Like loadImage, returns null when the font data can't be read or parsed.
		return gfont;
	}

	public void loadStoryModeContainer() {

		// The font slot 0 and the image slot for the current page are registered before the layout
		// loads, so the container can resolve them.
		ResourceManager.getInstance().setFontResource(0,
				Constant.GFONT_SOFTKEY);
		ResourceManager.getInstance().setImageResource(
				EXIT_BUTTON_PANEL,
				imges[currentContainers].getImage());

		try {
			// The file name comes from the page index; for example, index 2 loads
			// "/sotorymodmenu_2.menuex".
			storyModeMenuContainers[currentContainers] = Util.loadContainer(
					GTantra.getFileByteData("/sotorymodmenu_"
							+ currentContainers + ".menuex",
							DragonsEmpireMidlet.getInstance()), 240,
					320, Constant.WIDTH, Constant.HEIGHT,
					Constant.ISTOUCH);

			storyModeMenuContainers[currentContainers]
					.setEventManager(new EventManager() {
						public void event(Event event) {

							// Only event id 0 is handled; within it, source id 5 advances and
							// source id 1 goes home.
							if (event.getEventId() == LEFT_RIGHT_PARMANENT_CLICK_ID) {
								switch (event.getSource().getId()) {
								case NEXT_BUTTON:
									next();
									break;
								case HOME:
									home();
									break;
								}
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void home() {
		DragonsEmpireCanvas.getInstance().challengesMenu.gallaryScreen.selectedIndex = 0;
		DragonsEmpireEngine.getInstance()
				.getLevelGenerator()
				.setCurrentLevel(DragonsEmpireCanvas.getInstance().challengesMenu.gallaryScreen
						.selectedIndex);
		DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_LOAD_RESET);
		// unload must come before unloadAll, because unloadAll resets the index to 0 and unload
		// would then clean up page 0 instead of the page on screen.
		unload();
		unloadAll();
	}

	private void next() {

		// With three images, Next on index 2 ends the story, while Next on index 0 or 1 loads page
		// 1 or 2.
		if (currentContainers == imges.length - 1) {
			unload();
			unloadAll();
			DragonsEmpireCanvas.getInstance().challengesMenu.gallaryScreen.selectedIndex = 0;
			DragonsEmpireEngine.getInstance()
					.getLevelGenerator()
					.setCurrentLevel(DragonsEmpireCanvas.getInstance().challengesMenu.gallaryScreen
							.selectedIndex);
			DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_LOAD_RESET);
		} else {
			unload();
			currentContainers++;
			loadStoryModeContainer();
			prepareDisplay();
		}
	}

	private static final int LEFT_RIGHT_PARMANENT_CLICK_ID = 0;
	/**
	 * EXIT_BUTTON_PANEL is an image slot and HOME is a widget id, so sharing the value 1 causes no
	 * clash.
	 */
	private static final int EXIT_BUTTON_PANEL = 1;
	private static final int HOME = 1;
	private static final int NEXT_BUTTON = 5;
}
