/*
 * Returns the screen's larger pixel side, so the result is the same in portrait and landscape.
 */
package com.zenrano.crossmarketing.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class CrossMarketingUtils {
	/** The screen's larger side in pixels. */
	public static int maxPix(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels);
	}
}
