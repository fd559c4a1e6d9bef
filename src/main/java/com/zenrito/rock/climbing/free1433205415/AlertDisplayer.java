/*
 * Builds and shows a titled alert whose single OK button, having a null listener, only dismisses
 * it.
 */
package com.zenrito.rock.climbing.free1433205415;

import android.app.AlertDialog;
import android.content.Context;

// Shows a message to the user.
public class AlertDisplayer {

	public static void showAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
