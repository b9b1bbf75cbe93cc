package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import com.garlevel.play.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The device's home key in a level: play pauses and the music stops; back in the game, the pause
 * menu and the music; the game then destroyed by the system keeps no wake lock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class HomeKeyTest extends LevelPlay {

	@Test
	public void homeKeyPausesReturnBringsMusicBackDestroyReleasesWakeLock() throws Exception {
		play(4);
		dismiss();
		assertEquals(3, state());
		assertTrue(Play.Device.music());
		device.run("home");
		// The music is stopped on a thread of its own.
		for (int i = 0; i < 20 && Play.Device.music(); i++)
			Thread.sleep(100);
		assertFalse(Play.Device.music());
		assertEquals(13, state());
		device.run("return");
		assertEquals(13, state());
		assertTrue(Play.Device.music());
		device.run("home");
		new Instrumentation().callActivityOnDestroy(device.activity);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
