/*
 * Answers package questions through the PackageManager: this app's name, which listed packages are
 * installed, launching one, and this app's version code.
 */
package com.zenrano.crossmarketing.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.zenrano.crossmarketing.info.MyAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class PackageUtils {
	public static String topPackageName(Context context) {
		return context.getPackageName();
	}

	/** Index -> package for each of the given packages that is installed. */
	public static HashMap<Integer, String> getAllPackageInfo(Context context, String[] packages) {
		HashSet<String> installed = new HashSet<String>();
		// Collecting the installed names into a set first makes each lookup below constant time,
		// instead of a scan of the installed list per package.
		for (PackageInfo pi : context.getPackageManager().getInstalledPackages(0)) {
			installed.add(pi.packageName);
		}
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		for (int i = 0; i < packages.length; i++) {
			// Keys keep the array index, so {"a","b","c"} with only c installed gives {2="c"}.
			if (installed.contains(packages[i])) {
				map.put(i, packages[i]);
			}
		}
		return map;
	}

	/** Index -> package for each app of the list that is installed. */
	public static HashMap<Integer, String> getAllPackageInfo(Context context, ArrayList<MyAppInfo> apps) {
		// Packages are taken in list order, so the indices match positions in apps.
		String[] packages = new String[apps.size()];
		for (int i = 0; i < packages.length; i++) {
			packages[i] = apps.get(i).packageName;
		}
		return getAllPackageInfo(context, packages);
	}

	public static void openAppByPackage(String packageName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package that is not installed or has no launcher entry gives null, and then nothing
		// opens.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public static int getVersionCode(Context context) throws NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}
}
