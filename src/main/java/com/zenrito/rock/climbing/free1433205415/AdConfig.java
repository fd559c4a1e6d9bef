/*
 * Holds the ad unit ids for AdMob, MoPub and StartApp and the network chosen for each placement.
 * load must run first to fill every field; after that, setNetworkId overwrites single ids and
 * updateNetwork decides which network name to keep. All fields are public and mutable, so callers
 * read and change them directly rather than through accessors.
 */
package com.zenrito.rock.climbing.free1433205415;

import android.content.Context;

// Ad settings: unit ids and the networks used for each placement, read from res/values.
public class AdConfig {

	public String admobBannerUnitId;
	public String admobInterstitialUnitId;
	public String admobExitUnitId;
	public String mopubBannerUnitId;
	public String mopubInterstitialUnitId;
	public String mopubExitUnitId;
	public String startAppDevId;
	public String startAppAppId;

	public String startupNetwork;
	public String defaultBannerNetwork;
	public String defaultInterstitialNetwork;
	public String defaultExitNetwork;

	public int adsDelayMillis;

	/**
	 * Loads each setting from the string resource of the same name.
	 */
	public void load(Context context) {
		admobBannerUnitId = context.getString(R.string.admobBannerUnitId);
		admobInterstitialUnitId = context.getString(R.string.admobInterstitialUnitId);
		admobExitUnitId = context.getString(R.string.admobExitUnitId);
		mopubBannerUnitId = context.getString(R.string.mopubBannerUnitId);
		mopubInterstitialUnitId = context.getString(R.string.mopubInterstitialUnitId);
		mopubExitUnitId = context.getString(R.string.mopubExitUnitId);
		startAppDevId = context.getString(R.string.startAppDevId);
		startAppAppId = context.getString(R.string.startAppAppId);

		startupNetwork = context.getString(R.string.startupNetwork);
		defaultBannerNetwork = context.getString(R.string.defaultBannerNetwork);
		defaultInterstitialNetwork = context.getString(R.string.defaultInterstitialNetwork);
		defaultExitNetwork = context.getString(R.string.defaultExitNetwork);

		// Throws NumberFormatException if the resource is not a plain decimal integer, and it does
		// so after every other field has already been set.
		adsDelayMillis = Integer.parseInt(context.getString(R.string.adsDelayMillis));
	}

	/**
	 * Gives the network to store for a placement: the new one, or the current one when none is given.
	 *
	 * @param network New network name
	 * @param placement Placement code, as setNetworkId takes it
	 * @param current Network used now
	 */
	public String updateNetwork(String network, int placement, String current) {
		// An empty name keeps the current network. For example, ("", 1, "admob") gives "admob" and
		// ("mopub", 1, "admob") gives "mopub". A null network throws NullPointerException here.
		if (network.length() == 0) {
			return current;
		}
		return network;
	}

	/**
	 * Sets the unit id of a network for a placement.
	 *
	 * @param name Network name
	 * @param id Unit id
	 * @param placement 0 banner, 1 interstitial, 2 exit
	 */
	public void setNetworkId(String name, String id, int placement) {
		// Names are compared case-sensitively. An unknown name, or a placement outside 0 to 2,
		// changes nothing.
		if (name.equals("admob")) {
			if (placement == 0) {
				admobBannerUnitId = id;
			}
			else if (placement == 1) {
				admobInterstitialUnitId = id;
			}
			else if (placement == 2) {
				admobExitUnitId = id;
			}
		}
		else if (name.equals("mopub")) {
			if (placement == 0) {
				mopubBannerUnitId = id;
			}
			else if (placement == 1) {
				mopubInterstitialUnitId = id;
			}
			else if (placement == 2) {
				mopubExitUnitId = id;
			}
		}
		else if (name.equals("startapp")) {
			// StartApp has one id for every placement, so the placement is not checked, and
			// startAppDevId is never changed here.
			startAppAppId = id;
		}
	}
}
