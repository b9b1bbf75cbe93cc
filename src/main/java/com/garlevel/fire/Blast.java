/*
 * Spawns a burst of short animations at random points inside a rectangle and starts each after its
 * own random delay. crateBlast must run first to size the per-blast arrays. paintBlast is called
 * once per frame: it starts a shared clock on its first call, then draws each blast once its delay
 * has passed and until its animation ends. isBunkerBlastOver reports when every animation in the
 * burst has finished.
 */
package com.garlevel.fire;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.util.Util;

public class Blast {

    private GTantra gTantraBlast;
    private int animIDBlast;
    private long holdTime = 0;
    private GAnim[] gAnimBlast;
    private int blastCount;
    private int[] randomX;
    private int[] randomY;
    private long[] randomTime;

    private boolean[] isBlast;

    public Blast(GTantra gTantra, int animIDBalst) {
        this.gTantraBlast = gTantra;
        this.animIDBlast = animIDBalst;
    }

    /**
     * Calling this again after painting has started clears the clock, so the new burst's delays
     * count from its next first paint.
     */
    public void crateBlast(int blastCount, int xStart, int yStart, int width, int height) {
        if (holdTime != 0) {
            reset();
        }
        this.blastCount = blastCount;
        gAnimBlast = new GAnim[this.blastCount];
        randomX = new int[this.blastCount];
        randomY = new int[this.blastCount];
        randomTime=new long[this.blastCount];
        isBlast=new boolean[this.blastCount];
        for (int i = 0; i < this.blastCount; i++) {
            gAnimBlast[i] = new GAnim(gTantraBlast, animIDBlast);
            // Subtracting 5 keeps points inside the area; e.g. with xStart 200 and width 100 the
            // offset comes from getRandomNumber(0, 95) and is then shifted by 200.
            randomX[i] = Util.getRandomNumber(0, width - 5) + xStart;
            randomY[i] = Util.getRandomNumber(0, height - 5) + yStart;
            randomTime[i]=Util.getRandomNumber(1000, 4000);
            
        }

    }

    
    public void paintBlast(Canvas canvas, Paint paint) {
        if (holdTime == 0) {
            holdTime = System.currentTimeMillis();
        }

        for (int i = 0 ; i<blastCount  ; i++) {
            // Once set, isBlast stays true, so a blast with delay 2500 ms draws on every paint
            // from 2.5 s after the first paint until its animation is over.
            if(System.currentTimeMillis() - holdTime> randomTime[i]){
                isBlast[i]=true;
            }
            if (isBlast[i]==true &&  !gAnimBlast[i].isAnimationOver()) {
                gAnimBlast[i].render(canvas, randomX[i]-Constant.CAMERA.getCamX(), randomY[i]-Constant.CAMERA.getCamY(), 0, false);
            }
        }
    }

    public boolean isBunkerBlastOver() {

            for (int i = 0; i < gAnimBlast.length; i++) {
                if (!gAnimBlast[i].isAnimationOver()) {
                    return false;
                }
            }
        
        return true;
    }

    private void reset() {
        holdTime = 0;
    }
}
