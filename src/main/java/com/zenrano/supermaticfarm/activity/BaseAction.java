/*
 * Base class for work units. A subclass implements execute, and a caller runs it through post
 * either on the calling thread or on a static pool of three threads shared by every action. In
 * both paths the optional listener's onFinish is called on the same thread right after execute
 * returns, so it marks the end of the work whatever results execute delivered. Subclasses may
 * deliver results through the listener they receive.
 */
package com.zenrano.supermaticfarm.activity;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseAction {

	/**
	 * Three fixed threads and an unbounded queue, so extra tasks wait in the queue.
	 * CallerRunsPolicy applies only if a task is rejected, which an unbounded queue does only
	 * after shutdown.
	 */
	private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(3, 3,
			0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
			new ThreadPoolExecutor.CallerRunsPolicy());
	
	public void post(final Context context,final HashMap<String,Object> param,
			final ResultListener listener){
		// The three-argument form always runs on the pool.
		this.post(context, param, listener,true);
	}
	
	public void post(final Context context,final HashMap<String,Object> param,
			final ResultListener listener,boolean isThread ){
	    // Synchronous path: execute and onFinish run on the caller's thread before post returns.
	    // If execute throws, onFinish is skipped in both paths, and a null listener skips it as
	    // well.
	    if(!isThread){
	    	execute(context, param,listener);
	    	if(listener!=null){
				listener.onFinish();
	    	}
	    }else{
			threadPool.execute(new Runnable() {				
				@Override
				public void run() {					
					execute(context, param,listener);
					if(listener!=null){
						listener.onFinish();
					}					
				}
			});
	    }
		
	}
	/**
	 * Does the action's work with the given parameter map (null is allowed by the callers that
	 * pass it). It receives the listener so a subclass can report typed results before onFinish
	 * runs.
	 */
	protected  abstract void execute(Context context,HashMap<String,Object> param,ResultListener listener);
	
	
	public interface ResultListener{
		public void onFinish();
		
	}
}
