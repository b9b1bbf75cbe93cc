/*
 * Draws and applies a rotating fan of triangles around a center point, with their outer corners on
 * an ellipse of horizontal radius RADIUS1 and vertical radius RADIUS2. Each update turns the fan
 * by 10 degrees and damages every viking inside a triangle. After WAIT_TIME updates it calls
 * reset, which clears isActive. paint repeats the same vertex math shifted by the camera. The
 * radii and PADDING_Y are static, so each new instance overwrites them for all instances.
 */
package com.garlevel.dragondefense.powers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.TileMapInfo;
import com.garlevel.util.ProjectileMotion;
import com.garlevel.util.Util;

public class QueensEffect {
	private int x;
	private int y;
	private int tringlesCount;
	private int rotatingAngle;
	private static int RADIUS1 = 0;
	private static int RADIUS2 = 0;
	private int waitCounter;
	private int tringleWidth;
	private boolean isActive;
	
	private static final int WAIT_TIME = 100;
	public static int PADDING_Y =20;

	
	public QueensEffect(int x, int y, TileMapInfo tmi, int tringlesCount) {

		// Six tiles wide: with 32-pixel tiles RADIUS1 is 128 + 64 = 192, and RADIUS2 is 192 - 48 =
		// 144.
		RADIUS1 = (tmi.getTileWidth() << 2) + (tmi.getTileWidth() << 1);
		RADIUS2 = RADIUS1 - (tmi.getTileWidth() + 16);
		this.x = x;
		this.y = y;
		this.tringlesCount = tringlesCount;
		// Each triangle spans a quarter of its slot: with 6 triangles the slot is 60 degrees and
		// the width is 15. tringlesCount must be nonzero, or the division throws.
		tringleWidth = (360 / tringlesCount) >> 2;
		PADDING_Y = Constant.portSingleValueOnTile(20);
		if (Constant.WIDTH < 400) {
			// Narrow screens port the full base speed of 10; wider ones port half of it.
			SPEED_OF_HELLING_FORM_DIMOND_RAYS = Constant.portSingleValueOnTile(10);
		} else {
			SPEED_OF_HELLING_FORM_DIMOND_RAYS = Constant.portSingleValueOnTile(10 >> 1);
		}
	}

	public void reset() {
		isActive = false;
		waitCounter = 0;
	}

	public void paint(Canvas canvas, Paint paint) {
		int angle = 0;
		angle = rotatingAngle;
		for (int i = 0; i < tringlesCount; i++) {
			// The angle is advanced before use, so the first triangle starts one slot past
			// rotatingAngle.
			angle += (360 / tringlesCount);
			// trig values are fixed-point with 14 fractional bits
			int x1 = x + ((RADIUS1 * ProjectileMotion.cos(angle)) >> 14);
			int y1 = y + ((RADIUS2 * ProjectileMotion.sin(angle)) >> 14);
			// The second outer corner lies tringleWidth degrees further round the ellipse than the
			// first.
			int x2 = x + ((RADIUS1 * ProjectileMotion.cos(tringleWidth + angle)) >> 14);
			int y2 = y + ((RADIUS2 * ProjectileMotion.sin(tringleWidth + angle)) >> 14);
			paint.setColor(0x88FFB8FF);
			// The apex is raised by PADDING_Y on screen only; update tests hits with the apex at
			// x, y.
			GraphicsUtil.fillTriangle(canvas, paint, x - Constant.CAMERA.getCamX(), y
					- Constant.CAMERA.getCamY() - PADDING_Y, x1 - Constant.CAMERA.getCamX(), y1
					- Constant.CAMERA.getCamY(), x2 - Constant.CAMERA.getCamX(), y2 - Constant.CAMERA.getCamY());
			paint.setColor(0xFFFFFFFF);
			canvas.drawLine(x - Constant.CAMERA.getCamX(), y
					- Constant.CAMERA.getCamY() - PADDING_Y, x1 - Constant.CAMERA.getCamX(), y1 - Constant.CAMERA.getCamY(), paint);
			canvas.drawLine(x - Constant.CAMERA.getCamX(), y
					- Constant.CAMERA.getCamY() - PADDING_Y, x2 - Constant.CAMERA.getCamX(), y2 - Constant.CAMERA.getCamY(), paint);
			canvas.drawLine(x1 - Constant.CAMERA.getCamX(), y1 - Constant.CAMERA.getCamY(), x2 - Constant.CAMERA.getCamX(), y2 - Constant.CAMERA.getCamY(), paint);

		}
	}

	
	public static int SPEED_OF_HELLING_FORM_DIMOND_RAYS =  10;
    
	public void update() {
		// Ten degrees per update, wrapping to 0 at 360, so one full turn takes 36 updates.
		rotatingAngle+=10;
		if(rotatingAngle >=360)
		{
			rotatingAngle=0;
		}
		waitCounter++;
		// Damage stops on the 101st update, when the counter first exceeds WAIT_TIME; reset leaves
		// rotatingAngle as it is.
		if(waitCounter>WAIT_TIME){
			reset();
			return;
		}
		int angle=rotatingAngle;
		for (int i = 0; i < tringlesCount; i++) {
			angle+=(360/tringlesCount);
			int x1 = x+((RADIUS1*ProjectileMotion.cos(angle))>>14);
			int y1 = y+((RADIUS2*ProjectileMotion.sin(angle))>>14);
			int x2 = x+((RADIUS1*ProjectileMotion.cos(tringleWidth + angle))>>14);
			int y2 = y+((RADIUS2*ProjectileMotion.sin(tringleWidth + angle))>>14);
			for(int j = DragonsEmpireEngine
					.getInstance().getVikings().size()-1;j >=0;j--)
			{
				Viking viking = (Viking)DragonsEmpireEngine
						.getInstance().getVikings().elementAt(j);
				// The circle test is a cheap prefilter before the exact triangle test on the
				// viking's position.
				if(Util.isCollisionCircleWithRectangle(x, y, RADIUS1, viking.getX(), viking.getY()))
				{
					if(Util.isCollisionTringleWithRectangle(x, y, x1, y1, x2, y2, viking.getX(), viking.getY()))
					{
						// Called once for each triangle that contains the viking, on every update.
						viking.setHelthRemaining(-5);
					}
				}
			}
		}
	}
	
	public boolean isActive() {
		return isActive;
	}
	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	public int getX() {
		return x;
	}	
	public int getY() {
		return y;	
	}
}
