// Stand-in for the MoPub SDK (an ad service, not rebuilt here), under the obfuscated names
// that the app calls: e() load, f() load again, g() is ready, i() show, n() destroy.
// A load is filled at once with a blank ad, with no network traffic; a show tells the
// listener that the ad was shown, then dismissed. Each load and show is logged.
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {

	public interface InterstitialAdListener {
		// loaded
		void a(MoPubInterstitial ad);

		// shown
		void b(MoPubInterstitial ad);

		// clicked
		void c(MoPubInterstitial ad);

		// dismissed
		void d(MoPubInterstitial ad);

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

	public void e() {
		Log.d("MoPub", "interstitial load " + adUnitId + " keywords " + keywords);
		ready = true;
		if (listener != null) {
			listener.a(this);
		}
	}

	public void f() {
		e();
	}

	public boolean g() {
		return ready;
	}

	public void i() {
		if (!ready) {
			return;
		}
		ready = false;
		Log.d("MoPub", "interstitial show " + adUnitId);
		if (listener != null) {
			listener.b(this);
			listener.d(this);
		}
	}

	public void n() {
		listener = null;
		ready = false;
	}
}
