/*
 * Action run at the end of a session that passes the total, correct count and current grade from
 * the parameter map to MathService.updateResult. That method writes today's results and updates
 * the streak. All three entries must be non-null Integers, because they are unboxed.
 */
package com.zenrano.supermaticfarm.logic;

import android.content.Context;

import com.zenrano.supermaticfarm.activity.BaseAction;

import java.util.HashMap;

public class SetResultAction extends BaseAction {

	@Override
	protected void execute(Context activity,
			HashMap<String, Object> param, ResultListener listener) {
	
		Integer totalCount = (Integer) param.get("totalcount"); 
		Integer correctCount = (Integer) param.get("correctcount"); 
		Integer curgrade = (Integer) param.get("curgrade"); 
		MathService service = new MathService(activity);
 
		service.updateResult(curgrade, totalCount, correctCount);
		 
	}

}
