/*
 * Runs a fire-breathing defender dragon. load() fills in the frame ids, the animation listeners,
 * the combat stats and the ring animations, so it must run before paint() or update(). Each tick,
 * update() drives a state machine: the dragon sits, chases, attacks and returns to its spawn, and
 * findViking() can lock a new target from any state. paint() draws the health bar, shadow, current
 * animation, blast effect and upgrade ring. The callbacks frameChanged() and animationOver() feed
 * back into the attack and state logic.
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

public class FireDragon extends Dragon {

	public FireDragon(int x, int y, int dragonType) {
		super(x, y, dragonType);

	}

	@Override
	public void load() {
		upgrate=0;
		getFrameIds(dragonType);
		dragonAnimFireFrames = new int[] { DRAGON_FIRE_UP_FRAME, DRAGON_FIRE_UP_LEFT_FRAME, DRAGON_FIRE_LEFT_FRAME, DRAGON_FIRE_LEFT_DOWN_FRAME, DRAGON_FIRE_DOWN_FRAME, DRAGON_FIRE_UP_RIGHT_FRAME, DRAGON_FIRE_RIGHT_FRAME, DRAGON_FIRE_RIGHT_DOWN_FRAME };

		// Degrees per facing sector; with eight walk directions this is 45.
		division_angles = 360 / dragonAnimWalk.length;
		gTantraDragon = getDragonTypeGTanra(dragonType);

		animGroupDragon = new GAnimGroup(gTantraDragon);
		width = gTantraDragon.getFrameWidth(14);
		height = gTantraDragon.getFrameHeight(14);

		// Five animation sets per direction get this dragon as listener: walk id plus 0, 8, 16, 26
		// and 34. The 26 and 34 sets are the landing and take-off anims that animationOver()
		// reacts to.
		for (int i = 0; i < dragonAnimWalk.length; i++) {
			animGroupDragon.getAnim(dragonAnimWalk[i]).setAnimListener(this);

			animGroupDragon.getAnim(dragonAnimWalk[i] + 8).setAnimListener(this);

			animGroupDragon.getAnim(dragonAnimWalk[i] + 16).setAnimListener(this);

			animGroupDragon.getAnim(dragonAnimWalk[i] + 26).setAnimListener(this);

			animGroupDragon.getAnim(dragonAnimWalk[i] + 34).setAnimListener(this);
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
		// The random start state falls in the 17..23 band that paint() treats as needing a lowered
		// health bar.
		dragonanimState = Util.getRandomNumber(18, 23);
	}

	/**
	 * Set by frameChanged() on a fire frame; it suppresses ring mirroring for exactly one paint.
	 */
	private boolean isFire = false;

	@Override
	public void paint(Canvas canvas, Paint paint) {

		// For states 17..23 the bar drops by a quarter of the height (height>>2, e.g. 80 gives 20
		// px).
		if (dragonanimState > 16 && dragonanimState < 24) {
			Util.drawHelthDragonBar(canvas, x - Constant.CAMERA.getCamX(), (y - Constant.CAMERA.getCamY()) + (height >> 2), width, height, helthRemaining, helthOrignal, paint);

		} else {
			Util.drawHelthDragonBar(canvas, x - Constant.CAMERA.getCamX(), (y - Constant.CAMERA.getCamY()), width, height, helthRemaining, helthOrignal, paint);

		}
		gTantraDragon.DrawFrame(canvas, DRAGON_SHADOW, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);

		animGroupDragon.getAnim(dragonanimState).render(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, true);

		if (isAnimationAttackOver) {
			animGroupDragon.getAnim(ANIM_EFFECTS_FIRE_BLAST).render(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, false);

		}
		// The ring position comes from collision rect 0 of the current frame, so it follows the
		// animation.
		if (upgrate > 0) {
			posRing = gTantraDragon.getCollisionRect(animGroupDragon.getAnim(dragonanimState).getCurrentFrame(), posRing, 0);

			if (!isFire) {
				int tempAnimState = dragonanimState % 8;

				// Facings 5, 6, 7 below state 24, or 0, 1, 7 above it, mirror the x offset, for
				// example 12 becomes -12. State 24 itself matches neither branch.
				if (((tempAnimState == 5 || tempAnimState == 6 || tempAnimState == 7) && dragonanimState < 24) || ((tempAnimState == 1 || tempAnimState == 0 || tempAnimState == 7) && dragonanimState > 24)) {
					// mirror the ring offset horizontally
					posRing[0] = (posRing[0] - (posRing[0] << 1));
				}

			}
			isFire = false;
		}
		// An upgrate of 0 draws no ring, 1 draws silver and 2 or more draws gold.
		if (upgrate == 1) {
			gAnimRingSilver.render(canvas, x + posRing[0] - Constant.CAMERA.getCamX(), y + posRing[1] - Constant.CAMERA.getCamY(), 0, true);
		} else if (upgrate > 1)
			gAnimRingGold.render(canvas, x + posRing[0] - Constant.CAMERA.getCamX(), y + posRing[1] - Constant.CAMERA.getCamY(), 0, true);

	}

	@Override
	public void update() {
		// The target search runs before the state dispatch each tick, so while lock and
		// isLockMovingDragon are both false, a viking can pull the dragon out of any state.
		setDragonDirection();
		findViking();
		switch (state) {
		case STATE_NOTHING:
			// Walking anims (ids below 16) are swapped for the sitting anim of the current facing.
			if (dragonanimState < 16)
				dragonanimState = findSitingDiraction();
			// The dragon walks home (STATE_MOVE_TO_FINAL_PLACE) once it leaves the tile-sized rectangle centred on
			// its spawn.
			if (!Util.isInRect(xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1), DragonsEmpireEngine.mapInfo.getTileWidth(), DragonsEmpireEngine.mapInfo.getTileHeight(), x, y)) {
				setState(STATE_MOVE_TO_FINAL_PLACE);
			}
			break;

		case STATE_VIKING_CHASE:
			// Within attack radius, the dragon turns in place and attacks only once its current
			// angle has reached the target angle.
			if (Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY()) && viking.getVikingState() != Viking.STATE_DIE_VIKING) {
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
				dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
				if (dragonCurrentAngle == dragonTargetAngle) {
					setState(STATE_ATTACK);
				}

			} else if (viking.getVikingState() != Viking.STATE_DIE_VIKING && viking.isActive()) {
				// Out of range, the walker's goal is moved to the viking every tick; reaching the
				// end of the path without an attack sends the dragon home.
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
				// A dead or inactive target is dropped and a replacement is searched for at once.
				lock = false;
				viking = null;
				findViking();
			}
			// With no target left, the dragon turns homeward.
			if (viking == null) {

				setState(STATE_MOVE_TO_INITIAL_PLACE);
				lock = false;
			}

			break;

		case STATE_ATTACK:
			if (viking != null) {
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
				dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
				// One FireBlast per armed fire frame: frameChanged() resets fireCounter to 0, and
				// this increment blocks further shots until the next fire frame. The blast leaves
				// from the mouth offset pos.
				if (fireAttack && fireCounter < 1) {
					fireCounter++;
					fireAttack(x + pos[0], y + pos[1], viking.getX(), viking.getY());
				} else
					fireAttack = false;

				// A killed viking lets the dragon pick the next one without going home first;
				// leaving the radius or finishing the walk does send it home.
				if (viking.getHelthRemaining() <= 0) {

					this.lock = false;
					this.viking = null;
					findViking();

				} else if (!Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY()) || walker.isOver() || viking.getVikingState() == Viking.STATE_DIE_VIKING) {

					this.lock = false;
					this.viking = null;
					setState(STATE_MOVE_TO_INITIAL_PLACE);
				}
			} else {
				setState(STATE_MOVE_TO_INITIAL_PLACE);
				lock = false;
			}
			break;
		// lock is cleared on every tick of the turn.
		case STATE_MOVE_TO_INITIAL_PLACE:
			// The path home is rebuilt every tick while turning; walking (STATE_MOVE_TO_FINAL_PLACE) starts only
			// when the facing matches.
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

				if (dragonCurrentAngle == dragonTargetAngle) {
					// Arrival tolerance is a quarter tile on each axis; with 64 px tiles the
					// dragon must be within 16 px of spawn.
					if ((Math.abs(x - xSpone) <= (DragonsEmpireEngine.mapInfo.getTileWidth() >> 2)) && (Math.abs(y - ySpone) <= (DragonsEmpireEngine.mapInfo.getTileHeight() >> 2))) {
						isLockMovingDragon = false;
						setState(STATE_NOTHING);
						// If the cursor sits on the spawn tile's top-left corner, the engine takes
						// this dragon as the selected one.
						if (xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1) == Constant.CURSOR.getX() && (ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1) == Constant.CURSOR.getY())) {
							DragonsEmpireEngine.getInstance().setDragon(this);
							Constant.cursorId = 3;
						}

						dragonanimState = findComeToSitingDiraction();
					} else {
						dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
					}

				}
				lock = false;
			} else {
				walker.update(speed);
				setXPosition(walker.getX());
				setYPosition(walker.getY());

				// The landing anim starts on the tick the path ends, before the facing check on
				// the next tick.
				if (walker.isOver()) {
					dragonanimState = findComeToSitingDiraction();
				}
			}
			break;

		// Turns toward spawn, then hands over to the chase state, which retargets the walker to
		// the viking.
		case STATE_FIND_SPONIG_AND_VIKING:
			walker.init(x, y, xSpone, ySpone);
			dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
			dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();

			if (dragonCurrentAngle == dragonTargetAngle) {
				setState(STATE_VIKING_CHASE);
			}

			break;
		}

	}

	@Override
	protected void findViking() {
		// Runs only when no target is locked and movement is not locked.
		if (!lock && !isLockMovingDragon) {

			if (DragonsEmpireEngine.getInstance().getVikings().size() <= 0) {

				viking = null;
			}
			// Starting at 10000 lets any viking within sight radius become the first candidate.
			int tempDistance = 1000 * 10;
			for (int i = 0; i < DragonsEmpireEngine.getInstance().getVikings().size(); i++) {
				Viking viking = (Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(i);
				if (Util.isCollisionCircleWithRectangle(x, y, radiusLineOfSide, viking.getX(), viking.getY()) && viking.getVikingState() != Viking.STATE_DIE_VIKING && viking.isActive()) {
					int vikingDistance = Util.getLineDistance(x, y, viking.getX(), viking.getY());
					// The loop keeps going after a lock, so a later, closer viking whose angle
					// also matches replaces the earlier one.
					if (tempDistance > vikingDistance) {
						dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
						// Only a sitting or flying dragon (state above 15) turns toward a viking;
						// it takes off only once the facing matches.
						if (dragonanimState > 15) {
							dragonanimState = findSitingDiraction();
							if (dragonCurrentAngle == dragonTargetAngle) {

								walker.init(x, y, viking.getX(), viking.getY());
								dragonanimState = findJumpToFlyDiraction();
								setState(STATE_VIKING_CHASE);

								lock = true;
								this.viking = viking;
							}
						}
						tempDistance = vikingDistance;
					}
				}
			}
		}

	}

	/**
	 * Each shot gets its own throw animation instance and is registered with the engine together
	 * with this dragon as its source.
	 */
	private void fireAttack(int x1, int y1, int x2, int y2) {
		GAnim gAnim = new GAnim(gTantraDragon, ANIM_EFFECTS_FIRE_THROW);
		FireBlast fireBlast = new FireBlast(x1, y1, x2, y2, gAnim);
		DragonsEmpireEngine.getInstance().addExternalBlast(fireBlast,this);
	}

	/**
	 * Landing anim id for the current facing, offset 26 from the walk anim.
	 */
	private int findComeToSitingDiraction() {
		return dragonAnimWalk[dragonCurrentAngle] + 26;
	};

	/**
	 * Take-off anim id for the current facing, offset 34 from the walk anim.
	 */
	private int findJumpToFlyDiraction() {
		return dragonAnimWalk[dragonCurrentAngle] + 34;
	};

	@Override
	public void frameChanged(GAnim gAnim) {
		// Any fire frame arms one shot: fireCounter back to 0 lets STATE_ATTACK fire once, pos takes
		// the mouth offset from collision rect 1, and isFire makes the next paint skip the ring
		// mirroring.
		for (int i = dragonAnimFireFrames.length - 1; i >= 0; i--) {

			if (gAnim.getCurrentFrame() == dragonAnimFireFrames[i]) {
				fireCounter = 0;
				fireAttack = true;
				pos = gTantraDragon.getCollisionRect(dragonAnimFireFrames[i], pos, 1);
				isFire = true;
			}
		}
	
	}

	@Override
	public void animationOver(GAnim gAnim) {
		// Ids 26..33 are the eight landing anims, so the dragon sits; ids 34..41 are take-offs, so
		// it switches to chasing with the walking anim.
		if (gAnim.getAnimId() >= 26 && gAnim.getAnimId() <= 33) {
			dragonanimState = findSitingDiraction();
		} else if (gAnim.getAnimId() >= 34 && gAnim.getAnimId() <= 41) {
			setState(STATE_VIKING_CHASE);
			dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
		}
	}

}
