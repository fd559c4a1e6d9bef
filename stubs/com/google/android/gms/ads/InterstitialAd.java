// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an interstitial
// that is filled at once with a blank ad, with no network traffic; a show tells the listener
// that the ad was closed. Each load and show is logged. As in the SDK, a load or show off
// the main thread throws.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Looper;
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

	/**
	 * Unlike the SDK, which throws IllegalStateException when loadAd runs before an ad unit id is
	 * set, this stub loads with a null id.
	 */
	public void loadAd(AdRequest request) {
		onMainThread();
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
		onMainThread();
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.d("AdMob", "interstitial show " + adUnitId);
		if (listener != null) {
			listener.onAdClosed();
		}
	}

	private static void onMainThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("Interstitial called off the main thread");
		}
	}
}
