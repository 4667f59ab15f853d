/*
 * Wraps native file operations: each method adds a NUL terminator to every file name, converts it
 * to bytes, and passes it unchanged to the matching JFun call along with the other arguments,
 * returning that call's int result.
 */
package com.melmerio.trans.api;

import com.melmerio.trans.api.jni.JFun;
import com.melmerio.utils.CommonConvert;

public class FileExApi 
{
	public static int DelFileEx_Api( String pathfile )
	{
		// The appended "\0" ends the name bytes with a zero byte, as C-style string code expects.
		return JFun.DelFileEx_jni(CommonConvert.StringToBytes(pathfile+"\0"));
	}
	public static int GetFileSizeEx_Api(String pFileName )
	{
		return JFun.GetFileSizeEx_jni(CommonConvert.StringToBytes(pFileName+"\0"));
	}
	public static int ReNameFileEx_Api(String pFileNameOld,String pFileNameNew)
	{
		return JFun.ReNameFileEx_jni(CommonConvert.StringToBytes(pFileNameOld+"\0"),CommonConvert.StringToBytes(pFileNameNew+"\0"));
	}
	/**
	 * Unlike WriteFileEx_Api, iLen here is a byte array rather than an int, and it is handed to
	 * the native call as is.
	 */
	public static int ReadFileEx_Api( String pszFileName, byte[]  pOut, int uiOffSet, byte[]  iLen )
	{
		return JFun.ReadFileEx_jni(CommonConvert.StringToBytes(pszFileName+"\0"), pOut, uiOffSet, iLen);
	}
	public static int SaveWholeFileEx_Api( String pFileName, byte[] pData, int nDataLen )
	{
		return JFun.SaveWholeFileEx_jni(CommonConvert.StringToBytes(pFileName+"\0"), pData, nDataLen);
	}
	public static int WriteFileEx_Api( String pszFileName, byte[]  pIn, int uiOffSet, int iLen )
	{
		return JFun.WriteFileEx_jni(CommonConvert.StringToBytes(pszFileName+"\0"), pIn, uiOffSet, iLen);
	}

}
