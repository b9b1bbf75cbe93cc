/*
 * Lets the player pick a tile for the dragon in a 5x5 grid around where selection opened. init
 * scans the grid once, storing each path tile as a Point tagged 1 if isDragonPathTileMoveable
 * accepts it, else 2 if a targetable viking stands there, else 0. paint shades tiles by tag and
 * picks the cursor sprite. Keys and touches move the cursor a whole tile at a time, only onto path
 * tiles inside the grid. Fire hands the tile to the dragon and returns to play, emptying the list,
 * so each selection needs a fresh init.
 */
package com.garlevel.characterpopup;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.Point;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.TileMapInfo;
import com.garlevel.util.ScrollableBox;
import com.garlevel.util.Util;

import java.util.Vector;

public class MovingTile {
	/**
	 * Highest row and column index, so the grid spans five tiles each way and the start indices
	 * 2,2 are its centre.
	 */
	public static final int MAXROW = 4;
	public static final int MAXCOL = 4;
	public TileMapInfo mapInfo;
	/**
	 * x and y are the world-pixel top-left corner of the cursor tile; currentRow and currentCol
	 * are its grid indices, kept in step with x and y.
	 */
	private int x, y,currentRow, currentCol;
	/**
	 * Points tagged 0, 1 or 2; appended to by init and emptied only when fire is handled.
	 */
	private Vector moveableTiles = new Vector();

	ScrollableBox scrollableBox;

	/**
	 * Set after each arrow move when the cursor lands on a tile tagged 2; it switches the cursor
	 * to the yellow sprite with an extra animation.
	 */
	private boolean isSelectableVikig = false;

	private GAnim gAnimSelectableVikigs;
	/**
	 * On level 0, shows the help arrow until the first fire clears it.
	 */
	public boolean isMOVEDDRAGON =  false;
	

	/**
	 * Arms the level 0 help arrow; every other level starts with it off.
	 */
	public void reset(){
		if(Constant.CURRENT_LEVEL_ID == 0 ){
			isMOVEDDRAGON=true;
		}else{
		isMOVEDDRAGON =  false;
		}
	}
	
	
	
	
	
	
	/**
	 * _x and _y are the centre of the starting tile in world pixels; with 32-pixel tiles, _x = 112
	 * gives x = 96.
	 */
	public void init(int _x, int _y) {
		scrollableBox = null;
		// Drawn at the cursor centre while the cursor sits on a viking tile.
		gAnimSelectableVikigs = new GAnim(
				DragonsEmpireEngine.getgTantraGoldAndJuwel(),
				12);
		isSelectableVikig = false;
		currentRow = 2;
		currentCol = 2;
		mapInfo = DragonsEmpireEngine.getInstance().mapInfo;
		this.x = _x - (mapInfo.getTileWidth() >> 1);
		this.y = _y - (mapInfo.getTileHeight() >> 1);
		mapInfo.getTileWidth();
		// With 32-pixel tiles and y = 96 the first row is at rowY = 32; each row then steps one
		// tile height down, five rows in all.
		int rowY = y - 2 * mapInfo.getTileHeight();

		// scan the 5x5 tiles around the cursor: 1 = moveable path tile,
		// 2 = path tile with a targetable viking, 0 = free path tile
		for (int i = 0; i <= MAXROW; i++) {
			// Left edge of the tile being checked, restarted two tiles left of the cursor on each
			// row.
			int centerX = x - 2 * mapInfo.getTileWidth();

			for (int j = 0; j <= MAXCOL; j++) {

				// The isDragonPathTileMoveable test runs first, so a tile passing both tests is
				// tagged 1; tiles passing neither are left out, so list indices do not map to grid
				// positions.
				if (DragonsEmpireEngine.getInstance().isDragonPathTileMoveable(
						centerX, rowY)) {
					moveableTiles.addElement(new Point(centerX, rowY, 1));
				} 
				else if (DragonsEmpireEngine.getInstance().isDragonPahtTile(centerX ,rowY)) {
						if (vikingsOnTile(centerX, rowY)) {
							moveableTiles.addElement(new Point(centerX, rowY, 2));
						} else {
							moveableTiles.addElement(new Point(centerX, rowY, 0));
						}
				} 
				centerX += mapInfo.getTileWidth();
			}
			rowY += mapInfo.getTileHeight();

		}

	}

	/**
	 * Draws tags in three passes, 0 then 2 then 1, so tag 1 tiles end up on top; each tile gets a
	 * translucent fill (alpha 0x55) and an opaque outline, then the cursor sprite goes over them.
	 */
	public void paint(Canvas canvas, Paint paint) {
		try{
		Point helpPoint = null;
		for (int i = moveableTiles.size() - 1; i >= 0; i--) {
			Point point = (Point) moveableTiles.elementAt(i);
			if (point.getUserData() == 0) {
				paint.setColor(0x551D6011);
				GraphicsUtil.fillRect(point.getX() - Constant.CAMERA.getCamX(),
						point.getY() - Constant.CAMERA.getCamY(), mapInfo
								.getTileWidth(), mapInfo.getTileHeight(),
						canvas, paint);
				paint.setColor(0xFF1D6011);
				GraphicsUtil.drawRect(point.getX() - Constant.CAMERA.getCamX(),
						point.getY() - Constant.CAMERA.getCamY(), mapInfo
								.getTileWidth(), mapInfo.getTileHeight(),
						canvas, paint);
				// On level 0 the list entry at index 10, if tagged 0, becomes the target for the
				// help arrow and hint.
				if (Constant.CURRENT_LEVEL_ID == 0 && i == 10) {
					helpPoint = point;
				}
			}
		}
		for (int i = moveableTiles.size() - 1; i >= 0; i--) {
			Point point = (Point) moveableTiles.elementAt(i);
			if (point.getUserData() == 2) {
				paint.setColor(0x55FFFF00);
				GraphicsUtil.fillRect(point.getX() - Constant.CAMERA.getCamX(),
						point.getY() - Constant.CAMERA.getCamY(), mapInfo
								.getTileWidth(), mapInfo.getTileHeight(),
						canvas, paint);
				paint.setColor(0xFFEA9E20);
				GraphicsUtil.drawRect(point.getX() - Constant.CAMERA.getCamX(),
						point.getY() - Constant.CAMERA.getCamY(), mapInfo
								.getTileWidth(), mapInfo.getTileHeight(),
						canvas, paint);
			}
		}
		boolean isCursorGreen = true;
		for (int i = moveableTiles.size() - 1; i >= 0; i--) {
			Point point = (Point) moveableTiles.elementAt(i);
			if (point.getUserData() == 1) {
				paint.setColor(0x55FF0000);
				GraphicsUtil.fillRect(point.getX() - Constant.CAMERA.getCamX(),
						point.getY() - Constant.CAMERA.getCamY(), mapInfo
								.getTileWidth(), mapInfo.getTileHeight(),
						canvas, paint);
				paint.setColor(0xFF800000);
				GraphicsUtil.drawRect(point.getX() - Constant.CAMERA.getCamX(),
						point.getY() - Constant.CAMERA.getCamY(), mapInfo
								.getTileWidth(), mapInfo.getTileHeight(),
						canvas, paint);
				// Tiles and cursor share the same tile-aligned coordinates, so this half-tile test
				// matches when the cursor sits on a tag 1 tile, turning the cursor red.
				if (Util.isInRect(point.getX(), point.getY(), mapInfo
						.getTileWidth() >> 1, mapInfo.getTileHeight() >> 1, x, y)) {
					isCursorGreen = false;
				}
			}

		}

		// A viking tile takes precedence over the red and green cursor, and the return also skips
		// the level 0 help.
		if (isSelectableVikig) {
			Constant.CURSOR.gAnimTileYellow.renderOnPause(canvas, x
					- Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(),
					0, true);
			gAnimSelectableVikigs.renderOnPause(canvas, x
					+ (mapInfo.getTileWidth() >> 1) - Constant.CAMERA.getCamX(), y
					- Constant.CAMERA.getCamY() + (mapInfo.getTileHeight() >> 1),
					0, true);
			return;
		} else if (isCursorGreen) {
			Constant.CURSOR.gAnimTileGreen.renderOnPause(canvas, x
					- Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(),
					0, true);
		} else {
			Constant.CURSOR.gAnimTileRed.renderOnPause(canvas, x
					- Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(),
					0, true);
		}
		if (Constant.CURRENT_LEVEL_ID == 0) {
			if (helpPoint != null) {
				// The arrow shows only until the first fire on level 0; the hint text below keeps
				// showing.
				if(isMOVEDDRAGON){
				DragonsEmpireEngine.getInstance().getgAnimArrow().renderOnPause(canvas,
						helpPoint.getX() + (mapInfo.getTileWidth() >> 1)
								- Constant.CAMERA.getCamX(),
						helpPoint.getY() + (mapInfo.getTileHeight() >> 1)
								- Constant.CAMERA.getCamY(), 0, true);
				}
				// Built once per init and reused; it spans the full screen width and is four line
				// heights of localized entry 0 tall.
				if (scrollableBox == null) {
					scrollableBox = new ScrollableBox(
							(String) DragonsEmpireCanvas.getInstance().getLocalizedText()
									.getVector().elementAt(0),
							Constant.GFONT_SOFTKEY, Constant.WIDTH,
							Constant.GFONT_SOFTKEY
									.getStringHeight((String) DragonsEmpireCanvas.getInstance()
											.getLocalizedText().getVector()
											.elementAt(0)) << 2,
							Constant.IMG_PAUSE_ARROW.getImage(), 0x10);
					System.out
							.println("" + DragonsEmpireCanvas.getInstance()
									.getLocalizedText().getVector().elementAt(0));
				}
				// Language 1 draws entry 0 as one centred line two line heights above the bottom;
				// other languages use the scrolling box four line heights above the bottom.
				if (DragonsEmpireCanvas.getInstance().getLocalizedText()
						.getLanguageSelected() == 1)
					Constant.GFONT_SOFTKEY.drawString(canvas,
							(String) DragonsEmpireCanvas.getInstance().getLocalizedText()
							.getVector().elementAt(0),
							(Constant.WIDTH >> 1)
									- (Constant.GFONT_SOFTKEY.getStringWidth((String) DragonsEmpireCanvas.getInstance().getLocalizedText()
									.getVector().elementAt(0)) >> 1),
							(Constant.HEIGHT - (Constant.GFONT_SOFTKEY
									.getStringHeight((String) DragonsEmpireCanvas.getInstance().getLocalizedText()
									.getVector().elementAt(0)) << 1)), 0, paint);
				else {
					scrollableBox
							.paint(
									canvas,
									0,
									Constant.HEIGHT
											- (Constant.GFONT_SOFTKEY
													.getStringHeight((String) DragonsEmpireCanvas.getInstance().getLocalizedText()
									.getVector().elementAt(0)) << 2), paint);
				}
			}

		}
		}catch (ArrayIndexOutOfBoundsException e) {
			// Vector.elementAt throws this for a missing localized entry or a bad tile index; the
			// rest of the frame is then skipped and only a log line is printed.
			System.out.println("================ ArrayIndexOutOfBoundsException in MovingTile Class");
		}
	}

	/**
	 * Each arrow moves one tile only while the new index stays within 0..MAXROW or 0..MAXCOL and
	 * the neighbour is a path tile of either kind; isSelectableVikig is then recomputed from the
	 * tags taken at init.
	 */
	public void keyPressed(int keyCode) {
		if (Util.isLeftPressed(keyCode)) {
			if (currentCol > 0
					&& (DragonsEmpireEngine.getInstance().isDragonPahtTile(x
							- mapInfo.getTileWidth(), y) || DragonsEmpireEngine
							.getInstance().isDragonPathTileMoveable(
									x - mapInfo.getTileWidth(), y))) {
				currentCol--;
				x -= mapInfo.getTileWidth();
				isSelectableVikig = vikingSelectableTile(x, y);
			}
		} else if (Util.isRightPressed(keyCode)) {
			if (currentCol < MAXCOL
					&& (DragonsEmpireEngine.getInstance().isDragonPahtTile(x
							+ mapInfo.getTileWidth(), y) || DragonsEmpireEngine
							.getInstance().isDragonPathTileMoveable(
									x + mapInfo.getTileWidth(), y))) {
				currentCol++;
				x += mapInfo.getTileWidth();
				isSelectableVikig = vikingSelectableTile(x, y);
			}
		} else if (Util.isUpPressed(keyCode)) {
			if (currentRow > 0
					&& (DragonsEmpireEngine.getInstance().isDragonPahtTile(x, y
							- mapInfo.getTileHeight()) || DragonsEmpireEngine
							.getInstance().isDragonPathTileMoveable(x,
									y - mapInfo.getTileHeight()))) {
				currentRow--;
				y -= mapInfo.getTileHeight();
				isSelectableVikig = vikingSelectableTile(x, y);
			}
		} else if (Util.isDownPressed(keyCode)) {
			if (currentRow < MAXROW
					&& (DragonsEmpireEngine.getInstance().isDragonPahtTile(x, y
							+ mapInfo.getTileHeight()) || DragonsEmpireEngine
							.getInstance().isDragonPathTileMoveable(x,
									y + mapInfo.getTileHeight()))) {
				currentRow++;
				y += mapInfo.getTileHeight();
				isSelectableVikig = vikingSelectableTile(x, y);
			}
		} else if (Util.isFirePressed(keyCode)) {

			// Fire acts only on a path tile that isDragonPathTileMoveable rejects, that is tags 0
			// and 2; on a tag 1 tile or with no dragon it still returns to play below.
			Dragon dragon = DragonsEmpireEngine.getInstance().getDragon();
			if (dragon != null && DragonsEmpireEngine.getInstance().isDragonPahtTile(x, y)
					&& !DragonsEmpireEngine.getInstance().isDragonPathTileMoveable(x, y)) {
				

				// Counted on every accepted fire; level 0 keeps the help arrow flag up while it is
				// below 3.
				DragonsEmpireEngine.getInstance().waveReadyState++;

				// The spawn point is the tile centre: a top-left of 96 with 32-pixel tiles gives
				// 112.
				dragon.setxSpone(x + (mapInfo.getTileWidth() >> 1));
				dragon.setySpone(y + (mapInfo.getTileHeight()>> 1));
				boolean isVikingFound = false;
				for (int i = 0; i < DragonsEmpireEngine.getInstance().getVikings()
						.size(); i++) {
					Viking viking = ((Viking) DragonsEmpireEngine.getInstance()
							.getVikings().elementAt(i));

					// An ice dragon skips vikings that are effected or murgi, the same rule
					// vikingsOnTile uses, so tag 2 and the chosen target agree.
					if ((viking.isEffected() || viking.isMurgi())
							&& dragon.getDragonType() == Dragon.DRAGON_TYPE_ICE){continue;}

					// The first alive, active viking inside the tile wins; the dragon locks onto
					// it and enters state 5.
					if (Util.isInRect(x, y, mapInfo.getTileWidth(), mapInfo
							.getTileHeight(), viking.getX(), viking.getY())
								&& viking.getVikingState() != Viking.STATE_DIE_VIKING && viking.isActive()) {
						// a viking stands on the chosen tile: attack it
						dragon.lock = true;
						isVikingFound = true;
						dragon.viking = viking;
						dragon.setState(5);
						break;
					}

				}
				// With no target the dragon locks moving and enters state 4, and cursorId resets
				// to 0.
				if (!isVikingFound) {
					DragonsEmpireEngine.getInstance().getDragon().setIsLockMovingDragon(
							true);
					DragonsEmpireEngine.getInstance().getDragon().setState(
							4);
					Constant.cursorId = 0;
				}
			}
			if (Constant.CURRENT_LEVEL_ID == 0
					&& DragonsEmpireEngine.getInstance().waveReadyState < 3) {
				if (!DragonsEmpireEngine.getInstance().isHelpArrowActive) {
					DragonsEmpireEngine.getInstance().isHelpArrowActive = true;
				}
			}
			if(Constant.CURRENT_LEVEL_ID ==0 && isMOVEDDRAGON){
				isMOVEDDRAGON = false;
			}
			// Whatever the tile, fire returns to GAME_PLAY and empties the list, so painting shows
			// no tiles and keys find no viking tags until init runs again.
			DragonsEmpireCanvas.getInstance().setGameState(
					Constant.GAME_PLAY);
			moveableTiles.removeAllElements();

		}
	}

	/**
	 * Checks the tags recorded at init, not live viking positions, so a viking arriving or leaving
	 * later does not change the cursor.
	 */
	private boolean vikingSelectableTile(int x, int y) {

		for (int i = moveableTiles.size() - 1; i >= 0; i--) {
			Point tile = (Point) moveableTiles.elementAt(i);
			if (tile.getUserData() == 2 && (tile.getX() == x && ((tile.getY()) == y))) {
				return true;
			}
		}
		return false;
	}

	private boolean vikingsOnTile(int x, int y) {
		// Same tile and viking tests as fire's search, so tag 2 means fire would have found a
		// target at init time; with no dragon it returns false.
		Dragon dragon = DragonsEmpireEngine.getInstance().getDragon();
		if (dragon != null && DragonsEmpireEngine.getInstance().isDragonPahtTile(x, y)
				&& !DragonsEmpireEngine.getInstance().isDragonPathTileMoveable(x, y)) {

			for (int i = 0; i < DragonsEmpireEngine.getInstance().getVikings().size(); i++) {

				Viking viking = ((Viking) DragonsEmpireEngine.getInstance()
						.getVikings().elementAt(i));
				if ((viking.isEffected() || viking.isMurgi())
						&& dragon.getDragonType() == Dragon.DRAGON_TYPE_ICE) continue;

				if (Util.isInRect(x, y, mapInfo.getTileWidth(), mapInfo
						.getTileHeight(), viking.getX(), viking.getY())
							&& viking.getVikingState() != Viking.STATE_DIE_VIKING && viking.isActive()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The touch point is compared in screen coordinates. Every tile is checked, so the last match
	 * (lowest index) wins. currentRow and currentCol move with the cursor; the viking highlight is
	 * left unchanged.
	 */
	public void pointerPressed(int x, int y) {
		for (int i = moveableTiles.size() - 1; i >= 0; i--) {
			int tileX = ((Point) moveableTiles.elementAt(i)).getX();
			int tileY = ((Point) moveableTiles.elementAt(i)).getY();

			if (Util.isInRect(tileX - Constant.CAMERA.getCamX(), tileY
					- Constant.CAMERA.getCamY(), mapInfo.getTileWidth(), mapInfo
					.getTileHeight(), x, y) && (DragonsEmpireEngine.getInstance().isDragonPahtTile(tileX, tileY) || DragonsEmpireEngine.getInstance().isDragonPathTileMoveable(tileX, tileY))) {
				// Indices shift by the whole-tile distance between old and new cursor: with
				// 32-pixel tiles, moving from x = 96 to x = 160 adds 2 to currentCol.
				currentCol += (tileX - this.x) / mapInfo.getTileWidth();
				currentRow += (tileY - this.y) / mapInfo.getTileHeight();
				this.x = tileX;
				this.y = tileY;
			}
		}
	}

	/**
	 * Releasing over the cursor's on-screen tile passes key code 5 to keyPressed, the same handler
	 * the keys use.
	 */
	public void pointerReleased(int x, int y) {
		if (Util.isInRect(this.x - Constant.CAMERA.getCamX(), this.y
				- Constant.CAMERA.getCamY(), mapInfo.getTileWidth(), mapInfo
				.getTileHeight(), x, y)) {
			keyPressed(5);
		}
	}

	public void pointerDragged(int x, int y) {

	}

	public void update() {

	}

	public void keyReleased(int keyCode, int gameAction) {

	}

}
