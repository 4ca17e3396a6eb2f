package com.zenrano.addisney.domain;

/** The API key answer whose userauth is an object. */
public class ApiKeyInfo extends ApiKeyAllStringInfo {

	private Object results;
	private UserAuthInfo userauth;

	public Object getResults() {
		return results;
	}

	public UserAuthInfo getUserauth() {
		return userauth;
	}
}
