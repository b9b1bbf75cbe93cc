// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError); the stand-in never fails, so none is made.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

	public String getMessage() {
		return "";
	}
}
