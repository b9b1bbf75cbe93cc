/*
 * Runs one catapult viking each frame, working only through the fields of the Viking it wraps.
 * update first moves every projectile in viking.archar and resolves the ones that have exited,
 * then runs the current state, and finally copies the walker's position into viking.x and
 * viking.y. frameChanged launches a ParabolicArchar when the animation reaches a fire frame.
 * Damage is applied later, in update, when that projectile exits rather than when it is fired.
 * paint draws the health bar, the viking, each projectile and the hit effect.
 */
package com.garlevel.dragondefense.attack.vikings;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.FanceTile;
import com.garlevel.dragondefense.defense.wizard.Wizard;
import com.garlevel.gtantra.GAnim;
import com.garlevel.util.Util;

public class VikingCatapult implements IVikingTypeListener{
	Viking viking;
	public VikingCatapult(Viking viking) {
		this.viking = viking;
	}
	public void paint(Canvas canvas, Paint paint) {
		Util.drawHelthEnemyBar(canvas, viking.x - Constant.CAMERA.getCamX(), viking.y - Constant.CAMERA.getCamY(), viking.getWidth(),viking.getHeight(), viking.helthRemaining, viking.totalHelthOfCharacter, paint);
		paint.setColor(0xfff0f0ff);
		// Drawing Viking
		viking.animGroupViking.getAnim(viking.animStateId).render(canvas, viking.x - Constant.CAMERA.getCamX() , viking.y - Constant.CAMERA.getCamY(), 0, true);
		for (int i = 0; i < viking.archar.size(); i++) {
			ParabolicArchar parabolicArchar = (ParabolicArchar) viking.archar.elementAt(i);
			parabolicArchar.paint(canvas, paint);
		}
		// The hit effect plays through once, then is reset and its flag cleared, so the next fire
		// frame can show it again.
		if (viking.vikingState == Viking.STATE_ATTACK && viking.isEffectBlod) {
			viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).render(canvas, viking.xHitBlod- Constant.CAMERA.getCamX() , viking.yHitBlod - Constant.CAMERA.getCamY(), 0, false);
			if (viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).isAnimationOver()) {
				viking.isEffectBlod = false;
				viking.animGroupViking.getAnim(Viking.VIKING_HIT_BLOD).reset();
			}
		}
		// Once the state is STATE_DIE_VIKING, the death flag is raised on the next paint call.
		if(viking.vikingState == Viking.STATE_DIE_VIKING){
			viking.isDieViking = true;
		}
	}
	
	public void update(){
		viking.setVikingDirection();
		// On exit the target gets the negated damage; if there is no target, only the lock is
		// released. The i-- after removeElementAt keeps the loop on the element that shifted into
		// slot i.
		for (int i = 0; i < viking.archar.size(); i++) {
			ParabolicArchar parabolicArchar = (ParabolicArchar)viking.archar.elementAt(i);
			parabolicArchar.update();
			if(parabolicArchar.isExit() ){
				if (viking.object != null) {
					viking.object.setHelthRemaining(-viking.damage);
				} else{
					viking.lock = false;
				}
				viking.archar.removeElementAt(i);
				i--;
			}
		}
		
		if (viking.isActive) {
			viking.lockObject();
		}
		
		switch (viking.vikingState) {
		case Viking.STATE_FIND_GOLD: // look for gold
			viking.findGold();
			break;
		case Viking.STATE_GO_TO_GOLD: { // walk to the gold
			FanceTile fanceTile = DragonsEmpireEngine.getInstance().getFanceTile();
			// isActive is raised once the viking's position falls inside the fence tile rectangle,
			// and from then on lockObject runs on every update.
			if(Util.isInRect(fanceTile.getX(), fanceTile.getY(), fanceTile.getWidth(), fanceTile.getHeight(), viking.x, viking.y)){
				viking.isActive = true;
			}
			viking.walker.update(viking.speed);
			if (viking.walker.isOver() && viking.gold != null) {
				int dist = Util.getLineDistance(viking.x, viking.y, viking.gold.getPoint().getX(), viking.gold.getPoint().getY());
				// The shift binds tighter than <, so this is dist < (tileHeight / 2). With tile
				// height 64 the limit is 32, so a viking 40 away starts a new walk from where it
				// stands instead of picking up.
				if (dist < DragonsEmpireEngine.getInstance().mapInfo.getTileHeight() >> 1) {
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
					viking.fallenGold.setOnGoldTile(true);
				}
				viking.isDieViking = true;
			}
			break;
		case Viking.STATE_ATTACK: // attacking
			if(viking.object != null ){
				// The viking leaves the attack when the target is outside the circle of
				// radiusAttack or its health is 0 or less.
				if(!Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack, viking.object.getX(), viking.object.getY()) || viking.object.getHelthRemaining() <= 0){
					viking.setVikingState(Viking.STATE_FIND_GOLD);
					viking.lock = false;
					viking.object = null;
				}
			} else{
				viking.setVikingState(Viking.STATE_FIND_GOLD);
				viking.lock = false;
			}
			break;
		case Viking.STATE_GO_TO_ATTACK: // approach the target
			viking.walker.update(viking.speed);
			if (viking.object != null && Util.isCollisionCircleWithRectangle(viking.x, viking.y, viking.radiusAttack, viking.object.getX(), viking.object.getY())) {
				viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
				viking.setVikingState(Viking.STATE_ATTACK);
			} else {
				// A finished walk enters STATE_ATTACK even with no target in range; if the target
				// is null, the STATE_ATTACK branch then sends the viking back to STATE_FIND_GOLD
				// on the next update.
				if(viking.walker.isOver()){
					viking.animStateId = viking.findCurrentAttackVikingDirationAngleInsideCircle();
					viking.setVikingState(Viking.STATE_ATTACK);
				} else{
					if (viking.object == null) {
						viking.lock = false;
						viking.setVikingState(Viking.STATE_FIND_GOLD);
					}
				}
			}
			break;
		case Viking.STATE_FIND_HOME: // find a path to a spawn tile
			if(viking.findPath(DragonsEmpireEngine.getInstance().getSpownTiles())){ 
				viking.vikingTargetAngle = viking.findVikingTrgetedDiractionAngleInsideCircle(viking.x, viking.y,viking.xEnd, viking.yEnd);
				viking.animStateId = viking.findCurrentWalkVikingDiractionAngleInsideCircle();
				// The viking waits in STATE_FIND_HOME until it faces the path angle, and only then locks
				// and starts leaving.
				if (viking.vikingCurrentAngle == viking.vikingTargetAngle) {
					viking.lock = true;
					viking.setVikingState(Viking.STATE_GO_TO_HOME);
				}
			}
			break;
		}
		// Every state ends here, so a state that does not update the walker leaves the viking
		// standing still.
		viking.x = viking.walker.getX();
		viking.y = viking.walker.getY();
	}
	
	@Override
	public void frameChanged(GAnim anim) {
		// For each fire-frame entry equal to the current frame, the collision-rect offset gives
		// the launch point. The projectile flies from that point toward the target's position and
		// size, and a Wizard target is told which viking locked it.
		for (int i = viking.vikingAnimFireFrames.length - 1; i >= 0; i--) {
			if (anim.getCurrentFrame() == viking.vikingAnimFireFrames[i]) {
				viking.pos = viking.gTantraViking.getCollisionRect(viking.vikingAnimFireFrames[i], viking.pos, 0);
				if (viking.object != null) {
					if(viking.object instanceof Wizard){
						((Wizard)viking.object).setLockObject(viking);
					}
					viking.archar.addElement(new ParabolicArchar(viking.pos[0]+ viking.x, viking.pos[1]+viking.y, viking.object.getX(), viking.object.getY(), viking.object.getWidth(), viking.object.getHeight(),Constant.portSingleValueOnTile(2),viking));
				}
			}
		}

	}

	@Override
	public void animationOver(GAnim anim) {
		
	}

}
