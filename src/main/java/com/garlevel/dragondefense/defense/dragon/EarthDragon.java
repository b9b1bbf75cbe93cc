/*
 * A dragon that sits on its spawn tile, chases a viking, turns to face it and deals area damage
 * whenever its attack animation reaches a fire frame. load must run first: it fills the frame
 * tables, animations, stats and ring animations that update and paint rely on. update runs a
 * per-tick state machine over sitting, turning home, walking home, chasing and attacking, moving
 * the dragon through the shared walker. The animation callback frameChanged deals the damage and
 * raises isAnimationAttackOver. paint then shows the blast effect and clears the flag once the
 * blast ends.
 */
package com.garlevel.dragondefense.defense.dragon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;

import com.garlevel.dragondefense.AbilitiesOfCharecterManagement;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.DragonsEmpireMidlet;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.helper.SoundManager;
import com.garlevel.util.Util;

public class EarthDragon extends Dragon {

	public EarthDragon(int x, int y, int dragonType) {
		super(x, y, dragonType);
	}

	private boolean isFire = false;

	@Override
	public void load() {

		upgrate = 0;
		getFrameIds(dragonType);

		// Fire frame ids for all eight facings; frameChanged deals one hit each time an animation
		// lands on any of them.
		dragonAnimFireFrames = new int[] { DRAGON_FIRE_UP_FRAME,
				DRAGON_FIRE_UP_LEFT_FRAME, DRAGON_FIRE_LEFT_FRAME,
				DRAGON_FIRE_LEFT_DOWN_FRAME, DRAGON_FIRE_DOWN_FRAME,
				DRAGON_FIRE_UP_RIGHT_FRAME, DRAGON_FIRE_RIGHT_FRAME,
				DRAGON_FIRE_RIGHT_DOWN_FRAME };

		// Degrees covered by each facing; with eight walk directions this is 45.
		division_angles = 360 / dragonAnimWalk.length;

		gTantraDragon = getDragonTypeGTanra(dragonType);

		animGroupDragon = new GAnimGroup(gTantraDragon);

		// Size is taken from one fixed frame and is later passed to the health bar drawn in paint.
		width = gTantraDragon.getFrameWidth(14);

		height = gTantraDragon.getFrameHeight(14);

		// Registers this dragon as listener on each walk animation and on the animations 8 and 16
		// ids further on. Without this, frameChanged never fires and the dragon deals no damage.
		for (int i = 0; i < dragonAnimWalk.length; i++) {
			animGroupDragon.getAnim(dragonAnimWalk[i]).setAnimListener(this);
			animGroupDragon.getAnim(dragonAnimWalk[i] + 8).setAnimListener(this);
			animGroupDragon.getAnim(dragonAnimWalk[i] + 16)
					.setAnimListener(this);
		}

		damage = AbilitiesOfCharecterManagement.getDragonDamage(dragonType);

		speed = getSpeed(dragonType);

		radiusLineOfSide = AbilitiesOfCharecterManagement
				.getDragonRadiusLineOfSide(dragonType);

		radiusLineOfAttaking = AbilitiesOfCharecterManagement
				.getDragonRadiusLineOfAttaking(dragonType);

		damage = AbilitiesOfCharecterManagement.getDragonDamage(dragonType);

		speed = getSpeed(dragonType);

		radiusLineOfSide = AbilitiesOfCharecterManagement
				.getDragonRadiusLineOfSide(dragonType);

		radiusLineOfAttaking = AbilitiesOfCharecterManagement
				.getDragonRadiusLineOfAttaking(dragonType);

		gAnimRingSilver = new GAnim(
				DragonsEmpireEngine.getgTantraGoldAndJuwel(), 6);

		gAnimRingGold = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(),
				3);

		// Starts above 15, so STATE_NOTHING keeps this random sitting pose and does not recompute it.
		dragonanimState = Util.getRandomNumber(18, 23);
	}

	

	@Override
	public void paint(Canvas g, Paint p) {
		
		// All drawing subtracts the camera offset to turn world coordinates into screen
		// coordinates.
		Util.drawHelthDragonBar(g, x - Constant.CAMERA.getCamX(), y
				- Constant.CAMERA.getCamY(), width, height, helthRemaining,
				helthOrignal, p);
		
		// The shadow is drawn before the body so that it lies underneath.
		gTantraDragon.DrawFrame(g, DRAGON_SHADOW, x - Constant.CAMERA.getCamX(),
				y - Constant.CAMERA.getCamY() , 0);

		animGroupDragon.getAnim(dragonanimState).render(g,
				x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(),
				0, true);

		// Set by earthDragonAttack after a hit. The blast plays once, then is reset so the next
		// hit replays it from its first frame.
		if (isAnimationAttackOver) {

			animGroupDragon.getAnim(ANIM_EFFECTS_FIRE_BLAST).render(g,
					x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0,
					false);

			if (animGroupDragon.getAnim(ANIM_EFFECTS_FIRE_BLAST).isAnimationOver()) {
				isAnimationAttackOver = false;
				animGroupDragon.getAnim(ANIM_EFFECTS_FIRE_BLAST).reset();
			}

		}

		if (upgrate > 0) {

			// The ring anchor comes from the current frame's collision rect, as an offset from x
			// and y.
			posRing = gTantraDragon.getCollisionRect(
					animGroupDragon.getAnim(dragonanimState).getCurrentFrame(),
					posRing, 0);

			// The facing within a block of eight; for example, state 21 gives 5.
			int countAngle = dragonanimState % 8;

			// mirror the ring offset for the right-facing sitting frames
			if (dragonanimState > 15 && (countAngle == 5 || countAngle == 6
					|| countAngle == 7)) {

				// Equals negation, since p - 2p = -p; for example, 7 - 14 = -7 mirrors the offset
				// to the other side.
				posRing[0] = posRing[0] - (posRing[0] << 1);
			}

			isFire = false;
		}

		// Upgrade 1 shows a silver ring and 2 or more a gold one; at 0 there is no ring and
		// posRing is not refreshed.
		if (upgrate == 1) {

			gAnimRingSilver.render(g,
					x + posRing[0] - Constant.CAMERA.getCamX(), y + posRing[1]
							- Constant.CAMERA.getCamY(), 0, true);

		} else if (upgrate > 1) {

			gAnimRingGold.render(g, x + posRing[0] - Constant.CAMERA.getCamX(),
					y + posRing[1] - Constant.CAMERA.getCamY(), 0, true);

		}

	}

	@Override
	public void update() {

		// Facing and target search run every tick, before the state decides what to do.
		setDragonDirection();

		findViking();

		switch (state) {

		case STATE_NOTHING:
			// sitting on the spawn tile

			if (dragonanimState < 16) {

				dragonanimState = findSitingDiraction();

			}

			// The tile rectangle starts half a tile before the spawn point, so the spawn point is
			// the tile centre; with 64-pixel tiles it spans xSpone-32 to xSpone+32. Once the
			// dragon is off this tile it starts walking back.
			if (!Util.isInRect(xSpone
					- (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), ySpone
					- (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1),
					DragonsEmpireEngine.mapInfo.getTileWidth(),
					DragonsEmpireEngine.mapInfo.getTileHeight(), x, y)) {

				setState(STATE_MOVE_TO_FINAL_PLACE);
			}

			break;

		case STATE_MOVE_TO_FINAL_PLACE:
			// walking back to the spawn point

			if (walker.isOver()) {

				if (dragonCurrentAngle == dragonTargetAngle) {

					// Arrival tolerance is a quarter tile on each axis; with 64-pixel tiles that
					// is within 16 pixels.
					if (Math.abs(x - xSpone) <= (DragonsEmpireEngine.mapInfo
							.getTileWidth() >> 2)
							&& Math.abs(y - ySpone) <= (DragonsEmpireEngine.mapInfo
									.getTileHeight() >> 2)) {
						
						isLockMovingDragon = false;
						setState(STATE_NOTHING);

						// If the cursor rests on this spawn tile, the returning dragon becomes the
						// engine's selected dragon.
						if (xSpone - (DragonsEmpireEngine.mapInfo
								.getTileWidth() >> 1) == Constant.CURSOR
								.getX()
								&& ySpone
										- (DragonsEmpireEngine.mapInfo
												.getTileHeight() >> 1) == Constant.CURSOR
										.getY()) {

							DragonsEmpireEngine.getInstance().setDragon(this);
							Constant.cursorId = 3;
						}
						dragonanimState = findSitingDiraction();

					} else {

						// Still away from the spawn point, so the walking animation keeps turning
						// toward the target angle.
						dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();

					}
				}

				lock = false;

			} else {

				// The walker moves by speed each tick, and the dragon copies its position.
				walker.update(speed);
				setXPosition(walker.getX());

				setYPosition(walker.getY());

				if (walker.isOver()) {
					dragonanimState = findSitingDiraction();
				}
			}

			break;

		case STATE_MOVE_TO_INITIAL_PLACE:
			// turn towards the spawn point before walking back

			walker.init(x, y, xSpone, ySpone);

			// The walker is re-aimed every tick while turning, and walking only starts once the
			// current facing equals the target angle.
			dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x,
					y, xSpone, ySpone);

			dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();

			if (dragonCurrentAngle == dragonTargetAngle) {

				setState(STATE_MOVE_TO_FINAL_PLACE);

			}

			lock = false;

			break;

		case STATE_FIND_SPONIG_AND_VIKING:

			// Aims at the spawn point, but STATE_VIKING_CHASE then redirects the walker to the viking.
			walker.init(x, y, xSpone, ySpone);

			dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x,
					y, xSpone, ySpone);

			dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();

			if (dragonCurrentAngle == dragonTargetAngle) {

				setState(STATE_VIKING_CHASE);

			}

			break;

		// Reads viking before any null check, so it must be set on entry. A viking in STATE_DIE_VIKING is
		// never chased or attacked.
		case STATE_VIKING_CHASE:
			// chasing the targeted viking

			if (Util.isCollisionCircleWithRectangle(x, y,
					radiusLineOfAttaking, viking.getX(), viking.getY())
					&& viking.getVikingState() != Viking.STATE_DIE_VIKING) {

				// The target is in attack range and alive, so the dragon turns toward it and
				// attacks only once it faces it.
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(
						x, y, viking.getX(), viking.getY());

				dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();

				if (dragonCurrentAngle == dragonTargetAngle) {

					setState(STATE_ATTACK);
				}

			} else if ((viking.getVikingState() != Viking.STATE_DIE_VIKING)
					&& viking.isActive()) {

				// The target is out of range, so the walker's destination follows the viking's
				// current position each tick. If the walk still finishes without reaching range,
				// the dragon heads home.
				walker.changeFinalLocation(viking.getX(), viking.getY());

				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(
						x, y, walker.getFinalX(), walker.getFinalY());

				dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();

				walker.update(speed);
				setXPosition(walker.getX());

				setYPosition(walker.getY());
				if (walker.isOver()) {
					setState(STATE_MOVE_TO_INITIAL_PLACE);
					lock = false;
				}

			} else {
				
				// The target is dead or inactive, so it is dropped and a new one is searched for.
				lock = false;
				viking = null;
				findViking();
			}

			// No target after this tick means the dragon returns to its spawn point.
			if (viking == null) {
				setState(STATE_MOVE_TO_INITIAL_PLACE);
				lock = false;
			}

			break;

		// Damage is not dealt here but from frameChanged; this only drops the target when it dies,
		// leaves the radius, reaches STATE_DIE_VIKING or the walker finishes.
		case STATE_ATTACK:
			// attacking the targeted viking

			if (viking != null) {
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(
						x, y, viking.getX(), viking.getY());

				dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
				// A killed target is replaced by whatever findViking picks while the state stays
				// STATE_ATTACK. If nothing is found, the null branch on the next tick sends the
				// dragon home.
				if (viking.getHelthRemaining() <= 0) {

					lock = false;
					viking = null;
					findViking();

				} else {

					if (!Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY())) {

						lock = false;
						viking = null;
						setState(STATE_MOVE_TO_INITIAL_PLACE);

					} else if (walker.isOver()) {

						lock = false;
						viking = null;
						setState(STATE_MOVE_TO_INITIAL_PLACE);

					} else if (viking.getVikingState() == Viking.STATE_DIE_VIKING) {

						lock = false;
						viking = null;
						setState(STATE_MOVE_TO_INITIAL_PLACE);

					}
				}
			} else {
				setState(STATE_MOVE_TO_INITIAL_PLACE);
				lock = false;
			}

			break;
		}

	}

	@Override
	public void animationOver(GAnim a) {

	}

	@Override
	public void frameChanged(GAnim anim) {

		// Compares the new frame against every fire frame. Each match plays the sound, deals a hit
		// and optionally vibrates for 60 ms.
		for (int i = dragonAnimFireFrames.length - 1; i >= 0; i--) {

			if (anim.getCurrentFrame() == dragonAnimFireFrames[i]) {

				SoundManager.getInstance().playSound(19);
				earthDragonAttack();

				if (!Constant.vabrationOff) {
					Vibrator v = (Vibrator) DragonsEmpireMidlet.getInstance()
							.getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(60);
					isFire = true;
				}
			}
		}
	}

	/**
	 * Area damage: every active viking inside the attack radius that is not in STATE_DIE_VIKING
	 * receives the negated damage, not just the chased target. The blast effect is flagged only
	 * when at least one viking is hit.
	 */
	private void earthDragonAttack() {

		for (int i = 0; i < DragonsEmpireEngine.getInstance().getVikings()
				.size(); i++) {

			Viking viking = (Viking) DragonsEmpireEngine.getInstance()
					.getVikings().elementAt(i);

			if (Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking,
					viking.getX(), viking.getY())) {
				if (viking.isActive()) {
					if (viking.getVikingState() != Viking.STATE_DIE_VIKING) {
						viking.setHelthRemaining(-damage);
						isAnimationAttackOver = true;
					}
				}
			}
		}
	}

}
