/*
 * SQLite helper for the app's four tables, shared as a single lazily created instance. Creating
 * and upgrading both go through createTables, which drops each table before recreating it. After
 * an upgrade, the tables are therefore empty except for the seed rows.
 */
package com.zenrano.supermaticfarm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MathDB extends SQLiteOpenHelper {

	public static final String COLUME_GLOBAL_NAME = "name";
	public static final String COLUME_GLOBAL_NAME_VALUE_TARGETCOUNT = "targetcount";

	public static final String TABLE_INFO = "t_info";
	public static final String TABLE_GLOBAL = "t_global";
	public static final String TABLE_DAY_DATA = "t_day_data";
	public static final String TABLE_RECORD = "t_record";

	private static final String DBNAME = "zenrano_drawingvehicle.db";
	private static final int VERSION = 1;

	public static MathDB mMathDB = null;

	private MathDB(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	/**
	 * Creates the helper on the first call and returns that same instance afterwards; the context
	 * of the first caller is the one kept.
	 */
	public static MathDB getInstance(Context context) {
		if (mMathDB == null) {
			mMathDB = new MathDB(context);
		}
		return mMathDB;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade reuses onCreate, so every table is dropped and rebuilt and stored progress is
		// discarded.
		onCreate(db);
	}

	private void createTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFO);
		// t_info holds one profile row, seeded just below with zero in every column. InfoDao
		// updates it without a where clause and relies on it being the only row.
		db.execSQL("create table if not exists " + TABLE_INFO + "(id "
				+ " INTEGER primary key autoincrement,sex text,curgrade text,setgrade text,"

				+ "lastfinishday int,runningcount int,totaldaycount int)");
		// 性别 0 男 1 女, 当前等级, 自己设置的等级,最后更新时间 连续做题天数,累计做题天数
		db.execSQL("insert into " + TABLE_INFO
				+ " values('0','0','0', '0','0', '0', '0')");

		
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_GLOBAL);
		// t_global is a name/value store keyed by name; the targetcount entry is seeded with 20 as
		// the daily question target.
		db.execSQL("create table if not exists "
				+ TABLE_GLOBAL
				+ "("
				+ COLUME_GLOBAL_NAME
				+ "  text primary key,"
				+ "value text)");
		db.execSQL("insert into " + TABLE_GLOBAL
				+ " values('targetcount','20')");

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAY_DATA);
		// One row per day, keyed by the day as a yyyyMMdd number, with accumulated use time in
		// milliseconds and the day's target, finished and correct counts.
		db.execSQL("create table if not exists "
				+ TABLE_DAY_DATA
				+ "(day "
				+ " text primary key,usetime int default 0,target_count integer,finish_count integer,correct_Count integer)");

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORD);
		// Per-question records, one per day and question index, storing the subject, up to three
		// answers and a hint flag.
		db.execSQL("create table if not exists "
				+ TABLE_RECORD
				+ "(day "
				+ "text,subindex INTEGER,create_time integer,subject text,answer1 text,answer2 text,"
				+ "answer3 text,hintflg integer,"
				+ "primary  key(day,subindex))");

	}
}
