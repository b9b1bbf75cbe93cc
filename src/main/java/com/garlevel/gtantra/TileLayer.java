package com.garlevel.gtantra;

/**
 * One layer of a TileMapInfo: a value per tile, row-major. A marker layer holds logic codes and is
 * not drawn.
 */
public class TileLayer {

	final int[] tiles;
	boolean marker;

	TileLayer(int[] tiles) {
		this.tiles = tiles;
	}

	public void setMarker(boolean marker) {
		this.marker = marker;
	}
}
