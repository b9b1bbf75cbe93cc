/*
 * Holds the game's shared constants and global mutable state: screen-state ids, menu indices,
 * direction and tile codes, item ids and costs, image descriptors and screen scaling factors.
 * WIDTH and HEIGHT must hold the device size before port() runs; it swaps them in portrait mode,
 * turns them into percentage scale factors against a 240x320 master layout, rescales
 * SPEED_GAME_MIN and calls Camera.port(). portSingleValue and portSingleValueOnTile then scale
 * single values with those factors, the tile variant computing and caching its own factor on first
 * call. Image descriptors are grouped into small arrays that IMG_TOTAL_POPUP collects in the order
 * of the ID_ constants.
 */
package com.garlevel.dragondefense;

import android.os.Vibrator;

import com.garlevel.gtantra.GFont;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

public class Constant {

    /**
     * Screen-state ids; together with the values further down they cover 0 to 28 with no
     * duplicates, so any new state needs an unused number.
     */
    public static final int GAME_SCREEN_LOGO_LOAD   = 0;
    public static final int GAME_SCREEN_LOGO        = 1;
    public static final int GAME_MENU               = 2;
    public static final int GAME_PLAY               = 3;
    public static final int GAME_HELP               = 4;
    public static final int GAME_CREDIT             = 5;
    
    public static final int GAME_COLLISION          = 6;
    public static final int GAME_OVER               = 7;
    public static final int GAME_HIGH_SCORE         = 8;

    /**
     * Menu item indices run 0 to 6 but are declared out of order, so the numeric order (play,
     * challenges, sound, high score, credit, help, exit) is the one that counts.
     */
    public static final int MENU_CREDIT = 4;
    public static final int MENU_HELP = 5;
    public static final int MENU_EXIT = 6;
    public static final int MENU_SOUND = 2;
    public static final int MENU_PLAY = 0;
    public static final int MENU_HEIGHT_SCORE = 3;
    public static final int MENU_CHALLENGES = 1;
    
    public static final int GAME_CHALLENGES_SCREEN  = 11;
    public static final int GAME_CHALLENGE          = 12;
    /**
     * These two states take 9 and 10 even though they are declared after 11 and 12.
     */
    public static final int GAME_CHALLENGE_LOST     = 9;
    public static final int GAME_CHALLENGE_WON      = 10;
    public static final int GAME_INGAME_MENU        = 13;
    public static final int GAME_INGAME_MENU_LEVEL  = 14;
    public static final int GAME_LOADING_MENU       = 15;
    public static final int GAME_LOADING_INGAME     = 16;
    public static final int GAME_SPLASH_SCREEN      = 17;
    public static final int GAME_PAUSE              = 18;
    public static final int GAME_MENU_POPUP         = 19;    
    
    
    public static final int GAME_MOVING_DRAGON      = 20;
    public static final int GAME_FACEBOOK_LOADING   = 21;
    public static final int GAME_FACEBOOK           = 22;
    public static final int GAME_STORY_MODE         = 23;
    
    public static final int GAME_LOAD_RESET        = 24;
    
    
    public static final int GAME_SHOP         		= 25;
    
    public static final int STATE_LOAD_ALLTEXT      = 26;
    public static final int STATE_LANGUAGE_SELECTION = 27;
    public static final int STATE_LANGUAGE_LOADING   = 28;
    
    /**
     * Clockwise order right, down, left, up; the UP/DOWN/LEFT/RIGHT set further down numbers the
     * same directions differently (UP is 0 there, 3 here), so values from the two sets cannot be
     * mixed.
     */
    public static final int DIRECTION_RIGHT         = 0;
    public static final int DIRECTION_DOWN          = 1;
    public static final int DIRECTION_LEFT          = 2;
    public static final int DIRECTION_UP            = 3;
    
    public static final int WAIT_CURSOR_TIME        = 20;
    public static final int GAMEDIRECTION_HORIZONTAL = 0;
    public static final int GAMEDIRECTION_VERTICAL = 1;
    
    /**
     * Start at 0 and must be set to the real screen size before port(); with 0 the factors come
     * out as (0-240)*100/240 = -100.
     */
    public static int   WIDTH  = 0;
    public static int   HEIGHT = 0;
    
    public static GFont GFONT;
    public static GFont GFONT_SOFTKEY;
    
    public static int CURRENT_LEVEL_ID      = 0;
    
    public static final int LAYER_ID_TILE = 0;
    public static final int ANIM_HIGHLIGHTED_TILE = 1;
    
    /**
     * Ids 0 to 9 match the row order of IMG_TOTAL_POPUP and the ten entries of COST_INVENTORY_ID,
     * so reordering them means reordering both arrays.
     */
    public static final int ID_DRAGON_EGG_NEUTRAL = 0;   
    public static final int ID_DRAGON_EGG_ICE = 1;   
    public static final int ID_DRAGON_EGG_FIRE = 2;   
    public static final int ID_DRAGON_EGG_EARTH = 3;   
    public static final int ID_DRAGON_EGG_BLADE = 4;   
    public static final int ID_DRAGON_EGG_ROLLER = 5;   
    public static final int ID_DRAGON_EGG_SPIKE = 6;   
    public static final int ID_WIZARD_NORMAL = 7;
    public static final int ID_WIZARD_BATTLE = 8;
    public static final int ID_BACK = 9;
    
    /**
     * Power ids continue at 10 to 12, past the ten rows of IMG_TOTAL_POPUP and COST_INVENTORY_ID;
     * their images live in the separate IMG_POPUP_POWER_ arrays.
     */
    public static final int ID_POWER_FREEZ = 10;
    public static final int ID_POWER_METEOR = 11;
    public static final int ID_POWER_QUEENS = 12;
    
    // power table
    public static final int POWER_ID_RING    = 0;
    public static final int POWER_ID_BACK    = 1;
    public static final int POWER_ID_MOVE  = 2;
    public static final int POWER_ID_ELIXER = 3;
    
    /**
     * Percentage difference between the current screen and the master size, set by port(); a
     * 480-wide screen gives (480-240)*100/240 = 100.
     */
    public static int xScale = 0;
    public static int yScale = 0;
    public static final int MASTER_VERSION_WIDTH = 240;
    public static final int MASTER_VERSION_HEIGHT = 320;
    
    /**
     * Tile width the master layout was built for; portSingleValueOnTile compares the map's tile
     * width against it.
     */
    public static final int MASTER_VERSION_TILE_WIDHT = 32;
    
    /**
     * Language indices 0 to 3; the flag images further down cover the same four languages.
     */
    public static final int INDEXFORENGLISH=0;
    public static final int INDEXFORTHAI=1;
    public static final int INDEXFORAMERICANSPANISH=2;
    public static final int INDEXFORSPANISH=3;
    
    /**
     * Tile type indices 1 to 10, all distinct; 0 is not assigned to any named type.
     */
    public static final int TILE_SPOWNE_INDEX = 1;
    public static final int TILE_RANDOM_INDEX = 3;
    public static final int TILE_IDEAL_INDEX = 4;
    public static final int TILE_DRAGON_PATH_INDEX = 5;
    public static final int TILE_PLATFORM_INDEX = 6;
    public static final int TILE_GOLD_MARKER_INDEX = 7;
    
    public static final int TILE_GATE_FRONT = 2;
    public static final int TILE_GATE_LEFT = 8;
    public static final int TILE_DIAMOND = 9;
    public static final int TILE_GATE_RIGHT = 10;
    /**
     * Medals are stored as the characters '0' to '3' rather than ints, so they can be compared
     * with single characters of text, and their char codes keep the order none, bronze, silver,
     * gold.
     */
    public static final char MEDAL_NOT = '0';
    public static final char MEDAL_BRONZ = '1';
    public static final char MEDAL_SILVER = '2';
    public static final char MEDAL_GOLD = '3';
    
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static boolean ISTOUCH =true;
    public static final int LSK_VALUE = 0;
	public static final int RSK_VALUE = 1;
	
	public static final int FIRE = 5;
	
	/**
	 * Limits and wait values for loading and the three powers; each WAIT_ power value pairs with a
	 * wait_Counter_ field below.
	 */
	public static final int MAX_LIMIT_LOAD_UNLOAD_COUNTER = 20;
	public static final int LOADING_WAIT_TIME = 2000;
	public static int WAIT_STOPER_POWER = 800;
	 public static int WAIT_METEOR_POWER = 1800;
	 public static int WAIT_QUEENS_POWER = 2000;
	 
	 public static int CURRENT_WAVE_ID    = 0;
     public static int TOTAL_WAVE_IN_LEVEL= 0;
     public static final int DEFAULT_POPUP_PADDING = 4;
     /**
      * Running counters for the three power waits, all starting at 0.
      */
     public static int wait_Counter_Stoper_Power = 0;
     public static int wait_Counter_Meteor_Power = 0; 
     public static int wait_Counter_Queens_Power = 0;
     
     public static int XP_AMOUNT;
     
     /**
      * Ten entries indexed by the ID_ constants 0 to 9; the last entry, for ID_BACK, costs 0.
      */
     public static final int[] COST_INVENTORY_ID ={500, 1000, 2000, 2500, 2000, 2000, 2000, 50, 200, 0}; 

     public static boolean vabrationOff;
     
     
     
      /**
       * Index 0 is the activated popup image and index 1 the unactivated one.
       */
      public static ImageLoadInfo[] IMG_POPUPATIVETED=
        {
                 new ImageLoadInfo("popupactivated.png", (byte) 0),
                 new ImageLoadInfo("popupunactivated.png", (byte) 0)
         };
	 
	 
     /**
      * Same two coin frames as IMG_COIN_STRIP below but from different files.
      */
     public static ImageLoadInfo[] IMG_COIN_ICON={    
 		new ImageLoadInfo("coin_strip_0.png", (byte) 3),
 		new ImageLoadInfo("coin_strip_1.png", (byte) 3),
 	};
     
     public static ImageLoadInfo[] IMG_COIN_STRIP={    
     		new ImageLoadInfo("coin_strip_0a.png", (byte) 3),
     		new ImageLoadInfo("coin_strip_1a.png", (byte) 3),
     	};
     
     public static ImageLoadInfo IMG_POPUPSELECTED=new ImageLoadInfo("popupselected.png", (byte) 0);
    
         /**
          * One shared descriptor used as element 1 of every egg array below; it must stay declared
          * above them, because static fields initialize in textual order and the arrays would
          * otherwise capture null.
          */
         public static ImageLoadInfo IMG_POPUP_EGG_LOCK=new ImageLoadInfo("egg_lock.png", (byte) 0);
         
    
    	/**
    	 * Each egg array holds the egg image at index 0 and the shared lock image at index 1.
    	 */
    	public static ImageLoadInfo[] IMG_POPUP_EGG_NEUTRAL = {
    				 new ImageLoadInfo("egg_natural_10.png", (byte) 0),
    				 IMG_POPUP_EGG_LOCK
    				 };
			
		public static ImageLoadInfo[] IMG_POPUP_EGG_EARTH = {
					new ImageLoadInfo("egg_earth_10.png", (byte) 0),
					 IMG_POPUP_EGG_LOCK
					};
		
		public static ImageLoadInfo[] IMG_POPUP_EGG_ICE={ 
					 new ImageLoadInfo("egg_ice_10.png", (byte) 0),
					 IMG_POPUP_EGG_LOCK
					};
		public static ImageLoadInfo[] IMG_POPUP_EGG_FIRE= { 
					 new ImageLoadInfo("egg_fire_10.png", (byte) 0),
					 IMG_POPUP_EGG_LOCK
					};
		public static ImageLoadInfo[] IMG_POPUP_EGG_BLADE= { 
					 new ImageLoadInfo("egg_blade_10.png", (byte) 0),
					 IMG_POPUP_EGG_LOCK
					};
		public static ImageLoadInfo[] IMG_POPUP_EGG_ROLLER= { 
					 new ImageLoadInfo("egg_roller_10.png", (byte) 0),
					 IMG_POPUP_EGG_LOCK
					};
		
		public static ImageLoadInfo[] IMG_POPUP_EGG_SPIKE={
					 new ImageLoadInfo("egg_spike_10.png", (byte) 0),
					 IMG_POPUP_EGG_LOCK
					};
					
		/**
		 * Wizard arrays hold two frames of their own instead of the lock image.
		 */
		public static ImageLoadInfo[] IMG_POPUP_WIZARD_NORMAL= {
					 new ImageLoadInfo("wizard_normal_0.png", (byte) 0),
					 new ImageLoadInfo("wizard_normal_1.png", (byte) 0),
					};
			
		public static ImageLoadInfo[] IMG_POPUP_WIZARD_BATTLE= { 
					 new ImageLoadInfo("wizard_battle_0.png", (byte) 0),
					  new ImageLoadInfo("wizard_battle_1.png", (byte) 0),
					 };
		
		/**
		 * Power popup images are not part of IMG_TOTAL_POPUP and are looked up separately.
		 */
		public static ImageLoadInfo[] IMG_POPUP_POWER_FREEZ={ 
				 new ImageLoadInfo("power_stoper_0.png", (byte) 0),
				  new ImageLoadInfo("power_stoper_1.png", (byte) 0),
				 };
		
		public static ImageLoadInfo[] IMG_POPUP_POWER_MATEOR={
				 new ImageLoadInfo("power_mateor_0.png", (byte) 0),
				  new ImageLoadInfo("power_mateor_1.png", (byte) 0),
				 };
		
		public static ImageLoadInfo[] IMG_POPUP_POWER_QUEEN={
				 new ImageLoadInfo("power_queen_0.png", (byte) 0),
				  new ImageLoadInfo("power_queen_1.png", (byte) 0),
				 };
				
		/**
		 * The only popup row with a single entry, so index 1 does not exist here, unlike the other
		 * rows.
		 */
		public static ImageLoadInfo[] IMG_POPUP_BACK= {
				 new ImageLoadInfo("back_0.png", (byte) 0),
				 };
		
		
		
		public static ImageLoadInfo IMG_POPUP_LOCK= new ImageLoadInfo("popup_lock.png", (byte) 0);
		public static ImageLoadInfo IMG_SHOP= new ImageLoadInfo("i_shop.png", (byte) 0);
		public static ImageLoadInfo IMG_UPGRADE_BUTTON=new ImageLoadInfo("upgread-textbox.png", (byte) 3);
		public static ImageLoadInfo IMG_LEVEL_FAIL=new ImageLoadInfo("level_fail.png", (byte) 0);
		public static ImageLoadInfo IMG_LEVEL_QUEEN_WIN=new ImageLoadInfo("queenwin.png", (byte) 0);
		public static ImageLoadInfo IMG_BOX_BIG=new ImageLoadInfo("box_big.png", (byte) 0);
		public static ImageLoadInfo IMG_BOX_BIG_SELECT=new ImageLoadInfo("box_big_select.png", (byte) 0);
		
		
		/**
		 * Row i belongs to ID_ constant i (0 neutral egg to 9 back); the rows must be declared
		 * above this line or they would be stored as null.
		 */
		public static ImageLoadInfo[][] IMG_TOTAL_POPUP = {
					IMG_POPUP_EGG_NEUTRAL, IMG_POPUP_EGG_ICE, IMG_POPUP_EGG_FIRE, IMG_POPUP_EGG_EARTH, IMG_POPUP_EGG_BLADE, IMG_POPUP_EGG_ROLLER, IMG_POPUP_EGG_SPIKE,
					IMG_POPUP_WIZARD_NORMAL, IMG_POPUP_WIZARD_BATTLE, IMG_POPUP_BACK};
		
		 
		
		/**
		 * Four corner and four edge pieces for drawing a bordered background.
		 */
		public static final ImageLoadInfo IMG_BG_LEFTTOP = new ImageLoadInfo ("lefttop.png", (byte) 3);
		public static final ImageLoadInfo IMG_BG_RIGHTTOP = new ImageLoadInfo ("righttop.png", (byte) 3);
		public static final ImageLoadInfo IMG_BG_LEFTBOTTOM = new ImageLoadInfo ("leftbottom.png", (byte) 3);
		public static final ImageLoadInfo IMG_BG_RIGHTBOTTOM = new ImageLoadInfo ("rightbottom.png", (byte) 3);
		public static final ImageLoadInfo IMG_BG_TOP = new ImageLoadInfo ("top.png", (byte) 3);
		public static final ImageLoadInfo IMG_BG_LEFT = new ImageLoadInfo ("left.png", (byte) 3);
		public static final ImageLoadInfo IMG_BG_RIGHT = new ImageLoadInfo ("right.png", (byte) 3);
		public static final ImageLoadInfo IMG_BG_BOTTOM = new ImageLoadInfo ("bottom.png", (byte) 3);
		
		
		public static final ImageLoadInfo IMG_QUEEN = new ImageLoadInfo ("queen.png", (byte) 0);
		public static final ImageLoadInfo IMG_COIN = new ImageLoadInfo ("coin.png", (byte) 3);
		/**
		 * Index 0 is the normal pause box and index 1 the selected one.
		 */
		public static final ImageLoadInfo[] IMG_PAUSE_BG = {new ImageLoadInfo ("S_box.png", (byte) 0), new ImageLoadInfo ("S_box_select.png", (byte) 0)};
		public static final ImageLoadInfo IMG_SPEEDUP_FAST = new ImageLoadInfo ("i_fastforward.png", (byte) 0);
		public static final ImageLoadInfo IMG_SPEEDUP_SLOW = new ImageLoadInfo ("i_play.png", (byte) 0);
		/**
		 * Not final, unlike the backgrounds above, so it can be replaced at run time.
		 */
		public static ImageLoadInfo IMG_VIDEO_FREE = new ImageLoadInfo ("video-free.png", (byte) 0);
		
		/**
		 * Flag images for the four languages listed by the INDEXFOR constants.
		 */
		public static ImageLoadInfo SPANISH_AMERIACAN_IMAGE = new ImageLoadInfo ("spanish_american.png", (byte) 0);
		public static ImageLoadInfo ENGLISH_IMAGE = new ImageLoadInfo ("en.png", (byte) 0);
		public static ImageLoadInfo SPAIN_IMAGE = new ImageLoadInfo ("spain.png", (byte) 0);
		public static ImageLoadInfo THAI_IMAGE = new ImageLoadInfo ("thai.png", (byte) 0);
		public static ImageLoadInfo IMG_SELECTION = new ImageLoadInfo ("selection_Localized.png", (byte) 0);	
		/**
		 * Same files as IMG_BOX_BIG and IMG_BOX_BIG_SELECT, but separate descriptor objects.
		 */
		public static ImageLoadInfo IMG_BOX = new ImageLoadInfo ("box_big.png", (byte) 0);
		public static ImageLoadInfo IMG_BOX_SELECTION = new ImageLoadInfo ("box_big_select.png", (byte) 0);
		 
		/**
		 * Sixteen ground tile paths given with a leading slash, unlike the ImageLoadInfo file
		 * names, so they are resolved as resource paths.
		 */
		public static String[] IMG_BG_GROUND1_PART_NAME = {"/ground_part1.jpg", "/ground_part2.jpg", "/ground_part3.jpg", "/ground_part4.jpg",
			"/ground_part5.jpg", "/ground_part6.jpg", "/ground_part7.jpg", "/ground_part8.jpg",
			"/ground_part9.jpg", "/ground_part10.jpg", "/ground_part11.jpg", "/ground_part12.jpg",
			"/ground_part13.jpg", "/ground_part14.jpg", "/ground_part15.jpg", "/ground_part16.jpg"    
			};
		
		 public static String[] IMG_BG_GROUND2_PART_NAME = {"/ground2_part1.jpg", "/ground2_part2.jpg", "/ground2_part3.jpg", "/ground2_part4.jpg",
			"/ground2_part5.jpg", "/ground2_part6.jpg", "/ground2_part7.jpg", "/ground2_part8.jpg",
			"/ground2_part9.jpg", "/ground2_part10.jpg", "/ground2_part11.jpg", "/ground2_part12.jpg",
			"/ground2_part13.jpg", "/ground2_part14.jpg", "/ground2_part15.jpg", "/ground2_part16.jpg"    
			};
			
		 public static ImageLoadInfo IMG_LOGO =  new ImageLoadInfo ("appon_logo.png", (byte) 0);
		 public static ImageLoadInfo IMG_SPLASH =  new ImageLoadInfo ("splash.jpg", (byte) 3);
		 public static ImageLoadInfo IMG_BG_MENU =  new ImageLoadInfo ("menuback.png", (byte) 0);
		 public static ImageLoadInfo IMG_PAUSE_ARROW =  new ImageLoadInfo ("pausearrow.png", (byte) 0);
		 public static ImageLoadInfo IMG_PAUSE =  new ImageLoadInfo ("pause.png", (byte) 0);
		 public static ImageLoadInfo IMG_LEVEL_BOX =  new ImageLoadInfo ("levelbox.png", (byte) 0);
		 public static ImageLoadInfo IMG_LEVEL_SELECTED =  new ImageLoadInfo ("selection.png", (byte) 0);
		 public static ImageLoadInfo IMG_CHALLENGE_ARROW =  new ImageLoadInfo ("arrow_01.png", (byte) 0);
		 public static ImageLoadInfo IMG_LEVEL_LOCKED =  new ImageLoadInfo ("lock.png", (byte) 0);
		 public static ImageLoadInfo []IMG_C_STAR =  {new ImageLoadInfo ("c_star_0.png", (byte) 0),
			 new ImageLoadInfo ("c_star_1.png", (byte) 0)};
		 public static ImageLoadInfo IMG_STAR =  new ImageLoadInfo ("star.png", (byte) 0);
		 /**
		  * Five story-mode frames, s_0 to s_4.
		  */
		 public static ImageLoadInfo []IMG_STORY_MODE =  {
			 new ImageLoadInfo ("s_0.png", (byte) 3),
			 new ImageLoadInfo ("s_1.png", (byte) 3),
			 new ImageLoadInfo ("s_2.png", (byte) 3),
			 new ImageLoadInfo ("s_3.png", (byte) 3),
			 new ImageLoadInfo ("s_4.png", (byte) 3)};
		 public static ImageLoadInfo IMG_LEVEL_SELECTED_DOT =  new ImageLoadInfo ("selecteddot.png", (byte) 0);
		 public static ImageLoadInfo IMG_LEVEL_UNSELECTED_DOT =  new ImageLoadInfo ("unselecteddot.png", (byte) 0);
		 public static ImageLoadInfo []IMG_CLOSE =  {
			 new ImageLoadInfo ("shop/close.png", (byte) 0),
			 new ImageLoadInfo ("shop/close_h.png", (byte) 0)};
		 public static boolean isHideNotify = false;
		 /**
		  * Stays null until some other code fills it, so readers must check before use.
		  */
		 public static String [][]CHALLENGES_MENU_STR =null;

		 /**
		  * Rescaled in place by port(); every call of port() applies xScale again to the current
		  * value.
		  */
		 public static int SPEED_GAME_MIN = 10;
		 public static boolean IS_SPEEDUP  = false;
		 public static int HELP_DIMOND_FOR_LEVEL_1_ONLY = 0;
		 public static GFont GFONT_SHOP;
		 public static GFont GFONT_SELL_POPUP_MONEY;
		 /**
		  * Camera and cursor objects are created once when the class loads and are shared by all
		  * code.
		  */
		 public static Camera CAMERA = new Camera();
		 public static Cursor CURSOR = new Cursor();
		 /**
		  * The CURSOR_ID_ values below are compile-time constants, so this forward reference gets
		  * 2 and not a default 0.
		  */
		 public static int cursorId = Constant.CURSOR_ID_DRAGON_NON_PAHT;
		 
		 public static final int CURSOR_ID_DRAGON_SPONE_RECT = 0;
		 public static final int CURSOR_ID_DRAGON_PATH_RECT = 1;
		 public static final int CURSOR_ID_DRAGON_NON_PAHT = 2;
		 public static final int CURSOR_ID_DRAGON_UPDATE = 3;

		 /**
		  * Sets up screen scaling once the real size is known; the dimensions must be right before
		  * the factors are computed, and Camera.port() runs last so it can use them.
		  */
		 public static void port()
		 {
			 // In portrait mode the stored width and height are swapped so that WIDTH always holds
			 // the horizontal extent.
			 if(Util.isPortraitMode)
			 {

				 int h = Constant.WIDTH;
				 Constant.WIDTH = Constant.HEIGHT;
				 Constant.HEIGHT = h;
			 }

			 // Integer math truncates, e.g. for 320x480 xScale is 8000/240 = 33 and yScale is
			 // 16000/320 = 50.
			 xScale = ((WIDTH - MASTER_VERSION_WIDTH)*100 ) /MASTER_VERSION_WIDTH;
			 yScale = ((HEIGHT - MASTER_VERSION_HEIGHT)*100 ) /MASTER_VERSION_HEIGHT;

			 // The speed scales with the horizontal factor only.
			 SPEED_GAME_MIN = Util.getScaleValue(SPEED_GAME_MIN, xScale);

			 Camera.port();

		 }
		 
		 /**
		  * -1 means the tile factor has not been computed yet; after the first
		  * portSingleValueOnTile call it is fixed and later size changes do not affect it.
		  */
		 private static int xScaleTile=-1;
		 private static int yScaleTile=-1;

		 
		 // Scales by the map tile width relative to the master tile width; narrow screens are not scaled.
		 public static  int portSingleValueOnTile(int x)
		 {
			 // Screens 400 pixels wide or less fix the factor at 0; wider screens derive it from
			 // the map, so DragonsEmpireEngine.mapInfo must be loaded before the first call.
			 if(Constant.WIDTH<=400)
			 {
				 if(xScaleTile==-1)
				 {
					 xScaleTile=0;
				 }
			 }
			 else
			 {
				if(xScaleTile==-1)
				{
					// A 48-pixel map tile gives (48-32)*100/32 = 50.
					xScaleTile = ((DragonsEmpireEngine.mapInfo.getTileWidth()  - MASTER_VERSION_TILE_WIDHT)*100 ) /MASTER_VERSION_TILE_WIDHT;
				}
			 }


			 return Util.getScaleValue(x, xScaleTile);
		 }
		 
		 /**
		  * Scales by the screen-width factor from port(); before port() runs xScale is 0.
		  */
		 public static  int portSingleValue(int x)
		 {
			 
			 return Util.getScaleValue(x, xScale);
		 }
		 
		 /**
		  * Flips the vibration setting and vibrates for 60 ms only when vibration has just been
		  * turned back on, as feedback; turning it off stays silent.
		  */
		 public static void vabrationTaggel()
		 {
			 vabrationOff  = !vabrationOff;
			 
			 if(!vabrationOff)
			 {
		        ((Vibrator) DragonsEmpireMidlet.getInstance().getSystemService("vibrator")).vibrate(60);
			 }

		 }


		/**
		 * Multi-line text built by joining lines with \n separators, blank lines marking breaks
		 * between sections.
		 */
		public static final String CREDIT_STR =	"DRAGONS EMPIRE TD\n" +
											" Version 1.3 ~ 2013 \n" +
											"Example Studio Co.\n" +
											" www.studio.example,\n" +
											" Support:- support@studio.example \n\n" +
											" PROGRAMMER \n"+
											" Alex Doe \n\n" +
											" ART DIRECTOR \n"+
											" Sam Roe. \n\n" +
											" ARTIST \n"+
											" Chris Poe , Jamie Loe and Robin Moe\n " +
											"\n" +
											" QUALITY ASSUR.\n"+
											" Taylor Noe , Morgan Koe \n\n" +
											" LEVEL DESIGNER\n"+
											" Jordan Zoe \n\n" +
											" C.T.O. \n"+
											" Casey Hoe \n\n" +
											" EXECUTIVE GAME PRODUCER \n"+
											" Riley Boe.";
		
}
