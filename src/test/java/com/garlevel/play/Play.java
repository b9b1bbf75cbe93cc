package com.garlevel.play;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.DragonsEmpireMidlet;
import com.garlevel.helper.SoundManager;
import com.garlevel.stubs.NtpServer;
import com.garlevel.util.GameCanvas;
import com.garlevel.util.GameThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The start: runs the real DragonsEmpireMidlet on Robolectric, as a landscape 800x480 device, and
 * does the device's part only: the surface (a holder whose canvas is the screen bitmap, so the
 * game's own GameThread draws the game), touches, the back key, the clock, the main looper,
 * dialog buttons, the home key, the storage kept between runs and screenshots. It is no test; it
 * is how the game is run here.
 *
 * Commands, one a line, from the file named by -Dplay=FILE or from standard input:
 * tap X Y | drag X1 Y1 X2 Y2 | back | home | return | wait MS | button TEXT | shot FILE.png | state
 * With -Dsave=FILE the app's storage is read from FILE, when it exists, before the start, and
 * written to it after each command. The run ends when the game finishes its activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Play.SCREEN, shadows = Play.ScreenSurfaceView.class)
public class Play {

	public static final String SCREEN = "w800dp-h480dp-land-mdpi";

	@Test
	public void play() throws Exception {
		String file = System.getProperty("play");
		BufferedReader in = new BufferedReader(file == null || file.isEmpty()
				? new InputStreamReader(System.in) : new FileReader(file));
		String save = System.getProperty("save");
		File saved = save == null || save.isEmpty() ? null : new File(save);
		if (saved != null && saved.exists())
			load(saved);
		Device device = Device.start(true);
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			device.run(line);
			if (saved != null)
				store(saved);
			if (device.activity.isFinishing()) {
				System.out.println("finished");
				break;
			}
		}
		in.close();
	}

	/** The app's preference stores, which a device keeps between runs. */
	static final String[] STORES = { "rms", "GlobalStorage" };

	/** Puts the entries of file (store.key=Type:value) into the app's storage. */
	static void load(File file) throws Exception {
		Properties saved = new Properties();
		try (FileReader in = new FileReader(file)) {
			saved.load(in);
		}
		for (String name : saved.stringPropertyNames()) {
			String key = name.substring(name.indexOf('.') + 1), value = saved.getProperty(name);
			String text = value.substring(value.indexOf(':') + 1);
			SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
					.getSharedPreferences(name.substring(0, name.indexOf('.')), Context.MODE_PRIVATE).edit();
			switch (value.substring(0, value.indexOf(':'))) {
			case "Integer":
				e.putInt(key, Integer.parseInt(text));
				break;
			case "Long":
				e.putLong(key, Long.parseLong(text));
				break;
			case "Boolean":
				e.putBoolean(key, Boolean.parseBoolean(text));
				break;
			default:
				e.putString(key, text);
			}
			e.commit();
		}
	}

	/** Writes the app's storage to file. */
	static void store(File file) throws Exception {
		Properties saved = new Properties();
		for (String store : STORES)
			for (Map.Entry<String, ?> e : RuntimeEnvironment.getApplication()
					.getSharedPreferences(store, Context.MODE_PRIVATE).getAll().entrySet())
				saved.setProperty(store + "." + e.getKey(),
						e.getValue().getClass().getSimpleName() + ":" + e.getValue());
		try (FileWriter out = new FileWriter(file)) {
			saved.store(out, "Dragons Empire TD storage: store.key=Type:value");
		}
	}

	/** The surface the game draws on: lockCanvas gives a Canvas over the back bitmap. */
	public static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap back = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		final Bitmap front = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas() {
			return new Canvas(back);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (front) {
				new Canvas(front).drawBitmap(back, 0, 0, null);
			}
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, 800, 480);
		}

		public Bitmap snapshot() {
			synchronized (front) {
				return front.copy(Bitmap.Config.ARGB_8888, false);
			}
		}
	}

	/** Gives every SurfaceView the current Screen as its holder. */
	@Implements(SurfaceView.class)
	public static class ScreenSurfaceView extends ShadowSurfaceView {
		static Screen screen;

		@Implementation
		protected SurfaceHolder getHolder() {
			return screen;
		}
	}

	/**
	 * The device: the running activity and what it has shown. Live, the game's own GameThread
	 * runs it in real time; stepped (for tests), each wait runs the same loop's frames at once.
	 */
	public static class Device {
		public DragonsEmpireMidlet activity;
		public Screen screen;
		ActivityController<DragonsEmpireMidlet> controller;
		boolean live;
		/** The device's clock, moved on by wait; alarms due by it are delivered. */
		long clock = System.currentTimeMillis();
		final Set<Object> seen = new HashSet<>();
		/** Every line report has printed: toasts, dialogs, notifications, started pages. */
		public final List<String> news = new ArrayList<>();

		public static Device start(boolean live) throws Exception {
			NtpServer.start();
			// The device's player knows every sound, ready at once; a day long, since Robolectric's
			// player spins when a looping track wraps.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
			Device device = new Device();
			device.screen = ScreenSurfaceView.screen = new Screen();
			device.controller = Robolectric.buildActivity(DragonsEmpireMidlet.class).setup();
			device.activity = device.controller.get();
			device.live = live;
			device.surface(true);
			device.report();
			return device;
		}

		public void run(String line) throws Exception {
			String[] a = line.split("\\s+");
			switch (a[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, i(a[1]), i(a[2]));
				waitMs(150);
				touch(MotionEvent.ACTION_UP, i(a[1]), i(a[2]));
				waitMs(150);
				break;
			case "drag":
				drag(i(a[1]), i(a[2]), i(a[3]), i(a[4]));
				break;
			case "back":
				activity.onBackPressed();
				waitMs(150);
				break;
			case "home":
				controller.pause().stop();
				surface(false);
				waitMs(150);
				break;
			case "return":
				controller.restart().resume();
				surface(true);
				waitMs(150);
				break;
			case "wait":
				waitMs(Long.parseLong(a[1]));
				break;
			case "button":
				button(line.substring(line.indexOf(' ') + 1).trim());
				break;
			case "shot":
				shot(a[1]);
				break;
			case "state":
				System.out.println(state());
				break;
			default:
				System.out.println("unknown command: " + line);
			}
			report();
		}

		/** Live, the surface is created or destroyed, which starts or stops the game's thread. */
		void surface(boolean created) {
			if (live)
				for (SurfaceHolder.Callback callback : new ArrayList<>(screen.getCallbacks()))
					if (created)
						callback.surfaceCreated(screen);
					else
						callback.surfaceDestroyed(screen);
		}

		static int i(String s) {
			return Integer.parseInt(s);
		}

		public void touch(int action, int x, int y) {
			long t = SystemClock.uptimeMillis();
			MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
			activity.getCanvas().dispatchTouchEvent(e);
			e.recycle();
		}

		public void drag(int x1, int y1, int x2, int y2) {
			touch(MotionEvent.ACTION_DOWN, x1, y1);
			waitMs(100);
			for (int s = 1; s <= 8; s++) {
				touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * s / 8, y1 + (y2 - y1) * s / 8);
				waitMs(60);
			}
			touch(MotionEvent.ACTION_UP, x2, y2);
			waitMs(150);
		}

		/**
		 * Lets ms pass: the game runs for it in real time (a minute at most) while the main
		 * looper is kept turning, and the clock moves on by all of it.
		 */
		public void waitMs(long ms) {
			if (!live) {
				step((int) Math.max(1, Math.min(ms, 60000) / GameThread.WAIT_TIME));
				clock += ms;
				deliverAlarms();
				return;
			}
			long real = Math.min(ms, 60000);
			for (long done = 0; done < real; done += 20) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			}
			clock += ms;
			deliverAlarms();
			shadowOf(Looper.getMainLooper()).idle();
		}

		/** Runs frames of the game loop as GameThread does: update, then paint on the screen. */
		public void step(int frames) {
			for (int i = 0; i < frames; i++) {
				GameCanvas game = activity.getCanvas().getCanvas();
				try {
					game.update();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Canvas canvas = screen.lockCanvas();
				game.paint(canvas);
				screen.unlockCanvasAndPost(canvas);
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(GameThread.WAIT_TIME));
			}
		}

		void deliverAlarms() {
			ShadowAlarmManager alarms = shadowOf((AlarmManager) activity
					.getApplicationContext().getSystemService(Context.ALARM_SERVICE));
			for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms()))
				if (alarm.triggerAtTime <= clock)
					alarms.fireAlarm(alarm);
		}

		public void button(String text) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof android.app.AlertDialog) {
				for (int id : new int[] { android.content.DialogInterface.BUTTON_POSITIVE,
						android.content.DialogInterface.BUTTON_NEGATIVE,
						android.content.DialogInterface.BUTTON_NEUTRAL }) {
					Button b = ((android.app.AlertDialog) dialog).getButton(id);
					if (b != null && b.getText().toString().equalsIgnoreCase(text)) {
						b.performClick();
						waitMs(150);
						return;
					}
				}
			}
			System.out.println("no dialog button: " + text);
		}

		public void shot(String file) throws Exception {
			waitMs(200);
			File f = new File(file);
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			screen.snapshot().compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screenshot " + f.getPath());
		}

		public String state() {
			DragonsEmpireCanvas canvas = DragonsEmpireCanvas.getInstance();
			DragonsEmpireEngine engine = DragonsEmpireEngine.getInstance();
			return "state " + canvas.getGameState() + " level " + Constant.CURRENT_LEVEL_ID
					+ " xp " + Constant.XP_AMOUNT + " coins " + (engine == null ? 0 : engine.getMoney())
					+ " music " + (music() ? "on" : "off");
		}

		/** Whether one of the two music tracks plays; none before the sounds are loaded. */
		public static boolean music() {
			SoundManager sound = SoundManager.getInstance();
			try {
				return sound.isPlaying(SoundManager.SOUND_DRAGON_BG_MUSIC)
						|| sound.isPlaying(SoundManager.SOUND_MENU_BG);
			} catch (RuntimeException e) {
				return false;
			}
		}

		/** Prints, once each, the toasts, dialogs, notifications and started activities. */
		public List<String> report() {
			List<String> lines = new ArrayList<>();
			android.widget.Toast toast = ShadowToast.getLatestToast();
			if (toast != null && seen.add(toast))
				lines.add("toast: " + ShadowToast.getTextOfLatestToast());
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && seen.add(d)) {
					StringBuilder s = new StringBuilder("dialog:");
					if (d instanceof android.app.AlertDialog) {
						android.app.AlertDialog ad = (android.app.AlertDialog) d;
						s.append(' ').append(shadowOf(ad).getTitle()).append(" / ")
								.append(shadowOf(ad).getMessage());
						for (int id : new int[] { -1, -2, -3 }) {
							Button b = ad.getButton(id);
							if (b != null && b.getVisibility() == android.view.View.VISIBLE)
								s.append(" [").append(b.getText()).append(']');
						}
					}
					lines.add(s.toString());
				}
			}
			NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			for (Notification n : shadowOf(nm).getAllNotifications())
				if (seen.add(n))
					lines.add("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
							+ " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
			for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication())
					.getNextStartedActivity()) != null;)
				lines.add("started: " + intent.getAction() + " " + intent.getData());
			for (String l : lines)
				System.out.println(l);
			news.addAll(lines);
			return lines;
		}
	}
}
