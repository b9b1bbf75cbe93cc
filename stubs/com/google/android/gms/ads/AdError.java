// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdError); the stand-in never fails, so none is made.
package com.google.android.gms.ads;

public class AdError {
}
