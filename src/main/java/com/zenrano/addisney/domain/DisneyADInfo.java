package com.zenrano.addisney.domain;

/** The ad config answer: {"result":{...}}. */
public class DisneyADInfo {

	/**
	 * Null when the answer has no result field.
	 */
	private DisneyADSInfo result;

	public DisneyADSInfo getResult() {
		return result;
	}
}
