/*
 * Data access for the single profile row in t_info: reads it into a BaseInfoData and updates sex,
 * grades and completion streak fields. Every update uses no where clause, so it changes all rows
 * of the table, which MathDB seeds with one row.
 */
package com.zenrano.supermaticfarm.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenrano.supermaticfarm.db.MathDB;

public class InfoDao {

	private MathDB openHelper;
	 

	public InfoDao(Context context) {
		if (openHelper == null) {
			openHelper = MathDB.getInstance(context);
		}

	} 

	public void updateCount(){
		
	}
	
	/**
	 * Writes the streak bookkeeping computed by MathService.updateResult: the day of the last
	 * completed target, the total completed days and the consecutive-day count.
	 */
	public void updateFinishResult(int lastfinishday , int  totaldaycount,  int runningcount){
		String sql = " update " + MathDB.TABLE_INFO
				+ " set lastfinishday = "+lastfinishday+"    ,"
				+ "runningCount = "+runningcount+"    ,"
				+ "totaldaycount = "+totaldaycount;
		openHelper.getWritableDatabase().execSQL(sql);
		
	}
	
	public void updateInfo(int sex , int curgrade,  int setgrade){
		
		ContentValues values = new ContentValues();
		values.put("sex", sex);
		values.put("curgrade" , curgrade) ;
		// A setgrade of -1 leaves the stored set grade untouched, while sex and current grade are
		// still written.
		if(setgrade != -1){
			values.put("setgrade" , setgrade) ;
		}
		openHelper.getWritableDatabase().update(MathDB.TABLE_INFO, values,
				null, null);
		
	}

	public void updateCurGrade(int curgrade ){

		
		ContentValues values = new ContentValues();
		
		values.put("curgrade" , curgrade) ;
		
		openHelper.getWritableDatabase().update(MathDB.TABLE_INFO, values,
				null, null);
		
	}
	
	/**
	 * Reads only the first row, looking columns up by name. If the table is empty, the returned
	 * object keeps every field at 0 instead of being null.
	 */
	public BaseInfoData searchInfo() {
		 
		Cursor cursor = openHelper.getReadableDatabase().rawQuery(
				"select * from " + MathDB.TABLE_INFO, null);
		
		BaseInfoData minfo = new BaseInfoData();
		 
		if (cursor.moveToNext()) {
			minfo.id = cursor.getInt(cursor.getColumnIndex("id"));
			minfo.sex = cursor.getInt(cursor.getColumnIndex("sex"));
			minfo.curgrade = cursor.getInt(cursor.getColumnIndex("curgrade"));
			minfo.setgrade = cursor.getInt(cursor.getColumnIndex("setgrade"));
			minfo.lastfinishday = cursor.getInt(cursor.getColumnIndex("lastfinishday"));
			minfo.totalDayCount = cursor.getInt(cursor.getColumnIndex("totaldaycount"));
			minfo.runningDayCount =cursor.getInt(cursor.getColumnIndex("runningcount"));
		}
		cursor.close();
		return minfo;
	}
}
