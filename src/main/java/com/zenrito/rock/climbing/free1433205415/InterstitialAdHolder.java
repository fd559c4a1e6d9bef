/*
 * Wraps one AdMob interstitial together with flags shared with the caller. load creates the ad
 * only once, attaches a new listener each time and requests a fresh ad; release detaches the
 * listener and drops the ad. If showWhenLoaded is set, the ad is shown as soon as it arrives. If
 * the activity's exitPending is set, either a failed load or a closed ad leads to the activity's
 * exit dialog.
 */
package com.zenrito.rock.climbing.free1433205415;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// One AdMob interstitial for a placement (exit or normal).
public class InterstitialAdHolder {

	public InterstitialAd interstitialAd;
	public boolean adRequested = false;
	public boolean showWhenLoaded = false;
	public boolean pendingShow = false;

	/**
	 * Requests an ad, creating the interstitial for the unit id when there is none.
	 *
	 * @param activity Activity told when the exit ad is done
	 * @param unitId AdMob unit id
	 * @param testMode Ask for a test ad
	 * @param testDevice Ask for a test ad on this device
	 */
	public void load(final MainActivity activity, String unitId, boolean testMode, boolean testDevice) {
		// The unit id is applied only when the ad is created. A later call with a different unitId
		// keeps the first id until release clears the ad.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(activity);
			interstitialAd.setAdUnitId(unitId);
		}

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (showWhenLoaded) {
					// Cleared before showing, so a later load does not show its ad on its own.
					showWhenLoaded = false;
					interstitialAd.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Fall back to the exit dialog
				if (activity.exitPending) {
					activity.showExitDialog();
				}
			}

			@Override
			public void onAdClosed() {
				if (activity.exitPending) {
					activity.showExitDialog();
				}
			}
		});

		AdRequest.Builder builder = new AdRequest.Builder();
		// Both flags lead to the same emulator test-device request.
		if (testMode || testDevice) {
			builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		}
		adRequested = true;
		interstitialAd.loadAd(builder.build());
	}

	/**
	 * Drops the listener and the ad.
	 */
	public void release() {
		// After this, the next load builds a new interstitial with whatever unit id it is given.
		if (interstitialAd != null) {
			interstitialAd.setAdListener(null);
			interstitialAd = null;
		}
	}
}
