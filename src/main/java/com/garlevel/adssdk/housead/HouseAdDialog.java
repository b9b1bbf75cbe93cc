// Stand-in for the house-ad service behind AppOnAds: no house ad is ever loaded.
package com.garlevel.adssdk.housead;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain stand-in: an empty dialog whose house ad never loads, so AppOnAds never shows it.
 */
public class HouseAdDialog extends Dialog {
	private HouseAd houseAd = new HouseAd();

	public HouseAdDialog(Context context) {
		super(context);
	}

	public HouseAd getHouseAd() {
		return houseAd;
	}

	public static class HouseAd {

		public int getStartFrom() {
			return 0;
		}

		public boolean isAdLoaded() {
			return false;
		}

		public boolean isShowOneTime() {
			return false;
		}

		public boolean isAdOver() {
			return true;
		}

		public boolean isAlternate() {
			return false;
		}

		public void houseAdShown() {
		}

		/**
		 * Runs on a Timer thread; there is nothing to load.
		 */
		public void loadAd() {
		}
	}
}
