// Stand-in for the ad waterfall (the interstitial networks behind AppOnAds): it loads and shows nothing.
package com.garlevel.adssdk.adsai;

import android.app.Activity;

import com.garlevel.adssdk.AppOnAds;

import java.util.Locale;

/**
 * Plain stand-in: no network is asked, so the waterfall never has an ad.
 */
public class AdsAI {
	private WaterfallGenerator waterfallGenerator = new WaterfallGenerator();

	public AdsAI(Activity activity, AppOnAds owner) {
	}

	public WaterfallGenerator getWaterfallGenerator() {
		return waterfallGenerator;
	}

	public void showAd() {
	}

	public void loadWaterfallAD() {
	}

	public static class WaterfallGenerator {

		/**
		 * The device's country code, for analytics.
		 */
		public String getLocalGeoShortcode() {
			return Locale.getDefault().getCountry();
		}
	}
}
