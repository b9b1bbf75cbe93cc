/*
 * Callbacks RewardedVideoAd fires: adAvailable from init, then rewardCoins (after init) or
 * nothingRetured (before init) from showRewardedAd.
 */
package com.garlevel.adssdk.videoads;

/**
 * Answers from RewardedVideoAd.
 */
public interface RewardedVideoAdListener {

	void adAvailable();

	void nothingRetured();

	void rewardCoins();
}
