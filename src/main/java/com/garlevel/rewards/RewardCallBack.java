package com.garlevel.rewards;

/**
 * RewardEngine's answers, called from its own thread.
 */
public interface RewardCallBack {

	/** A daily reward is due; dayCounter counts the days in a row from 1. */
	public void showReward(int dayCounter);

	/** No reward is due, or the time server could not be reached. */
	public void nothingRetured();
}
