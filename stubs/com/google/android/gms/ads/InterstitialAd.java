package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for a Google Mobile Ads interstitial: loadAd marks it loaded (nothing is fetched)
 * and show marks it shown.
 */
public class InterstitialAd {

	private String adUnitId;
	private boolean loaded;
	private boolean shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = adUnitId != null;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shown = true;
	}

	public boolean isShown() {
		return shown;
	}
}
