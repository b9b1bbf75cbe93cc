package com.garlevel.util;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop: each frame updates the canvas, draws it on the surface and sleeps WAIT_TIME ms,
 * until setRunning(false) or GameCanvas.shutDown.
 */
public class GameThread extends Thread {

	public static int FPS = 13;
	/** Milliseconds per frame, 1000 / FPS. */
	public static int WAIT_TIME = 1000 / FPS;
	private SurfaceHolder holder;
	private DrawView view;
	private volatile boolean running;

	public GameThread(SurfaceHolder holder, DrawView view) {
		this.holder = holder;
		this.view = view;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running && !GameCanvas.shutDown) {
			// Outside the canvas lock, since loading steps sleep and read files.
			try {
				view.getCanvas().update();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Canvas c = holder.lockCanvas();
			if (c != null) {
				try {
					view.onCanvasDraw(c);
				} finally {
					holder.unlockCanvasAndPost(c);
				}
			}
			try {
				sleep(WAIT_TIME);
			} catch (InterruptedException e) {
			}
		}
	}
}
