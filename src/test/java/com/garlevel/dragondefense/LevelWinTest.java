package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;

import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.menu.ChallengesMenu;
import com.garlevel.menu.GallaryScreen;
import com.garlevel.play.Play;
import com.garlevel.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * All waves beaten (the vikings killed through their own damage): the win screen with its XP and
 * medal, shop and back, next level; the unlock read back from the stored records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class LevelWinTest extends LevelPlay {

	@Test
	public void winUnlocksNextLevelForGood() throws Exception {
		play(4);
		int xp = Constant.XP_AMOUNT;
		for (int i = 0; i < 3000 && state() != 10; i++) {
			if (state() == 18)
				dismiss();
			for (Object viking : engine().getVikings())
				((Viking) viking).setHelthRemaining(-1000000);
			device.step(1);
		}
		assertEquals(10, state());
		assertEquals(xp + 200, Constant.XP_AMOUNT);
		assertEquals(6, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);
		assertEquals('3', (char) Util.getRmsData("medaltype")[4]);

		device.run("wait 2000");
		device.run("tap 514 302");
		assertEquals(25, state());
		device.run("back");
		assertEquals(10, state());
		assertEquals(xp + 200, Constant.XP_AMOUNT);
		// Next: from level index 5 on, the rate-us prompt first; "later" opens the shop, and
		// closing the shop starts the next level.
		device.run("tap 575 302");
		device.run("button " + text(114));
		assertEquals(25, state());
		device.run("back");
		device.run("wait 2000");
		assertEquals(5, Constant.CURRENT_LEVEL_ID);

		// A restart: the count back to its default, then the stored records read by the loader the
		// start-up runs (a second start in this process would reuse the running game).
		GallaryScreen.MAX_UNLOCAKED_CHALLANGES = 1;
		new ChallengesMenu(null, null, "").load();
		assertEquals(6, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);
	}
}
