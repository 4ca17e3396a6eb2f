package com.obnovex.adsdk;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for the ad SDK's banner view: holds the status listener; the banner is 320x50 dp. */
class ZKMMAdView extends RelativeLayout {
	private static int bannerWidth;
	private static int bannerHeight;
	private final AdStatusListener statusListener;

	ZKMMAdView(Context context, AdStatusListener statusListener) {
		super(context);
		this.statusListener = statusListener;
		float density = context.getResources().getDisplayMetrics().density;
		bannerWidth = (int) (320 * density);
		bannerHeight = (int) (50 * density);
	}

	static int getBannerWidth() {
		return bannerWidth;
	}

	static int getBannerHeight() {
		return bannerHeight;
	}

	AdStatusListener getStatusListener() {
		return statusListener;
	}
}
