/*
 * Drives one pike-man viking through the Viking object it wraps. paint draws it; update advances
 * its projectiles, timed effects and state machine once per tick; the GAnim callbacks end its life
 * and launch projectiles. Projectiles are ParabolicArchar objects kept in viking.archar:
 * frameChanged adds one on each fire frame, update moves them and applies damage when they finish,
 * and paint draws them. The state machine walks to gold or a fallen-gold target, attacks locked
 * objects, and heads home once it holds fallen gold. All state lives on the shared Viking, and a
 * full update ends by copying the walker position back to x and y.
 */
package com.garlevel.dragondefense.attack.vikings;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.FanceTile;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.dragondefense.defense.wizard.Wizard;
import com.garlevel.dragondefense.property.FallenGold;
import com.garlevel.gtantra.GAnim;
import com.garlevel.util.Util;

/**
 * Holds no state of its own, so every change it makes lands on the wrapped Viking and is visible
 * to any code holding that Viking.
 */
public class VikingPikeMan implements IVikingTypeListener {

    private Viking viking;

    public VikingPikeMan(Viking viking) {

        this.viking = viking;

    }

    public void paint(Canvas canvas, Paint paint) {
        // The health bar is drawn before any frame. Every draw call subtracts the camera offset
        // from the viking position to turn world coordinates into screen coordinates.
        Util.drawHelthEnemyBar(canvas, (viking.x - Constant.CAMERA.getCamX()), (viking.y - Constant.CAMERA.getCamY()), viking.getWidth(),
                viking.getHeight(), viking.helthRemaining, viking.totalHelthOfCharacter, paint);
        paint.setColor(0xFFF0F0FF);

        viking.gTantraViking.DrawFrame(canvas, viking.VIKING_SHADOW, viking.x - Constant.CAMERA.getCamX(), viking.y
                - Constant.CAMERA.getCamY(), 0);

        // While the stopper power holds, only frame 0 is drawn, so the walk animation and
        // projectiles are hidden. STATE_DIE_VIKING is excluded and takes the normal drawing path.
        if (viking.isEffectedByStoperPower && viking.vikingState != Viking.STATE_DIE_VIKING) {
            viking.gTantraViking.DrawFrame(canvas, 0, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
        } else {
            if (viking.isDrumerEffect) {
                viking.gTantraViking.DrawFrame(canvas, viking.VIKING_SHADOW_EFFECTED_BY_DRUMER, viking.x - Constant.CAMERA.getCamX(), viking.y
                        - Constant.CAMERA.getCamY(), 0);
            }

            // Under the isEffected effect the viking is drawn as a still frame 0 with a frame from
            // the ice dragon sheet over it. Its projectiles are not drawn until the effect ends.
            if (viking.isEffected && viking.vikingState != Viking.STATE_DIE_VIKING) {
                viking.gTantraViking.DrawFrame(canvas, 0, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
                DragonsEmpireEngine.getInstance().getgTantraIceDragon()
                        .DrawFrame(canvas, Dragon.FIRE_AFTER_BLAST_FRAM, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
            } else {
                // Projectiles are painted before the body animation, so the viking is drawn over
                // them.
                for (int i = 0; i < viking.archar.size(); i++) {
                    ParabolicArchar parabolicArchar = (ParabolicArchar) viking.archar.elementAt(i);
                    parabolicArchar.paint(canvas, paint);
                }
                viking.animGroupViking.getAnim(viking.animStateId).render(canvas, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(),
                        0, true);
                // The hit effect (anim 16) plays once per hit in STATE_ATTACK. Resetting it when it
                // ends lets the next hit replay it from the start.
                if (viking.vikingState == Viking.STATE_ATTACK && viking.isEffectBlod) {
                    viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).render(canvas, viking.xHitBlod - Constant.CAMERA.getCamX(),
                            viking.yHitBlod - Constant.CAMERA.getCamY(), 0, false);
                    if (viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).isAnimationOver()) {
                        viking.isEffectBlod = false;
                        viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).reset();
                    }
                }
            }

            // The drummer overlay is rendered after the body, so it sits on top.
            if (viking.isDrumerEffect) {
                viking.animGroupViking.getAnim(viking.ANIM_VIKING_EFFECT_BY_DRUMER).render(canvas, viking.x - Constant.CAMERA.getCamX(),
                        viking.y - Constant.CAMERA.getCamY(), 0, true);
            }
        }

    }

    public void update() {
        // Projectiles advance before the early returns below, so shots already in flight keep
        // moving and land while the viking is frozen. When a shot exits, it passes -damage to the
        // target's setHelthRemaining, but only if a target is still locked. After a removal, i
        // steps back so the element shifted into slot i is not skipped.
        for (int i = 0; i < viking.archar.size(); i++) {
            ParabolicArchar parabolicArchar = (ParabolicArchar) viking.archar.elementAt(i);
            parabolicArchar.update();
            if (parabolicArchar.isExit()) {
                if (viking.object != null) {
                    viking.object.setHelthRemaining(-viking.damage);
                }

                viking.archar.removeElementAt(i);
                i--;
            }
        }

        if (viking.isEffectedByStoperPower) {
            return;
        }

        // While the drummer effect lasts, each tick passes 1 to the viking's setHelthRemaining and
        // keeps its speed at base plus one. With a timeEffectDrumerWaitTime of 100, the effect
        // holds while the counter runs from 1 to 100 and ends on the tick it reaches 101, which
        // restores base speed.
        if (viking.isDrumerEffect) {
            viking.timeEffectDrumerCounter++;
            if (viking.timeEffectDrumerCounter > viking.timeEffectDrumerWaitTime) {
                viking.timeEffectDrumerCounter = 0;
                viking.isDrumerEffect = false;
                setSpeed(0);
            } else {
                viking.setHelthRemaining(1);
                setSpeed(1);
            }
        }

        // The isEffected effect freezes movement and the state machine for 51 ticks (counter 1
        // through 51), or 26 when the drummer effect is also active. The return also skips the
        // walker position copy at the end.
        if (viking.isEffected) {
        	int minEffectedTime = 50;
            if (viking.isDrumerEffect) {
                minEffectedTime = 25;
            }
            viking.timeEffectConter++;
            if (viking.timeEffectConter > minEffectedTime) {
                viking.timeEffectConter = 0;
                viking.isEffected = false;
            }
            return;
        }
        viking.setVikingDirection();

        // Target search runs only once isActive is set on entering the fence in STATE_GO_TO_GOLD.
        if (viking.isActive) {
            viking.lockObjectFallenGold();
            viking.lockObject();
        }
        switch (viking.vikingState) {
            case Viking.STATE_FIND_GOLD:
                viking.findGold();
                break;
            case Viking.STATE_GO_TO_GOLD:
                FanceTile fanceTile = DragonsEmpireEngine.getInstance().getFanceTile();
                // Once inside the fence the viking starts locking targets
                if (Util.isInRect(fanceTile.getX(), fanceTile.getY(), fanceTile.getWidth(), fanceTile.getHeight(),
                        viking.x, viking.y)) {
                    viking.isActive = true;
                }
                viking.walker.update(viking.speed);

                if (viking.walker.isOver()) {
                    if (viking.gold != null) {
                        int distance = Util.getLineDistance(viking.x, viking.y, viking.gold.getPoint().getX(),
                                viking.gold.getPoint().getY());
                        // Arrival counts only within half a tile height of the gold. With a tile
                        // height of 64, a distance under 32 switches to pickup; a farther one
                        // restarts the walker from the current position straight toward the gold.
                        // With no gold set, the viking idles in this state.
                        if (distance < (DragonsEmpireEngine.getInstance().mapInfo.getTileHeight() >> 1)) {
                            viking.setVikingState(Viking.STATE_PICKUP_GOLD);
                        } else {
                            viking.walker.init(viking.x, viking.y, viking.gold.getPoint().getX(), viking.gold.getPoint().getY());
                        }
                    }
                }

                break;

            case Viking.STATE_GO_TO_HOME:
                viking.walker.update(viking.speed);

                if (viking.walker.isOver()) {
                    // Reaching home marks any carried fallen gold as back on its gold tile, then
                    // flags the viking for removal.
                    if (viking.fallenGold != null && !viking.fallenGold.isOnGoldTile()) {
                        viking.fallenGold.setOnGoldTile(true);
                    }
                    viking.isDieViking = true;
                }
                break;

            case Viking.STATE_FIND_HOME:
                // findPath is given the spawn tiles. While it returns false the viking stays in
                // STATE_FIND_HOME and the call is repeated next tick.
                if (viking.findPath(DragonsEmpireEngine.getInstance().getSpownTiles())) {
                    viking.vikingTargetAngle = viking.findVikingTrgetedDiractionAngleInsideCircle(viking.x, viking.y,
                            viking.xEnd, viking.yEnd);
                    viking.animStateId = viking.findCurrentWalkVikingDiractionAngleInsideCircle();
                    // STATE_GO_TO_HOME starts only once the facing angle matches the target angle. Until
                    // then each update recomputes the walk animation.
                    if (viking.vikingCurrentAngle == viking.vikingTargetAngle) {
                        viking.lock = true;
                        viking.setVikingState(Viking.STATE_GO_TO_HOME);
                    }
                }
                break;

            case Viking.STATE_GO_TO_FALLENGOLD:
                viking.walker.update(viking.speed);

                if (viking.walker.isOver()) {
                    // A FallenGold target is claimed only if it is still fallen on arrival.
                    // setFallen(false) marks it taken and the viking heads home with it.
                    // Otherwise, or if the target is not FallenGold, the viking drops it and looks
                    // for gold again. Lock and target are cleared in every branch.
                    if ((viking.object instanceof FallenGold)) {
                        if (((FallenGold) viking.object).isFallen()) {
                            viking.fallenGold = (FallenGold) viking.object;
                            viking.setVikingState(Viking.STATE_FIND_HOME);
                            viking.fallenGold.setFallen(false);
                        } else {
                            viking.fallenGold = null;
                            viking.setVikingState(Viking.STATE_FIND_GOLD);
                        }
                    } else {
                        viking.fallenGold = null;
                        viking.setVikingState(Viking.STATE_FIND_GOLD);
                    }
                    viking.lock = false;
                    viking.object = null;

                }

                break;

            case Viking.STATE_ATTACK:
                // The attack ends when the target leaves radiusAttack or its health is zero or
                // below. A viking carrying fallen gold then heads home; any other viking looks for
                // gold again.
                if (viking.object != null) {
                    if (!Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack,
                            viking.object.getX(), viking.object.getY())
                            || viking.object.getHelthRemaining() <= 0) {
                        if (viking.fallenGold == null) {
                            viking.setVikingState(Viking.STATE_FIND_GOLD);
                        } else {
                            viking.setVikingState(Viking.STATE_FIND_HOME);
                        }
                        viking.lock = false;
                        viking.object = null;
                    }
                } else {
                    if (viking.fallenGold == null) {
                        viking.setVikingState(Viking.STATE_FIND_GOLD);
                    } else {
                        viking.setVikingState(Viking.STATE_FIND_HOME);
                    }
                    viking.lock = false;
                }
                break;

            case Viking.STATE_GO_TO_ATTACK:
                viking.walker.update(viking.speed);

                // Attack starts once the target is in range, or when the walk ends even out of
                // range. STATE_ATTACK then backs out on its next update if the target is out of range.
                if (viking.object != null && Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack,
                        viking.object.getX(), viking.object.getY())) {
                    viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
                    viking.setVikingState(Viking.STATE_ATTACK);
                } else if (viking.walker.isOver()) {
                    viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
                    viking.setVikingState(Viking.STATE_ATTACK);
                } else if (viking.object == null) {
                    viking.lock = false;
                    viking.setVikingState(Viking.STATE_FIND_GOLD);
                }
                break;

            default:
                break;
        }

        // This copy is skipped only by the frozen early returns. States that do not move the
        // walker leave x and y where the walker last stopped.
        viking.x = viking.walker.getX();
        viking.y = viking.walker.getY();
    }

    public void animationOver(GAnim anim) {

        // The end of the die animation flags the viking for removal.
        if (anim.getAnimId() == viking.ANIM_VIKING_DIE) {
            viking.isDieViking = true;
        }

    }

    public void frameChanged(GAnim anim) {
        // Each listed fire frame is checked against the current frame. On a match, that frame's
        // collision rect is read into viking.pos, and a projectile is launched from that offset
        // relative to the viking toward the target's rect. No target means no shot, and a locked
        // Wizard target is told to lock onto this viking.
        for (int i = viking.vikingAnimFireFrames.length - 1; i >= 0; i--) {
            if (anim.getCurrentFrame() == viking.vikingAnimFireFrames[i]) {
                viking.pos = viking.gTantraViking.getCollisionRect(viking.vikingAnimFireFrames[i], viking.pos, 0);
                if (viking.object != null) {
                    if (viking.object instanceof Wizard) {
                        ((Wizard) viking.object).setLockObject(viking);
                    }
                    viking.archar.addElement(new ParabolicArchar(viking.pos[0] + viking.x, viking.pos[1] + viking.y,
                            viking.object.getX(), viking.object.getY(), viking.object.getWidth(), viking.object.getHeight(),
                            Constant.portSingleValueOnTile(2),viking));
                }
            }
        }
    }

    /**
     * Any nonzero argument gives exactly base speed plus one, so setSpeed(3) sets the same speed
     * as setSpeed(1). Zero restores the type's base speed from getSpeed.
     */
    public void setSpeed(int addSpeed) {
        if (addSpeed == 0) {
            viking.speed = viking.getSpeed(viking.vikingType);
        } else {
            viking.speed = viking.getSpeed(viking.vikingType) + 1;
        }

    }
}
