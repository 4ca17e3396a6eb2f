package com.zenrano.addisney.domain;

/** The API key answer when all its values are plain strings. */
public class ApiKeyAllStringInfo {

	private String act;
	private String count;
	private String haveAchievement;

	public String getAct() {
		return act;
	}

	public String getCount() {
		return count;
	}

	public String getHaveAchievement() {
		return haveAchievement;
	}
}
