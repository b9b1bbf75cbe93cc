package com.garlevel.rateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.LevelPlay;
import com.garlevel.play.Play;
import com.garlevel.util.GlobalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * NEXT on the win screen of level index 5 asks for a rating; NOW stops asking and opens the
 * shop, whose close starts the next level. After a restart, a stored rating still stops asking.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class RateUsTest {

	/** A new process: the rate-us fields at their first values, then level index 5 won. */
	static Play.Device winLevelFive() throws Exception {
		RateUs.rateActivated = false;
		RateUs.rateNever = false;
		RateUs.rateCounter = 0;
		Play.Device device = LevelPlay.toMenu(Play.Device.start(false));
		Constant.CURRENT_LEVEL_ID = 5;
		device.run("tap 400 155");
		device.run("wait 8000");
		DragonsEmpireEngine.getInstance().onSingleLevelComplete(0, 5);
		return device;
	}

	@Test
	public void nowAfterLevelFive() throws Exception {
		Play.Device device = winLevelFive();
		device.run("tap 575 302");
		assertEquals("RATE US", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		device.run("button NOW");
		assertEquals(Boolean.TRUE, GlobalStorage.getInstance().getValue("rate"));
		assertEquals(25, DragonsEmpireCanvas.getInstance().getGameState());
		device.run("tap 775 23");
		assertEquals(24, DragonsEmpireCanvas.getInstance().getGameState());
	}

	@Test
	public void noPromptAfterRestartOnceRated() throws Exception {
		Play.Device device = winLevelFive();
		GlobalStorage.getInstance().addValue("rate", true);
		GlobalStorage.getInstance().addValue("counter", 3);
		device.run("tap 575 302");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, GlobalStorage.getInstance().getValue("counter"));
	}
}
