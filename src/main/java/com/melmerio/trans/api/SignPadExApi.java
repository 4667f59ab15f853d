/*
 * Static wrappers over native signature pad calls in JFun that return each native result as is.
 * SPadMakeSignEx_Api adds a NUL terminator to the title before byte conversion, and the status
 * call passes the two caller-owned arrays straight through.
 */
package com.melmerio.trans.api;

import com.melmerio.trans.api.jni.JFun;
import com.melmerio.utils.CommonConvert;

public class SignPadExApi {
	
	public static int SPadOpenEx_Api(int commflag,int byBaudrate){
		return JFun.SPadOpenEx_jni(commflag, byBaudrate);
	}
	public static int SPadCalEx_Api(){
		return JFun.SPadCalEx_jni();
	}
	
	public static int SPadCloseEx_Api(){
		return JFun.SPadCloseEx_jni();
	}
	
	public static int SPadStatusEx_Api(byte[] szStatus,byte[] szStatus1){
		return JFun.SPadStatusEx_jni(szStatus, szStatus1);
	}
	
	public static int SPadMakeSignEx_Api(String sTitle,int Grid,byte[] ptGridPos,int iFontSize){
		return JFun.SPadMakeSignEx_jni(CommonConvert.StringToBytes(sTitle+"\0"), Grid, ptGridPos, iFontSize);
	}
	
}
