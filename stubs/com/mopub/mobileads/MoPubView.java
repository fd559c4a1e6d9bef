// Stand-in for the MoPub SDK (an ad service, not rebuilt here): a banner view, inflated from
// res/layout/mopub.xml. A load fills it at once with a blank ad, with no network traffic, and is
// logged.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
	private String adUnitId;
	private String keywords = "";

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd() {
		Log.d("MoPub", "banner load " + adUnitId + " keywords " + keywords);
		setBackgroundColor(0xFFFFCC80);
	}

	/**
	 * Only logs, unlike the SDK's destroy, which frees the banner; loadAd still works after it
	 * here.
	 */
	public void destroy() {
		Log.d("MoPub", "banner destroy " + adUnitId);
	}

	public void forceRefresh() {
		loadAd();
	}
}
