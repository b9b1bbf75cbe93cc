package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;

import com.garlevel.customcontrol.CustomItemControl;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.play.Play;

/**
 * What the level tests share: the start to a level, and taps on the purchase popup. The map is of
 * 32-pixel tiles; from level 2 the camera starts at (0, 144), so screen (x, y) is tile (x / 32,
 * (y + 144) / 32), and the jewel (18, 12) is at (592, 256). Each test class runs in a new process.
 */
public abstract class LevelPlay {

	Play.Device device;

	static DragonsEmpireEngine engine() {
		return DragonsEmpireEngine.getInstance();
	}

	static int state() {
		return DragonsEmpireCanvas.getInstance().getGameState();
	}

	/** From the start through the language screen (English) and the loading to the main menu. */
	public static Play.Device toMenu(Play.Device device) throws Exception {
		device.run("wait 2000");
		device.run("tap 275 195");
		device.run("wait 6000");
		device.run("tap 400 240");
		return device;
	}

	/**
	 * From the start to the main menu, with the levels up to this one unlocked in the stored
	 * records the loading reads, then Play on the level: the loading state, then the level.
	 */
	void play(int level) throws Exception {
		device = Play.Device.start(false);
		com.garlevel.util.Util.updateRecord("challenges", ("" + (level + 1)).getBytes());
		com.garlevel.util.Util.updateRecord("medaltype", "0".repeat(level + 1).getBytes());
		toMenu(device);
		Constant.CURRENT_LEVEL_ID = level;
		device.run("tap 400 155");
		assertEquals(24, state());
		device.run("wait 3000");
	}

	/**
	 * Taps the top-left corner (outside the fence) until the help boxes are gone, and once more for
	 * the release the engine drops after a level load.
	 */
	void dismiss() throws Exception {
		for (int i = 0; i < 10 && state() == 18; i++)
			device.run("tap 30 20");
		device.run("tap 30 20");
	}

	void tap(int x, int y) throws Exception {
		device.run("tap " + x + " " + y);
	}

	static String text(int id) {
		return (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(id);
	}

	/** Taps the popup item of the identifier, or for -2 the popup's back. */
	void item(int id) throws Exception {
		Control c = find(DragonsEmpireCanvas.getInstance().popupContainer, id);
		device.run("tap " + (Util.getActualX(c) + c.getWidth() / 2) + " " + (Util.getActualY(c) + c.getHeight() / 2));
	}

	static Control find(Control c, int id) {
		if (id == -2 ? c instanceof ImageControl
				: c instanceof CustomItemControl && ((CustomItemControl) c).getIdentifier() == id)
			return c;
		if (c instanceof ScrollableContainer)
			for (int i = 0; i < ((ScrollableContainer) c).getSize(); i++) {
				Control f = find(((ScrollableContainer) c).getChild(i), id);
				if (f != null)
					return f;
			}
		return null;
	}
}
