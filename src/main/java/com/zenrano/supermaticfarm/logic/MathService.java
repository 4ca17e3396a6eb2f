/*
 * Business layer that combines DayDao and InfoDao around the current local day, computed as a
 * yyyyMMdd integer. It keeps today's day row and the profile's completion streak consistent. Reads
 * create today's row when it is needed. updateResult records a finished session and advances the
 * total and consecutive day counts when the daily target is met.
 */
package com.zenrano.supermaticfarm.logic;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MathService {
	private DayDao mDayDao;

	private InfoDao mInfoDao;

	public MathService(Context context) {
		mDayDao = new DayDao(context);
		mInfoDao = new InfoDao(context);
	}

	/**
	 * Formats the current local date as yyyyMMdd and parses it to an int, so later days compare as
	 * larger numbers.
	 */
	public static int curDay() {
		Calendar curtime = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String daystr = sdf.format(curtime.getTime());
		int curday = Integer.parseInt(daystr);
		return curday;
	}
	
	/**
	 * Same format for the day before, with Calendar handling month and year rollover.
	 */
	public static int preDay() {
		Calendar curtime = Calendar.getInstance();
		curtime.add(Calendar.DATE, -1);  
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String daystr = sdf.format(curtime.getTime());
		int curday = Integer.parseInt(daystr);
		return curday;
	}

	/**
	 * Saves the new global target and applies it to today as well, inserting today's row with zero
	 * counts if none exists yet.
	 */
	public void updateTargetCount(Context context, int count) {
		int curday = curDay();

		mDayDao.updateTargetCount(count);

		if (!mDayDao.hasDayData(curday)) {
			mDayDao.insertDayInfor(curday, count, 0, 0);
		} else {
			mDayDao.updateDayTarget(curday, count);
		}

	}

	public void updateBaseInfo(int sex, int curgrade, int setgrade) {

		mInfoDao.updateInfo(sex, curgrade, setgrade);

	}

	/**
	 * The returned streak is adjusted in memory only. Unless the last finish day is today or
	 * yesterday, the streak has lapsed and is reported as 0. The stored value stays as it is until
	 * updateResult writes a new one.
	 */
	public BaseInfoData searchBaseInfo() {
		
		BaseInfoData baseInfo = mInfoDao.searchInfo();
		int preday = preDay();
		int curday = curDay(); 
		if (preday == baseInfo.lastfinishday || curday == baseInfo.lastfinishday){
		} else{
			baseInfo.runningDayCount = 0;
		}
		return baseInfo;
	}

	public int searchTargetCount() {

		return mDayDao.searchTargetCount();

	}

	/**
	 * Only isError and the current day are used; today's row must already exist for the increment
	 * to apply.
	 */
	public void updateSubjectResult(boolean isError, String subject,
			String answer, int answertimes) {

		int curday = curDay();
		mDayDao.updateDayByNewResult(curday, isError);
	}

	/**
	 * Records a finished session for today. The day row is inserted first if absent, because the
	 * final updateDayResult only updates existing rows.
	 */
	public void updateResult(int curgrade, int totalCount, int correctCount) {

		int curday = curDay();
		int targetCount = mDayDao.searchTargetCount();
		if (!mDayDao.hasDayData(curday)) {
			// 今日首次做题,插入完整数据
			mDayDao.insertDayInfor(curday, targetCount, totalCount, correctCount);
		}
		// 修改当日成绩

		// 查询当日是否已完成过 并且昨日是否完成
		if (targetCount == totalCount){
			// Reached only when the session count equals the target exactly; searchBaseInfo has
			// already zeroed a lapsed streak.
			BaseInfoData baseInfo =searchBaseInfo();
			int totalDayCount = baseInfo.totalDayCount;
			int runningDayCount = baseInfo.runningDayCount;
			
			// The total grows once per day, so finishing again later the same day leaves it
			// unchanged.
			if (curday != baseInfo.lastfinishday ){
				totalDayCount += 1;	
			}
			 
			int preday = preDay();
//				当日是第一次完成  且 是昨日连续做题 或者是第一次做题
			if (preday == baseInfo.lastfinishday ||  baseInfo.lastfinishday == 0){
				// Covers a finish after yesterday's finish, or the first finish ever
				// (lastfinishday 0, streak reported as 0). For example, a streak of 3 from
				// yesterday becomes 4, and a first finish gives 1.
				runningDayCount += 1;
				
			} else{
//					因为晚上可以多次做题  所以 有可能出现一次昨天 然后是今日多次做题, 
				if (curday != baseInfo.lastfinishday){
					// A gap of more than one day restarts the streak at 1; a repeat finish today
					// keeps it as it is.
					runningDayCount = 1;
				}
				
			}
			mInfoDao.updateFinishResult(curday, totalDayCount, runningDayCount);
		}
		// Counts and grade are written whether or not the target was met.
		mDayDao.updateDayResult(curday, totalCount, correctCount);
		mInfoDao.updateCurGrade(curgrade);
	}

	public void addUseTime(long time) {

		// 当日使用时间累计
		int curday = curDay(); 
		mDayDao.addUseTime(curday, time);
	}

	public List<DayInfoData> searchDayInfoList() {
 
		int curday = curDay();
		 
		return mDayDao.searchDayInfoList(curday);

 
	}

	/**
	 * 查找当日做题信息
	 */
	public DayInfoData searchCurDayInfo() {
		// Inserts today's row with the current global target and zero counts if it is absent. The
		// returned object then has only targetCount set, with day and the other fields left at 0.
		int curday = curDay();
		DayInfoData mDay = mDayDao.searchDayInfo(curday);
		if (mDay == null) {
			// 获取目标值
			int targetCount = searchTargetCount();
			// 初始化一条数据
			mDayDao.insertDayInfor(curday, targetCount, 0, 0);
			mDay = new DayInfoData();
			mDay.targetCount = targetCount;
		}
		return mDay;
	}
}
