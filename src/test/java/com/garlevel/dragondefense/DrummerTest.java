/*
 * Checks on level 1 that a drummer (viking type 2) placed 30 px from a fresh egg enters attack
 * state 15 and stays in it until the egg first loses health. The device is stepped one frame at a
 * time, first until that state is reached, then while the egg's health is unchanged; both waits
 * stop after 300 frames.
 */
package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.play.Play;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * On level 1 a drummer put next to an egg goes into its attack (state 15) and stays in it until
 * its drum hits the egg.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class DrummerTest extends LevelPlay {

	@Test
	public void aDrummerKeepsAttackingUntilItsDrumHits() throws Exception {
		play(1);
		dismiss();
		Arrays.fill(Viking.HELP_VIKINGS, 1);
		DragonEgg egg = new DragonEgg(400, 400, 0);
		engine().getDragonEggs().addElement(egg);
		Viking drummer = new Viking(430, 400, 2);
		engine().getVikings().addElement(drummer);
		int health = egg.getHelthRemaining();
		for (int i = 0; i < 300 && drummer.getVikingState() != 15; i++)
			device.step(1);
		// Every frame before the first damage must still show state 15; the cap turns a missed hit
		// into a failure instead of a hang.
		for (int i = 0; i < 300 && egg.getHelthRemaining() == health; i++) {
			assertEquals(15, drummer.getVikingState());
			device.step(1);
		}
		assertTrue(egg.getHelthRemaining() < health);
	}
}
