package com.zenrano.addisney.domain;

/** The API key answer when all its values are plain strings. */
public class ApiKeyAllStringInfo {

	/**
	 * Filled by Gson from the answer's count field. Null when the field is absent.
	 */
	private String count;

	public String getCount() {
		return count;
	}
}
