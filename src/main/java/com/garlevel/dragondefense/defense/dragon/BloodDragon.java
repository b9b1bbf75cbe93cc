/*
 * Drives a dragon that fights one locked viking. update runs the same chase, attack, return and
 * sit state machine as BladeDragon, but the attack state only keeps the dragon turned toward its
 * target. Damage is dealt in frameChanged whenever a playing animation reaches one of the fire
 * frames, and each hit is queued in the inherited vikingBlastEffect list. paint plays one shared
 * blast animation over the queued vikings, draws the health bar, shadow and upgrade ring, and on
 * certain level help steps draws an arrow. A static counter rotates that arrow among dragons, and
 * load must run before anything else.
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

public class BloodDragon extends Dragon {
    /**
     * Set when a fire frame deals damage; paint clears it whenever the dragon has an upgrade.
     */
    private boolean isFire = false;
    
    /**
     * Because this field is static, one counter is shared by every BloodDragon. Each paint call
     * that passes the help-step check increments it, and its value picks which dragon gets the
     * arrow.
     */
    protected static int dragonCounterForLevel_2_and_3 = 0;

    public BloodDragon(int x, int y, int dragontype) {
        super(x, y, dragontype);
    }

    @Override
    public void load() {
        upgrate = 0;
        getFrameIds(dragonType);
        dragonAnimFireFrames = new int[]{DRAGON_FIRE_UP_FRAME,
                DRAGON_FIRE_UP_LEFT_FRAME,
                DRAGON_FIRE_LEFT_FRAME,
                DRAGON_FIRE_LEFT_DOWN_FRAME,
                DRAGON_FIRE_DOWN_FRAME,
                DRAGON_FIRE_UP_RIGHT_FRAME,
                DRAGON_FIRE_RIGHT_FRAME,
                DRAGON_FIRE_RIGHT_DOWN_FRAME};
        division_angles = 360 / dragonAnimWalk.length;
        gTantraDragon = getDragonTypeGTanra(dragonType);
        animGroupDragon = new GAnimGroup(gTantraDragon);
        width = gTantraDragon.getFrameWidth(14);
        height = gTantraDragon.getFrameHeight(14);
        // Listeners are registered on each walking animation and on the animations 8 and 16 ids
        // higher, plus 26 and 34 higher for DRAGON_TYPE_FIRE. This lets frameChanged see their
        // frames and catch fire frames.
        for (int i = 0; i < dragonAnimWalk.length; i++) {
            animGroupDragon.getAnim(dragonAnimWalk[i]).setAnimListener(this);
            animGroupDragon.getAnim(dragonAnimWalk[i] + 8).setAnimListener(this);
            animGroupDragon.getAnim(dragonAnimWalk[i] + 16).setAnimListener(this);
            if (dragonType == DRAGON_TYPE_FIRE) {
                animGroupDragon.getAnim(dragonAnimWalk[i] + 26).setAnimListener(this);
                animGroupDragon.getAnim(dragonAnimWalk[i] + 34).setAnimListener(this);
            }

        }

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
        
        // The dragon starts on a randomly chosen animation from this range.
        dragonanimState = Util.getRandomNumber(18, 23);
        
    }

    @Override
    public void paint(Canvas c, Paint p) {
        Util.drawHelthDragonBar(c, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), width, height, helthRemaining, helthOrignal, p);
        gTantraDragon.DrawFrame(c, DRAGON_SHADOW, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);

        animGroupDragon.getAnim(dragonanimState).render(c, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, true);

        if (isAnimationAttackOver) {
            // Each queued viking gets the blast drawn over it, shifted up and left by a quarter of
            // the viking's width and height.
            for (int i = 0; i < vikingBlastEffect.size(); i++) {
                Viking viking = vikingBlastEffect.elementAt(i);

                animGroupDragon.getAnim(ANIM_EFFECTS_FIRE_BLAST).render(c, viking.getX() - Constant.CAMERA.getCamX() - (viking.getWidth() >> 2),
                        viking.getY() - Constant.CAMERA.getCamY() - (viking.getHeight() >> 2), 0, false);
                // All entries share the single ANIM_EFFECTS_FIRE_BLAST animation. When it ends,
                // the current entry is dropped, i steps back to the element that shifted in, and
                // the animation is reset so the next entry starts it from the beginning.
                if (animGroupDragon.getAnim(ANIM_EFFECTS_FIRE_BLAST).isAnimationOver()) {
                    vikingBlastEffect.removeElementAt(i);
                    i--;
                    animGroupDragon.getAnim(ANIM_EFFECTS_FIRE_BLAST).reset();
                }
            }
        }

        // The ring anchor comes from the current frame's collision rectangle; its x offset is
        // negated for states above 15 whose direction id is 5, 6 or 7.
        if (upgrate > 0) {
            posRing = gTantraDragon.getCollisionRect(animGroupDragon.getAnim(dragonanimState).getCurrentFrame(), posRing, 0);
            int dirId = dragonanimState % 8;
            if (dragonanimState > 15 && (dirId == 5 || dirId == 6 || dirId == 7)) {
                posRing[0] = -posRing[0];
            }
            isFire = false;
        }
        // One upgrade shows the silver ring and two or more show the gold ring.
        if (upgrate == 1) {
            gAnimRingSilver.render(c, x + posRing[0] - Constant.CAMERA.getCamX(), y + posRing[1] - Constant.CAMERA.getCamY(), 0, true);
        } else if (upgrate > 1) {
            gAnimRingGold.render(c, x + posRing[0] - Constant.CAMERA.getCamX(), y + posRing[1] - Constant.CAMERA.getCamY(), 0, true);
        }
        
        // The arrow is considered only on level 1 at help step 2 or level 2 at help step 11. It
        // also needs either no selected dragon or a selected dragon whose isPowerUpdate is false.
        if(((Constant.CURRENT_LEVEL_ID == 1 && Elixer.HELP_ELIXER0_AND_RING10 == 2) 
        		|| (Constant.CURRENT_LEVEL_ID == 2 && Elixer.HELP_ELIXER0_AND_RING10 == 11))
        		&& ((DragonsEmpireEngine.getInstance().getDragon()!= null && !DragonsEmpireEngine.getInstance().getDragon().isPowerUpdate())||
        				(DragonsEmpireEngine.getInstance().getDragon()== null))){
        	// With one dragon, the arrow is always drawn. With three dragons painted in the same
        	// order each frame, the counter reads 0, 1, 2, then 3, 4, 5, so only the first painted
        	// dragon matches the modulo test.
        	if(DragonsEmpireEngine.getInstance().getDragons().size() == 1 || 
                	dragonCounterForLevel_2_and_3%DragonsEmpireEngine.getInstance().getDragons().size() == 0){
	        	DragonsEmpireEngine.getInstance().getgAnimArrow().render(c, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, true);
	        }
        	dragonCounterForLevel_2_and_3++;
        }
    }

    @Override
    public void update() {
        setDragonDirection();
        findViking();
        switch (state) {
            case STATE_ATTACK:

                if (viking == null) {
                    setState(STATE_MOVE_TO_INITIAL_PLACE);
                    lock = false;
                    break;
                }
                // The target angle is recomputed on every attack tick, so the dragon keeps turning
                // toward a moving viking; this state deals no damage itself.
                dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, (viking.getX()), (viking.getY()));
                dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
                // A killed target is cleared and a new search runs while the dragon stays in
                // STATE_ATTACK. If none is found, the null check above sends it home on the next
                // tick.
                if (viking.getHelthRemaining() <= 0) {
                    lock = false;
                    viking = null;
                    findViking();
                    break;
                } else if (!Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY()) || walker.isOver() || viking.getVikingState() == Viking.STATE_DIE_VIKING)//if viking out of line of attacking
                {
                    lock = false;
                    viking = null;
                    setState(STATE_MOVE_TO_INITIAL_PLACE);
                }

                break;
            case STATE_VIKING_CHASE:
                // viking is read here without a null check, so chasing needs a target on entry. In
                // range, the dragon turns, and attack begins once the current angle equals the
                // target angle.
                if (Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY()) && viking.getVikingState() != Viking.STATE_DIE_VIKING) {
                    dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
                    dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
                    if (dragonCurrentAngle == dragonTargetAngle) {
                        setState(STATE_ATTACK);
                    }
                } else if (viking.getVikingState() != Viking.STATE_DIE_VIKING && viking.isActive()) {

                    // The walker's goal follows the viking's current position on every tick.
                    walker.changeFinalLocation(viking.getX(), viking.getY());
                    dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, walker.getFinalX(), walker.getFinalY());
                    dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
                    walker.update(speed);
                    setXPosition(walker.getX());
                    setYPosition(walker.getY());
                    // Reaching the end of the path while still out of range ends the chase.
                    if (walker.isOver()) {
                        setState(STATE_MOVE_TO_INITIAL_PLACE);
                        lock = false;
                    }
                } else {
                    lock = false;
                    viking = null;
                    findViking();
                }
                if (viking == null) {
                    setState(STATE_MOVE_TO_INITIAL_PLACE);
                    lock = false;
                }
                break;
            case STATE_NOTHING:
                // States below 16 are swapped for the sitting animation of the current direction.
                if (dragonanimState < 16) {
                    dragonanimState = findSitingDiraction();
                }
                // Home is one tile centred on the spawn point; leaving it triggers the walk back.
                if (!Util.isInRect(xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1), DragonsEmpireEngine.mapInfo.getTileWidth(), DragonsEmpireEngine.mapInfo.getTileHeight(), x, y)) {
                    setState(STATE_MOVE_TO_FINAL_PLACE);
                }
                break;
            case STATE_MOVE_TO_INITIAL_PLACE:
                // The walker is restarted from the current position on every tick while turning,
                // so the walk home begins where the turn ends.
                walker.init(x, y, xSpone, ySpone);
                dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
                dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
                if (dragonCurrentAngle == dragonTargetAngle) {
                    setState(STATE_MOVE_TO_FINAL_PLACE);
                }
                lock = false;
                break;
            case STATE_MOVE_TO_FINAL_PLACE:
                if (walker.isOver()) {
                    // On level 0, waveReadyState is advanced from 3 to 4 when a walk home
                    // finishes; since only the value 3 is advanced, this happens once per reaching
                    // that value.
                    if (Constant.CURRENT_LEVEL_ID == 0 && DragonsEmpireEngine.getInstance().waveReadyState == 3) {
                        DragonsEmpireEngine.getInstance().waveReadyState++;
                    }
                    if (dragonCurrentAngle == dragonTargetAngle) {
                        // Arrival needs the dragon to be within a quarter tile of spawn on both
                        // axes; with 64-pixel tiles that is 16 pixels.
                        if (Math.abs(x - xSpone) <= (DragonsEmpireEngine.mapInfo.getTileWidth() >> 2) && Math.abs(y - ySpone) <= (DragonsEmpireEngine.mapInfo.getTileHeight() >> 2)) {
                            isLockMovingDragon = false;
                            setState(STATE_NOTHING);
                            // If the cursor sits on the spawn tile's top-left corner, the dragon
                            // becomes the engine's selected dragon when it settles.
                            if ((xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1)) == Constant.CURSOR.getX() && (ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1)) == Constant.CURSOR.getY()) {
                                DragonsEmpireEngine.getInstance().setDragon(this);
                                Constant.cursorId = 3;
                            }
                            dragonanimState = findSitingDiraction();
                        } else {
                            // The dragon faces its target but is outside the quarter-tile window,
                            // so it keeps the walking animation.
                            dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
                        }
                    }
                    lock = false;
                } else {
                    // Until the walker is done, the dragon copies the walker's position after each
                    // step of speed.
                    walker.update(speed);
                    setXPosition(walker.getX());
                    setYPosition(walker.getY());
                    if (walker.isOver()) {
                        dragonanimState = findSitingDiraction();
                    }
                }

                break;
            case STATE_FIND_SPONIG_AND_VIKING:
                // turn towards the spawn point, then go back to chasing
                walker.init(x, y, xSpone, ySpone);
                dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
                dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
                if (dragonCurrentAngle == dragonTargetAngle) {
                    setState(STATE_VIKING_CHASE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void animationOver(GAnim anim) {

    }

    @Override
    public void frameChanged(GAnim anim) {
        // Each frame change is compared with every fire frame id. On a match, collision rectangle
        // 1 of that frame is stored in pos and one hit is dealt, so each arrival at a fire frame
        // damages the target once.
        for (int i = dragonAnimFireFrames.length - 1; i >= 0; i--) {
            if (anim.getCurrentFrame() == dragonAnimFireFrames[i]) {
                pos = gTantraDragon.getCollisionRect(dragonAnimFireFrames[i], pos, 1);
                neutralDragonAttack();
                isFire = true;
            }
        }

    }

    private void neutralDragonAttack() {
        // No hit when there is no target or it is in STATE_DIE_VIKING. Each hit adds one vikingBlastEffect
        // entry for paint to animate.
        if (viking != null && viking.getVikingState() != Viking.STATE_DIE_VIKING) {
            viking.setHelthRemaining(-damage);
            vikingBlastEffect.addElement(viking);
            isAnimationAttackOver = true;
        }
    }
}
