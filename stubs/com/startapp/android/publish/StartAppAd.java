// Stand-in for the StartApp SDK (an ad service, not rebuilt here). Once init() has run, the
// SDK holds an interstitial ready, as the real one fetches its own; a show of it is logged,
// with no network traffic.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	static String appId;

	public StartAppAd(Context context) {
	}

	public static void init(Context context, String devId, String appId) {
		Log.d("StartApp", "init " + devId + " " + appId);
		StartAppAd.appId = appId;
	}

	public void loadAd() {
		Log.d("StartApp", "interstitial load " + appId);
	}

	public void showAd() {
		if (appId == null) {
			return;
		}
		Log.d("StartApp", "interstitial show " + appId);
	}

	public void onResume() {
	}
}
