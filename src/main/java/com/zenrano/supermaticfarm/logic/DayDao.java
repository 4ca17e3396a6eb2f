/*
 * Data access for the per-day statistics table and the global target count, through the shared
 * MathDB helper. Days are passed as yyyyMMdd integers and concatenated into SQL for most updates.
 * The update methods only modify existing rows, so a day's row must exist before they change
 * anything. MathService checks with hasDayData or searchDayInfo and inserts a row first.
 */
package com.zenrano.supermaticfarm.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenrano.supermaticfarm.db.MathDB;

import java.util.ArrayList;
import java.util.List;

public class DayDao {

	private MathDB openHelper;
	private static MathService mDBService;

	public DayDao(Context context) {
		if (openHelper == null) {
			openHelper = MathDB.getInstance(context);
		}

	}

	/**
	 * Inserts a new day row; usetime takes its column default of 0. The day is the primary key, so
	 * inserting a day that already exists is rejected rather than added as a duplicate.
	 */
	public void insertDayInfor(int day, int targetcount, int finish_count,
			int correct_count) {

		ContentValues values = new ContentValues();
		values.put("day", day);
		values.put("target_count", targetcount);
		values.put("finish_count", finish_count);
		values.put("correct_count", correct_count);
		openHelper.getWritableDatabase().insert(MathDB.TABLE_DAY_DATA, null,
				values);

	}

	public void updateDayTarget(int day, int targetcount) {

		ContentValues values = new ContentValues();
		values.put("target_count", targetcount);
		openHelper.getWritableDatabase().update(MathDB.TABLE_DAY_DATA, values,
				"day=" + day, null);
	}

	/**
	 * Records one submitted answer during a session: finish_count always rises by one, and
	 * correct_count only when the answer was right. For example, 3 finished and 2 correct become 4
	 * and 3 after a correct answer, or 4 and 2 after a wrong one.
	 */
	public void updateDayByNewResult(int day, boolean iserror) {
		// 执行途中的一题结果统计
		// 更新finish_count 当日提交的题目数
		String sql = " update " + MathDB.TABLE_DAY_DATA
				+ " set finish_count = finish_count + 1";

		if (!iserror) {
			sql += "    ,correct_count = correct_count + 1";
		}

		sql += "   where day=" + day;

		openHelper.getWritableDatabase().execSQL(sql);

	}

	/**
	 * Overwrites, rather than adds to, the day's counts with the totals from a finished session.
	 */
	public void updateDayResult(int day, int totalCount, int correctCount) {

		// 执行结束的统计
		String sql = " update " + MathDB.TABLE_DAY_DATA
				+ " set finish_count = " + totalCount + "    ,correct_count = "
				+ correctCount + "   where day=" + day;
		openHelper.getWritableDatabase().execSQL(sql);
	}

	/**
	 * Adds time in milliseconds to the day's running total, so repeated calls accumulate.
	 */
	public void addUseTime(int day, long time) {

		// 更新usetime 使用时间
		String sql = " update " + MathDB.TABLE_DAY_DATA
				+ " set usetime = usetime + " + time + "   where day=" + day;
		openHelper.getWritableDatabase().execSQL(sql);
	}

	public boolean hasDayData(int day) {
		// 查询当日的纪录是否存在
		String sql = " select day from " + MathDB.TABLE_DAY_DATA
				+ " where day = " + day;
		Cursor cursor = openHelper.getReadableDatabase().rawQuery(sql, null);
		// The day exists if the query returns at least one row.
		boolean exists = cursor.moveToNext();
		cursor.close();
		return exists;
	}

	/**
	 * Reads the targetcount value from t_global as an int (seeded as 20); returns 0 if that row is
	 * missing.
	 */
	public int searchTargetCount() {
		// 因为 系统设置的目标题目个数会存在变更所以需要提前查询一下, 页面会填充一次
		// 查询全局表 => 对应name是targetcout. 根据name查询table:global
		Cursor cursor = openHelper.getReadableDatabase().query(
				MathDB.TABLE_GLOBAL, new String[] { "value" },
				"name=?", new String[] { "targetcount" }, null, null, null);
		// 返回
		int count = 0;
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;

	}

	/**
	 * Lists days up to and including the given day that have at least one finished question,
	 * newest first; days with finish_count 0 are left out.
	 */
	public List<DayInfoData> searchDayInfoList(int day) {

		Cursor cursor = openHelper
				.getReadableDatabase()
				.query(MathDB.TABLE_DAY_DATA,
						new String[] { "day, usetime, target_count, finish_count, correct_count" },
						"finish_count >0 and day <= " + day,
						null,
						null,
						null,
						"day " + "desc");
		List<DayInfoData> resultList = new ArrayList<DayInfoData>();
		while (cursor.moveToNext()) {
			DayInfoData mDayInfoData = new DayInfoData();
			resultList.add(mDayInfoData);
			mDayInfoData.day = cursor.getInt(0);
			mDayInfoData.time = cursor.getLong(1);
			mDayInfoData.targetCount = cursor.getInt(2);
			mDayInfoData.totalCount = cursor.getInt(3);
			mDayInfoData.correctCount = cursor.getInt(4);
		}
		cursor.close();
		return resultList;

	}

	public DayInfoData searchDayInfo(int day) {

		Cursor cursor = openHelper.getReadableDatabase().query(
				MathDB.TABLE_DAY_DATA,
				new String[] { "day, usetime, target_count, finish_count, correct_count" },
				"day=?", new String[] { String.valueOf(day) }, null, null, null);

		// Stays null when the day has no row, so callers can decide to insert one.
		DayInfoData mDay = null;
		if (cursor.moveToNext()) {
			mDay = new DayInfoData();
			mDay.day = day;
			mDay.time = cursor.getInt(1);
			mDay.targetCount = cursor.getInt(2);
			mDay.totalCount = cursor.getInt(3);
			mDay.correctCount = cursor.getInt(4);
		}
		cursor.close();
		return mDay;
	}

	/**
	 * Changes only the global target used for new day rows; MathService updates the current day's
	 * row separately.
	 */
	public void updateTargetCount(int count) {

		ContentValues values = new ContentValues();
		values.put("value", count);
		openHelper.getWritableDatabase().update(MathDB.TABLE_GLOBAL, values,
				"name=?", new String[] { "targetcount" });
	}
}
