package com.obnovex.adsdk;

/** Stand-in for the ad SDK's fetch thread: has the handler's web view load the ad url. */
class AdFetchThread extends Thread {
	private final AdMessageHandler handler;
	private final String url;

	AdFetchThread(AdMessageHandler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				handler.webView.loadUrl(url);
			}
		});
	}
}
