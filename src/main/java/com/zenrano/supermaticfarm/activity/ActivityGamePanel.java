/*
 * The Cocos2d-x game screen for one day's play. On creation it registers itself with JniCallBack
 * so native code can send string-array commands to handleMessage. It then loads the day's progress
 * synchronously, pushes it to native through JniSetter, and replays a stored hint flag. Results
 * sent from native are saved through SetResultAction. The time between onResume and onPause is
 * recorded through AddUseTimeAction.
 */
package com.zenrano.supermaticfarm.activity;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zenrano.supermaticfarm.app.SuperMaticFarmApplication;
import com.zenrano.supermaticfarm.jni.JniCallBack;
import com.zenrano.supermaticfarm.jni.JniCallBack.JniListener;
import com.zenrano.supermaticfarm.jni.JniSetter;
import com.zenrano.supermaticfarm.logic.AddUseTimeAction;
import com.zenrano.supermaticfarm.logic.BaseInfoData;
import com.zenrano.supermaticfarm.logic.DayInfoData;
import com.zenrano.supermaticfarm.logic.LoadGameDataAction;
import com.zenrano.supermaticfarm.logic.LoadGameDataAction.LoadDataResultListener;
import com.zenrano.supermaticfarm.logic.SetResultAction;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ActivityGamePanel extends Cocos2dxActivity implements
		JniListener {
	private long startime ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and flags are set before super.onCreate, because Android only accepts
		// requestWindowFeature before any content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onCreate(savedInstanceState);
		// Must run before native code sends messages; until then handleMessage receives nothing.
		JniCallBack.instance().setJniListener(this);

		setCurDayData();

	}
	/**
	 * 设置提示答案
	 * @param hintResult
	 */
	public void setHint(boolean hintResult) {
		// Writes to the same private "config.xml" preferences that setCurDayData reads, so a hint
		// once shown stays flagged across restarts; commit writes synchronously.
		SharedPreferences sharedata = getSharedPreferences("config.xml", MODE_PRIVATE);
		Editor edit = sharedata.edit();
		edit.putBoolean("hintedResult", hintResult);
		edit.commit();	
	}

	public void setCurDayData() {
		LoadGameDataAction action = new LoadGameDataAction();
		// Passing false makes BaseAction run execute on this thread and return afterwards, so
		// progress reaches native before the hint flag is read below.
		action.post(this, null, new LoadDataResultListener() {

			@Override
			public void onFinish() {
			}

			@Override
			public void onLoadResult(DayInfoData data,BaseInfoData baseInfo) {
				SuperMaticFarmApplication app = SuperMaticFarmApplication.getInstance();
				// The current grade is replaced by the configured grade in two cases: once after
				// the application flags a grade change (the flag is cleared here), or when nothing
				// was answered today. Example: setgrade 3, curgrade 2, totalCount 0 gives curgrade
				// 3; with totalCount 5 and the flag unset, curgrade stays 2.
				if(app.isNeedUpdateGrade){
					app.isNeedUpdateGrade = false;
					baseInfo.curgrade = baseInfo.setgrade;
				}else if (data.totalCount==0){
					baseInfo.curgrade = baseInfo.setgrade;
				}
				JniSetter.instance().setCurrentOperation(baseInfo.curgrade, data.targetCount,data.totalCount, data.correctCount);
						
			
			}
		},false);
		SharedPreferences sharedata = getSharedPreferences("config.xml", MODE_PRIVATE);
		boolean hintResult = sharedata.getBoolean("hintedResult", false);
		// Native is told only when the flag is true; a false or missing value sends nothing.
		if(hintResult){
			JniSetter.instance().setFlg(1);
		}
		
		
	}

	@Override
	public void handleMessage(String[] msg) {

		// msg[0] is the command id and the remaining entries are positional arguments; a null or
		// empty array and unknown ids are ignored.
		if (msg != null && msg.length != 0 ) {
			String msgid = msg[0];
			if("back".equals(msgid)){
				this.finish();
			}else if("sunclick".equals(msgid)){				
				setHint(true);
			}else if("setResult".equals(msgid)){
				// Arguments arrive as total, correct, grade, and are reordered for setResult.
				// Example: {"setResult","10","8","2"} calls setResult(2, 10, 8).
				String value1 = msg[1];
				String value2 = msg[2];
				String value3 = msg[3];
				int totalCount = Integer.parseInt(value1);
				int correctCount = Integer.parseInt(value2);
				int curgrade = Integer.parseInt(value3);
				setResult(curgrade,totalCount,correctCount);
			}else if("umengevent".equals(msgid)){
				String value1 = msg[1];
				MobclickAgent.onEvent(this, value1);
			}else if("soundon".equals(msgid)){
				SuperMaticFarmApplication.getInstance().setSoundON(true);
			}else if("soundoff".equals(msgid)){
				SuperMaticFarmApplication.getInstance().setSoundON(false);
			}
		}
	}
	
	@Override
	protected void onResume() {

		super.onResume();
		// Start of the visible session, paired with the elapsed-time calculation in onPause.
		startime = System.currentTimeMillis();

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Milliseconds visible since the last resume. Example: resumed at 1000 and paused at 61000
		// records 60000.
		long endtime = System.currentTimeMillis();
		updateTime(endtime-startime);
		
	}
	private void setResult(int curGrade,int totalCount,int correctCount){
		SetResultAction action = new SetResultAction();
		HashMap<String,Object> param = new HashMap<String,Object>();
	    param.put("curgrade", curGrade);
		param.put("totalcount", totalCount);
		param.put("correctcount", correctCount);
		// The three-argument post runs on BaseAction's worker pool, with no listener.
		action.post(this, param, null);
	}
	private void updateTime(long time){
	
		AddUseTimeAction action = new AddUseTimeAction();
		HashMap<String,Object> param = new HashMap<String,Object>();
		param.put("time",time);
		action.post(this, param, null);
		
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here and closes the game screen instead of being passed to the
        // Cocos2d-x base.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
