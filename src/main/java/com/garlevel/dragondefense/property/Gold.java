/*
 * Represents a gold tile at a point, holding a count of gold pieces. paint picks a sprite frame
 * from the count. setGoldCount changes the count by one step at a time and keeps the active flag
 * in line with it.
 */
package com.garlevel.dragondefense.property;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.Point;
import com.garlevel.gtantra.GTantra;

public class Gold {

    private int     goldTileId;
    private Point   point;
    private int     goldCount;
    private boolean activeTile = true;
    private GTantra                 gTantraGoldJuwel;

    /**
     * The tile starts active whatever count is given, even 0.
     */
    public Gold( int goldTileId, int goldCount, Point point ) {
        activeTile = true;
        this.goldTileId = goldTileId;
        this.goldCount = goldCount;
        this.point = point;

        gTantraGoldJuwel = DragonsEmpireEngine.getgTantraGoldAndJuwel();

    }

    public void load() {

    }

    public void update() {

    }

    public void unload() {

    }

    public void reset() {
        activeTile = true;
        // Reset restores a count of 1, not the count given to the constructor.
        goldCount = 1;
    }

    public void paint( Canvas c, Paint p ) {

        // Three or more pieces draw frame 9, one or two draw frame 10, and a count of 0 draws
        // nothing.
        if ( goldCount >= 3 ) {
            gTantraGoldJuwel.DrawFrame( c, 9, point.getX() - Constant.CAMERA.getCamX(), point.getY() - Constant.CAMERA.getCamY(), 0 );
        }
        else if ( goldCount == 2 ) {
            gTantraGoldJuwel.DrawFrame( c, 10, point.getX() - Constant.CAMERA.getCamX(), point.getY() - Constant.CAMERA.getCamY(), 0 );
        }
        else if ( goldCount == 1 ) {
            gTantraGoldJuwel.DrawFrame( c, 10, point.getX() - Constant.CAMERA.getCamX(), point.getY() - Constant.CAMERA.getCamY(), 0 );
        }
    }

    public Point getPoint() {
        return point;
    }

    public boolean isActiveTile() {
        return activeTile;
    }

    public void setPoint( Point point ) {
        this.point = point;
    }

    public int getGoldCount() {
        return goldCount;
    }

    // Only the sign of the argument matters: positive adds one, negative removes one
    public void setGoldCount( int goldCount ) {
        if ( goldCount > 0 ) {
            activeTile = true;
            this.goldCount++;
        }
        else if ( goldCount < 0 ) {
            this.goldCount--;
        }
        // The count never stays below 0: count 1 with a negative argument becomes 0 and the tile
        // turns inactive; count 0 with a negative argument goes to -1 and is set back to 0. A
        // positive argument on 0 gives 1 and reactivates the tile.
        if ( this.goldCount < 1 ) {
            this.goldCount = 0;
            activeTile = false;
        }
    }
   

}
