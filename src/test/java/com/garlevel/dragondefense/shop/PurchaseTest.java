/*
 * Drives the shop's store buttons from the main menu on a stepped device and checks the results
 * through toasts and static game fields. Until StoreBilling.paid is set, remove ads fails, and two
 * taps on the like button must pay 300 XP only once.
 */
package com.garlevel.dragondefense.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.dragondefense.LevelPlay;
import com.garlevel.play.Play;
import com.garlevel.stubs.StoreBilling;
import com.garlevel.util.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop's store buttons: unpaid, remove ads fails with the game's toast; paid, remove ads,
 * buy XP and the roller dragon are granted by itemPurchaseSuccess. The Facebook like pays 300 XP
 * once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class PurchaseTest {

	@Test
	public void storeAndLikeButtons() throws Exception {
		// A stepped device: frames run only when a command waits.
		Play.Device device = LevelPlay.toMenu(Play.Device.start(false));
		device.run("tap 400 270");
		device.run("tap 524 102");
		// The stub store refuses by default, so this toast shows the game's failure branch.
		assertEquals("Purchase Failed", ShadowToast.getTextOfLatestToast());
		assertFalse(GameActivity.premiumVesion);
		device.run("tap 496 290");
		// Real time passes between the two like taps, not just game frames.
		Thread.sleep(2500);
		device.run("tap 496 290");
		Thread.sleep(2500);
		// Still 300 after the second like, so the reward is not paid twice.
		assertEquals(300, Constant.XP_AMOUNT);
		// From here the stub store reports success, so itemPurchaseSuccess grants each item.
		StoreBilling.paid = true;
		device.run("tap 524 102");
		assertEquals("Thanks for the purchase.", ShadowToast.getTextOfLatestToast());
		assertTrue(GameActivity.premiumVesion);
		device.run("tap 448 201");
		// 300 from the like plus 1000 from buy XP.
		assertEquals(1300, Constant.XP_AMOUNT);
		// Three upward drags scroll the shop list so the roller dragon's row sits at y 333.
		device.run("drag 400 400 400 100");
		device.run("drag 400 400 400 100");
		device.run("drag 400 400 400 100");
		device.run("tap 448 333");
		assertTrue(DragonEgg.isRollerDragonEggUnlock);
	}
}
