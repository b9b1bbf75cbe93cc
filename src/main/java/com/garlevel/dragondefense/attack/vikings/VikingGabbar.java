/*
 * Drives one viking's drawing and per-update behaviour through the Viking object it wraps, and all
 * shared state lives in that object's fields. update runs a state machine on vikingState, advances
 * the walker and ends by copying the walker's position into x and y. frameChanged, on a fire frame
 * of the running animation, stores a strike point in xHitBlod/yHitBlod and sets isEffectBlod.
 * While that flag is set, update in STATE_ATTACK damages every dragon, egg and wizard within
 * radiusAttack of the point, and paint clears the flag once the hit-blood animation ends. Stopper
 * power and the ice effect both suspend the state machine.
 */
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

public class VikingGabbar implements IVikingTypeListener {

	/**
	 * The viking this behaviour drives; every field read or written below lives on it.
	 */
	Viking viking;

	public VikingGabbar(Viking viking) {
		this.viking = viking;

	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		
		// The health bar and shadow are drawn before any effect check, so they appear in every
		// state, stopper power included. Subtracting the camera offsets turns world coordinates
		// into screen coordinates.
		Util.drawHelthEnemyBar(canvas, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), viking.getWidth(), viking.getHeight(),
				viking.helthRemaining, viking.totalHelthOfCharacter, paint);
		paint.setColor(0xfff0f0ff);
		viking.gTantraViking.DrawFrame(canvas, viking.VIKING_SHADOW, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
		// Under the stopper power only static frame 0 is drawn and the animation is not rendered,
		// so it does not advance. STATE_DIE_VIKING is exempt and keeps animating.
		if (viking.isEffectedByStoperPower && viking.vikingState != Viking.STATE_DIE_VIKING) {
			viking.gTantraViking.DrawFrame(canvas, 0, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
			return;
		}
		if (viking.isEffected && viking.vikingState != Viking.STATE_DIE_VIKING) {
			viking.gTantraViking.DrawFrame(canvas, 0, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0);
			// Ice effect: the static frame is overlaid with the ice dragon's after-blast frame at
			// the same screen position.
			DragonsEmpireEngine.getgTantraIceDragon().DrawFrame(canvas, Dragon.FIRE_AFTER_BLAST_FRAM, viking.x - Constant.CAMERA.getCamX(),
					viking.y - Constant.CAMERA.getCamY(), 0);
		}
		// The animated body is drawn only when not ice-affected, or in STATE_DIE_VIKING.
		if (!viking.isEffected || viking.vikingState == Viking.STATE_DIE_VIKING) {
			viking.animGroupViking.getAnim(viking.animStateId).render(canvas, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), 0,
					true);
			if (viking.vikingState == Viking.STATE_ATTACK && viking.isEffectBlod) {
				viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).render(canvas, viking.xHitBlod - Constant.CAMERA.getCamX(),
						viking.yHitBlod - Constant.CAMERA.getCamY(), 0, false);
				// Clearing isEffectBlod here is what ends the strike in update; until the
				// hit-blood animation finishes, each update in STATE_ATTACK repeats the damage
				// checks.
				if (viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).isAnimationOver()) {
					viking.isEffectBlod = false;
					viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).reset();
				}

			}
		}
	}

	@Override
	public void update() {
		// Stopper power skips the whole update, including the ice counter below, so an ice
		// countdown resumes only after the stopper ends.
		if(viking.isEffectedByStoperPower){
			return;
		}
		if (viking.isEffected) {
			viking.timeEffectConter++;
			// The counter is incremented before the test, so the effect lasts 51 updates. The
			// viking then resumes in STATE_ATTACK.
			if (viking.timeEffectConter > 50) {
				viking.timeEffectConter = 0;
				viking.isEffected = false;
				// Picks the attack animation for the direction currently faced before forcing
				// STATE_ATTACK.
				viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
				viking.vikingState = Viking.STATE_ATTACK;
			}
			return;
		}
		viking.setVikingDirection();
		// isActive is set only once the viking is inside the fence tile (STATE_GO_TO_GOLD), so nothing is
		// locked before that.
		if (viking.isActive) {
			viking.lockObjectFallenGold();
			viking.lockObject();
		}
		switch (viking.vikingState) {
		case Viking.STATE_FIND_HOME:
			if (viking.findPath(DragonsEmpireEngine.getInstance().getSpownTiles())) {

				viking.vikingTargetAngle = viking.findVikingTrgetedDiractionAngleInsideCircle(viking.x, viking.y, viking.xEnd, viking.yEnd);
				viking.animStateId = viking.findCurrentWalkVikingDiractionAngleInsideCircle();

				// STATE_GO_TO_HOME is entered only on an update where vikingCurrentAngle already
				// equals the target angle; otherwise the state stays STATE_FIND_HOME and the path
				// search and angle check repeat next update.
				if (viking.vikingCurrentAngle == viking.vikingTargetAngle) {
					viking.lock = true;
					viking.setVikingState(Viking.STATE_GO_TO_HOME);

				}
			}
			break;
		case Viking.STATE_GO_TO_FALLENGOLD:

			viking.walker.update(viking.speed);
			if (viking.walker.isOver()) {
				// On arrival the target is claimed only if it is a FallenGold still marked fallen;
				// it is then marked not fallen and the viking heads home carrying it. Any other
				// outcome sends it back to STATE_FIND_GOLD with fallenGold cleared.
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
			if (viking.object != null) {
				boolean collision = false;
				if (viking.isEffectBlod) {
					// Every dragon in range is hit, not just the locked target, so one strike can
					// damage several. The lists are walked from the end, and damage is passed as a
					// negative value.
					for (int i = DragonsEmpireEngine.getInstance().getDragons().size()-1; i >= 0; i--) {
						Dragon drgon = (Dragon) DragonsEmpireEngine.getInstance().getDragons().elementAt(i);

						if (Util.isCollisionCircleWithRectangle(viking.xHitBlod, viking.yHitBlod, viking.radiusAttack, drgon.getX(), drgon.getY())) {
							collision = true;
							drgon.setHelthRemaining(-viking.damage);
						}
					}
					for (int i = DragonsEmpireEngine.getInstance().getDragonEggs().size()-1; i >= 0; i--) {
						DragonEgg drgonEgg = (DragonEgg) DragonsEmpireEngine.getInstance().getDragonEggs().elementAt(i);

						if (Util.isCollisionCircleWithRectangle(viking.xHitBlod, viking.yHitBlod, viking.radiusAttack, drgonEgg.getX(), drgonEgg.getY())) {
							collision = true;
							drgonEgg.setHelthRemaining(-viking.damage);
						}
					}
					for (int i = DragonsEmpireEngine.getInstance().getWizard().size()-1; i >= 0; i--) {
						Wizard wizard = (Wizard) DragonsEmpireEngine.getInstance().getWizard().elementAt(i);
						
						if (Util.isCollisionCircleWithRectangle(viking.xHitBlod, viking.yHitBlod, viking.radiusAttack, wizard.getX(), wizard.getY())) {
							collision = true;
							// The wizard is given this viking as its lock object before taking
							// damage.
							wizard.setLockObject(viking);
							wizard.setHelthRemaining(-viking.damage);
						}
					}
				}
				// STATE_ATTACK is left only when a strike (isEffectBlod set) hits nothing; until then
				// the viking stays in it.
				if (viking.isEffectBlod && !collision) {
					if (viking.fallenGold == null ) {
						viking.setVikingState(Viking.STATE_FIND_GOLD);
					} else {
						viking.setVikingState(Viking.STATE_FIND_HOME);
					}
					viking.lock = false;
				}
				// A target whose health is zero or below is released even if the state was not
				// changed above, so the next update takes the null-object branch and redirects the
				// viking.
				if (viking.object.getHelthRemaining() <= 0) {
					viking.object = null;
					viking.lock = false;
				}
			} else {
				if (viking.fallenGold == null ) {
					viking.setVikingState(Viking.STATE_FIND_GOLD);
				} else {
					viking.setVikingState(Viking.STATE_FIND_HOME);
				}
				viking.lock = false;
			}

			break;

		case Viking.STATE_GO_TO_HOME:
			viking.walker.update(viking.speed);
			if (viking.walker.isOver()) {
				// A carried FallenGold is marked as on the gold tile if it is not already.
				// isDieViking is set on arrival whether or not gold was carried; animationOver
				// sets the same flag when the die animation ends.
				if(viking.fallenGold != null && !viking.fallenGold.isOnGoldTile()){
					viking.fallenGold.setOnGoldTile(true);
				}
				viking.isDieViking = true;
			}
			break;
		case Viking.STATE_GO_TO_ATTACK:
			// Attack once the target is within radiusAttack, or when the walker stops short. A
			// null target reaching here therefore ends in STATE_ATTACK, which then sends it back to
			// STATE_FIND_GOLD or STATE_FIND_HOME.
			if (viking.object != null && Util.isCollisionCircleWithRectangle(viking.x,viking.y, viking.radiusAttack,
							viking.object.getX(), viking.object.getY())) {

				viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
				viking.setVikingState(Viking.STATE_ATTACK);
			} else if (viking.walker.isOver()) {
				viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
				viking.setVikingState(Viking.STATE_ATTACK);

			} else if (viking.object == null) {
				viking.lock = false;
				viking.setVikingState(Viking.STATE_FIND_GOLD);
			} else {
				viking.walker.update(viking.speed);
			}
			break;

		case Viking.STATE_GO_TO_GOLD:
			FanceTile fanceTile = DragonsEmpireEngine.getInstance().getFanceTile();
			// isActive is set once the position is inside the fence tile rectangle and is never
			// cleared in this class.
			if (Util.isInRect(fanceTile.getX(), fanceTile.getY(), fanceTile.getWidth(), fanceTile.getHeight(), viking.x, viking.y)) {
				viking.isActive = true;

			}
			viking.walker.update(viking.speed);
			if (viking.walker.isOver()) {
				if (viking.gold != null) {
					// Close enough means strictly under half a tile height: with a tile height of
					// 64, tileHeight >> 1 gives 32, so a distance of 31 picks up, while 32
					// re-initialises the walker from the current position towards the gold point.
					// With gold null the viking stays in this state once the walker is over.
					if (Util.getLineDistance(viking.x, viking.y, viking.gold.getPoint().getX(), viking.gold.getPoint().getY()) < (DragonsEmpireEngine.mapInfo
							.getTileHeight() >> 1)) {

						viking.setVikingState(Viking.STATE_PICKUP_GOLD);

					} else {
						viking.walker.init(viking.x, viking.y, viking.gold.getPoint().getX(), viking.gold.getPoint().getY());
					}
				} 

			}
			break;
		case Viking.STATE_FIND_GOLD:
			// Lock and target are cleared on every update spent here, before findGold runs.
			viking.lock = false;
			viking.object = null;
			viking.findGold();
			break;
		}
		// Position is synced from the walker after every pass through the switch, including in
		// states that do not move it.
		viking.x = viking.walker.getX();
		viking.y = viking.walker.getY();

	}

	@Override
	public void animationOver(GAnim ganim) {
		if (ganim.getAnimId() == viking.ANIM_VIKING_DIE) {
			viking.isDieViking = true;

		}

	}

	@Override
	public void frameChanged(GAnim ganim) {

		for (int i = viking.vikingAnimFireFrames.length - 1; i >= 0; i--) {

			// For a matching fire frame the collision rect offset is read into viking.pos, which
			// is reused as the output array.
			if (ganim.getCurrentFrame() == viking.vikingAnimFireFrames[i]) {

				viking.pos = viking.gTantraViking.getCollisionRect(viking.vikingAnimFireFrames[i], viking.pos, 0);

				if (viking.object != null) {
					// animStateId modulo 8 gives the facing; for facings 1, 5 and 6 the x offset
					// is mirrored, since pos[0] - 2*pos[0] = -pos[0], so 12 becomes 12 - 24 = -12.
					int dirId = viking.animStateId % 8;
					if (dirId == 1 || dirId == 6 || dirId == 5) {
						viking.pos[0] -= (viking.pos[0]<<1);
					}
					// The strike point is the offset added to the viking's world position; with no
					// target nothing is recorded and no strike starts.
					viking.xHitBlod = viking.pos[0] + viking.x;
					viking.yHitBlod = viking.pos[1] + viking.y;
					viking.isEffectBlod = true;
				}

			}
		}
	}

}
