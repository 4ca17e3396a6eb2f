/*
 * Action that saves the settings screen. The daily target count, or 20 when the "count" entry is
 * absent, goes to the global setting and to today's row. Sex, current grade and set grade go to
 * the profile. Those three must be present as Integers because they are unboxed to int, and a
 * setgrade of -1 keeps the stored one.
 */
package com.zenrano.supermaticfarm.logic;

import android.content.Context;

import com.zenrano.supermaticfarm.activity.BaseAction;

import java.util.HashMap;

public class SaveSettingAction extends BaseAction {

	@Override
	protected void execute(Context context,
			HashMap<String, Object> param, ResultListener listener) {
	
		Integer countObj = (Integer) param.get("count"); 
		Integer sex = (Integer) param.get("sex"); 
		Integer setgrade = (Integer) param.get("setgrade"); 
		Integer curgrade = (Integer) param.get("curgrade"); 
		 
		if (countObj==null){
			countObj = 20;
		}
		
		MathService mathService = new MathService(context);
		mathService.updateTargetCount(context, countObj);
		mathService.updateBaseInfo(sex, curgrade, setgrade);
	}

}
