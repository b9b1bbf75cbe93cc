/*
 * Base activity that builds the game screen and keeps process-wide state in statics. onCreate puts
 * a DrawView into a full-screen RelativeLayout, takes a dim-screen wake lock and reads the premium
 * flag from GlobalStorage. The GameCanvas is kept in the static savedObject, so a recreated
 * activity hands the same game back to DrawView. onPause hides the game and sets wasPaused;
 * onResume shows it again and redraws only after such a pause. Static helpers reach the most
 * recently created activity through instance. notifyDestroyed ends the game by releasing
 * resources, flagging shutdown and killing the process.
 */
package com.garlevel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireMidlet;
import com.garlevel.helper.SoundManager;

public abstract class GameActivity extends AppOnAdActivity {
	protected PowerManager.WakeLock mWakeLock;

	private static boolean failedToLoadLeadderboardAd;
	/**
	 * Set in onCreate; the static helpers dereference it, so they need onCreate to have run first.
	 */
	private static GameActivity instance;
	/**
	 * Bound to the looper of the thread that first loads this class; showInfoAlert and refreshView
	 * post UI work through it.
	 */
	public static Handler handler = new Handler();
	/**
	 * Static, so it outlives an activity instance; onCreate passes it to DrawView and then stores
	 * back the canvas actually in use.
	 */
	public static Object savedObject;
	private DrawView canvas;
	private ViewGroup controlsContainer;
	public static boolean premiumVesion = false;
	public final static String TYPE_MEDIUM = "normal";
	public final static String TYPE_SMALL = "small";
	public final static String TYPE_LARGE = "large";
	String TAG = "";
	public String TAG_tap = "offerwall";
	/**
	 * Static, so the flag survives into a recreated activity; onResume restores the game only when
	 * it is set.
	 */
	public static boolean wasPaused = false;
	/**
	 * Set by notifyDestroyed, so the pause and resume handlers leave the game alone once it is
	 * ending.
	 */
	private boolean destroied = false;

	public static Handler getHandler() {
		return handler;
	}

	public DrawView getCanvas() {
		return canvas;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setupTapJoy();
		canvas = new DrawView(this, savedObject);
		savedObject = canvas.getCanvas();
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on, dimmed at most, until destory() or onDestroy releases the lock.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag:");
		mWakeLock.acquire();
		layout = new RelativeLayout(this);
		setContentView(layout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The game view fills the layout.
		layout.addView(canvas, params);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		String premium = (String) GlobalStorage.getInstance().getValue(
				"premium");
		// Premium is switched on only when the stored string is exactly "true"; a missing value
		// leaves the static flag as it was.
		if (premium != null && premium.equals("true"))
			premiumVesion = true;
		DragonsEmpireMidlet.getInstance().setVideoAdsListener();
	}

	public void setupTapJoy() {

	}

	@Override
	public abstract void onBackPressed();

	/**
	 * When online, opens the page in a browser. The first time, when no FBLike value is stored, it
	 * records the like and grants 300 through currencyReceived after about two seconds on a
	 * background thread, not the UI thread. When offline it shows a toast and returns false.
	 */
	public boolean doFaceBookLike() {
		if (apponAds.isOnline()) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://m.facebook.com/examplegames"));
			startActivity(browserIntent);
			if (!isFBLiked()) {
				GlobalStorage.getInstance().addValue("FBLike", "true");
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (Exception e) {
						}

						currencyReceived(300);

					}
				}).start();
			}
			return true;
		} else {
			showToast("Check your network settings.");
			return false;
		}
	}

	private void checkTapJoyPoints() {
	}

	public abstract void currencyReceived(final int reward);

	public boolean isFBLiked() {
		// Any stored FBLike value counts as liked, whatever its content.
		if (GlobalStorage.getInstance().getValue("FBLike") != null) {
			return true;
		} else {
			return false;
		}
	}

	public static GameActivity getInstance() {
		return instance;
	}

	public void print(int[] x, int y[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < y.length; i++) {
			sb.append("{" + x[i] + "," + y[i] + "},");
		}
	}

	public static void callBrowser(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		instance.startActivity(browserIntent);
	}

	public void destory() {
		// onDestroy releases the lock only if it is still held, so it does not release again after
		// this.
		mWakeLock.release();
		SoundManager.getInstance().destroySound();
	}

	public static int getHeight() {
		// Raw display height in the current orientation, unlike GameCanvas.getHeight, which
		// returns the shorter side.
		return instance.getWindowManager().getDefaultDisplay().getHeight();
	}

	public static int getWidth() {
		return instance.getWindowManager().getDefaultDisplay().getWidth();
	}

	public static WindowManager getManager() {
		return instance.getWindowManager();
	}

	public static void disableAdvertise() {
	}

	public static void enableAdvertise() {
	}

	public static void showInfoAlert(final String message) {

		// Posted because an AlertDialog must be built and shown on the UI thread; instance serves
		// as its context.
		handler.post(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setTitle("Information");
				builder.setMessage(message);
				builder.setCancelable(true);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alertDialog = builder.create();

				// show alert
				alertDialog.show();

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Skipped once notifyDestroyed has run. Keeps the canvas in savedObject so a recreated
		// activity continues the same game, then lets the game react through hideNotify.
		if (canvas != null && !destroied) {
			wasPaused = true;
			savedObject = canvas.getCanvas();
			canvas.getCanvas().hideNotify();

		}

	}

	public void notifyDestroyed() {
		// The order matters: resources go first, destroied then blocks the pause and resume
		// handling, and the canvas sets the static shutdown flag; after a 100 ms pause the
		// activity finishes and the process is killed.
		destory();
		destroied = true;
		if (savedObject != null) {
			((GameCanvas) savedObject).shutDown();
		}
		wasPaused = false;
		getHandler().post(new Runnable() {

			@Override
			public void run() {
			}
		});
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
		finish();
		Process.killProcess(Process.myPid());
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
	}

	RelativeLayout layout;

	@Override
	protected void onResume() {
		super.onResume();
		if (wasPaused && !destroied) {
			// Game state 25 calls disableAdvertise before the game is shown again.
			if (DragonsEmpireCanvas.getInstance().getGameState() == 25) {
				disableAdvertise();
			}
			
			canvas.getCanvas().showNotify();
			wasPaused = false;
			// invalidate is posted through the handler, so it runs on the handler's thread.
			refreshView();

		}

	}

	public void refreshView() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				canvas.invalidate();

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded because destory() may already have released the lock.
		if (mWakeLock.isHeld())
			mWakeLock.release();
	}
}
