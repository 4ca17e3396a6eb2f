/*
 * Checks MathService's bookkeeping of a day's answers and of the finish record (last finish day,
 * total days, running streak), each test starting after the static database handle is cleared and
 * with today's row made.
 */
package com.zenrano.supermaticfarm.logic;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenrano.supermaticfarm.db.MathDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MathServiceTest {
	private MathService service;
	private InfoDao infoDao;

	@Before
	public void setUp() {
		MathDB.mMathDB = null;
		Context ctx = RuntimeEnvironment.getApplication();
		service = new MathService(ctx);
		infoDao = new InfoDao(ctx);
		service.searchCurDayInfo(); // today's row, as the game screen makes it
	}

	/**
	 * Reads the stored record directly, not the adjusted view searchBaseInfo gives.
	 */
	private void assertInfo(int lastfinishday, int total, int running) {
		BaseInfoData info = infoDao.searchInfo();
		assertEquals(lastfinishday, info.lastfinishday);
		assertEquals(total, info.totalDayCount);
		assertEquals(running, info.runningDayCount);
	}

	@Test
	public void firstFinishCountsOnceADay() {
		// The first argument is the grade, and 20 answers meet the day's target of 20, so the
		// first call records a finish; the second call on the same day adds no day but stores 20
		// correct.
		service.updateResult(1, 20, 18);
		assertInfo(MathService.curDay(), 1, 1);
		service.updateResult(1, 20, 20);
		assertInfo(MathService.curDay(), 1, 1);
		assertEquals(20, service.searchCurDayInfo().correctCount);
	}

	@Test
	public void firstFinishWithoutTodaysRowCounts() {
		// With today's row deleted a finish still counts, and the row comes back with its 18
		// correct.
		MathDB.mMathDB.getWritableDatabase().delete(MathDB.TABLE_DAY_DATA, null, null);
		service.updateResult(1, 20, 18);
		assertInfo(MathService.curDay(), 1, 1);
		assertEquals(18, service.searchCurDayInfo().correctCount);
	}

	@Test
	public void eachAnswerCountsOnceAndOnlyRightOnesAsCorrect() {
		service.updateSubjectResult(false, "1+1", "2", 1);
		service.updateSubjectResult(true, "1+2", "4", 1);
		DayInfoData day = service.searchCurDayInfo();
		assertEquals(2, day.totalCount);
		assertEquals(1, day.correctCount);
	}

	@Test
	public void streakGrowsAfterYesterdayAndRestartsAfterGap() {
		infoDao.updateFinishResult(MathService.preDay(), 5, 3);
		service.updateResult(1, 20, 18);
		// Yesterday's record of 5 days and a streak of 3 grows to 6 and 4; after a finish day long
		// past, the total still grows to 6 but the streak restarts at 1.
		assertInfo(MathService.curDay(), 6, 4);

		infoDao.updateFinishResult(20000101, 5, 3);
		service.updateResult(1, 20, 18);
		assertInfo(MathService.curDay(), 6, 1);
	}

	@Test
	public void shortOfTargetStoresTotalsOnly() {
		MathDB.mMathDB.getWritableDatabase().delete(MathDB.TABLE_DAY_DATA, null, null);
		service.updateResult(2, 10, 9); // no row yet: inserted
		service.updateResult(2, 12, 10); // row: updated
		DayInfoData day = service.searchCurDayInfo();
		assertEquals(20, day.targetCount);
		assertEquals(12, day.totalCount);
		assertEquals(10, day.correctCount);
		// 10 and 12 answers fall short of the target of 20, so the finish record stays all zeros
		// while grade 2 is still saved.
		assertInfo(0, 0, 0);
		assertEquals(2, service.searchBaseInfo().curgrade);
	}

	@Test
	public void searchBaseInfoShowsBrokenStreakAsZero() {
		infoDao.updateFinishResult(MathService.preDay(), 5, 3);
		assertEquals(3, service.searchBaseInfo().runningDayCount);
		infoDao.updateFinishResult(20000101, 5, 3);
		assertEquals(0, service.searchBaseInfo().runningDayCount);
		// searchBaseInfo shows the broken streak as 0, yet the stored row still holds 3.
		assertEquals(3, infoDao.searchInfo().runningDayCount);
	}

	@Test
	public void dayInfoTimeAndRateText() {
		DayInfoData day = new DayInfoData();
		day.time = 3723000;
		day.totalCount = 20;
		day.correctCount = 17;
		// 3723000 ms is 1 h 2 min 3 s, and 17 of 20 right is 85%.
		assertEquals("01:02:03", day.getShowTime());
		assertEquals("85%", day.getRate100Str());
	}
}
