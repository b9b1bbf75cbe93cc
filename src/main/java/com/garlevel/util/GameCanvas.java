/*
 * Abstract game screen driven by DrawView: it receives paint calls, pointer events in pixels and
 * show and hide notifications, and keeps a reference to its parent view. The constructor stores
 * the context in a static field that the static size helpers read, so those helpers work only
 * after a first instance is built. getNewInstance returns the DragonsEmpireCanvas instance for a
 * context.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.dragondefense.DragonsEmpireCanvas;

public abstract class GameCanvas {

	protected DrawView parentView;
	/**
	 * Static, so one shutDown call marks shutdown for the whole process; nothing here clears it.
	 */
	public static boolean shutDown = false;
	static protected Context context;

	protected GameCanvas(Context context) {

		GameCanvas.context = context;
		Resources.getInstance();
		// Resources are set up with the context on every construction.
		Resources.init(context);
	}

	public void setParent(DrawView view) {
		this.parentView = view;
	}

	public abstract void update();

	public abstract void paint(Canvas g);

	public abstract void pointerPressed(int x, int y);

	public abstract void pointerDragged(int x, int y);

	public abstract void pointerReleased(int x, int y);

	public abstract void showNotify();

	public abstract void hideNotify();

	public static int getWidth() {
		// Get the device display size
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Longer side of the display, so the width is the landscape width in either orientation; a
		// 720x1280 portrait display gives 1280.
		return Math.max(display.getWidth(), display.getHeight());
	}

	public void accelorometerListener(int x) {
	}

	public static int getHeight() {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Shorter side of the display; 720 in the same example.
		return Math.min(display.getWidth(), display.getHeight());
	}

	public void shutDown() {
		GameCanvas.shutDown = true;

	}

	public static GameCanvas getNewInstance(Context ctx) {
		return DragonsEmpireCanvas.getInstance(ctx);
	}

}
