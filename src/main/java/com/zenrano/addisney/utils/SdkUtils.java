/*
 * Builds the two-map parameter list that StringArrayAsyncTask expects and fires the request
 * without using its answer.
 */
package com.zenrano.addisney.utils;

import android.content.Context;

import com.zenrano.addisney.BaseAppActivity;
import com.zenrano.addisney.R;
import com.zenrano.addisney.domain.ClientInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdkUtils {
	/** Reports the event, with the app id, to the ad server in the background. */
	public static void eventAction(Context context, ClientInfo clientInfo) {
		// Index 0 must hold the url and index 1 the form fields, because post reads them by
		// position.
		ArrayList<HashMap<String, String>> param = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> urlConfig = new HashMap<String, String>();
		// The event url is the host string resource followed by the Event resource.
		urlConfig.put("url", context.getString(R.string.host).concat(
				context.getString(R.string.Event)));
		HashMap<String, String> pageConfig = new HashMap<String, String>();
		pageConfig.put("app_id", BaseAppActivity.getAppID());
		pageConfig.put("type", clientInfo.getType());
		pageConfig.put("label", clientInfo.getLabel());
		pageConfig.put("ad_id", clientInfo.getAd_id());
		pageConfig.put("skip_id", clientInfo.getSkip_id());
		param.add(urlConfig);
		param.add(pageConfig);
		// The empty dataAdapter drops the answer; with Object.class Gson still parses the body,
		// and a failure only yields a null entry.
		new StringArrayAsyncTask(context, Object.class, BaseAppActivity.cookieString) {
			@Override
			public void dataAdapter(List<Object> list) {
			}
		}.execute(new ArrayList[] { param });
	}
}
