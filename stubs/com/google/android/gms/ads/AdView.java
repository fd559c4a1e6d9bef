// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner that
// fills at once with a blank grey ad, with no network traffic, and logs each call.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	/**
	 * This ignores the size, unlike the SDK's AdView, which requires the size to be set before
	 * loadAd.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.d("AdMob", "banner load " + adUnitId + (request.test ? " test" : ""));
		setBackgroundColor(0xFFB0BEC5);
	}

	public void destroy() {
		Log.d("AdMob", "banner destroy " + adUnitId);
	}
}
