/*
 * Plays level 0 from the main menu through its tutorial, checking the game state, money, wizard
 * and dragon counts and the wave state at each step until vikings are on the map. Each tap depends
 * on the one before it and on the waits that let hatching and moving finish.
 */
package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garlevel.dragondefense.attack.vikings.VikingsGenerator;
import com.garlevel.play.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Play loads level 0 and its tutorial runs: plant the egg, the wizard hatches it, move the dragon
 * through its ring, and the first wave of three vikings comes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class LevelLoadTest extends LevelPlay {

	@Test
	public void playLoadsLevelZeroAndTutorialReachesFirstWave() throws Exception {
		play(0);
		// Level 0 opens on a help box (state 18), not straight into play.
		assertEquals(18, state());
		assertEquals(1000, engine().getMoney());
		assertEquals(1, engine().getWizard().size());
		device.run("tap 400 240");
		device.run("tap 240 255");
		// State 19 is the purchase popup that the tapped tile opened.
		assertEquals(19, state());
		item(0);
		// Planting the egg costs 500: 1000 minus 500 leaves 500.
		assertEquals(500, engine().getMoney());
		device.run("wait 6000");
		device.run("tap 400 240");
		// The egg needs these waits to hatch into the one dragon counted next.
		device.run("wait 8000");
		assertEquals(1, engine().getDragons().size());
		device.run("tap 400 240");
		device.run("tap 400 240");
		device.run("tap 240 250");
		device.run("wait 1500");
		device.run("tap 240 222");
		assertEquals(20, state());
		device.run("tap 304 256");
		device.run("wait 4000");
		assertEquals(5, engine().waveReadyState);
		assertEquals(3, VikingsGenerator.TOTAL_LEVEL_VIKINGS);
		device.run("tap 400 240");
		device.run("tap 400 240");
		device.run("wait 3000");
		// Three seconds after the wave is started, at least one viking is on the map.
		assertFalse(engine().getVikings().isEmpty());
	}
}
