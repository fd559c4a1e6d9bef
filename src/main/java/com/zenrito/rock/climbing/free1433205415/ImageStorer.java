/*
 * Downloads an image URL on a background thread into a file in the public Pictures directory and
 * registers that file with the media scanner. It then posts a toast back to the main looper
 * telling the user whether the save worked. store is the only entry point; download turns any
 * IOException or non-200 reply into false instead of throwing.
 */
package com.zenrito.rock.climbing.free1433205415;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Saves an image of the site to the device's Pictures folder.
public class ImageStorer {

	private final Context context;

	public ImageStorer(Context context) {
		this.context = context;
	}

	/**
	 * Downloads the image off the UI thread, then tells the user whether it was saved.
	 *
	 * @param imageUrl image to store
	 */
	public void store(final String imageUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean saved = download(imageUrl);
				// A Toast must be shown from the main thread, so the result is handed over through
				// a Handler on the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, saved ? R.string.imageSaved : R.string.imageNotSaved,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}

	private boolean download(String imageUrl) {
		try {
			URL url = new URL(imageUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				dir.mkdirs();
				File file = new File(dir, url.getPath().substring(url.getPath().lastIndexOf('/') + 1));

				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int read;
					// read returns -1 at the end of the stream, which ends the loop.
					while ((read = in.read(buffer)) > 0) {
						out.write(buffer, 0, read);
					}
				} finally {
					out.close();
					in.close();
				}
				MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, null, null);
				return true;
			} finally {
				// Runs on every path, including the early return for a non-200 code.
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.d("App", "Image not saved: " + imageUrl, e);
			return false;
		}
	}
}
