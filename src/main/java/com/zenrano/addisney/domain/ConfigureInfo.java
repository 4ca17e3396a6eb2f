/*
 * Serializable value holder with five String fields, each read and written through its own getter
 * and setter, plus a toString that prints every field by name.
 */
package com.zenrano.addisney.domain;

import java.io.Serializable;

public class ConfigureInfo implements Serializable{

	/**
	 * An explicit id keeps serialized instances readable after the class is rebuilt, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = -1638501470428897324L;
	private String id;
	private String should_login;
	private String page_id;
	private String ad_image;
	private String ad_link;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShould_login() {
		return should_login;
	}

	public void setShould_login(String should_login) {
		this.should_login = should_login;
	}

	public String getPage_id() {
		return page_id;
	}

	public void setPage_id(String page_id) {
		this.page_id = page_id;
	}

	public String getAd_image() {
		return ad_image;
	}

	public void setAd_image(String ad_image) {
		this.ad_image = ad_image;
	}

	public String getAd_link() {
		return ad_link;
	}

	public void setAd_link(String ad_link) {
		this.ad_link = ad_link;
	}

	/**
	 * Static accessor for the serialization id, not a property of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Unset fields print as the text null, e.g. ConfigureInfo [id=null, ...] for a fresh
		// instance.
		return "ConfigureInfo [id=" + id + ", should_login=" + should_login + ", page_id=" + page_id + ", ad_image="
				+ ad_image + ", ad_link=" + ad_link + "]";
	}
	
}
