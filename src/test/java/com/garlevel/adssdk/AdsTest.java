package com.garlevel.adssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.play.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Interstitials requested at the splash tap and at a level win are shown (the shown one is
 * dismissed and a new one loaded); the win screen's video gives 10 XP with its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class AdsTest {

	@Test
	public void interstitialsAndWinVideo() throws Exception {
		Play.Device device = Play.Device.start(false);
		device.run("wait 2000");
		device.run("tap 275 195");
		device.run("wait 6000");
		Object ad = AppOnAds.instance.mInterstitial;
		assertNotNull(ad);
		device.run("tap 400 240");
		assertNotSame(ad, AppOnAds.instance.mInterstitial);
		Constant.CURRENT_LEVEL_ID = 5;
		device.run("tap 400 155");
		device.run("wait 8000");
		// No real time passes in a stepped run, so the 20 s between ads is let pass here.
		AppOnAds.lastAdShownTime = 0;
		ad = AppOnAds.instance.mInterstitial;
		DragonsEmpireEngine.getInstance().onSingleLevelComplete(0, 5);
		device.run("wait 100");
		assertEquals(10, DragonsEmpireCanvas.getInstance().getGameState());
		assertNotSame(ad, AppOnAds.instance.mInterstitial);
		int xp = Constant.XP_AMOUNT;
		device.run("tap 30 440");
		assertEquals(xp + 10, Constant.XP_AMOUNT);
		assertEquals("Congratulations!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
