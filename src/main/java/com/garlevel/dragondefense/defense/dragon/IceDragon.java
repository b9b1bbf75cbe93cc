/*
 * An animated defender dragon that waits at its spawn tile, targets the nearest visible viking,
 * turns toward it, walks within attack range, throws fire blasts, and then walks back home. load()
 * must run first because it builds the animation group, frame tables and stats that paint() and
 * update() use. Each frame, update() re-aims the dragon and runs findViking() before its state
 * switch, and the shared walker carries the position between states. frameChanged() marks a shot
 * as ready when a fire frame appears, and the attack state fires it once.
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

public class IceDragon  extends Dragon {

    /**
     * Set in frameChanged when a fire frame shows and cleared in paint whenever the dragon is
     * upgraded; nothing else in this class reads it.
     */
    private boolean isFire = false;

    public IceDragon(int x, int y, int dragonType) {
        super(x, y, dragonType);
    }

    @Override
    public void load() {
	// Starting at 0 means paint draws no ring until the dragon is upgraded.
	upgrate = 0;
	getFrameIds(dragonType);
	// Eight fire frames, one per direction; frameChanged compares each new animation frame against
	// this table.
	dragonAnimFireFrames = new int[] { DRAGON_FIRE_UP_FRAME,
		DRAGON_FIRE_UP_LEFT_FRAME, DRAGON_FIRE_LEFT_FRAME,
		DRAGON_FIRE_LEFT_DOWN_FRAME, DRAGON_FIRE_DOWN_FRAME,
		DRAGON_FIRE_UP_RIGHT_FRAME, DRAGON_FIRE_RIGHT_FRAME,
		DRAGON_FIRE_RIGHT_DOWN_FRAME };

	// Integer degrees per facing direction, e.g. 8 walk directions give 360 / 8 = 45.
	division_angles = 360 / dragonAnimWalk.length;
	gTantraDragon = getDragonTypeGTanra(dragonType);
	animGroupDragon = new GAnimGroup(gTantraDragon);

	// Width and height are taken from frame 14 of the sheet and feed the health bar's placement in
	// paint.
	width = gTantraDragon.getFrameWidth(14);
	height = gTantraDragon.getFrameHeight(14);
	// For each walk animation id, the animations at offsets 8 and 16 (and 26 and 34 for the fire
	// type) get this dragon as listener, so frameChanged sees their frames.
	for (int i = 0; i < dragonAnimWalk.length; i++) {
	    animGroupDragon.getAnim(dragonAnimWalk[i]).setAnimListener(this);
	    animGroupDragon.getAnim(dragonAnimWalk[i] + 8)
		    .setAnimListener(this);

	    animGroupDragon.getAnim(dragonAnimWalk[i] + 16).setAnimListener(
		    this);

	    if (dragonType == DRAGON_TYPE_FIRE) {
		animGroupDragon.getAnim(dragonAnimWalk[i] + 26)
			.setAnimListener(this);
		animGroupDragon.getAnim(dragonAnimWalk[i] + 34).setAnimListener(
			this);
	    }
	}
	// radiusLineOfSide limits the search in findViking, while radiusLineOfAttaking decides whether
	// an attack or chase keeps its target.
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
	// The silver ring is drawn for upgrade level 1 and the gold ring above that.
	gAnimRingSilver = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(),
		6);
	gAnimRingGold = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 3);
 	// Starting at 16 or above keeps STATE_NOTHING from replacing this animation with the sitting
 	// direction.
 	dragonanimState = Util.getRandomNumber(18, 23);

    }

    @Override
    public void paint(Canvas g, Paint p) {
	// Every draw call subtracts the camera position to turn world coordinates into screen
	// coordinates.
	Util.drawHelthDragonBar(g, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), width, height,
		helthRemaining, helthOrignal, p);
	gTantraDragon.DrawFrame(g, DRAGON_SHADOW, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(),
		0);
	animGroupDragon.getAnim(dragonanimState).render(g, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0,
		true);
	if (isAnimationAttackOver) {
	    animGroupDragon.getAnim(ANIM_EFFECTS_FIRE_BLAST).render(g, x - Constant.CAMERA.getCamX(),y - Constant.CAMERA.getCamY(), 0,
		    false);
	    if (animGroupDragon.getAnim(ANIM_EFFECTS_FIRE_BLAST).isAnimationOver()) {
		// Only the earth type resets animation 24 after it finishes; for other types the flag stays set.
		if (dragonType == DRAGON_TYPE_EARTH) {
		    isAnimationAttackOver = false;
		    animGroupDragon.getAnim(ANIM_EFFECTS_FIRE_BLAST).reset();
		}

	    }
	}

	if (upgrate > 0) {
	    // The collision rect of the current frame gives the ring's offset from the dragon's
	    // position; the posRing array is passed back in and refilled.
	    posRing = gTantraDragon.getCollisionRect(animGroupDragon.getAnim(
		    dragonanimState).getCurrentFrame(), posRing, 0);
	    // For example, state 21 gives 21 % 8 = 5 and is mirrored, while state 13 also gives 5 but
	    // stays unmirrored because it is not above 15.
	    int angleAmin = dragonanimState % 8;
	    // mirror the ring offset for left-facing directions
	    if (dragonanimState>15&&(angleAmin == 5
		    || angleAmin == 6
		    || angleAmin == 7)) {
		posRing[0] = -posRing[0];

	    }
	    isFire = false;
	}
	if (upgrate == 1) {

	    gAnimRingSilver.render(g, x + posRing[0] - Constant.CAMERA.getCamX(), y
		    + posRing[1] - Constant.CAMERA.getCamY(), 0, true);
	} else if (upgrate > 1) {
	    gAnimRingGold.render(g, x + posRing[0] - Constant.CAMERA.getCamX(), y
		    + posRing[1] - Constant.CAMERA.getCamY(), 0, true);
	}
    }

    @Override
    public void update() {
	// findViking returns at once while lock or isLockMovingDragon is set, so a locked target is
	// not replaced by this call.
	setDragonDirection();
	findViking();
	switch (state) {
	case STATE_NOTHING:
	    
	    if (dragonanimState < 16) {
		dragonanimState = findSitingDiraction();
	    }
	    
	    // The tile-sized box is centred on the spawn point (e.g. tile width 64 spans xSpone-32 to
	    // xSpone+32); once the dragon leaves it, it switches to STATE_MOVE_TO_FINAL_PLACE to walk back.
	    if (!Util.isInRect(xSpone-(DragonsEmpireEngine.mapInfo.getTileWidth()>>1), ySpone-(DragonsEmpireEngine.mapInfo.getTileHeight()>>1),DragonsEmpireEngine.mapInfo.getTileWidth(),DragonsEmpireEngine.mapInfo.getTileHeight(),x,y))
	    setState(STATE_MOVE_TO_FINAL_PLACE);

	    break;

	case STATE_ATTACK:
	    if (viking != null) {
		dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(
			x, y, viking.getX(), viking.getY());
		dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
		// frameChanged sets fireCounter to 0 and fireAttack to true; the first update fires and
		// raises the counter to 1, and the next one clears the flag, giving one blast per fire
		// frame. The pos offset from that frame places the launch point.
		if (fireAttack && fireCounter < 1) {
		    fireCounter++;
		    fireAttack(x + pos[0], y + pos[1], viking.getX(),
			    viking.getY());
		} else {
		    fireAttack = false;
		}
		// Drop the target when it leaves attack range, the walker is done or the viking is in
		// STATE_DIE_VIKING; a dead or excluded viking triggers a new search instead.
		if (viking.getHelthRemaining() > 0 && !viking.isEffected()
			&& !viking.isMurgi()) {

		    if (!Util.isCollisionCircleWithRectangle(x, y,
			    radiusLineOfAttaking, viking.getX(),
			    viking.getY()) || (walker.isOver())||(viking.getVikingState() == Viking.STATE_DIE_VIKING)) {
			lock=false;
			viking = null;
			setState(STATE_MOVE_TO_INITIAL_PLACE);

		    }

		} else {
		    lock=false;
		    viking = null;
		    findViking();
		}

	    } else {
		setState(STATE_MOVE_TO_INITIAL_PLACE);
		lock=false;
	    }
	    break;

	case STATE_VIKING_CHASE:
	    // Inside attack range, with the viking not in its dying state, the dragon only turns, and
	    // it switches to attack once its current angle equals the target angle.
	    if (Util.isCollisionCircleWithRectangle(x, y,
			    radiusLineOfAttaking, viking.getX(),
			    viking.getY())&&(viking.getVikingState() != Viking.STATE_DIE_VIKING )) {
		dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(
			x, y, viking.getX(), viking.getY());
		dragonanimState = findCurrentAttackDragonDiractionAngleInsideCircle();
		if (dragonCurrentAngle == dragonTargetAngle) {
		    setState(STATE_ATTACK);
		}

	    } else {
		if (viking.getVikingState() != Viking.STATE_DIE_VIKING && viking.isActive()) {

		    // The walker's destination follows the viking's current position each frame. If the
		    // walk ends before the viking is in range, the dragon gives up and heads home.
		    walker.changeFinalLocation(viking.getX(), viking.getY());
		    dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(
			    x, y, walker.getFinalX(), walker.getFinalY());
		    dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
		    walker.update(speed);
		    setXPosition(walker.getX());
		    setYPosition(walker.getY());
		    if (walker.isOver()) {
			setState(STATE_MOVE_TO_INITIAL_PLACE);
			lock=false;
		    }

		} else {
		    lock=false;
		    viking = null;
		    findViking();
		}
	    }
	    // This runs after any new search above, so the dragon heads home only when no replacement
	    // target was found.
	    if(viking==null){
		setState(STATE_MOVE_TO_INITIAL_PLACE);
		lock=false;
	    }

	    break;

	case STATE_FIND_SPONIG_AND_VIKING:
	    // The walker is aimed at the spawn point while the dragon turns; once it faces there, it
	    // switches to chasing.
	    walker.init(x, y, xSpone, ySpone);
	    dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x,
		    y, xSpone, ySpone);
	    dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
	    if (dragonCurrentAngle == dragonTargetAngle) {
		setState(STATE_VIKING_CHASE);
	    }
	    break;

	case STATE_MOVE_TO_FINAL_PLACE:
	    if (walker.isOver()) {
		if (dragonCurrentAngle == dragonTargetAngle) {
		    // Arrival allows a quarter tile of error, e.g. a 64-pixel tile accepts up to 16 pixels
		    // off on x. Otherwise the dragon stays in this state and keeps its walking pose.
		    if (Math.abs(x - xSpone) <= DragonsEmpireEngine.mapInfo.getTileWidth()>>2
			    && Math.abs(y - ySpone) <= DragonsEmpireEngine.mapInfo.getTileHeight()>>2) {
			isLockMovingDragon = false;
			setState(STATE_NOTHING);
			// If the cursor sits on the top-left corner of this dragon's spawn tile, the engine
			// selects this dragon and the cursor id becomes 3.
			if((xSpone-(DragonsEmpireEngine.mapInfo.getTileWidth()>>1))==Constant.CURSOR.getX()&&(ySpone-(DragonsEmpireEngine.mapInfo.getTileHeight()>>1))==Constant.CURSOR.getY()){
			    DragonsEmpireEngine.getInstance().setDragon(this);
			    Constant.cursorId=3;
			}
			dragonanimState = findSitingDiraction();
		    }else{
			dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
		    }
		  
		}
		// Clearing lock every frame here lets findViking search again, unless isLockMovingDragon
		// still blocks it.
		lock=false;
	    } else {

		walker.update(speed);
		setXPosition(walker.getX());
		setYPosition(walker.getY());
		if (walker.isOver()) {
		    // When the walk ends, the dragon takes the sitting pose; the branch above then checks
		    // its facing and distance on the next frame.
		    dragonanimState = findSitingDiraction();
		}
	    }

	    break;

	case STATE_MOVE_TO_INITIAL_PLACE:
	    // The walker is re-initialised every frame until the dragon faces the spawn point, then
	    // STATE_MOVE_TO_FINAL_PLACE does the walking.
	    walker.init(x, y, xSpone, ySpone);
	    dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x,
		    y, xSpone, ySpone);
	    dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
	    if (dragonCurrentAngle == dragonTargetAngle) {
		setState(STATE_MOVE_TO_FINAL_PLACE);
	    }
	    lock=false;
	    break;

	default:
	    break;

	}
    }

    @Override
    protected void findViking() {
	if(lock||isLockMovingDragon){
	    return;
	}
	// An empty list drops any current target, and the loop below then does not run.
	if (DragonsEmpireEngine.getInstance().getVikings().size() <= 0) {
	    viking = null;
	}
	// A candidate must be closer than 10000 to be picked.
	int distance = 10000;
	for (int i = 0; i < DragonsEmpireEngine.getInstance().getVikings().size(); i++) {
	    Viking candidate = (Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(i);
	    if (candidate.isEffected()||candidate.isMurgi()) {
		continue;
	    }
	    if (Util.isCollisionCircleWithRectangle(x, y, radiusLineOfSide,
		    candidate.getX(), candidate.getY())&&(candidate.getVikingState()!=Viking.STATE_DIE_VIKING)&&candidate.isActive()) {
		int tempDistance = Util.getLineDistance(x, y, candidate.getX(),
			candidate.getY());
		// Each nearer candidate re-aims the dragon, but it is locked only when the current angle
		// already equals the target angle. The loop keeps going, so a later, nearer match can
		// replace the locked one.
		if (distance > tempDistance) {
		    distance = tempDistance;

		    dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(
			    x, y, candidate.getX(), candidate.getY());
		    dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
		    if (dragonCurrentAngle == dragonTargetAngle) {
			// Moves the cursor id to 0 when the cursor is on this dragon's spawn tile and the
			// dragon locks a target.
			if((xSpone-(DragonsEmpireEngine.mapInfo.getTileWidth()>>1))==Constant.CURSOR.getX()&&(ySpone-(DragonsEmpireEngine.mapInfo.getTileHeight()>>1))==Constant.CURSOR.getY()){
			    Constant.cursorId=0;
			}
			walker.init(x, y, candidate.getX(), candidate.getY());
			setState(STATE_GOTO_ATTACK);
			lock=true;
			viking = candidate;
			
		    }
		   

		}
	    }
	}
    }

    private void fireAttack(int x, int y, int vikingX, int vikingY) {
	// A new throw animation is made for each shot, and the FireBlast is handed to the engine with
	// this dragon as its source.
	GAnim anim = new GAnim(gTantraDragon, ANIM_EFFECTS_FIRE_THROW);
	FireBlast blast = new FireBlast(x, y, vikingX, vikingY, anim);
	DragonsEmpireEngine.getInstance().addExternalBlast(blast, this);
    }

    @Override
    public void animationOver(GAnim gAnim) {
    }

    @Override
    public void frameChanged(GAnim gAnim) {
	// If the current frame is one of the fire frames, a shot is armed and the launch offset is
	// read from that frame's collision rect at index 1.
	for (int i = dragonAnimFireFrames.length - 1; i >= 0; i--) {
	    if (gAnim.getCurrentFrame() == dragonAnimFireFrames[i]) {
		fireCounter = 0;
		fireAttack = true;
		pos = gTantraDragon.getCollisionRect(dragonAnimFireFrames[i],
			pos, 1);
		isFire = true;

	    }
	}
    }

}
