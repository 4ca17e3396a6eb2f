package com.zenrano.addisney.domain;

/** The userauth object of an API key answer; BaseAppActivity keeps its toString. */
public class UserAuthInfo {

	private String user_id;
	private String token;

	@Override
	public String toString() {
		// Each field prints as null when the answer lacked it.
		return "UserAuthInfo [user_id=" + user_id + ", token=" + token + "]";
	}
}
