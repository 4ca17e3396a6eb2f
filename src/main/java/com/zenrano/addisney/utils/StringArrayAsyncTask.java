/*
 * Posts url-encoded form fields over HttpURLConnection on a background thread and reads the whole
 * body as UTF-8. Gson then maps that body to the class given at construction, and onPostExecute
 * hands the one-element list to dataAdapter on the main thread. StringArrayAsyncTaskFirstForSDK
 * reuses the static post and read helpers, and LoadImageUtils reuses copy.
 */
package com.zenrano.addisney.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Run with [ {"url": ..}, {form fields} ]: posts the fields to the url and hands dataAdapter a
 * list holding the JSON answer read into the class, or holding null when that failed.
 */
public abstract class StringArrayAsyncTask extends
		AsyncTask<ArrayList<HashMap<String, String>>, Void, List<Object>> {
	protected Class<?> clazz;
	/**
	 * Sent as the Cookie header when not null; with null, no Cookie header is sent.
	 */
	private String cookie;

	public StringArrayAsyncTask(Context context, Class<?> clazz, String cookie) {
		this.clazz = clazz;
		this.cookie = cookie;
	}

	@Override
	protected List<Object> doInBackground(ArrayList<HashMap<String, String>>... params) {
		// Any failure ends in the catch: the network, an error status, or JSON that doesn't fit
		// clazz. So the list always has exactly one entry.
		List<Object> list = new ArrayList<Object>();
		try {
			list.add(new Gson().fromJson(read(post(params[0], cookie)), clazz));
		} catch (Exception e) {
			list.add(null);
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<Object> result) {
		dataAdapter(result);
	}

	public abstract void dataAdapter(List<Object> list);

	/** Posts the url-encoded fields of param.get(1) to param.get(0)'s url. */
	static HttpURLConnection post(ArrayList<HashMap<String, String>> param, String cookie)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(param.get(0).get("url"))
				.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		StringBuilder form = new StringBuilder();
		// Fields with null values are skipped and the rest are joined with '&', so {type=open,
		// label=null} gives "type=open"; field order follows the HashMap, not insertion.
		for (Map.Entry<String, String> field : param.get(1).entrySet()) {
			if (field.getValue() != null) {
				form.append(form.length() > 0 ? "&" : "")
						.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
		}
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		// Closing the stream ends the body; the answer itself is only read afterwards, by read().
		out.close();
		return conn;
	}

	/** The answer's body; throws when the answer is an error. */
	static String read(HttpURLConnection conn) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		copy(conn.getInputStream(), body);
		return body.toString("UTF-8");
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		// Stops at the end of the stream; in is closed here, while out is left to the caller.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
	}
}
