/*
 * Starts MainActivity under Robolectric and lets queued main-thread work run. It then prints the
 * title, the last URL of both web views, the visibility of the three frames and of mainView's
 * children, the latest alert dialog and all captured log lines. Finally it draws the decor view
 * into a PNG. It asserts nothing, so it passes whatever the screen shows.
 */
package com.zenrito.rock.climbing.free1433205415;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// The app's start here: Robolectric plays the phone. Run with `mvn -q test -Dtest=LaunchApp`;
// it prints what the screen shows and saves it to target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Advances the fake clock so that delayed runnables, such as the default ads that the
		// tests see after two seconds, run before the state is printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

		System.out.println("Title: " + activity.getTitle());
		for (int id : new int[] { R.id.fbwebView, R.id.loadingWebview }) {
			WebView web = activity.findViewById(id);
			System.out.println(activity.getResources().getResourceEntryName(id) + ": "
					+ shadowOf(web).getLastLoadedUrl());
		}
		for (int id : new int[] { R.id.frameLayoutLoading, R.id.frameLayout1, R.id.frameLayoutExit }) {
			System.out.println(activity.getResources().getResourceEntryName(id) + " shown: "
					+ (activity.findViewById(id).getVisibility() == View.VISIBLE));
		}
		ViewGroup main = activity.findViewById(R.id.mainView);
		for (int i = 0; i < main.getChildCount(); i++) {
			View child = main.getChildAt(i);
			System.out.println("mainView child: " + child.getClass().getName()
					+ (child.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		}
		// Null when no dialog has been shown since the test began.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println("Log " + item.tag + ": " + item.msg);
		}

		// Drawing produces real pixels only because the class runs in the NATIVE graphics mode.
		View screen = activity.getWindow().getDecorView();
		// createBitmap throws if the decor view has not been laid out to a non-zero size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the test must run from the project
		// root, where Maven creates target.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
