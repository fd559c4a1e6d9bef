// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an interstitial
// that is filled at once with a blank ad, with no network traffic; a show tells the listener
// that the ad was closed. Each load and show is logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d("AdMob", "interstitial load " + adUnitId + (request.test ? " test" : ""));
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.d("AdMob", "interstitial show " + adUnitId);
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
