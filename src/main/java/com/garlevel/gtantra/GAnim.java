package com.garlevel.gtantra;

import android.graphics.Canvas;

/**
 * One player of one animation of a GTantra. Time is counted in ticks: each render() or
 * renderOnPause() draws the current frame and then advances one tick.
 */
public class GAnim {

	private final GTantra gTantra;
	private final int animId;
	private int index;
	private int ticks;
	private boolean animationOver;
	private GAnimListener listener;

	public GAnim(GTantra gTantra, int animId) {
		this.gTantra = gTantra;
		this.animId = animId;
	}

	/**
	 * Draws and advances. Looping: animationOver at the end of every cycle, then back to the
	 * first frame. Not looping: animationOver once, then the last frame stays.
	 */
	public void render(Canvas g, int x, int y, int flags, boolean loop) {
		renderWithoutUpdate(g, x, y, flags, loop);
		update(loop);
	}

	/** Same as render; used while the world is frozen. */
	public void renderOnPause(Canvas g, int x, int y, int flags, boolean loop) {
		render(g, x, y, flags, loop);
	}

	/** Draws the current frame without advancing. */
	public void renderWithoutUpdate(Canvas g, int x, int y, int flags, boolean loop) {
		if (getNumberOfFrames() > 0) {
			gTantra.DrawFrame(g, getCurrentFrame(), x + gTantra.getFrameX(animId, index),
					y + gTantra.getFrameY(animId, index), flags);
		}
	}

	private void update(boolean loop) {
		int count = getNumberOfFrames();
		if (count == 0 || (animationOver && !loop)) {
			return;
		}
		animationOver = false;
		if (++ticks < gTantra.getAnimTicks(animId, index)) {
			return;
		}
		ticks = 0;
		if (index + 1 < count) {
			index++;
			if (listener != null) {
				listener.frameChanged(this);
			}
		} else if (loop) {
			index = 0;
			if (listener != null) {
				listener.animationOver(this);
				if (count > 1) {
					listener.frameChanged(this);
				}
			}
		} else {
			animationOver = true;
			if (listener != null) {
				listener.animationOver(this);
			}
		}
	}

	/** Back to the first frame, timer 0, not over. */
	public void reset() {
		index = 0;
		ticks = 0;
		animationOver = false;
	}

	public boolean isAnimationOver() {
		return animationOver;
	}

	/** Frame id (in the GTantra) shown now; -1 when the animation has no frame. */
	public int getCurrentFrame() {
		return getNumberOfFrames() > 0 ? gTantra.getAnimFrame(animId, index) : -1;
	}

	/** Position inside the animation, 0..n-1. */
	public int getCurrentFrameIndex() {
		return index;
	}

	public int getCurrentFrameWidth() {
		return gTantra.getFrameWidth(getCurrentFrame());
	}

	public int getCurrentFrameHeight() {
		return gTantra.getFrameHeight(getCurrentFrame());
	}

	public int getNumberOfFrames() {
		return gTantra.getAnimLength(animId);
	}

	/** Width of the frame at position i of the animation. */
	public int getAnimFrameNoWidth(int i) {
		return gTantra.getFrameWidth(gTantra.getAnimFrame(animId, i));
	}

	/** Height of the frame at position i of the animation. */
	public int getAnimFrameNoHeight(int i) {
		return gTantra.getFrameHeight(gTantra.getAnimFrame(animId, i));
	}

	public int getAnimId() {
		return animId;
	}

	public GTantra getgTantra() {
		return gTantra;
	}

	public void setAnimListener(GAnimListener listener) {
		this.listener = listener;
	}
}
