/*
 * Holds the four fields of one reported event; SdkUtils.eventAction copies each into the posted
 * form, and StringArrayAsyncTask.post leaves the null ones out of the body.
 */
package com.zenrano.addisney.domain;

/** An event reported to the ad server by SdkUtils.eventAction. */
public class ClientInfo {

	private String type;
	private String label;
	private String ad_id;
	private String skip_id;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getSkip_id() {
		return skip_id;
	}

	public void setSkip_id(String skip_id) {
		this.skip_id = skip_id;
	}
}
