/*
 * Spends XP in the shop, opened from the main menu, and checks both the in-memory XP and what is
 * stored. The buys follow one order with known prices: 3500 less 500 for the health upgrade leaves
 * 3000, and the blade egg then takes all of it. With 0 XP left, the spike egg shows the
 * not-enough-XP overlay.
 */
package com.garlevel.dragondefense.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.dragondefense.LevelPlay;
import com.garlevel.play.Play;
import com.garlevel.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The shop opened from the main menu spends XP: a health upgrade and the blade egg, then the
 * not-enough-XP overlay for the spike egg; the levels are stored and close returns to the menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class ShopTest {

	@Test
	public void xpBuysUpgradesAndEggs() throws Exception {
		Play.Device device = LevelPlay.toMenu(Play.Device.start(false));
		// Set after reaching the menu and before the shop opens, so the shop reads this amount.
		Constant.XP_AMOUNT = 3500;
		device.run("tap 400 270");
		// State 25 is the shop, the same state RateUsTest reaches after NOW.
		assertEquals(25, DragonsEmpireCanvas.getInstance().getGameState());
		device.run("drag 400 400 400 100");
		device.run("tap 340 164");
		// The health upgrade cost 500.
		assertEquals(3000, Constant.XP_AMOUNT);
		device.run("drag 400 400 400 100");
		device.run("drag 400 400 400 100");
		device.run("tap 448 237");
		// The blade egg took the remaining 3000, which leaves exactly 0 for the next buy to fail.
		assertEquals(0, Constant.XP_AMOUNT);
		assertTrue(DragonEgg.isBladeDragonEggUnlock);
		device.run("tap 448 429");
		// With 0 XP, the spike egg tap opens the overlay instead of buying.
		assertEquals(ShopMain.SHOP_NOT_ENOUTH_XP, ShopMain.getSHOP_STATE());
		// The same spot that opened the shop closes the overlay.
		device.run("tap 400 270");
		assertEquals(ShopMain.SHOP_MAIN, ShopMain.getSHOP_STATE());
		// Compares the stored upgrade record as text, so it must match the string exactly.
		assertEquals("1003222222200", new String(Util.getRmsData(ShopMain.RMS_SHOPMAIN_UPGRADES)));
		assertEquals("0", new String(Util.getRmsData(ShopMain.RMS_XP_AMOUNT)));
		// The close button returns to state 2, the main menu.
		device.run("tap 775 23");
		assertEquals(2, DragonsEmpireCanvas.getInstance().getGameState());
	}
}
