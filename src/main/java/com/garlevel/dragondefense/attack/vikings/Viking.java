/*
 * Models one attacking viking on the tile map: it walks in from a spawn point or appears at given
 * coordinates, seeks the nearest active gold tile or else the diamond, and targets dragons,
 * wizards and eggs that come within its sight radius. update() runs a state machine on vikingState
 * and moves the unit with a LineWalker toward xEnd/yEnd, but a leg only advances once the facing
 * sector vikingCurrentAngle has turned to vikingTargetAngle. Drawing, per-type logic and animation
 * callbacks are forwarded to an IVikingTypeListener picked from vikingType. Gold tiles, fallen
 * gold and diamond, gates, money and the help overlay live on the DragonsEmpireEngine singleton
 * and are shared with every other viking. load() must run before any angle is computed, because it
 * fills vikingAnimWalk and division_angles.
 */
package com.garlevel.dragondefense.attack.vikings;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.dragondefense.AbilitiesOfCharecterManagement;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DefenceUtil;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.FanceTile;
import com.garlevel.dragondefense.Gate;
import com.garlevel.dragondefense.LineWalker;
import com.garlevel.dragondefense.Point;
import com.garlevel.dragondefense.SpownTile;
import com.garlevel.dragondefense.Tile;
import com.garlevel.dragondefense.adaptor.IEngineListener;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.dragondefense.defense.dragon.FallenElixer;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.dragondefense.defense.wizard.Wizard;
import com.garlevel.dragondefense.property.FallenDiamond;
import com.garlevel.dragondefense.property.FallenGold;
import com.garlevel.dragondefense.property.Gold;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.TileMapInfo;
import com.garlevel.helper.SoundManager;
import com.garlevel.util.MovingCoin;
import com.garlevel.util.Util;
import com.garlevel.ypositionar.YPositionar;

import java.util.Vector;

/**
 * Implements GAnimListener so its attack, death and hit animations call back here, YPositionar so
 * it can be depth-sorted by getObjectPositionY, and IEngineListener so other units can hold it as
 * a target through getX, getY and getHelthRemaining.
 */
public class Viking implements GAnimListener, YPositionar, IEngineListener {

	/**
	 * Animation index in the viking sheet that load() registers with this listener for every type
	 * except the Trojan dragon.
	 */
	public static final int VIKING_HIT_BLOD = 16;
	/**
	 * Type ids run 0 to 6 and index HELP_VIKINGS, the sprite sheet, the speed table, the frame
	 * table and the behaviour listener.
	 */
	public static final int VIKING_TYPE_LIGHT_ASE = 0;
	public static final int VIKING_TYPE_PIKE_MAN = 1;
	public static final int VIKING_TYPE_DRUMER = 2;
	public static final int VIKING_TYPE_MONKEY = 3;
	public static final int VIKING_TYPE_CATAPULT = 4;
	public static final int VIKING_TYPE_TROJAN_DRAGON = 5;
	public static final int VIKING_TYPE_GABBAR = 6;

	/**
	 * The walk values equal the default vikingAnimWalk entries; the pike man uses its own set
	 * instead.
	 */
	public static final int VIKING_WALK_DOWN = 0;
	public static final int VIKING_WALK_LEFT_DOWN = 2;
	public static final int VIKING_WALK_LEFT = 6;
	public static final int VIKING_WALK_RIGHT_DOWN = 4;
	public static final int VIKING_WALK_UP = 14;
	public static final int VIKING_WALK_UP_LEFT = 10;
	public static final int VIKING_WALK_UP_RIGHT = 12;
	public static final int VIKING_WALK_RIGHT = 8;

	/**
	 * State ids are not contiguous; the values only need to be distinct because they are compared
	 * in switches and equality checks.
	 */
	public static final int STATE_FIND_FIRST_RANDOM = 0;
	public static final int STATE_FIND_SECOND_RANDOM = 1;
	public static final int STATE_FIND_GOLD = 5;
	public static final int STATE_GO_TO_GOLD = 6;
	public static final int STATE_PICKUP_GOLD = 7;
	public static final int STATE_FIND_DIMOND = 8;
	public static final int STATE_PICKUP_DIMOND = 9;
	public static final int STATE_GO_TO_DIAMOND = 10;
	public static final int STATE_GO_TO_HOME = 11;
	public static final int STATE_DIE_VIKING = 12;
	public static final int STATE_FIND_HOME = 13;
	public static final int STATE_GO_TO_FALLENGOLD = 14;
	public static final int STATE_ATTACK = 15;
	public static final int STATE_GO_TO_ATTACK = 16;
	public static final int STATE_FREEZ = 18;

	/**
	 * Set per type by getFrameIds; the catapult branch does not assign it, so it keeps the int
	 * default of 0.
	 */
	public int ANIM_VIKING_DIE;

	/**
	 * Static and shared by all vikings: a 1 in slot vikingType means that type's first-appearance
	 * help has already run, so it runs at most once per type until the array is cleared.
	 */
	public static int[] HELP_VIKINGS = new int[7];
	/**
	 * Number of update() calls a viking stays transformed (isMurgi) before the change back is
	 * triggered.
	 */
	protected final int timeEffectWaitTime = 50;
	protected int timeEffectConter = 0;
	protected final int timeEffectDrumerWaitTime = 50;
	protected int timeEffectDrumerCounter = 0;
	/**
	 * Only changed through setVikingState; update() branches on it every frame.
	 */
	protected int vikingState = STATE_FIND_FIRST_RANDOM;
	protected int vikingType;
	protected GTantra gTantraViking;
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected int speed;
	/**
	 * Sight radius for targeting dragons, wizards, eggs and fallen gold; both constructors
	 * overwrite it from the per-type ability table.
	 */
	protected int radius = 80;
	protected int radiusAttack = radius;
	/**
	 * While true, lockObject, findVikings and lockObjectFallenGold stop searching for a new
	 * target.
	 */
	public boolean lock = false;
	protected int helthRemaining;
	protected boolean isEffectBlod = false;
	protected boolean isEffected = false;
	protected boolean isEffectedByStoperPower = false;
	protected int xHitBlod;
	protected int yHitBlod;
	protected boolean isDieViking = false;
	int direction;
	protected boolean isMurgi = false;
	private boolean isMurgiToVikign = false;
	protected boolean isDrumerEffect = false;
	protected FallenDiamond fallenDimond;
	protected GAnim gAnimMakeMurgiToViking;
	protected GAnim gAnimMakeVikingToMurgi;
	IVikingTypeListener vikingTypeListener;
	protected boolean isActive = false;
	private GAnim gAnimHelpIndecation;
	private boolean helpIndecationActive;
	protected FallenGold fallenGold = null;
	private boolean havingElixer = false;
	private boolean isWaveIndecation = false;
	/**
	 * Index of the spawn tile and gate this viking entered through; -1 means none, or that the
	 * one-time action tied to it is already done.
	 */
	private int sponeID = -1, gateID = -1;
	/**
	 * Set by a lockObject scan that found a target; the next lockObject call turns toward it and
	 * commits to the attack.
	 */
	boolean foundObject = false;
	protected GAnimGroup animGroupViking;

	/**
	 * Eight walk animation ids, one per 45-degree facing sector; each sector's attack animation id
	 * is the walk id plus one.
	 */
	protected int[] vikingAnimWalk;
	protected int[] vikingAnimFireFrames;
	/**
	 * Maximum health from the ability table; heals in setHelthRemaining are clamped to it.
	 */
	public final int totalHelthOfCharacter;
	protected int VIKING_FIRE_DOWN_FRAME;
	protected int VIKING_FIRE_LEFT_DOWN_FRAME;
	protected int VIKING_FIRE_LEFT_FRAME;
	protected int VIKING_FIRE_UP_RIGHT_FRAME;
	protected int VIKING_FIRE_UP_FRAME;
	protected int VIKING_FIRE_RIGHT_FRAME;
	protected int VIKING_FIRE_UP_LEFT_FRAME;
	protected int VIKING_FIRE_RIGHT_DOWN_FRAME;
	protected int VIKING_SHADOW;
	protected int VIKING_SHADOW_EFFECTED_BY_DRUMER;
	public int ANIM_VIKING_EFFECT_BY_DRUMER;
	public boolean isActive() {
		return isActive;
	}

	/**
	 * Width in degrees of one facing sector: 360 / 8 = 45.
	 */
	protected int division_angles;
	protected int[] pos = new int[4];
	public boolean isEffectedByStoperPower() {
		return isEffectedByStoperPower;
	}

	private TileMapInfo mapInfo;

	protected LineWalker walker = new LineWalker();
	/**
	 * Current walk or attack target in map pixels; -1 until the coordinate constructor finds gold.
	 */
	protected int xEnd;
	protected int yEnd;
	/**
	 * Sector indexes 0 to 7, not degrees; setVikingDirection steps the current one toward the
	 * target.
	 */
	protected int vikingCurrentAngle;
	protected int vikingTargetAngle;
	/**
	 * Animation id that the type listener is expected to play.
	 */
	protected int animStateId;

	private int waitSpownArrow = 0;
	
	/**
	 * Clearing the stopper effect also drops the lock and any half-found target, so the viking
	 * searches afresh on its next scan.
	 */
	public void setIsEffectedByStoperPower(boolean isEffectedByStoperPower) {
		if (!isEffectedByStoperPower) {
			lock = false;
			foundObject = false;
		}
		this.isEffectedByStoperPower = isEffectedByStoperPower;
	}

	/**
	 * Current target: a dragon, wizard, egg, another viking or a FallenGold.
	 */
	protected IEngineListener object;

	public FallenGold getFallenGold() {
		return fallenGold;
	}

	public FallenDiamond getFallenDimond() {
		return fallenDimond;
	}

	protected Vector archar = new Vector();

	/**
	 * Creates a viking on a spawn tile. It places it one tile outside the matching spawn point,
	 * remembers the spawn and gate ids, picks the end of the first walking leg, loads animations
	 * and stats, and on the first appearance of the type (outside level 1) opens the help overlay.
	 */
	public Viking(int tileId, int vikingType) {

		this.vikingType = vikingType;
		mapInfo = DragonsEmpireEngine.getInstance().getMapInfo();
		Point surrentXY = DefenceUtil.getMapXY(tileId, mapInfo);
		x = surrentXY.getX();
		y = surrentXY.getY();
		int spownSize = DragonsEmpireEngine.getInstance().getSpownTiles().size();
		// Scans the spawn list from the end, so if the tile id appears twice the highest index
		// wins.
		for (int i = spownSize - 1; i >= 0; i--) {
			if (((SpownTile) DragonsEmpireEngine.getInstance().getSpownTiles().elementAt(i)).getTile().getTileId() == tileId) {
				// Each of the first four spawn indexes gets its own arrow animation and shifts the
				// start by one tile: index 0 left, 1 up, 2 down, 3 right. A match at any higher
				// index only breaks out and keeps the tile position.
				if (i == 0) {
					setgAnimHelpIndecation(new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 24));
					x = surrentXY.getX() - DragonsEmpireEngine.getInstance().mapInfo.getTileWidth();
					y = surrentXY.getY();
					isWaveIndecation = true;
					sponeID = i;
					gateID = i;

				} else if (i == 2) {
					setgAnimHelpIndecation(new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 26));
					x = surrentXY.getX();
					y = surrentXY.getY() + DragonsEmpireEngine.getInstance().mapInfo.getTileHeight();
					isWaveIndecation = true;
					sponeID = i;
					gateID = i;

				} else if (i == 1) {
					setgAnimHelpIndecation(new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 27));
					x = surrentXY.getX();
					y = surrentXY.getY() - DragonsEmpireEngine.getInstance().mapInfo.getTileHeight();
					isWaveIndecation = true;
					sponeID = i;
					gateID = i;

				} else if (i == 3) {
					setgAnimHelpIndecation(new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 25));
					x = surrentXY.getX() + DragonsEmpireEngine.getInstance().mapInfo.getTileWidth();
					y = surrentXY.getY();
					isWaveIndecation = true;
					sponeID = i;
					gateID = i;
				}
				break;
			}
		}
		int endTileId;
		// Direction 0 looks for the first leg's end tile with findTile mode 2, falling back to
		// mode 0; any other direction uses mode 3 with fallback 1.
		direction = DefenceUtil.getVikingDirection(mapInfo, tileId);
		if (direction == 0) {
			endTileId = DefenceUtil.findTile(2, tileId, 3, mapInfo);
			if (endTileId == -1) {
				endTileId = DefenceUtil.findTile(0, tileId, 3, mapInfo);
			}
		} else {
			endTileId = DefenceUtil.findTile(3, tileId, 3, mapInfo);
			if (endTileId == -1) {
				endTileId = DefenceUtil.findTile(1, tileId, 3, mapInfo);
			}
		}
		Point endXY = DefenceUtil.getMapXY(endTileId, mapInfo);
		xEnd = endXY.getX();
		yEnd = endXY.getY();

		// Stats and the sprite sheet must be set before load(), which reads gTantraViking and
		// vikingType. The width and height come from frame 0 of that sheet.
		totalHelthOfCharacter = AbilitiesOfCharecterManagement.getVikingsHelth(this.vikingType);
		gTantraViking = getgTantraViking(vikingType);
		width = gTantraViking.getFrameWidth(0);
		height = gTantraViking.getFrameHeight(0);
		helthRemaining = totalHelthOfCharacter;
		damage = AbilitiesOfCharecterManagement.getVikingsDamage(this.vikingType);
		radius = AbilitiesOfCharecterManagement.getVikingsRadiusLineOfSide(vikingType);
		radiusAttack = AbilitiesOfCharecterManagement.getVikingsRadiusLineOfSideAttack(vikingType);
		speed = getSpeed(vikingType);

		load();
		walker.init(x, y, endXY.getX(), endXY.getY());

		// Current and target sector start equal, so the first leg can advance at once without
		// turning.
		vikingCurrentAngle = vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, endXY.getX(), endXY.getY());
		animStateId = findCurrentWalkVikingDiractionAngleInsideCircle();
		// Built last, after load() and the angle setup, so the listener starts with every field
		// already filled in.
		vikingTypeListener = getVikingTypeListener(vikingType);
		// The help text index is chosen per type from the localized text vector; the same chain
		// appears in the coordinate constructor.
		if (HELP_VIKINGS[this.vikingType] == 0 && Constant.CURRENT_LEVEL_ID != 1) {
			DragonsEmpireEngine.getInstance().help.setIsActive(true);
			if (this.vikingType == Viking.VIKING_TYPE_LIGHT_ASE) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(41), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == Viking.VIKING_TYPE_PIKE_MAN) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(42), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == Viking.VIKING_TYPE_MONKEY) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(43), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == Viking.VIKING_TYPE_DRUMER) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(44), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == VIKING_TYPE_TROJAN_DRAGON) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(45), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == VIKING_TYPE_CATAPULT) {
				// The catapult shows animation 18 in the help instead of animation 0.
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(18), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(46), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == Viking.VIKING_TYPE_GABBAR && Constant.CURRENT_LEVEL_ID != 1) {
				Constant.CURSOR.setCurrentCol(DragonsEmpireEngine.mapInfo.getCurrentCol(x));
				Constant.CURSOR.setCurrentRow(DragonsEmpireEngine.mapInfo.getCurrentRow(y));

			}
			HELP_VIKINGS[this.vikingType] = 1;
		}
	}

	/**
	 * Creates a viking at given map coordinates that skips the walk-in and starts by looking for
	 * gold. It counts toward VikingsGenerator.TOTAL_LEVEL_VIKINGS and is active from the start.
	 */
	public Viking(int x, int y, int vikingType) {
		VikingsGenerator.TOTAL_LEVEL_VIKINGS++;
		this.vikingType = vikingType;
		mapInfo = DragonsEmpireEngine.getInstance().getMapInfo();
		this.x = x;
		this.y = y;
		// Marks that there is no target yet; findGold below replaces this only if an active gold
		// tile exists.
		xEnd = -1;
		yEnd = -1;
		totalHelthOfCharacter = AbilitiesOfCharecterManagement.getVikingsHelth(this.vikingType);
		gTantraViking = getgTantraViking(vikingType);
		width = gTantraViking.getFrameWidth(0);
		height = gTantraViking.getFrameHeight(0);
		helthRemaining = totalHelthOfCharacter;
		damage = AbilitiesOfCharecterManagement.getVikingsDamage(this.vikingType);
		radius = AbilitiesOfCharecterManagement.getVikingsRadiusLineOfSide(vikingType);
		radiusAttack = AbilitiesOfCharecterManagement.getVikingsRadiusLineOfSideAttack(vikingType);
		speed = getSpeed(vikingType);

		load();
		// findGold leaves the state at GO_TO_GOLD, FIND_DIMOND or FIND_HOME depending on what it
		// finds.
		setVikingState(STATE_FIND_GOLD);
		findGold();
		isActive = true;
		vikingCurrentAngle = vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, xEnd, yEnd);
		animStateId = findCurrentWalkVikingDiractionAngleInsideCircle();
		vikingTypeListener = getVikingTypeListener(vikingType);
		if (HELP_VIKINGS[this.vikingType] == 0) {
			DragonsEmpireEngine.getInstance().help.setIsActive(true);
			if (this.vikingType == Viking.VIKING_TYPE_LIGHT_ASE) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(41), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == Viking.VIKING_TYPE_PIKE_MAN) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(42), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == Viking.VIKING_TYPE_MONKEY) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(43), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == Viking.VIKING_TYPE_DRUMER) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(44), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == VIKING_TYPE_TROJAN_DRAGON) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(45), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			} else if (this.vikingType == VIKING_TYPE_CATAPULT) {
				DragonsEmpireEngine.getInstance().help.init(animGroupViking.getAnim(18), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(46), false, 0, DragonsEmpireCanvas.isTouchMode(), false, true, true);
			}
			// On this type's first appearance the help also centres the camera on the viking: for
			// example x = 900 on an 800-wide screen gives camX = 900 - 400 = 500.
			Constant.CURSOR.setCurrentCol(DragonsEmpireEngine.mapInfo.getCurrentCol(x));
			Constant.CURSOR.setCurrentRow(DragonsEmpireEngine.mapInfo.getCurrentRow(y));
			Constant.CAMERA.setCamX(x - (Constant.WIDTH >> 1));
			Constant.CAMERA.setCamY(y - (Constant.HEIGHT >> 1));
			HELP_VIKINGS[this.vikingType] = 1;
		}
	}

	/**
	 * Builds the per-type animation tables and registers this object as listener on the animations
	 * whose end or frame changes matter, then creates the two transformation animations.
	 */
	public void load() {
		if (vikingType == VIKING_TYPE_PIKE_MAN) {
			vikingAnimWalk = new int[] { 25, 21, 17, 19, 23, 27, 31, 29 };
		} else {
			vikingAnimWalk = new int[] { 8, 4, 0, 2, 6, 10, 14, 12 };
		}
		getFrameIds(vikingType);

		// Fire frames are listed up, up-left, left, left-down, down, up-right, right, right-down;
		// getFrameIds must run first or every entry is 0.
		vikingAnimFireFrames = new int[] { VIKING_FIRE_UP_FRAME, VIKING_FIRE_UP_LEFT_FRAME, VIKING_FIRE_LEFT_FRAME, VIKING_FIRE_LEFT_DOWN_FRAME, VIKING_FIRE_DOWN_FRAME, VIKING_FIRE_UP_RIGHT_FRAME, VIKING_FIRE_RIGHT_FRAME, VIKING_FIRE_RIGHT_DOWN_FRAME };

		animGroupViking = new GAnimGroup(gTantraViking);
		for (int i = 0; i < vikingAnimWalk.length; i++) {
			// Registers on walk id + 1, the attack animation for each sector, matching
			// findCurrentAttackVikingDirationAngleInsideCircle.
			animGroupViking.getAnim(vikingAnimWalk[i] + 1).setAnimListener(this);
		}

		animGroupViking.getAnim(ANIM_VIKING_DIE).setAnimListener(this);
		// The Trojan dragon has no hit-blood animation, so it is not registered for it.
		if (vikingType != VIKING_TYPE_TROJAN_DRAGON) {
			animGroupViking.getAnim(VIKING_HIT_BLOD).setAnimListener(this);
		}

		// With eight walk sectors this is 45; findVikingTrgetedDiractionAngleInsideCircle divides
		// by it.
		division_angles = 360 / vikingAnimWalk.length;
		gAnimMakeMurgiToViking = new GAnim(DragonsEmpireEngine.getgTantraWizardAndEgg(), 16);
		gAnimMakeVikingToMurgi = new GAnim(DragonsEmpireEngine.getgTantraWizardAndEgg(), 15);
	}

	public void unload() {

	}

	public void reset() {

	}

	/**
	 * While transformed, draws only the transformation animation at the camera-relative position
	 * and skips the type listener. When the change back finishes it clears both flags, resets the
	 * wait counter and rewinds both animations, so the next transformation starts fresh.
	 */
	public void paint(Canvas c, Paint p) {
		if (isMurgi) {
			if (isMurgiToVikign) {
				gAnimMakeMurgiToViking.render(c, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, false);
				if (gAnimMakeMurgiToViking.isAnimationOver()) {
					isMurgi = false;
					isMurgiToVikign = false;
					timeEffectConter = 0;
					gAnimMakeMurgiToViking.reset();
					gAnimMakeVikingToMurgi.reset();


				}
			} else {
				gAnimMakeVikingToMurgi.render(c, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, false);

			}
			return;
		}
		vikingTypeListener.paint(c, p);
	}

	/**
	 * Advances one frame. The state switch moves or retargets the viking. States that break fall
	 * through to the shared tail: the death check, carried-loot positioning and the type
	 * listener's update. The first two walking states and the dying state return early and skip
	 * that tail.
	 */
	public void update() {

		switch (vikingState) {
		case STATE_GO_TO_ATTACK:
		case STATE_ATTACK:
			// Follows a moving target every frame and drops it, going back to gold search, once an
			// egg has blasted or any other target's health is at or below zero.
			if (object != null) {
				vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, object.getX(), object.getY());
				xEnd = object.getX();
				yEnd = object.getY();
				if (object instanceof DragonEgg) {
					if (((DragonEgg) object).isEggBlast()) {
						setVikingState(STATE_FIND_GOLD);
						lock = false;
						object = null;
					}
				} else if (object.getHelthRemaining() <= 0) {
					setVikingState(STATE_FIND_GOLD);
					lock = false;
					object = null;
				}
			} else {
				setVikingState(STATE_FIND_GOLD);
			}
			break;

		case STATE_FIND_FIRST_RANDOM:
			// The walker only moves while the viking faces its target sector; otherwise the target
			// sector is recomputed and setVikingDirection below turns it one step.
			if (vikingCurrentAngle == vikingTargetAngle) {
				walker.update(speed);
				// open the gate once the viking comes close enough to it
				if (gateID != -1) {
					Gate gate = (Gate) DragonsEmpireEngine.getInstance().getGates().elementAt(gateID);
					if (!gate.isVikingNear()) {
						Point gateXY = DefenceUtil.getMapXY(gate.getTile().getTileId(), mapInfo);
						if (Util.isCollisionCircleWithRectangle(gateXY.getX() + (mapInfo.getTileWidth() >> 1), gateXY.getY() + (mapInfo.getTileHeight() >> 1), mapInfo.getTileWidth() << 1, x, y)) {
							gate.setIsVikingNear(true);
							gateID = -1;
						}
					}
				}
				// When the first leg ends, walkingFirstPath has already started a second,
				// randomised leg; the viking re-aims and switches to the second walking state.
				if (walkingFirstPath()) {
					vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, xEnd, yEnd);
					animStateId = findCurrentWalkVikingDiractionAngleInsideCircle();
					setVikingState(STATE_FIND_SECOND_RANDOM);
				}
			} else {
				vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, xEnd, yEnd);
				animStateId = findCurrentWalkVikingDiractionAngleInsideCircle();
			}
			setVikingDirection();
			x = walker.getX();
			y = walker.getY();
			// Position is copied from the walker every frame in this state; returning here skips
			// the death check and the type listener until the walk-in ends.
			return;
		case STATE_FIND_SECOND_RANDOM:
			animStateId = findCurrentWalkVikingDiractionAngleInsideCircle();
			if (vikingCurrentAngle == vikingTargetAngle) {
				walker.update(speed);
				if (walker.isOver()) {
					// On level id 0 the diamond help is shown once, tracked by a global counter,
					// and points the cursor at the diamond.
					if (Constant.CURRENT_LEVEL_ID == 0 && Constant.HELP_DIMOND_FOR_LEVEL_1_ONLY == 0) {
						DragonsEmpireEngine.getInstance().help.init(new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 30), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(88), true, 0,
								DragonsEmpireCanvas.isTouchMode(), false, false, true);
						DragonsEmpireEngine.getInstance().isTouchHappened = false;
						Constant.CURSOR.setCurrentCol(mapInfo.getCurrentCol(DragonsEmpireEngine.getInstance().getDiamond().getX()));
						Constant.CURSOR.setCurrentRow(mapInfo.getCurrentRow(DragonsEmpireEngine.getInstance().getDiamond().getY()));
						Constant.HELP_DIMOND_FOR_LEVEL_1_ONLY++;
					}
					setVikingState(STATE_FIND_GOLD);
				}
			} else {
				vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, xEnd, yEnd);
			}
			setVikingDirection();
			x = walker.getX();
			y = walker.getY();

			return;
		case STATE_PICKUP_GOLD:
			// Takes one unit from the chosen gold tile only if it is still active; otherwise the
			// tile was used up meanwhile and the viking searches again. The FallenGold is both
			// carried by this viking and added to the engine's shared list.
			if (gold.isActiveTile()) {
				SoundManager.getInstance().playSound(20);
				fallenGold = new FallenGold(x, y, gold);
				gold.setGoldCount(-1);
				DragonsEmpireEngine.getInstance().getFallenGold().addElement(fallenGold);
				setVikingState(STATE_FIND_HOME);
			} else {
				setVikingState(STATE_FIND_GOLD);
			}
			break;
		case STATE_FIND_DIMOND:
			// The first call only creates the engine's shared FallenDiamond and stays in this
			// state. Later calls head for it while it lies fallen, or head home if it does not.
			if (DragonsEmpireEngine.getInstance().getFallenDiamond() == null) {
				DragonsEmpireEngine.getInstance().setFallenDiamond(new FallenDiamond(DragonsEmpireEngine.getInstance().getDiamond()));
			} else {
				if (DragonsEmpireEngine.getInstance().getFallenDiamond().isFallen()) {
					xEnd = DragonsEmpireEngine.getInstance().getFallenDiamond().getX();
					yEnd = DragonsEmpireEngine.getInstance().getFallenDiamond().getY();
					walker.init(x, y, xEnd, yEnd);
					vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, xEnd, yEnd);
					animStateId = findCurrentWalkVikingDiractionAngleInsideCircle();
					// The viking only starts walking once it has turned to face the diamond; until
					// then this state repeats each frame.
					if (vikingCurrentAngle == vikingTargetAngle) {
						setVikingState(STATE_GO_TO_DIAMOND);
					}
				} else {
					setVikingState(STATE_FIND_HOME);
				}
			}
			break;
		case STATE_GO_TO_DIAMOND:
			FanceTile fence = DragonsEmpireEngine.getInstance().getFanceTile();
			// Entering the fence area on the way to the diamond marks the viking active.
			if (Util.isInRect(fence.getX(), fence.getY(), fence.getWidth(), fence.getHeight(), x, y)) {
				isActive = true;
			}

			walker.update(speed);
			if (walker.isOver()) {
				setVikingState(STATE_PICKUP_DIMOND);
			}
			break;
		case STATE_PICKUP_DIMOND:
			// Takes the diamond only if it is still lying fallen, clearing its fallen and on-tile
			// flags. If another viking took it first, fallenDimond is cleared and the viking heads
			// home empty-handed. If there is no diamond object, it goes back to gold search.
			if (DragonsEmpireEngine.getInstance().getFallenDiamond() != null) {
				if (DragonsEmpireEngine.getInstance().getFallenDiamond().isFallen()) {
					fallenDimond = DragonsEmpireEngine.getInstance().getFallenDiamond();
					fallenDimond.setFallen(false);
					fallenDimond.setOnDiamondTile(false);

					SoundManager.getInstance().playSound(18);
					setVikingState(STATE_FIND_HOME);
				} else {
					fallenDimond = null;
					setVikingState(STATE_FIND_HOME);
				}
			} else {
				setVikingState(STATE_FIND_GOLD);
			}
			break;
		case STATE_GO_TO_HOME:
			FanceTile fanceTile = DragonsEmpireEngine.getInstance().getFanceTile();
			// Leaving the fence area deactivates the viking. Leaving while still holding the
			// diamond requests an ad and switches the canvas to GAME_OVER.
			if (!Util.isInRect(fanceTile.getX(), fanceTile.getY(), fanceTile.getWidth(), fanceTile.getHeight(), x, y)) {
				isActive = false;
				if (fallenDimond != null && !fallenDimond.isFallen()) {
					AppOnAdActivity.apponAds.loadAd(1);
					DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_OVER);
				}
			}
			break;
		// A dying viking only forces the death animation id; the listener handles the rest, and
		// the early return keeps the death block below from running twice.
		case STATE_DIE_VIKING:
			animStateId = ANIM_VIKING_DIE;
			return;
		default:
			break;
		}

		// Death handling runs in the frame health first reaches zero or below. It drops any
		// elixir, plays a per-type sound, pays the type's money reward with a coin animation, and
		// releases carried loot. Because the state becomes STATE_DIE_VIKING, later frames return
		// early above and the reward is paid once.
		if (helthRemaining <= 0) {

			if (isHavingElixer()) {
				DragonsEmpireEngine.getInstance().setFallenElixer(new FallenElixer(getX(), getY(), DragonsEmpireEngine.getgTantraGoldAndJuwel()));
				SoundManager.getInstance().playSound(7);
			}
			switch (vikingType) {
			case Viking.VIKING_TYPE_LIGHT_ASE:
			case Viking.VIKING_TYPE_PIKE_MAN:
			case Viking.VIKING_TYPE_DRUMER:
				SoundManager.getInstance().playSound(15);
				break;
			case Viking.VIKING_TYPE_MONKEY:
				SoundManager.getInstance().playSound(13);
				break;
			case Viking.VIKING_TYPE_CATAPULT:
			case Viking.VIKING_TYPE_TROJAN_DRAGON:
				SoundManager.getInstance().playSound(17);

				break;

			default:
				break;
			}

			setVikingState(STATE_DIE_VIKING);
			DragonsEmpireEngine.getInstance().getCoinMove().addElement(new MovingCoin(x, y, 1, 1, Constant.IMG_COIN.getImage()));
			DragonsEmpireEngine.getInstance().setMoney(DragonsEmpireEngine.getInstance().getMoney() + AbilitiesOfCharecterManagement.getVikingsMoney(vikingType));
			// Carried gold or diamond is marked fallen and released, so other vikings can pick it
			// up from where this one died.
			if (fallenDimond != null) {
				fallenDimond.setFallen(true);
				fallenDimond = null;
			}
			if (fallenGold != null) {
				fallenGold.setFallen(true);
				fallenGold = null;
			}
			// A viking killed while transformed starts its change back, so paint shows the reverse
			// animation.
			if (isMurgi) {
				isMurgiToVikign = true;

			}
			return;
		}

		// Carried gold is drawn at the horizontal centre above the head: for example x = 100,
		// width 40 and height 50 give (120, y - 50). The diamond is positioned only when no gold
		// is carried and the diamond is not lying fallen.
		if (fallenGold != null) {
			fallenGold.setX(x + (getWidth() >> 1));
			fallenGold.setY(y - getHeight());
		} else {
			if (fallenDimond != null && !fallenDimond.isFallen()) {
				fallenDimond.setX(x);
				fallenDimond.setY(y - height);
			}
		}

		// A transformed viking does no type-specific work; after 50 frames the change back is
		// triggered and paint finishes it.
		if (!isMurgi) {
			vikingTypeListener.update();
		} else {
			if (timeEffectConter < timeEffectWaitTime) {
				timeEffectConter++;
			} else {
				isMurgiToVikign = true;
			}
		}
	}

	/**
	 * Chooses the next loot. If no gold or diamond is carried (or what was carried is fallen), it
	 * walks to the nearest active gold tile, or switches to the diamond when no gold tile is
	 * active. If loot is still carried, it heads home.
	 */
	public void findGold() {

		if (fallenGold == null || fallenGold.isFallen()) {
			if (fallenDimond == null || fallenDimond.isFallen()) {
				int distance = -1;
				Gold gold = null;
				Point pt = null;
				int a;
				// Cleared first so a failed search leaves no stale tile for STATE_PICKUP_GOLD.
				this.gold = null;
				for (a = DragonsEmpireEngine.getInstance().getGoldTiles().size() - 1; a >= 0; a--) {
					Gold g = (Gold) DragonsEmpireEngine.getInstance().getGoldTiles().elementAt(a);

					if (g.isActiveTile()) {
						int dis = Util.getLineDistance(x, y, g.getPoint().getX(), g.getPoint().getY());
						// The distance starts at -1, so the first active tile always wins. Later
						// tiles replace it only when strictly closer, so on a tie the one with the
						// higher list index is kept.
						if (distance == -1 || distance > dis) {
							gold = g;
							distance = dis;
							pt = g.getPoint();
						}
					}
				}

				if (pt != null) {
					this.gold = gold;
					xEnd = this.gold.getPoint().getX();
					yEnd = this.gold.getPoint().getY();
					walker.init(x, y, this.gold.getPoint().getX(), this.gold.getPoint().getY());

					vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, xEnd, yEnd);
					animStateId = findCurrentWalkVikingDiractionAngleInsideCircle();
					setVikingState(STATE_GO_TO_GOLD);
				} else {
					setVikingState(STATE_FIND_DIMOND);
				}

			} else {
				setVikingState(STATE_FIND_HOME);
			}
		} else {
			setVikingState(STATE_FIND_HOME);
		}
	}

	/**
	 * Two-step targeting. One call scans dragons, wizards and eggs inside radius and remembers the
	 * nearest as object with foundObject set. A later unlocked call re-aims at it and, once facing
	 * it, switches to STATE_GO_TO_ATTACK and sets lock.
	 */
	public void lockObject() {
		boolean intersect = false;
		// Starts at 1000, so only targets closer than 1000 pixels can be chosen. The same distance
		// is shared by all three loops, so the overall nearest target wins and an earlier find
		// keeps a tie.
		int distanceTemp, distance = 1000;

		if (lock == false) {
			// Returns while still turning toward the found target, so the commit waits until
			// vikingCurrentAngle equals vikingTargetAngle.
			if (foundObject) {

				if (object != null) {
					xEnd = object.getX();
					yEnd = object.getY();
					walker.init(x, y, xEnd, yEnd);
					vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, xEnd, yEnd);
				}
				animStateId = findCurrentWalkVikingDiractionAngleInsideCircle();
				if (vikingCurrentAngle != vikingTargetAngle) {
					return;
				}
				setVikingState(STATE_GO_TO_ATTACK);
				lock = true;
				foundObject = false;
			}

			for (int a = 0; a < DragonsEmpireEngine.getInstance().getDragons().size(); a++) {
				Dragon dragon = (Dragon) DragonsEmpireEngine.getInstance().getDragons().elementAt(a);

				// Fire dragons are targeted only by the pike man, catapult and drummer. Every type
				// targets all other dragons.
				if ((dragon.getDragonType() == Dragon.DRAGON_TYPE_FIRE && vikingType == Viking.VIKING_TYPE_PIKE_MAN) || (dragon.getDragonType() == Dragon.DRAGON_TYPE_FIRE && vikingType == Viking.VIKING_TYPE_CATAPULT) || (dragon.getDragonType() == Dragon.DRAGON_TYPE_FIRE && vikingType == Viking.VIKING_TYPE_DRUMER)
						|| dragon.getDragonType() != Dragon.DRAGON_TYPE_FIRE) {
					intersect = Util.isCollisionCircleWithRectangle(x, y, radius, dragon.getX(), dragon.getY());
					if (intersect) {
						distanceTemp = Util.getLineDistance(x, y, dragon.getX(), dragon.getY());
						if (distance > distanceTemp) {
							distance = distanceTemp;
							xEnd = dragon.getX();
							yEnd = dragon.getY();
							foundObject = true;
							object = dragon;

						}
					}
				}
			}

				// Wizards compete on the same distance as dragons, with no type filter.
				for (int a1 = 0; a1 < DragonsEmpireEngine.getInstance().getWizard().size(); a1++) {
					Wizard wizard = (Wizard) DragonsEmpireEngine.getInstance().getWizard().elementAt(a1);
					intersect = Util.isCollisionCircleWithRectangle(x, y, radius, wizard.getX(), wizard.getY());

					if (intersect) {
						distanceTemp = Util.getLineDistance(x, y, wizard.getX(), wizard.getY());
						if (distance > distanceTemp) {
							distance = distanceTemp;
							xEnd = wizard.getX();
							yEnd = wizard.getY();
							object = wizard;
							foundObject = true;

						}
					}
				}
			
			
				// Eggs are scanned last and replace an earlier find only when strictly closer.
				for (int a1 = 0; a1 < DragonsEmpireEngine.getInstance().getDragonEggs().size(); a1++) {
					DragonEgg dragonEgg = (DragonEgg) DragonsEmpireEngine.getInstance().getDragonEggs().elementAt(a1);
					intersect = Util.isCollisionCircleWithRectangle(x, y, radius, dragonEgg.getX(), dragonEgg.getY());

					if (intersect) {
						distanceTemp = Util.getLineDistance(x, y, dragonEgg.getX(), dragonEgg.getY());
						if (distance > distanceTemp) {
							distance = distanceTemp;
							xEnd = dragonEgg.getX();
							yEnd = dragonEgg.getY();
							object = dragonEgg;
							foundObject = true;
						}
					}
				}
				
			}
		
	}

	/**
	 * Checks for a light-axe or pike-man viking inside radiusAttack. The first one in list order,
	 * not the nearest, becomes the attack target. If none is found while attacking, the viking
	 * goes back to gold search, or heads home if it carries gold. Without a viking hit it always
	 * goes on to lockObject.
	 */
	protected void findVikings() {
		boolean intersect = false;
		if (lock == false) {
			for (int a = 0; a < DragonsEmpireEngine.getInstance().getVikings().size(); a++) {
				Viking viking = (Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(a);
				if (viking.getVikingType() == Viking.VIKING_TYPE_LIGHT_ASE || viking.getVikingType() == Viking.VIKING_TYPE_PIKE_MAN) {

					intersect = Util.isCollisionCircleWithRectangle(x, y, radiusAttack, viking.getX(), viking.getY());
					if (intersect) {
						animStateId = findCurrentAttackVikingDirationAngleInsideCircle();
						setVikingState(STATE_ATTACK);
						object = viking;
						lock = true;
						return;

					}

				}
			}
			if (vikingState == STATE_ATTACK) {
				object = null;
				lock = false;
				if (fallenGold == null) {
					setVikingState(STATE_FIND_GOLD);
				} else {
					setVikingState(STATE_FIND_HOME);
				}
			}
		}
		lockObject();
	}

	/**
	 * Walks to the first fallen gold in list order that lies inside the sight radius, only when
	 * unlocked and carrying no gold. It returns without locking while still turning, so the same
	 * gold is re-aimed on later calls until the viking faces it.
	 */
	public void lockObjectFallenGold() {
		if (lock == false && fallenGold == null) {
			for (int a = 0; a < DragonsEmpireEngine.getInstance().getFallenGold().size(); a++) {
				// This local variable shadows the fallenGold field, which therefore stays null
				// until the gold is actually picked up.
				FallenGold fallenGold = (FallenGold) DragonsEmpireEngine.getInstance().getFallenGold().elementAt(a);

				if (fallenGold.isFallen() && Util.isCollisionCircleWithRectangle(x, y, radius, fallenGold.getX(), fallenGold.getY())) {
					walker.init(x, y, fallenGold.getX(), fallenGold.getY());
					xEnd = fallenGold.getX();
					yEnd = fallenGold.getY();
					vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, xEnd, yEnd);
					animStateId = findCurrentWalkVikingDiractionAngleInsideCircle();
					if (vikingCurrentAngle != vikingTargetAngle) {
						return;
					}
					setVikingState(STATE_GO_TO_FALLENGOLD);
					lock = true;
					object = fallenGold;
				}
			}
		}
	}

	/**
	 * Picks the target sector: walking states aim at the walker's final point and use the walk
	 * animation, the attack state aims at xEnd/yEnd and uses the attack animation, and other
	 * states only update the target. It then moves vikingCurrentAngle toward it through
	 * Util.getNextFrame over eight sectors.
	 */
	protected void setVikingDirection() {
		if (vikingState == STATE_GO_TO_ATTACK || vikingState == STATE_GO_TO_DIAMOND || vikingState == STATE_GO_TO_FALLENGOLD || vikingState == STATE_GO_TO_GOLD || vikingState == STATE_GO_TO_HOME) {
			vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, walker.getFinalX(), walker.getFinalY());
			animStateId = findCurrentWalkVikingDiractionAngleInsideCircle();
		} else if (vikingState == STATE_ATTACK) {
			vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, xEnd, yEnd);
			animStateId = findCurrentAttackVikingDirationAngleInsideCircle();
		} else {
			vikingTargetAngle = findVikingTrgetedDiractionAngleInsideCircle(x, y, xEnd, yEnd);
		}
		vikingCurrentAngle = Util.getNextFrame(vikingCurrentAngle, vikingTargetAngle, vikingAnimWalk.length);
	}

	/**
	 * Maps a source-to-target bearing onto an index into vikingAnimWalk. The bearing is shifted
	 * back by 23 and then divided into division_angles-wide sectors. Shifted values outside 0..335
	 * give index 0. Example: bearing 90 becomes 67, 67 / 45 = 1, plus one gives 2. Bearing 10
	 * becomes -13 and gives 0. Bearing 350 becomes 327, 327 / 45 = 7, the last sector, which wraps
	 * to 0 like bearing 10.
	 */
	public int findVikingTrgetedDiractionAngleInsideCircle(int xSource, int ySource, int xTarget, int yTarget) {
		int vikingTraget = 0;
		int angle = Util.getAngle(xSource, ySource, xTarget, yTarget) - 23;
		if (angle >= 0 && angle <= 335) {
			angle = angle / division_angles;
			vikingTraget = angle >= vikingAnimWalk.length - 1 ? 0 : angle + 1;
		}
		return vikingTraget;
	}

	/**
	 * Looks up the walk animation for the current facing sector; vikingCurrentAngle must be 0 to
	 * 7.
	 */
	public int findCurrentWalkVikingDiractionAngleInsideCircle() {
		return vikingAnimWalk[vikingCurrentAngle];
	}

	/**
	 * The attack animation for a sector is the walk id plus one, the same ids load() registers.
	 */
	public int findCurrentAttackVikingDirationAngleInsideCircle() {
		return vikingAnimWalk[vikingCurrentAngle] + 1;
	}

	/**
	 * Starts a walk to the nearest active spawn tile in vec, measured by straight-line distance
	 * from the viking. It returns false, leaving the walker untouched, when vec is empty or holds
	 * no active tile.
	 */
	protected boolean findPath(Vector vec) {
		Point pt = null;
		int distance = -1;

		if (vec.size() > 0) {
			for (int a = 0; a < vec.size(); a++) {

				Tile t = ((SpownTile) vec.elementAt(a)).getTile();
				Point p = DefenceUtil.getMapXY(t.getTileId(), mapInfo);
				int dis = Util.getLineDistance(x, y, p.getX(), p.getY());

				if (t.isAtctive() && (distance == -1 || distance > dis)) {
					distance = dis;
					pt = p;
				}
			}
		}

		if (pt != null) {
			walker.init(x, y, pt.getX(), pt.getY());
			xEnd = pt.getX();
			yEnd = pt.getY();
			return true;
		}

		return false;
	}

	/**
	 * Only acts once the current leg is over: it picks a far tile in one of two findMaxTile modes
	 * chosen at random, tries the other mode if the first finds nothing, and starts a leg toward
	 * it. Returns true when a new leg began.
	 */
	private boolean walkingFirstPath() {
		int nextTileId = -1;
		int tileId = -1;
		TileMapInfo mapInfo = DragonsEmpireEngine.getInstance().getMapInfo();
		if (walker.isOver()) {

			// A random boolean chooses which mode is tried first, so vikings from the same spawn
			// spread over both options.
			boolean randomPosition = DefenceUtil.getRandomBoolean();
			tileId = DefenceUtil.getTileIndex(x, y, mapInfo);
			if (direction == 1) {
				if (randomPosition == true) {
					nextTileId = DefenceUtil.findMaxTile(2, tileId, 3, mapInfo);
				} else {
					nextTileId = DefenceUtil.findMaxTile(0, tileId, 3, mapInfo);
				}
				if (nextTileId == -1) {
					if (randomPosition != true) {
						nextTileId = DefenceUtil.findMaxTile(2, tileId, 3, mapInfo);
					} else {
						nextTileId = DefenceUtil.findMaxTile(0, tileId, 3, mapInfo);
					}
				}
			} else {
				if (randomPosition == true) {
					nextTileId = DefenceUtil.findMaxTile(3, tileId, 3, mapInfo);
				} else {
					nextTileId = DefenceUtil.findMaxTile(1, tileId, 3, mapInfo);
				}
				if (nextTileId == -1) {
					if (randomPosition != true) {
						nextTileId = DefenceUtil.findMaxTile(3, tileId, 3, mapInfo);
					} else {
						nextTileId = DefenceUtil.findMaxTile(1, tileId, 3, mapInfo);
					}
				}
			}

			Point surrentXY = DefenceUtil.getMapXY(nextTileId, mapInfo);
			xEnd = surrentXY.getX();
			yEnd = surrentXY.getY();

			// Only one coordinate is randomised: direction 1 picks x between the current x and the
			// tile's x (for example between 100 and 300), and any other direction does the same
			// for y.
			if (direction == 1) {
				xEnd = Util.getRandomNumber(Math.min(xEnd, x), Math.max(xEnd, x));
			} else {
				yEnd = Util.getRandomNumber(Math.min(yEnd, y), Math.max(yEnd, y));
			}

			walker.init(x, y, xEnd, yEnd);
			return true;
		} else {
			return false;
		}
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getVikingState() {
		return vikingState;
	}

	public void setVikingState(int state) {
		vikingState = state;
	}

	/**
	 * Speed in pixels per walker step, scaled by Constant.portSingleValueOnTile. The monkey gets
	 * 4, the light axe, pike man and Gabbar 2, and all others 1.
	 */
	protected int getSpeed(int vikingType) {
		switch (vikingType) {

		case VIKING_TYPE_LIGHT_ASE:
			return Constant.portSingleValueOnTile(2);
		case VIKING_TYPE_PIKE_MAN:
			return Constant.portSingleValueOnTile(2);
		case VIKING_TYPE_DRUMER:
			return Constant.portSingleValueOnTile(1);
		case VIKING_TYPE_MONKEY:
			return Constant.portSingleValueOnTile(4);
		case VIKING_TYPE_CATAPULT:
			return Constant.portSingleValueOnTile(1);
		case VIKING_TYPE_TROJAN_DRAGON:
			return Constant.portSingleValueOnTile(1);
		case VIKING_TYPE_GABBAR:
			return Constant.portSingleValueOnTile(2);
		default:
			return Constant.portSingleValueOnTile(1);
		}
	}

	/**
	 * The light axe, pike man, Gabbar and unknown types share one sprite sheet; the others have
	 * their own.
	 */
	private GTantra getgTantraViking(int vikingType) {
		switch (vikingType) {

		case VIKING_TYPE_LIGHT_ASE:
			return DragonsEmpireEngine.getgTantraVikingAse();
		case VIKING_TYPE_PIKE_MAN:
			return DragonsEmpireEngine.getgTantraVikingAse();
		case VIKING_TYPE_DRUMER:
			return DragonsEmpireEngine.getgTantraVikingDrumer();
		case VIKING_TYPE_MONKEY:
			return DragonsEmpireEngine.getgTantraVikingMonkey();
		case VIKING_TYPE_CATAPULT:
			return DragonsEmpireEngine.getgTantraVikingCatapult();
		case VIKING_TYPE_TROJAN_DRAGON:
			return DragonsEmpireEngine.getgTantraVikingTrojanDragon();
		case VIKING_TYPE_GABBAR:
			return DragonsEmpireEngine.getgTantraVikingAse();
		default:
			return DragonsEmpireEngine.getgTantraVikingAse();
		}
	}

	/**
	 * Each call creates a new behaviour object bound to this viking; unknown types behave as a
	 * light axe.
	 */
	private IVikingTypeListener getVikingTypeListener(int vikingType) {
		switch (vikingType) {

		case VIKING_TYPE_LIGHT_ASE:
			return new VikingAse(this);
		case VIKING_TYPE_PIKE_MAN:
			return new VikingPikeMan(this);
		case VIKING_TYPE_DRUMER:
			return new VikingDrumer(this);
		case VIKING_TYPE_MONKEY:
			return new VikingMonkey(this);
		case VIKING_TYPE_CATAPULT:
			return new VikingCatapult(this);
		case VIKING_TYPE_TROJAN_DRAGON:
			return new VikingTrojanDragon(this);
		case VIKING_TYPE_GABBAR:
			return new VikingGabbar(this);
		default:
			return new VikingAse(this);

		}
	}

	public int getHelthRemaining() {
		return helthRemaining;
	}

	/**
	 * The argument is a change in health, not a new value. Damage (negative) is always applied and
	 * may push health below zero, which update() then treats as death. A heal applies only while
	 * below maximum and is clamped: with total 100 and remaining 90, +20 gives 110, capped to 100,
	 * and +5 at full health is ignored.
	 */
	public void setHelthRemaining(int helthLost) {
		if (helthLost < 0 || this.totalHelthOfCharacter > helthRemaining) {
			// Taking damage while heading home releases the lock.
			if (vikingState == STATE_GO_TO_HOME && helthLost < 0) {
				lock = false;
			}
			helthRemaining += helthLost;
			if (helthRemaining > totalHelthOfCharacter) {
				helthRemaining = totalHelthOfCharacter;
			}
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isEffected() {
		return isEffected;
	}

	public void setIsEffected(boolean isEffected) {
		this.isEffected = isEffected;
	}

	protected int damage;

	public void animationOver(GAnim anim) {
		vikingTypeListener.animationOver(anim);
	}

	public void frameChanged(GAnim anim) {
		vikingTypeListener.frameChanged(anim);
	}

	/**
	 * Fills the fire frames, shadow frames and the death and drummer-effect animation ids for one
	 * type. Fields a branch does not assign keep their int default of 0.
	 */
	private void getFrameIds(int vikingType) {
		switch (vikingType) {
		case VIKING_TYPE_LIGHT_ASE:

			VIKING_FIRE_UP_FRAME = 79;
			VIKING_FIRE_UP_LEFT_FRAME = 59;
			VIKING_FIRE_LEFT_FRAME = 39;
			VIKING_FIRE_LEFT_DOWN_FRAME = 19;
			VIKING_FIRE_DOWN_FRAME = 9;
			VIKING_FIRE_UP_RIGHT_FRAME = 69;
			VIKING_FIRE_RIGHT_FRAME = 49;
			VIKING_FIRE_RIGHT_DOWN_FRAME = 29;

			VIKING_SHADOW = 158;
			VIKING_SHADOW_EFFECTED_BY_DRUMER = 159;
			ANIM_VIKING_DIE = 34;
			ANIM_VIKING_EFFECT_BY_DRUMER = 33;

			break;
		case VIKING_TYPE_PIKE_MAN:
			VIKING_FIRE_UP_FRAME = 156;
			VIKING_FIRE_UP_LEFT_FRAME = 136;
			VIKING_FIRE_LEFT_FRAME = 123;
			VIKING_FIRE_LEFT_DOWN_FRAME = 103;
			VIKING_FIRE_DOWN_FRAME = 93;
			VIKING_FIRE_UP_RIGHT_FRAME = 145;
			VIKING_FIRE_RIGHT_FRAME = 133;
			VIKING_FIRE_RIGHT_DOWN_FRAME = 113;

			VIKING_SHADOW = 158;
			VIKING_SHADOW_EFFECTED_BY_DRUMER = 159;
			ANIM_VIKING_DIE = 34;
			ANIM_VIKING_EFFECT_BY_DRUMER = 33;

			break;
		case VIKING_TYPE_DRUMER:
			VIKING_FIRE_UP_FRAME = 81;
			VIKING_FIRE_UP_LEFT_FRAME = 58;
			VIKING_FIRE_LEFT_FRAME = 38;
			VIKING_FIRE_LEFT_DOWN_FRAME = 18;
			VIKING_FIRE_DOWN_FRAME = 13;
			VIKING_FIRE_UP_RIGHT_FRAME = 67;
			VIKING_FIRE_RIGHT_FRAME = 48;
			VIKING_FIRE_RIGHT_DOWN_FRAME = 28;

			VIKING_SHADOW = 73;
			ANIM_VIKING_DIE = 17;
			break;
		case VIKING_TYPE_MONKEY:
			VIKING_FIRE_UP_FRAME = 20;
			VIKING_FIRE_UP_LEFT_FRAME = 16;
			VIKING_FIRE_LEFT_FRAME = 12;
			VIKING_FIRE_LEFT_DOWN_FRAME = 7;
			VIKING_FIRE_DOWN_FRAME = 2;
			VIKING_FIRE_UP_RIGHT_FRAME = 65;
			VIKING_FIRE_RIGHT_FRAME = 64;
			VIKING_FIRE_RIGHT_DOWN_FRAME = 63;

			VIKING_SHADOW = 62;
			ANIM_VIKING_DIE = 17;
			break;
		// The catapult sets only its fire frames, leaving its shadow and death animation at 0.
		case VIKING_TYPE_CATAPULT:
			VIKING_FIRE_UP_FRAME = 1;
			VIKING_FIRE_UP_LEFT_FRAME = 5;
			VIKING_FIRE_LEFT_FRAME = 9;
			VIKING_FIRE_LEFT_DOWN_FRAME = 13;
			VIKING_FIRE_DOWN_FRAME = 28;
			VIKING_FIRE_UP_RIGHT_FRAME = 25;
			VIKING_FIRE_RIGHT_FRAME = 26;
			VIKING_FIRE_RIGHT_DOWN_FRAME = 27;

			break;
		// The Trojan dragon uses -1 for every frame it lacks and animation 1 for death.
		case VIKING_TYPE_TROJAN_DRAGON:
			VIKING_FIRE_UP_FRAME = -1;
			VIKING_FIRE_UP_LEFT_FRAME = -1;
			VIKING_FIRE_LEFT_FRAME = -1;
			VIKING_FIRE_LEFT_DOWN_FRAME = -1;
			VIKING_FIRE_DOWN_FRAME = -1;
			VIKING_FIRE_UP_RIGHT_FRAME = -1;
			VIKING_FIRE_RIGHT_FRAME = -1;
			VIKING_FIRE_RIGHT_DOWN_FRAME = -1;

			VIKING_SHADOW = -1;
			VIKING_SHADOW_EFFECTED_BY_DRUMER = -1;
			ANIM_VIKING_DIE = 1;
			ANIM_VIKING_EFFECT_BY_DRUMER = -1;
			break;
		// Gabbar reuses the same frames for mirrored directions: up-left and up-right, left and
		// right, left-down and right-down.
		case VIKING_TYPE_GABBAR:
			VIKING_FIRE_UP_FRAME = 91;
			VIKING_FIRE_UP_LEFT_FRAME = 63;
			VIKING_FIRE_LEFT_FRAME = 73;
			VIKING_FIRE_LEFT_DOWN_FRAME = 81;
			VIKING_FIRE_DOWN_FRAME = 54;
			VIKING_FIRE_UP_RIGHT_FRAME = 63;
			VIKING_FIRE_RIGHT_FRAME = 73;
			VIKING_FIRE_RIGHT_DOWN_FRAME = 81;

			VIKING_SHADOW = 97;
			ANIM_VIKING_DIE = 17;
			break;

		default:
			break;
		}
	}

	/**
	 * Depth sorting uses the y coordinate, so vikings lower on the map draw over higher ones.
	 */
	public int getObjectPositionY() {

		return y;
	}

	public boolean isEffectBlod() {
		return isEffectBlod;
	}

	public void setIsEffectBlod(boolean isEffectBlod) {
		this.isEffectBlod = isEffectBlod;
	}

	public void setxHitBlod(int xHitBlod) {
		this.xHitBlod = xHitBlod;
	}

	public void setyHitBlod(int yHitBlod) {
		this.yHitBlod = yHitBlod;
	}

	public int getVikingType() {

		return vikingType;
	}

	public GTantra getgTantraViking() {
		return gTantraViking;
	}

	public int getSpeed() {
		return speed;
	}

	public boolean isDieViking() {
		return isDieViking;
	}

	public void setIsDrumerEffect(boolean isDrumerEffect) {
		this.isDrumerEffect = isDrumerEffect;

	}

	public boolean isDrumerEffect() {
		return isDrumerEffect;
	}

	public boolean isMurgi() {
		return isMurgi;
	}

	public void setMurgi(boolean isMurgi) {
		this.isMurgi = isMurgi;
	}

	Gold gold;

	public boolean isHavingElixer() {
		return havingElixer;
	}

	public void setHavingElixer(boolean havingElixer) {
		this.havingElixer = havingElixer;
	}

	public LineWalker getWalker() {
		return walker;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public GAnim getgAnimHelpIndecation() {
		return gAnimHelpIndecation;
	}

	public void setgAnimHelpIndecation(GAnim gAnimHelpIndecation) {
		this.gAnimHelpIndecation = gAnimHelpIndecation;
	}

	public boolean isHelpIndecationActive() {
		return helpIndecationActive;
	}

	/**
	 * Turning the indicator off also releases its animation, so it cannot be shown again without a
	 * new one.
	 */
	public void setHelpIndecationActive(boolean helpIndecationActive) {
		this.helpIndecationActive = helpIndecationActive;
		if (!helpIndecationActive) {
			gAnimHelpIndecation = null;
		}
	}

	public boolean isWaveIndecation() {
		return isWaveIndecation;
	}

	/**
	 * Clearing the wave flag the first time marks the entry spawn tile as carrying a wave and
	 * resets sponeID, so this runs once per viking.
	 */
	public void setIsWaveIndecation(boolean isWaveIndecation) {
		this.isWaveIndecation = isWaveIndecation;
		if (isWaveIndecation == false && sponeID != -1) {
			gAnimHelpIndecation = null;
			((SpownTile) DragonsEmpireEngine.getInstance().getSpownTiles().elementAt(sponeID)).setIsWaveOnSpown(true);
			sponeID = -1;
		}
	}

	public void setWaitSpownArrow(int waitSpownArrow) {
		this.waitSpownArrow = waitSpownArrow;
	}

	public int getWaitSpownArrow() {
		return waitSpownArrow;
	}

	public int getSponeID() {
		return sponeID;
	}
}
