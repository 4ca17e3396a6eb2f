/*
 * Stores the app-list JSON as one string under a single key in the private "crossmarketing"
 * preferences. It can tell whether that string is there, read it back, and parse it into MyAppInfo
 * objects.
 */
package com.zenrano.crossmarketing.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrano.crossmarketing.info.MyAppInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Keeps the app list fetched from the server and reads it back. */
public class DataProcessComplete {
	private static final String KEY = "appinfos";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("crossmarketing", Context.MODE_PRIVATE);
	}

	public static void writeAppinfoJSONs(Context context, String json) {
		// commit saves to disk before returning.
		prefs(context).edit().putString(KEY, json).commit();
	}

	/** Whether a list has been kept. */
	public static boolean readUpdateState(Context context) {
		return prefs(context).contains(KEY);
	}

	public static String readAppinfoJSONs(Context context) {
		// Null when nothing has been written yet.
		return prefs(context).getString(KEY, null);
	}

	public static ArrayList<MyAppInfo> JSONtoAppInfoList(String json) throws JSONException {
		// Expects a top-level array; an object missing any of the five keys, or a version that
		// isn't a number, throws JSONException and no list is returned.
		JSONArray array = new JSONArray(json);
		ArrayList<MyAppInfo> list = new ArrayList<MyAppInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			MyAppInfo info = new MyAppInfo();
			info.app_id = o.getString("app_id");
			info.app_name = o.getString("app_name");
			// The server's key is "package", stored in packageName.
			info.packageName = o.getString("package");
			info.version = o.getInt("version");
			info.download_url = o.getString("download_url");
			list.add(info);
		}
		return list;
	}
}
