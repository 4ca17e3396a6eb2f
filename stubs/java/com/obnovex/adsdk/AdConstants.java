package com.obnovex.adsdk;

/** Stand-in for the ad SDK's constants: the type and source of a banner restore report. */
class AdConstants {
	static final int REPORT_TYPE = 3;
	static final int REPORT_SOURCE = 1;
}
