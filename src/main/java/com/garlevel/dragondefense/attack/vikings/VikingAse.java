package com.garlevel.dragondefense.attack.vikings;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.FanceTile;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.dragondefense.defense.wizard.Wizard;
import com.garlevel.dragondefense.property.FallenGold;
import com.garlevel.gtantra.GAnim;
import com.garlevel.util.Util;

/**
 * Behaviour for one viking type. Painting depends on its state and effects. Each update runs a
 * state machine for walking, handling gold, and attacking the nearest dragon, wizard or egg.
 */
public class VikingAse implements IVikingTypeListener {

	Viking viking;

	public VikingAse(Viking viking) {
		this.viking = viking;
	}

	public void paint(Canvas canvas, Paint paint) {

		// The health bar and shadow are drawn before any early return, so they always show.
		Util.drawHelthEnemyBar(canvas, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), viking.getWidth(), viking.getHeight(), viking.helthRemaining,
				viking.totalHelthOfCharacter, paint);
		viking.gTantraViking.DrawFrame(canvas, viking.VIKING_SHADOW, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
		// While the stopper power holds (outside STATE_DIE_VIKING), only frame 0 is drawn and nothing else
		// is painted.
		if (viking.isEffectedByStoperPower && viking.vikingState != Viking.STATE_DIE_VIKING) {
			viking.gTantraViking.DrawFrame(canvas, 0, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
			return;
		}
		if (viking.isDrumerEffect) {
			viking.gTantraViking.DrawFrame(canvas, viking.VIKING_SHADOW_EFFECTED_BY_DRUMER, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
		}
		if (viking.isEffected && viking.vikingState != Viking.STATE_DIE_VIKING) {
			viking.gTantraViking.DrawFrame(canvas, 0, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);

			DragonsEmpireEngine.getgTantraIceDragon().DrawFrame(canvas, Dragon.FIRE_AFTER_BLAST_FRAM, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);

		}
		// This is the exact complement of the branch above, so a viking gets either the effected
		// frame or its normal animation. STATE_DIE_VIKING always uses the normal animation.
		if (!viking.isEffected || viking.vikingState == Viking.STATE_DIE_VIKING) {
			viking.animGroupViking.getAnim(viking.animStateId).render(canvas, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0, true);

			// Blood animation 16 plays only in STATE_ATTACK with a pending hit. After one run, the
			// flag is cleared and the animation is reset for the next hit.
			if (viking.vikingState == Viking.STATE_ATTACK && viking.isEffectBlod) {
				viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).render(canvas, viking.xHitBlod - Constant.CAMERA.getCamX(), viking.yHitBlod - Constant.CAMERA.getCamY(), 0,
						false);
				if (viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).isAnimationOver()) {
					viking.isEffectBlod = false;
					viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).reset();
				}
			}
		}

		if (viking.isDrumerEffect) {
			viking.animGroupViking.getAnim(viking.ANIM_VIKING_EFFECT_BY_DRUMER).render(canvas, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0, true);
		}
	}

	public void update() {

		// The stopper power freezes all logic, including effect timers and position.
		if (viking.isEffectedByStoperPower) {
			return;
		}
		if (viking.isDrumerEffect) {
			viking.timeEffectDrumerCounter++;
			// The drummer effect keeps speed at base + 1 for ticks 1..50. On tick 51 it clears the
			// effect and restores base speed.
			if (viking.timeEffectDrumerCounter > viking.timeEffectDrumerWaitTime) {
				viking.timeEffectDrumerCounter = 0;
				viking.isDrumerEffect = false;
				setSpeed(0);
			} else {
				viking.setHelthRemaining(1);
				setSpeed(1);
			}
		}
		if (viking.isEffected) {

			// The stun lasts 50 updates, or 25 while the drummer effect is active. During the stun
			// the viking neither moves nor changes state.
			int totalTime = viking.isDrumerEffect ? 25 : 50;
			viking.timeEffectConter++;
			if (viking.timeEffectConter > totalTime) {
				viking.timeEffectConter = 0;
				viking.isEffected = false;
			}
			return;
		}
		viking.setVikingDirection();

		// isActive is set in STATE_GO_TO_GOLD once the viking is inside the fence tile rect.
		if (viking.isActive) {
			viking.lockObjectFallenGold();
			lockObject();
		}
		switch (viking.vikingState) {
		case Viking.STATE_GO_TO_GOLD: {
			FanceTile f = DragonsEmpireEngine.getInstance().getFanceTile();
			if (Util.isInRect(f.getX(), f.getY(), f.getWidth(), f.getHeight(), viking.x, viking.y))
				viking.isActive = true;

			viking.walker.update(viking.speed);

			if (viking.walker.isOver()) {
				if (viking.gold != null) {

					// Within half a tile height of the gold, the viking moves to STATE_PICKUP_GOLD.
					// Otherwise the walker is re-aimed at the gold's current point.
					if (Util.getLineDistance(viking.x, viking.y, viking.gold.getPoint().getX(), viking.gold.getPoint().getY()) < DragonsEmpireEngine.mapInfo.getTileHeight() >> 1) {
						viking.setVikingState(Viking.STATE_PICKUP_GOLD);
					} else {
						viking.walker.init(viking.x, viking.y, viking.gold.getPoint().getX(), viking.gold.getPoint().getY());
					}

				}
			}
		}
			break;
		case Viking.STATE_FIND_GOLD:
			viking.findGold();
			break;
		case Viking.STATE_GO_TO_HOME:
			viking.walker.update(viking.speed);
			if (viking.walker.isOver()) {
				// On arrival, any carried fallen gold is put back on its gold tile before the
				// viking is flagged dead.
				if (viking.fallenGold != null) {
					if (!viking.fallenGold.isOnGoldTile())
						viking.fallenGold.setOnGoldTile(true);
				}

				viking.isDieViking = true;
			}
			break;
		case Viking.STATE_GO_TO_FALLENGOLD:
			viking.walker.update(viking.speed);
			if (viking.walker.isOver()) {
				if (viking.object instanceof FallenGold) {
					// Clearing the fallen flag claims this gold. If it was no longer fallen, the
					// viking goes back to STATE_FIND_GOLD.
					if (((FallenGold) viking.object).isFallen()) {
						viking.fallenGold = ((FallenGold) viking.object);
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

				// The lock is released in every case so lockObject can choose a new target.
				viking.lock = false;
				viking.object = null;
			}
			break;
		case Viking.STATE_FIND_HOME:
			if (viking.findPath(DragonsEmpireEngine.getInstance().getSpownTiles())) {
				viking.vikingTargetAngle = viking.findVikingTrgetedDiractionAngleInsideCircle(viking.x, viking.y, viking.xEnd, viking.yEnd);
				viking.animStateId = viking.findCurrentWalkVikingDiractionAngleInsideCircle();
				// The viking enters STATE_GO_TO_HOME and locks only when it faces the target angle; until
				// then this check repeats each update.
				if (viking.vikingCurrentAngle == viking.vikingTargetAngle) {
					viking.lock = true;
					viking.setVikingState(Viking.STATE_GO_TO_HOME);
				}
			}
			break;
		case Viking.STATE_GO_TO_ATTACK:
			if (viking.object == null) {
				viking.setVikingState(Viking.STATE_FIND_GOLD);
				viking.lock = false;
				break;
			}
			// Attacking (STATE_ATTACK) starts when the target is within attack radius or the walker
			// has arrived.
			if (viking.object != null && Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack, viking.object.getX(), viking.object.getY())) {
				viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
				viking.setVikingState(Viking.STATE_ATTACK);
				break;
			}
			if (viking.walker.isOver()) {
				viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
				viking.setVikingState(Viking.STATE_ATTACK);
				break;
			}
			viking.walker.update(viking.speed);

			break;
		case Viking.STATE_ATTACK:
			if (viking.object != null) {
				// Leaves the attack when the target is out of reach or has no health left. It
				// resumes STATE_FIND_HOME if holding fallen gold, otherwise STATE_FIND_GOLD.
				if (!Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack, viking.object.getX(), viking.object.getY())
						|| viking.object.getHelthRemaining() <= 0) {
					if (viking.fallenGold == null) {
						viking.setVikingState(Viking.STATE_FIND_GOLD);
					} else
						viking.setVikingState(Viking.STATE_FIND_HOME);
					viking.lock = false;
					viking.object = null;
				}

			} else {
				if (viking.fallenGold == null) {
					viking.setVikingState(Viking.STATE_FIND_GOLD);
				} else
					viking.setVikingState(Viking.STATE_FIND_HOME);
				viking.lock = false;
				break;
			}
			break;
		}
		// Position always follows the walker, including in states that did not advance it this
		// update.
		viking.x = viking.walker.getX();
		viking.y = viking.walker.getY();
	}

	public void animationOver(GAnim gAnim) {
		// Death is flagged only after the die animation finishes.
		if (gAnim.getAnimId() == viking.ANIM_VIKING_DIE) {
			viking.isDieViking = true;
		}
	}

	public void frameChanged(GAnim gAnim) {
		// On a fire frame, the blood point comes from that frame's collision rect offset by the
		// viking's position. A wizard target also learns which viking hit it.
		for (int i = viking.vikingAnimFireFrames.length - 1; i >= 0; i--) {

			if (gAnim.getCurrentFrame() != viking.vikingAnimFireFrames[i])
				continue;
			viking.pos = viking.gTantraViking.getCollisionRect(viking.vikingAnimFireFrames[i], viking.pos, 0);
			if (viking.object != null) {
				viking.xHitBlod = viking.pos[0] + viking.x;
				viking.yHitBlod = viking.pos[1] + viking.y;
				viking.isEffectBlod = true;
				if (viking.object instanceof Wizard) {
					((Wizard) viking.object).setLockObject(viking);
				}
				// The negative value reduces the target's health by the damage amount.
				viking.object.setHelthRemaining(-viking.damage);
			}
		}

	}

	public void setSpeed(int speed) {
		// 0 restores the type's base speed; any other value gives base + 1.
		if (speed == 0) {
			viking.speed = viking.getSpeed(viking.vikingType);
		} else {
			viking.speed = viking.getSpeed(viking.vikingType) + 1;
		}
	}

	/**
	 * Picks the nearest dragon, wizard or egg within radius. minDist is shared across all three
	 * loops, so the overall nearest wins, and ties keep the earlier candidate.
	 */
	public void lockObject() {
		if (viking.lock)
			return;

		// Targets at distance 1000 or more are never chosen.
		int minDist = 1000;
		int distance = 0;
		// A target found on an earlier call is locked, entering STATE_GO_TO_ATTACK, only once the viking
		// faces it. The search below still runs in the same call and can replace the object.
		if (viking.foundObject) {

			viking.animStateId = viking.findCurrentWalkVikingDiractionAngleInsideCircle();
			if (viking.vikingCurrentAngle != viking.vikingTargetAngle)
				return;
			viking.setVikingState(Viking.STATE_GO_TO_ATTACK);
			viking.lock = true;
			viking.foundObject = false;
		}
		for (int i = 0; i < DragonsEmpireEngine.getInstance().getDragons().size(); i++) {
			Dragon dragon = (Dragon) DragonsEmpireEngine.getInstance().getDragons().elementAt(i);
			if (Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radius, dragon.getX(), dragon.getY())) {
				// fire and snake dragons are never targeted
				if (dragon.getDragonType() == Dragon.DRAGON_TYPE_FIRE || dragon.getDragonType() == Dragon.DRAGON_TYPE_SNAKE) {
					continue;
				}
				int d = Util.getLineDistance(viking.x, viking.y, dragon.getX(), dragon.getY());

				if (minDist > d) {
					viking.walker.init(viking.x, viking.y, dragon.getX(), dragon.getY());
					viking.xEnd = dragon.getX();
					viking.yEnd = dragon.getY();
					viking.foundObject = true;
					viking.object = dragon;
					minDist = d;
				}

			}
		}
		for (int i = 0; i < DragonsEmpireEngine.getInstance().getWizard().size(); i++) {
			Wizard wizard = (Wizard) DragonsEmpireEngine.getInstance().getWizard().elementAt(i);
			if (Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radius, wizard.getX(), wizard.getY())) {
				distance = Util.getLineDistance(viking.x, viking.y, wizard.getX(), wizard.getY());

				if (minDist > distance) {
					viking.walker.init(viking.x, viking.y, wizard.getX(), wizard.getY());
					viking.xEnd = wizard.getX();
					viking.yEnd = wizard.getY();
					viking.foundObject = true;
					viking.object = wizard;
					minDist = distance;
				}
			}
		}
		for (int i = 0; i < DragonsEmpireEngine.getInstance().getDragonEggs().size(); i++) {
			DragonEgg dragonEgg = (DragonEgg) DragonsEmpireEngine.getInstance().getDragonEggs().elementAt(i);
			if (Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radius, dragonEgg.getX(), dragonEgg.getY())) {
				int d = Util.getLineDistance(viking.x, viking.y, dragonEgg.getX(), dragonEgg.getY());

				if (minDist > d) {
					viking.walker.init(viking.x, viking.y, dragonEgg.getX(), dragonEgg.getY());
					viking.xEnd = dragonEgg.getX();
					viking.yEnd = dragonEgg.getY();
					viking.foundObject = true;
					viking.object = dragonEgg;
					minDist = d;
				}

			}
		}

	}

	public int getSpeed() {
		return viking.speed;
	}

}
