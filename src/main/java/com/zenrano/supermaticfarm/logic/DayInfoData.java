/*
 * Holder for one day's statistics, with helpers that format them for display: the correct rate as
 * a rounded percentage and the use time as hh:mm:ss.
 */
package com.zenrano.supermaticfarm.logic;

public class DayInfoData {
	public int day;
	public long time;// 使用时间  以毫秒为单位
	public int targetCount;// 当日目标数
	public int totalCount;// 完成题数
	public int correctCount; // 正确题数
	
	/**
	 * For example, 7 correct of 9 gives about 0.778 and "78%". With totalCount 0, the float
	 * division yields NaN, which Math.round turns into 0, giving "0%".
	 */
	public String getRate100Str(){
		float rate = (float) correctCount / totalCount;
		int rate100 = Math.round (100 * rate);
		return String.valueOf(rate100) + "%";
	}
	
	public String getDayStr(){
		return String.valueOf(day) ;
	}
	
	/**
	 * For example, 3725000 ms is 3725 s, 62 min and 1 h, shown as 01:02:05; each part is padded to
	 * two digits when below 10.
	 */
	public String getShowTime(){

		long secode = time / 1000;

		long minute = secode / 60;
		long hour = minute / 60;

		long showsecode = secode %  60  ;
		long showminute = minute % 60  ;
		long showhour = hour %  60  ;
		String result = "";
		
		if (showhour < 10){
			result += "0" + showhour;
		} else{result += showhour;}
		
		result += ":";
		
		if (showminute < 10){
			result += "0" + showminute ;
		} else{result += showminute;}
		
		result += ":";
		
		if (showsecode < 10){
			result += "0" + showsecode;
		} else{result += showsecode;}
				
		return result ;
	}
	
}
