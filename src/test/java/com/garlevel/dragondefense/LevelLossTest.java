/*
 * Plays level 4 with no defence until the fail screen (state 7) appears, then checks the XP it
 * grants, a visit to the shop and back, and the retry. The XP value is read before play so that
 * the gain can be measured.
 */
package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.play.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * With no defence a viking carries the jewel out of the fence: the fail screen with its XP, shop and
 * back, retry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class LevelLossTest extends LevelPlay {

	@Test
	public void lossWhenJewelCarriedOut() throws Exception {
		play(4);
		int xp = Constant.XP_AMOUNT;
		// At most 100 rounds of 50 frames each; dismiss only taps outside the fence, so nothing is
		// ever bought.
		for (int i = 0; i < 100 && state() != 7; i++) {
			dismiss();
			device.step(50);
		}
		assertEquals(7, state());
		// A loss still grants 20 XP.
		assertEquals(xp + 20, Constant.XP_AMOUNT);
		device.run("tap 542 372");
		assertEquals(25, state());
		device.run("back");
		assertEquals(7, state());
		// Coming back from the shop does not grant the XP a second time.
		assertEquals(xp + 20, Constant.XP_AMOUNT);
		device.run("tap 424 372");
		device.run("wait 2000");
		assertEquals(4, Constant.CURRENT_LEVEL_ID);
		// The retried level may open on a help box (18) or go straight into play (3).
		assertTrue(state() == 3 || state() == 18);
	}
}
