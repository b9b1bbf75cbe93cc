// Stand-in for the rewarded-video ad network: once initialised a video is always available, and
// showing it completes at once.
package com.garlevel.adssdk.videoads;

import android.app.Activity;

/**
 * Plain stand-in. Usable before init: until then no video is available, and pause and resume do
 * nothing at any time.
 */
public class RewardedVideoAd {
	private static RewardedVideoAd instance;
	private RewardedVideoAdListener listener;
	private boolean initialised = false;

	public static RewardedVideoAd getInstance() {
		if (instance == null) {
			instance = new RewardedVideoAd();
		}
		return instance;
	}

	public void setListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void init(Activity activity) {
		initialised = true;
		if (listener != null) {
			listener.adAvailable();
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	public boolean isRewardedVideoAdAvailable() {
		return initialised;
	}

	/**
	 * The video "plays" at once: the listener is rewarded, or told nothing came before init.
	 */
	public void showRewardedAd() {
		if (listener == null) {
			return;
		}
		if (initialised) {
			listener.rewardCoins();
		} else {
			listener.nothingRetured();
		}
	}
}
