/*
 * Draws a tile-sized cursor on the map at a row and column, choosing a green, yellow or red
 * animation from the global Constant.cursorId. setTileMapInfo must run before paint or any getter,
 * because it both creates the three animations and supplies the tile size that turns the row and
 * column into pixels. paint then subtracts the camera offset to place the cursor on screen.
 */
package com.garlevel.dragondefense;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.TileMapInfo;

public class Cursor implements CameraLocable {
	

	public GAnim  gAnimTileGreen, gAnimTileYellow,gAnimTileRed;
	
	 /**
	  * Starting tile until a setter runs; with 32-pixel tiles that puts the cursor at pixel (320,
	  * 448).
	  */
	 int currentRow = 14;
	 int currentCol = 10;
	TileMapInfo tileMapInfo;

	public void setTileMapInfo(TileMapInfo tileMapInfo) {
		
		
		
		gAnimTileGreen  = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 8);	
		gAnimTileYellow  = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 9);	
		gAnimTileRed  = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 10);	
	
		this.tileMapInfo = tileMapInfo;
	}

	public TileMapInfo getTileMapInfo() {
		return tileMapInfo;
	}

	

	public void paint(Canvas c, Paint p) {
		if(Constant.cursorId==Constant.CURSOR_ID_DRAGON_PATH_RECT){
			gAnimTileGreen.render(c, getX() - Constant.CAMERA.getCamX(),
					getY() - Constant.CAMERA.getCamY(), 0, true);
		}else if(Constant.cursorId==Constant.CURSOR_ID_DRAGON_NON_PAHT){
			gAnimTileRed.render(c, getX() - Constant.CAMERA.getCamX(),
					getY() - Constant.CAMERA.getCamY(), 0, true);
		}else if(Constant.cursorId==Constant.CURSOR_ID_DRAGON_UPDATE){
			gAnimTileYellow.render(c, getX() - Constant.CAMERA.getCamX(),
					getY() - Constant.CAMERA.getCamY(), 0, true);
		}else{
			// Any cursorId not matched above also draws the red tile.
			gAnimTileRed.render(c, getX() - Constant.CAMERA.getCamX(),
					getY() - Constant.CAMERA.getCamY(), 0, true);
		}
		
		
	}
	

	public int getX() {
		return currentCol * tileMapInfo.getTileWidth();
	}

	public int getY() {
		return currentRow * tileMapInfo.getTileHeight();
	}

	public int getWidth() {
		return tileMapInfo.getTileWidth();
	}

	public int getHeight() {
		return tileMapInfo.getTileHeight();
	}

	

	public void setCurrentCol(int currentCol) {
		this.currentCol = currentCol;
	}

	public void setCurrentRow(int currentRow) {
		this.currentRow = currentRow;
	}

}
