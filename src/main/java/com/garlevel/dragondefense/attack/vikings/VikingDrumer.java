/*
 * Runs one drummer viking. Instead of firing projectiles, each fire frame sets a strike flag, and
 * while that flag is up each attack update boosts nearby light-axe and pike-man vikings and
 * damages every dragon, egg and wizard within radiusAttack. Stopper power freezes it completely.
 * The other effect counts 50 updates and then returns it directly to attack. Otherwise it runs the
 * same walk, gold and home states as VikingCatapult, plus a state for picking up fallen gold, and
 * ends by copying the walker position into x and y.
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
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.Util;

public class VikingDrumer  implements IVikingTypeListener{
	Viking viking;
	public VikingDrumer(Viking viking) {
		this.viking = viking;
	}
	/**
	 * Radius of the ring drawn at the strike point. Each strike update it grows by a quarter of
	 * radiusAttack and wraps to 0 once it reaches that radius; with radiusAttack 80 it goes 0, 20,
	 * 40, 60, 80, 0.
	 */
	int radiusOfDrumerEffectCircle;
	public void paint(Canvas canvas, Paint paint) {
		Util.drawHelthEnemyBar(canvas, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), viking.getWidth(), viking.getHeight(), viking.helthRemaining, viking.totalHelthOfCharacter, 
				paint);
		paint.setColor(0xfff0f0ff);

		// The shadow is drawn in every state, including frozen ones.
		viking.gTantraViking.DrawFrame(canvas, viking.VIKING_SHADOW,viking.x - Constant.CAMERA.getCamX() , viking.y - Constant.CAMERA.getCamY(), 0);
		// Under stopper power, the still frame 0 is drawn and paint returns, so no animation or
		// strike ring is drawn.
		if(viking.isEffectedByStoperPower && viking.vikingState != Viking.STATE_DIE_VIKING){
			viking.gTantraViking.DrawFrame(canvas,0 ,viking.x - Constant.CAMERA.getCamX() , viking.y - Constant.CAMERA.getCamY(), 0);
			return;
		} else	if(viking.isEffected && viking.vikingState != Viking.STATE_DIE_VIKING){
			viking.gTantraViking.DrawFrame(canvas,0 ,viking.x - Constant.CAMERA.getCamX() , viking.y - Constant.CAMERA.getCamY(), 0);
			DragonsEmpireEngine.getgTantraIceDragon().DrawFrame(canvas, Dragon.FIRE_AFTER_BLAST_FRAM, (viking.x - Constant.CAMERA.getCamX()),(viking.y - Constant.CAMERA.getCamY()), 0);
		}
		// A dying viking is animated even while isEffected is set, so the death animation can play
		// out and reach animationOver.
		if (!viking.isEffected || viking.vikingState == Viking.STATE_DIE_VIKING) {
			viking.animGroupViking.getAnim(viking.animStateId).render(canvas, viking.x - Constant.CAMERA.getCamX() , viking.y - Constant.CAMERA.getCamY(), 0, true);
			
			if(viking.vikingState == Viking.STATE_ATTACK && viking.isEffectBlod){
				viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).render(canvas, viking.xHitBlod- Constant.CAMERA.getCamX() , viking.yHitBlod - Constant.CAMERA.getCamY(), 0, false);
				if(viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).isAnimationOver()){
					viking.isEffectBlod = false;
					viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).reset();
				}
				// The ring reuses the radius that update grows on each strike update.
				GraphicsUtil.drawCircleEffect(canvas, viking.xHitBlod- Constant.CAMERA.getCamX() , viking.yHitBlod - Constant.CAMERA.getCamY(), radiusOfDrumerEffectCircle, 0, 360);
			}
		}
	}

	public void update() {
		
		// Returning here skips the position copy at the end, so the viking stays where it is and
		// the freeze timer does not advance.
		if(viking.isEffectedByStoperPower){
			return;
		} else if (viking.isEffected) {
			viking.timeEffectConter++;
			// The counter goes from 0 to 51, so the freeze lasts 51 updates. The state is then set
			// directly to STATE_ATTACK without checking the target, and the STATE_ATTACK branch
			// falls back to gold or home if the target is null.
			if (viking.timeEffectConter > 50) {
				viking.timeEffectConter = 0;
				viking.isEffected = false;
				viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
				viking.vikingState = Viking.STATE_ATTACK;
			}
			return;
		}
		viking.setVikingDirection();
		
		if (viking.isActive) {
			// Once active, the drummer locks fallen gold and calls findVikings each update, where
			// the catapult calls lockObject.
			viking.lockObjectFallenGold();
			viking.findVikings();
		}	
		switch (viking.vikingState) {
		case Viking.STATE_FIND_GOLD: // look for gold
			// STATE_FIND_GOLD drops any lock and target on every update before searching again.
			viking.lock = false;
			viking.object = null;
			viking.findGold();
			break;
		case Viking.STATE_GO_TO_GOLD: { // walk to the gold
			FanceTile fanceTile = DragonsEmpireEngine.getInstance().getFanceTile();
			if(Util.isInRect(fanceTile.getX(), fanceTile.getY(), fanceTile.getWidth(), fanceTile.getHeight(), viking.x, viking.y)){
				viking.isActive = true;
			}
			viking.walker.update(viking.speed);
			if (viking.walker.isOver() && viking.gold != null) {
				int dist = Util.getLineDistance(viking.x, viking.y, viking.gold.getPoint().getX(), viking.gold.getPoint().getY());
				if (dist < DragonsEmpireEngine.mapInfo.getTileHeight() >> 1) {
					viking.setVikingState(Viking.STATE_PICKUP_GOLD);
				} else {
					viking.walker.init(viking.x, viking.y, viking.gold.getPoint().getX(), viking.gold.getPoint().getY());
				}
			}
		}
		break;

		case Viking.STATE_GO_TO_HOME: // leave the map
			viking.walker.update(viking.speed);
			if (viking.walker.isOver()) {
				if (viking.fallenGold != null && !viking.fallenGold.isOnGoldTile()) {
					viking.fallenGold.setOnGoldTile( true);
				}
				viking.isDieViking = true;
			}
			break;

		case Viking.STATE_ATTACK: // attacking
			if(viking.object != null){
				boolean isAttack = false;
				// isAttack is set only on updates where a fire frame has raised isEffectBlod; until
				// then the drummer stays in the attack state.
				if(viking.isEffectBlod){
					// In this file, update never clears isEffectBlod; only paint does, when the
					// hit animation finishes. Every update before that repeats the boost and the
					// damage below.
					if (radiusOfDrumerEffectCircle  < viking.radiusAttack) {
						radiusOfDrumerEffectCircle += (viking.radiusAttack >>2);
					}else {
						radiusOfDrumerEffectCircle = 0;
					}
					for (int j = 0; j < DragonsEmpireEngine.getInstance().getVikings().size(); j++) {
						Viking otherViking = (Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(j);
						// Only light axe and pike man vikings are boosted, and the drum effect replaces
						// their isEffected flag.
						if(otherViking.getVikingType() == Viking.VIKING_TYPE_LIGHT_ASE || otherViking.getVikingType() == Viking.VIKING_TYPE_PIKE_MAN){
							boolean isNearViking = Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack, otherViking.getX(), otherViking.getY()); 
							if(isNearViking){
								otherViking.setIsEffected(false);
								otherViking.setIsDrumerEffect(true);
								isAttack = true;
							}	
						}
					}
					
					// The loops over dragons, eggs and wizards run in reverse and pass the negated
					// damage, the same convention the catapult uses for its projectile hits.
					for (int k = DragonsEmpireEngine.getInstance().getDragons().size() - 1; k >= 0; k--) {
						Dragon dragon = (Dragon) DragonsEmpireEngine.getInstance().getDragons().elementAt(k);
						boolean isNearDragone = Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack, dragon.getX(), dragon.getY());
						if(isNearDragone){
							dragon.setHelthRemaining(-viking.damage);
							isAttack = true;
						}
					}
					
					for (int k = DragonsEmpireEngine.getInstance().getDragonEggs().size() - 1; k >= 0; k--) {
						DragonEgg dragonEgg = (DragonEgg)DragonsEmpireEngine.getInstance().getDragonEggs().elementAt(k);
						boolean isNearEgg = Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack, dragonEgg.getX(), dragonEgg.getY());
						if(isNearEgg){
							dragonEgg.setHelthRemaining(-viking.damage);
							isAttack = true;
						}
					}
					
					for (int k = DragonsEmpireEngine.getInstance().getWizard().size() - 1; k >= 0; k--) {
						Wizard wizard = (Wizard) DragonsEmpireEngine.getInstance().getWizard().elementAt(k);
						boolean isNearWizard = Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack, wizard.getX(), wizard.getY());
						if(isNearWizard){
							wizard.setLockObject(viking);
							wizard.setHelthRemaining(-viking.damage);
							isAttack = true;
						}
					}	
				}
				
				// With nothing in range of a strike, a viking carrying fallen gold heads for a spawn
				// tile (STATE_FIND_HOME); otherwise it looks for gold again (STATE_FIND_GOLD).
				if(viking.isEffectBlod && !isAttack){
					if (viking.fallenGold == null) {
						viking.setVikingState(Viking.STATE_FIND_GOLD);
					} else {
						viking.setVikingState(Viking.STATE_FIND_HOME);
					}
					viking.lock = false;
				}
				// A dead target is dropped but the state stays STATE_ATTACK; the next update takes
				// the null branch and picks gold or home.
				if(viking.object.getHelthRemaining() <= 0){
					viking.object = null;
					viking.lock = false;
				}
			}else{
				if (viking.fallenGold == null) {
					viking.setVikingState(Viking.STATE_FIND_GOLD);
				} else {
					viking.setVikingState(Viking.STATE_FIND_HOME);
				}
				viking.lock = false;
			}
			break;
			
		case Viking.STATE_GO_TO_ATTACK: // approach the target
			// Unlike the catapult, the walker moves only while the drummer is still approaching a
			// present target out of range.
			if (viking.object != null && Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack, viking.object.getX(), viking.object.getY())) {
				viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
				viking.setVikingState(Viking.STATE_ATTACK);
			} else {
				if(viking.walker.isOver()){
					viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
					viking.setVikingState(Viking.STATE_ATTACK);
				} else {
					if (viking.object == null) {
						viking.lock = false;
						viking.setVikingState(Viking.STATE_FIND_GOLD);
						// Breaking here skips the walker update, so the viking does not take a
						// step toward a target that has gone.
						break;
					}
					viking.walker.update(viking.speed);
				}
			}
			break;
			
		case Viking.STATE_FIND_HOME: // find a path to a spawn tile
			if(viking.findPath(DragonsEmpireEngine.getInstance().getSpownTiles())){
				viking.vikingTargetAngle = viking.findVikingTrgetedDiractionAngleInsideCircle(viking.x, viking.y,viking.xEnd, viking.yEnd);
				viking.animStateId = viking.findCurrentWalkVikingDiractionAngleInsideCircle();
				if (viking.vikingCurrentAngle == viking.vikingTargetAngle) {
					viking.lock = true;
					viking.setVikingState(Viking.STATE_GO_TO_HOME);
				}
			}
			break;
		case Viking.STATE_GO_TO_FALLENGOLD: { // pick up fallen gold
			viking.walker.update(viking.speed);
			// On arrival, the gold is taken only if the target is still a FallenGold marked
			// fallen, and setFallen(false) claims it. Lock and target are cleared on either
			// outcome.
			if (viking.walker.isOver()) {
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
		}
		break;
		}

		viking.x = viking.walker.getX();
		viking.y = viking.walker.getY();
	
	}

	@Override
	public void frameChanged(GAnim anim) {
		for (int i = viking.vikingAnimFireFrames.length - 1; i >= 0; i--) {
			// A fire frame only records the strike point and raises isEffectBlod, and only while
			// there is a target; the area effect itself is applied in update.
			if (anim.getCurrentFrame() == viking.vikingAnimFireFrames[i]) {
				viking.pos = viking.gTantraViking.getCollisionRect(viking.vikingAnimFireFrames[i], viking.pos, 0);
				if (viking.object != null) {
					viking.xHitBlod = viking.pos[0]+ viking.x;
					viking.yHitBlod = viking.pos[1]+viking.y;
					viking.isEffectBlod = true;
				}
			}
		}
	}

	@Override
	public void animationOver(GAnim anim) {
		// The drummer raises its death flag when the death animation ends, whereas the catapult
		// raises it from paint.
		if (anim.getAnimId() == viking.ANIM_VIKING_DIE) {
			viking.isDieViking = true;
		}
	}


}
