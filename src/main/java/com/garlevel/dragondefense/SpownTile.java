/*
 * Pairs one Tile with a flag, isWaveOnSpown, that starts false and changes only through
 * setIsWaveOnSpown.
 */
package com.garlevel.dragondefense;

public class SpownTile {
	
	private Tile tile;
	private boolean isWaveOnSpown = false;
	public SpownTile(Tile tile) {
		
		this.tile = tile;
	}
	
	public Tile getTile() {
		return tile;
	}

	public boolean isWaveOnSpown() {
		return isWaveOnSpown;
	}

	public void setIsWaveOnSpown(boolean isWaveOnSpown) {
		this.isWaveOnSpown = isWaveOnSpown;
	}
}
