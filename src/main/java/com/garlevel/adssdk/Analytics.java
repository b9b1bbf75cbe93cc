/*
 * Turns a referrer-style query string into parallel lists of keys and values, checks its
 * utm_source value against known sources, and offers one method per ad event that sends a fixed
 * event name through the static logEvent. Every caller shares the single instance returned by
 * getInstance.
 */
package com.garlevel.adssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Analytics extends CustomAnalytics {
    /**
     * Created on the first getInstance call and kept for the life of the process, so every caller
     * gets the same object.
     */
    private static Analytics instance;

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void initFlurry(Context currentContext) {
    }

    /**
     * Decodes four percent escapes, splits on "&" and then on "=", and keeps only entries that
     * have a value. For example, "utm_source=google%26utm_medium=cpc" becomes
     * "utm_source=google&utm_medium=cpc", giving keys [utm_source, utm_medium] and values [google,
     * cpc]. For "a=b=c" only b is kept.
     */
    private void parseNLogEvent(String intentData) {
        ArrayList<String> tempTypes = new ArrayList<String>();
        ArrayList<String> tempValues = new ArrayList<String>();
        if (intentData != null && intentData.trim().length() != 0) {
            intentData = intentData.replaceAll("%20", " ");
            intentData = intentData.replaceAll("%2520", " ");
            intentData = intentData.replaceAll("%3D", "=");
            // %26 is decoded before the split, so an encoded "&" acts as a pair separator.
            intentData = intentData.replaceAll("%26", "&");

            String[] referrerString = intentData.split("&");
            if (referrerString != null && referrerString.length > 0) {
                for (int i = 0; i < referrerString.length; i++) {
                    String[] tempData = referrerString[i].split("=");
                    if (tempData != null && tempData.length > 1) {
                        tempTypes.add(tempData[0]);
                        tempValues.add(tempData[1]);
                    }
                }
            }
        }

        if (tempTypes.size() > 0) {
            // "HouseAd" is tested first; "google" is tested only when no utm_source equals
            // "HouseAd".
            boolean isHouseData = checkTheSource(tempTypes, tempValues, "HouseAd");
            if (!isHouseData) {
                isHouseData = checkTheSource(tempTypes, tempValues, "google");
            }

            // If a key appears twice, the later value overwrites the earlier one in the map.
            Map<String, String> extras = new HashMap<String, String>();
            for (int i = 0; i < tempTypes.size(); i++) {
                extras.put(tempTypes.get(i), tempValues.get(i));
            }
        }
    }

    /**
     * Compares trimmed text, ignoring case, and returns true on the first utm_source entry whose
     * value matches. When there are several utm_source entries, any one of them can match.
     */
    private boolean checkTheSource(ArrayList<String> tempTypes, ArrayList<String> tempValues, String checkingSource) {
        boolean isMatch = false;
        for (int i = 0; i < tempTypes.size(); i++) {
            if (tempTypes.get(i).trim().equalsIgnoreCase("utm_source")) {
                if (tempValues.get(i).trim().equalsIgnoreCase(checkingSource)) {
                    isMatch = true;
                    break;
                }
            }
        }
        return isMatch;
    }

    public void logScreenSize(int width, int height) {
    }

    public static void logEvent(String event) {
    }

    public static void logEventWithData(String event, String key, String value) {
    }

    public static void logEventWithData(String event, String[] key, String[] value) {
    }

    public void initAnalytics(Context context) {
    }

    public void endAnalytics(Context context) {
    }

    public void adShown() {
        logEvent("AdShown");
    }

    public void houseAdShown() {
        logEvent("HouseAdShow");
    }

    public void houseAdClicked() {
        logEvent("HouseAdClicked");
    }

    public void exitVideoAdsShown() {
        logEvent("ExitVideoAdsShown");
    }

    public void videoAdsShown() {
        logEvent("VideoAdsShown");
    }

    public void adClicked() {
        logEvent("AdClicked");
    }

    public void leftAdInventryEmpty() {
        logEvent("EmptyInventry");
    }

    public void rewardedVideoAdShown() {
        logEvent("RewardedVideoAdShown");
    }

    public void rewardedVideoAdInventryLeft() {
        logEvent("RewardedVideoEmptyInventry");
    }

}
