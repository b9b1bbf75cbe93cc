/*
 * Runs a dragon that rolls into vikings. `load` sets up its animations and stats. `update` runs a
 * state machine once per tick: the dragon returns to its spawn tile, turns toward the nearest
 * viking it can see, chases it, and rolls through it. `paint` draws the dragon, its upgrade ring
 * and blast effects over the vikings it hit. `findViking` commits to a target only when the dragon
 * already faces it, and sets `lock` so later ticks keep that target. `rollerDragonAttack` fills
 * two parallel vectors that `paint` drains. Animation ids come from `dragonAnimWalk` plus fixed
 * offsets: +8 for sitting, +17 for the start of an attack.
 */
package com.garlevel.dragondefense.defense.dragon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.AbilitiesOfCharecterManagement;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.FanceTile;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.util.Util;

import java.util.Vector;

public class RollerDragon extends Dragon {

	/**
	 * Parallel to `vikingBlastEffect`: index i of each vector describes the same hit. Both are
	 * appended together in `rollerDragonAttack` and removed together in `paint`, so their lengths
	 * must stay equal.
	 */
	private Vector<GAnim> animBlast = new Vector<GAnim>();

	public RollerDragon(int x, int y, int type) {
		super(x, y, type);
	}

	@Override
	public void load() {
		upgrate = 0;
		getFrameIds(dragonType);
		dragonAnimFireFrames = new int[] { DRAGON_FIRE_UP_FRAME, DRAGON_FIRE_UP_LEFT_FRAME, DRAGON_FIRE_LEFT_FRAME, DRAGON_FIRE_LEFT_DOWN_FRAME,
				DRAGON_FIRE_DOWN_FRAME, DRAGON_FIRE_UP_RIGHT_FRAME, DRAGON_FIRE_RIGHT_FRAME, DRAGON_FIRE_RIGHT_DOWN_FRAME };
		// With eight walk directions, each direction covers 360 / 8 = 45 degrees.
		division_angles = (360 / dragonAnimWalk.length);
		gTantraDragon = getDragonTypeGTanra(dragonType);
		animGroupDragon = new GAnimGroup(gTantraDragon);
		// The size of frame 14 becomes the dragon's width and height, which `paint` uses to place
		// the health bar.
		width = gTantraDragon.getFrameWidth(14);
		height = gTantraDragon.getFrameHeight(14);
		// Registers this dragon as the listener for the walk, sitting (+8) and start-attack (+17)
		// animation of each direction, so that `animationOver` is called when a start-attack
		// animation ends.
		for (int i = 0; i < dragonAnimWalk.length; i++) {
			animGroupDragon.getAnim(dragonAnimWalk[i]).setAnimListener(this);
			animGroupDragon.getAnim(dragonAnimWalk[i] + 8).setAnimListener(this);
			animGroupDragon.getAnim(dragonAnimWalk[i] + 17).setAnimListener(this);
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
		// Picks a random starting animation id from the range 10 to 15 passed to
		// `Util.getRandomNumber`.
		dragonanimState = Util.getRandomNumber(10, 15);
	}

	@Override
	public void paint(Canvas g, Paint p) {
		// World coordinates minus the camera offset give screen coordinates. The bar is shifted
		// right by a quarter of the sprite width.
		Util.drawHelthDragonBar(g, x + (width >> 2) - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), width, height, helthRemaining, helthOrignal,
				p);
		gTantraDragon.DrawFrame(g, DRAGON_SHADOW, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);
		animGroupDragon.getAnim(dragonanimState).render(g, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0,
				true);
		// Stale entries (null viking, finished blast, dead viking) are dropped from both vectors
		// and not drawn; the flag stays set while entries remain.
		if (isAnimationAttackOver) {
			// After a removal, `i--` makes the loop revisit the same index, because the later
			// elements have shifted down by one.
			for (int i = 0; i < vikingBlastEffect.size(); i++) {
				Viking viking = vikingBlastEffect.elementAt(i);
				GAnim anim = animBlast.elementAt(i);
				if (viking == null || anim.isAnimationOver() || viking.isDieViking() || viking.getHelthRemaining() <= 0) {
					vikingBlastEffect.removeElementAt(i);
					animBlast.removeElementAt(i);
					i--;
					isAnimationAttackOver = !vikingBlastEffect.isEmpty();
				} else if (viking != null) {
					// Each blast is drawn a quarter of the viking's width and height up and to the
					// left of the viking's position.
					anim.render(g, viking.getX() - Constant.CAMERA.getCamX() - (viking.getWidth() >> 2),
							viking.getY() - Constant.CAMERA.getCamY() - (viking.getHeight() >> 2), 0, false);
				}
			}

		}

		// The ring offset is refreshed from the current frame's collision rect only when the
		// dragon has been upgraded.
		if (upgrate > 0)
		posRing = gTantraDragon.getCollisionRect(animGroupDragon.getAnim(dragonanimState).getCurrentFrame(), posRing, 0);

		// `upgrate` 1 draws the silver ring; any value above 1 draws the gold ring.
		if (upgrate == 1) {
			gAnimRingSilver.render(g, x + posRing[0] - Constant.CAMERA.getCamX(), y + posRing[1] - Constant.CAMERA.getCamY(), 0, true);
		} else if (upgrate > 1) {
			gAnimRingGold.render(g, x + posRing[0] - Constant.CAMERA.getCamX(), y + posRing[1] - Constant.CAMERA.getCamY(), 0, true);
		}

	}

	/**
	 * Update Roller Dragon
	 */

	@Override
	public void update() {
		setDragonDirection();
		findViking();

		// wait until the start-attack animation has finished
		if(dragonanimState>=17){
			return;
		}
		// Tick order: findViking may change state before the switch runs. STATE_MOVE_TO_INITIAL_PLACE and
		// STATE_FIND_SPONIG_AND_VIKING only turn the dragon; STATE_MOVE_TO_FINAL_PLACE walks home;
		// STATE_VIKING_CHASE chases; STATE_ATTACK rolls.
		switch (state) {
		// Any non-sitting pose below id 16 is replaced by the sitting pose. If the dragon is
		// outside its spawn tile, it starts walking back.
		case STATE_NOTHING:

			if (dragonanimState < 16) {
				dragonanimState = findSitingDiraction();
			}
			// `xSpone` and `ySpone` are the tile centre, so the tile's rect starts half a tile
			// before them. For example, with a tile width of 64 and `xSpone` 96, the rect spans x
			// from 64 to 128.
			if (!Util.isInRect(xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1), ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1),
					DragonsEmpireEngine.mapInfo.getTileWidth(), DragonsEmpireEngine.mapInfo.getTileHeight(), x, y)) {
				setState(STATE_MOVE_TO_FINAL_PLACE);
			}

			break;
		case STATE_MOVE_TO_INITIAL_PLACE:
			// The walker is set up again on every tick while the dragon turns. The state advances
			// only once the dragon faces its spawn point.
			walker.init(x, y, xSpone, ySpone);
			dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
			dragonanimState = findStartAttackDiraction();
			if (dragonCurrentAngle == dragonTargetAngle) {
				setState(STATE_MOVE_TO_FINAL_PLACE);
			}
			lock = false;

			break;
		case STATE_MOVE_TO_FINAL_PLACE:
			if (walker.isOver()) {
				if (dragonCurrentAngle == dragonTargetAngle) {
					// Arrival tolerance is a quarter tile on each axis; with 64-pixel tiles, the
					// dragon must be within 16 pixels.
					if (Math.abs(x - xSpone) <= (DragonsEmpireEngine.mapInfo.getTileWidth() >> 2)
							&& Math.abs(y - ySpone) <= (DragonsEmpireEngine.mapInfo.getTileHeight() >> 2)) {
						isLockMovingDragon = false;
						setState(STATE_NOTHING);
						
						// If the cursor is on this dragon's spawn tile, the dragon becomes the
						// engine's selected dragon and `cursorId` is set to 3.
						if (xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1) == Constant.CURSOR.getX()
								&& ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1) == Constant.CURSOR.getY()) {
							DragonsEmpireEngine.getInstance().setDragon(this);
							Constant.cursorId = 3;
						}

						dragonanimState = findSitingDiraction();

					} else {
						dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
					}
				}
				lock = false;
			} else {
				// Takes one walker step of `speed`. If that step finishes the walk, the dragon
				// switches to the sitting pose straight away.
				walker.update(speed);
				setXPosition(walker.getX());
				setYPosition(walker.getY());
				if (walker.isOver()) {
					dragonanimState = findSitingDiraction();
				}
			}
			break;
		// Same turning as `STATE_MOVE_TO_INITIAL_PLACE`, but once the dragon faces its spawn point
		// it moves on to chasing.
		case STATE_FIND_SPONIG_AND_VIKING:
			walker.init(x, y, xSpone, ySpone);
			dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
			dragonanimState = findStartAttackDiraction();
			if (dragonCurrentAngle == dragonTargetAngle) {
				setState(STATE_VIKING_CHASE);
			}
			break;
		case STATE_VIKING_CHASE:
			// The dragon rolls on every chase tick, so any viking inside the attack radius takes
			// damage even while the dragon is still moving.
			rollerDragonAttack();
			if (Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY()) && viking.getVikingState() != Viking.STATE_DIE_VIKING) {
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
				dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
				if (dragonCurrentAngle == dragonTargetAngle) {
					// Advances the walker by `speed << 5` (32 times `speed`), then sets the walker
					// up from the dragon's position to that point. That point becomes the end of
					// the roll.
					walker.update(speed << 5);
					walker.init(x, y, walker.getX(), walker.getY());
					setState(STATE_ATTACK);
				}
			} else if ((viking.getVikingState() != Viking.STATE_DIE_VIKING && viking.isActive())) {
				walker.changeFinalLocation(viking.getX(), viking.getY());
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, walker.getFinalX(), walker.getFinalY());
				dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
				walker.update(speed);
				setXPosition(walker.getX());
				setYPosition(walker.getY());
				if (walker.isOver()) {
					setState(STATE_MOVE_TO_INITIAL_PLACE);
					lock = false;
				}
			} else {
				// If the viking is dead or inactive, the target is unlocked and a new one is
				// searched for. If none is found, the null check below sends the dragon home.
				lock = false;
				viking = null;
				findViking();
			}
			if (viking == null) {
				setState(STATE_MOVE_TO_INITIAL_PLACE);
				lock = false;
			}

			break;

		case STATE_ATTACK:

			if (viking != null) {
				dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
				// The dragon moves to the walker's new point only while that point lies inside the
				// fence tile's rect. Otherwise it stays where it is and deals roll damage instead.
				walker.update(speed);

				FanceTile tile = DragonsEmpireEngine.getInstance().getFanceTile();

				if (Util.isInRect(tile.getX(), tile.getY(), tile.getWidth(), tile.getHeight(), walker.getX(), walker.getY())) {
					setXPosition(walker.getX());
					setYPosition(walker.getY());
				} else {
					rollerDragonAttack();
				}

				// If the search finds no new target, the state stays `STATE_ATTACK` with `viking`
				// null, and the null branch on the next tick sends the dragon home.
				if (viking.getHelthRemaining() <= 0) {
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

		}
	}

	@Override
	protected void findViking() {

		// While `lock` is set, the current target is kept. While `isLockMovingDragon` is set, no
		// search happens.
		if (lock || isLockMovingDragon) {
			return;
		}
		if (DragonsEmpireEngine.getInstance().getVikings().size() <= 0) {
			viking = null;
		}
		// The distance starts at 10000, so a viking is picked only if it is closer than that.
		int distance = 10000;
		for (int i = 0; i < DragonsEmpireEngine.getInstance().getVikings().size(); i++) {

			Viking viking = (Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(i);
			if (Util.isCollisionCircleWithRectangle(x, y, radiusLineOfSide, viking.getX(), viking.getY()) && viking.getVikingState() != Viking.STATE_DIE_VIKING
					&& viking.isActive()) {
				int vikingDistance = Util.getLineDistance(x, y, viking.getX(), viking.getY());
				if (distance > vikingDistance) {
					distance = vikingDistance;
					// Every nearer candidate re-aims the dragon. The target is committed only if
					// the dragon already faces it; otherwise a later tick retries after turning.
					// The loop keeps running after `lock` is set, so a closer viking later in the
					// list can still replace the target.
					dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
					dragonanimState = findStartAttackDiraction();
					if (dragonCurrentAngle == dragonTargetAngle) {
						if (xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1) == Constant.CURSOR.getX()
								&& ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1) == Constant.CURSOR.getY()) {
							// When the dragon leaves the cursor's tile to chase, `cursorId` is set
							// back to 0.
							Constant.cursorId = 0;
						}
						walker.init(x, y, viking.getX(), viking.getY());

						setState(STATE_VIKING_CHASE);
						lock = true;
						this.viking = viking;
					}
				}
			}
		}
	}

	@Override
	public int findCurrentWalkingDragonDiractionAngleInsideCircle() {
		return dragonAnimWalk[dragonCurrentAngle];
	}

	/**
	 * Rolling reuses the walk animation, so this returns the same id as the walking lookup.
	 */
	@Override
	public int findCurrentAttackDragonDiractionAngleInsideCircle() {
		return dragonAnimWalk[dragonCurrentAngle];
	}

	@Override
	public int findSitingDiraction() {
		return dragonAnimWalk[dragonCurrentAngle] + 8;
	}

	public int findStartAttackDiraction() {
		return dragonAnimWalk[dragonCurrentAngle] + 17;
	}

	private void rollerDragonAttack() {
		// Hits every viking inside the attack radius on each call. The chase and attack states
		// call it once per tick, so damage repeats on every tick a viking stays in range.
		for (int i = 0; i < DragonsEmpireEngine.getInstance().getVikings().size(); i++) {
			Viking charecter = (Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(i);

			if (Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, charecter.getX(), charecter.getY())) {
				charecter.setHelthRemaining(-damage);
				vikingBlastEffect.addElement(charecter);
				// Adds one blast animation (id 3 of the blast sheet) in step with
				// `vikingBlastEffect`. A viking hit on several ticks gets several entries.
				animBlast.add(new GAnim(DragonsEmpireEngine.getgTantraBlast(), 3));
				isAnimationAttackOver = true;
			}

		}
	}

	@Override
	public void animationOver(GAnim a) {
		// When a start-attack animation (id 17 or above) ends, the dragon switches to its roll
		// animation. This clears the `dragonanimState >= 17` guard that makes `update` return
		// early.
		if(a.getAnimId() >= 17){
			dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
		}
		
	}

	@Override
	public void frameChanged(GAnim a) {

	}

}
