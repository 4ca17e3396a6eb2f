/*
 * Action that adds the elapsed time passed under the key "time" to today's usage total. The value
 * must be a non-null Long, because it is unboxed to long.
 */
package com.zenrano.supermaticfarm.logic;

import android.content.Context;

import com.zenrano.supermaticfarm.activity.BaseAction;

import java.util.HashMap;

public class AddUseTimeAction extends BaseAction {

	@Override
	protected void execute(Context activity,
			HashMap<String, Object> param, ResultListener listener) {
	
		Long time = (Long) param.get("time"); 
		MathService service = new MathService(activity);
 
		service.addUseTime(time);
	}

}
