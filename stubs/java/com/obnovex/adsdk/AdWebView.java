package com.obnovex.adsdk;

import android.content.Context;
import android.webkit.WebView;

import java.util.Timer;

/** Stand-in for the ad SDK's web view that shows an ad: only the state AdMessageHandler uses. */
class AdWebView extends WebView {
	static boolean isLoading;
	Timer timer;
	int requestCount;
	AdAudioRecorder recorder;
	AdMessageHandler messageHandler = new AdMessageHandler(this);
	long audioPollInterval = 100;
	long restoreStartTime;
	AdInfo adInfo = new AdInfo();

	AdWebView(Context context) {
		super(context);
	}

	/** A loaded ad starts the request count afresh. */
	static void onLoadFinished(AdWebView webView) {
		webView.requestCount = 0;
	}
}
