/*
 * Runs one game session on a tile map: staged asset loading, per-frame updates, drawing and touch
 * input. load() is called repeatedly, one step per call, to read sprite sheets and scan the map
 * into gates, spawn, path, gold and platform tiles. reset() or the stepwise resetBreak() then
 * clears the per-round lists, adds a starting wizard and places the shared Constant.CURSOR and
 * camera. Each frame update() advances powers and characters and registers them in
 * BinaryInsertionSort's sorted vector, which paint() walks to draw them. Touch handlers pan the
 * camera, set Constant.cursorId and select dragons; VikingsGenerator calls onWaveComplete to drive
 * the level-0 tutorial and open gates.
 */
package com.garlevel.dragondefense;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.characterpopup.PowerIcon;
import com.garlevel.characterpopup.PowerIconContainer;
import com.garlevel.dragondefense.adaptor.CustomEventListener;
import com.garlevel.dragondefense.adaptor.IEngineListener;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.attack.vikings.VikingsGenerator;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.dragondefense.defense.dragon.Elixer;
import com.garlevel.dragondefense.defense.dragon.FallenElixer;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.dragondefense.defense.wizard.HelpWizardNotAvailable;
import com.garlevel.dragondefense.defense.wizard.Wizard;
import com.garlevel.dragondefense.help.Help;
import com.garlevel.dragondefense.powers.MateorFallGenerator;
import com.garlevel.dragondefense.powers.MateorShowerPower;
import com.garlevel.dragondefense.powers.Powers;
import com.garlevel.dragondefense.powers.QueensEffect;
import com.garlevel.dragondefense.powers.StoperPower;
import com.garlevel.dragondefense.property.Diamond;
import com.garlevel.dragondefense.property.FallenDiamond;
import com.garlevel.dragondefense.property.FallenGold;
import com.garlevel.dragondefense.property.Gold;
import com.garlevel.fire.ExternalBlasts;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.TileMapInfo;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.helper.SoundManager;
import com.garlevel.level.ILevelsListner;
import com.garlevel.menu.LevelGenerator;
import com.garlevel.util.MovingCoin;
import com.garlevel.util.Util;
import com.garlevel.ypositionar.BinaryInsertionSort;
import com.garlevel.ypositionar.YPositionar;

import java.io.ByteArrayInputStream;
import java.util.Vector;

public class DragonsEmpireEngine extends CustomCanvas implements CustomEventListener ,ILevelsListner{

    /**
     * Sprite sheets are static, so they are shared by every engine instance and reached through
     * the static getters below. Each one is filled by a step of load() and released by unload(). A
     * getter called before its load step returns null, except for the blade, spike and roller
     * sheets, whose getters create an empty sheet instead.
     */
    private static GTantra gTantraNeutralDragon;
    private static GTantra gTantraWizardAndEgg;
    private static GTantra gTantraWizardBattle;
    private static GTantra gTantraBladeDragon;
    private static GTantra gTantraSpikeDragon;
    private static GTantra gTantraRollerDragon;
    private static GTantra gTantraFireDragon;
    private static GTantra gTantraEarthDragon;
    private static GTantra gTantraIceDragon;
    private static GTantra gTantraVikingAse;
  
    /**
     * Loaded in load() step 1. Steps 8 and 10 depend on it for the arrow animations and the
     * Diamond, and update() uses it to build the loot indicator animations, so step 1 must run
     * before them.
     */
    public static GTantra gTantraGoldAndJuwel;
  
    /**
     * Created empty in load() step 1 and filled only in resetBreak() step 0, with the gate sheet
     * that matches the chosen background. Nothing is drawn from it until a resetBreak() pass has
     * run.
     */
    public static GTantra gTantraGate;
    private static GTantra gTantraVikingCatapult;
    private static GTantra gTantraBlast;
    private static GTantra gTantraVikingDrumer;
    private static GTantra gTantraVikingTrojanDragon;
    private static GTantra gTantraVikingMonkey;

    /**
     * Frames since the last touch. Every pointer handler sets it to 0 and update() counts it up,
     * stopping at Constant.WAIT_CURSOR_TIME + 1. paint() draws the cursor only while it is at or
     * below that limit, so the cursor hides after a quiet period.
     */
    private int counterCursor = 0;

    /**
     * Last press or drag position in screen pixels. handledPointerDragged measures its threshold
     * and pan delta from it, and moves it forward after each pan so the next delta is relative.
     */
    private static int pointerPressedX;
    private static int pointerPressedY;

    /**
     * Set by the constructor, so getInstance() returns the most recently built engine and returns
     * null before any is built.
     */
    private static DragonsEmpireEngine instance;

    /**
     * Holds Integer tile ids (col + row * total columns) of every path tile found by the map scan
     * in load() step 10.
     */
    private Vector tileDragonPath;
    private Vector spownTiles;
    private Vector platformTiles;

    /**
     * Gold entries for both gold-marker and diamond tiles, in scan order; reset() and paint() walk
     * it.
     */
    private Vector goldTiles;

    private Vector gates;
    private Vector vikings;
    private Vector fallenGold;
    private Vector riders;
    private Vector dragonEggs;
    private Vector dragons;
    private Vector fireBomb;
    /**
     * Typed Vector, unlike the raw ones around it, so update() can call Wizard methods without
     * casts.
     */
    private Vector<Wizard> wizard;
    private Vector yPositionar;
    private Vector mateorShowerPower;
    private Vector stoperPower;
    private PowerIconContainer powerIconContainer;

    public LevelGenerator levelGenerator;

    public static int distance;
    public static int highscore;
    private Dragon dragon;
    public int money;

    private Diamond diamond;
    private Elixer elixer;
    /**
     * Created with the object rather than in load() and never nulled by unload(), so
     * setFallenElixer works even before load() runs.
     */
    private Vector fallenElixer = new Vector();

    private FallenDiamond fallenDiamond;
    private MateorFallGenerator mateorFallGenerator;
    private QueensEffect queensEffect ;

    private VikingsGenerator vikingGenerator;

    public static TileMapInfo mapInfo;
    private Vector coinMove;

    private GAnim gAnimArrow;
    private GAnim gAnimArrowUp;

    public  Help help;
 
    public FanceTile fanceTile;

    public HelpWizardNotAvailable helpWizardNotAvailable;
    private BackGroundImg backGroundImg;
    private BackGroundImg backGround1Img;
    private BackGroundImg backGround2Img;
    
    /**
     * True between a press on the speed button and the next release. While set, drags are ignored
     * and paint() draws the highlighted button frame.
     */
    private boolean isSpeedSelect=false;

    /**
     * Registers itself as the event listener and as the shared instance. The viking generator
     * built here only gets this engine as its level listener in load() step 2, so wave callbacks
     * reach onWaveComplete only after that step.
     */
    public DragonsEmpireEngine(Object midlet, Object canvas) {
        super(midlet, canvas);
        setListener(this);
        instance = this;
        vikingGenerator = new VikingsGenerator();
        levelGenerator = new LevelGenerator();
    }

    /**
     * Loads outside the staged load() sequence. getgTantraEarthDragon() returns null until this
     * runs, and unload() does not release the sheet.
     */
    public void loadExternalEarthDragon() {
        gTantraEarthDragon = new GTantra();
        gTantraEarthDragon.Load(
                GTantra.getFileByteData("/earth_dragon.GT",
                        DragonsEmpireMidlet.getInstance()), true);
        
    }

    public void loadExternalFireDragon() {
        gTantraFireDragon = new GTantra();
        gTantraFireDragon.Load(
                GTantra.getFileByteData("/fire_dragon.GT",
                        DragonsEmpireMidlet.getInstance()), true);
        
    }

    /**
     * Step index shared by load() and resetBreak(). It starts at -1, so the first load() call
     * matches no case and only advances it. Both methods set it back to 0 when they finish, which
     * is what lets resetBreak() begin at its step 0 right after load() completes.
     */
    public int loadUnloadCounter=-1;
    /**
     * Performs one loading step per call and returns true only after the last step. Steps run in
     * counter order 0 to 10, whatever the order of the cases below. From a fresh engine it takes
     * twelve calls: one to leave -1, ten that return false, and step 10, which returns true. Later
     * steps depend on earlier ones: step 8 and step 10 need the gold sheet from step 1, step 9
     * needs mapInfo from step 1, and step 10 needs the vectors from step 0 and fanceTile from step
     * 2.
     */
    public boolean load() {

        switch (loadUnloadCounter) {
        case 0: {
        	 // Only builds the background objects here. Their images are loaded by resetBreak()
        	 // step 0, which also picks which of the two is shown.
        	 backGround1Img=new BackGroundImg(Constant.IMG_BG_GROUND1_PART_NAME);
             backGround2Img=new BackGroundImg(Constant.IMG_BG_GROUND2_PART_NAME);

            goldTiles = new Vector();
            platformTiles = new Vector();
            spownTiles = new Vector();
            gates = new Vector();
            tileDragonPath = new Vector();
            vikings = new Vector();
            riders = new Vector();
            dragonEggs = new Vector();
            dragons = new Vector();
            wizard = new Vector();
            fallenGold = new Vector();
            fireBomb = new Vector();
            coinMove = new Vector();
            yPositionar = new Vector();

            helpWizardNotAvailable = new HelpWizardNotAvailable();

            break;
        }

        case 2: {

            fanceTile = new FanceTile();
            gTantraIceDragon = new GTantra();

            // From this step on, level and wave callbacks from the generator arrive at this
            // engine's onWaveComplete and onSingleLevelComplete.
            vikingGenerator.setLevelsListner(this);

            gTantraIceDragon.Load(
                    GTantra.getFileByteData("/ice_dragon.GT",
                            DragonsEmpireMidlet.getInstance()), true);
            break;
        }

        case 8: {
        	gTantraVikingMonkey = new GTantra();
            gTantraVikingMonkey.Load(
                    GTantra.getFileByteData("/viking_monkey.GT",
                            DragonsEmpireMidlet.getInstance()), true);

            // Both animations come from the gold sheet, so they need step 1 to have run first. The
            // tutorial arrow in paint() uses gAnimArrow.
            gAnimArrow = new GAnim(gTantraGoldAndJuwel, 12);
            gAnimArrowUp = new GAnim(gTantraGoldAndJuwel, 28);
            Constant.IMG_COIN.loadImage();
           
            break;
        }

        case 1: {
            gTantraGoldAndJuwel = new GTantra();
            gTantraGoldAndJuwel.Load(
                    GTantra.getFileByteData("/juwel_effect.GT",
                            DragonsEmpireMidlet.getInstance()), true);

            // The map layout and its tile graphics are loaded separately and joined through
            // setMapTantra. Step 9 (camera and cursor) and the scan in step 10 both read this map.
            mapInfo = new TileMapInfo();
            gTantraGate=new GTantra();
            mapInfo.loadTitleMap(new ByteArrayInputStream(GTantra.getFileByteData("map.tl",
                    DragonsEmpireMidlet.getInstance())), 0);
            GTantra mapTentra = new GTantra();
            mapTentra.Load(
                    GTantra.getFileByteData("/map.GT",
                            DragonsEmpireMidlet.getInstance()), true);
            
            mapInfo.setMapTantra(mapTentra);

            mapInfo.getLayer(Constant.LAYER_ID_TILE).setMarker(true);
            break;
        }

        case 3: {
            gTantraVikingAse = new GTantra();
            gTantraVikingAse.Load(
                    GTantra.getFileByteData("/viking.GT",
                            DragonsEmpireMidlet.getInstance()), true);
            
            gTantraWizardAndEgg = new GTantra();
            gTantraWizardAndEgg.Load(
                    GTantra.getFileByteData("/wizardnormal.GT",
                            DragonsEmpireMidlet.getInstance()), true);

            break;
        }

        case 4: {
           
            gTantraWizardBattle = new GTantra();
            gTantraWizardBattle.Load(
                    GTantra.getFileByteData("/wizardbattle.GT",
                            DragonsEmpireMidlet.getInstance()), true);

            break;
        }

        case 5: {
            gTantraNeutralDragon = new GTantra();
            gTantraNeutralDragon.Load(
                    GTantra.getFileByteData("/neutral_dragon .GT",
                            DragonsEmpireMidlet.getInstance()), true);

            gTantraBladeDragon = new GTantra();
        
            gTantraBladeDragon.Load(
                    GTantra.getFileByteData("/dragon_blade.GT",
                            DragonsEmpireMidlet.getInstance()), true);

            break;
        }

        case 6: {
            gTantraSpikeDragon = new GTantra();
           
            gTantraSpikeDragon.Load(
                    GTantra.getFileByteData("/dragon_spike.GT",
                            DragonsEmpireMidlet.getInstance()), true);
            
            gTantraVikingDrumer = new GTantra();
            gTantraVikingDrumer.Load(
                    GTantra.getFileByteData("/viking_drumer.GT",
                            DragonsEmpireMidlet.getInstance()), true);

            break;
        }

        case 7: {
            gTantraRollerDragon = new GTantra();
            gTantraRollerDragon.Load(
                    GTantra.getFileByteData("/dragon_roller.GT",
                            DragonsEmpireMidlet.getInstance()), true);
            
            gTantraVikingTrojanDragon = new GTantra();
            gTantraVikingTrojanDragon.Load(
                    GTantra.getFileByteData("/viking_trojan_dragon.GT",
                            DragonsEmpireMidlet.getInstance()), true);

            break;
        }

        case 9: {
        	gTantraVikingCatapult = new GTantra();
        	gTantraVikingCatapult.Load(
                    GTantra.getFileByteData("/viking_catapult.GT",
                            DragonsEmpireMidlet.getInstance()), true);
            
        	gTantraBlast = new GTantra();
        	gTantraBlast.Load(
                    GTantra.getFileByteData("/blast.GT",
                            DragonsEmpireMidlet.getInstance()), true);

            // Binds the shared camera and cursor to the loaded map, with the camera locked to the
            // cursor. reset() repeats this for level 0.
            Constant.CAMERA.init(
                    mapInfo);
            Constant.CAMERA
                    .setLocable(Constant.CURSOR);

            Constant.CURSOR.setTileMapInfo(mapInfo);

            break;
        }

        case 10: {
        	
        	 // The selected dragon's upgrade icons, shown by paint() only while that dragon is in
        	 // power-update mode.
        	 PowerIcon[] powerIcons = new PowerIcon[4];
             powerIcons[0] = new PowerIcon(Constant.POWER_ID_MOVE);
             powerIcons[1] = new PowerIcon(Constant.POWER_ID_ELIXER);
             powerIcons[2] = new PowerIcon(Constant.POWER_ID_BACK);
             powerIcons[3] = new PowerIcon(Constant.POWER_ID_RING);
             
            powerIconContainer = new PowerIconContainer(powerIcons);

            int layerIndex = Constant.LAYER_ID_TILE;
            // the first gate tile found gets gate type 0, every later one type 1
            int gateIndex=0;
            
            // Scans the tile layer column by column, outer loop over columns. Tiles therefore
            // enter each vector in column-major order, which sets the order of the gates vector
            // that onWaveComplete indexes. Each tile id is col + row * total columns; with 20
            // columns, column 3 of row 2 gives 43.
            for (int col = 0; col < mapInfo.getTotalColums(); col++) {
                for (int row = 0; row < mapInfo.getTotalRows(); row++) {
                    switch (mapInfo.getTileIndex(col, row,
                            layerIndex)) {
                    // Front gate tiles share one marker index and are told apart only by the order
                    // in which the scan meets them.
                    case Constant.TILE_GATE_FRONT:
                    	if (gateIndex == 0) {
                    		gates.addElement(new Gate(
                                    new Tile(col
                                            + (row * mapInfo
                                                    .getTotalColums())),0));
                    		gateIndex = 1;
                    		break;
                    	}
                    	gates.addElement(new Gate(
                                new Tile(col
                                        + (row * mapInfo
                                                .getTotalColums())),1));
                        break;

                    case Constant.TILE_GATE_LEFT:
                    	gates.addElement(new Gate(
                                new Tile(col
                                        + (row * mapInfo
                                                .getTotalColums())),2));
                        break;

                    case Constant.TILE_GATE_RIGHT:
                    	gates.addElement(new Gate(
                                new Tile(col
                                        + (row * mapInfo
                                                .getTotalColums())),3));
                        break;

                    // Path tile ids are stored as boxed Integers, not Tile objects.
                    case Constant.TILE_DRAGON_PATH_INDEX:
                        tileDragonPath.addElement(new Integer(col + (row * mapInfo.getTotalColums())));
                        break;

                    // A diamond tile also counts as a gold tile with value 1. If the map holds
                    // several diamond tiles, the field keeps the last one scanned. The map needs
                    // at least one diamond tile, because QueensEffect below reads the diamond's
                    // position.
                    case Constant.TILE_DIAMOND:
                    	
                    	 Point point = DefenceUtil.getMapXY(col
                                 + (row * mapInfo.getTotalColums()), mapInfo);
                    	
						goldTiles.addElement(new Gold(
				                 col
				                         + (row * mapInfo
				                                 .getTotalColums()), 1,
				                 point));
						 diamond = new Diamond(col
		                            + (row * mapInfo.getTotalColums()), point,gTantraGoldAndJuwel);
		                    break;

                    case Constant.TILE_GOLD_MARKER_INDEX:
                        point = DefenceUtil.getMapXY(col
                                + (row * mapInfo.getTotalColums()), mapInfo);
								goldTiles.addElement(new Gold(
						                 col
						                         + (row * mapInfo
						                                 .getTotalColums()), 1,
						                 point));

                        break;

                    // Tile index 4 is a literal here, with no named constant. Only the last
                    // matching tile scanned sets the fence position, and calculate() runs once
                    // after the whole scan.
                    case 4:
                    	 point = DefenceUtil.getMapXY(col
                                + (row * mapInfo.getTotalColums()), mapInfo);
                    	 fanceTile.setX(point.getX());
                    	 fanceTile.setY(point.getY());
                    	 fanceTile.setWidth(point.getX());
                    	 fanceTile.setHeight(point.getY());
                        break;

                    // The null check only matters if this step runs without step 0, which normally
                    // creates the vector.
                    case Constant.TILE_SPOWNE_INDEX:
                        if (spownTiles == null) {
                            spownTiles = new Vector();
                        }
                        spownTiles.addElement(new SpownTile(new Tile(col
                                + (row * mapInfo.getTotalColums()))));

                        break;

                    case Constant.TILE_PLATFORM_INDEX:
                        platformTiles.addElement(new Tile(col
                                + (row * mapInfo.getTotalColums())));
                        
                        break;

                    }
                }
            }

             fanceTile.calculate();
             
             // Placed one sixteenth of the screen height above the bottom edge; with a height of
             // 480 that is y = 450.
             help =new Help(-1, Constant.HEIGHT - (Constant.HEIGHT >> 4),
     				Constant.GFONT_SOFTKEY);

            elixer = new Elixer();
            stoperPower = new Vector();
            mateorShowerPower=new Vector();
            mateorFallGenerator = new MateorFallGenerator();
            // Centred on the diamond found by the scan, so the scan must finish first.
            queensEffect=new QueensEffect(diamond.getX(),diamond.getY(), mapInfo,8);

            // Sets the counter back to 0 rather than -1, so the next resetBreak() call begins at
            // its step 0.
            loadUnloadCounter=0;
            return true;
        }

        }

        // Reached by every step except 10, including the initial -1 that matches no case.
        loadUnloadCounter++;

        return false;
    }

    /**
     * Releases the sheets and drops the per-session lists, so load() must run again before
     * reset(), update() or paint() are used. backGroundImg is set to null here, which makes the
     * next resetBreak() step 0 load a background again instead of keeping the current one.
     */
    public void unload() {
    	backGround1Img.unload();
        backGround2Img.unload();
        backGround1Img.unload();
        backGround1Img = null;
        backGround2Img = null;
        backGroundImg = null;

        vikingGenerator.unload();
        gTantraIceDragon.unload();

        gTantraWizardAndEgg.unload();
        gTantraWizardBattle.unload();
        gTantraNeutralDragon.unload();
        gTantraBladeDragon.unload();
        gTantraSpikeDragon.unload();
        gTantraRollerDragon.unload();
        gTantraVikingAse.unload();
        gTantraVikingCatapult.unload();
        gTantraVikingDrumer.unload();
        gTantraVikingTrojanDragon.unload();
        gTantraBlast.unload();
        gTantraVikingMonkey.unload();
        
        Constant.IMG_COIN.clear();

        gTantraGoldAndJuwel.unload();
        
        gTantraGate.unload();

        // The powers object belongs to the canvas, but its resources are released together with
        // the engine's.
        DragonsEmpireCanvas.getInstance().powers.unload();

        goldTiles = null;
        platformTiles = null;
        spownTiles = null;
        gates = null;
        tileDragonPath = null;
        vikings = null;
        riders = null;
        dragonEggs = null;
        dragons = null;
        wizard = null;
        fallenGold = null;
        fireBomb = null;
        yPositionar = null;
        coinMove = null;
       
        stoperPower = null;
        mateorShowerPower=null;

        diamond = null;
        fallenDiamond = null;
        powerIconContainer = null;
        
        helpWizardNotAvailable = null;
       
		 help = null;
        elixer = null;
    }

    /**
     * Does in a single call the same per-round reset that resetBreak() spreads over ten calls,
     * without the background and gate-sheet swap. It expects load() to have completed, because it
     * uses the vectors, the diamond, the help object and at least two platform tiles.
     */
    public void reset() {
        counterCursor = 0;
        Constant.IS_SPEEDUP=false;
        DragonsEmpireCanvas.setSpeedUp();

        resetPower();
        
        helpWizardNotAvailable.reset();
        
        // Starting as true means the first pointer release after a reset is consumed by
        // pointerReleased instead of acting as a tap, unless a press clears the flag first.
        draggedHappened = true;
        isTouchHappened = false;
        waveReadyState = 0;
        isHelpArrowActive = true;

        vikings.removeAllElements();

        riders.removeAllElements();

        dragonEggs.removeAllElements();

        dragons.removeAllElements();

        wizard.removeAllElements();

        fallenGold.removeAllElements();

        fallenElixer.removeAllElements();
        diamond.reset();
        stoperPower.removeAllElements();
        mateorShowerPower.removeAllElements();
        queensEffect.reset();
       
        DragonsEmpireCanvas.getInstance().powers.reset();
        
        dragon = null;

        fallenDiamond = null;
        powerIconContainer.reset();
        help.reset();

        elixer.reset();
        DragonsEmpireCanvas.getInstance().movingTile.reset();

        for (int i = 0; i < gates.size(); i++) {
            ((Gate) gates.elementAt(i)).reset();
        }

        for (int i = 0; i < spownTiles.size(); i++) {
            ((SpownTile) spownTiles.elementAt(i)).getTile().reset();
        }

        for (int i = 0; i < goldTiles.size(); i++) {
            ((Gold) goldTiles.elementAt(i)).reset();
        }

        // The round always starts with one normal wizard on the second platform tile found by the
        // scan, so the map needs at least two platform tiles.
        wizard.addElement(new Wizard(Wizard.WIZARD_NORMAL,(Tile) platformTiles.elementAt(1)));

        // In level mode the generator's current level overrides the global level id before the
        // level-specific setup below reads it.
        if (levelGenerator.isInLevelMode()) {
            Constant.CURRENT_LEVEL_ID = levelGenerator.getCurrentLevel();
        }
        
        // Level 0 is the tutorial. It clears the help counters, re-binds camera and cursor, points
        // at the dragon path and shows the queen's help text. Level 1 only places the cursor, and
        // every other level starts at row 1 with the camera moved to the cursor.
        if (Constant.CURRENT_LEVEL_ID == 0) {
            resetLevel0();

            DragonsEmpireCanvas.getInstance().isEggPlant=false;
            DragonsEmpireCanvas.getInstance().isEggPlantOneTime=false;
            Constant.CAMERA.init(mapInfo);
            Constant.CAMERA
                    .setLocable(Constant.CURSOR);

            Constant.CURSOR.setTileMapInfo(mapInfo);
            Constant.CURSOR.setCurrentCol(7);
            Constant.CURSOR.setCurrentRow(12);
            Constant.cursorId = Constant.CURSOR_ID_DRAGON_PATH_RECT;
            
            // Localized strings are looked up by position in the language vector; this index is
            // the tutorial's opening help text.
            String Msg = (String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(33);
        	 
        	help.init(Constant.IMG_QUEEN.getImage(), Msg, true, 0, DragonsEmpireCanvas.isTouchMode(), true,false,false);

        }else if(Constant.CURRENT_LEVEL_ID==1){
        	
        Constant.CURSOR.setCurrentCol(7);
        Constant.CURSOR.setCurrentRow(12);
        Constant.cursorId = Constant.CURSOR_ID_DRAGON_PATH_RECT;
        	
        }

        else {
        	Constant.CURSOR.setCurrentCol(7);
            Constant.CURSOR.setCurrentRow(1);
            
            Constant.CAMERA.setCamX(Constant.CURSOR.getX());
            Constant.CAMERA.setCamY(Constant.CURSOR.getY());

        }

        // Called after the level id and the cursor are final, and just before the viking generator
        // loads the level's waves.
        DragonsEmpireCanvas.getInstance().setupContainer();

        vikingGenerator.load();
        loadUnloadCounter=0;
       
    }
    
    /**
     * Stepwise form of reset(), one step per call, returning true after step 9. This lets a caller
     * spread the work over several frames. It relies on loadUnloadCounter being 0 when it starts,
     * which load(), reset() and its own last step all leave behind.
     */
    public boolean resetBreak() {
        switch (loadUnloadCounter) {

        case 0:
            
            int level=Constant.CURRENT_LEVEL_ID;
            // levels 10-14, 20-24, 30-34 and 40-44 use the second background, all others the first
            if((level>=10 && level<=14) || (level>=20 && level<=24) || (level>=30 && level<=34) || (level>=40 && level<=44)){
            	
            	// The first branch is left empty on purpose: when the wanted background is already
            	// shown, nothing is unloaded or reloaded. For example, level 21 with the second
            	// background already active skips the swap. When backGroundImg is null, as after
            	// unload(), the swap always runs.
            	if(backGroundImg!=null && backGroundImg.id==backGround2Img.id){
            	
            		}else{
            			gTantraGate.unload();
                    	if(backGroundImg!=null)backGroundImg.unload();
                    	backGround1Img.unload();
                    	backGround2Img.unload();
                    	backGround2Img.load();
                    	backGroundImg=backGround2Img;
                    	gTantraGate.Load(
                              GTantra.getFileByteData("/bg2gate.GT",
                                      DragonsEmpireMidlet.getInstance()), true);
            		}
            }
            else {
            	
            	if(backGroundImg!=null && backGroundImg.id==backGround1Img.id){
            	
            		}else{
            		
                	gTantraGate.unload();
                	if(backGroundImg!=null)backGroundImg.unload();
                	backGround1Img.unload();
                	backGround2Img.unload();
                	backGround1Img.load();
                	backGroundImg=backGround1Img;
                	
                	gTantraGate.Load(
                          GTantra.getFileByteData("/bg1gate.GT",
                                  DragonsEmpireMidlet.getInstance()), true);
            		}
            }
            
            // Asks for garbage collection right after the old background and gate sheets are
            // released and the new ones are loaded.
            System.gc();
            counterCursor = 0;
            Constant.IS_SPEEDUP=false;
            DragonsEmpireCanvas.setSpeedUp();

            resetPower();
            
            helpWizardNotAvailable.reset();
            
            draggedHappened = true;
            isTouchHappened = false;
            waveReadyState = 0;
            isHelpArrowActive = true;	

            break;

        // Steps 1 to 8 each clear or reset a few lists, so no single call does much work.
        case 1:
        	
        	 vikings.removeAllElements();

             riders.removeAllElements();
             break;

        case 2:
        	
            dragonEggs.removeAllElements();

            dragons.removeAllElements();

            wizard.removeAllElements();

            fallenGold.removeAllElements();
            break;

        case 3:

            fallenElixer.removeAllElements();
            
            diamond.reset();
            
             stoperPower.removeAllElements();
            break;

        case 4:
            
              mateorShowerPower.removeAllElements();
            queensEffect.reset();

            DragonsEmpireCanvas.getInstance().powers.reset();
            break;

        case 5:
            
            dragon = null;

            fallenDiamond = null;
            powerIconContainer.reset();
            help.reset();
            break;

        case 6:

            elixer.reset();

            for (int i = 0; i < gates.size(); i++) {
                ((Gate) gates.elementAt(i)).reset();
            }
            break;

        case 7:

            for (int i = 0; i < spownTiles.size(); i++) {
                ((SpownTile) spownTiles.elementAt(i)).getTile().reset();
            }

            // Same starting wizard as in reset(); it needs at least two platform tiles.
            wizard.addElement(new Wizard(Wizard.WIZARD_NORMAL,(Tile) platformTiles.elementAt(1)));

            break;

        case 8: {

            for (int i = 0; i < goldTiles.size(); i++) {
                ((Gold) goldTiles.elementAt(i)).reset();
            }

            // Runs before step 9, which reads the level id to place the cursor.
            if (levelGenerator.isInLevelMode()) {
                Constant.CURRENT_LEVEL_ID = levelGenerator.getCurrentLevel();
            }

            break;
        }

        case 9: {
        	
        	 // Unlike reset(), the tutorial cursor here goes to row 11, the tile that the help
        	 // arrow in paint() and the tap check in pointerReleased both use (column 7, row 11).
        	 if (Constant.CURRENT_LEVEL_ID == 0) {
                 resetLevel0();
                 DragonsEmpireCanvas.getInstance().isEggPlant=false;
                 DragonsEmpireCanvas.getInstance().isEggPlantOneTime=false;
                 Constant.CAMERA.init(mapInfo);
                 Constant.CAMERA
                         .setLocable(Constant.CURSOR);

                 Constant.CURSOR.setTileMapInfo(mapInfo);
                 Constant.CURSOR.setCurrentCol(7);
                 Constant.CURSOR.setCurrentRow(11);
                 Constant.cursorId = Constant.CURSOR_ID_DRAGON_PATH_RECT;
                 
                 String Msg = (String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(33);
             	 
             	help.init(Constant.IMG_QUEEN.getImage(), Msg, true, 0, DragonsEmpireCanvas.isTouchMode(), true,false,false);

             } else if(Constant.CURRENT_LEVEL_ID==1){

             Constant.CURSOR.setCurrentCol(7);
             Constant.CURSOR.setCurrentRow(12);
             Constant.cursorId = Constant.CURSOR_ID_DRAGON_PATH_RECT;
             	
             }

             else {
            	 Constant.CURSOR.setCurrentCol(7);
                 Constant.CURSOR.setCurrentRow(1);
                 
                 Constant.CAMERA.setCamX(Constant.CURSOR.getX());
                 Constant.CAMERA.setCamY(Constant.CURSOR.getY());

             }
        	DragonsEmpireCanvas.getInstance().movingTile.reset();

            vikingGenerator.load();
            // The counter goes back to 0 before returning true, so a following load() or
            // resetBreak() starts from step 0.
            loadUnloadCounter=0;
            DragonsEmpireCanvas.getInstance().setupContainer();

            return true;
        }

        }

        loadUnloadCounter++;

        return false;
    }

    /**
     * Zeroes the frame counters that updatePower() increments once per update.
     */
    public void resetPower() {
      
        Constant.wait_Counter_Stoper_Power=0;
        Constant.wait_Counter_Meteor_Power=0;
        Constant.wait_Counter_Queens_Power=0;

    }
    
    /**
     * Clears the tutorial help state kept in static arrays of Viking, Dragon and Wizard, along
     * with the diamond help flag and waveReadyState.
     */
    public void resetLevel0() {
    	 Constant.HELP_DIMOND_FOR_LEVEL_1_ONLY=0;
         waveReadyState = 0;
         for (int i = 0; i < Viking.HELP_VIKINGS.length; i++) {
             Viking.HELP_VIKINGS[i] = 0;

         }

         for (int i = 0; i < Dragon.HELP_DRAGON.length; i++) {
             Dragon.HELP_DRAGON[i] = 0;
         }
         
         for(int i=0;i<Wizard.helpWizardType.length;i++){
        	 Wizard.helpWizardType[i]=0;
         }
	}

    /**
     * Draws back to front: background, fence, gates, gold, cursor, elixer drops, freeze powers,
     * the y-sorted characters, the map layer on top of them, then effects and the heads-up
     * display, with the help popup last. Any exception during drawing is printed and the rest of
     * that frame is skipped rather than stopping the game.
     */
    protected void paint(Canvas g, Paint p) {
    	 try {
    	backGroundImg.paint(g, p);
        fanceTile.paint(g, p);
        if (DragonsEmpireCanvas.getInstance()
                .getGameState() == Constant.GAME_MOVING_DRAGON) {
            DragonsEmpireCanvas.getInstance().movingTile
                    .paint(g, p);
        }

        for (int i = (gates.size() - 1); i >= 0; i--) {
            ((Gate) gates.elementAt(i)).paint(g, p);
        }

        for (int i = (goldTiles.size() - 1); i >= 0; i--) {
            ((Gold) goldTiles.elementAt(i)).paint(g, p);
        }

        // The cursor is drawn only while counterCursor has not passed Constant.WAIT_CURSOR_TIME.
        if (counterCursor <= Constant.WAIT_CURSOR_TIME) {
            Constant.CURSOR.paint(g, p);
        }

       for (int i = (fallenElixer.size() - 1); i >= 0; i--) {
            ((FallenElixer) fallenElixer.elementAt(i)).paint(g, p);
        }
        
        for (int i = stoperPower.size() - 1; i >= 0; i--) {
        	StoperPower temp = (StoperPower) stoperPower.elementAt(i);
            if (temp.isActive()) {
                temp.paint(g, p);
            }
        }

        // Draws whatever update() put into the sorted vector, in its sorted order. The size check
        // is repeated inside the loop so that a paint call which shrinks the vector does not cause
        // an out-of-range read.
        for (int j = 0; j < BinaryInsertionSort.getvSortedObjects().size(); j++) {
            if (BinaryInsertionSort.getvSortedObjects().size() > j) {
                Object obj = BinaryInsertionSort.getvSortedObjects()
                        .elementAt(j);
                if (obj instanceof IEngineListener) {
                    IEngineListener engineListener = (IEngineListener) obj;
                    engineListener.paint(g, p);
                }
            }
        }

        // The tile map is drawn after the characters, covering them wherever the map layer has
        // graphics, and is offset by the camera.
        mapInfo.drawMap(g, 0, 0, Constant.WIDTH, Constant.HEIGHT,
                Constant.CAMERA.getCamX(), Constant.CAMERA.getCamY(), p);
        
        for (int i = (coinMove.size() - 1); i >= 0; i--) {
            ((MovingCoin) coinMove.elementAt(i)).paintStar(g, coinMove, p);
        }

        for (int i = (fireBomb.size() - 1); i >= 0; i--) {
            ((ExternalBlasts) fireBomb.elementAt(i)).paint(g, fireBomb,
                    vikings, p);
        }

        for (int i = mateorShowerPower.size() - 1; i >= 0; i--) {
        	MateorShowerPower temp = (MateorShowerPower) mateorShowerPower.elementAt(i);
            if (temp.isActive()) {
                    temp.paint(g, p);
            }
        }
        diamond.paint(g, p);
        
         if(queensEffect.isActive()){
        	 queensEffect.paint(g, p);
         }

        // Upgrade icons appear only while a dragon is selected and in power-update mode, the mode
        // pointerReleased turns on.
        if(dragon!=null ){
        	if(dragon.isPowerUpdate){
        		powerIconContainer.paint(g, p);	
        	}
        	
        }

        // The tutorial arrow marks tile column 7, row 11 in screen space. The yellow tile is drawn
        // at the tile's corner and the arrow at its centre, half a tile further. With 32-pixel
        // tiles and the camera at (0, 0), that is (224, 352) and (240, 368).
        if (Constant.CURRENT_LEVEL_ID == 0  && isHelpArrowActive) {
            Constant.CURSOR.gAnimTileYellow.render(
                    g,
                    7 * mapInfo
                            .getTileWidth()
                            - Constant.CAMERA
                                    .getCamX(),
                    11 * mapInfo
                            .getTileHeight()
                            - Constant.CAMERA
                                    .getCamY(), 0, true);

            gAnimArrow.render(g, 7 * mapInfo
                    .getTileWidth()+(mapInfo
                            .getTileWidth()>>1)
                    - Constant.CAMERA
                            .getCamX(),11 * mapInfo
                    .getTileHeight()+(mapInfo
                            .getTileHeight()>>1)
            - Constant.CAMERA
                    .getCamY(), 0, true);

        }

        paintVikingsIndication(g, p);

        // The camera follows the cursor only when no touch is in progress, so it does not fight a
        // finger pan.
        if (!isTouchHappened)
            Constant.CAMERA.update();

        // Shows the level's kill percentage with integer division: 7 dead of 20 gives 700 / 20 =
        // 35%. The outer check prevents a division by zero before any vikings are counted. The
        // Thai branch and the default branch work out the x position differently.
        if(VikingsGenerator.TOTAL_LEVEL_VIKINGS!=0){

        if(DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected()==Constant.INDEXFORTHAI){
        	
        	 Constant.GFONT_SOFTKEY.drawString(
        			 g,
        			 (String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(34)+": "+
                             ((VikingsGenerator.TOTAL_LEVEL_VIKINGS_DIE*100)/VikingsGenerator.TOTAL_LEVEL_VIKINGS)+"%",
                     Constant.WIDTH
                             - (Constant.GFONT_SOFTKEY.getStringWidth((String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(34))<<1)
                             - (((((Constant.CURRENT_WAVE_ID+1)+"\\"+Constant.TOTAL_WAVE_IN_LEVEL).length())))- ((Constant.GFONT_SOFTKEY.getStringWidth((String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(34)))>>2),
                     1, 0, p);

        }else{
        	
        	Constant.GFONT_SOFTKEY.drawString(
       			 g,
       			(String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(34)+": "+
                        ((VikingsGenerator.TOTAL_LEVEL_VIKINGS_DIE*100)/VikingsGenerator.TOTAL_LEVEL_VIKINGS)+"%",
                    Constant.WIDTH
                            - (Constant.GFONT_SOFTKEY.getCharWidth('A')*(("Wave"+(Constant.CURRENT_WAVE_ID+1)+"\\"+Constant.TOTAL_WAVE_IN_LEVEL).length()))- ((Constant.GFONT_SOFTKEY.getStringWidth((String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(34)))>>2),
                    1, 0, p);
        	
        }

        }
        elixer.paint(g, p);
        
      DragonsEmpireCanvas.getInstance().powers.paint(g, p);

      p.setColor(Color.WHITE);
      
      // The speed button sits at x = WIDTH - (w + w/4) and y = fontHeight + fontHeight/4. With a
      // button width of 40, a screen width of 480 and a font height of 16 that is (430, 20).
      // pointerPressed and pointerReleased test this same rectangle. The slow icon is drawn while
      // speed-up is on and the fast icon while it is off.
      if(Constant.IS_SPEEDUP){
      	g.drawBitmap(	Constant.IMG_PAUSE_BG[0].getImage(),
      			
				Constant.WIDTH-(Constant.IMG_PAUSE_BG[0].getWidth()+(Constant.IMG_PAUSE_BG[0].getWidth()>>2)),
      		   	 
	   			 Constant.GFONT_SOFTKEY.getFontHeight()+(Constant.GFONT_SOFTKEY.getFontHeight()>>2), p);
      	
      	g.drawBitmap(Constant.IMG_SPEEDUP_SLOW.getImage(), Constant.WIDTH-(Constant.IMG_PAUSE_BG[0].getWidth()+(Constant.IMG_PAUSE_BG[0].getWidth()>>2)),
	   			 Constant.GFONT_SOFTKEY.getFontHeight()+(Constant.GFONT_SOFTKEY.getFontHeight()>>2),p);

      }else{
      	g.drawBitmap(	Constant.IMG_PAUSE_BG[0].getImage(),
      			
				Constant.WIDTH-(Constant.IMG_PAUSE_BG[0].getWidth()+(Constant.IMG_PAUSE_BG[0].getWidth()>>2)),
      		   	 
	   			 Constant.GFONT_SOFTKEY.getFontHeight()+(Constant.GFONT_SOFTKEY.getFontHeight()>>2), p);
      	g.drawBitmap(Constant.IMG_SPEEDUP_FAST.getImage(), Constant.WIDTH-(Constant.IMG_PAUSE_BG[0].getWidth()+(Constant.IMG_PAUSE_BG[0].getWidth()>>2)), Constant.GFONT_SOFTKEY.getFontHeight()+(Constant.GFONT_SOFTKEY.getFontHeight()>>2),p);
      	
      }
     
      // While the button is held, the second background frame is drawn over it as a pressed state.
      if(isSpeedSelect){
      	g.drawBitmap(Constant.IMG_PAUSE_BG[1].getImage(), 
      			Constant.WIDTH-(Constant.IMG_PAUSE_BG[0].getWidth()+(Constant.IMG_PAUSE_BG[0].getWidth()>>2)),
	   			 Constant.GFONT_SOFTKEY.getFontHeight()+(Constant.GFONT_SOFTKEY.getFontHeight()>>2), p);
      }

     // The help popup is drawn last so it covers everything else.
     if (help.isActive()) {
			help.paint(g, p);
		}
	        
    } catch (Exception e) {
    	e.printStackTrace();
	}
    }

    /**
     * Draws edge-of-screen markers for off-screen targets. The first part points at a viking's
     * spawn tile while a wave indication is pending, or always in level 0. The second part points
     * at a viking whose loot indicator update() has switched on. In both parts, a target that
     * comes onto the screen switches its own flag off.
     */
    private void paintVikingsIndication(Canvas g, Paint p) {
    	for (int i = vikings.size() - 1; i >= 0; i--) {
            Viking viking = (Viking) vikings.elementAt(i);
            
            if(viking.isWaveIndecation()|| Constant.CURRENT_LEVEL_ID==0){
            	// The spawn marker shows for at most 60 frames per viking, counted in
            	// waitSpownArrow. It is skipped when the viking has no spawn id (-1) or its spawn
            	// tile already has a wave on it, and in those cases the indication flag is
            	// cleared.
            	if(viking.getWaitSpownArrow()<60 && viking.getSponeID()!=-1 && !((SpownTile) spownTiles.elementAt(viking.getSponeID())).isWaveOnSpown()){
            		 
            		viking.setWaitSpownArrow(viking.getWaitSpownArrow()+1);
            		 Point point = DefenceUtil.getMapXY(((SpownTile) spownTiles.elementAt(viking.getSponeID())).getTile().getTileId(), mapInfo);
            		 // The four corner cases are tested first and pin the marker half a frame
            		 // width in from the matching screen corner. For example, with the camera at
            		 // (100, 200), a spawn point at (50, 150) is above and to the left, so the
            		 // marker goes to the top-left corner.
            		 if(point.getY()<Constant.CAMERA.getCamY() && point.getX()<Constant.CAMERA.getCamX()){

                     	viking.getgAnimHelpIndecation().render(g,viking.getgAnimHelpIndecation().getCurrentFrameWidth()>>1,0,0, true);
                     }
            		
            		 else if(point.getY()<Constant.CAMERA.getCamY() && point.getX()>Constant.CAMERA.getCamX()+Constant.WIDTH){
                      	viking.getgAnimHelpIndecation().render(g,Constant.WIDTH-(viking.getgAnimHelpIndecation().getCurrentFrameWidth()>>1),0,0, true);
                      }
            		 
            		 else if(point.getY()>Constant.CAMERA.getCamY()+Constant.HEIGHT && point.getX()<Constant.CAMERA.getCamX()){
                       	viking.getgAnimHelpIndecation().render(g,viking.getgAnimHelpIndecation().getCurrentFrameWidth()>>1,Constant.HEIGHT,0, true);
                       }
            		 
            		 else if(point.getY()>Constant.CAMERA.getCamY()+Constant.HEIGHT && point.getX()>Constant.CAMERA.getCamX()+Constant.WIDTH){
                        	viking.getgAnimHelpIndecation().render(g,Constant.WIDTH-(viking.getgAnimHelpIndecation().getCurrentFrameWidth()>>1),Constant.HEIGHT,0, true);
                        }

                    else if(point.getY()<Constant.CAMERA.getCamY()){

                        viking.getgAnimHelpIndecation().render(g,point.getX()-Constant.CAMERA.getCamX(), 0,0, true);
                        
                    }
                    else  if(point.getY()>Constant.CAMERA.getCamY()+Constant.HEIGHT){
                    	viking.getgAnimHelpIndecation().render(g,point.getX()-Constant.CAMERA.getCamX(), Constant.HEIGHT,0, true);
                    	
                    }else if(point.getX()>=Constant.CAMERA.getCamX() && (Constant.CURRENT_LEVEL_ID!=0 ||  viking.isActive())){
                    	
                    	 if(point.getX()>Constant.CAMERA.getCamX()+Constant.WIDTH){
                         	viking.getgAnimHelpIndecation().render(g,Constant.WIDTH,point.getY()-Constant.CAMERA.getCamY(), 0, true);
                             
                         }else{
                        	viking.setIsWaveIndecation(false);
                         }

                    } else{
                    	
                    	// Target left of the view: the marker goes on the left edge at the
                    	// target's screen y.
                    	viking.getgAnimHelpIndecation().render(g,0,point.getY()-Constant.CAMERA.getCamY(), 0, true);
                        
                    }
            	}else{
            		// Spawn marker no longer applies, for one of the reasons above.
            		viking.setIsWaveIndecation(false);	
            	}

            }
         if(viking.isHelpIndecationActive()){
        	 
        	 // A viking can have its indication flag set without an animation, so it is skipped
        	 // rather than risking a null dereference.
        	 if(viking.getgAnimHelpIndecation()==null){
        		 continue;
        	 }

        	 // Same edge placement as the spawn marker, but using the viking's own position. The
        	 // final else switches the indicator off once the viking is on screen, and update()
        	 // may switch it on again if the viking leaves the view.
        	 if(viking.getY()<Constant.CAMERA.getCamY() && viking.getX()<Constant.CAMERA.getCamX()){

             	viking.getgAnimHelpIndecation().render(g,viking.getgAnimHelpIndecation().getCurrentFrameWidth()>>1,0,0, true);
             }
        		
        		 else if(viking.getY()<Constant.CAMERA.getCamY() && viking.getX()>Constant.CAMERA.getCamX()+Constant.WIDTH){
                  	viking.getgAnimHelpIndecation().render(g,Constant.WIDTH-(viking.getgAnimHelpIndecation().getCurrentFrameWidth()>>1),0,0, true);
                  }
        		 
        		 else if(viking.getY()>Constant.CAMERA.getCamY()+Constant.HEIGHT && viking.getX()<Constant.CAMERA.getCamX()){
                   	viking.getgAnimHelpIndecation().render(g,viking.getgAnimHelpIndecation().getCurrentFrameWidth()>>1,Constant.HEIGHT,0, true);
                   }
        		 
        		 else if(viking.getY()>Constant.CAMERA.getCamY()+Constant.HEIGHT && viking.getX()>Constant.CAMERA.getCamX()+Constant.WIDTH){
                    	viking.getgAnimHelpIndecation().render(g,Constant.WIDTH-(viking.getgAnimHelpIndecation().getCurrentFrameWidth()>>1),Constant.HEIGHT,0, true);
                    }

                else if(viking.getY()<Constant.CAMERA.getCamY()){

                    viking.getgAnimHelpIndecation().render(g,viking.getX()-Constant.CAMERA.getCamX(), 0,0, true);
                    
                }
                else  if(viking.getY()>Constant.CAMERA.getCamY()+Constant.HEIGHT){
                	viking.getgAnimHelpIndecation().render(g,viking.getX()-Constant.CAMERA.getCamX(), Constant.HEIGHT,0, true);
                	
                }
                else  if (viking.getX() < Constant.CAMERA.getCamX()) {
                    
                    viking.getgAnimHelpIndecation().render(g, 0,
                    		viking.getY()-Constant.CAMERA.getCamY(), 0, true);

                } else if (viking.getX() > Constant.CAMERA.getCamX() + Constant.WIDTH) {
                    
                    viking.getgAnimHelpIndecation().render(g, Constant.WIDTH,
                    		viking.getY()-Constant.CAMERA.getCamY(), 0, true);
                }
                 else{
                 	viking.setHelpIndecationActive(false);
                	 
                 }
         }
        }
	}

    /**
     * Advances one frame. Each character list is walked by index; when an element is removed, i is
     * decremented so the element that moves into its slot is not skipped. Characters are added to
     * the sorted vector before their update, and they are taken out of both the sorted vector and
     * their own list when they die, so paint() never draws a removed one.
     */
    public void update() {
        
        // Stops counting once past the limit, so the counter cannot overflow during a long idle
        // period.
        if (counterCursor <= Constant.WAIT_CURSOR_TIME) {
            counterCursor++;
        }
       vikingGenerator.getWaveCharacter();

        updatePower();
        
        if(queensEffect.isActive()){
       	 queensEffect.update();
        }

        // Freeze powers are removed while inactive and are not updated in that frame. Meteor
        // showers below are updated first and then removed if the update made them inactive.
        for(int i=0;i<stoperPower.size();i++){
        	StoperPower temp=(StoperPower) stoperPower.elementAt(i);
        	if(temp.isActive()){
        		temp.update();
        	}else{
        		stoperPower.removeElementAt(i);
        		i--;
        	}
        }

        mateorFallGenerator.mateorGenerate();

        for(int i=0;i<mateorShowerPower.size();i++){
        	MateorShowerPower temp=(MateorShowerPower) mateorShowerPower.elementAt(i);
        	temp.update();
        	if(!temp.isActive()){
        		mateorShowerPower.removeElementAt(i);
        		i--;
        	}
        }

       DragonsEmpireCanvas.getInstance().powers.update();

        // A viking counted dead here adds to TOTAL_LEVEL_VIKINGS_DIE, which paint() uses for the
        // kill percentage.
        for (int i = 0; i < vikings.size(); i++) {
           
            BinaryInsertionSort.addTOSortedPosition((YPositionar) vikings
                    .elementAt(i));
            
            Viking viking=(Viking) vikings.elementAt(i);
            viking.update();
            if (viking.isDieViking()) {
                BinaryInsertionSort.getvSortedObjects().removeElement(
                        vikings.elementAt(i));
                vikings.removeElementAt(i);
                VikingsGenerator.TOTAL_LEVEL_VIKINGS_DIE++;
                i--;
            }
            
            else if(viking.getFallenGold()!=null && !viking.isHelpIndecationActive()){

           	 // A viking carrying gold and out of view gets a loot indicator, with the animation
           	 // index chosen by position: 19 above, including both top corners, 18 below, including
           	 // both bottom corners, 16 to the left and 17 to the right. A viking that is on screen
           	 // gets none.
           	 if(viking.getY()<Constant.CAMERA.getCamY() && viking.getX()<Constant.CAMERA.getCamX()){
           		 
           		 viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
        					19));
                 viking.setHelpIndecationActive(true);
                 
                }
           		 
           		 else if(viking.getY()<Constant.CAMERA.getCamY() && viking.getX()>Constant.CAMERA.getCamX()+Constant.WIDTH){
           			 
           			 viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
           					19));
                     viking.setHelpIndecationActive(true);
                     
                     }
           		 
           		 else if(viking.getY()>Constant.CAMERA.getCamY()+Constant.HEIGHT && viking.getX()<Constant.CAMERA.getCamX()){
           			 
           			viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
           					18));
                    viking.setHelpIndecationActive(true);
                    
                    }
           		 
           		 else if(viking.getY()>Constant.CAMERA.getCamY()+Constant.HEIGHT && viking.getX()>Constant.CAMERA.getCamX()+Constant.WIDTH){
           			 
           			viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
           					18));
                    viking.setHelpIndecationActive(true);
                    
                    }

                   else if(viking.getX()<Constant.CAMERA.getCamX()){
                
                       viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
                   			16));
                       viking.setHelpIndecationActive(true);
                       
                   }
        			else if (viking.getX() > Constant.CAMERA.getCamX()
        					+ Constant.WIDTH) {
        				
        				viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
        						17));
        			    viking.setHelpIndecationActive(true);

        			} else if(viking.getY()<Constant.CAMERA.getCamY()){
        				viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
           					19));
        				viking.setHelpIndecationActive(true);

        			}
        			
        			else if(viking.getY()>Constant.CAMERA.getCamY()+Constant.HEIGHT){
        				
        				viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
           					18));
        				viking.setHelpIndecationActive(true);
        			}
            }else if(viking.getFallenDimond()!=null && viking.getFallenDimond()!=null && !viking.isHelpIndecationActive()){

        		// Diamond carriers use other animation indices: 20 left, 21 right, 23 above and 22
        		// below. Left and right are tested before above and below, so a viking off a
        		// corner gets the side marker.
        		if (viking.getX() < Constant.CAMERA.getCamX()) {
        			
                    viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
                			20));
                    viking.setHelpIndecationActive(true);

                } else if (viking.getX() > Constant.CAMERA.getCamX()
                        + Constant.WIDTH) {
                    viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
                            21));
                    viking.setHelpIndecationActive(true);

                } else if(viking.getY()<Constant.CAMERA.getCamY()){
					viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
						23));
					viking.setHelpIndecationActive(true);
				}
				
				else if(viking.getY()>Constant.CAMERA.getCamY()+Constant.HEIGHT){
					viking.setgAnimHelpIndecation(new GAnim(gTantraGoldAndJuwel,
						22));
					viking.setHelpIndecationActive(true);
				}
            }

        }

        for (int i = 0; i < wizard.size(); i++) {

            BinaryInsertionSort.addTOSortedPosition(wizard
                    .elementAt(i));
            wizard.elementAt(i).update();

            if (wizard.elementAt(i).isDie()) {
                
                BinaryInsertionSort.getvSortedObjects().removeElement(
                        wizard.elementAt(i));
                wizard.removeElementAt(i);
                i--;
                continue;
            }

        }

        // After an egg blast there are three outcomes. An egg with no construction left is
        // removed. An egg that spawns a dragon is swapped for a dragon of the egg's type at the
        // egg's position. Any other blasted egg is kept, and continue skips the i-- because
        // nothing was removed.
        for (int i = 0; i < dragonEggs.size(); i++) {
            BinaryInsertionSort.addTOSortedPosition((YPositionar) dragonEggs
                    .elementAt(i));

            ((DragonEgg) dragonEggs.elementAt(i)).update();

            if (((DragonEgg) dragonEggs.elementAt(i)).isEggBlast()) {
                if (((DragonEgg) dragonEggs.elementAt(i))
                        .getConstruction() <= 0) {
                    BinaryInsertionSort.getvSortedObjects().removeElement(
                            dragonEggs.elementAt(i));
                    dragonEggs.removeElementAt(i);
                } else if (((DragonEgg) dragonEggs.elementAt(i)).isDragonSpone()) {
                    dragons.addElement(Dragon.getDragonTypeObject(
                    		((DragonEgg) dragonEggs.elementAt(i)).getX(),
                            ((DragonEgg) dragonEggs.elementAt(i)).getY(),
                            ((DragonEgg) dragonEggs.elementAt(i)).getEggType()));

                    BinaryInsertionSort.getvSortedObjects().removeElement(
                            dragonEggs.elementAt(i));
                    dragonEggs.removeElementAt(i);
                } else {
                	continue;
                }
                i--;
            }

        }

        // A dragon whose remaining health is zero or less is taken out of both lists in the same
        // frame.
        for (int i = 0; i < dragons.size(); i++) {
            BinaryInsertionSort.addTOSortedPosition((YPositionar) dragons
                    .elementAt(i));
            ((Dragon) dragons.elementAt(i)).update();
            if (((Dragon) dragons.elementAt(i)).getHelthRemaining() <= 0) {
                BinaryInsertionSort.getvSortedObjects().removeElement(
                        dragons.elementAt(i));
                dragons.removeElementAt(i);
                i--;
            }
        }

        // Fallen gold is not updated here; it is only sorted for drawing and dropped once it
        // reports being on a gold tile.
        for (int i = 0; i < fallenGold.size(); i++) {

            BinaryInsertionSort.addTOSortedPosition((YPositionar) fallenGold
                    .elementAt(i));
            if (((FallenGold) fallenGold.elementAt(i)).isOnGoldTile()) {
                BinaryInsertionSort.getvSortedObjects().removeElement(
                        fallenGold.elementAt(i));
                fallenGold.removeElementAt(i);
                i--;
            }
        }

        helpWizardNotAvailable.update();

    }
    
    /**
     * The stopper and meteor counters rise every frame. The queen counter rises only while the
     * diamond is active and goes back to 0 whenever it is not.
     */
    public void updatePower(){
    	
    	Constant.wait_Counter_Stoper_Power++;
    	Constant.wait_Counter_Meteor_Power++;
    	
    	if(!diamond.isActive()){
    		Constant.wait_Counter_Queens_Power=0;
    	}else{
    		
    		Constant.wait_Counter_Queens_Power++;
    	}
    }
    
   /**
    * Checks the tile under the cursor's current column and row on the tile layer.
    */
   private boolean isDragonPathTile(){
	   
	   if ((Constant.TILE_DRAGON_PATH_INDEX == Constant.CURSOR
               .getTileMapInfo()
               .getTileIndex(Constant.CURSOR.currentCol,
                       Constant.CURSOR.currentRow, Constant.LAYER_ID_TILE))) {
	   
		   return true;
	   }
	   return false;
   }

   /**
    * Same test as isDragonPathTile, but for a map pixel position instead of the cursor's cell.
    */
   public boolean isDragonPahtTile(int x,int y){
	   
	   if ((Constant.TILE_DRAGON_PATH_INDEX == Constant.CURSOR
               .getTileMapInfo()
               .getTileIndexFromPosition(x,y, Constant.LAYER_ID_TILE))) {
	   
		   return true;
	   }

	   return false;
   }
   
   /**
    * A path tile counts only when a dragon or an egg is on it. Dragon spawn points and egg
    * positions are tile centres, so half a tile is subtracted before comparing with x and y as a
    * tile corner: with 32-pixel tiles, a spawn at (240, 368) matches (224, 352). Diamond, gold and
    * platform tiles count regardless of occupancy, and an empty path tile returns false.
    */
   public boolean isDragonPathTileMoveable(int x,int y){

	   if ((isDragonPahtTile(x, y))) {
		   
		   for (int i = dragons.size() - 1; i >= 0; i--) {
   			if (((Dragon) dragons.elementAt(i)).getxSpone() - (mapInfo.getTileWidth() >> 1) == x
   					&& ((Dragon) dragons.elementAt(i)).getySpone() - (mapInfo.getTileHeight() >> 1) == y) {
   				
   				return true;
   			}

   		}

   		for (int i = 0; i < dragonEggs.size(); i++) {
   			if (((DragonEgg) dragonEggs.elementAt(i)).getX()
   					- (mapInfo.getTileWidth() >> 1) == x
   					&& ((DragonEgg) dragonEggs.elementAt(i)).getY()
   							- (mapInfo.getTileHeight() >> 1) == y) {
   				
   				return true;
   			}
   		
   		}
}
	   
    // Reached when the path test finds no dragon or egg on the tile.
    int tileId=Constant.CURSOR
               .getTileMapInfo()
               .getTileIndexFromPosition(x,y, Constant.LAYER_ID_TILE);
	  if((Constant.TILE_DIAMOND == tileId|| Constant.TILE_GOLD_MARKER_INDEX==tileId||  Constant.TILE_PLATFORM_INDEX==tileId))return true;

	   return false;
   }
   
   /**
    * Unlike the positional version, any path tile under the cursor counts, occupied or not.
    */
   public boolean isDragonPathTileMoveable(){
	   
    int tileId=Constant.CURSOR
               .getTileMapInfo()
               .getTileIndex(Constant.CURSOR.currentCol,
                       Constant.CURSOR.currentRow, Constant.LAYER_ID_TILE);

	  if(Constant.TILE_DRAGON_PATH_INDEX == tileId|| Constant.TILE_DIAMOND == tileId|| Constant.TILE_GOLD_MARKER_INDEX==tileId|| 
			  Constant.TILE_PLATFORM_INDEX==tileId)return true;

	   return false;
   }

    /**
     * True when the tile at x, y has index 3 or 4 or is one of the three gate tiles. The check
     * sits inside the loop over tileDragonPath, so the method returns false whenever that list is
     * empty.
     */
    public boolean isShildPahtTile(int x, int y) {

        for (int i = tileDragonPath.size() - 1; i >= 0; i--) {
            
            int tileId=Constant.CURSOR
                                    .getTileMapInfo()
                                    .getTileIndexFromPosition(x, y, Constant.LAYER_ID_TILE);
            
            if ((3
                     == tileId 
                    || 4 == tileId|| Constant.TILE_GATE_FRONT==tileId || Constant.TILE_GATE_LEFT==tileId || Constant.TILE_GATE_RIGHT == tileId)) {

                return true;
            }

        }

        return false;
    }

    /**
     * Returns true only when cursorId says a dragon is being updated and a dragon is selected. If
     * the id is set but no dragon is selected, it puts the cursor back to path mode and the game
     * back into play mode before returning false.
     */
    private boolean isEventOnDragon() {
       
        if (Constant.cursorId == Constant.CURSOR_ID_DRAGON_UPDATE) {
            if (dragon != null) {
            	
                return true;
            } else {
                Constant.cursorId = Constant.CURSOR_ID_DRAGON_PATH_RECT;

                DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);

            }
        }

        return false;
    }

    /**
     * Set when a pan passes the drag threshold, so the next release is treated as the end of a
     * drag and not as a tap.
     */
    private boolean draggedHappened = false;

    /**
     * Tutorial step counter. onWaveComplete starts the first wave at 4 and moves it to 5, and
     * pointerReleased moves it from 1 to 2 when the arrow tile is tapped.
     */
    public int waveReadyState = 0;
	public boolean isHelpArrowActive=true;

    /**
     * Ignores every callback while help is showing, so the tutorial does not move on underneath an
     * open popup.
     */
    public void onWaveComplete(int level, int wave) {

		if (help.isActive()) {
			return;
		}
    	// Wave 0 stays held while the help arrow is active or the tutorial counter is 4 or lower.
    	// Only the step at 4 creates the first wave and shows its help; any other held call just
    	// returns.
    	if ((wave == 0 && (isHelpArrowActive) || wave == 0 && waveReadyState <= 4)) {

			if (waveReadyState == 4) {
                 
				vikingGenerator.createFirstWave();
				help.init(new GAnim(gTantraGoldAndJuwel,
						 29),(String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(35), true, 0, DragonsEmpireCanvas.isTouchMode(), false,false,true);
				isTouchHappened = false;
				
				waveReadyState++;
			} 
			return;
    	}
    	
    	// Only when the generator reports a wave advance is the wave loaded and any gates for it
    	// opened.
    	if (vikingGenerator.levelIncremental()) {

            vikingGenerator.loadWave(Constant.CURRENT_WAVE_ID, wave);
            
            // Entry i of the gate-opening waves pairs with entry i of getGateSpone, which indexes
            // the gates vector in scan order.
            int gate[]= AbilitiesOfCharecterManagement.getGateOpeningWave(wave);
            
            SoundManager.getInstance().playSound(SoundManager.SOUND_WAVE_ENTRY);
            
            for(int i=0;i<gate.length;i++){
            	
            	if(Constant.CURRENT_WAVE_ID ==gate[i]){

                		Gate temp=(Gate) DragonsEmpireEngine.getInstance().getGates().elementAt(AbilitiesOfCharecterManagement.getGateSpone(wave)[i]);
            		 Point point = DefenceUtil.getMapXY(temp
                             .getTile().getTileId(), mapInfo);
            		 Constant.CURSOR.setCurrentCol(mapInfo.getCurrentCol(point
                 			.getX()));
            		 Constant.CURSOR.setCurrentRow(mapInfo.getCurrentRow(point
                 			.getY()));
            		 
            		 // Each gate that opens moves the cursor to the gate, pauses the game and
            		 // shows a help popup: one text for the first wave, another for later waves.
            		 // If several gates open in the same wave, the cursor ends on the last one.
            		 DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PAUSE);
     
                     temp.getTile().setIsAtctive(true);
                     
                     if(Constant.CURRENT_WAVE_ID==0){
                    help.init(getgTantraGate().getModuleImage(0, 1),(String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(36), false, -1, DragonsEmpireCanvas.isTouchMode(), false,false,true);
                     }else{
                    	 help.init(getgTantraGate().getModuleImage(0, 1),(String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(37), false, -1, DragonsEmpireCanvas.isTouchMode(), false,false,true);
                    	
                     }
                     
                     isTouchHappened = false;
            	}
            }

        }
    }

    /**
     * Loads an ad before switching to the won state.
     */
    public void onSingleLevelComplete(int level, int wave) {
        AppOnAdActivity.apponAds.loadAd(1);
        DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_CHALLENGE_WON);

    }

    public void onAllLevelComplete(int level) {

    }

    /**
     * Pixel distance a finger must move, on either axis, from the last recorded point before it
     * counts as a pan.
     */
    private int DRAGG_DIFF = 10;

    /**
     * True while a touch is in progress. It stops paint() from moving the camera to the cursor and
     * is cleared whenever help or dragon-power mode takes over.
     */
    public boolean isTouchHappened = false;

    /**
     * Cleared when a press goes to a dragon's power UI and set again on the matching release, so
     * drags are ignored during that gesture.
     */
    private boolean isDraggedOnPointerPressed=true;
    
    /**
     * Handles a drag in three ways. A power being placed gets the drag. Otherwise the camera pans,
     * and the tile under the cursor is checked again in the same way as pointerPressed. That check
     * can select a dragon, mark a dragon spawn or egg tile, or set the cursor to path or non-path
     * mode.
     */
    public void pointerDragged(int x, int y) {
        counterCursor = 0;
        
        if(isSpeedSelect)return;
       if(isDraggedOnPointerPressed){
    	   
    	   if(Powers.isApply()){
    		   DragonsEmpireCanvas.getInstance().powers.pointerDragged(x, y);	
    		   return;
    	   }

    	   handledPointerDragged(x, y);
           
    	   if (isDragonPathTileMoveable()) {

               for (int i = dragons.size() - 1; i >= 0; i--) {
                   Dragon dragon = (Dragon) dragons.elementAt(i);

                   // The dragon hit box is its sprite size moved left by half its width and up by
                   // three quarters of its height, in screen space. A 64 by 64 dragon at (300,
                   // 400) with the camera at (100, 200) gets a box with its corner at (168, 152).
                   if (Util.isInRect(
                           dragon.getX() - (Constant.CAMERA.getCamX())-(dragon.getWidth()>>1),
                           dragon.getY() - (Constant.CAMERA.getCamY())- ((dragon.getHeight()>>1)+(dragon.getHeight()>>2)),
                           dragon.getWidth(), dragon.getHeight(), x, y)) {
                       setDragon(dragon);
                       Constant.cursorId = Constant.CURSOR_ID_DRAGON_UPDATE;
                       return;
                   }

                   // The cursor rectangle is in map pixels, so it is compared with the dragon's
                   // spawn point, which is also in map pixels.
                   if (Util.isInRect(Constant.CURSOR.getX(),Constant.CURSOR.getY(),Constant.CURSOR.getWidth(),Constant.CURSOR.getHeight(),
                           dragon.getxSpone() 
                           , dragon.getySpone())) {
                       Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;
                       return;
                   }

               }
               
               for (int i = 0; i < dragonEggs.size(); i++) {
                   DragonEgg egg = (DragonEgg) dragonEggs.elementAt(i);

                   // The egg's centre minus half a tile must equal the cursor's map corner
                   // exactly, meaning the egg sits on the cursor's tile.
                   if (egg.getX()-(mapInfo.getTileWidth()>>1)==
                           Constant.CURSOR.getX()
                           && egg.getY()-(mapInfo.getTileHeight()>>1) ==Constant.CURSOR.getY()) {
                       Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;
                       return;
                   }
               }

               // Nothing occupied is under the cursor, so any dragon selection is cleared before
               // the mode is chosen by tile type.
               setDragon(null);

               if (isDragonPathTile()) {
            	   Constant.cursorId = Constant.CURSOR_ID_DRAGON_PATH_RECT;
              
               } 
 
               else {
                   Constant.cursorId = Constant.CURSOR_ID_DRAGON_NON_PAHT;
               }

           } 
          
           else {
               Constant.cursorId = Constant.CURSOR_ID_DRAGON_NON_PAHT;
           }

    	   }

    }

    /**
     * Press order matters: the speed button comes first, then a dragon in power-update mode, then
     * active powers, then the tutorial popup, and only then a plain map tap that moves the cursor
     * to the touched tile.
     */
    protected void pointerPressed(int x, int y) {
        counterCursor = 0;

		// The speed button arms isSpeedSelect only in play mode. Speed is toggled on release, and
		// only if the finger is still on the button.
		if (Util
				.isInRect(
						Constant.WIDTH
								- (Constant.IMG_PAUSE_BG[0].getWidth() + (Constant.IMG_PAUSE_BG[0]
										.getWidth() >> 2)),
						Constant.GFONT_SOFTKEY.getFontHeight()
								+ (Constant.GFONT_SOFTKEY.getFontHeight() >> 2),
						Constant.IMG_PAUSE_BG[0].getWidth(),Constant.IMG_PAUSE_BG[0].getHeight() ,x, y)) {
			if (DragonsEmpireCanvas.getInstance().getGameState() == Constant.GAME_PLAY) {

				isSpeedSelect = true;

				return;
			}
		}

        if(isEventOnDragon() && dragon.isPowerUpdate()){
        	isDraggedOnPointerPressed=false;
        	dragon.pointerPressed(x, y);
        	
        	return;
        }

        // Powers see every press that gets this far. If one is now being applied, the press is
        // taken by it, and draggedHappened is cleared so the release is not swallowed.
        DragonsEmpireCanvas.getInstance().powers.pointerPressed(x, y);
        
        if(Powers.isApply()){
        	
        	draggedHappened = false;
        	return;
        }
     
		// In the first two levels, with at most one help shown, a popup that accepts taps is
		// dismissed by the press itself.
		if ((Constant.CURRENT_LEVEL_ID == 1
				|| Constant.CURRENT_LEVEL_ID == 0)
				&& DragonsEmpireCanvas.getInstance().helpAdd.getHelpCount() <= 1
				&& help.isApplyTapforPopupMenu()) {
			help.setIsActive(false);
			draggedHappened = false;

		}

        if(!help.isActive()){
        	
        	isTouchHappened = true;
        	pointerPressedX = x;
            pointerPressedY = y;
            
            // Screen coordinates plus the camera offset give map pixels, which mapInfo turns into
            // a column and row.
            Constant.CURSOR.setCurrentCol(mapInfo.getCurrentCol(pointerPressedX
                    + Constant.CAMERA.getCamX()));

            Constant.CURSOR.setCurrentRow(mapInfo.getCurrentRow(pointerPressedY
                    + Constant.CAMERA.getCamY()));
            
            if (isDragonPathTileMoveable()) {

                for (int i = dragons.size() - 1; i >= 0; i--) {
                    Dragon dragon = (Dragon) dragons.elementAt(i);

                    if (Util.isInRect(
                            dragon.getX() - (Constant.CAMERA.getCamX())-(dragon.getWidth()>>1),
                            dragon.getY() - (Constant.CAMERA.getCamY())- ((dragon.getHeight()>>1)+(dragon.getHeight()>>2)),
                            dragon.getWidth(),dragon.getHeight(),  x, y)) {
                        setDragon(dragon);
                        Constant.cursorId = Constant.CURSOR_ID_DRAGON_UPDATE;
                        return;
                    }
                    if (Util.isInRect(Constant.CURSOR.getX(),Constant.CURSOR.getY(),Constant.CURSOR.getWidth(),Constant.CURSOR.getHeight(), dragon.getxSpone()   , dragon.getySpone())) {
                       
                        Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;

                        return;
                    }

                }
                
                for (int i = 0; i < dragonEggs.size(); i++) {
                    DragonEgg egg = (DragonEgg) dragonEggs.elementAt(i);

                    if (egg.getX()-(mapInfo.getTileWidth()>>1)==
                            Constant.CURSOR.getX()
                            && egg.getY()-(mapInfo.getTileHeight()>>1) == Constant.CURSOR
                                    .getY()) {
                        Constant.cursorId = Constant.CURSOR_ID_DRAGON_SPONE_RECT;

                        return;
                    }

                }

                setDragon(null);

                if (isDragonPathTile()) {
                	Constant.cursorId = Constant.CURSOR_ID_DRAGON_PATH_RECT;
                
                } 

                else {
                    Constant.cursorId = Constant.CURSOR_ID_DRAGON_NON_PAHT;
                    
                }

            } 
            
            else {

                Constant.cursorId = Constant.CURSOR_ID_DRAGON_NON_PAHT;

            }

        }else{
        	// With help showing, only the press point is recorded, so a following drag measures
        	// from here.
        	pointerPressedX = x;
            pointerPressedY = y;
        	
        }

    }

    /**
     * A release applies a tap only when none of the earlier handlers takes it: the speed button,
     * an active power, an open help popup, or the end of a drag.
     */
    protected void pointerReleased(int x, int y) {
        counterCursor = 0;
        
       // The press flag is cleared on any release, whether or not the finger is still on the
       // button.
       if(isSpeedSelect){
    	   
    	  if(Util
					.isInRect(
							Constant.WIDTH
									- (Constant.IMG_PAUSE_BG[0].getWidth() + (Constant.IMG_PAUSE_BG[0]
											.getWidth() >> 2)),
							Constant.GFONT_SOFTKEY.getFontHeight()
									+ (Constant.GFONT_SOFTKEY.getFontHeight() >> 2),
							Constant.IMG_PAUSE_BG[0].getWidth(),Constant.IMG_PAUSE_BG[0].getHeight() , x, y)) {
    		  
    		  Constant.IS_SPEEDUP = !Constant.IS_SPEEDUP;
    		  
    		  DragonsEmpireCanvas.setSpeedUp();

    	  }
    	  
   			isSpeedSelect=false;
   			return;

       }

        if(Powers.isApply()){
        	DragonsEmpireCanvas.getInstance().powers.pointerReleased(x, y);
        	return;
        }
        if (help.isActive()) {
        	help.setIsActive(false);
			return;
		}

        pointerPressedX = x;
        pointerPressedY = y;
        
        // Swallows the release that ends a drag. After a reset the flag is already set, so the
        // first release is consumed in the same way unless the press cleared it.
        if (draggedHappened) {
        	draggedHappened = false;
            return;
        }

        // In the tutorial, the tap must land where the cursor rectangle contains the centre of
        // tile column 7, row 11; with 32-pixel tiles that is (240, 368). Any other tap just closes
        // the help.
        if (Constant.CURRENT_LEVEL_ID == 0 && isHelpArrowActive) {

        	 int cursorX=Constant.CURSOR.getX();
             int cursorY=Constant.CURSOR.getY();
             int cursorWidth=Constant.CURSOR.getWidth();
             int cursorHeigth=Constant.CURSOR.getHeight();
            
             int mapX=7 * mapInfo.getTileWidth();
             int mapY=11 * mapInfo.getTileHeight();
             int mapWidth=mapInfo.getTileWidth();
             int mapHeight=mapInfo.getTileHeight();
             if(!Util.isInRect(cursorX, cursorY, cursorWidth, cursorHeigth, mapX+(mapWidth>>1), mapY+(mapHeight>>1))){
            	 help.setIsActive(false);
            	 return;
             }

            isHelpArrowActive=false;
            if(waveReadyState==1){
            waveReadyState++;
            }
        }
        
        // A selected dragon in power mode gets the release and drags are allowed again. A second
        // tap on the dragon's hit box puts the cursor on its tile, turns on power mode and pauses
        // the game. A tap anywhere else deselects it.
        if (isEventOnDragon()) {

        	if(dragon.isPowerUpdate()){
        		isDraggedOnPointerPressed=true;
            	dragon.pointerReleased(x, y);
            	return;
        	}

            if (!dragon.isPowerUpdate
                    && Util.isInRect(
                            dragon.getX() - (Constant.CAMERA.getCamX())-(dragon.getWidth()>>1),
                            dragon.getY() - (Constant.CAMERA.getCamY())- ((dragon.getHeight()>>1)+(dragon.getHeight()>>2)),
                            dragon.getWidth(),dragon.getHeight(), x, y)) {

                Constant.CURSOR.setCurrentCol(mapInfo.getCurrentCol(dragon
                        .getX()));
                Constant.CURSOR.setCurrentRow(mapInfo.getCurrentRow(dragon
                        .getY()));
                
                isTouchHappened=false;
                dragon.setIsPowerUpdate(true);
                DragonsEmpireCanvas.getInstance().setGameState(
                        Constant.GAME_PAUSE);

            } else {
                setDragon(null);
            }

        } else if (Constant.cursorId == Constant.CURSOR_ID_DRAGON_PATH_RECT) {

            // A tap on a path tile in path mode opens the popup menu.
            if (isDragonPathTile()) {

            	DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_MENU_POPUP);

            } 

        } 
    }

    /**
     * Pans the camera along one axis per call, the one that moved more. The camera moves opposite
     * to the finger (previous point minus current point) and is clamped to [0, map size - screen
     * size], and the cursor follows to the tile at the screen centre.
     */
    public void handledPointerDragged(int currentX, int currentY) {
		if (Math.abs(currentX - pointerPressedX) > DRAGG_DIFF
				|| Math.abs(currentY - pointerPressedY) > DRAGG_DIFF) {

			draggedHappened = true;

			int xMoved = pointerPressedX - currentX;
			int yMoved = pointerPressedY - currentY;

			pointerPressedX = currentX;
			pointerPressedY = currentY;

			TileMapInfo mapInfo = DragonsEmpireEngine.mapInfo;

			if (Math.abs(xMoved) > Math.abs(yMoved)) {
				int newX = Constant.CAMERA.getCamX() + xMoved;
				// Example: 40 columns of 32 pixels with a screen width of 480 allow camX from 0 to
				// 800. From 780, a 40-pixel move to the left gives 820, clamped to 800, and the
				// cursor column becomes (800 + 240) / 32 = 32.
				if (newX > ((mapInfo.getTotalColums() * mapInfo
						.getTileWidth()) - Constant.WIDTH))
					newX = ((mapInfo.getTotalColums() * mapInfo.getTileWidth()) - Constant.WIDTH);

				if (newX < 0)
					newX = 0;

				int col = (newX + (Constant.WIDTH >> 1)) / mapInfo.getTileWidth();

				 Constant.CURSOR.setCurrentCol(col);
				Constant.CAMERA.setCamX(newX);
			} else {
				int newY = Constant.CAMERA.getCamY() + yMoved;
				if (newY > ((mapInfo.getTotalRows() * mapInfo.getTileHeight()) - Constant.HEIGHT))
					newY = ((mapInfo.getTotalRows() * mapInfo.getTileHeight()) - Constant.HEIGHT);

				if (newY < 0)
					newY = 0;
				
				int row = (newY + (Constant.HEIGHT >> 1)) / mapInfo.getTileHeight();
				Constant.CURSOR.setCurrentRow(row);
				Constant.CAMERA.setCamY(newY);
			}

		}

	}

    public void listenMenu(int keyState) {

    }

    public void listenSoftKeys(int keyState) {

        switch (keyState) {

        // Soft key 1 opens the in-game menu, but only during play; level mode uses the level menu
        // variant.
        case 1: {
        	
        	if (DragonsEmpireCanvas.getInstance().getGameState() == Constant.GAME_PLAY ) {

        		if(levelGenerator.isInLevelMode()) {
         	
            	DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_INGAME_MENU_LEVEL);
            	}else {
            		
            		DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_INGAME_MENU);
            		
            	}	

          	}
            break;

        }

        }

    }

    public void itemClicked(int keyState) {

    }

    public Vector getGoldTiles() {
        return goldTiles;
    }

    /**
     * Accepts a blast only from a dragon or a wizard, and only while its fire-shot count is at
     * most its maximum, adding one to the count each time. With a maximum of 2, counts 0, 1 and 2
     * pass, three blasts in all. Blasts from any other source, or over the limit, are dropped.
     */
    public void addExternalBlast( ExternalBlasts blast,IEngineListener listener){

        if(listener instanceof Dragon){
            Dragon d = (Dragon) listener;
            if(d.getFireShot()<=d.getMaxAllowedFire()){
                blast.setParent(listener);
                fireBomb.addElement(blast);
                d.setFireShot(d.getFireShot()+1);
            }
        }else if(listener instanceof Wizard){
            Wizard wizard = (Wizard) listener;
            if(wizard.getFireShot()<=wizard.getMaxAllowedFire()){
                blast.setParent(listener);
                fireBomb.addElement(blast);
                wizard.setFireShot(wizard.getFireShot()+1);
            }
        }

    }

    public Vector getPlatformTiles() {
        return platformTiles;
    }

    public Vector getSpownTiles() {
        return spownTiles;
    }

    public Vector getDragonEggs() {
        return dragonEggs;
    }

    public void setDragonEggs(Vector dragonEggs) {
        this.dragonEggs = dragonEggs;
    }

    public Vector getDragons() {
        return dragons;
    }

    public void setDragons(Vector dragons) {
        this.dragons = dragons;
    }

    public Vector getVikings() {
        return vikings;
    }

    public void setVikings(Vector vikings) {
        this.vikings = vikings;
    }

    public Vector getFallenGold() {
        return fallenGold;
    }

    public void setFallenGold(Vector fallenGold) {
        this.fallenGold = fallenGold;
    }

    public Vector<Wizard> getWizard() {
        return wizard;
    }

    public void setWizard(Vector wizard) {
        this.wizard = wizard;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public static GTantra getgTantraIceDragon() {
        return gTantraIceDragon;
    }

    /**
     * Creates an empty sheet if none exists, so callers get a non-null object even before load()
     * step 5 fills it.
     */
    public static GTantra getgTantraBladeDragon() {
        if (gTantraBladeDragon == null) {
            gTantraBladeDragon = new GTantra();
        }
        return gTantraBladeDragon;
    }

    public static GTantra getgTantraSpikeDragon() {
        if (gTantraSpikeDragon == null) {
            gTantraSpikeDragon = new GTantra();
        }
        return gTantraSpikeDragon;
    }

    public static GTantra getgTantraRollerDragon() {
        if (gTantraRollerDragon == null) {
            gTantraRollerDragon = new GTantra();
        }
        return gTantraRollerDragon;
    }

    public static GTantra getgTantraEarthDragon() {
        return gTantraEarthDragon;
    }

    public static GTantra getgTantraWizardAndEgg() {
        return gTantraWizardAndEgg;
    }

    public static GTantra getgTantraWizardBattle() {
        return gTantraWizardBattle;
    }

    public static GTantra getgTantraNeutralDragon() {
        return gTantraNeutralDragon;
    }

      public static GTantra getgTantraFireDragon() {
        return gTantraFireDragon;
    }

    public static GTantra getgTantraVikingAse() {
        return gTantraVikingAse;
    }

    public Dragon getDragon() {
        return dragon;
    }

    public void setDragon(Dragon dragon) {
        this.dragon = dragon;
    }

    public Vector getTileDragonPath() {
        return tileDragonPath;
    }

    public static GTantra getgTantraVikingCatapult() {
    	
        return gTantraVikingCatapult;
    }
    
    public static GTantra getgTantraVikingDrumer() {
    	
        return gTantraVikingDrumer;
    }
    
    public static GTantra getgTantraVikingTrojanDragon() {
    	
        return gTantraVikingTrojanDragon;
    }

    public static GTantra getgTantraBlast() {
    	
        return gTantraBlast;
    }
    
    public static GTantra getgTantraVikingMonkey() {
    	
        return gTantraVikingMonkey;
    }

    public Vector getCoinMove() {
        return coinMove;
    }

    public FanceTile getFanceTile() {
        return fanceTile;
    }

    public static GTantra getgTantraGoldAndJuwel() {
        return gTantraGoldAndJuwel;
    }
    
     public static GTantra getgTantraGate() {
        return gTantraGate;
    }

    public GAnim getgAnimArrowUp() {
        return gAnimArrowUp;
    }

    public Diamond getDiamond() {
        return diamond;
    }

    public FallenDiamond getFallenDiamond() {
        return fallenDiamond;
    }

    public void setFallenDiamond(FallenDiamond fallenDiamond) {
        this.fallenDiamond = fallenDiamond;
    }

    public Vector getGates() {
        return gates;
    }

    public PowerIconContainer getPowerIconContainer() {
        return powerIconContainer;
    }

    public void setPowerIconContainer(PowerIconContainer powerIconContainer) {
        this.powerIconContainer = powerIconContainer;
    }

    /**
     * Set in the constructor, so it returns null until an engine has been built.
     */
    public static DragonsEmpireEngine getInstance() {
        return instance;
    }

    public TileMapInfo getMapInfo() {
        return mapInfo;
    }

    public Elixer getElixer() {
		return elixer;
	}
    
    /**
     * Adds the drop to the list rather than replacing anything.
     */
    public void setFallenElixer(FallenElixer fallenElixer){
    	this.fallenElixer.addElement(fallenElixer);
    	
    }

    /**
     * Removing a drop also adds one to the elixer counter.
     */
    public void removeFallenElixer(FallenElixer fallenElixer){
    	this.fallenElixer.removeElement(fallenElixer);
    	elixer.elixerCounter++;
    }

    public Vector getFallenElixer() {
		return fallenElixer;
	}

    public LevelGenerator getLevelGenerator() {
        return levelGenerator;
    }

    /**
     * Returns the stopper-power list; update() and paint() walk the same vector.
     */
    public Vector getFreezPower() {
        return stoperPower;
    }

    public QueensEffect getQueensEffect() {
		return queensEffect;
	}

	public Vector getMateorShowerPower() {
		return mateorShowerPower;
	}

	public MateorFallGenerator getMateorFallGenerator() {
        return mateorFallGenerator;
    }

    public GAnim getgAnimArrow() {
        return gAnimArrow;
    }

	/**
	 * resetBreak() sets this to whichever background it loaded. Setting it from outside changes
	 * what the next resetBreak() step 0 compares against.
	 */
	public BackGroundImg getBackGroundImg() {
		return backGroundImg;
	}

	public void setBackGroundImg(BackGroundImg backGroundImg) {
		this.backGroundImg = backGroundImg;
	}

}
