// Stand-in for the MoPub SDK (an ad service, not rebuilt here): an interstitial.
// A load is filled at once with a blank ad, with no network traffic; a show tells the
// listener that the ad was shown, then dismissed. Each load and show is logged.
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial ad);

		void onInterstitialShown(MoPubInterstitial ad);

		void onInterstitialClicked(MoPubInterstitial ad);

		void onInterstitialDismissed(MoPubInterstitial ad);

		void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode);
	}

	private final String adUnitId;
	private String keywords = "";
	private InterstitialAdListener listener;
	private boolean ready = false;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		Log.d("MoPub", "interstitial load " + adUnitId + " keywords " + keywords);
		ready = true;
		if (listener != null) {
			// The listener runs before load() returns, while the SDK calls it later, once the ad
			// network replies.
			listener.onInterstitialLoaded(this);
		}
	}

	public void forceRefresh() {
		load();
	}

	public boolean isReady() {
		return ready;
	}

	public boolean show() {
		if (!ready) {
			return false;
		}
		ready = false;
		Log.d("MoPub", "interstitial show " + adUnitId);
		if (listener != null) {
			listener.onInterstitialShown(this);
			listener.onInterstitialDismissed(this);
		}
		return true;
	}

	public void destroy() {
		listener = null;
		ready = false;
	}
}
