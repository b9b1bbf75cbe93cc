package com.garlevel.gtantra;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Tile map read from a plain-text map.tl: size, tile size and layers.
 * Non-marker layers are drawn with the map bank, value v > 0 being frame v at the tile's top-left.
 */
public class TileMapInfo {

	private int cols, rows, tileWidth, tileHeight;
	private final ArrayList<TileLayer> layers = new ArrayList<TileLayer>();
	private GTantra mapTantra;

	/**
	 * Reads the map; the second argument is accepted for the caller and unused.
	 */
	public void loadTitleMap(InputStream in, int arg) {
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			layers.clear();
			String line;
			while ((line = r.readLine()) != null) {
				String[] t = line.trim().split("\\s+");
				if (t[0].equals("map")) {
					cols = Integer.parseInt(t[1]);
					rows = Integer.parseInt(t[2]);
					tileWidth = Integer.parseInt(t[3]);
					tileHeight = Integer.parseInt(t[4]);
				} else if (t[0].equals("layer")) {
					int[] tiles = new int[cols * rows];
					for (int row = 0; row < rows; row++) {
						String rowText = r.readLine().trim();
						while (rowText.length() == 0) {
							rowText = r.readLine().trim();
						}
						String[] v = rowText.split("\\s+");
						for (int col = 0; col < cols; col++) {
							tiles[row * cols + col] = Integer.parseInt(v[col]);
						}
					}
					int n = Integer.parseInt(t[1]);
					while (layers.size() <= n) {
						layers.add(null);
					}
					layers.set(n, new TileLayer(tiles));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot read the tile map", e);
		}
	}

	public void setMapTantra(GTantra mapTantra) {
		this.mapTantra = mapTantra;
	}

	public TileLayer getLayer(int index) {
		return layers.get(index);
	}

	/**
	 * Draws the visible tiles of every non-marker layer into the w x h view at (x, y), the map
	 * scrolled by (camX, camY).
	 */
	public void drawMap(Canvas g, int x, int y, int w, int h, int camX, int camY, Paint p) {
		int col0 = Math.max(0, camX / tileWidth), row0 = Math.max(0, camY / tileHeight);
		int col1 = Math.min(cols - 1, (camX + w) / tileWidth), row1 = Math.min(rows - 1, (camY + h) / tileHeight);
		for (TileLayer layer : layers) {
			if (layer == null || layer.marker) {
				continue;
			}
			for (int row = row0; row <= row1; row++) {
				for (int col = col0; col <= col1; col++) {
					int v = layer.tiles[row * cols + col];
					if (v > 0) {
						mapTantra.DrawFrame(g, v, x + col * tileWidth - camX, y + row * tileHeight - camY, 0);
					}
				}
			}
		}
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public int getTotalColums() {
		return cols;
	}

	public int getTotalRows() {
		return rows;
	}

	/** Value of the tile in the layer; -1 outside the map. */
	public int getTileIndex(int col, int row, int layer) {
		if (col < 0 || row < 0 || col >= cols || row >= rows) {
			return -1;
		}
		return layers.get(layer).tiles[row * cols + col];
	}

	/** Value of the tile under map pixel (px, py) in the layer; -1 outside the map. */
	public int getTileIndexFromPosition(int px, int py, int layer) {
		if (px < 0 || py < 0) {
			return -1;
		}
		return getTileIndex(px / tileWidth, py / tileHeight, layer);
	}

	public int getCurrentCol(int px) {
		return px / tileWidth;
	}

	public int getCurrentRow(int py) {
		return py / tileHeight;
	}
}
