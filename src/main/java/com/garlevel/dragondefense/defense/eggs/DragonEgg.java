/*
 * Models an egg at a fixed map position whose construction value, starting at half of
 * HELTH_ORIGANAL_OF_EGG, is raised or lowered through setConstruction or setHelthRemaining. Each
 * change chooses an overlay animation: hatching on any gain, a blast at zero or below, and a
 * dragon spawn at the full value. animationOver turns the end of these animations into the
 * isEggBlast and isDragonSpone flags for callers to poll. update does nothing, so all changes come
 * from those calls and animation callbacks.
 */
package com.garlevel.dragondefense.defense.eggs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.adaptor.IEngineListener;
import com.garlevel.dragondefense.defense.wizard.Wizard;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;
import com.garlevel.helper.SoundManager;
import com.garlevel.ypositionar.YPositionar;

import java.util.Vector;

public class DragonEgg implements YPositionar, GAnimListener, IEngineListener {

    private GAnimGroup            animGroupEggEffect;

    private int                   x, y;

    private int                   height, width;

    private GTantra               gTantraEgg;

    private int                   eggType;
    
    public static final int HELTH_ORIGANAL_OF_EGG                   = 2000;

    public static final int          EGG_NEUTRAL_DRAGON              = 0;
    public static final int          EGG_ICE_DRAGON                  = 1;
    public static final int          EGG_EARTH_DRAGON                = 2;
    public static final int          EGG_FIRE_DRAGON                 = 3;
    public static final int          EGG_BLADE_DRAGON                = 4;
    public static final int          EGG_ROLLER_DRAGON                = 5;
    public static final int          EGG_SPIKE_DRAGON                = 6;

    public static final int          ANIME_EGG_SPONE                 = 3;
    public static final int          ANIME_EGG_HACHING               = 4;
    public static final int          ANIME_DRAGON_SPONE              = 2;
    public static final int          ANIME_EGG_BLAST                 = 5;

    /**
     * Static, so it is shared by all eggs: after one egg plays the hatch sound, no egg plays it
     * again until some egg's load runs and resets it.
     */
    private static boolean          eggBreakingSoundApply                    = true;

    /**
     * Starts at 1000, so 1000 more points of gain reach the 2000 hatch threshold.
     */
    private int                   construction                             = 1000;

    private int                   eggFrameId;
    private int                   animState                                = ANIME_EGG_SPONE;

    private boolean               isEggBlast                               = false;
    private boolean               isHachingEffect                          = false;
    private boolean               isDragonSpone                            = false;
    public static boolean isBladeDragonEggUnlock;
    public static boolean isRollerDragonEggUnlock;
    public static boolean isSpikeDragonEggUnlock;
    
    /**
     * Raw vector that only grows; setWizard appends without checking for duplicates.
     */
    private Vector                 wizard                                   = new Vector<Wizard>();

    public DragonEgg(int x, int y, int eggId) {
        this.x = x;
        this.y = y;
        this.eggType = eggId;
        gTantraEgg = DragonsEmpireEngine.getgTantraWizardAndEgg();
        eggFrameId = getEggFrameId(eggId);
        load();
    }

    public void load() {
        // Rearms the shared hatch sound for every egg, not only this one.
        eggBreakingSoundApply=true;
        animGroupEggEffect = new GAnimGroup(gTantraEgg);

        // All four effect animations report to this object so their ends can set the blast and
        // spawn flags.
        animGroupEggEffect.getAnim(ANIME_DRAGON_SPONE).setAnimListener(this);
        animGroupEggEffect.getAnim(ANIME_EGG_SPONE).setAnimListener(this);
        animGroupEggEffect.getAnim(ANIME_EGG_HACHING).setAnimListener(this);
        animGroupEggEffect.getAnim(ANIME_EGG_BLAST).setAnimListener(this);

        height = gTantraEgg.getFrameHeight(eggFrameId);
        width = gTantraEgg.getFrameWidth(eggFrameId);
    }

    public void unload() {

    }

    public void reset() {
        // Restores only the construction value; animation state and blast or spawn flags keep
        // their values.
        construction = 1000;
    }

    
    public void update() {

    }

    public void paint(Canvas canvas, Paint paint) {
        paint.setColor(Color.BLUE);
        gTantraEgg.DrawFrame(canvas, eggFrameId, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);
        if (isHachingEffect) {
            // The overlay plays on top of the egg frame, and only while an effect is active.
            animGroupEggEffect.getAnim(animState).render(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, true);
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

    public int getConstruction() {
        return construction;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * The argument is a change, not a new value. From 1000, +600 gives 1600 and shows hatching,
     * and another +400 gives 2000 and shows the dragon spawn. -1000 gives 0 and shows the blast,
     * while a loss that stays above zero changes no animation.
     */
    public void setConstruction(int helth) {
        if (helth > 0) {
            isHachingEffect = true;
            animState = ANIME_EGG_HACHING;
        }

        helth = construction + helth;
        construction = helth;

        // Threshold checks run after the addition and override the hatching state set for positive
        // input.
        if (helth <= 0) {
            isHachingEffect = true;
            animState = ANIME_EGG_BLAST;
        } else if (helth >= HELTH_ORIGANAL_OF_EGG) {
            if(eggBreakingSoundApply){
                SoundManager.getInstance().playSound(6);
                eggBreakingSoundApply=false;
            }
            isHachingEffect = true;
            animState = ANIME_DRAGON_SPONE;
        }
    }

    public int getEggType() {
        return eggType;
    }

    public void setEggType(int eggType) {
        this.eggType = eggType;
    }

    @Override
    public void animationOver(GAnim gAnim) {
        // Hatching only hides the overlay, but the blast and spawn animations leave flags set,
        // which callers read through isEggBlast and isDragonSpone.
        if (gAnim.getAnimId() == ANIME_EGG_HACHING) {
            isHachingEffect = false;
        }else if (gAnim.getAnimId() == ANIME_EGG_BLAST) {
            isEggBlast = true;
        }else if (gAnim.getAnimId() == ANIME_DRAGON_SPONE) {
        	 // A spawned dragon also counts as a blast, so callers checking only isEggBlast treat
        	 // both outcomes alike.
        	 isEggBlast = true;
             isDragonSpone = true;
        }else{
            if (gAnim.getAnimId() == ANIME_EGG_SPONE) {
            }
        }
    }

    public boolean isEggBlast() {
        return isEggBlast;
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
        return height;
    }

    @Override
    public void setHelthRemaining(int helth) {
        // Health calls route through setConstruction, so damage and repair both change the same
        // value and run the same threshold checks.
        setConstruction(helth);
    }

    @Override
    public int getHelthRemaining() {
        return getConstruction();
    }

    @Override
    public void frameChanged(GAnim gAnim) {

    }

    public void setWizard(Wizard wizard) {
        this.wizard.addElement(wizard);
    }

    public Vector getWizard() {
        return wizard;
    }

    public boolean isDragonSpone() {
        return isDragonSpone;
    }
    
    public int getEggFrameId(int eggId) {
        // Any id not listed below falls back to frame 16.
        int frameId = 16;
        switch (eggId) {

        case EGG_FIRE_DRAGON:
            frameId = 15;
            break;
        case EGG_ICE_DRAGON:
            frameId = 13;
            break;
        case EGG_NEUTRAL_DRAGON:
            frameId = 14;
            break;
        case EGG_ROLLER_DRAGON:
            frameId = 63;
            break;
        case EGG_SPIKE_DRAGON:
            frameId = 61;
            break;
        case EGG_BLADE_DRAGON:
            frameId = 62;
            break;
        default:
            break;
        }
        return frameId;
    }

}
