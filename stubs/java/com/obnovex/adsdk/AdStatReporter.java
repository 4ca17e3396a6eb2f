package com.obnovex.adsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's statistics reporter: keeps each report (key, value) in a list. */
class AdStatReporter {
	static final List<String[]> reports = new ArrayList<String[]>();

	static void report(String key, String value, Context context) {
		reports.add(new String[] { key, value });
	}
}
