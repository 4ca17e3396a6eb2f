/*
 * Fetches the app list for an app id with a GET, and checks whether the device has a connected
 * network.
 */
package com.zenrano.crossmarketing.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final String APP_LIST_URL = "http://api.kidsapps.example/applist/";

	/** The maker's app list (JSON) for the given app id, or null when it can't be had. */
	public static String getContent(String appId, Context context) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(APP_LIST_URL + appId).openConnection();
			try {
				// Any status other than 200 yields null, just like a network failure, so callers
				// can't tell the two apart.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
				return out.toString("UTF-8");
			} finally {
				// Runs on both the null and the success returns, releasing the connection either
				// way.
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean hasInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which is reported as no internet.
		return info != null && info.isConnected();
	}
}
