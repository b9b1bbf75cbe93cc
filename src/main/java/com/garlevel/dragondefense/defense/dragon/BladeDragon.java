/*
 * Drives a dragon that sweeps a rotating triangular blade around itself and damages every viking
 * caught inside it, rather than striking one aimed target. update runs a state machine on each
 * tick: chase a viking, attack once facing it, walk back to the spawn point, and sit there. While
 * attacking, lineAttack performs the sweep and queues each hit viking together with a new blast
 * animation in two parallel vectors. paint renders those blasts and prunes both vectors in step,
 * and it also draws the health bar, shadow, current animation and upgrade ring. load must run
 * before update or paint, because it builds the animation group, registers the listeners and sets
 * the stats.
 */
package com.garlevel.dragondefense.defense.dragon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.AbilitiesOfCharecterManagement;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.util.ProjectileMotion;
import com.garlevel.util.Util;

import java.util.Vector;

public class BladeDragon extends Dragon {
	/**
	 * Angle in degrees of the blade's leading edge. lineAttack adds 50 on each attack tick and
	 * resets it to 0 once it reaches 360, so it cycles 50, 100 … 350, 0.
	 */
	private int rotatingAngle;
	
	/**
	 * Angular width of the blade in degrees: the second outer corner sits at rotatingAngle + 60.
	 */
	private int tringleWidth = 60;
	
	/**
	 * Blast animations kept index-aligned with the inherited vikingBlastEffect. lineAttack appends
	 * to both together and paint removes from both at the same index, so their sizes must stay
	 * equal.
	 */
	private Vector<GAnim> animBlast = new Vector<GAnim>();
	
	/**
	 * Outer corners of the blade triangle; the third corner is the dragon's own x, y. The end of
	 * lineAttack sets them and the start of the next call tests against them.
	 */
	int xTrangle1;
	int xTrangle2;
	
	int yTrangle1;
	int yTrangle2;
	
	/**
	 * Extra reach added when placing the triangle's corners: an eighth of radiusLineOfAttaking as
	 * it stands when this field initialiser runs, passed through Constant.portSingleValueOnTile.
	 * It is final and is not recomputed by load.
	 */
	private final int radiusLineOfAttakingForAdditionalIncreses = Constant.portSingleValueOnTile(radiusLineOfAttaking>>3);

	
	
	public BladeDragon(int x, int y, int dragontype) {
		super(x,y,dragontype);
	}
	
	@Override
	public void load() {
		upgrate = 0;
		getFrameIds(dragonType);
		dragonAnimFireFrames = new int[]{DRAGON_FIRE_UP_FRAME, 
				DRAGON_FIRE_UP_LEFT_FRAME, 
				DRAGON_FIRE_LEFT_FRAME, 
				DRAGON_FIRE_LEFT_DOWN_FRAME, 
				DRAGON_FIRE_DOWN_FRAME, 
				DRAGON_FIRE_UP_RIGHT_FRAME, 
				DRAGON_FIRE_RIGHT_FRAME, 
				DRAGON_FIRE_RIGHT_DOWN_FRAME};
		// Degrees covered by each walking direction; with eight walking animations this is 45.
		division_angles = 360/dragonAnimWalk.length;
		gTantraDragon = getDragonTypeGTanra(dragonType);
		animGroupDragon = new GAnimGroup(gTantraDragon);
		width = gTantraDragon.getFrameWidth(14);
		height = gTantraDragon.getFrameHeight(14);
		// Listeners go on every walking animation, on its sitting counterpart nine ids higher (the
		// id findSitingDiraction returns), and on animation 8, which attacking uses.
		for(int i =0; i < dragonAnimWalk.length; i++){
			animGroupDragon.getAnim(dragonAnimWalk[i]).setAnimListener(this);
			animGroupDragon.getAnim(dragonAnimWalk[i]+9).setAnimListener(this);
		}
		animGroupDragon.getAnim(8).setAnimListener(this);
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
		
		// The dragon starts on a randomly chosen animation from this range.
		dragonanimState = Util.getRandomNumber(11, 16);
	
	}
	
	
	/**
	 * dragonCurrentAngle is used as an index into dragonAnimWalk, not as degrees; the entry is the
	 * animation id to play while walking.
	 */
	@Override
	public int findCurrentWalkingDragonDiractionAngleInsideCircle(){
		return dragonAnimWalk[dragonCurrentAngle];
	}
	
	/**
	 * Attacking uses animation 8 in every direction, because the blade sweep does the aiming.
	 */
	@Override
	public int findCurrentAttackDragonDiractionAngleInsideCircle(){
		return 8;
	}
	
	@Override
	public int findSitingDiraction(){
		return dragonAnimWalk[dragonCurrentAngle]+9;
	}

	@Override
	public void paint(Canvas c, Paint p) {
		Util.drawHelthDragonBar(c, x-Constant.CAMERA.getCamX(),y-Constant.CAMERA.getCamY(),width,height,helthRemaining,helthOrignal, p);
		gTantraDragon.DrawFrame(c, DRAGON_SHADOW, x-Constant.CAMERA.getCamX(), y-Constant.CAMERA.getCamY(), 0);
		
		animGroupDragon.getAnim(dragonanimState).render(c, x-Constant.CAMERA.getCamX(), y-Constant.CAMERA.getCamY(), 0, true);
		
		// Each queued blast is drawn over its viking, shifted up and left by a quarter of the
		// viking's width and height.
		if(isAnimationAttackOver){
			for (int i = 0; i < vikingBlastEffect.size(); i++) {
					Viking viking = vikingBlastEffect.elementAt(i);
					
					GAnim anim = animBlast.elementAt(i);
					anim.render(c, viking.getX()-Constant.CAMERA.getCamX()-(viking.getWidth()>>2), 
							viking.getY()-Constant.CAMERA.getCamY()-(viking.getHeight()>>2), 0, false);
					// An entry is dropped once its blast ends or its viking is dead. Decrementing
					// i revisits the element that shifted into this slot, and the flag turns false
					// when the queue empties, so the loop is skipped until lineAttack hits again.
					if(anim.isAnimationOver() || viking.isDieViking() || viking.getHelthRemaining() <= 0){
						vikingBlastEffect.removeElementAt(i); 
						animBlast.removeElementAt(i); 
						i--; 
						isAnimationAttackOver = !vikingBlastEffect.isEmpty(); 
					}
			}
		}
		
		if(upgrate > 0){
			// The ring anchor comes from the current frame's collision rectangle. For directions
			// 0, 6 and 7, except animation 22, its x offset is negated.
			posRing = gTantraDragon.getCollisionRect(animGroupDragon.getAnim(dragonanimState).getCurrentFrame(), posRing, 0);
			int dirId = dragonanimState%8;
			if((dirId == 0 || dirId ==6 ||dirId ==7) && dragonanimState != 22){
				posRing[0] =-posRing[0];
			}
		}
		// One upgrade shows the silver ring and two or more show the gold ring; at zero no ring is
		// drawn, and posRing is not refreshed.
		if(upgrate == 1)
			gAnimRingSilver.render(c, x+posRing[0]-Constant.CAMERA.getCamX(), y+posRing[1]-Constant.CAMERA.getCamY(), 0, true);
		else if(upgrate > 1)
			gAnimRingGold.render(c, x+posRing[0]-Constant.CAMERA.getCamX(), y+posRing[1]-Constant.CAMERA.getCamY(), 0, true);
	}

	@Override
	public void update() {
		
		// Both calls run on every tick before the state is handled.
		setDragonDirection();
		findViking();
		switch (state) {
		case STATE_ATTACK:
			// With no target, the dragon heads home instead of attacking.
			if(viking == null){
				setState(STATE_MOVE_TO_INITIAL_PLACE);
				lock = false;
				break;
			}
			dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
			// Damage comes only from the sweep, which hits any viking under the triangle, not just
			// the locked target.
			lineAttack();
			// A killed target is cleared and a new one is searched for while the dragon stays in
			// STATE_ATTACK. If none is found, the null check above sends it home on the next tick.
			if(viking.getHelthRemaining()<=0){
				lock = false;
				viking = null;
				findViking();
				break;
			}else if(!Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY()) || walker.isOver() || viking.getVikingState() == Viking.STATE_DIE_VIKING)//if viking out of line of attacking
			{
				lock = false;
				viking = null;
				setState(STATE_MOVE_TO_INITIAL_PLACE);
			}

			break;
		case STATE_VIKING_CHASE:
			// This state reads viking without a null check, so it needs a target on entry. In
			// range, the dragon only turns, and attack starts once the current angle equals the
			// target angle.
			if(Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY()) && viking.getVikingState() != Viking.STATE_DIE_VIKING){
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
				dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
				if(dragonCurrentAngle == dragonTargetAngle ){
					setState(STATE_ATTACK);
				}
			} 
			else if(viking.getVikingState() != Viking.STATE_DIE_VIKING && viking.isActive())
			{
				
				// The walker's goal moves to the viking's current position on every tick, so the
				// path follows a moving target.
				walker.changeFinalLocation(viking.getX(), viking.getY());
				dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, walker.getFinalX(), walker.getFinalY());
				dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
				walker.update(speed);
				setXPosition(walker.getX());
				setYPosition(walker.getY());
				// Reaching the end of the path without getting into range ends the chase.
				if(walker.isOver()){
					setState(STATE_MOVE_TO_INITIAL_PLACE);
					lock = false;
				}
			}
			else{
				lock = false;
				viking = null;
				findViking();
			}
			if(viking == null){
				setState(STATE_MOVE_TO_INITIAL_PLACE);
				lock = false;
			}
			break;
		case STATE_NOTHING:
			// States below 16 are replaced by the sitting animation for the current direction.
			if(dragonanimState < 16){
				dragonanimState = findSitingDiraction();
			}
			// Home is one tile centred on the spawn point; being outside it starts the walk back.
			if(!Util.isInRect(xSpone-(DragonsEmpireEngine.mapInfo.getTileWidth()>>1), ySpone-(DragonsEmpireEngine.mapInfo.getTileHeight()>>1), DragonsEmpireEngine.mapInfo.getTileWidth(), DragonsEmpireEngine.mapInfo.getTileHeight(), x, y)){
				setState(STATE_MOVE_TO_FINAL_PLACE);
			}
			break;
		case STATE_MOVE_TO_INITIAL_PLACE:
			// The walker restarts from the current position on every tick while the dragon turns,
			// so the walk home begins wherever turning ends.
			walker.init(x, y, xSpone, ySpone);
			dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
			dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
			if(dragonCurrentAngle == dragonTargetAngle){
				setState(STATE_MOVE_TO_FINAL_PLACE);
			}
			lock = false;
			break;
		case STATE_MOVE_TO_FINAL_PLACE:
			if(walker.isOver()){

				
				if(dragonCurrentAngle == dragonTargetAngle)
				{
					// Arrival needs the dragon to be within a quarter tile of spawn on both axes;
					// with 64-pixel tiles that is 16 pixels.
					if(Math.abs(x-xSpone)<= (DragonsEmpireEngine.mapInfo.getTileWidth()>>2) && Math.abs(y-ySpone)<=(DragonsEmpireEngine.mapInfo.getTileHeight()>>2)){
						isLockMovingDragon =false;
						setState(STATE_NOTHING);
						// If the cursor sits on the spawn tile's top-left corner, this dragon
						// becomes the engine's selected dragon.
						if((xSpone-(DragonsEmpireEngine.mapInfo.getTileWidth()>>1)) == Constant.CURSOR.getX() && (ySpone-(DragonsEmpireEngine.mapInfo.getTileHeight()>>1)) == Constant.CURSOR.getY()){
							DragonsEmpireEngine.getInstance().setDragon(this);
							Constant.cursorId = 3;
						}
						dragonanimState = findSitingDiraction();
					}else{
						// The dragon faces its target but is outside the quarter-tile window, so
						// it keeps walking and stays in this state.
						dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
					}
				}
				lock = false;
			}else{
				walker.update(speed);
				setXPosition(walker.getX());
				setYPosition(walker.getY());
				if(walker.isOver()){
					dragonanimState = findSitingDiraction();
				} 
			}

			break;
		case STATE_FIND_SPONIG_AND_VIKING:
			// turn towards the spawn point, then go back to chasing
			walker.init(x, y, xSpone, ySpone);
			dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, xSpone, ySpone);
			dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
			if(dragonCurrentAngle == dragonTargetAngle){
				setState(STATE_VIKING_CHASE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void animationOver(GAnim anim) {
	}
	
	@Override
	public void frameChanged(GAnim anim) {
	}
	
	/**
	 * Hits each engine viking that is inside the attack radius and inside the triangle from the
	 * previous call, then rotates the blade. A viking that stays inside is hit again, and gets
	 * another blast queued, on every call.
	 */
	private void lineAttack(){
		for(int i = 0; i < DragonsEmpireEngine.getInstance().getVikings().size(); i++){
			Viking viking = (Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(i);
			if(Util.isCollisionCircleWithRectangle(x, y, radiusLineOfAttaking, viking.getX(), viking.getY())){
				if(Util.isCollisionTringleWithRectangle(x, y, xTrangle1, yTrangle1, xTrangle2, yTrangle2, viking.getX(), viking.getY())){
					viking.setHelthRemaining(-damage);
					vikingBlastEffect.addElement(viking);
					animBlast.add(new GAnim(DragonsEmpireEngine.getgTantraBlast(), 3));
					isAnimationAttackOver = true;
				}
			}
		}
		
		rotatingAngle +=50;
		if(rotatingAngle >= 360)
			rotatingAngle = 0;
		
		// With an attack radius of 80 and an extra reach of 10, the corners sit 90 pixels from the
		// dragon.
		int radius = radiusLineOfAttaking + radiusLineOfAttakingForAdditionalIncreses;
		
		// The >>14 divides the product by 16384; a trig value of 8192 with radius 90 gives an
		// offset of 45 pixels.
		xTrangle1 = x + ((ProjectileMotion.cos(rotatingAngle)*radius) >>14);
		yTrangle1 = y + ((ProjectileMotion.sin(rotatingAngle)*radius) >>14);
		xTrangle2 = x + ((ProjectileMotion.cos(rotatingAngle+tringleWidth)*radius) >>14);
		yTrangle2 = y + ((ProjectileMotion.sin(rotatingAngle+tringleWidth)*radius) >>14);
	
		
	}
	
}
