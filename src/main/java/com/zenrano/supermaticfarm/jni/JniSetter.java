/*
 * Singleton exposing native methods that pass the current arithmetic operation, its operands and
 * result, and a flag value to native code. The operation constants are single bits (1, 2, 4, 8),
 * so they can be combined or tested with bitwise masks.
 */
package com.zenrano.supermaticfarm.jni;

public class JniSetter {

	private static JniSetter mJniSetter = new JniSetter();
	private JniCallBack.JniListener mJniListener;
	
	private JniSetter(){ }
	
	public static JniSetter instance(){  
		return mJniSetter; 
	}
	
	public native void setCurrentOperation(int oper, int left, int right, int result);
	
	public native void setFlg(int flg);
	static final int OPER_PLUS = 0x00000001;
	static final int OPER_MINUS = 0x00000002;
	static final int OPER_MULTIPLY = 0x00000004;
	static final int OPER_DIVIDE = 0x00000008;  
}
