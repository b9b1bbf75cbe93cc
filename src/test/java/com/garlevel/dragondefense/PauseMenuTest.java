/*
 * Plays level 4 and checks the fast-forward button and the pause menu. The pause menu's sound,
 * vibration and music toggles are each read back from their flags, and resume, restart and home
 * are checked by the game state they lead to. Each section reopens the pause menu with the button
 * at (763, 443).
 */
package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.helper.SoundManager;
import com.garlevel.play.Play;
import com.garlevel.util.GameThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Fast-forward on and off; the pause menu: sound, vibration and music toggles, resume, restart, home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class PauseMenuTest extends LevelPlay {

	@Test
	public void fastForwardAndPauseMenu() throws Exception {
		play(4);
		dismiss();
		device.run("tap 763 55");
		// Fast-forward runs the game thread at 250 FPS; turning it off brings back 13.
		assertEquals(250, GameThread.FPS);
		device.run("tap 763 55");
		assertEquals(13, GameThread.FPS);

		device.run("tap 763 443");
		// The pause menu is state 13.
		assertEquals(13, state());
		device.run("tap 340 298");
		assertTrue(SoundManager.getInstance().isSoundOff());
		device.run("tap 460 298");
		assertTrue(Constant.vabrationOff);
		device.run("tap 400 298");
		assertTrue(SoundManager.getInstance().isMusicOff());
		// Music is turned back on, so only sound and vibration stay off for the rest of the test.
		device.run("tap 400 298");
		device.run("tap 400 182");
		assertEquals(3, state());

		device.run("tap 763 443");
		device.run("tap 370 241");
		device.run("wait 2000");
		// The restarted level may open on a help box (18) or go straight into play (3).
		assertTrue(state() == 3 || state() == 18);
		dismiss();
		device.run("tap 763 443");
		device.run("tap 430 241");
		device.run("wait 3000");
		// Home leaves the level for the main menu (state 2).
		assertEquals(2, state());
	}
}
