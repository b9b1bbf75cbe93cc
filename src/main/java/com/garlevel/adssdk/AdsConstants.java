package com.garlevel.adssdk;

public class AdsConstants {

	public static final String MOPUB_ID = "YOUR_MOPUB_ID";
	public static final String VANGULE_APP_ID = "com.garlevel.dragondefense";
	public static final String ADMOB_BANER_KEY = "YOUR_ADMOB_BANNER_KEY";
	public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";
	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final int FB_CURRENCY_VALUE = 300;
	public static final int LEADER_BOARD_ID = 6459;
	public static final int LEADER_BOARD_APP_ID = 4173;
	public static final String LEADER_BOARD_APP_KEY = "YOUR_LEADER_BOARD_APP_KEY";
	public static final String IN_APP_PURCHASE_PUBLIC_KEY = "YOUR_IN_APP_PURCHASE_PUBLIC_KEY";

	public static final String CURRENCY_NAME = "XP";					//currecny used in the game like coin coins XP etc
	public static final boolean CONSIDER_REWARDS_IN_ALERTS = false;		//Set true if you have any reward on game level such as time, cash, health etc. Set false if you do not have any reward.
	public static final String[]  REWARD_BASED_ALERTS_TEXT = {					//If you dont have a reward then make this text same as NON_REWARD_BASED_ALERTS_TEXT
		"You daily reward awaits you.",
		"Please come and collect your xx reward.",
		"Hurry! You have received xx reward. Come and collect.",
		"Daily reward of xx is waiting for you!",
		"Collect your xx reward and get going!",
		"Congrats! You have received xx reward!"
	};

	public static final String[]  NON_REWARD_BASED_ALERTS_TEXT = {				//xx is the reward amount in case of reward based notifications
		"Guard and Protect the Jewel from enemies! Dragons are ready! Are you?",
		"Enemies are approaching for precious jewel! You have to stop them!",
		"Dragons are looking for you! Jewel is under threat! ",
		"Save precious jewel from deadly enemy now! Dragons have come for the rescue."
	};

	public static final String[]  DAILY_XP_REWARDS = {	//Daily XP rewards
		"50 XP",	//Day 1 reward
		"250 XP",	//Day 2 reward
		"350 XP",	//Day 3 reward
		"450 XP",	//Day 4 reward
		"600 XP",	//Day 5 reward
		"100 XP"	//Constant reward from day 6 onwards
	};

	/**
	 * Milliseconds held in an int: 24 h = 86,400,000. An int tops out near 24.8 days, so a longer
	 * gap written this way overflows to a negative value.
	 */
	public static final int FIRST_TIME_ALARM_DIFFRENCE = 1000 * 60 * 60 * 24;				//24 hours for 1st reminder
	/**
	 * 3 days = 259,200,000 ms.
	 */
	public static final int SECOND_ALARM_TIME_DIFFRENCE = 1000 * 60 * 60 * 24 * 3;			//3 days, adds up to a total 4 days for 2nd reminder
	/**
	 * 5 days = 432,000,000 ms, still under the int limit.
	 */
	public static final int THIRD_ALARM_TIME_DIFFRENCE = 1000 * 60 * 60 * 24 * 5;			//5 days, adds up to a total 9 days for3rd reminder
	/**
	 * These flags and the ad timings below are not final, so other code can change them at
	 * runtime.
	 */
	public static boolean PLAY_SOUND_ON_1ST_ALERT = true;			// is the sound will play on 1st alert reccive
	public static boolean PLAY_SOUND_ON_XST_ALERT = true;			// is the sound will play on which x alert reccive. it will execute after 2nd alert
	/**
	 * AppOnAdActivity.onCreate overwrites this from the stored ALARM value, so it only acts as the
	 * default when nothing is stored.
	 */
	public static boolean DEFAULT_ALERT_ON = true;					// check if you want on alerts on for the game
	
	/**
	 * 5 * 60 * 1000 = 300,000 ms; the general timing below is 600,000 ms.
	 */
	public static int VIDEO_ADS_TIMING_ON_EXIT = 5 * 60 * 1000;		// no. of milis we will unscralable the Vidoe ads
	public static int VIDEO_ADS_TIMING_GENERAL = 10 * 60 * 1000;	// no. of milis we will unscralable the Vidoe ads
	public static int MIDDLE_AD_TIME_DELAY = 20 * 1000;				// 20 secound delay
	public static final int EXTRA_TIME_ON_FIRST = 10 * 60 * 1000;	// extras mills we will set on run first time
	/**
	 * 12 * 1000 = 12,000 ms.
	 */
	public static final int MAX_TIME_OUT_CANCALABLE = 12*1000;		// we want to cancel ads if more then 12 secound unable to load

	
	public static final String AD_COLONY_APP_ID = "YOUR_AD_COLONY_APP_ID";
	public static final String AD_COLONY_REWARDED_ZONE_ID = "YOUR_AD_COLONY_REWARDED_ZONE_ID";
	public static final String AD_COLONY_NON_REWARDED_ZONE_ID = "YOUR_AD_COLONY_NON_REWARDED_ZONE_ID";
	
	
	
	
}
