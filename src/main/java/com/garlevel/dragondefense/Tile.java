/*
 * Stores a tile id fixed at construction and an active flag that starts false, is set by
 * setIsAtctive and is cleared by reset.
 */
package com.garlevel.dragondefense;

public class Tile {

	private int tileId = -1;
	private boolean isAtctive = false;

	public Tile(int id) {
		this.tileId = id;
	}

	public void reset() {
		isAtctive = false;
	}

	public int getTileId() {
		return tileId;
	}

	public boolean isAtctive() {
		return isAtctive;
	}

	public void setIsAtctive(boolean isAtctive) {
		this.isAtctive = isAtctive;
	}
}
