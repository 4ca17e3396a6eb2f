/*
 * Holds no state; its constructor accepts a Context and ignores it.
 */
package com.zenrano.supermaticfarm.util;

import android.content.Context;

public class DensityUtil {

	public DensityUtil(Context context) {
	}
}
