/*
 * Each test starts the game as a fresh launch and drives it with taps, key codes and activity
 * callbacks. The @Before method resets static game state before each start, while the records
 * stored on the device are kept. Several tests read the singletons the game keeps, so the reset
 * must run before Play.Device.start.
 */
package com.garlevel.dragondefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.dragondefense.shop.ShopMain;
import com.garlevel.helper.SoundManager;
import com.garlevel.menu.GallaryScreen;
import com.garlevel.play.Play;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GameCanvas;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.LoadText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The language screen, main menu, level select and its keys, music, back key and pause,
 * reminders, and the progress kept across a restart, each run from the launcher's start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class MenusTest {

	Play.Device device;

	/** A new process: the statics a start finds at their first values; the stored records stay. */
	@Before
	public void newProcess() throws Exception {
		GameActivity.savedObject = null;
		GameActivity.wasPaused = false;
		GameCanvas.shutDown = false;
		// Clears every field whose type is its own class, so the next start builds new instances
		// instead of reusing the last test's.
		for (Class<?> c : new Class<?>[] { DragonsEmpireCanvas.class, SoundManager.class })
			for (java.lang.reflect.Field f : c.getDeclaredFields())
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
		Constant.CURRENT_LEVEL_ID = 0;
		Constant.XP_AMOUNT = 0;
		Constant.vabrationOff = false;
		Constant.IMG_LOGO = new ImageLoadInfo("appon_logo.png", (byte) 0);
		GallaryScreen.MAX_UNLOCAKED_CHALLANGES = 1;
		// The upgrades string is reset to the value it has at a first launch.
		ShopMain.strshopMainUpgrades = new StringBuffer("0002222222200");
		DragonEgg.isBladeDragonEggUnlock = false;
		device = Play.Device.start(false);
		// After two seconds the game is on the language screen.
		device.run("wait 2000");
	}

	/** From the language screen (English unless lang is given) to the main menu. */
	void toMenu(String lang) throws Exception {
		// Pass a tap command for another language button, such as "tap 275 282" for Spanish.
		device.run(lang == null ? "tap 275 195" : lang);
		device.run("wait 6000");
		device.run("tap 400 240");
		assertEquals(2, state());
	}

	static int state() {
		return DragonsEmpireCanvas.getInstance().getGameState();
	}

	@Test
	public void espanaChoosesSpainSpanish() throws Exception {
		toMenu("tap 275 282");
		LocalizedText text = DragonsEmpireCanvas.getInstance().getLocalizedText();
		// Spanish is language index 3.
		assertEquals(3, text.getLanguageSelected());
		assertEquals(new LoadText().loadText("langfilelocalized", 78, 3), text.getVector().elementAt(78));
	}

	@Test
	public void musicToggleWorksWithSoundOffAndExitNoStays() throws Exception {
		toMenu(null);
		// Sound is turned off first, and then the music is toggled off and on again: track 23 has
		// to follow the music toggle alone.
		device.run("tap 340 327");
		device.run("tap 400 327");
		assertFalse(SoundManager.getInstance().isPlaying(23));
		device.run("tap 400 327");
		assertTrue(SoundManager.getInstance().isPlaying(23));
		device.run("tap 763 446");
		// Answering NO in the exit dialog keeps the menu and its music.
		device.run("button NO");
		assertEquals(2, state());
		assertTrue(SoundManager.getInstance().isPlaying(23));
	}

	@Test
	public void levelSelectStartsOnlyUnlockedLevels() throws Exception {
		// Two levels unlocked: indices 0 and 1.
		GallaryScreen.MAX_UNLOCAKED_CHALLANGES = 2;
		toMenu(null);
		device.run("tap 400 212");
		// A locked level leads to state 11, not to the loading state.
		device.run("tap 606 130");
		assertEquals(11, state());
		device.run("tap 400 130");
		// The unlocked level at index 1 goes to loading (24) and sets the level ID to 1.
		assertEquals(24, state());
		assertEquals(1, Constant.CURRENT_LEVEL_ID);
	}

	@Test
	public void backPausesPlayAndActivityPauseStopsMusic() throws Exception {
		toMenu(null);
		// Set before Play so that level 10 is the level loaded.
		Constant.CURRENT_LEVEL_ID = 10;
		device.run("tap 400 155");
		device.run("wait 4000");
		device.run("tap 400 240");
		assertEquals(3, state());
		// The back key toggles between play (3) and pause (13).
		device.run("back");
		assertEquals(13, state());
		device.run("back");
		assertEquals(3, state());
		// An activity pause pauses the game even from play and stops track 0; the resume starts it
		// again. Each 300 ms wait gives the game thread time to react.
		new Instrumentation().callActivityOnPause(device.activity);
		device.run("wait 300");
		assertEquals(13, state());
		assertFalse(SoundManager.getInstance().isPlaying(0));
		new Instrumentation().callActivityOnResume(device.activity);
		device.run("wait 300");
		assertTrue(SoundManager.getInstance().isPlaying(0));
	}

	@Test
	public void reminderAfterADayPostsNotificationAndSchedulesTheSecond() throws Exception {
		// 24 h 10 min and a little: stepped, the device clock lags the real time the frames take.
		device.run("wait 87200000");
		// The extra step lets the due reminder post.
		device.run("wait 100");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Dragons Empire TD", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
		assertNotNull(nm.getNotificationChannel(n.getChannelId()));
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The alarm scheduled next carries "2nd" as its reminder data.
		assertEquals("2nd", shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent()
				.getStringExtra("reminderdata"));
	}

	@Test
	public void levelSelectKeysStayOnTheLastChallenges() throws Exception {
		toMenu(null);
		device.run("tap 400 212");
		GallaryScreen gallary = DragonsEmpireCanvas.getInstance().getChallengesMenu().gallaryScreen;
		// Right 17 times: through the pages to index 47 on the last one, whose last index is 49.
		for (int i = 0; i < 17; i++)
			gallary.keyPressed(0, 3);
		assertEquals(47, gallary.selectedIndex);
		gallary.keyPressed(0, 1);
		// After key codes 1 and then 2 the selection ends one index back, at 46, still on the last
		// page.
		gallary.keyPressed(0, 2);
		assertEquals(46, gallary.selectedIndex);
	}

	@Test
	public void menuMusicStartsOnceItIsPrepared() throws Exception {
		// A player used in a state it does not allow goes into its error state, as a device's does;
		// the players are made at the start.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow
				.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		// @Before already started the game before the listener was set, so a second start is
		// needed for the players to be made with emulated invalid states.
		newProcess();
		toMenu(null);
		// Music only plays if it is started once its player is prepared; started earlier, the
		// emulated player would be in its error state.
		assertTrue(Play.Device.music());
	}

	@Test
	public void progressKeptAcrossRestartAndLanguageChange() throws Exception {
		toMenu(null);
		device.run("tap 400 155");
		device.run("wait 4000");
		// Completes level 0 directly, which unlocks level 1: after the restart the count of
		// unlocked levels is 2.
		DragonsEmpireEngine.getInstance().onSingleLevelComplete(0, 0);
		device.run("back");
		// Extra XP to spend on the screen opened next, so the upgrades can change before they are
		// captured.
		Constant.XP_AMOUNT += 500;
		device.run("tap 400 270");
		device.run("drag 400 420 400 120");
		device.run("tap 340 189");
		device.run("back");
		// The values captured here must come back from the stored records after the restart.
		int xp = Constant.XP_AMOUNT;
		String medals = DragonsEmpireCanvas.getInstance().getChallengesMenu().gallaryScreen.strMedalsType.toString();
		String upgrades = ShopMain.strshopMainUpgrades.toString();
		device.run("tap 763 446");
		device.run("button YES");
		// YES in the exit dialog finishes the activity.
		assertTrue(device.activity.isFinishing());
		// The statics go back to their first values here, so the values asserted after the restart
		// can only come from the stored records.
		newProcess();
		// The restart chooses Thai, which shows the progress does not depend on the language.
		toMenu("tap 523 195");
		assertEquals(0, Constant.CURRENT_LEVEL_ID);
		assertEquals(xp, Constant.XP_AMOUNT);
		assertEquals(2, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);
		assertEquals(medals, DragonsEmpireCanvas.getInstance().getChallengesMenu().gallaryScreen.strMedalsType.toString());
		assertEquals(upgrades, ShopMain.strshopMainUpgrades.toString());
	}
}
