/*
 * Drives one viking through the Viking object it wraps, whose fields hold all shared state, and
 * its update does no combat. update steers the viking towards gold, a fallen gold or home, and any
 * attack state is redirected on the same update. Damage is dealt in frameChanged instead: each
 * fire frame of the running animation applies the viking's damage directly to its current target
 * and records a strike point for the hit-blood effect that paint shows and clears. update copies
 * the walker position into x and y after the switch, except on its early returns.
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

public class VikingMonkey implements IVikingTypeListener {

	Viking viking;

	public VikingMonkey(Viking viking) {
		this.viking = viking;
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		Util.drawHelthEnemyBar(canvas, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), viking.getWidth(), viking.getHeight(), viking.helthRemaining, viking.totalHelthOfCharacter, paint);
		// Health bar and shadow are drawn in every state; the camera offsets convert world to
		// screen coordinates.
		viking.gTantraViking.DrawFrame(canvas, viking.VIKING_SHADOW, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);

		// Under the stopper power only static frame 0 is drawn. STATE_DIE_VIKING is exempt and keeps
		// animating.
		if (viking.isEffectedByStoperPower && viking.vikingState != Viking.STATE_DIE_VIKING) {
			viking.gTantraViking.DrawFrame(canvas, 0, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
			return;
		}

		if (viking.isEffected && viking.vikingState != Viking.STATE_DIE_VIKING) {
			viking.gTantraViking.DrawFrame(canvas, 0, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
			// Ice effect overlay: the ice dragon's after-blast frame is drawn over the static
			// frame.
			DragonsEmpireEngine.getgTantraIceDragon().DrawFrame(canvas, Dragon.FIRE_AFTER_BLAST_FRAM, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);

		}
		if (!viking.isEffected || viking.vikingState == Viking.STATE_DIE_VIKING) {
			viking.animGroupViking.getAnim(viking.animStateId).render(canvas, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0,
					true);
			if (viking.vikingState == Viking.STATE_ATTACK && viking.isEffectBlod) {
				viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).render(canvas, viking.xHitBlod - Constant.CAMERA.getCamX(), viking.yHitBlod - Constant.CAMERA.getCamY(), 0, false);
				// Clearing isEffectBlod here only ends the hit-blood display; the damage for the
				// strike was already applied in frameChanged.
				if (viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).isAnimationOver()) {
					viking.isEffectBlod = false;
					viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).reset();
				}
			}
		}
	}

	@Override
	public void update() {
		// Stopper power skips the whole update, ice countdown included.
		if (viking.isEffectedByStoperPower) {
			return;
		}
		if (viking.isEffected) {
			viking.timeEffectConter++;
			// The effect lasts 51 updates, after which the viking returns in STATE_ATTACK, which
			// immediately redirects it.
			if (viking.timeEffectConter > 50) {
				viking.timeEffectConter = 0;
				viking.isEffected = false;
				viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
				viking.vikingState = Viking.STATE_ATTACK;
			}
			return;
		}
		viking.setVikingDirection();
		// Only fallen gold is locked here; there is no lockObject call.
		if (viking.isActive) {
			viking.lockObjectFallenGold();
		}
		switch (viking.vikingState) {
		case Viking.STATE_FIND_HOME:
			if (viking.findPath(DragonsEmpireEngine.getInstance().getSpownTiles())) {

				viking.vikingTargetAngle = viking.findVikingTrgetedDiractionAngleInsideCircle(viking.x, viking.y, viking.xEnd, viking.yEnd);
				viking.animStateId = viking.findCurrentWalkVikingDiractionAngleInsideCircle();

				// Home is entered only on an update where the current angle already equals the
				// target angle; otherwise the path search and check repeat next update.
				if (viking.vikingCurrentAngle == viking.vikingTargetAngle) {
					viking.lock = true;
					viking.setVikingState(Viking.STATE_GO_TO_HOME);

				}
			}
			break;
		case Viking.STATE_GO_TO_FALLENGOLD:

			viking.walker.update(viking.speed);
			// A lost target aborts the trip. The return skips the sync at the end, so x and y are
			// not copied from the walker on this update.
			if (viking.object == null) {
				viking.setVikingState(Viking.STATE_FIND_GOLD);
				viking.lock = false;
				viking.object = null;
				return;
			}
			if (viking.walker.isOver()) {
				// The target is claimed only if it is a FallenGold still marked fallen; it is then
				// marked not fallen and carried home.
				if (viking.object instanceof FallenGold) {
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
		case Viking.STATE_GO_TO_ATTACK:
			// Both attack states are left on the same update they are seen. A non-null
			// fallenDimond sends the viking home and returns early, skipping the position sync
			// below.
			if (viking.fallenDimond != null) {
				viking.setVikingState(Viking.STATE_FIND_HOME);
				return;
			} else {
				if (viking.fallenGold == null ) {
					viking.setVikingState(Viking.STATE_FIND_GOLD);
				} else {
					viking.setVikingState(Viking.STATE_FIND_HOME);
				}
			}

			break;

		case Viking.STATE_GO_TO_HOME:

			viking.walker.update(viking.speed);
			if (viking.walker.isOver()) {
				// Arrival home marks any carried gold as on the gold tile, and it sets isDieViking
				// whether or not anything was carried.
				if (viking.fallenGold != null && !viking.fallenGold.isOnGoldTile()) {
					viking.fallenGold.setOnGoldTile(true);
				}
				viking.isDieViking = true;

			}
			break;

		case Viking.STATE_GO_TO_GOLD:
			FanceTile fanceTile = DragonsEmpireEngine.getInstance().getFanceTile();
			// isActive is set once the position lies inside the fence tile rectangle, which
			// enables the fallen-gold lock above.
			if (Util.isInRect(fanceTile.getX(), fanceTile.getY(), fanceTile.getWidth(), fanceTile.getHeight(), viking.x, viking.y)) {
				viking.isActive = true;

			}
			viking.walker.update(viking.speed);
			if (viking.walker.isOver()) {
				if (viking.gold != null) {
					// Pickup needs a distance strictly under half a tile height, for example under
					// 32 for a 64-pixel tile. Otherwise the walker is re-aimed at the gold point
					// from the current position.
					if (Util.getLineDistance(viking.x, viking.y, viking.gold.getPoint().getX(), viking.gold.getPoint().getY()) < (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1)) {

						viking.setVikingState(Viking.STATE_PICKUP_GOLD);

					} else {
						viking.walker.init(viking.x, viking.y, viking.gold.getPoint().getX(), viking.gold.getPoint().getY());
					}
				} 

			}
			break;
		case Viking.STATE_FIND_GOLD:

			// Lock and object are left as they are before findGold runs.
			viking.findGold();
			break;
		}
		// Walker position is copied into x and y after every switch pass that does not return
		// early.
		viking.x = viking.walker.getX();
		viking.y = viking.walker.getY();

	}

	@Override
	public void frameChanged(GAnim ganim) {
		for (int i = viking.vikingAnimFireFrames.length - 1; i >= 0; i--) {
			if (ganim.getCurrentFrame() == viking.vikingAnimFireFrames[i]) {

				// The fire frame's collision rect offset is read into the reused viking.pos array,
				// and its x is not mirrored by facing.
				viking.pos = viking.gTantraViking.getCollisionRect(viking.vikingAnimFireFrames[i], viking.pos, 0);

				if (viking.object != null) {
					viking.xHitBlod = viking.pos[0] + viking.x;
					viking.yHitBlod = viking.pos[1] + viking.y;
					viking.isEffectBlod = true;
					// A wizard target is first given this viking as its lock object. Then the
					// target loses viking.damage, passed as a negative value, once per matching
					// fire frame and only when a target is set.
					if (viking.object instanceof Wizard) {
						((Wizard) (viking.object)).setLockObject(viking);
					}
					viking.object.setHelthRemaining(-viking.damage);
				}

			}
		}
	}

	@Override
	public void animationOver(GAnim ganim) {
		// The die animation ending sets isDieViking, as reaching home does.
		if (ganim.getAnimId() == viking.ANIM_VIKING_DIE) {
			viking.isDieViking = true;

		}

	}

}
