/*
 * Runs one dragon that damages every viking inside its attack radius, using one fixed attack
 * animation instead of aimed fire. load builds the animation group and registers this object as
 * listener on the walk, sit and attack animations. update runs a state machine each tick: turn
 * toward the spawn tile, walk there, sit, or chase and attack a viking. When the attack animation
 * ends, animationOver calls spikeDragonAttack, which fills two parallel vectors of hit vikings and
 * blast animations. paint draws those blasts and drops each pair once it finishes.
 */
package com.garlevel.dragondefense.defense.dragon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.AbilitiesOfCharecterManagement;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.util.Util;

import java.util.Vector;

public class SpikeDragon extends Dragon {

    /**
     * Parallel to vikingBlastEffect: element i is the blast drawn over viking i, so both vectors
     * must always be added to and removed from together.
     */
    private Vector<GAnim>   animBlast                = new Vector<GAnim>();
    
    public SpikeDragon(int x, int y, int dragonId) {
        super(x, y, dragonId);
    }

    public void load() {
        upgrate = 0;
        getFrameIds(dragonType);
        dragonAnimFireFrames = new int[]{DRAGON_FIRE_UP_FRAME, DRAGON_FIRE_UP_LEFT_FRAME, DRAGON_FIRE_LEFT_FRAME,
                DRAGON_FIRE_LEFT_DOWN_FRAME, DRAGON_FIRE_DOWN_FRAME, DRAGON_FIRE_UP_RIGHT_FRAME, DRAGON_FIRE_RIGHT_FRAME,
                DRAGON_FIRE_RIGHT_DOWN_FRAME };
        // Degrees covered by each walk direction; with 8 walk animations each direction spans 45
        // degrees.
        division_angles = (360 / dragonAnimWalk.length);

        gTantraDragon = getDragonTypeGTanra(dragonType);
        animGroupDragon = new GAnimGroup(gTantraDragon);
        // Size is read from one fixed frame rather than the current one, so it stays constant
        // while the animation changes.
        width = gTantraDragon.getFrameWidth(14);
        height = gTantraDragon.getFrameHeight(14);
        // Each walk animation and its variant 9 indices higher, which findSitingDiraction uses for
        // sitting, report back to this object.
        for (int i = 0; i < dragonAnimWalk.length; i++) {
            animGroupDragon.getAnim(dragonAnimWalk[i]).setAnimListener(this);
            animGroupDragon.getAnim(dragonAnimWalk[i] + 9).setAnimListener(this);
        }
        // Index 8 is the attack animation returned by
        // findCurrentAttackDragonDiractionAngleInsideCircle; without this listener animationOver
        // never fires for it and no damage is dealt.
        animGroupDragon.getAnim(8).setAnimListener(this);
        damage = AbilitiesOfCharecterManagement.getDragonDamage(dragonType);
        speed = getSpeed(dragonType);
        radiusLineOfSide = AbilitiesOfCharecterManagement.getDragonRadiusLineOfSide(dragonType);
        radiusLineOfAttaking = AbilitiesOfCharecterManagement.getDragonRadiusLineOfAttaking(dragonType);

        damage = AbilitiesOfCharecterManagement.getDragonDamage(dragonType);
        speed = getSpeed(dragonType);
        radiusLineOfSide = AbilitiesOfCharecterManagement.getDragonRadiusLineOfSide(dragonType);
        radiusLineOfAttaking = AbilitiesOfCharecterManagement.getDragonRadiusLineOfAttaking(dragonType);

        gAnimRingSilver = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 6);
        gAnimRingGold = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 3);
        // Starts on a random animation index; STATE_NOTHING leaves indices of 16 or more playing.
        dragonanimState = Util.getRandomNumber(11, 16);
    }

    public void paint(Canvas canvas, Paint paint) {
        // The health bar is shifted right by a quarter of the dragon's width and sized from the
        // dragon frame.
        Util.drawHelthDragonBar(canvas, x + (width >> 2) - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(),
                (width ), (height), helthRemaining, helthOrignal, paint);

        gTantraDragon.DrawFrame(canvas, DRAGON_SHADOW, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);
        
        animGroupDragon.getAnim(dragonanimState).render(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, true);

        // Blasts are drawn only while at least one hit viking is still pending; the flag is
        // cleared once the last pair is removed.
        if (isAnimationAttackOver) {
            for (int i = 0; i < vikingBlastEffect.size(); i++) {
                Viking viking = vikingBlastEffect.elementAt(i);
                GAnim gAnimBlast = animBlast.elementAt(i);
                // A pair is dropped when its blast has played out or its viking is gone or dead;
                // i-- keeps the loop on the element that slid into slot i.
                if (viking == null || gAnimBlast.isAnimationOver() || viking.isDieViking() || viking.getHelthRemaining() <= 0) {
                    vikingBlastEffect.removeElementAt(i);
                    animBlast.removeElementAt(i);
                    i--;
                    isAnimationAttackOver = !vikingBlastEffect.isEmpty();
                } else if (viking != null) {
                    // The blast is shifted up and left by a quarter of the viking's size.
                    gAnimBlast.render(canvas, viking.getX() - Constant.CAMERA.getCamX() - (viking.getWidth() >> 2), viking.getY()
                            - Constant.CAMERA.getCamY() - (viking.getHeight() >> 2),0 ,false);
                }
            }
        }
        if (upgrate>0) {
            // The ring's offset comes from the collision rectangle of the frame being shown, so it
            // follows the animation.
            posRing = gTantraDragon.getCollisionRect(animGroupDragon.getAnim(dragonanimState).getCurrentFrame(), posRing, 0);
            int dirId=dragonanimState%8;
            // The x offset is mirrored for some facings: below index 8 for directions 5, 6 and 7,
            // above 8 for directions 0, 6 and 7. For example index 14 gives 14 % 8 = 6 and is
            // mirrored, while 13 gives 5 and is not; index 8 is never mirrored.
            if (dragonanimState<8 && (dirId==5||dirId==6||dirId==7) ||  dragonanimState>8 && (dirId==0||dirId==6||dirId==7)) {
                posRing[0]= -(posRing[0]);
            }
        }
        // Upgrade level 1 shows the silver ring; any higher level shows the gold ring.
        if (upgrate==1) {
            gAnimRingSilver.render(canvas, x+ posRing[0] - Constant.CAMERA.getCamX(), y +posRing[1]- Constant.CAMERA.getCamY(),0,true);
        } else if (upgrate>1) {
            gAnimRingGold.render(canvas, x+ posRing[0] - Constant.CAMERA.getCamX(), y +posRing[1]- Constant.CAMERA.getCamY(),0,true);
        }
    }

    public void update() {
        // Direction and target search run before the state switch on every tick, so each state
        // sees a freshly chosen viking.
        setDragonDirection();
        findViking();  
        switch (state) {
        case STATE_ATTACK: // attacking
            if (viking != null) {
                // Facing is ignored while attacking; the single attack animation is always shown.
                dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
                // A viking at zero health is dropped and another is searched at once, while one
                // that is out of reach, dying, or leaves the walker finished sends the dragon
                // home.
                if (viking.getHelthRemaining() <= 0) {
                    lock = false;
                    viking = null;
                    findViking(); 
                } else if (!Util.isCollisionCircleWithRectangle(x, y, (radiusLineOfAttaking), viking.getX(), viking.getY()) || walker.isOver() || viking.getVikingState() == Viking.STATE_DIE_VIKING) {
                    lock = false;
                    viking = null;
                    setState(STATE_MOVE_TO_INITIAL_PLACE);
                } 
            } else {
                setState(STATE_MOVE_TO_INITIAL_PLACE);
                lock = false;
            }
            break;
        case STATE_MOVE_TO_INITIAL_PLACE: // going back
            // The walker is re-aimed at the spawn point on every tick; the dragon only starts
            // walking once its current angle equals the target angle.
            walker.init(x, y, xSpone, ySpone);
            dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
            dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
            if (dragonCurrentAngle == dragonTargetAngle) {
                setState(STATE_MOVE_TO_FINAL_PLACE);
            }
            lock = false;
            break;
        // Same turning step as going back, but a completed turn leads to the chase instead of the
        // walk home.
        case STATE_FIND_SPONIG_AND_VIKING:
            walker.init(x, y, xSpone, ySpone);
            dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
            dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
            if (dragonCurrentAngle == dragonTargetAngle) {
                setState(STATE_VIKING_CHASE);
            }
            break;
        case STATE_MOVE_TO_FINAL_PLACE: // walking
            if (walker.isOver()) {
                if (dragonCurrentAngle == dragonTargetAngle) {
                    // The dragon counts as home within a quarter tile on both axes; with 64-pixel
                    // tiles that is 16 pixels.
                    if ((Math.abs(x - xSpone) <= (DragonsEmpireEngine.mapInfo.getTileWidth() >> 2)) && (Math.abs(y - ySpone) <= (DragonsEmpireEngine.mapInfo.getTileHeight() >> 2))) {
                        isLockMovingDragon = false;
                        setState(STATE_NOTHING);
                        // Spawn coordinates are tile centres, so subtracting half a tile gives the
                        // tile corner the cursor sits on; if the cursor is there, this dragon
                        // becomes the selected one.
                        if ((xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1)) == Constant.CURSOR.getX()
                                && (ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1)) == Constant.CURSOR.getY()) {
                            DragonsEmpireEngine.getInstance().setDragon(this);
                            Constant.cursorId = 3;
                        }
                        dragonanimState = findSitingDiraction();
                    } else {
                        dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
                    }
                }
                lock = false;
            } else {
                // Each tick moves the walker by speed and copies its position, and the sitting
                // pose is chosen as soon as the path ends.
                walker.update(speed);
                setXPosition(walker.getX());
                setYPosition(walker.getY());
                if (walker.isOver()) {
                    dragonanimState = findSitingDiraction();
                }
            }
            break;
        case STATE_VIKING_CHASE: // chasing
            // Inside attack range the dragon turns toward the viking with the attack animation and
            // switches to attacking only once fully turned.
            if (Util.isCollisionCircleWithRectangle(x, y, (radiusLineOfAttaking), viking.getX(), viking.getY())
                    && viking.getVikingState() != Viking.STATE_DIE_VIKING) {
                dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
                dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
                if (dragonCurrentAngle == dragonTargetAngle) {
                    setState(STATE_ATTACK);
                }
            } else if (viking.getVikingState() != Viking.STATE_DIE_VIKING && viking.isActive()) {
                // Out of range, the walker's end point is moved to the viking's current position
                // each tick, so the path follows a moving target.
                walker.changeFinalLocation(viking.getX(), viking.getY());
                dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, walker.getFinalX(), walker.getFinalY());
                dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();

                walker.update(speed);
                setXPosition(walker.getX());
                setYPosition(walker.getY());
                // Reaching the end of the path without getting in range ends the chase and sends
                // the dragon home.
                if (walker.isOver()) {
                    setState(STATE_MOVE_TO_INITIAL_PLACE);
                    lock = false;
                }
            } else {
                lock = false;
                viking = null;
                findViking();
            }

            // Any branch above that left no viking sends the dragon home.
            if (viking == null) {
                setState(STATE_MOVE_TO_INITIAL_PLACE);
                lock = false;
            }

            break;
        case STATE_NOTHING: // sitting
            // Only indices below 16 are replaced with the sitting pose for the current angle.
            if (dragonanimState<16) {
            dragonanimState = findSitingDiraction();
            }
            // Being pushed outside the spawn tile's rectangle starts the walk back.
            if (!Util.isInRect((xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1)), (ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1)),
                    (DragonsEmpireEngine.mapInfo.getTileWidth()), (DragonsEmpireEngine.mapInfo.getTileHeight()), x, y)) {
                setState(STATE_MOVE_TO_FINAL_PLACE);
            }
            break;

        default:
            break;
        }

    }

    public int findCurrentWalkingDragonDiractionAngleInsideCircle() {
        // dragonCurrentAngle is an index into dragonAnimWalk, not a degree value.
        return dragonAnimWalk[dragonCurrentAngle];
    }

  
    public int findSitingDiraction() {
        return dragonAnimWalk[dragonCurrentAngle] + 9;
    }


    /**
     * Damages every viking whose position lies inside the attack radius, not just the current
     * target, and passes the negated damage as the health change.
     */
    private void spikeDragonAttack() {
        for (int i = 0; i < DragonsEmpireEngine.getInstance().getVikings().size(); i++) {
            Viking viking = (Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(i);
            if (Util.isCollisionCircleWithRectangle(x, y, (radiusLineOfAttaking), viking.getX(), viking.getY())) {
                viking.setHelthRemaining(-damage);
                vikingBlastEffect.addElement(viking);
                // A new blast animation is created per hit, so a viking hit twice before its blast
                // ends gets two pairs.
                animBlast.add(new GAnim(DragonsEmpireEngine.getgTantraBlast(), 3));
                isAnimationAttackOver = true;
            }
        }

    }

    @Override
    public void animationOver(GAnim gAnim) {
        // Damage is dealt once per completed attack animation, not per frame.
        if (gAnim.getAnimId() == findCurrentAttackDragonDiractionAngleInsideCircle()) {
            spikeDragonAttack();
        }
    }

	@Override
	public int findCurrentAttackDragonDiractionAngleInsideCircle() {
		return 8;
	}

    @Override
    public void frameChanged(GAnim gAnim) {

    }

}
