package com.zenrano.addisney.domain;

/** The ad config: ids, video, button images and the period (unix seconds) the ad runs in. */
public class DisneyADSInfo {

	private String ad_id;
	private String skip_id;
	private String video;
	private String more_m;
	private String more_x;
	/**
	 * The period is kept as the strings the server sends and must be parsed before comparing.
	 */
	private String period_from;
	private String period_to;

	public String getAd_id() {
		return ad_id;
	}

	public String getSkip_id() {
		return skip_id;
	}

	public String getVideo() {
		return video;
	}

	public String getMore_m() {
		return more_m;
	}

	public String getMore_x() {
		return more_x;
	}

	public String getPeriod_from() {
		return period_from;
	}

	public String getPeriod_to() {
		return period_to;
	}
}
