package com.zenrano.crossmarketing.info;

/** One app of the maker's list, as the app-list server gives it. */
public class MyAppInfo {
	public String app_id;
	public String app_name;
	/**
	 * Filled from the list's "package" field.
	 */
	public String packageName;
	public int version;
	public String download_url;
}
