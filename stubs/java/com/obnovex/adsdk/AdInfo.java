package com.obnovex.adsdk;

/** Stand-in for the ad SDK's description of the ad shown: its id and key, and a pending restore. */
class AdInfo {
	int adId;
	String adKey;
	boolean restorePending;
}
