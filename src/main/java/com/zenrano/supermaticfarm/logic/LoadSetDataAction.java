/*
 * Action that gathers what the settings screen shows: the profile, with the streak reported as 0
 * when lapsed, and the global daily target count, which is 0 if that setting row is missing. The
 * listener must be a LoadSetResultListener, because execute casts to it.
 */
package com.zenrano.supermaticfarm.logic;

import android.content.Context;

import com.zenrano.supermaticfarm.activity.BaseAction;

import java.util.HashMap;

/** 加载设置界面所需数据 */
public class LoadSetDataAction extends BaseAction {

	@Override
	protected void execute(Context activity,
			HashMap<String, Object> param, ResultListener listener) {
	 
		MathService mathService = new MathService(activity);
		BaseInfoData infoData = mathService.searchBaseInfo();
 
		// 获取目标值
		int count = mathService.searchTargetCount(); 
		((LoadSetResultListener)listener).onLoadResult(infoData , count);
	}
	
	public interface LoadSetResultListener extends ResultListener {
		void onLoadResult(BaseInfoData infoData , int count);
	}
}
