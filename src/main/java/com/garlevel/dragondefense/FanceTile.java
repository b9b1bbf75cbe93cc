/*
 * Rectangle in map pixels built up piecewise: setX and setY keep only their first value, with -1
 * meaning unset, while setWidth and setHeight overwrite each time.
 */
package com.garlevel.dragondefense;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FanceTile {

	int x, y, width, height;
	
	public FanceTile() {
		x = -1;
		y = -1;
		width = -1;
		height = -1;
	}
	
	public void calculate() {
		// With 32-pixel tiles, x 64 and width 192 become x 80 and width 192 - 80 - 16 = 96,
		// because width uses the already shifted x. Each further call shifts again.
		x = x + (DragonsEmpireEngine.getInstance().mapInfo.getTileWidth() >> 1);
		y = y + (DragonsEmpireEngine.getInstance().mapInfo.getTileHeight() >> 1);
		width = width - x - (DragonsEmpireEngine.getInstance().mapInfo.getTileWidth() >> 1);
		height = height - y - (DragonsEmpireEngine.getInstance().mapInfo.getTileHeight() >> 1);
	}
	
	public void setHeight(int height) {
			this.height = height;
	}
	
	public void setWidth(int width) {
			this.width = width;
	}
	
	public void setX(int x) {
		if(this.x == -1) {
			this.x = x;
		}
	}
	
	public void setY(int y) {
		if(this.y == -1) {
			this.y = y;
		}
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}

	public void paint(Canvas c, Paint p) {

	}
	
}
