package com.obnovex.adsdk;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the ad SDK's full-screen ad displayer: one dialog, dismissed on request. */
class AdDisplayer extends Dialog {
	private static AdDisplayer instance;

	private AdDisplayer(Context context) {
		super(context);
	}

	static AdDisplayer getInstance(Context context) {
		if (instance == null) {
			instance = new AdDisplayer(context);
		}
		return instance;
	}

	void dismissDisplayer() {
		dismiss();
	}
}
