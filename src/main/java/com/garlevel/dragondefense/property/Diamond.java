/*
 * Holds a diamond at a fixed map point and paints it, either as its resting animation or its
 * fallen animation, at the point's position minus the camera offset. While the engine holds a
 * fallen diamond, painting is handed to that object and this one draws nothing itself. The
 * constructor calls load, which builds both animations from the shared gold-and-jewel sprite set.
 */
package com.garlevel.dragondefense.property;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.Point;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class Diamond {
    /**
     * Chooses which animation paint uses; the FallenDiamond constructor clears it through the
     * engine's diamond.
     */
    private boolean                     active              = true;
    private boolean                     home                = true;
    private int                         diamondTileId;
    Point                               point;

    private GTantra                     gTantraGoldJuwel;
    private GAnim                       gAnimDimond;
    private GAnim                       gAnimFallenDimond;

    public Diamond( int diamondTileId, Point point, GTantra gTantraGoldJuwel ) {
        this.diamondTileId = diamondTileId;
        this.point = point;
        this.gTantraGoldJuwel = gTantraGoldJuwel;
        load();

    }

    public void load() {
        gAnimDimond = new GAnim( gTantraGoldJuwel, 0 );
        gAnimFallenDimond = new GAnim( gTantraGoldJuwel, 1 );
    }

    public void update() {

    }

    public void unload() {

    }

    public void reset() {
        active = true;
        home = true;
    }

    public void paint( Canvas c, Paint p ) {
    	
    	// Only one of the two objects draws each frame: a non-null fallen diamond from the engine
    	// takes over painting completely.
    	if(DragonsEmpireEngine.getInstance().getFallenDiamond() == null){
    		
	        if ( active ) {
	            // Screen position is world position minus camera; for example point x 300 with
	            // camX 100 draws at x 200.
	            gAnimDimond.render( c, point.getX() - Constant.CAMERA.getCamX(), point.getY() - Constant.CAMERA.getCamY(), 0, true );
	        }
	        else {
	        	gAnimFallenDimond.render( c, point.getX() - Constant.CAMERA.getCamX(), point.getY() - Constant.CAMERA.getCamY(), 0, false );	
	        }    	
    	}else{
    		DragonsEmpireEngine.getInstance().getFallenDiamond().paint(c, p);
    	}

    }

    public boolean isActive() {
        return active;
    }

    public void setActive( boolean active ) {
        this.active = active;
    }

    public int getX() {
        return point.getX();
    }

    public int getY() {
        return point.getY();
    }

    /**
     * Clearing the engine's fallen diamond returns painting to this object's own branch; active is
     * not restored here, so the fallen animation keeps showing until setActive(true) or reset
     * runs.
     */
    public void diamondOnPossision() {
        DragonsEmpireEngine.getInstance().setFallenDiamond(null);
        gAnimFallenDimond.reset();
    }

    public GAnim getgAnimFallenDimond() {
        return gAnimFallenDimond;
    }

}
