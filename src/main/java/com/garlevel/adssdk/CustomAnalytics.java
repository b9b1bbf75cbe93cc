/*
 * Static helpers that turn game events such as retries, wins, losses, social taps and dragon
 * unlocks or upgrades into Analytics events. Numbers are turned into strings, and attribute names
 * are paired with values by position.
 */
package com.garlevel.adssdk;

public abstract class CustomAnalytics {

	public static void retry(int level){
		Analytics.logEventWithData("Retry: ", "level", level+"");
	}
	public static void retryXp(int level, int retryXp, String levelWinOrLose){
		// The order must match: levelWinOrLose, then the level, then retryXp.
		Analytics.logEventWithData("retryXp", new String[]{"levelWinOrLose","Level","RetryXp"},new String[]{levelWinOrLose+"" , level+"" ,retryXp+""});

	}
	public static void won(int level){
		// The level is part of the event name, so each level logs as its own event, for example
		// "won 12".
		Analytics.logEvent("won "+level);
	}
	public static void lost(int level){
		Analytics.logEvent("lost "+level);
	}
	public static void giftBox(){
		Analytics.logEvent("Giftbox");
	}
	public static void facebook(){
		Analytics.logEvent("Facebook");

	}
	public static void twitter(){
		Analytics.logEvent("Twitter ");
	}
	public static void videoAds(int index , String originalSourceUrl){
	}
	public static void dragonEggUnlock(String dragonEggName , int levels){
		Analytics.logEventWithData("Dragon Unlock", new String[]{"dragonEggName","Level"},new String[]{dragonEggName,levels+""});
	}
	public static void dragonUpgradeHealth(String dragonEggName , int levels){
		Analytics.logEventWithData("Upgrade Health", new String[]{"dragonName","Level"},new String[]{dragonEggName,levels+""});		
	}
	public static void dragonUpgradeDamage(String dragonEggName , int levels){
		Analytics.logEventWithData("Upgrade Damage", new String[]{"dragonName","Level"},new String[]{dragonEggName,levels+""});		
	}

}
