/*
 * Reads this package's first install time from the PackageManager as a decimal string of epoch
 * milliseconds. The tests expect this value as the install parameter of the site URL.
 */
package com.zenrito.rock.climbing.free1433205415;

import android.content.Context;
import android.content.pm.PackageManager;

// Tells the site when the app was installed.
public class InstallTracker {

	/**
	 * @return the first install time of the app on this device in milliseconds, or "" where unknown
	 */
	public String getInstallInfo(Context context) {
		try {
			return String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).firstInstallTime);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
