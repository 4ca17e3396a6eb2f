/*
 * Single bridge object through which native code reports messages. The static handleMessage
 * forwards the string array to the listener last registered with setJniListener, so a listener
 * must be set before native code calls in.
 */
package com.zenrano.supermaticfarm.jni;

public class JniCallBack {
	
	private static JniCallBack callBack = new JniCallBack();
	private JniListener mJniListener;
	
	private JniCallBack(){ }
	
	public static JniCallBack instance(){ 
		return callBack; 
	}
	
	public void setJniListener(JniListener jniListener){
		// Replaces any earlier listener; only one receives messages.
		mJniListener = jniListener;
	}
	
	public interface JniListener {
		public void handleMessage(String[] parms);
	}
	
	public static void handleMessage(String[] parms){
		instance().mJniListener.handleMessage(parms);
	}
}
