package com.zenrano.addisney.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The API key request: dataAdapter gets [the answer read into the class that fits, its cookies
 * as name to value, Boolean userauth is an object, Boolean all values are plain strings], or an
 * empty list when the request or the reading failed.
 */
public abstract class StringArrayAsyncTaskFirstForSDK extends StringArrayAsyncTask {
	private Class<?> notArrayClass;
	private Class<?> allStringClass;

	public StringArrayAsyncTaskFirstForSDK(Context context, Class<?> clazz,
			Class<?> notArrayClass, Class<?> allStringClass) {
		// No cookie is sent with this request. Its cookies are gathered from the answer instead.
		super(context, clazz, null);
		this.notArrayClass = notArrayClass;
		this.allStringClass = allStringClass;
	}

	@Override
	protected List<Object> doInBackground(ArrayList<HashMap<String, String>>... params) {
		List<Object> list = new ArrayList<Object>();
		try {
			HttpURLConnection conn = post(params[0], null);
			// A body that isn't a JSON object throws and gives the empty list.
			JsonObject json = JsonParser.parseString(read(conn)).getAsJsonObject();
			boolean userauthObject = json.has("userauth") && json.get("userauth").isJsonObject();
			boolean allString = true;
			// Any object, array, number, boolean or null value makes allString false. An empty
			// object counts as all strings.
			for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
				if (!entry.getValue().isJsonPrimitive()
						|| !entry.getValue().getAsJsonPrimitive().isString()) {
					allString = false;
				}
			}
			HashMap<String, String> cookies = new HashMap<String, String>();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
					for (String cookie : header.getValue()) {
						// Keeps only name=value before the first ';', so "sid=ab; Path=/" gives
						// sid -> ab. A cookie without '=' throws and empties the list.
						String pair = cookie.split(";")[0];
						int eq = pair.indexOf('=');
						// A repeated cookie name keeps the last value.
						cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
					}
				}
			}
			list.add(new Gson().fromJson(json,
					allString ? allStringClass : userauthObject ? clazz : notArrayClass));
			list.add(cookies);
			list.add(userauthObject);
			list.add(allString);
		} catch (Exception e) {
			// Drops items already added, so callers get all four items or none.
			list.clear();
		}
		return list;
	}
}
