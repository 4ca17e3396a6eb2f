package com.obnovex.adsdk;

/** Stand-in for the ad SDK's listener of an ad view's status. */
interface AdStatusListener {
	void onAdResumeRequesting();
}
