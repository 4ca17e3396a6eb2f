/*
 * Action that loads today's statistics, creating today's row if it is missing, and the profile
 * with its streak adjusted, then passes both to the listener. The listener must implement this
 * class's LoadDataResultListener, since execute casts to it.
 */
package com.zenrano.supermaticfarm.logic;

import android.content.Context;

import com.zenrano.supermaticfarm.activity.BaseAction;

import java.util.HashMap;

/** 从数据库加载游戏所需数据 */
public class LoadGameDataAction extends BaseAction {

	@Override
	protected void execute(Context activity,
			HashMap<String, Object> param, ResultListener listener) {
	 
		MathService service = new MathService(activity);
		DayInfoData data = service.searchCurDayInfo();
		BaseInfoData baseInfo = service.searchBaseInfo();
	 
		((LoadDataResultListener)listener).onLoadResult(data , baseInfo); 
	}
	
	public interface LoadDataResultListener extends ResultListener {
		
		void onLoadResult(DayInfoData dayinfo , BaseInfoData baseinfo);
	}
}
