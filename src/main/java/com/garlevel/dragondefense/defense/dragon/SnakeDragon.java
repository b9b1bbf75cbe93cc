/*
 * Runs a dragon that breathes fire at one viking at a time. It uses the same state machine as its
 * sibling for going home, turning and chasing, but its attack launches `FireBlast` projectiles.
 * `frameChanged` watches for fire frames: it sets `fireAttack`, resets `fireCounter` and stores
 * the mouth offset in `pos`. The next `update` in `STATE_ATTACK` then launches one blast from that
 * offset. `isFire` passes from `frameChanged` to `paint`, where it decides whether the ring offset
 * is mirrored. Animation ids are walk, walk +8 for attack and walk +16 for sitting.
 */
package com.garlevel.dragondefense.defense.dragon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.AbilitiesOfCharecterManagement;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.fire.FireBlast;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.util.Util;

public class SnakeDragon extends Dragon {

	public SnakeDragon(int x, int y, int type) {
		super(x, y, type);
	}

	@Override
	public void load() {
		upgrate = 0;
		getFrameIds(dragonType);
		dragonAnimFireFrames = new int[] { DRAGON_FIRE_UP_FRAME, DRAGON_FIRE_UP_LEFT_FRAME, DRAGON_FIRE_LEFT_FRAME, DRAGON_FIRE_LEFT_DOWN_FRAME,
				DRAGON_FIRE_DOWN_FRAME, DRAGON_FIRE_UP_RIGHT_FRAME, DRAGON_FIRE_RIGHT_FRAME, DRAGON_FIRE_RIGHT_DOWN_FRAME };
		division_angles = (360 / dragonAnimWalk.length);
		gTantraDragon = getDragonTypeGTanra(dragonType);
		animGroupDragon = new GAnimGroup(gTantraDragon);
		// The size of frame 9 becomes the dragon's width and height, used to place the health bar.
		width = gTantraDragon.getFrameWidth(9);
		height = gTantraDragon.getFrameHeight(9);
		// Registers this dragon as the listener for the walk, attack (+8) and sitting (+16)
		// animations, so that `frameChanged` sees the fire frames.
		for (int i = 0; i < dragonAnimWalk.length; i++) {
			animGroupDragon.getAnim(dragonAnimWalk[i]).setAnimListener(this);
			animGroupDragon.getAnim(dragonAnimWalk[i] + 8).setAnimListener(this);
			animGroupDragon.getAnim(dragonAnimWalk[i] + 16).setAnimListener(this);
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
		// Picks a random starting animation id from the range 18 to 23 passed to
		// `Util.getRandomNumber`.
		dragonanimState = Util.getRandomNumber(18, 23);
	}

	@Override
	public void paint(Canvas g, Paint p) {
		// The bar sits half a sprite height below `y`, lower than the roller's bar.
		Util.drawHelthDragonBar(g, x + (width >> 2) - Constant.CAMERA.getCamX(), y + (height >> 1) - Constant.CAMERA.getCamY(), width, height, helthRemaining,
				helthOrignal, p);

		animGroupDragon.getAnim(dragonanimState).render(g, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0,
				true);

		if (upgrate > 0) {
			posRing = gTantraDragon.getCollisionRect(animGroupDragon.getAnim(dragonanimState).getCurrentFrame(), posRing, 0);

			// mirror the ring offset for the right-facing directions
			if (isFire == false) {
				// Ids whose value modulo 8 is 5, 6 or 7 are the right-facing ones; for example, id
				// 14 gives 6.
				if (dragonanimState % 8 == 5 || dragonanimState % 8 == 6 || dragonanimState % 8 == 7) {
					posRing[0] = -posRing[0];
				}
			}
			// `isFire` is cleared on every paint, so a fire frame skips the mirroring for one
			// paint only.
			isFire = false;
		}

		if (upgrate == 1) {
			gAnimRingSilver.render(g, x + posRing[0] - Constant.CAMERA.getCamX(), y + posRing[1] - Constant.CAMERA.getCamY(), 0, true);
		} else if (upgrate > 1) {
			gAnimRingGold.render(g, x + posRing[0] - Constant.CAMERA.getCamX(), y + posRing[1] - Constant.CAMERA.getCamY(), 0, true);
		}

	}

	/**
	 * SnakeDragon Update Method
	 */
	@Override
	public void update() {

		setDragonDirection();
		findViking();

		switch (state) {
		case STATE_NOTHING:

			if (dragonanimState < 16) {
				dragonanimState = findSitingDiraction();
			}
			if (!Util.isInRect(xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1),
					DragonsEmpireEngine.mapInfo.getTileWidth(), DragonsEmpireEngine.mapInfo.getTileHeight(), x, y)) {
				setState(STATE_MOVE_TO_FINAL_PLACE);
			}

			break;

		case STATE_MOVE_TO_INITIAL_PLACE:

			walker.init(x, y, xSpone, ySpone);
			dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
			// While turning toward home, the dragon shows its walking animation.
			dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
			if (dragonCurrentAngle == dragonTargetAngle) {
				setState(STATE_MOVE_TO_FINAL_PLACE);
			}
			lock = false;
			break;
		case STATE_MOVE_TO_FINAL_PLACE:

			if (walker.isOver()) {

				if (dragonCurrentAngle == dragonTargetAngle) {
					if (Math.abs(x - xSpone) <= (DragonsEmpireEngine.mapInfo.getTileWidth() >> 2)
							&& Math.abs(y - ySpone) <= (DragonsEmpireEngine.mapInfo.getTileHeight() >> 2)) {
						isLockMovingDragon = false;
						setState(STATE_NOTHING);

						if (xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1) == Constant.CURSOR.getX()
								&& ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1) == Constant.CURSOR.getY()) {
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
				walker.update(speed);
				setXPosition(walker.getX());
				setYPosition(walker.getY());
				if (walker.isOver()) {
					dragonanimState = findSitingDiraction();
				}
			}
			break;
		case STATE_ATTACK:

			if (viking != null) {
				// Re-aims at the viking on every tick so that the attack animation follows the
				// viking.
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
				dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
				// Fires only when `frameChanged` has flagged a fire frame and the counter is below
				// 1. The counter then becomes 1, so each fire frame launches exactly one blast;
				// otherwise the flag is cleared.
				if (fireAttack && fireCounter < 1) {
					fireCounter++;
					// The blast starts at the dragon's position plus the mouth offset taken from
					// the fire frame.
					fireAttack(x + pos[0], y + pos[1], viking.getX(), viking.getY());
				} else {
					fireAttack = false;
				}
				// An ice dragon gives up on a viking that is already effected or is a murgi, and
				// looks for another target.
				if (viking.getHelthRemaining() <= 0 || ((viking.isEffected() || viking.isMurgi()) && dragonType == DRAGON_TYPE_ICE)) {
					lock = false;
					viking = null;
					findViking();
				} else if ((Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY()))==false || walker.isOver() || viking.getVikingState() == Viking.STATE_DIE_VIKING) {
					lock = false;
					viking = null;
					setState(STATE_MOVE_TO_INITIAL_PLACE);
				}
			} else {
				setState(STATE_MOVE_TO_INITIAL_PLACE);
				lock = false;
			}
			break;

		case STATE_FIND_SPONIG_AND_VIKING:

			walker.init(x, y, xSpone, ySpone);
			dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
			dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
			if (dragonCurrentAngle == dragonTargetAngle) {
				setState(STATE_VIKING_CHASE);
			}
			break;

		case STATE_VIKING_CHASE:

			// Unlike the roller, this dragon deals no damage while chasing. It switches to attack
			// once the viking is in range and the dragon faces it.
			if (Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY()) && viking.getVikingState() != Viking.STATE_DIE_VIKING) {
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
				dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
				if (dragonCurrentAngle == dragonTargetAngle) {
					setState(STATE_ATTACK);
				}
			} else if ((viking.getVikingState() != Viking.STATE_DIE_VIKING && viking.isActive())) {
				walker.changeFinalLocation(viking.getX(), viking.getY());
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, walker.getFinalX(), walker.getFinalY());
				dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
				walker.update(speed);
				setXPosition(walker.getX());
				setYPosition(walker.getY());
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
		}

	}

	@Override
	public int findCurrentWalkingDragonDiractionAngleInsideCircle() {

		return dragonAnimWalk[dragonCurrentAngle];

	}

	@Override
	public int findCurrentAttackDragonDiractionAngleInsideCircle() {

		return dragonAnimWalk[dragonCurrentAngle] + 8;

	}

	@Override
	public int findSitingDiraction() {
		return dragonAnimWalk[dragonCurrentAngle] + 16;

	}

	private boolean isFire = false;

	/**
	 * Builds the fire-throw animation from the dragon's own sheet and hands the projectile to the
	 * engine together with this dragon.
	 */
	private void fireAttack(int x, int y, int x1, int y1) {
		GAnim anim = new GAnim(gTantraDragon, ANIM_EFFECTS_FIRE_THROW);
		FireBlast blast = new FireBlast(x, y, x1, y1, anim);
		DragonsEmpireEngine.getInstance().addExternalBlast(blast, this);
	}

	@Override
	public void animationOver(GAnim a) {

	}

	@Override
	public void frameChanged(GAnim a) {

		// Compares the current frame with each fire frame; a match arms the next shot in `update`.
		for (int i = dragonAnimFireFrames.length - 1; i >= 0; i--) {
			if (a.getCurrentFrame() == dragonAnimFireFrames[i]) {

				fireCounter = 0;
				fireAttack = true;
				// The mouth offset comes from the fire frame's collision rect at index 1, while
				// the ring uses index 0.
				pos = gTantraDragon.getCollisionRect(dragonAnimFireFrames[i], pos, 1);
				if (dragonanimState % 8 == 5 || dragonanimState % 8 == 6 || dragonanimState % 8 == 7) {

					// Only right-facing ids below 24 have the offset mirrored; right-facing ids of
					// 24 or more keep it unchanged.
					if (dragonanimState < 24) {
						pos[0] = -pos[0];
					}
				}
				isFire = true;
			}

		}
	}

}
