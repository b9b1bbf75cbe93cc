/*
 * Represents a gold piece away from its tile, drawn at its own coordinates with one sprite frame
 * when fallen and another when not, and reporting its y for depth ordering. It also records which
 * wizard has claimed it: the first non-null wizard is kept and later ones are ignored while the
 * lock flag is set. Most of the IEngineListener lifecycle methods are empty. Width and height are
 * never assigned, so both report 0.
 */
package com.garlevel.dragondefense.property;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.adaptor.IEngineListener;
import com.garlevel.dragondefense.defense.wizard.Wizard;
import com.garlevel.ypositionar.YPositionar;

public class FallenGold implements IEngineListener, YPositionar {

    private int                         x;
    private int                         y;
    private Gold                        gold;
    private boolean                     fallen              = false;
    private boolean                     isOnGoldTile        = true;
    private int                         width;
    private int                         heigth;
    private boolean                     lockByWizard;
    private Wizard                      wizard;
    
    public FallenGold( int x, int y, Gold gold ) {
        this.x = x;
        this.y = y;
        this.gold = gold;

        // A new piece starts off its tile; only reset or setOnGoldTile(true) puts it back on.
        isOnGoldTile = false;
    }

    @Override
    public void load() {

    }

    @Override
    public void update() {

    }

    @Override
    public void unload() {

    }

    @Override
    public void reset() {
        fallen = false;
        isOnGoldTile = true;
    }

    @Override
    public void paint( Canvas c, Paint p ) {
        // Fallen pieces use frame 10, the same frame Gold uses for one or two pieces; others use
        // frame 23.
        if ( fallen ) {

            DragonsEmpireEngine.getgTantraGoldAndJuwel().DrawFrame( c, 10, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0 );

        }
        else {
            DragonsEmpireEngine.getgTantraGoldAndJuwel().DrawFrame( c, 23, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0 );
        }
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    public boolean isFallen() {
        return fallen;
    }

    public void setFallen( boolean fallen ) {
        this.fallen = fallen;
    }

    public void setX( int x ) {
        this.x = x;
    }

    public void setY( int y ) {
        this.y = y;
    }

    public boolean isOnGoldTile() {
        return isOnGoldTile;
    }

    public void setOnGoldTile( boolean isOnGoldTile ) {
        // Going back onto the tile also clears fallen, so painting switches to frame 23.
        if ( isOnGoldTile ) {
            setFallen( false );
        }
        this.isOnGoldTile = isOnGoldTile;
    }

    @Override
    public int getObjectPositionY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return heigth;
    }

    public Gold getGold() {
        return gold;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public void setWizard( Wizard wizard ) {
        // A null wizard is ignored; while locked the current wizard stays, for example
        // setWizard(A) then setWizard(B) keeps A.
        if ( wizard != null ) {
            if ( lockByWizard ) {

            }
            else {
                this.wizard = wizard;
                lockByWizard = true;
            }        	
        }
    }

    public boolean isLockByWizard() {
    	// The lock depends on a wizard being present: once wizard is null, the flag is cleared
    	// when this is read.
    	if(wizard == null){
    		lockByWizard = false;
    	}
        return lockByWizard;    
    }

    public void setLockByWizard( boolean lockByWizard ) {
        // Passing false does not clear the flag directly but drops the wizard. setWizard reads the
        // flag field itself, so a new wizard is accepted only after isLockByWizard has cleared it.
        if ( lockByWizard ) {
            this.lockByWizard = lockByWizard;
        }else{
        	wizard = null;        	
        }
    }

	/**
	 * Always -1; setHelthRemaining ignores its argument.
	 */
	@Override
	public int getHelthRemaining() {
		return -1;
	}

	@Override
	public void setHelthRemaining(int helthRemaining) {
		
	}

}
