package com.zenrano.addisney.domain;

/** The API key answer whose userauth is an object. */
public class ApiKeyInfo {

	private String act;
	private String count;
	private String haveAchievement;
	private Object results;
	private UserAuthInfo userauth;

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

	public UserAuthInfo getUserauth() {
		return userauth;
	}
}
