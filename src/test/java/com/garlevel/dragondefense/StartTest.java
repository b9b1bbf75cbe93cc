package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlevel.play.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start as a new user makes it: logo, the language screen, English, the loading on the splash,
 * "tap to continue", the main menu; on a wifi-only device the game finds itself online.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class StartTest {

	@Test
	public void startReachesMainMenu() throws Exception {
		Play.Device device = Play.Device.start(false);
		device.run("wait 2000");
		assertEquals(27, DragonsEmpireCanvas.getInstance().getGameState());
		device.run("tap 275 195");
		assertEquals(0, DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected());
		device.run("wait 6000");
		assertEquals(17, DragonsEmpireCanvas.getInstance().getGameState());
		device.run("tap 400 240");
		assertEquals(2, DragonsEmpireCanvas.getInstance().getGameState());

		// No mobile radio: no mobile network info at all, the wifi connected.
		ConnectivityManager cm = (ConnectivityManager) device.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(DragonsEmpireCanvas.getInstance().checkInternetConnection());
	}
}
