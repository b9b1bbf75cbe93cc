/*
 * Hosts the game on a SurfaceView sized to the full display. It owns a GameCanvas, hands it each
 * Canvas to paint through onCanvasDraw, and forwards touch down, move and up events to it as
 * integer pixel coordinates. The surface callbacks drive a GameThread: surfaceCreated starts a new
 * one, and surfaceDestroyed stops it and waits for it to end, so a thread runs only while the
 * surface exists.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.garlevel.dragondefense.DragonsEmpireCanvas;

@SuppressWarnings("deprecation")
public class DrawView extends SurfaceView implements SurfaceHolder.Callback {

	GameCanvas canvas;
	/**
	 * A new thread is made on every surfaceCreated; surfaceDestroyed relies on a create having run
	 * first.
	 */
	private GameThread _thread;

	public DrawView(Context context, Object savedCanvas) {
		super(context);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		// Registering as the callback is what ties the game thread's life to the surface's.
		getHolder().addCallback(this);
		// A non-null savedCanvas is a GameCanvas kept from an earlier activity, so the game
		// carries on; null builds a new one and sets game state 0.
		if (savedCanvas != null) {
			canvas = (GameCanvas) savedCanvas;
		} else {
			canvas = GameCanvas.getNewInstance(context);
			DragonsEmpireCanvas.getInstance().setGameState(0);
			canvas.setParent(this);
		}
		canvas.setParent(this);
	}

	public GameCanvas getCanvas() {
		return canvas;
	}

	/**
	 * Exceptions from the game's paint are printed and swallowed, so a failure while painting does
	 * not reach the caller.
	 */
	protected void onCanvasDraw(Canvas canvas) {
		try {
			this.canvas.paint(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Get the device display size
		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The parent's measure specs are ignored and the display size is used instead, e.g. a
		// 1280x720 display measures the view as 1280x720 whatever the layout offers.
		int width = display.getWidth();
		int height = display.getHeight();

		// and set the view size accordingly
		this.setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canvas != null) {
			// Only down, up and move are consumed; any other action, or a null canvas, returns
			// false.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				canvas.pointerPressed((int) event.getX(), (int) event.getY());
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				canvas.pointerReleased((int) event.getX(), (int) event.getY());
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				canvas.pointerDragged((int) event.getX(), (int) event.getY());
				return true;
			}

		}
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A fresh thread is needed each time because a Java Thread cannot be started again once it
		// has ended.
		_thread = new GameThread(getHolder(), this);
		_thread.setRunning(true);
		_thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		_thread.setRunning(false);
		// join is retried until it completes without interruption, so this method never returns
		// while the game thread is still running.
		while (retry) {
			try {
				_thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

}
