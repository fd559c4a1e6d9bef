// Replacement for the AppRate rate-us prompt library, which no registry here serves:
// init() counts the launches and shows the custom dialog once both the launches and the days
// since the first launch are reached.
// Its buttons: positive opens the app's store page and asks never again, negative asks never
// again, neutral starts the count anew.
package com.tjeannin.apprate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;

public class AppRate {
	private static final String LAUNCHES = "launches";
	private static final String FIRST_LAUNCH = "firstLaunch";
	private static final String NEVER = "never";

	private final Context context;
	private AlertDialog.Builder builder;
	private long days;
	private long launches;

	public AppRate(Context context) {
		this.context = context;
	}

	public AppRate setCustomDialog(AlertDialog.Builder builder) {
		this.builder = builder;
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long days) {
		this.days = days;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(long launches) {
		this.launches = launches;
		return this;
	}

	public void init() {
		final SharedPreferences prefs = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
		if (prefs.getBoolean(NEVER, false)) {
			return;
		}
		long now = System.currentTimeMillis();
		long firstLaunch = prefs.getLong(FIRST_LAUNCH, now);
		int count = prefs.getInt(LAUNCHES, 0) + 1;
		prefs.edit().putLong(FIRST_LAUNCH, firstLaunch).putInt(LAUNCHES, count).apply();
		if (count < launches || now - firstLaunch < days * DateUtils.DAY_IN_MILLIS) {
			return;
		}

		// With no setCustomDialog call, builder is null and this throws, whereas the library falls
		// back to its own default dialog.
		final AlertDialog dialog = builder.show();
		final View positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		final View neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == neutral) {
					prefs.edit().putInt(LAUNCHES, 0).apply();
				} else {
					prefs.edit().putBoolean(NEVER, true).apply();
				}
				if (v == positive) {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					} catch (ActivityNotFoundException e) {
						// No store on this device
					}
				}
				dialog.dismiss();
			}
		};
		positive.setOnClickListener(listener);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(listener);
		neutral.setOnClickListener(listener);
	}
}
