/*
 * Parent-facing screen where a radio group switches between a report pane and a task pane. The
 * report pane lists each loaded day in a table and charts up to ten correct-answer percentages.
 * The task pane uses a seek bar to set the daily exercise target and radio groups to pick sex and
 * grade. onCreate builds the views, then starts two asynchronous loads whose callbacks post UI
 * work back through mHandler: loadDayData fills mDataList, the table and the chart, and
 * loadSetData fills mInfo and pre-selects the controls, whose listeners copy the choices into mSex
 * and mGrade. close saves count, sex and grades only once mInfo has arrived.
 */
package com.zenrano.supermaticfarm.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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
import com.zenrano.supermaticfarm.logic.BaseInfoData;
import com.zenrano.supermaticfarm.logic.DayInfoData;
import com.zenrano.supermaticfarm.logic.LoadDayDataListAction;
import com.zenrano.supermaticfarm.logic.LoadGameDataAction;
import com.zenrano.supermaticfarm.logic.MathService;
import com.zenrano.supermaticfarm.logic.SaveSettingAction;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ParentActivity extends ActivityBase implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    
    private View reportLayout;
    private View taskLayout;
    private SeekBar seekBar;
    private RadioGroup btnGroup;
    private RadioGroup mSexGroup;
    private RadioGroup mGradeGroup; 
    private TextView countResult;
    private TextView mRunningCountView;
    private TextView mTotalCountView;
    private ImageView mHinttextView;
    private GraphicalView mChartView;
    private View closeBtn;
    private LinearLayout mChartLayout;
    
    /**
     * Seek results are kept within 20..500; the bar itself runs to COUNT_MAX + COUNT_MIN (520), so
     * the thumb can pass 500 before being pulled back.
     */
    private static final int COUNT_MAX = 500;
    private static final int COUNT_MIN = 20;
    
    private static final int COUNT_MIN_OFFSET = 10;
    
    /**
     * -1 means no sex chosen; the slt_sex listener sets 0 for boy and 1 for girl, and close sends
     * whatever value is held.
     */
    private int mSex = -1;
    /**
     * Set by the grade radio listener, including when loadSetData checks the stored grade; close
     * compares it with mInfo.setgrade.
     */
    private int mGrade = 1;
    
    /**
     * Day list as delivered by LoadDayDataListAction; index 0 is the first table row and the
     * rightmost chart point, and updateUILastdayResult edits today's entry in place.
     */
    private List<DayInfoData> mDataList;
    /**
     * Created together with the activity on the main thread, so Runnables posted from load
     * callbacks run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays null until loadSetData's callback arrives; close treats null as nothing to save.
     */
    private BaseInfoData mInfo = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center);
        initView();
        
        // Each load fills its own views when its result posts back, independently of the other.
        loadDayData();
        loadSetData();
        
        // On the first visit only, the task pane is selected; checking btn_task runs
        // onCheckedChanged, which shows that pane and logs its event. The flag is then cleared
        // with a synchronous commit so later visits keep the layout's default pane.
        SharedPreferences sharedata = this.getSharedPreferences("config.xml",
                MODE_PRIVATE);
        boolean isFirst = sharedata.getBoolean("isParentFirst", true);
        if (isFirst)
        {
            btnGroup.check(R.id.btn_task);
            
            SharedPreferences.Editor edit = sharedata.edit();
            edit.putBoolean("isParentFirst", false);
            edit.commit();
        }
    }
    
    /**
     * Rounds a raw progress to the nearest multiple of ten, then clamps it to 20..500. For 347,
     * 34.7 rounds to 35, giving 350; for 14, 1.4 rounds to 1, giving 10, raised to 20; for 515,
     * 51.5 rounds to 52, giving 520, lowered to 500.
     */
    private int getSeekBarResult(int pos)
    {
        int result = Math.round(pos / 10f) * 10;
        if (result < COUNT_MIN)
        {
            result = COUNT_MIN;
        }
        if (result > COUNT_MAX)
        {
            result = COUNT_MAX;
        }
        
        return result;
    }
    
    private void initView() {
        btnGroup = (RadioGroup) findViewById(R.id.btn_layout);
        reportLayout = findViewById(R.id.layout_rpt);
        taskLayout = findViewById(R.id.layout_task);
        seekBar = (SeekBar) findViewById(R.id.count_seekbar);
        mSexGroup = (RadioGroup)findViewById(R.id.slt_sex);
        mGradeGroup = (RadioGroup)findViewById(R.id.slt_grade);
        mChartLayout = (LinearLayout)findViewById(R.id.chartLayout);
        countResult = (TextView)findViewById(R.id.count_result);
        mRunningCountView = (TextView)findViewById(R.id.runningCount);
        mTotalCountView = (TextView)findViewById(R.id.totalCount);
        mHinttextView = (ImageView)findViewById(R.id.hinttext);
        closeBtn = findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this);
        mSexGroup.setOnCheckedChangeListener(this);
        mGradeGroup.setOnCheckedChangeListener(this);
        btnGroup.setOnCheckedChangeListener(this);
        seekBar.setMax(COUNT_MAX+COUNT_MIN);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                progress = getSeekBarResult(progress);
                updateUILastdayResult(progress);
                MobclickAgent.onEvent(ParentActivity.this,"patents_homework_number");
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // seekBar here is the same bar as sb; setProgress re-enters this method with the
                // clamped value, and the label below is clamped by getSeekBarResult either way.
                if (progress < COUNT_MIN)
                {
                    seekBar.setProgress(COUNT_MIN);
                }
                if (progress > COUNT_MAX)
                {
                    seekBar.setProgress(COUNT_MAX);
                }
                int i = getSeekBarResult(progress);
                countResult.setText(String.valueOf(i));
            }
        });
    }
    
    /**
     * Without loaded settings (mInfo null) the activity finishes at once and nothing is saved.
     * Otherwise the rounded seek value, mSex, the stored curgrade and the chosen grade go to
     * SaveSettingAction, and finish runs only in its onFinish callback.
     */
    public void close()
    {
        if (mInfo == null)
        {
            finish();
        }
        else
        {
            SuperMaticFarmApplication app = SuperMaticFarmApplication.getInstance();
            // A grade different from the stored one sets the application-wide isNeedUpdateGrade
            // flag before the save is posted.
            if (mInfo.setgrade != mGrade)
            {
                app.isNeedUpdateGrade = true;
            }
            
            int count = seekBar.getProgress();
            count = getSeekBarResult(count);
            
            HashMap<String,Object> paramMap = new HashMap<String, Object>();
            paramMap.put("count" , count);
            paramMap.put("sex" , mSex);
            paramMap.put("curgrade" , mInfo.curgrade);
            paramMap.put("setgrade" , mGrade);
            
            SaveSettingAction ssaction = new SaveSettingAction();
            ssaction.post(this, paramMap, new BaseAction.ResultListener() {
                @Override
                public void onFinish() {
                    finish();
                }
            });
        }
    }
    
    @Override
    public void onBackPressed() {
        // The base class handles Back first, then close runs the same save path as the close
        // button.
        super.onBackPressed();
        close();
    }
    
    /**
     * Plots each of at most the first ten days as a whole percentage at x = end - k, so the first
     * list item sits rightmost. With three days, items 0, 1, 2 land at x = 3, 2, 1. An empty list
     * still gives one point, built from a fresh DayInfoData.
     */
    private XYMultipleSeriesDataset getChartDataset(List<DayInfoData> dataList) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        
        int end = dataList.size();
        if (dataList.size() > 10)
        {
            end = 10;
        }
        end = Math.max(1, end);
        
        XYSeries series = new XYSeries("");
        int dbsize = dataList.size();
        for (int k = 0; k < end; k++) {
            DayInfoData mDay = null;
            if (dbsize == 0)
            {
                mDay = new DayInfoData();
            }
            else
            {
                mDay = dataList.get(k);
            }
            // Float division keeps the fraction; the int cast then truncates, so 7 correct of 9
            // gives 0.777…, stored as 77.
            float value = ((float)mDay.correctCount)/mDay.totalCount;
            int valueInt = (int)(100 * value);
            series.add(end - k, valueInt);
        }
        dataset.addSeries(series);
        
        return dataset;
    }
    
    /**
     * The axis and label layout must use the same `end` as getChartDataset so the labels line up
     * with the points at x = end - i.
     */
    private XYMultipleSeriesRenderer getChartRenderer(List<DayInfoData> dataList) {
        int dbsize = dataList.size();
        int end = dataList.size();
        if (dataList.size() > 10)
        {
            end = 10;
        }
        end = Math.max(1, end);
        
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(16);
        renderer.setChartTitleTextSize(20);
        renderer.setLabelsTextSize(15);
        renderer.setLegendTextSize(15);
        renderer.setPointSize(5f);
        renderer.setMargins(new int[] {
                15, 35, 0, 5
        });
        renderer.setShowLegend(false);
        // The x range 0..end+1 leaves an empty slot beyond the points at 1 and end.
        renderer.setXAxisMin(0);
        renderer.setXAxisMax(end + 1);
        renderer.setYAxisMax(100);
        renderer.setYAxisMin(0);
        renderer.setZoomEnabled(false);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setXLabelsColor(Color.argb(255, 139, 13, 16));
        renderer.setLabelsTextSize(10);
        renderer.setYLabelsColor(0, Color.argb(255, 139, 13, 16));
        renderer.setMarginsColor(Color.argb(1, 252, 223, 183));
        
        // Automatic x labels are turned off so only the day labels added below appear on that
        // axis.
        renderer.setXLabels(0);
        renderer.setYLabels(5);
        
        renderer.setGridColor(Color.argb(128,139, 13, 16));
        renderer.setShowGrid(true);
        renderer.setShowGridX(true);
        renderer.setShowGridY(true);
        renderer.setAxesColor(Color.argb(128,139, 13, 16));
        renderer.setShowAxes(true);
        renderer.setPanEnabled(false);
        
        end = Math.max(1, end);
        // Label i goes at x = end - i, the place of point i. Each label takes the day string from
        // index 6 on, and the two end labels also prepend characters 4–5; for an eight-character
        // string inner labels show two characters and end labels four. The string must be at least
        // six characters long.
        for (int i = 0; i < end; i++) {
            String day = "";
            if (dbsize == 0)
            {
                // With no data the single label uses today's day value, matching the lone
                // placeholder point.
                day = String.valueOf(MathService.curDay());
            }
            else
            {
                DayInfoData mDayInfoData = dataList.get(i);
                day = mDayInfoData.getDayStr();
            }
            String text = day.substring(6);
            if (i == 0  || i == end-1)
            {
                text = day.substring(4, 6)+day.substring(6);
            }
            renderer.addXTextLabel(end-i, text);
        }
        // Fixed labels every 20 from 0% to 100%, matching the 0..100 y range set above.
        for (int i = 0; i <= 5; i++)
        {
            renderer.addYTextLabel(i*20, (i*20)+"%");
        }
        
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(Color.argb(255, 68,115,18));
        r.setPointStyle(PointStyle.CIRCLE);
        r.setFillBelowLine(true);
        r.setFillBelowLineColor(Color.argb(102, 68,115,18));
        r.setFillPoints(true);
        
        renderer.addSeriesRenderer(r);
        
        return renderer;
    }

    /**
     * Fetches the day list asynchronously; a null result leaves mDataList, the table and the chart
     * as they were. The list is stored on the callback's thread, while building rows and chart is
     * posted to the main thread.
     */
    public void loadDayData() {
        LoadDayDataListAction ldaction = new LoadDayDataListAction();
        ldaction.post(this, null,
                new LoadDayDataListAction.LoadDataResultListener() {
                    @Override
                    public void onLoadResult(final List<DayInfoData> dataList) {
                        if (dataList != null) {
                            mDataList = dataList;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Closed meanwhile: onDestroy has swapped the table out.
                                    if (!isDestroyed()) {
                                        setTableData(dataList);
                                    }
                                }
                                });
                        }
                    }
                    
                    @Override
                    public void onFinish() {
                        
                    }
            });
    }

    /**
     * Appends one inflated row per day to table_rpt, then appends a chart view built from the same
     * list; nothing added earlier is removed.
     */
    private void setTableData(List<DayInfoData> dataList) {
        LayoutInflater mLay = getLayoutInflater();
        TableLayout tblLayout = (TableLayout) findViewById(R.id.table_rpt);
        for (int i = 0; i < dataList.size(); i++) {
            DayInfoData dayData = dataList.get(i);
            TableRow tableRow = (TableRow)mLay.inflate(R.layout.tbl_row, null);
            TextView dateView = (TextView) tableRow.findViewById(R.id.column_date);
            TextView countView = (TextView) tableRow.findViewById(R.id.column_count);
            TextView timeView = (TextView) tableRow.findViewById(R.id.column_time);
            TextView rateView = (TextView) tableRow.findViewById(R.id.column_rate);
            ImageView praiseView = (ImageView) tableRow.findViewById(R.id.column_praise);
            
            dateView.setText(dayData.getDayStr());
            countView.setText(String.valueOf(dayData.totalCount));
            timeView.setText(dayData.getShowTime());
            rateView.setText(dayData.getRate100Str());
            
            // The praise icon shows once the day's total reaches its target; updateUILastdayResult
            // applies the same test when the target changes.
            if (dayData.totalCount >= dayData.targetCount)
            {
                praiseView.setImageResource(R.drawable.scorer_reward);
                praiseView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            else
            {
                praiseView.setImageDrawable(null);
            }
            
            // The day value tags the row so updateUILastdayResult can find today's row with
            // findViewWithTag, which compares tags by equals.
            tableRow.setTag(dayData.day);
            
            tblLayout.addView(tableRow);
        }
        
        mChartView = ChartFactory.getLineChartView(this, getChartDataset(dataList),
                getChartRenderer(dataList));
        mChartLayout.addView(mChartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
    }
    
    /**
     * Sets the new target on today's entry in mDataList and refreshes that row's praise icon.
     * Returns null while the list has not loaded, otherwise mDataList. An empty list changes
     * nothing. If today is absent, the loop leaves the last entry in mDayInfoData, but no row
     * carries today's tag, so the method returns before touching any icon.
     */
    public List<DayInfoData> updateUILastdayResult(int targetcount)
    {
        if (mDataList != null)
        {
            int curday = MathService.curDay();
            DayInfoData mDayInfoData = null;
            for (int i = 0; i < mDataList.size(); i++)
            {
                mDayInfoData = mDataList.get(i);
                if (mDayInfoData.day == curday)
                {
                    mDayInfoData.targetCount = targetcount;
                    break;
                }
            }
            
            if (mDayInfoData != null)
            {
                TableLayout tblLayout = (TableLayout) findViewById(R.id.table_rpt);
                TableRow tableRow = (TableRow)tblLayout.findViewWithTag(curday);
                if (tableRow == null)
                {
                    return mDataList;
                }
                ImageView praiseView = (ImageView) tableRow.findViewById(R.id.column_praise);
                if (mDayInfoData.totalCount >= mDayInfoData.targetCount)
                {
                    praiseView.setImageResource(R.drawable.scorer_reward);
                    praiseView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                else
                {
                    praiseView.setImageDrawable(null);
                }
            }
            
            return mDataList;
        }
        
        return null;
    }
    
    /**
     * Stores the loaded settings in mInfo on the callback's thread so close can save them, then
     * posts filling in the controls to the main thread.
     */
    public void loadSetData() {
        LoadGameDataAction ldaction = new LoadGameDataAction();
        ldaction.post(this, null,
                new LoadGameDataAction.LoadDataResultListener() {
                    @Override
                    public void onLoadResult(final DayInfoData data, final BaseInfoData info) {
                        mInfo = info;
                        final int count = data.targetCount;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                countResult.setText(String.valueOf(count));
                                // setProgress passes through onProgressChanged, which clamps to
                                // 20..500 and rewrites the label with the rounded value.
                                seekBar.setProgress(count);
                                
                                int grade = info.setgrade;
                                // Checking a grade button fires onCheckedChanged, so mGrade takes
                                // the stored grade and logs that button's event; grades outside
                                // 0–3 leave the group and mGrade unchanged.
                                switch (grade) {
                                    case 0:
                                        mGradeGroup.check(R.id.slt_grade_0);
                                        break;
                                    case 1:
                                        mGradeGroup.check(R.id.slt_grade_1);
                                        break;
                                    case 2:
                                        mGradeGroup.check(R.id.slt_grade_2);
                                        break;
                                    case 3:
                                        mGradeGroup.check(R.id.slt_grade_3);
                                        break;
                                    default: break;
                                }
                                
                                // before any exercise today, show the level that was set
                                int level = info.curgrade;
                                if (data.totalCount==0)
                                {
                                    level=info.setgrade;
                                }
                                
                                // Any level outside 0–3 shows the level-3 hint image.
                                switch (level) {
                                    case 0:
                                        mHinttextView
                                                .setBackgroundResource(R.drawable.pa_tip_level0);
                                        break;
                                    case 1:
                                        mHinttextView
                                                .setBackgroundResource(R.drawable.pa_tip_level1);
                                        break;
                                    case 2:
                                        mHinttextView
                                                .setBackgroundResource(R.drawable.pa_tip_level2);
                                        break;
                                    case 3:
                                        mHinttextView
                                                .setBackgroundResource(R.drawable.pa_tip_level3);
                                        break;
                                    default:
                                        mHinttextView
                                                .setBackgroundResource(R.drawable.pa_tip_level3);
                                        break;
                                }
                                
                                int sex = info.sex;
                                // As with grade, checking sets mSex through onCheckedChanged; a
                                // stored value other than 0 or 1 leaves mSex at -1 until the user
                                // picks one.
                                switch (sex) {
                                    case 0:
                                        mSexGroup.check(R.id.slt_sex_boy);
                                        break;
                                    case 1:
                                        mSexGroup.check(R.id.slt_sex_girl);
                                        break;
                                    default: break;
                                }
                                // If the last finished day is today, both counts show one lower;
                                // if it was yesterday they show as stored; otherwise the running
                                // count shows 0 and the total as stored. With runningDayCount 5
                                // and totalDayCount 12, finishing today shows 4 and 11.
                                int curDay = MathService.curDay();
                                if (curDay == info.lastfinishday)
                                {
                                    mRunningCountView.setText(String.valueOf(info.runningDayCount -1));
                                    mTotalCountView.setText(String.valueOf(info.totalDayCount-1));
                                }
                                else if (MathService.preDay() == info.lastfinishday)
                                {
                                    mRunningCountView.setText(String.valueOf(info.runningDayCount));
                                    mTotalCountView.setText(String.valueOf(info.totalDayCount));
                                }
                                else
                                {
                                    mRunningCountView.setText(String.valueOf(0));
                                    mTotalCountView.setText(String.valueOf(info.totalDayCount));
                                }
                            }}
                        );
                    }
                    
                    @Override
                    public void onFinish() {
                        
                    }
            });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                close();
                break;
            default:
                break;
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_rpt:
                MobclickAgent.onEvent(ParentActivity.this,"parents_report_page");
                reportLayout.setVisibility(View.VISIBLE);
                taskLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_task:
                MobclickAgent.onEvent(ParentActivity.this,"parents_task_page");
                reportLayout.setVisibility(View.GONE);
                taskLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.slt_sex_boy:
                MobclickAgent.onEvent(ParentActivity.this,"parents_homework_gender_boy");
                mSex = 0;
                break;
            case R.id.slt_sex_girl:
                MobclickAgent.onEvent(ParentActivity.this,"parents_homework_gender_girl");
                mSex = 1;
                break;
            case R.id.slt_grade_0:
                MobclickAgent.onEvent(ParentActivity.this,"patents_homework_difficulity_01");
                mGrade = 0;
                break;
            case R.id.slt_grade_1:
                MobclickAgent.onEvent(ParentActivity.this,"patents_homework_difficulity_02");
                mGrade = 1;
                break;
            case R.id.slt_grade_2:
                MobclickAgent.onEvent(ParentActivity.this,"patents_homework_difficulity_03");
                mGrade = 2;
                break;
            case R.id.slt_grade_3:
                MobclickAgent.onEvent(ParentActivity.this,"patents_homework_difficulity_04");
                mGrade = 3;
                break;
            default: break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        setContentView(R.layout.nullview);
        
        super.onDestroy();
    }
}
