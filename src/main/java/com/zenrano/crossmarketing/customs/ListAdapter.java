package com.zenrano.crossmarketing.customs;

import android.content.Context;

import com.zenrano.crossmarketing.R;
import com.zenrano.crossmarketing.info.MyAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** The adapter for the list kept from the server; its apps carry no icon, so each shows ic. */
public class ListAdapter extends ImageAdapter {
	public ListAdapter(Context context, ArrayList<MyAppInfo> apps, HashMap<Integer, String> installedMap) {
		// One ic entry per app, so indexes line up with apps and installedMap.
		super(context, icons(apps.size()), installedMap);
	}

	private static Integer[] icons(int count) {
		Integer[] icons = new Integer[count];
		Arrays.fill(icons, R.drawable.ic);
		return icons;
	}
}
