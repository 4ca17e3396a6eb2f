package com.zenrano.addisney.domain;

/** The API key answer whose userauth is an object. */
public class ApiKeyInfo extends ApiKeyAllStringInfo {

	/**
	 * Used only when userauth in the answer is a JSON object.
	 */
	private UserAuthInfo userauth;

	public UserAuthInfo getUserauth() {
		return userauth;
	}
}
