package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;

import com.garlevel.play.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start as a new user makes it: logo, the language screen, English, the loading on the splash,
 * "tap to continue", the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class StartTest {

	@Test
	public void startReachesMainMenu() throws Exception {
		Play.Device device = Play.Device.start(false);
		device.run("wait 2000");
		assertEquals(27, DragonsEmpireCanvas.getInstance().getGameState());
		device.run("tap 275 195");
		assertEquals(0, DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected());
		device.run("wait 6000");
		assertEquals(17, DragonsEmpireCanvas.getInstance().getGameState());
		device.run("tap 400 240");
		assertEquals(2, DragonsEmpireCanvas.getInstance().getGameState());
	}
}
