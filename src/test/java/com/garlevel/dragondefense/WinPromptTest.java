package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;

import com.garlevel.menu.GallaryScreen;
import com.garlevel.play.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate-us prompt after NEXT on the win screen, cancelled by a touch outside it: the win screen
 * stays, and the next tap rebuilds it without rewarding the win again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class WinPromptTest extends LevelPlay {

	@Test
	public void cancelledPromptKeepsOneReward() throws Exception {
		play(5);
		dismiss();
		engine().onSingleLevelComplete(0, 5);
		int xp = Constant.XP_AMOUNT;
		assertEquals(7, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);
		device.run("tap 575 302");
		assertEquals(6, Constant.CURRENT_LEVEL_ID);
		ShadowDialog.getLatestDialog().cancel();
		device.run("tap 400 240");
		assertEquals(10, state());
		assertEquals(xp, Constant.XP_AMOUNT);
		assertEquals(7, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);
	}
}
