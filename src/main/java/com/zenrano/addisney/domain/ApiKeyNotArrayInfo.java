package com.zenrano.addisney.domain;

/** The API key answer whose userauth is a plain value. */
public class ApiKeyNotArrayInfo extends ApiKeyAllStringInfo {

	/**
	 * Chosen when userauth is absent or not an object and some value isn't a string.
	 */
	private String userauth;

	public String getUserauth() {
		return userauth;
	}
}
