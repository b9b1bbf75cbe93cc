/*
 * Tracks a diamond that has left its tile, at its own coordinates that start at the diamond's
 * position. Creating one switches the engine's diamond to inactive. While fallen it plays the
 * fallen animation; otherwise it draws one fixed sprite frame. It reports its y through
 * YPositionar so it can be depth-ordered with other objects.
 */
package com.garlevel.dragondefense.property;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.gtantra.GAnim;
import com.garlevel.ypositionar.YPositionar;

public class FallenDiamond implements YPositionar{
	
	private Diamond diamond;
	private boolean fallen = true;
	private int x;
	private int y;
	private boolean OnDiamondTile = true;
	
	private GAnim                       gAnimFallenDimond;
	

	public FallenDiamond(Diamond diamond){
		this.x = diamond.getX();
    	this.y = diamond.getY();
    	this.diamond = diamond;
    	fallen = true;
    	OnDiamondTile = true;
    	
    	// Uses animation 1 of the shared sprite set, the same index Diamond uses for its fallen
    	// animation.
    	gAnimFallenDimond = new GAnim( DragonsEmpireEngine.getgTantraGoldAndJuwel(), 1 );
    	
    	// Deactivates the engine's diamond, not the constructor argument, so the two match only
    	// when the caller passes the engine's diamond.
    	DragonsEmpireEngine.getInstance().getDiamond().setActive(false);
	}
	
	public void load(){
		
	}
	
	public void reset(){
		fallen = true;
    	OnDiamondTile = true;
	}
	
	public void paint( Canvas c, Paint p ){
		
		if(fallen){
			// When not fallen, the sprite set's fixed frame 24 is drawn instead of the animation.
			gAnimFallenDimond.render(c, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, false );
		}else{
			DragonsEmpireEngine.getgTantraGoldAndJuwel().DrawFrame(c, 24, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);
		}

	}
	
	public void update(){
		
	}
	
	public int getX(){
		return x;
	}
	
	public int getY(){
		return y;
	}
	
	public boolean isFallen(){
		return fallen;
	}
	
	public void setFallen(boolean falll){
		fallen = falll;
		// Only a change to fallen restarts the animation; setting false leaves it where it
		// stopped.
		if(falll){
			gAnimFallenDimond.reset();
		}
	}
	
	public void setX(int x){
		this.x = x;
	}
	
	public void setY(int y){
		this.y = y;
	}

	@Override
	public int getObjectPositionY() {
		return y;
	}

	public void unload() {
		
	}

	public Diamond getDiamond() {
		return diamond;
	}

	public boolean isOnDiamondTile() {
		return OnDiamondTile;
	}

	public void setOnDiamondTile(boolean onDiamondTile) {
		OnDiamondTile = onDiamondTile;
	}

	/**
	 * Always -1, and the setter below ignores its argument, so this object has no health.
	 */
	public int getHelthRemaining() {
		return -1;
	}

	public void setHelthRemaining(int helthRemaining) {
		
	}

}
