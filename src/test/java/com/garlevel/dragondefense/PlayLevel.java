package com.garlevel.dragondefense;

import com.garlevel.play.Play;
import com.garlevel.util.Util;

/**
 * What the level tests share: the start to a level and closing help boxes. The map has 32-pixel
 * tiles and the camera starts at (0, 144) from level 2. Each test class runs in a new process (the
 * game is a singleton), so each holds one test.
 */
public abstract class PlayLevel {

	/**
	 * From the start to the main menu, with levels up to the given one unlocked in the stored
	 * records the loading reads; music off on the menu (a looping player floods Robolectric's
	 * looper); then PLAY on that level.
	 */
	static Play.Device play(int level) throws Exception {
		Play.Device device = start(level + 1);
		Constant.CURRENT_LEVEL_ID = level;
		device.run("tap 400 155");
		device.run("wait 3000");
		return device;
	}

	static Play.Device start(int unlocked) throws Exception {
		Play.Device device = Play.Device.start(false);
		device.run("wait 2000");
		if (unlocked > 0) {
			Util.updateRecord("challenges", ("" + unlocked).getBytes());
			Util.updateRecord("medaltype", "0000000000".substring(0, unlocked).getBytes());
		}
		device.run("tap 275 195");
		device.run("wait 6000");
		device.run("tap 400 240");
		device.run("tap 400 327");
		return device;
	}

	static int state() {
		return DragonsEmpireCanvas.getInstance().getGameState();
	}

	static DragonsEmpireEngine engine() {
		return DragonsEmpireEngine.getInstance();
	}

	/**
	 * Taps outside the fence until the help boxes are gone, and once more for the release the
	 * engine drops after a level load.
	 */
	static void closeHelp(Play.Device device) throws Exception {
		for (int i = 0; i < 10 && state() == 18; i++)
			device.run("tap 30 20");
		device.run("tap 30 20");
	}

	static void tap(Play.Device device, int x, int y) throws Exception {
		device.run("tap " + x + " " + y);
	}

	static String text(int id) {
		return (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(id);
	}
}
