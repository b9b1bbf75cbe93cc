/*
 * A game unit that runs a per-frame state machine. update() chooses what to do next (fallen
 * diamond, fallen gold, dragon eggs, fallen elixer, a home platform tile or a locked viking),
 * turns one direction step per call toward wizardTargetAngle, and walks along the shared
 * LineWalker. paint() draws the health bar plus a picture that depends on the state, and sets the
 * die flag once the death blast has finished. setLockObject, called from outside, starts a viking
 * chase, and frameChanged, fired by the attack animations, records the beam origin and makes
 * normal wizards launch a FireBlast. Gold, elixer, eggs and platform tiles held by the engine
 * carry lock or ownership flags that wizards set and release among themselves.
 */
package com.garlevel.dragondefense.defense.wizard;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.AbilitiesOfCharecterManagement;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DefenceUtil;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.LineWalker;
import com.garlevel.dragondefense.Point;
import com.garlevel.dragondefense.Tile;
import com.garlevel.dragondefense.adaptor.IEngineListener;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.defense.dragon.Elixer;
import com.garlevel.dragondefense.defense.dragon.FallenElixer;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.dragondefense.powers.QueensEffect;
import com.garlevel.dragondefense.property.FallenGold;
import com.garlevel.fire.FireBlast;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;
import com.garlevel.util.MovingCoin;
import com.garlevel.util.Util;
import com.garlevel.ypositionar.YPositionar;

import java.util.Vector;

public class Wizard implements YPositionar, IEngineListener, GAnimListener {
	public static final int WIZARD_NORMAL = 0;
	public static final int WIZARD_BATTLE = 1;
	
	/**
	 * Indexed by wizardType, so only WIZARD_NORMAL (0) and WIZARD_BATTLE (1) are valid. The first
	 * constructor shows its help popup only while the entry for its type is 0.
	 */
	public static int[] helpWizardType = new int[2];
	
	/**
	 * Static and shared by every wizard, and overwritten with the tile-scaled 50 on each load()
	 * call.
	 */
	public static int RADIUS = 50;

	/**
	 * paint() has its own branches for ATTACK, DIE, HACHING_EGG and HOME; every other state draws
	 * the plain direction frame.
	 */
	public static final int STATE_HOME = 0;
	public static final int STATE_FIND_FALLEN_GOLD = 1;
	public static final int STATE_GOTO_FALLEN_GOLD = 2;
	public static final int STATE_PICKUP_FALLEN_GOLD = 3;
	public static final int STATE_FIND_EGG = 4;
	public static final int STATE_GOTO_EGG = 5;
	public static final int STATE_FIND_HOME = 6;
	public static final int STATE_ATTACK = 7;
	public static final int STATE_DIE = 9;
	public static final int STATE_HACHING_EGG = 10;
	public static final int STATE_GOTO_HOME = 11;
	public static final int STATE_GOTO_VIKING = 12;
	public static final int STATE_GOTO_DIAMOND = 13;
	public static final int STATE_FIND_DIAMOND = 14;

	private int state = STATE_HOME;

	// GTantra frame ids for each of the eight facing directions
	private static final int[] FRAME_DIRECTION_WIZARD = {11,10,0,1,2,3,4,12};

	/**
	 * An index 0..7 into FRAME_DIRECTION_WIZARD, wizardAnimAttack and wizardAnimAttackFrame, not
	 * an angle in degrees. setWizardDirection moves it one step per update toward
	 * wizardTargetAngle.
	 */
	private int wizardCurrentAngle;

	/**
	 * Many transitions wait until wizardCurrentAngle equals this, so a wizard finishes turning
	 * before it starts walking.
	 */
	private int wizardTargetAngle;

	private int height;
	private int width;

	Tile tile;

	private GTantra gTantraWizard;

	private GAnimGroup gAnimGroupAttack;
	
	private GAnim gAnimPowerGen;
	private GAnim gAnimDieBlast;
	private GAnim gAnimHachingEgg;
	
	private GAnim gAnimHillingFromDimond;
	
	/**
	 * Attack animation id for each of the eight direction indices, rendered in STATE_ATTACK.
	 */
	private int[] wizardAnimAttack;
	/**
	 * Frame ids for each direction that frameChanged watches for to place the beam or fire the
	 * blast.
	 */
	private int[] wizardAnimAttackFrame;
	private int fireShot;

	/**
	 * Added to the egg through egg.setConstruction on every update while hatching.
	 */
	private int hatchingEggsSpeed;
	private int damage;

	/**
	 * Changed by adding a delta in setHelthRemaining. A value of 0 or less forces STATE_DIE on the
	 * next update.
	 */
	private int helthRemaining;

	public final int totalHelthOfCharacter;
	private int speed;

	public int x, y;

	/**
	 * One walker serves every movement state; each init call replaces the previous path.
	 */
	LineWalker walker = new LineWalker();



	/**
	 * 360 / 8 = 45 degrees per direction index.
	 */
	private int division_angles = (360 / (FRAME_DIRECTION_WIZARD.length));
	// for Range AI

	private int radiusAttack = 30;
	
	/**
	 * True while a viking is targeted; setLockObject ignores new targets until it is cleared.
	 * lockDirection makes update() only turn until the wizard faces the viking.
	 */
	private boolean lock=false;
	private boolean lockDirection=false;
	
	private final int maxAllowedFire;

	/**
	 * Targets of the current errand. Eggs and gold are registered through setWizard; gold and
	 * elixer carry a lock flag that must be released when the errand ends.
	 */
	private DragonEgg egg = null;
	private FallenGold fallenGold = null;
	private FallenElixer fallenElixer=null;

	private int wizardType;
	private Viking viking = null;
	/**
	 * Set once a find method has picked a target and started the walker. The FIND states then only
	 * wait for the wizard to face it, switch to the matching GOTO state and reset this so the next
	 * search runs again.
	 */
	private boolean isFindingComplited = false;
	/**
	 * Set by paint() after the death blast animation ends; isDie lets the owner decide when to
	 * remove the wizard.
	 */
	private boolean die = false;

	/**
	 * Places the wizard at (x, y), takes health, hatching speed and damage from
	 * AbilitiesOfCharecterManagement, and loads graphics. load() must run before the help popup
	 * because the popup uses the wizard's module image. Localized text 64 is used for normal
	 * wizards and 62 for battle wizards.
	 */
	public Wizard(int wizardType, int x, int y) {
		this.maxAllowedFire=1;
		this.wizardType = wizardType;
		totalHelthOfCharacter = AbilitiesOfCharecterManagement.getWizardHelth(wizardType);
		helthRemaining = totalHelthOfCharacter;

		this.x = x;
		this.y = y;

		hatchingEggsSpeed = AbilitiesOfCharecterManagement.getWizardHatchingSpeed(wizardType);
		speed = getSpeed(wizardType);
		damage = AbilitiesOfCharecterManagement.getWizardDamage(wizardType);
		
		load();
		// A wizardType outside 0..1 throws here, since the array has two entries.
		if (helpWizardType[wizardType]==0) {
			if (wizardType == WIZARD_NORMAL) {
				DragonsEmpireEngine.getInstance().help.init(gTantraWizard.getModuleImage(0, 0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(64), false, 0, DragonsEmpireCanvas.isTouchMode(), false, false, true);
			} else {
				DragonsEmpireEngine.getInstance().help.init(gTantraWizard.getModuleImage(0, 0), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(62), false, 0, DragonsEmpireCanvas.isTouchMode(), false, false, true);
			}
		}

	}

	/**
	 * The start position is the map point of the engine's second platform tile, so at least two
	 * platform tiles must exist. No help popup is shown from this constructor.
	 */
	public Wizard(int wizardType, Tile tile) {
		this.maxAllowedFire=1;
		Point location = DefenceUtil.getMapXY(((Tile) DragonsEmpireEngine.getInstance().getPlatformTiles().elementAt(1)).getTileId(), DragonsEmpireEngine.getInstance().mapInfo);
		x = location.getX();
		y = DefenceUtil.getMapXY(((Tile) DragonsEmpireEngine.getInstance().getPlatformTiles().elementAt(1)).getTileId(), DragonsEmpireEngine.getInstance().mapInfo).getY();
		this.wizardType = wizardType;
		totalHelthOfCharacter = AbilitiesOfCharecterManagement.getWizardHelth(wizardType);
		helthRemaining = totalHelthOfCharacter;

		hatchingEggsSpeed = AbilitiesOfCharecterManagement.getWizardHatchingSpeed(wizardType);
		speed = getSpeed(wizardType);
		damage = AbilitiesOfCharecterManagement.getWizardDamage(wizardType);

		load();

	}

	/**
	 * Calls reset(), rescales the attack radii to the tile size, and picks the GTantra set and
	 * per-direction animation tables by type. radiusAttack is scaled from its current value, so
	 * each load() call applies the scaling again.
	 */
	public void load() {
		reset();
		RADIUS = Constant.portSingleValueOnTile(50);
		radiusAttack = Constant.portSingleValueOnTile(radiusAttack);

		// Only normal wizards create gAnimPowerGen; paint() renders it only for that type.
		if (wizardType == WIZARD_NORMAL) {
			gTantraWizard = DragonsEmpireEngine.getgTantraWizardAndEgg();
			gAnimPowerGen = new GAnim(gTantraWizard, 14);
			wizardAnimAttackFrame = new int[] { 40, 39, 34, 35, 36, 37, 38, 41 };
			wizardAnimAttack = new int[] { 12, 11, 6, 7, 8, 9, 10, 13 };
		} else {
			gTantraWizard = DragonsEmpireEngine.getgTantraWizardBattle();
			wizardAnimAttackFrame = new int[] { 18, 20, 13, 19, 14, 15, 16, 17 };
			wizardAnimAttack = new int[] { 8, 9, 2, 3, 4, 5, 6, 7 };
		}
		gAnimDieBlast = new GAnim(DragonsEmpireEngine.getgTantraBlast(), 1);
		gAnimHachingEgg = new GAnim(gTantraWizard, 1);
		gAnimGroupAttack = new GAnimGroup(gTantraWizard);
		// Registers this wizard as listener on every direction's attack animation, so frameChanged
		// runs as those animations advance.
		for (int i = wizardAnimAttack.length - 1; i >= 0; i--) {
			gAnimGroupAttack.getAnim(wizardAnimAttack[i]).setAnimListener(this);
		}

		gAnimHillingFromDimond = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 2);
		// Frame 0 size feeds the health bar and the heal ray target at half height.
		width = gTantraWizard.getFrameWidth(0);
		height = gTantraWizard.getFrameHeight(0);
	}
	
	 /**
	  * On level 0 the static HELP counter is cleared so the egg-hatching help can appear again.
	  */
	 public void reset(){
		 isLaserAttack=false;
		 if (Constant.CURRENT_LEVEL_ID==0) {
			HELP=0;
		}
	 }

	/**
	 * All positions are world coordinates shifted by the camera. STATE_ATTACK, STATE_DIE and
	 * STATE_HACHING_EGG return early, so the plain direction frame is drawn only for the other
	 * states.
	 */
	public void paint(Canvas canvas, Paint paint) {
		Util.drawHelthWizardBar(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), width, height, helthRemaining, totalHelthOfCharacter, paint);
		switch (state) {
		case STATE_ATTACK:
			if (wizardType == WIZARD_BATTLE) {
				gAnimGroupAttack.getAnim(wizardAnimAttack[wizardCurrentAngle]).render(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, false);
				// The red line runs from the collision-rect offset in pos to the viking's centre,
				// its y raised by half its height.
				if(isLaserAttack){
					if (viking!=null) {
						paint.setColor(0xffff0000);
						canvas.drawLine(x +pos[0]- Constant.CAMERA.getCamX(), y +pos[1] - Constant.CAMERA.getCamY(),viking.getX()- Constant.CAMERA.getCamX(),viking.getY()-(viking.getHeight()>>1)- Constant.CAMERA.getCamY(), paint);
					}
				}
			} else {
				gAnimPowerGen.render(canvas, x + pos[0] - Constant.CAMERA.getCamX(), y + pos[1] - Constant.CAMERA.getCamY(), 0, true);
				gAnimGroupAttack.getAnim(wizardAnimAttack[wizardCurrentAngle]).render(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, true);
			}
			return;
		// die becomes true only on a paint call after the blast ends, so removal depends on
		// paint() running.
		case STATE_DIE:
			if (gAnimDieBlast.isAnimationOver()) {
				die = true;
			}
			gAnimDieBlast.render(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, false);
			return;
		case STATE_HACHING_EGG:
			 gAnimHachingEgg.render(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, true);
			 return;
		// While damaged and the diamond is active, the heal ray is drawn at the current
		// lineHillingFromDimond point, then the normal frame is drawn below the switch.
		case STATE_HOME:
			if (helthRemaining < totalHelthOfCharacter) {
				if (DragonsEmpireEngine.getInstance().getDiamond().isActive()) {
					gAnimHillingFromDimond.render(canvas, lineHillingFromDimond.getX() - Constant.CAMERA.getCamX(), lineHillingFromDimond.getY() - Constant.CAMERA.getCamY(), 0, true);
				}
			}

			break;
		}

		gTantraWizard.DrawFrame(canvas, FRAME_DIRECTION_WIZARD[wizardCurrentAngle], x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);
		
	}

	/**
	 * Order per call: death check, locked turning, one direction step, then the state's own logic.
	 */
	public void update() {
		// The state switch still runs in the same call, so STATE_DIE releases locks right away.
		if (helthRemaining <= 0) {
			state = STATE_DIE;
		}
		
		// When both flags are set, the wizard only turns until it faces its target; then the home
		// tile and the elixer reservation are released.
		if (lock && lockDirection) {
			// Returning here keeps a new chase from walking until the wizard faces the viking.
			if (wizardCurrentAngle != wizardTargetAngle) {
				setWizardDirection();
				return;
			}
			lockDirection = false;
			// Freeing the home tile lets another wizard claim it in findPath; the elixer
			// reservation is dropped the same way.
			if (tile != null) {
				tile.setIsAtctive(false);
				tile = null;
			}
			if (fallenElixer!=null) {
				fallenElixer.setIsLockByWizard(false);
				fallenElixer=null;
			}
			
		}
		
		setWizardDirection();

		switch (state) {
		// A fallen diamond takes priority. Otherwise the nearest unlocked fallen gold is chosen
		// (falling back to elixer when no eggs exist). If nothing is found, the wizard finishes
		// turning and moves on to the egg search.
		case STATE_FIND_FALLEN_GOLD:
			move = false;
			if (findDiamond()) {
				return;
			}
			if (isFindingComplited == false) {
				if (findShortesPathFallenGoldAndEggs(DragonsEmpireEngine.getInstance().getFallenGold()) == false) {
					if (wizardCurrentAngle == wizardTargetAngle) {
						setState(STATE_FIND_EGG);

					}
					return;
				}

			}
			if (wizardCurrentAngle == wizardTargetAngle) {
				setState(STATE_GOTO_FALLEN_GOLD);
				isFindingComplited = false;
			}
			return;

		case STATE_GOTO_FALLEN_GOLD:
			// setX and setY may refuse a step onto a shield path tile, leaving the wizard where it
			// was on that axis.
			if (walker.isOver() == false) {
				walker.update(speed);
				setX(walker.getX());
				setY(walker.getY());
			} else {
				setState(STATE_PICKUP_FALLEN_GOLD);
			}
			return;
		// Gold that is still fallen is collected and the search restarts. Elixer is collected only
		// if its lock is still held, spawning a moving coin with module image 39; a lost lock or
		// no target sends the wizard home.
		case STATE_PICKUP_FALLEN_GOLD:
			if (fallenGold != null) {
				if (fallenGold.isFallen()) {
					setState(STATE_FIND_FALLEN_GOLD);
					fallenGold.setOnGoldTile(true);
					fallenGold.getGold().setGoldCount(1);
					fallenGold=null;
				}
			} else if (fallenElixer!=null) {
				if (fallenElixer.isLockByWizard()) {
					DragonsEmpireEngine.getInstance().getCoinMove().addElement(new MovingCoin(x, y, 1, 1, DragonsEmpireEngine.getgTantraGoldAndJuwel().getModuleImage(0, 39)));
					fallenElixer.setIsLockByWizard(false);
					DragonsEmpireEngine.getInstance().removeFallenElixer(fallenElixer);
					fallenElixer=null;
					// The elixer help on level 1 shows once, guarded by the static flag set just
					// after.
					if (Constant.CURRENT_LEVEL_ID==1 && Elixer.HELP_ELIXER0_AND_RING10 == 0) {
						DragonsEmpireEngine.getInstance().help.init(DragonsEmpireEngine.getgTantraGoldAndJuwel().getModuleImage(0, 39), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(63), false, 0, DragonsEmpireCanvas.isTouchMode(), false, false, true);
						Elixer.HELP_ELIXER0_AND_RING10 = 1;
					}
					setState(STATE_FIND_FALLEN_GOLD);
				} else {
					setState(STATE_FIND_HOME);
					fallenElixer.setIsLockByWizard(false);
					fallenElixer=null;
				}
				
			} else {
				setState(STATE_FIND_HOME);
			}
			return;
			
		// With no egg to reach, the wizard heads home unless fallen elixer exists; in that case it
		// goes back to STATE_FIND_FALLEN_GOLD, whose search includes the elixer fallback.
		case STATE_FIND_EGG:
			move=false;
			if (isFindingComplited==false) {
				if (findShortesPathFallenGoldAndEggs(DragonsEmpireEngine.getInstance().getDragonEggs())==false) {
					if (wizardCurrentAngle == wizardTargetAngle) {
						if (DragonsEmpireEngine.getInstance().getFallenElixer().size() < 1) {
							setState(STATE_FIND_HOME);
						} else {
							setState(STATE_FIND_FALLEN_GOLD);
						}
					}
					return;
				}
			}
			if (wizardCurrentAngle == wizardTargetAngle) {
				setState(STATE_GOTO_EGG);
				isFindingComplited=false;
			}
				return;
		// Walking happens only while facing the target, so a wizard redirected by findLockingEgg
		// turns before moving.
		case STATE_GOTO_EGG:
			if (walker.isOver() == false) {
				if (wizardCurrentAngle == wizardTargetAngle) {
					walker.update(speed);
					setX(walker.getX());
					setY(walker.getY());
				}
			} else {
				// Direction index 6 maps to frame 4 in FRAME_DIRECTION_WIZARD and is the pose used
				// while hatching.
				wizardTargetAngle=6;
				if (egg != null) {
					// When the wizard stands at or below the egg's y, it snaps to the egg's x and
					// one pixel above the egg.
					if (egg.getY() <= y) {
						y = egg.getY() - 1;
						x = egg.getX();
						
					}
				} else {
					setState(STATE_FIND_FALLEN_GOLD);
				}
				if (wizardCurrentAngle == wizardTargetAngle) {
					
					// The static HELP counter makes this popup and the cursor move happen once
					// until reset() clears it on level 0.
					if (HELP==0) {
						DragonsEmpireEngine.getInstance().help.init(gAnimHachingEgg, (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(64), false, 0, DragonsEmpireCanvas.isTouchMode(), false, false, true);
						Constant.CURSOR.setCurrentCol(DragonsEmpireEngine.getInstance().mapInfo.getCurrentCol(x));
						Constant.CURSOR.setCurrentRow(DragonsEmpireEngine.getInstance().mapInfo.getCurrentRow(y));
						DragonsEmpireEngine.getInstance().isTouchHappened=false;
						HELP++;
					}
					setState(STATE_HACHING_EGG);
				} 
			}
			return;
		// Each update adds hatchingEggsSpeed to the egg; once construction reaches
		// DragonEgg.HELTH_ORIGANAL_OF_EGG, the egg is dropped and gold search resumes. Example:
		// speed 2 and a target of 100 take 50 updates from zero.
		case STATE_HACHING_EGG:
			wizardCurrentAngle = 6;
			if (egg != null) {
				egg.setConstruction(hatchingEggsSpeed);
				if (egg.getConstruction() >= DragonEgg.HELTH_ORIGANAL_OF_EGG) {
					egg = null;
					setState(STATE_FIND_FALLEN_GOLD);
				}
			} else {
				setState(STATE_FIND_FALLEN_GOLD);
			}

			// Both outcomes return; the call matters for its side effect of moving a surplus
			// wizard.
			if (findLockingEgg()) {
				return;
			}
			return;
			
		// The first call claims a platform tile through findPath; later calls wait for the wizard
		// to face it, then walk.
		case STATE_FIND_HOME:
			move = false;

			if (isFindingComplited == false) {
				findPath(DragonsEmpireEngine.getInstance().getPlatformTiles());
			} else {
				if (wizardCurrentAngle == wizardTargetAngle) {
					
					setState(STATE_GOTO_HOME);
					isFindingComplited = false;
				}
				return;
			}
			return;
		// The walker is advanced before the end check, so arrival is noticed in the same update as
		// the last step.
		case STATE_GOTO_HOME:

			walker.update(speed);
			setX(walker.getX());
			setY(walker.getY());
			if (walker.isOver()) {
				setState(STATE_HOME);
				// The heal ray runs from the queen's effect point, raised by PADDING_Y, to the
				// wizard's mid-height, and the wizard turns toward that point.
				lineHillingFromDimond.init(DragonsEmpireEngine.getInstance().getQueensEffect().getX(), DragonsEmpireEngine.getInstance().getQueensEffect().getY()-QueensEffect.PADDING_Y, x, y - (height >> 1));
				wizardTargetAngle = findWizardTrgetedDiractionAngleInsideCircle(x, y, DragonsEmpireEngine.getInstance().getQueensEffect().getX(), DragonsEmpireEngine.getInstance().getQueensEffect().getY());
			}
			return;
		// Checks in priority order: fallen diamond, any fallen gold, any egg, any unlocked elixer.
		// Each leaving branch frees the home tile first.
		case STATE_HOME:
			if (findDiamond()) {
				return;
			}
			if (DragonsEmpireEngine.getInstance().getFallenGold().size() > 0) {
				for (int i = DragonsEmpireEngine.getInstance().getFallenGold().size() - 1; i >= 0; i--) {
					if (((FallenGold) DragonsEmpireEngine.getInstance().getFallenGold().elementAt(i)).isFallen()) {
						if (tile != null) {
							tile.setIsAtctive(false);
							tile = null;
						}
						setState(STATE_FIND_FALLEN_GOLD);
						return;
					}
				}
			}
			if (DragonsEmpireEngine.getInstance().getDragonEggs().size() > 0) {
				if (tile != null) {
					tile.setIsAtctive(false);
					tile = null;
				}
				setState(STATE_FIND_EGG);
				return;
			} else if (DragonsEmpireEngine.getInstance().getFallenElixer().size()>0) {
				for (int i = DragonsEmpireEngine.getInstance().getFallenElixer().size() - 1; i >= 0; i--) {
					if (((FallenElixer) DragonsEmpireEngine.getInstance().getFallenElixer().elementAt(i)).isLockByWizard()==false) {
						if (tile != null) {
							tile.setIsAtctive(false);
							tile = null;
						}
						setState(STATE_FIND_FALLEN_GOLD);
						return;
					} 
				}
			}
			// A held elixer lock is released. Otherwise, once no wizard in the engine is away from
			// home, every elixer lock is cleared so the elixer can be picked up again.
			if (fallenElixer!=null) {
				fallenElixer.setIsLockByWizard(false);
				fallenElixer=null;
			} else {
				int wizardsActive=0;
				for (int i = DragonsEmpireEngine.getInstance().getWizard().size() - 1; i >= 0; i--) {
					if (DragonsEmpireEngine.getInstance().getWizard().elementAt(i).getState()!=STATE_HOME) {
						wizardsActive=1;
					} 
				}
				// release all elixer locks once every wizard is back home
				if (wizardsActive==0) {
					for (int i = DragonsEmpireEngine.getInstance().getFallenElixer().size() - 1; i >= 0; i--) {
						((FallenElixer) DragonsEmpireEngine.getInstance().getFallenElixer().elementAt(i)).setIsLockByWizard(false);
					}
				}
				
			}
			// Heals by 1 per update while the diamond is active, stopping at
			// totalHelthOfCharacter; 3 missing points take 3 updates. The ray restarts each time
			// it reaches its end.
			if (helthRemaining < totalHelthOfCharacter) {
				if (DragonsEmpireEngine.getInstance().getDiamond().isActive()) {
					if (wizardCurrentAngle == wizardTargetAngle) {
						if (lineHillingFromDimond.isOver()) {
							lineHillingFromDimond.init(DragonsEmpireEngine.getInstance().getQueensEffect().getX(), DragonsEmpireEngine.getInstance().getQueensEffect().getY() - QueensEffect.PADDING_Y, x, y - (height >> 1));
						}
						lineHillingFromDimond.update(QueensEffect.SPEED_OF_HELLING_FORM_DIMOND_RAYS);		
						
					} else  {
						lineHillingFromDimond.init(DragonsEmpireEngine.getInstance().getQueensEffect().getX(), DragonsEmpireEngine.getInstance().getQueensEffect().getY()-QueensEffect.PADDING_Y, x, y - (height >> 1));
						wizardTargetAngle = findWizardTrgetedDiractionAngleInsideCircle(x, y, DragonsEmpireEngine.getInstance().getQueensEffect().getX(), DragonsEmpireEngine.getInstance().getQueensEffect().getY());
					}
					
					helthRemaining++;
				}
			}
			
			return;
		// Expects viking to be set by setLockObject. The attack starts when the viking is inside
		// radiusAttack or the walker reaches the spot where the viking was when the chase began.
		case STATE_GOTO_VIKING:
			if (Util.isCollisionCircleWithRectangle(x, y, radiusAttack, viking.getX(), viking.getY())) {
				setState(STATE_ATTACK);
			} else {
				walker.update(speed);
			}
			if (walker.isOver()) {
				setState(STATE_ATTACK);
			}
			setX(walker.getX());
			setY(walker.getY());

			return;
		// The battle wizard deals damage on every update through a negative delta. The normal
		// wizard does its damage through the FireBlast in frameChanged, and it stops at once
		// against a murgi viking.
		case STATE_ATTACK:
			
			if (fallenGold != null) {
				fallenGold.setLockByWizard(false);
				fallenGold = null;
			} else if (fallenElixer!=null) {
				fallenElixer.setIsLockByWizard(false);
				fallenElixer=null;
			}
			if (viking != null) {
				if (wizardType==WIZARD_BATTLE) {
					viking.setHelthRemaining(-damage);
				} else if(viking.isMurgi()){
					setState(STATE_FIND_FALLEN_GOLD);
					lock = false;
					viking=null;
					return;
				}
				if (viking.getHelthRemaining() <= 0) {
					setState(STATE_FIND_FALLEN_GOLD);
					lock = false;
					viking = null;
					return;
				}
				// Leaving radiusAttack ends the fight, and the wizard goes back to searching.
				if (Util.isCollisionCircleWithRectangle(x, y, radiusAttack, viking.getX(), viking.getY()) == false) {
					setState(STATE_FIND_FALLEN_GOLD);
					lock = false;
					viking = null;
					return;
				}
			} else {
				setState(STATE_FIND_FALLEN_GOLD);
				lock = false;
				return;
			}

			return;
		// Releases any gold or elixer lock so other wizards can take those targets while this one
		// dies.
		case STATE_DIE:
			if (fallenGold != null) {
				fallenGold.setLockByWizard(false);
				return;
			} else if (fallenElixer!=null) {
				fallenElixer.setIsLockByWizard(false);
			}
			break;
		// On arrival, the engine's diamond is told to return to its position if a fallen diamond
		// still exists, and gold search resumes.
		case STATE_GOTO_DIAMOND:
			walker.update(speed);
			setX(walker.getX());
			setY(walker.getY());
			if (walker.isOver()) {
				if (DragonsEmpireEngine.getInstance().getFallenDiamond() != null) {
					DragonsEmpireEngine.getInstance().getDiamond().diamondOnPossision();
				}
				setState(STATE_FIND_FALLEN_GOLD);
			}
			break;
		}

	}

	// moves one surplus wizard from an egg with several wizards to an egg that has none
	private boolean findLockingEgg() {
		// Works only with more than one wizard and more than one egg. It picks an egg with no
		// wizards, then a wizard of a crowded egg that is heading there or hatching and has not
		// been moved yet. At most one wizard is moved per call, and it is removed from the crowded
		// egg's list.
		if (DragonsEmpireEngine.getInstance().getWizard().size() > 1 && DragonsEmpireEngine.getInstance().getDragonEggs().size() > 1) {
			for (int i = DragonsEmpireEngine.getInstance().getDragonEggs().size() - 1; i >= 0; i--) {
				DragonEgg dragonEgg = (DragonEgg) DragonsEmpireEngine.getInstance().getDragonEggs().elementAt(i);
				if (dragonEgg.getWizard().size() < 1) {
					for (int j = DragonsEmpireEngine.getInstance().getDragonEggs().size() - 1; j >= 0; j--) {
						DragonEgg crowdedEgg = (DragonEgg) DragonsEmpireEngine.getInstance().getDragonEggs().elementAt(j);
						if (crowdedEgg.getWizard().size() > 1) {
							for (int k = crowdedEgg.getWizard().size() - 1; k >= 0; k--) {
								Wizard wizard = (Wizard) crowdedEgg.getWizard().elementAt(k);
								if ((wizard.state == STATE_GOTO_EGG || wizard.state == STATE_HACHING_EGG) && wizard.isMove() == false) {
									wizard.setState(STATE_GOTO_EGG);
									wizard.setEgg(dragonEgg);
									wizard.walker.init(wizard.getX(), wizard.getY(), dragonEgg.getX(), dragonEgg.getY());
									wizard.wizardTargetAngle = findWizardTrgetedDiractionAngleInsideCircle(wizard.getX(), wizard.getY(), dragonEgg.getX(), dragonEgg.getY());
									// move stays true until that wizard's next FIND state clears
									// it, so the same wizard is not moved twice in a row.
									wizard.setMove(true);
									crowdedEgg.getWizard().removeElementAt(k);
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * While a fallen diamond is off its tile, the walker is aimed at it on every call, and
	 * STATE_GOTO_DIAMOND is set only once the wizard faces it. Returning true tells the caller to
	 * skip its other work.
	 */
	private boolean findDiamond() {
		if (DragonsEmpireEngine.getInstance().getFallenDiamond() != null) {
			if (DragonsEmpireEngine.getInstance().getFallenDiamond().isOnDiamondTile() == false && DragonsEmpireEngine.getInstance().getFallenDiamond().isFallen()) {
				walker.init(x, y, DragonsEmpireEngine.getInstance().getFallenDiamond().getX(), DragonsEmpireEngine.getInstance().getFallenDiamond().getY());
				wizardTargetAngle = findWizardTrgetedDiractionAngleInsideCircle(x, y, DragonsEmpireEngine.getInstance().getFallenDiamond().getX(), DragonsEmpireEngine.getInstance().getFallenDiamond().getY());
				if (wizardCurrentAngle == wizardTargetAngle) {
					setState(STATE_GOTO_DIAMOND);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Picks the nearest target from the list: fallen gold that is fallen and unlocked, or any egg.
	 * Only when nothing was found, no eggs exist and fallen elixer exists does it fall back to the
	 * nearest unlocked elixer. On success it records and registers the target, starts the walker
	 * and sets the facing; false means no target.
	 */
	private boolean findShortesPathFallenGoldAndEggs(Vector fallenGoldAndEggs) {
		int x1 = -1, y1 = -1;
		int disToEnd = -1;
		FallenGold nearestGold = null;
		DragonEgg dragonEgg = null;
		FallenElixer nearestElixer=null;

		// A null list yields false and leaves the current errand as it was.
		if (fallenGoldAndEggs == null) {
			return false;
		}
		if (fallenGoldAndEggs.size() > 0) {
			for (int i = 0; i < fallenGoldAndEggs.size(); i++) {
				if (fallenGoldAndEggs.elementAt(i) instanceof FallenGold) {
					egg=null;
					if (this.fallenElixer!=null) {
						this.fallenElixer.setIsLockByWizard(false);
						this.fallenElixer=null;
					}
					if (((FallenGold) fallenGoldAndEggs.elementAt(i)).isFallen()) {
						int xx = ((FallenGold) fallenGoldAndEggs.elementAt(i)).getX();
						int yy = ((FallenGold) fallenGoldAndEggs.elementAt(i)).getY();
						int dis = Util.getLineDistance(x, y, xx, yy);
						// -1 marks "nothing found yet". A locked gold never updates the best
						// distance, so with locked gold at 40 and unlocked gold at 60, the one at
						// 60 is chosen.
						if (disToEnd == -1 || disToEnd > dis) {
							if (((FallenGold) fallenGoldAndEggs.elementAt(i)).isLockByWizard() == false) {
								y1 = yy;
								x1 = xx;
								nearestGold = (FallenGold) fallenGoldAndEggs.elementAt(i);
								disToEnd = dis;
							}
						}
					}
				} else if (fallenGoldAndEggs.elementAt(i) instanceof DragonEgg) {
					fallenGold = null;
					if (fallenElixer!=null) {
						fallenElixer.setIsLockByWizard(false);
						fallenElixer=null;
					}
					int xx = ((DragonEgg) fallenGoldAndEggs.elementAt(i)).getX();
					// The aim point is raised by a quarter of the egg's height; a height of 40
					// aims 10 pixels above the egg's y.
					int yy = ((DragonEgg) fallenGoldAndEggs.elementAt(i)).getY() - (((DragonEgg) fallenGoldAndEggs.elementAt(i)).getHeight() >> 2);
					int dis = Util.getLineDistance(x, y, xx, yy);
					if (disToEnd == -1 || disToEnd > dis) {
						y1 = yy;
						x1 = xx;
						dragonEgg = (DragonEgg) fallenGoldAndEggs.elementAt(i);
						disToEnd = dis;
					}
				}
			}
		}
		if (DragonsEmpireEngine.getInstance().getDragonEggs().size()<1 && DragonsEmpireEngine.getInstance().getFallenElixer().size()>0 && x1==-1) {
			fallenGold=null;
			egg=null;
			if (fallenElixer!=null) {
				fallenElixer.setIsLockByWizard(false);
				fallenElixer=null;
			}
			Vector elixer=DragonsEmpireEngine.getInstance().getFallenElixer();	
			for (int i = 0; i < elixer.size(); i++) {
				int xx = ((FallenElixer) elixer.elementAt(i)).getX();
				int yy = ((FallenElixer) elixer.elementAt(i)).getY();
				int dis = Util.getLineDistance(x, y, xx, yy);
				if (disToEnd == -1 || disToEnd > dis) {
					if (((FallenElixer) elixer.elementAt(i)).isLockByWizard() == false) {
						y1 = yy;
						x1 = xx;
						nearestElixer = (FallenElixer) elixer.elementAt(i);
						disToEnd = dis;
					}
				}
			}

		}

		// If the list mixed gold and eggs, the gold check comes first, so a found gold wins over a
		// found egg.
		if (x1 != -1 && y1 != -1) {
			if (nearestGold != null) {
				fallenGold = nearestGold;
				nearestGold.setWizard(this);
			} else if (dragonEgg != null) {
				egg = dragonEgg;
				dragonEgg.setWizard(this);
			} else if (nearestElixer!=null) {
				this.fallenElixer=nearestElixer;
				fallenElixer.setIsLockByWizard(true);
			}
			walker.init(x, y, x1, y1);
			isFindingComplited = true;
			wizardTargetAngle = findWizardTrgetedDiractionAngleInsideCircle(x, y, x1, y1);
			return true;
		}
		return false;
	}

	/**
	 * Claims the nearest inactive platform tile by marking it active. If every tile is active, a
	 * random tile is claimed instead, which needs at least one tile in pathTiles. Returns true
	 * only when a free tile was found.
	 */
	private boolean findPath(Vector pathTiles) {
		int x1 = -1, y1 = -1;
		int disToEnd = -1;
		tile = null;
		if (pathTiles.size() > 0) {
			for (int i = 0; i < pathTiles.size(); i++) {
				Tile pathTile = (Tile) pathTiles.elementAt(i);
				Point location = DefenceUtil.getMapXY(pathTile.getTileId(), DragonsEmpireEngine.getInstance().getMapInfo());
				int xx = location.getX();
				int yy = location.getY();
				int dis = Util.getLineDistance(x, y, xx, yy);
				if (pathTile.isAtctive() == false) {
					if (disToEnd == -1 || disToEnd > dis) {
						y1 = yy;
						x1 = xx;
						tile = pathTile;
						disToEnd = dis;
					}
				}
			}
		}
		if (x1 != -1 && y1 != -1) {
			tile.setIsAtctive(true);
			isFindingComplited = true;
			wizardTargetAngle = findWizardTrgetedDiractionAngleInsideCircle(x, y, x1, y1);
			walker.init(x, y, x1, y1);
			return true;
		} else {
			// every platform tile is taken, so pick one at random
			tile = (Tile) pathTiles.elementAt(Util.getRandomNumber(0, pathTiles.size()));
			Point location = DefenceUtil.getMapXY(tile.getTileId(), DragonsEmpireEngine.getInstance().getMapInfo());
			tile.setIsAtctive(true);
			isFindingComplited = true;
			wizardTargetAngle = findWizardTrgetedDiractionAngleInsideCircle(x, y, location.getX(), location.getY());
			walker.init(x, y, location.getX(), location.getY());
		}

		return false;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getHelthRemaining() {
		return helthRemaining;
	}

	/**
	 * Adds the argument rather than replacing the value, so damage is passed as a negative number.
	 */
	public void setHelthRemaining(int helthRemaining) {
		this.helthRemaining += helthRemaining;
	}

	public int getHatchingEggsSpeed() {
		return hatchingEggsSpeed;
	}

	public void setHatchingEggsSpeed(int hatchingEggsSpeed) {
		this.hatchingEggsSpeed = hatchingEggsSpeed;
	}

	/**
	 * Every type, including unknown ones, gets 5 scaled to the tile size.
	 */
	private int getSpeed(int wizardType) {
		switch (wizardType) {
		case WIZARD_NORMAL:
			return Constant.portSingleValueOnTile(5);
		case WIZARD_BATTLE:
			return Constant.portSingleValueOnTile(5);
		default:
			return Constant.portSingleValueOnTile(5);
		}

	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getTotalHelthOfCharacter() {
		return totalHelthOfCharacter;
	}

	public int getWizardType() {
		return wizardType;
	}

	/**
	 * About half of the 45-degree step, so each direction index covers the angles centred on its
	 * heading.
	 */
	private int division_angles_plus = 23;
	/**
	 * Maps the angle from (x1,y1) to (x2,y2) onto an index 0..7 of the direction tables. The angle
	 * is shifted back by 23, and results below 0 or above 335 give 0. Otherwise it is divided by
	 * division_angles and moved up by one, wrapping past the last index to 0. For example, an
	 * angle of 90 gives 67, and 67 / 45 = 1, so the index is 2; 340 gives 317, 317 / 45 = 7, so 0.
	 */
	public int findWizardTrgetedDiractionAngleInsideCircle(int x1, int y1, int x2, int y2) {

		int angle = Util.getAngle(x1, y1, x2, y2) - division_angles_plus;

		if (angle < 0 || (angle > 335)) {
			return 0;
		}
		if ((angle / division_angles) < (FRAME_DIRECTION_WIZARD.length - 1)) {
			angle = (angle / division_angles) + 1;
		} else {
			angle = 0;
		}

		return angle;
	}

	/**
	 * Moves the facing one index along the shorter way around, through getNextFrame.
	 */
	private void setWizardDirection() {
		wizardCurrentAngle = getNextFrame(wizardCurrentAngle, wizardTargetAngle, FRAME_DIRECTION_WIZARD.length);
	}

	/**
	 * Returns the frame id for the current facing, not the 0..7 index.
	 */
	public int findCurrentWalkWizardDiractionAngleInsideCircle() {
		return FRAME_DIRECTION_WIZARD[wizardCurrentAngle];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public GTantra getgTantraWizard() {
		return gTantraWizard;
	}

	public int getObjectPositionY() {
		return y;
	}
	private boolean isLaserAttack;
	/**
	 * pos[0] and pos[1] hold the collision-rect offset of the current attack frame, used as the
	 * origin of the beam and the blast.
	 */
	int[] pos = new int[4];
	/**
	 * The heal ray's moving point, animated in STATE_HOME and drawn in paint().
	 */
	private LineWalker lineHillingFromDimond = new LineWalker();
	/**
	 * Static, so the egg-hatching help is counted for all wizards together.
	 */
	private static int HELP = 0;

	@Override
	public void animationOver(GAnim anim) {
	}
	public int getMaxAllowedFire(){
		return 1;
		
	}

	/**
	 * Runs as an attack animation advances. When the frame matches a direction's attack frame, pos
	 * is loaded and the laser flag is set; a normal wizard also fires a blast, which drops its
	 * target. Without a viking, the laser flag is cleared.
	 */
	@Override
	public void frameChanged(GAnim anim) {
		if (viking!=null) {
			for (int i =wizardAnimAttackFrame.length - 1; i >= 0; i--) {
				if (anim.getCurrentFrame()==wizardAnimAttackFrame[i]) {
					pos = gTantraWizard.getCollisionRect(wizardAnimAttackFrame[i], pos, 0);
					isLaserAttack=true;
					if (wizardType==Wizard.WIZARD_NORMAL) {
						murgiAttack(x +pos[0], y +pos[1], viking.getX() , viking.getY());
					}
					break;
				}
			}
		}else isLaserAttack=false;
		
		// For normal wizards, pos is also refreshed whenever the animation shows a plain direction
		// frame.
		if (wizardType==Wizard.WIZARD_NORMAL) {
			for (int i =FRAME_DIRECTION_WIZARD.length - 1; i >= 0; i--) {
				if (anim.getCurrentFrame()==FRAME_DIRECTION_WIZARD[i]) {
					
					pos = gTantraWizard.getCollisionRect(FRAME_DIRECTION_WIZARD[i], pos, 0);
					break;
				}
			}
		}
	
		
	}
	@Override
	public void unload() {
		
	}
	
	/**
	 * A move is refused when the resulting point lies on a shield path tile. setY tests the
	 * current x with the new y, and setX tests the new x with the current y, so one axis can be
	 * blocked while the other moves.
	 */
	public void setY(int y) {
	if(DragonsEmpireEngine.getInstance().isShildPahtTile(x,y)==false){
		this.y = y;
	}

	}

	public void setX(int x) {
		if(DragonsEmpireEngine.getInstance().isShildPahtTile(x,y)==false){
		this.x = x;
		}
	}

	public void setFireShot(int currentFire) {
		this.fireShot=currentFire;
		
	}

	public int getFireShot() {
		return fireShot;
	}
	public int getDamage(){
		return damage;
		
	}

	/**
	 * Builds a FireBlast from the beam origin to the viking using animation 14 and hands it to the
	 * engine. Clearing lock and viking makes the next STATE_ATTACK update find no viking and
	 * return to the gold search.
	 */
	private void murgiAttack(int x, int y,int toX,int toY) {
		GAnim anim = new GAnim(gTantraWizard, 14);
		FireBlast murgiBlast = new FireBlast(x,y,toX, toY, anim);
		DragonsEmpireEngine.getInstance().addExternalBlast(murgiBlast,this);
		lock=false;
		viking=null;
	}
	private boolean move;
	public boolean isMove() {
		return move;
	}

	public void setMove(boolean move) {
		this.move = move;
	}

	/**
	 * Also registers this wizard with the egg, which findLockingEgg relies on when counting
	 * wizards per egg.
	 */
	public void setEgg(DragonEgg dragonEgg) {
		this.egg = dragonEgg;
		dragonEgg.setWizard(this);
	}

	public FallenGold getFallenGold() {
		return fallenGold;
	}

	/**
	 * Only stores the reference; no lock or registration is made on the gold.
	 */
	public void setFallenGold(FallenGold fallenGold) {
		this.fallenGold = fallenGold;
	}

	public boolean isDie() {
		return die;
	}

	/**
	 * Ignored while a target is locked. Normal wizards skip catapult and trojan dragon vikings, murgi
	 * vikings and effected vikings. Every wizard skips vikings in STATE_DIE_VIKING, inactive vikings and vikings
	 * on a shield path tile.
	 */
	public void setLockObject(Viking viking) {
		if (lock==false) {
			if (viking!=null) {
				if (((viking.getVikingType()==Viking.VIKING_TYPE_CATAPULT || viking.getVikingType()==Viking.VIKING_TYPE_TROJAN_DRAGON) || viking.isMurgi() || viking.isEffected())  && wizardType!=Wizard.WIZARD_BATTLE) {
					// a normal wizard cannot target these vikings
				} else if(viking.getVikingState()==Viking.STATE_DIE_VIKING || viking.isActive()==false || DragonsEmpireEngine.getInstance().isShildPahtTile(viking.getX(), viking.getY())){
					// viking is not a valid target right now
				} else {
					// Starts a chase: the walker heads to the viking's current spot, and lock plus
					// lockDirection make update() turn to face it before anything else.
					this.viking=viking;
					walker.init(x, y, viking.getX(), viking.getY());
					wizardTargetAngle = findWizardTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
					this.viking = viking;
					lock = true;
					lockDirection = true;
					setState(STATE_GOTO_VIKING);
				}
				
			}
		} 
	}
	/**
	 * Steps one index toward the target the shorter way round, wrapping past 0 and maxFrame - 1.
	 * With maxFrame 8, going from 1 to 6 takes the path 1, 0, 7, 6, because 6 - 1 = 5 is at least
	 * 4. When the gap is exactly 4, the direction depends on which index is larger.
	 */
	public static int getNextFrame(int currentFrame, int targetFrame, int maxFrame) {
		if (currentFrame == targetFrame) {
			return currentFrame;
		}

		if ((currentFrame > targetFrame && ((currentFrame - targetFrame) < (maxFrame >> 1)))
				|| (currentFrame <= targetFrame && ((targetFrame - currentFrame) >= (maxFrame >> 1)))) {
			currentFrame--;
		} else {
			currentFrame++;
		}
		if (currentFrame < 0) {
			currentFrame += maxFrame;
		} else if (currentFrame >= maxFrame) {
			currentFrame -= maxFrame;
		}
		return currentFrame;
	}

}
