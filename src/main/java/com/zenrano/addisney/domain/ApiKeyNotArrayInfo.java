package com.zenrano.addisney.domain;

/** The API key answer whose userauth is a plain value. */
public class ApiKeyNotArrayInfo {

	private String act;
	private String count;
	private String haveAchievement;
	private Object results;
	private String userauth;

	public String getAct() {
		return act;
	}

	public String getCount() {
		return count;
	}

	public String getHaveAchievement() {
		return haveAchievement;
	}

	public Object getResults() {
		return results;
	}

	public String getUserauth() {
		return userauth;
	}
}
