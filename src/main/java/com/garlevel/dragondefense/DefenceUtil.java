/*
 * Static helpers for a tile map addressed by a flat index, where index = row × total columns +
 * column: searching along a row or column, converting between tile indexes and pixel positions,
 * and a coin-flip helper. findTile and findMaxTile walk outward one tile at a time on layer 0 and
 * differ only in returning the nearest or the farthest match.
 */
package com.garlevel.dragondefense;

import com.garlevel.gtantra.TileMapInfo;
import com.garlevel.util.Util;

public class DefenceUtil {

		public static final int findTile(int currentDirection, int tileID,
			int typeID, TileMapInfo mapInfo) {

		int colm = tileID % mapInfo.getTotalColums(), rowm = tileID
				/ mapInfo.getTotalColums();

		// The starting tile is never tested. With 10 columns, tileID 23 is column 3, row 2, so
		// moving right first checks column 4.
		do {

			switch (currentDirection) {
			case Constant.DIRECTION_RIGHT:
				colm++;
				break;
			case Constant.DIRECTION_DOWN:
				rowm++;
				break;
			case Constant.DIRECTION_LEFT:
				colm--;
				break;
			case Constant.DIRECTION_UP:
				rowm--;
				break;
			}

			if (colm < 0 || colm >= mapInfo.getTotalColums() || rowm < 0
					|| rowm >= mapInfo.getTotalRows()) {
				return -1;
			} else if (mapInfo.getTileIndex(colm, rowm, 0) == typeID) {
				return rowm * mapInfo.getTotalColums() + colm;
			}

		} while (true);

	}

	public static final int findMaxTile(int currentDirection, int tileID,
			int typeID, TileMapInfo mapInfo) {

		int colm = tileID % mapInfo.getTotalColums(), rowm = tileID
				/ mapInfo.getTotalColums();
		int returnValue = -1;
		do {

			switch (currentDirection) {
			case Constant.DIRECTION_RIGHT:
				colm++;
				break;
			case Constant.DIRECTION_DOWN:
				rowm++;
				break;
			case Constant.DIRECTION_LEFT:
				colm--;
				break;
			case Constant.DIRECTION_UP:
				rowm--;
				break;
			}

			if (colm < 0 || colm >= mapInfo.getTotalColums() || rowm < 0
					|| rowm >= mapInfo.getTotalRows()) {
				// At the edge this returns the last match seen, which is the farthest one, or -1
				// if nothing matched.
				return returnValue;
			}

			if (mapInfo.getTileIndex(colm, rowm, 0) == typeID) {

				returnValue = rowm * mapInfo.getTotalColums() + colm;

			}

		} while (true);

	}

	// 0 when a tile of type 3 lies in the viking's row, otherwise 1
	public static final int getVikingDirection(TileMapInfo mapInfo,
			int vikingTileID) {

		int colm = vikingTileID % mapInfo.getTotalColums(), rowm = vikingTileID
				/ mapInfo.getTotalColums();

		for (; colm >= 0; colm--) {
			if (mapInfo.getTileIndex(colm, rowm, 0) == 3) {
				return 0;
			}
		}

		for (colm = vikingTileID % mapInfo.getTotalColums(); colm < mapInfo.getTotalColums(); colm++) {
			if (mapInfo.getTileIndex(colm, rowm, 0) == 3) {
				return 0;
			}
		}

		colm = vikingTileID % mapInfo.getTotalColums();
		for (; rowm > 0; rowm--) {
			if (mapInfo.getTileIndex(colm, rowm, 0) == 3) {
				return 1;
			}
		}

		return 1;

	}

	

	 public static Point getMapXY(int tileID, TileMapInfo mapInfo) {
		 Point point = new  Point();
		int col = tileID % mapInfo.getTotalColums();
		int row = tileID / mapInfo.getTotalColums();
		// Adds half a tile to reach the tile centre: with 32-pixel tiles, column 3 gives x = 96 +
		// 16 = 112.
		point.setX(col * mapInfo.getTileWidth() + (mapInfo.getTileWidth() >> 1));
		point.setY(row * mapInfo.getTileHeight()
				+ (mapInfo.getTileHeight() >> 1));

		return point;
	}
	 
	 
	 static public boolean getRandomBoolean()
		{
			int num = Util.getRandomNumber(1, 3);
			return num == 2;
		}
	 
public static int getTileIndex(int x, int y, TileMapInfo mapInfo) {
		int colm = x / mapInfo.getTileWidth();
		int rowm = y / mapInfo.getTileHeight();

		// Maps pixels back to the containing tile by truncating division: with 32-pixel tiles and
		// 10 columns, (70, 40) is column 2, row 1, index 12.
		return rowm * mapInfo.getTotalColums() + colm;
	}

}
