package com.garlevel.dragondefense;

/**
 * A mutable point with an int tag (MovingTile: 1 moveable tile, 2 path tile with a viking, 0 free
 * path tile).
 */
public class Point {

	private int x, y, userData;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point(int x, int y, int userData) {
		this(x, y);
		this.userData = userData;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getUserData() {
		return userData;
	}
}
