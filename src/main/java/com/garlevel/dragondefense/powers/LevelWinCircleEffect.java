/*
 * Draws a sunburst: a ring of filled triangles fanned from the centre x,y out to a circle, in two
 * colour variants. Each update turns the ring 10 degrees. The radii are static, so every instance
 * draws with the radius most recently passed to any constructor or init.
 */
package com.garlevel.dragondefense.powers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.ProjectileMotion;

public class LevelWinCircleEffect {
	
	private int x, y;
	
	/**
	 * Static and shared: constructing another effect or calling init on any instance changes the
	 * radius for all of them.
	 */
	private static int RADIUS1;
	
	private static int RADIUS2 ;

	private int rotatingAngle;

	private int tringleWidth;

	private int tringlesCount;

	public LevelWinCircleEffect(int x, int y, int radius, int triangleCount) {
		RADIUS1 = radius;
		
		RADIUS2 = radius;
		
		this.x = x;
		this.y = y;
		
		tringlesCount = triangleCount;
		
		// Each triangle spans half of its angular slot, so triangles and gaps are equal; with 12
		// triangles the slot is 30 degrees and the width 15. triangleCount must be positive.
		tringleWidth = (360 / tringlesCount) >> 1;
	}

	public void init(int x, int y, int radius) {
		this.x = 0;
		this.y = 0;
		
		RADIUS2 = 0;
		
		RADIUS1 = 0;
		
		this.x = x;
		this.y = y;
		
		RADIUS1 = radius;
		
		RADIUS2 = radius;
	}

	public void paint(Canvas canvas, Paint paint) {
		int angle = rotatingAngle;

		for(int i=0; i<tringlesCount; i++){
			angle += (360/tringlesCount);
			// The shift by 14 undoes the 1<<14 fixed-point scale of the trig values: radius 100 at
			// angle 0 gives 100*16384>>14 = 100 pixels right of the centre.
			int x11 = x + ((RADIUS1 * ProjectileMotion.cos(angle)) >> 14);
			int y11 = y + ((RADIUS2 * ProjectileMotion.sin(angle)) >> 14);
			int x2 = x + ((RADIUS1 * ProjectileMotion.cos(angle + tringleWidth)) >> 14);;
			int y2 = y + ((RADIUS2 * ProjectileMotion.sin(angle + tringleWidth)) >> 14);;
			paint.setColor(0xAAEEDA77);
			
			GraphicsUtil.fillTriangle(canvas, paint, x, y, x11, y11, x2, y2);
			
		}
		
	}
	/**
	 * Same geometry as paint, but with translucent black instead of translucent gold.
	 */
	public void paintNewPower(Canvas canvas, Paint paint) {
		int angle = rotatingAngle;
		
		for(int i=0; i<tringlesCount; i++){
			angle += (360/tringlesCount);
			int x11 = x + ((RADIUS1 * ProjectileMotion.cos(angle)) >> 14);
			int y11 = y + ((RADIUS2 * ProjectileMotion.sin(angle)) >> 14);
			int x2 = x + ((RADIUS1 * ProjectileMotion.cos(angle + tringleWidth)) >> 14);;
			int y2 = y + ((RADIUS2 * ProjectileMotion.sin(angle + tringleWidth)) >> 14);;
			paint.setColor(0x77000000);
			
			GraphicsUtil.fillTriangle(canvas, paint, x, y, x11, y11, x2, y2);
			
		}
		
	}

	
	public void update(){
		// At 10 degrees per call, a full turn takes 36 updates.
		rotatingAngle += 10;
		if(rotatingAngle >= 360){
			rotatingAngle = 0;
		}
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
}
