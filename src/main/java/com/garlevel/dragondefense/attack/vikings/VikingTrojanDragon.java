/*
 * Drives a viking that walks to the gold and explodes there instead of fighting. On arrival,
 * update plays sound 17, switches to STATE_DIE_VIKING and creates a big blast with this object as
 * its listener. setRandamBlast, reached through IBlastListener, adds small random blasts two per
 * call until ten exist, and setBlastEnd flags the viking for removal only once all ten have been
 * made. paint draws the body until the first small blasts appear, then in the die state draws the
 * blasts until their animations finish.
 */
package com.garlevel.dragondefense.attack.vikings;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.blast.BigWithSmallRandamBlast;
import com.garlevel.blast.BlastRandamSmall;
import com.garlevel.blast.IBlastListener;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.FanceTile;
import com.garlevel.gtantra.GAnim;
import com.garlevel.helper.SoundManager;
import com.garlevel.util.Util;

import java.util.Vector;

public class VikingTrojanDragon implements IVikingTypeListener , IBlastListener{

    public static final int maxSmallBlast = 10;

    BigWithSmallRandamBlast bigBlast;
    /**
     * Holds the small blasts still playing; paint removes each one once its animation is over.
     */
    Vector blastRandam = new Vector();
    boolean isBigBlastAdd = false;
    Viking viking ;

    /**
     * Counts the small blasts created. At one or more, paint hides the viking body; at
     * maxSmallBlast, creation stops and removal is allowed.
     */
    private int counterSmallBlast = 0;

    public VikingTrojanDragon(Viking viking){
        this.viking = viking;
    }

    public void paint(Canvas canvas, Paint paint) {
        Util.drawHelthEnemyBar(canvas, (viking.x - Constant.CAMERA.getCamX()),
                (viking.y - Constant.CAMERA.getCamY()), viking.getWidth(),
                viking.getHeight(), viking.helthRemaining,
                viking.totalHelthOfCharacter, paint);
        paint.setColor(0xFFF0F0FF);
        // The body disappears as soon as the first small blasts are created.
        if(counterSmallBlast < 1) {
            viking.animGroupViking.getAnim(viking.animStateId).render(canvas, viking.x - Constant.CAMERA.getCamX(),
                    viking.y - Constant.CAMERA.getCamY(), 0, true);
        }
        if(viking.vikingState == Viking.STATE_DIE_VIKING){

            // Creates the big blast if STATE_DIE_VIKING was reached without update making one.
            // isBigBlastAdd stays true after bigBlast is cleared, so it is never made twice.
            if(bigBlast == null && !isBigBlastAdd){
                bigBlast = new BigWithSmallRandamBlast(viking.x,viking.y - (viking.getHeight() >>2), DragonsEmpireEngine.getgTantraBlast());
                bigBlast.setBlastListener(this);
                isBigBlastAdd = true;
            }

            if(isBigBlastAdd && bigBlast != null){
                bigBlast.paint(canvas,paint);
                if(bigBlast.getAnimBlastBig().isAnimationOver())
                    bigBlast = null;
            }
            // Iterating backwards lets finished blasts be removed without shifting the ones not
            // yet visited.
            for(int i = blastRandam.size()-1; i>= 0;i--){
                ((BlastRandamSmall)blastRandam.elementAt(i)).paint(canvas,paint);
                if(((BlastRandamSmall)blastRandam.elementAt(i)).getAnimBlastSmall().isAnimationOver()){
                    blastRandam.removeElementAt(i);
                }
            }
        }
    }

    public void update() {
        viking.setVikingDirection();
        // Only gold search and the walk to gold are handled. In any other state, update just sets
        // the direction and copies the walker position.
        switch (viking.vikingState) {
            case Viking.STATE_FIND_GOLD:
                viking.findGold();
                break;
            case Viking.STATE_GO_TO_GOLD:
                FanceTile fanceTile = DragonsEmpireEngine.getInstance()
                        .getFanceTile();
                if (Util.isInRect(fanceTile.getX(), fanceTile.getY(),
                        fanceTile.getWidth(), fanceTile.getHeight(),
                        viking.x, viking.y)) {
                    viking.isActive = true;
                }
                viking.walker.update(viking.speed);

                if (viking.walker.isOver()) {

                    SoundManager.getInstance().playSound(17);

                    viking.setVikingState(Viking.STATE_DIE_VIKING);

                    bigBlast = new BigWithSmallRandamBlast(viking.x, viking.y, DragonsEmpireEngine.getgTantraBlast());
                    bigBlast.setBlastListener(this);
                    isBigBlastAdd = true;
                    // The viking stays where it exploded
                    return;
                }
                break;
        }

        viking.x = viking.walker.getX();
        viking.y = viking.walker.getY();
    }

    @Override
    public void animationOver(GAnim anim) {

    }

    @Override
    public void frameChanged(GAnim anim) {

    }

    @Override
    public void setRandamBlast() {
        // The limit is checked once per call, so each call adds both blasts. From zero the counter
        // goes 2, 4, 6, 8, 10 over five calls, and later calls add nothing.
        if(counterSmallBlast < maxSmallBlast) {
            for (int i = 0; i < 2; i++) {
                BlastRandamSmall randamSmall = new BlastRandamSmall(viking.x - (viking.getWidth()>>1) + Util
                        .getRandomNumber(0, viking.getWidth()), viking.y + (viking.getHeight()>>1) - Util
                        .getRandomNumber(0, viking.getHeight()), DragonsEmpireEngine.getgTantraBlast());
                randamSmall.setBlastListener(this);
                blastRandam.addElement(randamSmall);
                counterSmallBlast ++;
            }
        }
    }

    @Override
    public void setBlastEnd() {
        // Only ends the viking after all small blasts have been created; an end reported earlier
        // has no effect.
        if(counterSmallBlast >= maxSmallBlast) {
            viking.isDieViking = true;
        }
    }
}
