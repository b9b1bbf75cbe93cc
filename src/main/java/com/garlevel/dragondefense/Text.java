/*
 * Names the text entries by integer position for the game's localized strings. The 115 constants
 * use each value from 0 to 114 exactly once, so no two names point to the same entry. The source
 * order doesn't follow the numbers: related messages are grouped, and several blocks appear out of
 * numeric order. These are compile-time constants, so Java copies their values into the classes
 * that use them, and changing a value means recompiling those classes too.
 */
package com.garlevel.dragondefense;

public interface Text {
	/**
	 * Tutorial and gate-warning messages; 33 sits apart from 36 and 37, and 34 and 35 are declared
	 * further down.
	 */
	public static final int TEXT_ID_TAPON_MARKEDPOSITION = 33;
	public static final int TEXT_ID_BEWAREENEMYISENTERINGFROMTHISGATE = 36;
	public static final int TEXT_ID_BEWAREANOTHERGATEBROKEN_ENEMYMARCHING = 37;

	/**
	 * The unit-type descriptions use 14 to 20, separate from the dragon names at 5 to 11.
	 */
	public static final int TEXT_ID_GROUNDTYPEMELEEDAMAGINGUNITWITHFAST = 19;// GROUND
	// TYPE
	// :
	// MELEE
	// DAMAGE.
	// /// FAST
	// ATTACK
	public static final int TEXT_ID_GROUNDTYPESHORTRANGEDRAGONPERFORMAREA = 20;// SHORT
	// RANGE
	// DRAGONS.
	// PERFORMS
	// AREA
	// ATTACK
	public static final int TEXT_ID_GROUNGTYPECLOSERANGEAREA = 18;// CLOSE
	// RANGE.
	// AREA
	// ATTACK
	public static final int TEXT_ID_FIREDRAGONISFLYINGTYPE = 16;// FIRE
	// DRAGON
	// IS
	// FLYING
	// TYPE -
	public static final int TEXT_ID_ICEDRAGONIDGROUNTYPE = 15;// ICE
	// DRAGON
	// IS
	// GROUND
	// TYPE -
	public static final int TEXT_ID_EARTHDRAGONISGROUNDTYPE = 17;// EARTH
	/**
	 * Blood is the lowest of the type descriptions; the ice, fire and earth ones come right after
	 * it at 15, 16 and 17.
	 */
	public static final int TEXT_ID_BLODDDRAGONISGROUNDTYPE = 14;// BLOOD
	// DRAGON
	// IS
	// GROUND
	// TYPE -

	public static final int TEXT_ID_ICEDRAGON = 6;
	/**
	 * The dragon names take 5 to 11 in the order blood, ice, earth, fire, blade, roller, spike,
	 * and the short names below keep the same order.
	 */
	public static final int TEXT_ID_BLOODDRAGON = 5;
	public static final int TEXT_ID_EARTHDRAGON = 7;
	public static final int TEXT_ID_FIREDRAGON = 8;
	public static final int TEXT_ID_BLADEDRAGON = 9;
	public static final int TEXT_ID_ROLLERDRAGON = 10;
	public static final int TEXT_ID_SPIKEFRAGON = 11;

	/**
	 * The wizard names, 12 and 13, follow directly after the last dragon name, 11.
	 */
	public static final int TEXT_ID_WIZARD = 12;
	public static final int TEXT_ID_BATTLEWIZARD = 13;
	/**
	 * The 64 entry is declared among lower values; its neighbours 63 and 65 appear much later.
	 */
	public static final int TEXT_ID_WIZARDHELPSYOUTOHATCHTHEEGGANDANDCOLLECTING = 64;
	public static final int TEXT_ID_EMPIREISSURROUNDEDBYMAGICALFENCE = 35;
	public static final int TEXT_ID_WAVE = 34;
	public static final int TEXT_ID_THEPOWERFULLSPELLBYQUEENGUARDINGTREASURE = 32;
	public static final int TEXT_ID_QUEENSPOWER = 31;
	public static final int TEXT_ID_WITHTHISPOWER_UCANSTOPENEMY = 30;
	public static final int TEXT_ID_METEORPOWER = 29;
	public static final int TEXT_ID_GLOWINGBEACONWARDATTRACTVIKINGINRANGE = 28;
	public static final int TEXT_ID_GLOWINGBEACONPOWER = 27;
	public static final int TEXT_ID_PLANTMOREEGGS = 26;
	public static final int TEXT_ID_XPEARNED = 25;
	public static final int TEXT_ID_CONTINUE = 24;
	public static final int TEXT_ID_STRONGERWIZARD_HECANDOSELFDEFENCE = 22;
	public static final int TEXT_ID_WIZARDISWEAKINNATURECANHATCH = 21;
	public static final int TEXT_ID_ABOUTUS = 23;// ABOUT
	/**
	 * The ids from 50 down to 38 are listed in descending order here.
	 */
	public static final int TEXT_ID_THROWSTHESPIKES = 50;
	public static final int TEXT_ID_STRONGESTAVAILABLEDRAGONWITHFASTESTMOVEMENT = 49;
	public static final int TEXT_ID_ROTATEAROUNDITANSCUTSTHEENEMY = 48;
	public static final int TEXT_ID_TAPTHEGREENSQUAREONGROUNDTOPLANT = 47;
	public static final int TEXT_ID_CATAPULT_THROWSVIKINGANDHELPENEMY = 46;
	public static final int TEXT_ID_TROJANDRAGON_CARRIESENEMIESINSIDE = 45;
	public static final int TEXT_ID_DRUMERVIKINGS_BOOSTSHEALS = 44;
	public static final int TEXT_ID_MONKEYVIKNGS_HAVINGHIGHMOVEMENTSPEED = 43;
	public static final int TEXT_ID_SKIRMISHERVIKINGS_FIGHTWITHGROUNDAIRDRAGON = 42;
	public static final int TEXT_ID_AXEVIKING_FIGHTWITHGROUNDDRAGONS = 41;
	public static final int TEXT_ID_GETROLLERDRAGON = 40;
	public static final int TEXT_ID_GET100XP = 39;
	public static final int TEXT_ID_REMOVEADS = 38;
	/**
	 * Values 0 to 4 are declared here rather than at the top, and 1 appears further down at 475.
	 */
	public static final int TEXT_ID_TAPONANYGREENSQ = 0;
	public static final int TEXT_ID_RINGOFANGELUPGRADE = 2;
	public static final int TEXT_ID_SELECTOPTIONTOMOVEDRAGON = 3;
	public static final int TEXT_ID_RETURNTOGAME = 4;
	/**
	 * Menu labels: 77 to 82 are split across two runs, 79 to 82 first and then 77 and 78.
	 */
	public static final int TEXT_ID_UPGRADES = 79;
	public static final int TEXT_ID_RESUME = 80;
	public static final int TEXT_ID_MENU = 81;
	public static final int TEXT_ID_HOME = 82;
	public static final int TEXT_ID_PLAY = 77;
	public static final int TEXT_ID_CHALLENGES = 78;
	public static final int TEXT_ID_USEELIXIRTORESTOREHEALTH = 1;
	public static final int TEXT_ID_SELECTTHEDRAGONANDUPGRADETHEABILTI = 51;
	public static final int TEXT_ID_SELCTTHEDRAGONSEEAVAILABLEOPTION = 52;
	/**
	 * Unlike the names around it, this name has no ID_ part but follows the same numbering.
	 */
	public static final int TEXT_YOURDRAGONHELTHISLOW = 53;
	
	/**
	 * Money shortage starts the run of warning messages that continues through 60.
	 */
	public static final int TEXT_ID_NOTENOUGHMONEY = 54;


	/**
	 * Each "no wizard" message, 56 to 59, is tied to one task the wizard can't perform.
	 */
	public static final int TEXT_ID_NOTENOUGHELIXIR = 55;
	public static final int TEXT_ID_NOWIZARDAVAILABLETOBRINGFALLENJEWEL = 56;
	public static final int TEXT_ID_NOWIZARDAVILABLETOHATCHDRAGONEGG = 57;
	public static final int TEXT_ID_NOWIZARDAVAILABLETOBRINGFALLENGOLDBACK = 58;
	public static final int TEXT_ID_NOWIZARDAVAILABLETOCOLLECTELIXIRGET = 59;
	public static final int TEXT_ID_NODEFENCE_SPAWNDRAGONTODEFENDJEWEL = 60;
	public static final int TEXT_ID_WIZARHATCHESDRAGONEGGSANDHELPTOCOLLECT = 61;
	public static final int TEXT_ID_BATTLEWIZARDSTRONGERWIZARD_HECANDO = 62;
	public static final int TEXT_ID_YOUCANUSEELIXIRTOHEALDRAGON = 63;
	public static final int TEXT_ID_ALSOYOUCANPLANTMOREEGGSTOINCREASE = 66;
	/**
	 * Upgrade and shop labels take 67 to 72.
	 */
	public static final int TEXT_ID_NEWITEMUNLOCKED = 67;
	public static final int TEXT_ID_INCRESEDHESLTH = 68;
	public static final int TEXT_ID_INCREASEDAMAGE = 69;
	public static final int TEXT_ID_PREVIEW = 70;
	public static final int TEXT_ID_BUY = 71;
	public static final int TEXT_ID_GETFREE = 72;
	public static final int TEXT_ID_YOUFOUGHTWELL = 73;
	public static final int TEXT_ID_LEVELFAILED = 74;
	public static final int TEXT_ID_YOUFAILEDTOSAVEJEWEL = 75;
	public static final int TEXT_ID_DISCRIPTION = 76;
	public static final int TEXT_ID_DRAGONATTACKAUTOMATICALLYTONEAR = 65;
	/**
	 * Ids 83, 84 and 85 are declared out of order; after them the values rise in steps of one from
	 * 86.
	 */
	public static final int TEXT_ID_EGG =  85;
	public static final int TEXT_ID_LEVEL=  83;
	public static final int TEXT_ID_LOADING =  84;
	public static final int TEXT_ID_TAPTOCONTINUE =  86;
	public static final int TEXT_ID_UPGRADEDRAGONTOINCREASE =  87;
	public static final int TEXT_ID_MANAGEYOUDRAGONANDPRODUCT =  88;
	public static final int TEXT_ID_NOTENOUGHXP =  89;
	public static final int TEXT_ID_OK =  90;
	public static final int TEXT_ID_LIKEUSANDRECIEVE =  91;
	/**
	 * The $ is a legal character in a Java identifier, so the name compiles as written.
	 */
	public static final int TEXT_ID_REMOVEADS_FROM99$ONLY = 92;
	public static final int TEXT_ID_BACK = 93;
	public static final int TEXT_ID_UPGRADE = 94;
	/**
	 * Each short name is its dragon name id plus 90; for example, blood 5 becomes 95 and spike 11
	 * becomes 101.
	 */
	public static final int TEXT_ID_BLOODDRAGON_SH = 95;
	public static final int TEXT_ID_ICEDRAGON_SH = 96;
	public static final int TEXT_ID_EARTHDRAGON_SH = 97;
	public static final int TEXT_ID_FIREDRAGON_SH = 98;
	public static final int TEXT_ID_BLADEDRAGON_SH = 99;
	public static final int TEXT_ID_ROLLERDRAGON_SH = 100;
	public static final int TEXT_ID_SPIKEDRAGON_SH = 101;
	public static final int TEXT_ID_GETXP = 102;
	public static final int TEXT_ID_BUY100XP = 103;
	public static final int TEXT_ID_LEVEL_COLON =  104;
	/**
	 * The exit dialog texts are 105 to 108, and the rating prompt texts follow from 109.
	 */
	public static final int TEXT_ID_EXIT = 105;
	public static final int TEXT_ID_DOYOU = 106;
	public static final int TEXT_ID_YES = 107;
	public static final int TEXT_ID_NO = 108;
	public static final int TEXT_ID_RATEUS = 109;
	public static final int TEXT_ID_WOULDYOU = 110;
	
	public static final int TEXT_ID_NOW = 111;
	public static final int TEXT_ID_MAYBE = 112;
	public static final int TEXT_ID_NEVER = 113;
	
	/**
	 * The highest value is 114, so a new entry takes 115 and needs a matching entry in the loaded
	 * text.
	 */
	public static final int TEXT_ID_LATER = 114;
	
}
