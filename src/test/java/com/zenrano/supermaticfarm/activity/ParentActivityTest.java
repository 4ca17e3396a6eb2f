/*
 * Opens ParentActivity under Robolectric on rows seeded through DayDao, InfoDao and MathService
 * before open(), so the screen reads them as it starts, and checks both tabs: the report tab's
 * table and chart, and the task tab's stored settings, which closing or going back writes back.
 * MainFlowTest.settle() runs after setup and after each saving action, before any assert reads
 * what those loads and saves produce.
 */
package com.zenrano.supermaticfarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenrano.supermaticfarm.R;
import com.zenrano.supermaticfarm.app.SuperMaticFarmApplication;
import com.zenrano.supermaticfarm.db.MathDB;
import com.zenrano.supermaticfarm.logic.BaseInfoData;
import com.zenrano.supermaticfarm.logic.DayDao;
import com.zenrano.supermaticfarm.logic.InfoDao;
import com.zenrano.supermaticfarm.logic.MathService;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class ParentActivityTest {
	private Context ctx;

	@Before
	public void setUp() {
		// Clears the static database handle so this test does not reuse the one an earlier test
		// opened.
		MathDB.mMathDB = null;
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the activity's whole start-up with setup() and then settles, so its views already hold
	 * the stored values when a test looks at them.
	 */
	private static ParentActivity open() throws Exception {
		ParentActivity a = Robolectric.buildActivity(ParentActivity.class).setup().get();
		MainFlowTest.settle();
		return a;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void reportListsFinishedDaysNewestFirstWithRewardAndChart() throws Exception {
		DayDao dao = new DayDao(ctx);
		// Seeded as date, target, total and correct, as the asserts bear out; this day has no
		// answers and gets no row, so the table holds only the header and the two days below.
		dao.insertDayInfor(20240104, 20, 0, 0);
		dao.insertDayInfor(20240105, 20, 20, 15);
		dao.addUseTime(20240105, 3723000);
		dao.insertDayInfor(20240106, 30, 10, 10);
		ParentActivity a = open();
		a.findViewById(R.id.btn_rpt).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_rpt).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.layout_task).getVisibility());

		TableLayout table = (TableLayout) a.findViewById(R.id.table_rpt);
		assertEquals(3, table.getChildCount()); // header, then the two finished days
		// Newest first, so 20240106 leads; its 10 answers are short of its target of 30, so there
		// is no reward image, and 10 of 10 right gives 100%.
		TableRow notReached = (TableRow) table.getChildAt(1);
		assertEquals("20240106", text(notReached, R.id.column_date));
		assertEquals("10", text(notReached, R.id.column_count));
		assertEquals("00:00:00", text(notReached, R.id.column_time));
		assertEquals("100%", text(notReached, R.id.column_rate));
		assertNull(((ImageView) notReached.findViewById(R.id.column_praise)).getDrawable());
		// 20 answers reach the target of 20, so the reward image is set; 15 of 20 right gives 75%,
		// and the 3723000 ms of use show as 1 h 2 min 3 s, 01:02:03.
		TableRow reached = (TableRow) table.getChildAt(2);
		assertEquals("20240105", text(reached, R.id.column_date));
		assertEquals("20", text(reached, R.id.column_count));
		assertEquals("01:02:03", text(reached, R.id.column_time));
		assertEquals("75%", text(reached, R.id.column_rate));
		assertEquals(R.drawable.scorer_reward, shadowOf(((ImageView) reached
				.findViewById(R.id.column_praise)).getDrawable()).getCreatedFromResId());

		LinearLayout chartLayout = (LinearLayout) a.findViewById(R.id.chartLayout);
		assertEquals(1, chartLayout.getChildCount());
		View chart = chartLayout.getChildAt(0);
		assertTrue(chart instanceof GraphicalView);
		// A real size and a draw make the chart's drawing code run; this part passes as long as it
		// does not throw.
		chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 400, 300);
		chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void closedBeforeTheDayListArrives() throws Exception {
		new DayDao(ctx).insertDayInfor(20240105, 20, 20, 15);
		// Only create() is run here, not the full setup() that open() uses.
		ActivityController<ParentActivity> c = Robolectric.buildActivity(ParentActivity.class).create();
		c.destroy(); // before the loads post their results back
		MainFlowTest.settle();
		assertTrue(c.get().isDestroyed());
	}

	@Test
	public void taskTabShowsStoredSettingsAndCloseSavesThem() throws Exception {
		MathService service = new MathService(ctx);
		// Stored before opening: target 130, sex 1 shown as the girl button, grade 2 shown as the
		// grade-2 button and hint, and a streak of 3 of 5 days that ended yesterday, so it is
		// shown unbroken.
		service.updateTargetCount(ctx, 130);
		service.updateBaseInfo(1, 2, 2);
		new InfoDao(ctx).updateFinishResult(MathService.preDay(), 5, 3);
		ParentActivity a = open();
		assertEquals(View.GONE, a.findViewById(R.id.layout_rpt).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_task).getVisibility());
		SeekBar bar = (SeekBar) a.findViewById(R.id.count_seekbar);
		assertEquals(130, bar.getProgress());
		assertEquals("130", text(a.getWindow().getDecorView(), R.id.count_result));
		assertEquals(R.id.slt_sex_girl, ((RadioGroup) a.findViewById(R.id.slt_sex)).getCheckedRadioButtonId());
		assertEquals(R.id.slt_grade_2, ((RadioGroup) a.findViewById(R.id.slt_grade)).getCheckedRadioButtonId());
		assertEquals(R.drawable.pa_tip_level2,
				shadowOf(a.findViewById(R.id.hinttext).getBackground()).getCreatedFromResId());
		assertEquals("3", text(a.getWindow().getDecorView(), R.id.runningCount));
		assertEquals("5", text(a.getWindow().getDecorView(), R.id.totalCount));

		// Cleared first, so the last assert proves that closing with a new grade sets it.
		SuperMaticFarmApplication.getInstance().isNeedUpdateGrade = false;
		a.findViewById(R.id.slt_sex_boy).performClick();
		a.findViewById(R.id.slt_grade_3).performClick();
		bar.setProgress(200);
		a.findViewById(R.id.btn_close).performClick();
		MainFlowTest.settle();
		assertTrue(a.isFinishing());
		assertEquals(200, service.searchTargetCount());
		BaseInfoData info = service.searchBaseInfo();
		// The boy button saves sex 0; the chosen grade 3 goes to setgrade while curgrade keeps 2.
		assertEquals(0, info.sex);
		assertEquals(3, info.setgrade);
		assertEquals(2, info.curgrade);
		assertTrue(SuperMaticFarmApplication.getInstance().isNeedUpdateGrade);
	}

	@Test
	public void backSavesAndAnUnchangedGradeRaisesNoFlag() throws Exception {
		ParentActivity a = open();
		// Cleared first and no grade is clicked, so its staying false shows that saving an
		// unchanged grade leaves it alone.
		SuperMaticFarmApplication.getInstance().isNeedUpdateGrade = false;
		((SeekBar) a.findViewById(R.id.count_seekbar)).setProgress(50);
		a.onBackPressed();
		MainFlowTest.settle();
		assertTrue(a.isFinishing());
		assertEquals(50, new MathService(ctx).searchTargetCount());
		assertFalse(SuperMaticFarmApplication.getInstance().isNeedUpdateGrade);
	}

	@Test
	public void sliderSnapsToTensWithin20To500() throws Exception {
		ParentActivity a = open();
		SeekBar bar = (SeekBar) a.findViewById(R.id.count_seekbar);
		TextView label = (TextView) a.findViewById(R.id.count_result);
		// Each case is the progress set, the progress read back and the label: 7 is raised to the
		// lowest, 20; 134 and 135 stay as set but the label rounds to the nearest ten, 130 and
		// 140; 515 is capped at 500.
		int[][] cases = { { 7, 20, 20 }, { 134, 134, 130 }, { 135, 135, 140 }, { 515, 500, 500 } };
		for (int[] c : cases) {
			bar.setProgress(c[0]);
			assertEquals(c[1], bar.getProgress());
			assertEquals(String.valueOf(c[2]), label.getText().toString());
		}
	}

	@Test
	public void streakAndTotalFollowTheLastFinishDay() throws Exception {
		InfoDao infoDao = new InfoDao(ctx);
		// Each case is the last finish day, the streak shown and the total shown, over a stored 7
		// total and 4 running: finishing today shows one less of each, 3 and 6, while a day long
		// past shows the streak as 0 and the total as the stored 7.
		int[][] cases = { { MathService.curDay(), 3, 6 }, { 20200101, 0, 7 } };
		for (int[] c : cases) {
			infoDao.updateFinishResult(c[0], 7, 4);
			// A new activity is opened in each pass, so it reads the row just written over the
			// previous case.
			View root = open().getWindow().getDecorView();
			assertEquals(String.valueOf(c[1]), text(root, R.id.runningCount));
			assertEquals(String.valueOf(c[2]), text(root, R.id.totalCount));
		}
	}
}
