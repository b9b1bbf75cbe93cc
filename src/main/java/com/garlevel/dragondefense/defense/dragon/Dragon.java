/*
 * Abstract base for the player's defending dragons: it holds each dragon's position, spawn point,
 * health, damage, sight and attack radii and facing. It picks the nearest live viking in sight,
 * converts the direction to it into one of eight facing sectors and locks onto it once the facing
 * matches. While the power menu is open it forwards input to the engine's power icon container and
 * applies the chosen power: a paid upgrade, an elixir heal or a move. The constructor also drives
 * one-time tutorial help through static flags shared by all dragons. Static helpers reset stats
 * for every dragon of a type, and a factory builds the concrete subclass for a type id.
 */
package com.garlevel.dragondefense.defense.dragon;

import com.garlevel.characterpopup.PowerIcon;
import com.garlevel.characterpopup.PowerIconContainer;
import com.garlevel.dragondefense.AbilitiesOfCharecterManagement;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DefenceUtil;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.LineWalker;
import com.garlevel.dragondefense.Point;
import com.garlevel.dragondefense.adaptor.IEngineListener;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;
import com.garlevel.helper.SoundManager;
import com.garlevel.util.Util;
import com.garlevel.ypositionar.YPositionar;

import java.util.Vector;

/**
 * Subclasses get a constructor call to load() before any tutorial help runs; the help calls read
 * animGroupDragon.getAnim(7), so load() must have set animGroupDragon by then.
 */
public abstract class Dragon implements GAnimListener, YPositionar, IEngineListener {
    /**
     * Walk animation ids; the attack and sitting lookups below add 8 and 16 to these, so the ids
     * 0..7, 8..15 and 16..23 form three matching blocks of eight directions.
     */
    public static final int  DRAGON_WALK_UP          = 0;
    public static final int  DRAGON_WALK_UP_LEFT     = 1;
    public static final int  DRAGON_WALK_LEFT        = 2;
    public static final int  DRAGON_WALK_LEFT_DOWN   = 3;
    public static final int  DRAGON_WALK_DOWN        = 4;
    public static final int  DRAGON_WALK_UP_RIGHT    = 5;
    public static final int  DRAGON_WALK_RIGHT       = 6;
    public static final int  DRAGON_WALK_RIGHT_DOWN  = 7;
    /**
     * Animation ids inside animGroupDragon; getAnimFireBlastLast reads ANIM_EFFECTS_FIRE_BLAST
     * from the group.
     */
    public static final int  DRAGON_ATTACK           = 20;
    public static final int  ANIM_EFFECTS_FIRE_BLAST = 24;
    public static final int  ANIM_EFFECTS_FIRE_THROW = 25;

    protected GAnim          gAnimRingGold;
    protected GAnim          gAnimRingSilver;
    protected GTantra        gTantraDragon;

    protected GAnimGroup     animGroupDragon;

    protected int            radiusLineOfAttaking;
    protected int            radiusLineOfSide;

    /**
     * Per-instance frame ids filled by getFrameIds; for types whose case does not assign a field,
     * it keeps its earlier value, which is 0 on a fresh object.
     */
    protected int            DRAGON_FIRE_UP_FRAME;
    protected int            DRAGON_FIRE_DOWN_FRAME;
    protected int            DRAGON_FIRE_LEFT_FRAME;
    protected int            DRAGON_FIRE_RIGHT_FRAME;
    protected int            DRAGON_SHADOW;
    protected int            DRAGON_FIRE_UP_RIGHT_FRAME;
    protected int            DRAGON_FIRE_UP_LEFT_FRAME;
    protected int            DRAGON_FIRE_LEFT_DOWN_FRAME;
    protected int            DRAGON_FIRE_RIGHT_DOWN_FRAME;
    /**
     * Static, so the last dragon to run getFrameIds with DRAGON_TYPE_ICE sets this value for every
     * dragon.
     */
    public static int        FIRE_AFTER_BLAST_FRAM;

    protected static int     dragonCounterForLevel_2_and_3 = 0;

    /**
     * Both angles are indices 0..7 into dragonAnimWalk, not degrees; findViking writes the target
     * and setDragonDirection updates the current one from it.
     */
    protected int            dragonCurrentAngle;
    protected int            dragonTargetAngle;
    protected int            fireCounter;
    protected int            fireShot;
    /**
     * Walker for straight-line movement; findViking initialises it from the dragon's position to
     * the locked viking's position.
     */
    LineWalker               walker                        = new LineWalker();

    /**
     * Maps a facing sector index to its walk animation id, running right, right-down, down,
     * left-down, left, up-left, up, up-right, so neighbouring indices are neighbouring directions.
     */
    protected int[]          dragonAnimWalk                = { DRAGON_WALK_RIGHT, DRAGON_WALK_RIGHT_DOWN, DRAGON_WALK_DOWN,
        DRAGON_WALK_LEFT_DOWN, DRAGON_WALK_LEFT, DRAGON_WALK_UP_LEFT, DRAGON_WALK_UP, DRAGON_WALK_UP_RIGHT                                                                       };
    protected int[]          dragonAnimFireFrames;

    protected int            damage;
    protected int            speed;
    protected int            y;
    protected int            x;
    protected int            xSpone;
    protected int            ySpone;

    protected int            width;
    protected int            height;
    protected int            division_angles;

    /**
     * Starts at 8 + 8 + 1 = 17, which lies inside the sitting block 16..23.
     */
    public int               dragonanimState               = dragonAnimWalk.length + 8 + 1;

    public static final int  STATE_SPONE                   = 0;
    public static final int  STATE_GOTO_ATTACK             = 1;
    public static final int  STATE_ATTACK                  = 2;
    public static final int  STATE_GOTO_SPONE              = 3;
    public static final int  STATE_FIND_SPONE              = 4;
    public static final int  STATE_FIND_SPONIG_AND_VIKING  = 5;
    /**
     * Alias names that reuse the values above; STATE_NOTHING equals STATE_SPONE and so on, so a
     * state value alone cannot tell the two naming schemes apart.
     */
    public static final int  STATE_NOTHING = STATE_SPONE, STATE_VIKING_CHASE = STATE_GOTO_ATTACK, STATE_MOVE_TO_FINAL_PLACE = STATE_GOTO_SPONE, STATE_MOVE_TO_INITIAL_PLACE = STATE_FIND_SPONE;
    protected int            state;
    /**
     * helthOrignal is the current maximum; upgrades and dragonHelthRestore reset both fields
     * together, which also fully heals.
     */
    protected int            helthRemaining;
    protected int            helthOrignal;
    protected Vector<Viking> vikingBlastEffect             = new Vector<Viking>();

    protected boolean        isAnimationAttackOver         = false;
    protected int            dragonType;

    /**
     * Set by findViking once a target is chosen; while true, findViking returns at once and keeps
     * the current target.
     */
    public boolean           lock                          = false;
    public Viking            viking                        = null;

    int[]                    pos                           = new int[4];
    int[]                    posRing                       = new int[4];

    /**
     * Static counter for the level-0 tutorial; the constructor zeroes it on level 0 and increments
     * it after showing the queen help.
     */
    protected static int     HELP                          = 0;
    protected boolean        fireAttack                    = false;
    /**
     * Constant 1, returned by getMaxAllowedFire.
     */
    protected final int      maxAllowedFire                = 1;

    public boolean           isPowerUpdate                 = false;
    /**
     * Upgrade level bought with the ring power; setPowerType applies stat changes only when it
     * reaches 1 or 2, and reset sets it back to 0.
     */
    protected int            upgrate                       = 0;

    public static final int  DRAGON_TYPE_NEUTRAL           = 0;
    public static final int  DRAGON_TYPE_ICE               = 1;
    public static final int  DRAGON_TYPE_EARTH             = 2;
    public static final int  DRAGON_TYPE_FIRE              = 3;
    public static final int  DRAGON_TYPE_BLADE             = 4;
    public static final int  DRAGON_TYPE_ROLLER            = 5;
    public static final int  DRAGON_TYPE_SPIKE             = 6;
    public static final int  DRAGON_TYPE_SNAKE             = 7;

    /**
     * One static flag per dragon type, indexed by the normalised type; an entry becomes 1 after
     * that type's help has been shown once.
     */
    public static int[]      HELP_DRAGON                   = new int[8];

    protected boolean        isLockMovingDragon            = false;

    /**
     * x and y are the dragon's on-map coordinates; they also become the initial spawn point
     * without the path snapping that setxSpone and setySpone apply.
     */
    public Dragon(int x, int y, int dragonType) {
        this.x = this.xSpone = x;
        this.y = this.ySpone = y;
        // The dragon's point is half a tile right of and below the cursor's position on the same
        // tile; for example, with a tile width of 64 and a dragon at x 160, this matches a cursor
        // x of 128. When both axes match, the engine takes this dragon as the one under the
        // cursor.
        if ((this.x - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1)) == Constant.CURSOR.getX()
                && (this.ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1)) == Constant.CURSOR.getY()) {
            DragonsEmpireEngine.getInstance().setDragon(this);
            Constant.cursorId = 3;
        }
        // Normalises the id; DRAGON_TYPE_SNAKE and any value outside 0..6 become
        // DRAGON_TYPE_NEUTRAL, so every later lookup uses the normalised type.
        this.dragonType = getDragonType(dragonType);
        this.helthOrignal = this.helthRemaining = AbilitiesOfCharecterManagement.getDragonHelth(this.dragonType);
        this.state = STATE_SPONE;
        // Must run after dragonType is set, since per-type assets depend on it, and before the
        // help code below, which reads animGroupDragon.
        load();
        if (Constant.CURRENT_LEVEL_ID == 0) {
            HELP = 0;
        }

        // First dragon of this type: shows its localized help text, moves the cursor onto the
        // dragon's tile and marks the type as shown. Because the type is normalised above, the
        // DRAGON_TYPE_SNAKE branch never matches.
        if (HELP_DRAGON[this.dragonType] == 0) {
            DragonsEmpireEngine.getInstance().help.setIsActive(true);
            if (this.dragonType == DRAGON_TYPE_NEUTRAL) {
                DragonsEmpireEngine.getInstance().help.init(animGroupDragon.getAnim(7),
                        (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(14), false, 0,
                        DragonsEmpireCanvas.isTouchMode(), false, false, true);
            } else if (this.dragonType == DRAGON_TYPE_ICE) {
                DragonsEmpireEngine.getInstance().help.init(animGroupDragon.getAnim(7),
                        (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(15), false, 0,
                        DragonsEmpireCanvas.isTouchMode(), false, false, true);
            } else if (this.dragonType == DRAGON_TYPE_EARTH) {
                DragonsEmpireEngine.getInstance().help.init(animGroupDragon.getAnim(7),
                        (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(17), false, 0,
                        DragonsEmpireCanvas.isTouchMode(), false, false, true);
            } else if (this.dragonType == DRAGON_TYPE_FIRE) {
                DragonsEmpireEngine.getInstance().help.init(animGroupDragon.getAnim(7),
                        (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(16), false, 0,
                        DragonsEmpireCanvas.isTouchMode(), false, false, true);
            } else if (this.dragonType == DRAGON_TYPE_BLADE) {
                DragonsEmpireEngine.getInstance().help.init(animGroupDragon.getAnim(7),
                        (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(48), false, 0,
                        DragonsEmpireCanvas.isTouchMode(), false, false, true);
            } else if (this.dragonType == DRAGON_TYPE_ROLLER) {
                DragonsEmpireEngine.getInstance().help.init(animGroupDragon.getAnim(7),
                        (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(49), false, 0,
                        DragonsEmpireCanvas.isTouchMode(), false, false, true);
            } else if (this.dragonType == DRAGON_TYPE_SPIKE) {
                DragonsEmpireEngine.getInstance().help.init(animGroupDragon.getAnim(7),
                        (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(50), false, 0,
                        DragonsEmpireCanvas.isTouchMode(), false, false, true);
            } else if (this.dragonType == DRAGON_TYPE_SNAKE) {

            }
            Constant.CURSOR.setCurrentCol(DragonsEmpireEngine.mapInfo.getCurrentCol(x));
            Constant.CURSOR.setCurrentRow(DragonsEmpireEngine.mapInfo.getCurrentRow(y));
            DragonsEmpireEngine.getInstance().isTouchHappened = false;
            HELP_DRAGON[this.dragonType] = 1;
        }
        // Part of a tutorial sequence kept in Elixer.HELP_ELIXER0_AND_RING10: on level 2, 10 shows
        // the ring help and moves to 11, and a later ring purchase in setPowerType moves 11 to 0.
        if (Constant.CURRENT_LEVEL_ID == 2 && Elixer.HELP_ELIXER0_AND_RING10 == 10) {
            DragonsEmpireEngine.getInstance().help.init(animGroupDragon.getAnim(7),
                    (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(51), false, 0,
                    DragonsEmpireCanvas.isTouchMode(), true, false, true);
            Elixer.HELP_ELIXER0_AND_RING10 = 11;
        }

        // HELP was just zeroed on level 0, so whether this runs is decided by isEggPlantOneTime,
        // which this block sets so that the queen help appears once.
        if (HELP == 0 && Constant.CURRENT_LEVEL_ID == 0 && !DragonsEmpireCanvas.getInstance().isEggPlantOneTime)
 
        {
  
            DragonsEmpireEngine.getInstance().isHelpArrowActive = true;
            DragonsEmpireEngine.getInstance().waveReadyState = 1;
            DragonsEmpireEngine.getInstance().help.init(Constant.IMG_QUEEN.getImage(),
                    (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(52), true, 0,
                    DragonsEmpireCanvas.isTouchMode(), true, false, true);
            Constant.CURSOR.setCurrentCol(DragonsEmpireEngine.mapInfo.getCurrentCol(x));
            Constant.CURSOR.setCurrentRow(DragonsEmpireEngine.mapInfo.getCurrentRow(y));
            // Centres the camera on the dragon; for a screen 240 wide and a dragon at x 400, camX
            // becomes 280.
            Constant.CAMERA.setCamX(x - (Constant.WIDTH >> 1));
            Constant.CAMERA.setCamY(y - (Constant.HEIGHT >> 1));
            DragonsEmpireCanvas.getInstance().isEggPlantOneTime = true;
            HELP++;

        }
        

    }

    /**
     * Picks a random animation state from 18..23, inside the sitting block, clears the move lock
     * and drops the upgrade level; the stats set by earlier upgrades are left as they are.
     */
    public void reset() {
        dragonanimState = Util.getRandomNumber(18, 23);
        isLockMovingDragon = false;
        upgrate = 0;
    }

    

    /**
     * Does nothing while the dragon is locked on a target or being moved. Candidates must be
     * inside radiusLineOfSide, active and not in STATE_DIE_VIKING.
     */
    protected void findViking() {
        // A locked dragon keeps its target until the lock is cleared by other code.
        if (lock || isLockMovingDragon) {
            return;
        }
        // With no vikings at all the old target is dropped; the loop below then does nothing.
        if (DragonsEmpireEngine.getInstance().getVikings().size() <= 0) {
            viking = null;
        }
        // Only vikings closer than every earlier candidate in the scan are considered, so the
        // nearest one in sight wins; 10000 acts as the starting distance.
        int maxDis = 10000;

        for (int i = 0; i < DragonsEmpireEngine.getInstance().getVikings().size(); i++) {
            Viking viking = (Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(i);
            if (Util.isCollisionCircleWithRectangle(x, y, radiusLineOfSide, viking.getX(), viking.getY())    && viking.getVikingState()!=Viking.STATE_DIE_VIKING &&viking.isActive() ) {
               
            
                int dis = Util.getLineDistance(x, y, viking.getX(), viking.getY());
                if (maxDis > dis) {
                    // Each closer candidate overwrites the target sector even when no lock is
                    // taken, so after the scan dragonTargetAngle points at the nearest viking in
                    // sight.
                    dragonTargetAngle = findDragonTrgetedDiractionAngleInsideCircle(x, y, viking.getX(), viking.getY());
                    // Shows the walk animation for the current facing, not the target one.
                    dragonanimState = findCurrentWalkingDragonDiractionAngleInsideCircle();
                    // The lock is taken only when the dragon already faces the target sector;
                    // otherwise the dragon stays unlocked and a later call can lock once
                    // dragonCurrentAngle has reached the target.
                    if (dragonCurrentAngle == dragonTargetAngle) {
                        // If the cursor sits on the spawn tile, its id is set back to 0 when the
                        // dragon leaves to attack.
                        if ((xSpone - (DragonsEmpireEngine.mapInfo.getTileWidth() >> 1)) == Constant.CURSOR.getX()
                                && (ySpone - (DragonsEmpireEngine.mapInfo.getTileHeight() >> 1)) == Constant.CURSOR
                                        .getY()) {
                            Constant.cursorId = 0;
                        }
                        walker.init(x, y, viking.getX(), viking.getY());
                        setState(STATE_GOTO_ATTACK);
                        lock = true;
                        this.viking = viking;
                    }
                    // Because the scan continues after a lock, a nearer viking later in the list
                    // whose sector also matches replaces this target.
                    maxDis = dis;
                }
            }
        }
    }

    /**
     * The returned sector index is stored as dragonTargetAngle and compared with
     * dragonCurrentAngle, so both use the same 0..7 index scheme as dragonAnimWalk.
     */
    public int findDragonTrgetedDiractionAngleInsideCircle(int gx, int gy, int vx, int vy) {

        // Subtracts 23 before sectoring, and any negative result maps to index 0. With a raw angle
        // of 100 and division_angles 45: 77 / 45 = 1, so the result is 2. A raw angle of 350 gives
        // 327 / 45 = 7, which wraps to 0. The result is always in 0..dragonAnimWalk.length-1,
        // so it can index dragonAnimWalk. division_angles must be non-zero before this is called.
        int angle = Util.getAngle(gx, gy, vx, vy) - 23;
        if (angle < 0) {
            return 0;
        }
        int targetIndex = angle / division_angles;
        if (targetIndex >= dragonAnimWalk.length - 1) {
            return 0;
        } else {
            return (angle / division_angles) + 1;
        }

    }

    /**
     * Maps the current facing sector to its walk animation id, for example sector 0 to
     * DRAGON_WALK_RIGHT (6) and sector 2 to DRAGON_WALK_DOWN (4). dragonCurrentAngle must be
     * within 0..7.
     */
    public int findCurrentWalkingDragonDiractionAngleInsideCircle() {
        return dragonAnimWalk[dragonCurrentAngle];
    }

    /**
     * Same lookup shifted into the attack block; sector 0 gives 6 + 8 = 14.
     */
    public int findCurrentAttackDragonDiractionAngleInsideCircle() {
        return dragonAnimWalk[dragonCurrentAngle] + 8;
    }

    /**
     * Same lookup shifted into the sitting block; sector 0 gives 6 + 16 = 22, the range that reset
     * also draws from.
     */
    public int findSitingDiraction() {
        return dragonAnimWalk[dragonCurrentAngle] + 16;
    }

    /**
     * Updates the facing index from the target through Util.getNextFrame with a cycle length of 8.
     */
    protected void setDragonDirection() {
        dragonCurrentAngle = Util.getNextFrame(dragonCurrentAngle, dragonTargetAngle, dragonAnimWalk.length);          
    }

    public int getHelthRemaining() {
        return helthRemaining;
    }

    /**
     * Adds hp as a change, so a negative value deals damage; there is no clamping to 0 or to
     * helthOrignal here.
     */
    public void setHelthRemaining(int hp) {
        helthRemaining += hp;
        // On level 1, the first time health drops below three quarters of the maximum (for a
        // maximum of 200, below 100 + 50 = 150), shows the elixir help and moves the tutorial flag
        // from 1 to 2.
        if (Constant.CURRENT_LEVEL_ID == 1 && Elixer.HELP_ELIXER0_AND_RING10 == 1
                && helthRemaining < (helthOrignal >> 1) + (helthOrignal >> 2)) {
            DragonsEmpireEngine.getInstance().help.init(animGroupDragon.getAnim(7),
                    (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(53), false, 0,
                    DragonsEmpireCanvas.isTouchMode(), false, false, true);
            Elixer.HELP_ELIXER0_AND_RING10 = 2;
        }
    }

    public int getDamage() {
        return damage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getFireShot() {
        return fireShot;
    }

    public void setFireShot(int fireShot) {
        this.fireShot = fireShot;
    }

    public void unload() {
    }

    /**
     * Per-type base speed in tile-scaled units via Constant.portSingleValueOnTile; unlike the
     * private getDragonType, this switch keeps DRAGON_TYPE_SNAKE as its own case, and unknown
     * types get 1 unit.
     */
    protected static int getSpeed(int type) {
        switch (type) {
            case DRAGON_TYPE_NEUTRAL:
                return Constant.portSingleValueOnTile(2);
            case DRAGON_TYPE_ICE:
                return Constant.portSingleValueOnTile(2);
            case DRAGON_TYPE_EARTH:
                return Constant.portSingleValueOnTile(1);
            case DRAGON_TYPE_FIRE:
                return Constant.portSingleValueOnTile(3);
            case DRAGON_TYPE_BLADE:
                return Constant.portSingleValueOnTile(2);
            case DRAGON_TYPE_ROLLER:
                return Constant.portSingleValueOnTile(5);
            case DRAGON_TYPE_SPIKE:
                return Constant.portSingleValueOnTile(1);
            case DRAGON_TYPE_SNAKE:
                return Constant.portSingleValueOnTile(4);
            default:
                return Constant.portSingleValueOnTile(1);
        }
    }

    /**
     * Walks every dragon the engine holds and resets damage for the given type to its base value,
     * which also discards damage raised by upgrades.
     */
    public static void dragonDamageRestore(int dragonType) {

        for (int i = DragonsEmpireEngine.getInstance().getDragons().size() - 1; i >= 0; i--){

            Dragon dragon = (Dragon) DragonsEmpireEngine.getInstance().getDragons().elementAt(i);
            if (dragon.getDragonType() == dragonType) {

                // Reads the field directly; this is allowed because the static method is inside
                // Dragon.
                dragon.damage = AbilitiesOfCharecterManagement.getDragonDamage(dragon.getDragonType());

            }
        }
    }

    /**
     * Resets both maximum and remaining health for every dragon of the type to the base value,
     * which fully heals them and drops any health gained from upgrades.
     */
    public static void dragonHelthRestore(int dragonType) {
        for (int i = DragonsEmpireEngine.getInstance().getDragons().size() - 1; i >= 0; i--) {
            Dragon dragon = (Dragon) DragonsEmpireEngine.getInstance().getDragons().elementAt(i);
            if (dragon.getDragonType() == dragonType) {
                dragon.helthOrignal = dragon.helthRemaining = AbilitiesOfCharecterManagement
                        .getDragonHelth(dragon.getDragonType());
            }
        }
    }

    public int getDragonType() {
        return dragonType;
    }

    /**
     * Any id without its own case, including DRAGON_TYPE_SNAKE, falls to DRAGON_TYPE_NEUTRAL, so
     * dragonType is always in 0..6.
     */
    private int getDragonType(int dragonType) {
        switch (dragonType) {
            case DRAGON_TYPE_NEUTRAL:
                return Dragon.DRAGON_TYPE_NEUTRAL;
            case DRAGON_TYPE_ICE:
                return Dragon.DRAGON_TYPE_ICE;
            case DRAGON_TYPE_EARTH:
                return Dragon.DRAGON_TYPE_EARTH;
            case DRAGON_TYPE_FIRE:
                return Dragon.DRAGON_TYPE_FIRE;
            case DRAGON_TYPE_BLADE:
                return Dragon.DRAGON_TYPE_BLADE;
            case DRAGON_TYPE_ROLLER:
                return Dragon.DRAGON_TYPE_ROLLER;
            case DRAGON_TYPE_SPIKE:
                return Dragon.DRAGON_TYPE_SPIKE;
            default:
                return Dragon.DRAGON_TYPE_NEUTRAL;
        }

    }

    public GAnim getAnimFireBlastLast() {
        return animGroupDragon.getAnim(Dragon.ANIM_EFFECTS_FIRE_BLAST);
    }

    public GTantra getgTantraDragon() {
        return gTantraDragon;
    }

    public int getMaxAllowedFire() {
        return maxAllowedFire;
    }

    /**
     * The x move is ignored when the engine's isShildPahtTile check is true for the new x and the
     * current y. The y axis is checked separately in setYPosition, so a diagonal step can be
     * applied on one axis only.
     */
    public void setXPosition(int xPosition) {
        if (!DragonsEmpireEngine.getInstance().isShildPahtTile(xPosition, y)) {
            x = xPosition;
        }

    }

    public void setYPosition(int yPosition) {
        if (!DragonsEmpireEngine.getInstance().isShildPahtTile(x, yPosition)) {
            y = yPosition;
        }
    }

    public int getxSpone() {
        return xSpone;
    }

    public int getySpone() {
        return ySpone;
    }

    /**
     * Snaps the spawn x to the nearest x among the tiles in the engine's dragon path. With path
     * tiles at x 32 and 96 and an argument of 70, the distances are 38 and 26, so the result is
     * 96. An empty path, or no tile closer than 1000, keeps the argument.
     */
    public void setxSpone(int xSpone) {
        Vector tileDragonPath = DragonsEmpireEngine.getInstance().getTileDragonPath();
        int minDisX = 1000;
        int snapX = xSpone;
        for (int i = 0; i < tileDragonPath.size(); i++) {
            int dis = Math.abs(xSpone
                    - DefenceUtil.getMapXY(((Integer) tileDragonPath.elementAt(i)).intValue(), DragonsEmpireEngine.mapInfo).getX());
            if (dis < minDisX) {
                snapX = DefenceUtil.getMapXY(((Integer) tileDragonPath.elementAt(i)), DragonsEmpireEngine.mapInfo).getX();
                minDisX = dis;
            }
        }
        this.xSpone = snapX;

    }

    /**
     * Snaps y on its own, the same way as x, so the snapped pair need not be the position of any
     * one path tile.
     */
    public void setySpone(int ySpone) {
        Vector tileDragonPath = DragonsEmpireEngine.getInstance().getTileDragonPath();
        int minDisY = 1000;
        int snapY = ySpone;
        for (int i = 0; i < tileDragonPath.size(); i++) {
            int dis = Math.abs(ySpone
                    - DefenceUtil.getMapXY((Integer) tileDragonPath.elementAt(i), DragonsEmpireEngine.mapInfo).getY());
            if (dis < minDisY) {
                snapY = DefenceUtil.getMapXY((Integer) tileDragonPath.elementAt(i), DragonsEmpireEngine.mapInfo).getY();
                minDisY = dis;
            }
        }
        this.ySpone = snapY;

    }

    public LineWalker getWalker() {
        return walker;
    }

    public int getObjectPositionY() {
        return y;
    }

    /**
     * The four input handlers pass events to the shared power icon container only while this
     * dragon's power menu is open.
     */
    public void keyPressed(int keyCode, int gameAction) {

        if (isPowerUpdate) {
            DragonsEmpireEngine.getInstance().getPowerIconContainer().keyPressed(keyCode, gameAction);
        }
    }

    public void pointerPressed(int x, int y) {
        if (isPowerUpdate) {
            DragonsEmpireEngine.getInstance().getPowerIconContainer().pointerPressed(x, y);
        }

    }

    public void pointerDragged(int x, int y) {
        if (isPowerUpdate) {
            DragonsEmpireEngine.getInstance().getPowerIconContainer().pointerDragged(x, y);
        }

    }

    public void pointerReleased(int x, int y) {
        if (isPowerUpdate) {
            DragonsEmpireEngine.getInstance().getPowerIconContainer().pointerReleased(x, y);
        }

    }

    /**
     * Opening the menu lays out the container around the dragon using its sight radius and upgrade
     * level, so these must be current before the call.
     */
    public void setIsPowerUpdate(boolean isPowerUpdate) {
        this.isPowerUpdate = isPowerUpdate;
        if (isPowerUpdate) {
            DragonsEmpireEngine.getInstance().getPowerIconContainer().init(x, y, radiusLineOfSide, upgrate);
        }
    }

    public boolean isPowerUpdate() {
        return isPowerUpdate;
    }

    public boolean isLockMovingDragon() {
        return isLockMovingDragon;
    }

    public void setIsLockMovingDragon(boolean isLockMovingDragon) {
        this.isLockMovingDragon = isLockMovingDragon;
    }

    /**
     * Applies the chosen power. Returns false, leaving the menu open and nothing changed, when a
     * ring upgrade cannot be paid for or no elixir is left; otherwise it closes the menu and
     * returns true.
     */
    public boolean setPowerType(PowerIcon powerIcon) {
        if (powerIcon.getId() == Constant.POWER_ID_RING) {
            // The cost check runs on every ring choice, including when upgrate is already 2 or
            // more.
            if (DragonsEmpireEngine.getInstance().getMoney() < upgrateCost()) {
                PowerIconContainer.help.initWithOutAdd(new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 13),
                        (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(54), false, 0, false,
                        false);
                SoundManager.getInstance().playSound(8);
                return false;
            }
            // Only levels 1 and 2 apply stats and charge the cost; after that the counter still
            // rises but nothing else changes.
            upgrate++;
            if (upgrate == 1) {
                SoundManager.getInstance().playSound(4);
                // Stats are raised before the charge; both steps read the same per-type cost, so
                // for DRAGON_TYPE_EARTH two upgrades cost 2500 each, 5000 in all.
                incresingPower();
                DragonsEmpireEngine.getInstance().setMoney(DragonsEmpireEngine.getInstance().getMoney() - upgrateCost());

            } else if (upgrate == 2) {
                SoundManager.getInstance().playSound(4);
                incresingPower();
                DragonsEmpireEngine.getInstance().setMoney(DragonsEmpireEngine.getInstance().getMoney() - upgrateCost());

            }

            // Ends the level-2 ring tutorial that the constructor moved to 11.
            if (Constant.CURRENT_LEVEL_ID == 2 && Elixer.HELP_ELIXER0_AND_RING10 == 11) {
                Elixer.HELP_ELIXER0_AND_RING10 = 0;
            }

            DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);

        } else if (powerIcon.getId() == Constant.POWER_ID_ELIXER) {
            // Rejects the request when no elixir is left.
            if (DragonsEmpireEngine.getInstance().getElixer().getElixerCounter() <= 0) {
                PowerIconContainer.help.initWithOutAdd(
                        DragonsEmpireEngine.getgTantraGoldAndJuwel().getModuleImage(0, 39),
                        (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(55), false, 0, false,
                        false);
                SoundManager.getInstance().playSound(8);

                return false;
            }
            // Heals only a dragon with more than 1 health that is below its maximum; otherwise no
            // elixir is used, but the sound still plays and true is returned.
            while (DragonsEmpireEngine.getInstance().getElixer().getElixerCounter() > 0 && helthRemaining > 1
                    && helthOrignal > helthRemaining) {
                if (Constant.CURRENT_LEVEL_ID == 1 && Elixer.HELP_ELIXER0_AND_RING10 == 2) {
                    Elixer.HELP_ELIXER0_AND_RING10 = 3;
                }
                // Each pass adds the remaining elixir count times ELIXER_POWER and then uses one
                // elixir. With 3 elixirs, the first pass adds 3 × ELIXER_POWER and the second adds
                // 2 × ELIXER_POWER, until health reaches the maximum or the elixirs run out.
                helthRemaining += (DragonsEmpireEngine.getInstance().getElixer().getElixerCounter() * Elixer.ELIXER_POWER);
                DragonsEmpireEngine.getInstance().getElixer().setElixerCounter(DragonsEmpireEngine.getInstance()
                        .getElixer().getElixerCounter() - 1);
                // Clamps overhealing to the maximum and stops, so no more elixirs are used.
                if (helthRemaining >= helthOrignal) {
                    helthRemaining = helthOrignal;
                    break;
                }
            }
            SoundManager.getInstance().playSound(4);
            DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);

        } else if (powerIcon.getId() == Constant.POWER_ID_MOVE) {
            // Aligns the moving tile to the map position of the tile the dragon currently stands
            // on before entering GAME_MOVING_DRAGON.
            Point point = DefenceUtil.getMapXY(DefenceUtil.getTileIndex(x, y, DragonsEmpireEngine.mapInfo),
                    DragonsEmpireEngine.mapInfo);
            DragonsEmpireCanvas.getInstance().getMovingTile().init(point.getX(), point.getY());
            DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_MOVING_DRAGON);
        } else {
            // Any other icon closes the menu; on level 0, before wave state 3, it also turns the
            // help arrow back on.
            if (Constant.CURRENT_LEVEL_ID == 0 && DragonsEmpireEngine.getInstance().waveReadyState < 3
                    && !DragonsEmpireEngine.getInstance().isHelpArrowActive) {
                DragonsEmpireEngine.getInstance().isHelpArrowActive = true;
            }
            DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);
        }
        // Reached only on success; the early false returns leave the menu open.
        setIsPowerUpdate(false);
        return true;
    }

    public void setUpgrate(int upgrate) {
        this.upgrate = upgrate;
    }

    public int getRadiusLineOfAttaking() {
        return radiusLineOfAttaking;
    }

    public int getRadiusLineOfSide() {
        return radiusLineOfSide;
    }

    public void setDragonTargetAngle(int dragonTargetAngle) {
        this.dragonTargetAngle = dragonTargetAngle;

    }

    /**
     * Speed rises by one tile unit only while it is at most 5 units, so it can end at 6 units.
     * Damage, both radii and health come from the per-type table for the current upgrade level.
     */
    private void incresingPower() {
        if (speed <= Constant.portSingleValueOnTile(5)) {
            speed += Constant.portSingleValueOnTile(1);
        }
        this.damage = AbilitiesOfCharecterManagement.getDragonDamageIncrese(this.dragonType, upgrate);
        this.radiusLineOfSide = AbilitiesOfCharecterManagement.getDragonRadiusLineOfIncrese(this.dragonType, upgrate);
        this.radiusLineOfAttaking = AbilitiesOfCharecterManagement.getDragonRadiusLineOfAttakingIncrese(this.dragonType,
                upgrate);
        // Health is reset to the new maximum, so an upgrade also fully heals.
        this.helthOrignal = this.helthRemaining = AbilitiesOfCharecterManagement.getDragonHelthIncrese(this.dragonType,
                upgrate);

    }

    /**
     * Fills the per-instance frame id fields for the given type; it uses its argument, not
     * dragonType, so a subclass may pass any id.
     */
    protected void getFrameIds(int dragonType) {
        switch (dragonType) {
            case DRAGON_TYPE_NEUTRAL:
                DRAGON_FIRE_UP_FRAME = 50;
                DRAGON_FIRE_UP_LEFT_FRAME = 53;
                DRAGON_FIRE_LEFT_FRAME = 56;
                DRAGON_FIRE_LEFT_DOWN_FRAME = 59;
                DRAGON_FIRE_DOWN_FRAME = 62;
                DRAGON_FIRE_UP_RIGHT_FRAME = 65;
                DRAGON_FIRE_RIGHT_FRAME = 68;
                DRAGON_FIRE_RIGHT_DOWN_FRAME = 71;
                DRAGON_SHADOW = 85;
                break;
            case DRAGON_TYPE_ICE:
                DRAGON_FIRE_UP_FRAME = 50;
                DRAGON_FIRE_UP_LEFT_FRAME = 53;
                DRAGON_FIRE_LEFT_FRAME = 56;
                DRAGON_FIRE_LEFT_DOWN_FRAME = 59;
                DRAGON_FIRE_DOWN_FRAME = 62;
                DRAGON_FIRE_UP_RIGHT_FRAME = 65;
                DRAGON_FIRE_RIGHT_FRAME = 68;
                DRAGON_FIRE_RIGHT_DOWN_FRAME = 71;
                // Only the ICE case writes this static field.
                FIRE_AFTER_BLAST_FRAM = 100;
                DRAGON_SHADOW = 101;
                break;
            case DRAGON_TYPE_EARTH:
                DRAGON_FIRE_UP_FRAME = 84;
                DRAGON_FIRE_UP_LEFT_FRAME = 80;
                DRAGON_FIRE_LEFT_FRAME = 81;
                DRAGON_FIRE_LEFT_DOWN_FRAME = 82;
                DRAGON_FIRE_DOWN_FRAME = 83;
                DRAGON_FIRE_UP_RIGHT_FRAME = 85;
                DRAGON_FIRE_RIGHT_FRAME = 86;
                DRAGON_FIRE_RIGHT_DOWN_FRAME = 87;
                DRAGON_SHADOW = 88;
                break;
            case DRAGON_TYPE_FIRE:
                DRAGON_FIRE_UP_FRAME = 49;
                DRAGON_FIRE_UP_LEFT_FRAME = 33;
                DRAGON_FIRE_LEFT_FRAME = 37;
                DRAGON_FIRE_LEFT_DOWN_FRAME = 41;
                DRAGON_FIRE_DOWN_FRAME = 45;
                DRAGON_FIRE_UP_RIGHT_FRAME = 54;
                DRAGON_FIRE_RIGHT_FRAME = 55;
                DRAGON_FIRE_RIGHT_DOWN_FRAME = 56;
                DRAGON_SHADOW = 59;
                break;
            // These three types set only their shadow frame; their fire frame fields keep earlier
            // values.
            case DRAGON_TYPE_BLADE:
                DRAGON_SHADOW = 42;
                break;
            case DRAGON_TYPE_ROLLER:
                DRAGON_SHADOW = 51;
                break;
            case DRAGON_TYPE_SPIKE:
                DRAGON_SHADOW = 61;
                break;

            // This case leaves DRAGON_SHADOW unset, and several of its direction pairs share one
            // frame id.
            case DRAGON_TYPE_SNAKE:
                DRAGON_FIRE_UP_FRAME = 82;
                DRAGON_FIRE_UP_LEFT_FRAME = 71;
                DRAGON_FIRE_LEFT_FRAME = 60;
                DRAGON_FIRE_LEFT_DOWN_FRAME = 49;
                DRAGON_FIRE_DOWN_FRAME = 38;
                DRAGON_FIRE_UP_RIGHT_FRAME = 71;
                DRAGON_FIRE_RIGHT_FRAME = 60;
                DRAGON_FIRE_RIGHT_DOWN_FRAME = 49;

                break;

            default:
                break;
        }
    }

    /**
     * Returns the engine's shared sprite data for a type; DRAGON_TYPE_SNAKE and unknown ids get
     * the ice dragon's data.
     */
    public GTantra getDragonTypeGTanra(int dragonType) {
        switch (dragonType) {
            case DRAGON_TYPE_NEUTRAL:
                return DragonsEmpireEngine.getgTantraNeutralDragon();
            case DRAGON_TYPE_ICE:
                return DragonsEmpireEngine.getgTantraIceDragon();
            case DRAGON_TYPE_EARTH:
                return DragonsEmpireEngine.getgTantraEarthDragon();
            case DRAGON_TYPE_FIRE:
                return DragonsEmpireEngine.getgTantraFireDragon();
            case DRAGON_TYPE_BLADE:
                return DragonsEmpireEngine.getgTantraBladeDragon();
            case DRAGON_TYPE_ROLLER:
                return DragonsEmpireEngine.getgTantraRollerDragon();
            case DRAGON_TYPE_SPIKE:
                return DragonsEmpireEngine.getgTantraSpikeDragon();
            

            default:
                return DragonsEmpireEngine.getgTantraIceDragon();
        }

    }

    /**
     * Price of each paid upgrade step for the dragon's normalised type; setPowerType charges it
     * once at each of levels 1 and 2.
     */
    private int upgrateCost() {
        switch (dragonType) {

            case DRAGON_TYPE_NEUTRAL:
                return 1000;

            case DRAGON_TYPE_ICE:
                return 1000;

            case DRAGON_TYPE_EARTH:
                return 2500;

            case DRAGON_TYPE_FIRE:
                return 2000;

            case DRAGON_TYPE_BLADE:
                return 2000;

            case DRAGON_TYPE_ROLLER:
                return 2000;

            case DRAGON_TYPE_SPIKE:
                return 2000;

            case DRAGON_TYPE_SNAKE:
                return 2000;

            default:
                return 1000;
        }

    }

    /**
     * Factory for the concrete subclass; DRAGON_TYPE_SNAKE and unknown ids build a BloodDragon.
     * The raw id is passed on and normalised by the Dragon constructor.
     */
    public static Dragon getDragonTypeObject(int x, int y, int dragonType) {
        switch (dragonType) {
            case DRAGON_TYPE_NEUTRAL:
                return new BloodDragon(x, y, dragonType);
            case DRAGON_TYPE_ICE:
                return new IceDragon(x, y, dragonType);
            case DRAGON_TYPE_EARTH:
                return new EarthDragon(x, y, dragonType);
            case DRAGON_TYPE_FIRE:
                return new FireDragon(x, y, dragonType);
            case DRAGON_TYPE_BLADE:
                return new BladeDragon(x, y, dragonType);
            case DRAGON_TYPE_ROLLER:
                return new RollerDragon(x, y, dragonType);
            case DRAGON_TYPE_SPIKE:
                return new SpikeDragon(x, y, dragonType);

            default:
                return new BloodDragon(x, y, dragonType);
        }

    }

}
