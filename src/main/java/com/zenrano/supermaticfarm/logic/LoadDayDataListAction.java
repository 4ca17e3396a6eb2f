/*
 * Action that loads the history of days with finished questions, up to today and newest first, and
 * hands the list to the listener. The listener passed in must implement LoadDataResultListener,
 * because execute casts to it before calling onLoadResult.
 */
package com.zenrano.supermaticfarm.logic;

import android.content.Context;

import com.zenrano.supermaticfarm.activity.BaseAction;

import java.util.HashMap;
import java.util.List;

/** 加载每日做题记录列表 */
public class LoadDayDataListAction extends BaseAction {

	@Override
	protected void execute(Context activity,
			HashMap<String, Object> param, ResultListener listener) {
	 
		MathService service = new MathService(activity);
		List<DayInfoData> dataList = service.searchDayInfoList(); 
		((LoadDataResultListener)listener).onLoadResult(dataList);
	}
	
	public interface LoadDataResultListener extends ResultListener {
		
		void onLoadResult(List<DayInfoData> dataList);
	}
}
