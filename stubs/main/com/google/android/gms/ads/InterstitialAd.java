// Stand-in for the Google Mobile Ads interstitial, which is not on Maven Central: only the
// members AndroidLauncher calls. loadAd makes an ad ready, show uses it up and logs it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// Ready at once, unlike the real ad, which loads asynchronously.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Log.d("InterstitialAd", "show " + adUnitId);
		}
	}
}
