/*
 * Negative scanner result codes in the -2000 to -2999 range, apart from the positive codes in
 * Constant.ErrorCode.
 */
package com.selderix.sdk.scanner.utils;

public class ScannerErrorCode {
	//基础异常 -2000
	public final static int Scanner_Base_Error 				= -2000;
	//自定义退出 -2001
	public final static int Scanner_Customer_Exit			= -2001;
	//其他错误异常 -2999
	public final static int Scanner_Other_Error				= -2999;
}
