/*
 * Holds up to ten nearby vikings at a point for WAIT_TIME updates. Each update it catches eligible
 * vikings within radiusAttract that are not already flagged, flags them, points their walkers at
 * the stopper and keeps them in its own list. Held vikings move along those walkers at speed 3 and
 * are dropped once dead. When time runs out, reset releases them and sets them back to searching.
 * paint draws a line to each held viking, the stopper animation and a bar of the time left.
 */
package com.garlevel.dragondefense.powers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.Point;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.gtantra.GAnim;
import com.garlevel.helper.SoundManager;
import com.garlevel.util.Util;

import java.util.Vector;

public class StoperPower
{
    private int x;
    private int y;
    /**
     * Lifetime in updates; also the full value of the time bar.
     */
    private static int WAIT_TIME = 300;
    private int waitCounter;
    /**
     * Starts even, so the animation shows until blinking begins.
     */
    private int blikCounter = 2;
    private int noOfEnemyStop = 0;
    private static final int MAX_STOP_ENEMY = 10;
    Vector vikings = new Vector();
    private int radiusAttract = 40;
	private int radiusStop = 20;
	private int YPADDING = 15;
	private boolean isActive;
	private GAnim ganimStoper;

	public boolean isActive() {
		return isActive;
	}

	public StoperPower(int x, int y, GAnim ganimStoper)
	{
		this.x=x;
		this.y=y;
		
		this.ganimStoper = ganimStoper;
		isActive = true;
		this.radiusAttract = Constant.portSingleValueOnTile(radiusAttract);
		this.radiusStop = Constant.portSingleValueOnTile(radiusStop);
		// The radii and padding are scaled by the tile port; lines to held vikings start YPADDING
		// above the stopper.
		YPADDING = Constant.portSingleValueOnTile(YPADDING);
		SoundManager.getInstance().playSound(SoundManager.SOUND_STOPER_POWER);

	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void reset()
    {
    	waitCounter = 0;
    	blikCounter = 2;
    	noOfEnemyStop = 0;
    	isActive = false;
    	for (int i = vikings.size()-1; i >= 0; i--) {
    		Viking viking = (Viking) vikings.elementAt(i);
			viking.setIsEffectedByStoperPower(false);
			// Vikings heading home go back to finding home; all others go back to finding gold.
			if(viking.getVikingState() == Viking.STATE_GO_TO_HOME ||
					viking.getVikingState() == Viking.STATE_FIND_HOME){
				viking.setVikingState(Viking.STATE_FIND_HOME);
			}
			else{
				viking.setVikingState(Viking.STATE_FIND_GOLD);			
			}
		}
    	
    }
    
    public void paint(Canvas canvas, Paint paint)
    {
        // blink during the last frames before the power ends
        if (waitCounter > (WAIT_TIME - 7))
        {
            // Counts once per paint, so in the last 7 updates the animation toggles on every paint
            // call.
            blikCounter++;
        }
        for (int i = vikings.size()-1; i >= 0; i--) {
			Viking viking = (Viking) vikings.elementAt(i);
			paint.setColor(0xFF00D5D5);
			canvas.drawLine(x - Constant.CAMERA.getCamX(), y - YPADDING
					- Constant.CAMERA.getCamY(), viking.getX() - Constant.CAMERA.getCamX(), viking.getY()
					- Constant.CAMERA.getCamY(), paint);
		}
        if (blikCounter % 2 == 0) {
					ganimStoper.render(canvas, x
							- Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, true);
        }
        // The bar shows WAIT_TIME - waitCounter out of WAIT_TIME: after 150 updates it is half
        // full.
        Util.drawHelthPowerBar(canvas, x - Constant.CAMERA.getCamX(), y
				- Constant.CAMERA.getCamY(), ganimStoper.getCurrentFrameWidth(),
				ganimStoper.getCurrentFrameHeight(), (WAIT_TIME - waitCounter), WAIT_TIME, paint);
    }

    public void update()
    {
        waitCounter++;
        for (int i = 0; i < vikings.size(); i++) {
			Viking viking = (Viking) vikings.elementAt(i);
			if(!viking.getWalker().isOver())
			{
				viking.getWalker().update(3);
				viking.setX(viking.getWalker().getX());
				viking.setY(viking.getWalker().getY());
			}
			if(viking.getVikingState() == Viking.STATE_DIE_VIKING)
			{
				vikings.removeElement(viking);
				// Step back after the removal so the element shifted into slot i is not skipped.
				i--;
			}
		}
        if (waitCounter >= WAIT_TIME)
        {
            // Reset runs on the 300th update, and no new vikings are caught on that update.
            reset();
        } 
        else {
			// noOfEnemyStop counts catches over the whole lifetime, so removing a dead viking does
			// not free a slot for another.
			for (int i = (DragonsEmpireEngine.getInstance().getVikings()
					.size() - 1); (i >= 0 && noOfEnemyStop < MAX_STOP_ENEMY); i--) {
				Viking viking = (Viking) 
						DragonsEmpireEngine.getInstance().getVikings().elementAt(i);
				if (!viking.isEffectedByStoperPower()
						&& Util.isCollisionCircleWithRectangle(x, y, radiusAttract,
								viking.getX(), viking.getY())) {
					// Catapults, Trojan dragons and inactive vikings are never caught.
					if(viking.getVikingType() != Viking.VIKING_TYPE_CATAPULT && viking.getVikingType() != Viking.VIKING_TYPE_TROJAN_DRAGON  && viking.isActive() ){
						viking.setIsEffectedByStoperPower(true);					
						// pull the viking toward the stopper
						Point p = viking
								.getWalker()
								.getXInBitWeenLine(viking.getX(), viking.getY(), x, y, 50, 1);
						// With no point returned, the walker keeps its old path, but the viking is
						// still held.
						if(p!=null){
							viking.getWalker().init(viking.getX(),	viking.getY(), p.getX(), p.getY());
						}
						vikings.addElement(viking);
						noOfEnemyStop++;
					}
				}

			}
		}
        
    }

}
