package com.garlevel.util;

/**
 * A parabolic arc from a start point to an end point, rising height px (toward -y) at the middle.
 * One step is one pixel along the longer axis.
 */
public class ParabolicPath {

	private int fromX, fromY, toX, toY, height;
	private int steps, total;

	public void ballInit(int fromX, int fromY, int toX, int toY, int height) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		this.height = height;
		steps = 0;
		total = Math.max(1, Math.max(Math.abs(toX - fromX), Math.abs(toY - fromY)));
	}

	/**
	 * Advances speed steps; the point stops at the end.
	 */
	public void update(int speed) {
		steps = Math.min(total, steps + speed);
	}

	public int getX() {
		return fromX + (toX - fromX) * steps / total;
	}

	public int getY() {
		return fromY + (toY - fromY) * steps / total - (int) (4L * height * steps * (total - steps) / ((long) total * total));
	}

	public boolean hasFall() {
		return steps >= total;
	}
}
