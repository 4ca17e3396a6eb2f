/*
 * Plain holder filled from the single t_info profile row, with lastfinishday as a yyyyMMdd number.
 */
package com.zenrano.supermaticfarm.logic;

public class BaseInfoData {
	public int id;
	public int sex;
	public int curgrade;
	public int setgrade;
	public int recommendedgrade;

	public int runningDayCount;// 连续做题天数
	public int totalDayCount;// 累计做题天数
	public int lastfinishday;// 最后做题日期
}
