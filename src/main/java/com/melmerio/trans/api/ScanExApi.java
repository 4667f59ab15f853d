/*
 * Thin static wrappers over native scanner calls in JFun; each method forwards its arguments and
 * returns the native result unchanged. The two barcode-to-bitmap methods append a NUL to both
 * strings before converting them to bytes, so the native side gets terminated strings.
 */
package com.melmerio.trans.api;

import com.melmerio.trans.api.jni.JFun;
import com.melmerio.utils.CommonConvert;

public class ScanExApi {
	
	public static void ScanSetTypeEx_Api(int index){
		JFun.ScanSetTypeEx_jni(index);
	}

	
	
	public static int ScanOpenEx_Api(){
		return JFun.ScanOpenEx_jni();
	}
	
	public static int ScanGetDataEx_Api(byte[] pszData,int timeout){
		return JFun.ScanGetDataEx_jni(pszData, timeout);
	}
	
	public static int ScanCloseEx_Api(){
		return JFun.ScanCloseEx_jni();
	}
	
	public static int ScanBcr39BmpEx_Api(String szBarcode,String pszBmpName){
		return JFun.ScanBcr39BmpEx_jni(CommonConvert.StringToBytes(szBarcode+"\0"),  CommonConvert.StringToBytes(pszBmpName+"\0"));
	}
	
	public static int ScanBcr128BmpEx_Api(String szBarcode,String pszBmpName){
		return JFun.ScanBcr128BmpEx_jni(CommonConvert.StringToBytes(szBarcode+"\0"),  CommonConvert.StringToBytes(pszBmpName+"\0"));
	}

	
}
