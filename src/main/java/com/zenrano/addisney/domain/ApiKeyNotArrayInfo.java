package com.zenrano.addisney.domain;

/** The API key answer whose userauth is a plain value. */
public class ApiKeyNotArrayInfo extends ApiKeyAllStringInfo {

	private Object results;
	private String userauth;

	public Object getResults() {
		return results;
	}

	public String getUserauth() {
		return userauth;
	}
}
