/*
 * Fetches an APK on a plain thread into the app's external files directory as id.apk, reporting
 * progress to the caller's handler. Once the download is done, it posts an install intent on that
 * handler's thread. Holding the application context keeps the download from holding an activity.
 */
package com.zenrano.crossmarketing.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads an app's APK and offers it for install. */
public class AutoUpdate {
	private final Context mContext;

	private AutoUpdate(Context context) {
		mContext = context.getApplicationContext();
	}

	public static AutoUpdate initAu(Context context) {
		return new AutoUpdate(context);
	}

	/**
	 * Downloads in the background; the handler gets what 0 with the percent in arg1 as it goes,
	 * 1 when done, 2 on failure.
	 */
	public void downloadTheFile(final String url, final Handler handler, final String id) {
		new Thread() {
			@Override
			public void run() {
				final File file = new File(mContext.getExternalFilesDir(null), id + ".apk");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Any status other than 200, redirects included, counts as a failure and sends
					// what 2.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
					long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long done = 0;
					int n, sent = -1;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						done += n;
						// With no known length (-1) the progress stays 0; with 2,000,000 bytes in
						// total and 500,000 done it is 25.
						int percent = total > 0 ? (int) (done * 100 / total) : 0;
						// Only changed percents are sent, so the handler gets one message per
						// percent step, not one per read.
						if (percent != sent) {
							sent = percent;
							handler.obtainMessage(0, percent, 0).sendToTarget();
						}
					}
					out.close();
					in.close();
					conn.disconnect();
				} catch (IOException e) {
					handler.sendEmptyMessage(2);
					// Returning here skips both the done message and the install.
					return;
				}
				handler.sendEmptyMessage(1);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						// NEW_TASK is needed because the activity is started from the application
						// context, not from an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				});
			}
		}.start();
	}
}
