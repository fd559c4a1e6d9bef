// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an ad request,
// plain or marked as a test request.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	final boolean test;

	private AdRequest(boolean test) {
		this.test = test;
	}

	public static final class Builder {
		private boolean test = false;

		public Builder addTestDevice(String deviceId) {
			test = true;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(test);
		}
	}
}
