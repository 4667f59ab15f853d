/*
 * Static facade over terminal system services. Most methods ask SdkApi's singleton for its system
 * handler, forward the call, print any RemoteException and return a fixed failure value such as
 * null, -1, -2, 1 or false. Beside these forwarders, it keeps a GBK-encoded INI-style parameter
 * store in the app directory: reads come from param.env, writes go to paramBk.env, and the
 * RECOVERENV tag moves the backup over the main file. It also packs dates and times as BCD,
 * measures intervals with a 31-bit millisecond counter and runs a serial handshake that receives a
 * serial number. The SystemInit_Api overload taking a Context must run first, because it
 * initialises SdkApi and fills the shared static context and app-directory fields.
 */
package com.melmerio.trans.api;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.RemoteException;

import com.melmerio.appsdk.api.interfaces.IApkInstallResultAIDL;
import com.melmerio.appsdk.api.interfaces.IApkUnInstallResultAIDL;
import com.melmerio.appsdk.api.interfaces.ISystemUpdate;
import com.melmerio.appsdk.client.ISdkStatue;
import com.melmerio.appsdk.client.SdkApi;
import com.melmerio.base.interfaces.EventCallback;
import com.melmerio.base.interfaces.ISystemOper;
import com.melmerio.trans.api.constants.GlobalConstants;
import com.melmerio.trans.api.jni.C;
import com.melmerio.trans.api.jni.JFun;
import com.melmerio.trans.api.struct.DateUser;
import com.melmerio.trans.api.struct.TCpoint;
import com.melmerio.trans.api.struct.TimeUser;
import com.melmerio.utils.ByteUtils;
import com.melmerio.utils.CommonConvert;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class SystemApi {
	/**
	 * Name of the parameter file that GetEnv_Api, IsEnvParam_Api and ClearEnvParam_Api use,
	 * resolved against FileApi.getAppPath().
	 */
	private static final String EnvName = "param.env";
	private static String BACK_PARAM_FILE = "";
	/**
	 * GetEnv_Api returns 0 at once while this is 0. IsEnvParam_Api sets it back to 1 on every
	 * call, and nothing in this class sets it to 0.
	 */
	private static int G_IsUseEnvParam = 1;
	/**
	 * PutEnv_Api writes every key into this file instead of EnvName. A PutEnv_Api call with the
	 * RECOVERENV tag then renames it to EnvName.
	 */
	private static final String EnvNameBk = "paramBk.env";
	/**
	 * Single INI section holding every key. IsEnvParam_Api searches the raw file text for this
	 * name in square brackets.
	 */
	private static String POSPARAMCONTENT = "POSPARAMCONTENT";
	
    /**
     * The same 15-character string is reported by GetVersion_Api and by GetAllVersion_Api under
     * the key APICORE_VER.
     */
    private static final String APICORE_VERSION     = "V0000C220032600";
	
	/**
	 * The first three values are status results and the rest are module numbers.
	 * MODULE_STATUS_ERROR and MODULE_PRINTER share the value 1, so a number only has meaning in
	 * its own role.
	 */
	public static final int MODULE_NOT_SUPPORT = -1;
	public static final int MODULE_STATUS_NORMAL = 0;
	public static final int MODULE_STATUS_ERROR = 1;
	public static final int MODULE_PRINTER = 1;
	public static final int 	MODULE_MSCR = 2;
	public static final int 	MODULE_PINPAD = 3;	
	public static final int 	MODULE_RFCARD = 4;
	public static final int 	MODULE_ICCARD = 5;
	public static final int 	MODULE_BUZZER = 6;
	public static final int 	MODULE_PSAM = 7;
	public static final int 	MODULE_BACKSRC = 8;
	public static final int 	MODULE_SCREEN = 9;
	public static final int 	MODULE_MIC = 10;
	public static final int 	MODULE_SDCARD = 11;
	public static final int 	MODULE_USB = 12;
	public static final int 	MODULE_3G = 13;
	public static final int 	MODULE_WIFI = 14;
	public static final int 	MODULE_ETHERNET = 15;
	public static final int 	MODULE_COM = 16;
	public static final int 	MODULE_HDMI = 17;
	public static final int 	MODULE_CAMERA = 18;
	public static final int 	MODULE_OS = 19;
	public static final int 	MODULE_STORAGE = 20;
	public static final int 	MODULE_POWERON = 21;
	public static final int 	MODULE_POWEROFF = 22;
	public static final int 	MODULE_HIBERNATE = 23;
	public static final int 	MODULE_WAKEUP = 24;
	
	
	public static final String APKINSTALL_RESULT_ACTION = "com.melmerio.system.apkinstall.result";
	public static final String BASE_BOARD_ACTION        = "com.melmerio.system.base.state";
	
	public static final String SYS_TERMTYPE             = "termType";
	public static final String SYS_BANKNAME             = "bankName";
	public static final String SYS_VOS                  = "vos";
	public static final String SYS_MANUFACTURER         = "manufacturer";
	public static final String SYS_MODEL                = "model";
	public static final String SYS_FIRMWARE             = "firmware";
	public static final String SYS_HARDWARE             = "hardware";
	public static final String SYS_SN                   = "sn";
	public static final String SYS_ANDROID_OSVERSION    = "androidOsVersion";
	public static final String SYS_ANDROID_KERNELVERSION= "androidKernelVersion";
	public static final String SYS_MANUFACTURENAME      = "ManufactureName";
	public static final String SYS_OTAVERSION           = "otaVersion";
	public static final String SYS_IMSI                 = "IMSI";
	public static final String SYS_IMEI                 = "IMEI";
	public static final String SYS_ICCID                = "ICCID";
	
	public static final String HARD_MAG    = "mag";
	public static final String HARD_IC     = "ic";
	public static final String HARD_PICC   = "picc";
	public static final String HARD_BEEP   = "beep";
	public static final String HARD_PRINTER= "printer";
	public static final String HARD_BTH    = "bth";
	public static final String HARD_GM     = "gm";
	public static final String HARD_LOCATION= "location";
	public static final String HARD_MODEM  = "modem";
	public static final String HARD_WIFI   = "wifi";
	public static final String HARD_WCDMA  = "wcdma";
	public static final String HARD_CDMA   = "cdma";
	public static final String HARD_GPRS   = "gprs";
	public static final String HARD_LAN    = "lan";
	public static final String HARD_LED    = "led";
	
	
	/**
	 * Holds the Context exactly as passed to SystemInit_Api or SetContext. SdkApi, by contrast,
	 * receives the application context.
	 */
	private static Context mContext;

	private static SoundPool soundPool = null;
	
	
	


	

	/**
	 * 获取 pos 终端sn
	 *
	 * @return sn:pos终端sn
	 *         BULK: pos终端sn
	 */
	public static String ReadPosSn(){
		// Same result as ReadPosSn_Api, including null when the remote call fails.
		return ReadPosSn_Api();
	}	
	
	/**
	 * 获取 pos 终端sn
	 *
	 * @return sn:pos终端sn
	 *         BULK: pos终端sn
	 */
	public static String ReadPosSn_Api(){
		try {
			// A new handler lookup happens on every call. A RemoteException is printed and turns
			// into null, so callers must check for null.
			return SdkApi.getInstance().getSystemHandler().ReadPosSn();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @title 获取 POS终端TUSN
	 *
	 * @return
	 */

	public static String ReadPosTUSN(){
		return ReadPosTUSN_Api();
	}	
	
	/**
	 * @title 获取 POS终端TUSN
	 *
	 * @return
	 */

	public static String ReadPosTUSN_Api(){
		// PEDSnMacOnly_Api acts only as a gate here: any nonzero result returns null, and the
		// bytes it writes into sn do not appear in the result.
		byte[] sn = new byte[16];
		byte[] SnLen=new byte[8]; ;
		int iRet = PedApi.PEDSnMacOnly_Api(sn,16,SnLen,2);
		if(iRet != 0){
			return null;
		}
		String sn_str = ReadPosSn();
		if(sn_str == null)
			return null;
		// The result is the literal tag 000014, the literal length field 04 and then the terminal
		// SN from ReadPosSn. For example, SN ABC123 gives 00001404ABC123.
		StringBuffer sb = new StringBuffer();
		sb.append("000014");//tag
		sb.append("04");	//len
		sb.append(sn_str);	//val
		return sb.toString();
	}

	/**
	 * @param Path
	 * @return
	 */
	public static int SetBackParamFile_Api(String Path){
		// Only stores the path in the static field and always returns 0.
		BACK_PARAM_FILE = Path;
		return 0;
	}
	
	/**
	 * 删除env文件
	 */
	public static void ClearEnvParam_Api() {
		// Deletes only param.env and leaves paramBk.env in place, so pending PutEnv_Api writes
		// survive. A separator is always inserted here, whereas GetEnv_Api adds one only when the
		// path lacks a trailing slash.
		final String file = FileApi.getAppPath() + File.separator + EnvName;
		FileApi.DelFile_Api(file);
	}
	/**
	 * 获取系统参数
	 *
	 * @return 0失败 1 成功
	 */
	public static int GetEnv_Api(String tag , byte[] value ,int mask , int tagsize , int ilowlen , int ihighlen ){
		// Returns 1 only when the key exists, its value is non-empty after comment stripping, and
		// it passes the check chosen by mask. Every other case returns 0, including a null or
		// empty tag and a null value.
		if(tag==null || value==null)	return 0;	
		if (G_IsUseEnvParam == 0)	{
			return 0;
		}	
		if (tag.length() == 0)
		{
			return 0;
		}
		// A separator is appended only when the app path does not already end in a slash, which
		// avoids a doubled slash.
		String EnvFile = FileApi.getAppPath();
		if(!EnvFile.endsWith("/"))
			EnvFile += File.separator;
		
		EnvFile += EnvName;
		// The zeroed buffer and the empty default mean a missing key leaves strlen at 0, and the
		// method returns 0 just below.
		byte[] sValue=new byte[1024];
		ByteUtils.memset(sValue,0x00,1024);	
		FileApi.GetPrivateProfileString_Api(POSPARAMCONTENT, tag,"",sValue,EnvFile);
		if (ByteUtils.strlen(sValue) == 0){
			return 0;
		}
		try
		{
			String FinalValueTmp =new String(sValue,"GBK").trim();
			int Pos =FinalValueTmp.indexOf("/*");
			if (Pos !=-1 )
			{
				FinalValueTmp =FinalValueTmp.substring(0, Pos).trim();
			}
			else
			{
				Pos =FinalValueTmp.indexOf("//");
				if (Pos !=-1 )
				{
					FinalValueTmp =FinalValueTmp.substring(0, Pos).trim();
				}				
			}
			// The value is copied into the caller's array (cut to leave room for the terminator),
			// and the checks below run on that copy.
			byte[] FinalValue=FinalValueTmp.getBytes("GBK");
			ByteUtils.memset(value, 0, value.length);
			ByteUtils.memcpy(value, FinalValue, ((FinalValue.length<=value.length-1)?FinalValue.length:(value.length-1)));
			// With mask bit 0 set, the value is treated as text and fails when it is longer than
			// tagsize bytes. Otherwise its ASCII digits are parsed and must lie between ilowlen
			// and ihighlen inclusive. For example, mask 0 with limits 1 and 99 and value "120"
			// gives 120 > 99, so the result is 0.
			if ((mask & 1) != 0)
			{
				if (ByteUtils.strlen(value) > tagsize)	return 0;
			}
			else		
			{
				if ( MathsApi.AscToLong_Api(value,ByteUtils.strlen(value)) < ilowlen)	return 0;
				if ( MathsApi.AscToLong_Api(value,ByteUtils.strlen(value)) > ihighlen)	return 0;
			}
			
		}
		catch (Exception e) 
		{
			// Any exception, such as GBK being unavailable, reports 0. By then the caller's array
			// may already have been cleared or overwritten.
			return 0;
		}
		return 1;
	}

	/**
	 * 写入参数信息
	 * @param name:参数名，value:参数值，len:长度
	 * @return
	 *         0 成功
	 *         1 tag==null 或者 len<0
	 *         2 value==null
	 *         3 备份文件为空
	 */
	public static int PutEnv_Api(String tag , String value , int len ){
		// The checks run in order: a null tag or negative len returns 1 before value is looked at,
		// so a null tag with a null value gives 1, not 2.
		if(tag==null || len<0)	return 1;
		if(value==null)	return 2;
		
		
		String EnvFile = FileApi.getAppPath();
		if(!EnvFile.endsWith("/"))
			EnvFile += File.separator;
		
		String EnvFileBk;
		EnvFileBk = EnvFile + EnvNameBk;	
		EnvFile += EnvName;

		// RECOVERENV is a command, not a key. When the backup has a positive size, param.env is
		// deleted and the backup renamed into its place. An absent or empty backup returns 3 and
		// leaves both files untouched.
		if(tag.contentEquals("RECOVERENV")){
			if(FileApi.GetFileSize_Api(EnvFileBk)<=0)
				return 3;
			FileApi.DelFile_Api(EnvFile);
			FileApi.ReNameFile_Api(EnvFileBk, EnvFile);
			return 0;
		}
		try
		{
			// The limit is measured in GBK bytes, but the cut is made in characters. A tag of 12
			// Chinese characters is 24 GBK bytes; substring(0, 20) keeps all 12, so the stored tag
			// still exceeds 20 bytes. Encoding errors are swallowed and leave the tag as it was.
			if (ByteUtils.strlen(tag.getBytes("GBK")) > 20)
			{
				tag =tag.substring(0, 20);
			}
		}
		catch(Exception e){};
		// Values are capped at 120 characters; a len beyond the value's length keeps the whole value.
		if(len > value.length())
			len = value.length();
		// For example, a 200-character value with len 150 is cut to its first 120 characters. The
		// same value with len 5 keeps only its first 5 characters.
		if(len > 120){
			value = value.substring(0,120);
		}else{
			value = value.substring(0,len);
		}
		// The value lands in paramBk.env, so GetEnv_Api does not see it until a RECOVERENV call.
		// The write's own outcome is not checked, and 0 is returned regardless.
		FileApi.WritePrivateProfileString_Api(POSPARAMCONTENT, tag, value, EnvFileBk);
		return 0;
	}

	/**
	 * @title 比较文件系统中是否含有参数文件
	 * @return	true	参数文件中含有参数段
	 * 			false	无参数文件或不含参数段
	 */
	public static boolean IsEnvParam_Api(){
		// Resets the read switch before anything else, so even a false result leaves GetEnv_Api
		// enabled. A file size of 0 returns false without reading.
		G_IsUseEnvParam = 1;
		String EnvFile = FileApi.getAppPath() + File.separator + EnvName;
		int EnvFileSize= FileApi.GetFileSize_Api(EnvFile);
		if (EnvFileSize	== 0){
			return false;
		}
		byte[] Buf = new byte[EnvFileSize];
		byte[] BufLen = new byte[4];
		C.int2lArry(BufLen, EnvFileSize);
		FileApi.ReadFile_Api(EnvFile,Buf,0,BufLen);
		String Str = null;
		try {
			Str=new String(Buf,"GBK");
		} catch (Exception e) {
			return false;
		}
		
		// Only the section header is searched for, and as plain text, so a file with the header
		// but no keys still yields true.
		if (Str.indexOf("[" + POSPARAMCONTENT + "]") != -1)	return true;
		
		return false;
	}
	
	
	public static void Delay_Api(int offset){
	    try {
			// Sleeps offset milliseconds. An interruption prints the trace and returns early, and
			// Thread.sleep clears the interrupt flag when it throws.
			Thread.sleep(offset);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @title 获得当前时间点(毫秒)
	 * @return 时间点
	 */
	public static int TimerSet_Api(){
		// Keeps the low 31 bits of the epoch milliseconds, so the mark is always a non-negative
		// int. The counter restarts from 0 about every 24.8 days (2^31 ms).
		long a = (System.currentTimeMillis()&0x7fffffff);
		return (int)a;
	}
	
	/**
	 * @title 检测自开始时间起是否已达到设定时间
	 * @param TimerSet 开始测量时间
	 * @param param 设置检测时间
	 * @return 0-未达到；1-达到
	 */
	public static int TimerCheck_Api(int TimerSet,int param){
		long a = (System.currentTimeMillis()&0x7fffffff);
		// Elapsed time is the current 31-bit mark minus TimerSet. The limit is masked to be
		// non-negative. For example, TimerSet 1000, a current mark of 31000 and param 30000 give
		// 30000 >= 30000, so the result is 1.
		if( ((int)a - TimerSet) >= (param & 0x7fffffff )){
			return 1;
		}else{
			return 0;
		}
	}
	
	/**
	 * @title 设置时间
	 * @param date 日期
	 * @param time 时间
	 * @return 0 : 成功	1:失败	238:参数为空
	 */
	public static int SetTime_Api(DateUser date,TimeUser time){
		byte[] tmp = new byte[7];
		byte[] date_bcd = new byte[2];
		// A null date or time gives 238. Out-of-range fields give 1 before anything is sent.
		if (date == null||time == null)
			return 238;
		// The year must be 2000 to 2049. The day is only checked against 1 to 31, not against the
		// month. The day of week is range-checked but never sent.
		if (date.getYear() < 2000 || date.getYear() > 2049||date.getMon() > 12 || date.getMon() <= 0
				|| date.getDay() > 31 || date.getDay() <= 0 || date.getDow() > 7 || date.getDow() < 0 
				|| time.getHour() > 23 || time.getHour() < 0 || time.getMin() > 59 || time.getMin() < 0
				|| time.getSec() > 59 || time.getSec() < 0)
			return 1;
	
		// Builds 7 BCD bytes: two for the year, then one each for month, day, hour, minute and
		// second. Year 2000 becomes 0x20 0x00 and month 7 becomes 0x07, so the string sent is 14
		// ASCII digits. date_bcd is reused for each field, and only its first byte is copied after
		// the year.
		MathsApi.LongToBcd_Api(date_bcd, date.getYear(), 2);
		ByteUtils.memcpy(tmp, 0, date_bcd, 0, 2);
		
		MathsApi.LongToBcd_Api(date_bcd, date.getMon(), 1);
		ByteUtils.memcpy(tmp, 2, date_bcd, 0, 1);
		
		MathsApi.LongToBcd_Api(date_bcd, date.getDay(), 1);
		ByteUtils.memcpy(tmp, 3, date_bcd, 0, 1);
		
		MathsApi.LongToBcd_Api(date_bcd, time.getHour(), 1);
		ByteUtils.memcpy(tmp, 4, date_bcd, 0, 1);
		
		MathsApi.LongToBcd_Api(date_bcd, time.getMin(), 1);
		ByteUtils.memcpy(tmp, 5, date_bcd, 0, 1);
		
		MathsApi.LongToBcd_Api(date_bcd, time.getSec(), 1);
		ByteUtils.memcpy(tmp, 6, date_bcd, 0, 1);
		
		String tmpStr = CommonConvert.bcdToASCString(tmp);
		try {
			// The handler's own result is returned. A RemoteException falls through to 1.
			return SdkApi.getInstance().getSystemHandler().SetTime_Api(tmpStr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return 1;
	}
	
	/**
	 * @title 获取时间
	 * @param date
	 * @param time
	 * @return 0 : 成功
	 */
	public static int GetTime_Api(DateUser date,TimeUser time){
		// Reads the local device clock through GetSysTime_Api rather than the remote handler, then
		// decodes each BCD field into date and time. Neither argument is null-checked, and the
		// result is always 0.
		byte[] buffer = new byte[30];
		
		byte[] tmp = null;
		GetSysTime_Api(buffer);
		tmp = new byte[10];
		ByteUtils.memcpy(tmp, ByteUtils.subBytes(buffer, 0, 2));
		date.setYear((short)(MathsApi.BcdToLong_Api(tmp, 2)));
		
		tmp = new byte[10];
		ByteUtils.memcpy(tmp, ByteUtils.subBytes(buffer, 2, 1));
		date.setMon((byte)(MathsApi.BcdToLong_Api(tmp, 1)));
		
		tmp = new byte[10];
		ByteUtils.memcpy(tmp, ByteUtils.subBytes(buffer, 3, 1));
		date.setDay((byte)(MathsApi.BcdToLong_Api(tmp, 1)));
		
		tmp = new byte[10];
		ByteUtils.memcpy(tmp, ByteUtils.subBytes(buffer, 4, 1));
		time.setHour((byte)(MathsApi.BcdToLong_Api(tmp, 1)));
		
		tmp = new byte[10];
		ByteUtils.memcpy(tmp, ByteUtils.subBytes(buffer, 5, 1));
		time.setMin((byte)(MathsApi.BcdToLong_Api(tmp, 1)));
		
		tmp = new byte[10];
		ByteUtils.memcpy(tmp, ByteUtils.subBytes(buffer, 6, 1));
		time.setSec((byte)(MathsApi.BcdToLong_Api(tmp, 1)));
		
		// Byte 7 is stored raw, so the day of week runs from 0 for Sunday to 6 for Saturday.
		date.setDow(buffer[7]);
		
        return 0;
	}
	
	/**
	 * @title 获取系统时间
	 * @param buf 返回时间复制到buf-8
	 * @return
	 */
	public static void GetSysTime_Api(byte[] buf)
	{
		// Fills at least 8 bytes: bytes 0 to 6 are the 14 digits of yyyyMMddHHmmss packed as BCD,
		// and byte 7 is Calendar.DAY_OF_WEEK minus 1. The date text and the weekday come from two
		// separate clock reads.
		if(buf == null)
			return;
		Date dt = new Date();
		String timeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(dt);
		ByteUtils.memcpy(buf, CommonConvert.ascStringToBCD(timeStr));
		Calendar instance = Calendar.getInstance();
		buf[7] = (byte)(instance.get(Calendar.DAY_OF_WEEK) - 1);
	}
	
	/**
	 * @title 获取版本信息
	 * @param param			返回版本名称（偏移0）及版本字符串长度（偏移20）和内容（偏移21）
	 * @param R_AppVer		返回的sdk版本号
	 * @return
	 */
	public static int GetVersion_Api( byte[] param,  byte[] R_AppVer )
	{
		// The layout is the name APICORE_VER in bytes 0 to 10, the version length in byte 20 and
		// the version text from byte 21. The 15-character version fills bytes 21 to 35, so param
		// must hold at least 36 bytes.
		ByteUtils.memcpy(param, 0, CommonConvert.StringToBytes("APICORE_VER"), 0, 11);
		byte[] TmpVer = CommonConvert.StringToBytes(APICORE_VERSION);
		param[20] = (byte) ByteUtils.strlen(TmpVer);
		ByteUtils.memcpy(param, 21, TmpVer, 0, ByteUtils.strlen(TmpVer));
		C.int2lArry(R_AppVer, 1);
		return 0;
	}
	
	/**
	 * 获取全部版本信息
	 * @return
	 */
	public static Bundle GetAllVersion_Api() {
		// The local key goes in first and putAll runs afterwards, so a remote APICORE_VER would
		// replace it. On a RemoteException the bundle holds only the local key.
		Bundle bundle = new Bundle();
		bundle.putString("APICORE_VER", APICORE_VERSION);
		try {
			bundle.putAll(SdkApi.getInstance().getSystemHandler().GetAllVersion_Api());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bundle;
	}
	
	/** 
	 * 记录应用目录并调用底层初始化
	 * 
	 * @param debug_mode
	 * @param CurAppDir
	 * @return
	 */
	private static int SystemInit_Api( int debug_mode,  byte[] CurAppDir )
	{
		// Trims the stored directory only when it is non-empty, but the native init receives the
		// original, untrimmed bytes. Always returns 0.
		GlobalConstants.CurAppDir = CommonConvert.BytesToString(CurAppDir);
		
		if( GlobalConstants.CurAppDir==null || "".equals(GlobalConstants.CurAppDir) == true){
			
		}else{
			GlobalConstants.CurAppDir = GlobalConstants.CurAppDir.trim();
		}
		
		JFun.SystemInit_jni(debug_mode, CurAppDir);
		return 0;
	}
	
	public static int SystemInit_Api( int debug_mode,  byte[] CurAppDir , Context context)
	{
		return SystemInit_Api(debug_mode, CurAppDir, context, null);
	}
	
	/**
	 * The order matters. SdkApi must be initialised before any handler call. CurAppDir must be set
	 * before SetContext, because SetContext passes it to the file log. Native init runs last, and
	 * its result, always 0, is returned. The app directory is decoded and trimmed here and again
	 * inside the private overload.
	 */
	public static int SystemInit_Api( int debug_mode,  byte[] CurAppDir , Context context, ISdkStatue cb)
	{
		SdkApi.getInstance().init(context.getApplicationContext(), cb);
		AppContext.Context = context;
		mContext = context;
		GlobalConstants.CurAppDir =CommonConvert.BytesToString(CurAppDir);
		
		if( GlobalConstants.CurAppDir==null || "".equals(GlobalConstants.CurAppDir) == true){
			
		}else{
			GlobalConstants.CurAppDir = GlobalConstants.CurAppDir.trim();
		}
		
		// Only a context that itself implements EventCallback is stored. Otherwise
		// AppContext.EventCall keeps whatever value it already had.
		if(context instanceof EventCallback){
			AppContext.EventCall = (EventCallback) context;
		}		
		
		CommApi.initWlsComm();
		SetContext(context);
		int ret = SystemInit_Api(debug_mode,CurAppDir);
		
		return ret;
	}
	
	public static void SetContext(Context context){
		// Restarts the file log for the new context with the current CurAppDir. Unlike
		// SystemInit_Api, it does not update AppContext.Context or SdkApi.
		mContext = context;
		FileSer.initFileLogBroard(context, GlobalConstants.CurAppDir);
	}
	
	public static int StartJumpSec_Api()
	{
		return 0;
	}  
	
	public static void StopJumpSec_Api()
	{
		
	}  
	
	/**
	 * @title 读取相应app的信息
	 * @param iAppNO
	 * @param Info
	 * @return
	 */
	public static int ReadAppInfo_Api( int iAppNO,  byte[] Info )
	{
		return 1;
	}  
	
	/**
	 * @title 运行相应app的程序
	 * @param AppNum
	 * @return
	 */
	public static int RunApp_Api( int AppNum )
	{
		return 1;
	}  
	
	/**
	 * @title 获取随机数函数
	 * 
	 * @param length       需要生成的字节数
	 * @return             null
	 */
	public static byte[] GetPciRand(int length)
	{
		length = ((length + 7) / 8) * 8;
		for (int i = 0; i < (length / 8); i++) {
			
		}
		return null;
	}
	
	/**
	 * @title 获取随机数字串
	 * @param length       数字个数
	 * @return             随机数字的ASCII字节
	 */
	public static byte[] getRandom_Api(int length)
	{
		// Produces length ASCII digits from SecureRandom; for example, length 4 gives bytes such
		// as "0375". A length of 0 or less gives an empty array.
		Random random = new SecureRandom();
		String digits = "";
		for (int i = 0; i < length; i++) {
			digits = digits + random.nextInt(10);
		}
		return digits.getBytes();
	}
	
	/********************************************************************************
	                          系统设置 - 声音
	********************************************************************************/
	public static void PlaySound_Api(int nIndex, int nDev){
		
	}
	
	/**
	 * @title 停止蜂鸣器
	 * @description 停止当前的蜂鸣器(无论是否鸣响)
	 */		
	public static void stopBeep_api(){
        try {
        	// Failures are only printed, so callers get no signal that the buzzer call did not
        	// reach the handler.
        	SdkApi.getInstance().getSystemHandler().stopBeep_api();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * @title 设置蜂鸣器
	 * @param Frequency	频率
	 * @param Niao		鸣叫长短
	 */
	public static void Beef_Api( int Frequency,  int Niao){
        try {
        	SdkApi.getInstance().getSystemHandler().Beef_Api(Frequency,Niao);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}
	

	/**
	 * @title 获取模块状态
	 * @param module		外设模块编号
	 * @return
	 */
	public static int CheckModuleStatue_Api(int module)
	{
		try {
			// A RemoteException returns -1, which equals MODULE_NOT_SUPPORT, so the caller cannot
			// tell an unsupported module from a failed call.
			return SdkApi.getInstance().getSystemHandler().CheckModuleStatue_Api(module);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	/**
	 * @title 系统关机
	 */
	public static void SystemPowerOff_Api(){
		try {
			SdkApi.getInstance().getSystemHandler().SystemPowerOff_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}  
	}
	
	/**
	 * @title 系统重启 
	 */
	public static void SystemReboot_Api(){
		try {
			SdkApi.getInstance().getSystemHandler().SystemReboot_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public static void SystemExit_Api(){
		// The file log is closed before SdkApi is released.
		FileSer.exitFileLog();
		SdkApi.getInstance().exit();
	}
	
	
	
	

	/**
	 * @title	获取机型信息
	 * @return
	 */
	public static String getMachineType_Api(){
		try {
			return SdkApi.getInstance().getSystemHandler().getMachineType_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	

	/**
	 * 获取模块支持情况
	 * @param ctx
	 * @return
	 */
	public static Bundle getModuleSupport_Api(Context ctx){
		// The ctx argument is not used. The bundle comes only from the handler, and a
		// RemoteException gives null. getSystemInform_Api and getImei_Api ignore their context the
		// same way.
		try {
			return SdkApi.getInstance().getSystemHandler().getModuleSupport_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取根证书版本
	 * @return
	 */
	public static String getRootCertVersion_Api(){
		try {
			return SdkApi.getInstance().getSystemHandler().getRootCertVersion_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String getSysOTAVerison_Api(){
		try {
			return SdkApi.getInstance().getSystemHandler().getSysOTAVerison_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 获取根证书颁发机构名
	 * @return
	 */
	public static String getRootCertName_Api(){
		try {
			return SdkApi.getInstance().getSystemHandler().getRootCertName_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取硬件版本号
	 * @return
	 */
	public static String getHardwareVersion_Api(){
		try {
			return SdkApi.getInstance().getSystemHandler().getHardwareVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取rom 版本号
	 * @return
	 */
	public static String getROMVersion_Api(){
		try {
			return SdkApi.getInstance().getSystemHandler().getROMVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取系统信息
	 * @param ctx
	 * @return
	 */
	public static Bundle getSystemInform_Api(Context ctx){
		try {
			return SdkApi.getInstance().getSystemHandler().getSystemInform_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取安卓内核版本
	 * @return
	 */
	public static String getAndroidKernelVersion_Api(){
		try {
			return SdkApi.getInstance().getSystemHandler().getAndroidKernelVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取IMEI
	 * @param context
	 * @return
	 */
	public static String getImei_Api(Context context){
		try {
			return SdkApi.getInstance().getSystemHandler().getImei();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 得到固件版本信息
	 * @return
	 */
	public static String getFirmwareVersion_Api(){
		try {
			return SdkApi.getInstance().getSystemHandler().getFirmwareVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @title 是否在机座上
	 * @return	出错时返回1
	 */	
	public static int IsHandleOnBase_Api(){

		try {
			return SdkApi.getInstance().getSystemHandler().IsHandleOnBase_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Reached only after a RemoteException. The fallback value is 1.
		return 1;
	}

	/**
	 * 设置广播是否开启
	 * @param bl{true:开启广播}{false:不开启广播}
	 */
	public static void SetBaseBroadcast_Api(boolean bl){
		try {
			SdkApi.getInstance().getSystemHandler().SetBaseBroadcast_Api(bl);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @title 按键控制蜂鸣
	 * @param type	蜂鸣类型
	 */
	public static void Beep_Api(int type){
		try {
			SdkApi.getInstance().getSystemHandler().Beep_Api(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * @title 获取SN接口
	 * @param port 端口号（0或1）
	 * @return	0	成功
	 * 			1	保存SN失败
	 * 			-1	串口执行异常
	 * 			-2 	超时未成功下载
	 * 			-3	端口号错误
	 * 			123	手动退出返回
	 */
	public static int DownLoadSn_Api( int port ){
		// Only ports 0 and 1 are accepted. The port is opened, reset and set to 115200 baud before
		// the receive loop starts.
		if(port != 0 && port != 1)
			return -3;
		Rs232Api.PortOpen_Api(port);
		Rs232Api.PortReset_Api(port);
		Rs232Api.PortSetBaud_Api(port, 115200, 8, 0, 1);
		// 握手及命令字
		final byte REQ = 0x51;
		final byte RSP = 0x52;
		final byte STX = 0x02;
		final byte CMD_VER = 0x54;
		final byte CMD_SN = 0x55;
		byte[] tmp = new byte[10];
		byte[] sn = new byte[40];
		int ss = SystemApi.TimerSet_Api();
		// The loop polls for up to 30000 ms, measured with TimerSet_Api and TimerCheck_Api. Each
		// pass first checks the keypad, where key code 123 closes the port and returns 123. It
		// then waits up to 100 for at most 100 bytes into a fresh buffer.
		while(SystemApi.TimerCheck_Api(ss, 30*1000) != 1){
			if(KeyApi.GetKey_Api() == 123)
			{
				Rs232Api.PortClose_Api(port);
				return 123;
			}
			byte[] sBuffer = new byte[100];
			int rlen = Rs232Api.PortRecv_Api(port, sBuffer, 100, 100);
			if(rlen > 0){
				switch(sBuffer[0])
				{
				// The handshake byte 0x51 is answered with the single byte 0x52. A failed send
				// closes the port and returns -1.
				case REQ:
					tmp[0] = RSP;
					if(Rs232Api.PortSends_Api(port, tmp, 1) != 0)
					{
						Rs232Api.PortClose_Api(port);
						return -1;
					}
					break;
				case STX:
					if(sBuffer[1] == CMD_VER)
					{
						// The version request is answered with the 6-byte text V32G00, and the
						// loop keeps waiting for the SN frame.
						int ret = DealData(port,CMD_VER, "V32G00".getBytes(), 6);
						if(ret != 0)
						{
							return ret;
						}
					}
					else if(sBuffer[1] == CMD_SN)
					{
						// The length comes from two decimal digit bytes: 0x01 and 0x06 give 16. It
						// must lie between 0 and 38, because sn has 40 bytes and 2 are used by the
						// prefix. An out-of-range length ignores the frame and keeps waiting.
						int len = sBuffer[2]*10 + sBuffer[3];
						if (len < 0 || len > sn.length - 2 || len > sBuffer.length - 4)
							break;
						// The prefix is the length as two ASCII digits, so 16 becomes '1' and '6',
						// followed by the SN bytes.
						sn[0] = (byte)(len/10 + '0');
						sn[1] = (byte)(len%10 + '0');
 						ByteUtils.memcpy(sn, 2, sBuffer, 4, len);
						// A successful save replies with status 0 and returns 0. A failed save
						// replies with status 1 and returns 1. A failed reply returns DealData's
						// -1, and DealData has already closed the port in that case.
						if(PedApi.PEDSavePinPadSn_Api(sn) == 0){
							tmp[0] = 0;
							int ret = DealData(port, CMD_SN, tmp, 1);
							if(ret != 0)
								return ret;
						}else{
							tmp[0] = 1;
							int ret = DealData(port, CMD_SN, tmp, 1);
							if(ret != 0)
								return ret;
							return 1;
						}
						return 0;
					}
					break;
				default:
					break;
				} 
			}
		}
		
		Rs232Api.PortClose_Api(port);
		return -2;
	}
	
	/**
	 * Frame layout is 0x02, the command, a two-byte big-endian length, the data, then an XOR of
	 * every byte from the command through the last data byte. For example, command 0x55 with the
	 * single data byte 0 gives 02 55 00 01 00 54, which is Len + 5 = 6 bytes. The 100-byte buffer
	 * allows Len up to 95.
	 */
	private static int DealData(int port , byte bCmd , byte [] Data , int Len ){
		byte[] SendBuf = new byte[100];
		SendBuf[0] = (byte) 2;
		SendBuf[1] = (byte) bCmd;
		byte xor = bCmd;
		SendBuf[2] = (byte) (Len / 256);
		xor ^= SendBuf[2];
		SendBuf[3] = (byte) (Len % 256);
		xor ^= SendBuf[3];
		int a = 4;
		for (int i = 0; i < Len; i++,a++)	{ 
			SendBuf[a] = (byte) Data[i];
			xor ^= SendBuf[a];
		}
		SendBuf[a] = (byte) xor;
		// A send failure closes the port here, which is why DownLoadSn_Api returns at once on any
		// nonzero result.
		if(Rs232Api.PortSends_Api(port, SendBuf, Len + 5) != 0){
			Rs232Api.PortClose_Api(port);
			return -1;
		}
		return 0;
	}

	/* 获取硬件维护界面的 Intent */
	public static Intent getSysHWMaintainIntent_Api() {
		// Returns null when the RemoteException path is taken, so the Intent must be null-checked
		// before starting an activity.
		Intent intent = null;
		try {
			intent = SdkApi.getInstance().getSystemHandler().getSysHWMaintainIntent();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return intent;
	}
	
	/**
	 * This and the other unsuffixed methods below only delegate to their _Api versions and give
	 * identical results, including the failure values.
	 */
	public static Intent getSysHWMaintainIntent() {
		return getSysHWMaintainIntent_Api();
	}
	
	/**
	 * 获取smartpos的唯一id号。
	 */
	public static int getSmartPosID_Api(byte[] value) {
		try {
			// The handler fills value and returns its code. A RemoteException gives -2.
			return SdkApi.getInstance().getSystemHandler().getSmartPosID(value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -2;
	}
	
	public static int getSmartPosID(byte[] value) {
		return getSmartPosID_Api(value);
	}
	
	/**
	 * 设置smartpos的唯一id号
	 * @param id  id号
	 */
	public static int setSmartPosID_Api(byte[] id) {
		try {
			return SdkApi.getInstance().getSystemHandler().setSmartPosID(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -2;
	}
	
	/**
	 * SmartPos 硬件检测
	 */
	public static Intent getSysgHWDetectionIntent_Api() {
		Intent intent = null;
		try {
			intent = SdkApi.getInstance().getSystemHandler().getSysgHWDetectionIntent();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return intent;
		
	}
	
	public static Intent getSysgHWDetectionIntent() {
		return getSysgHWDetectionIntent_Api();
	}
	
	/**
	 * 获取CSN
	 * @return
	 */
	public static String getCSN_Api() {
		try {
			return SdkApi.getInstance().getSystemHandler().getCSN();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取CSN
	 * @return
	 */
	public static String getCSN() {
		return getCSN_Api();
	}
	
	/**
	 * 获取固件版本号
	 * @return
	 */
	public static String getFirmwareVersion() {
		return getFirmwareVersion_Api();
	}
	
	/**
	 * @catgroy 安卓内核版本
	 */
	public static String getAndroidKernelVersion() {
		return getAndroidKernelVersion_Api();
	}
	
	/**
	 * @catgroy 设置smartpos的唯一id号(id)
	 */
	public static int setSmartPosID(byte[] value) {
		return setSmartPosID_Api(value);
	}
	
	/**
	 * @catgroy rom 版本号
	 * @return
	 */
	public static String getROMVersion() {
		return getROMVersion_Api();
	}
	
	/**
	 * @catgroy 获取hard版本号
	 * @return
	 */
	public static String getHardwareVersion() {
		return getHardwareVersion_Api();
	}
	/**
	 * 获取IMEI
	 * @return
	 */
	public static String getImei(Context contx) {
		return getImei_Api(contx);
	}
	
	/**
	 * 设置系统参数
	 */
	public static boolean setSystemFunction(Bundle bd) {

		return setSystemFunction_Api( bd);
	}
	public static boolean setSystemFunction_Api(Bundle bd) {
		try {
			 return SdkApi.getInstance().getSystemHandler().setSystemFunction(bd);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * @catgroy 删除文件系统出厂化
	 */
	public static int FormatFileSystem_Api(int mod) {
		// Only mod 1 acts; any other mod returns 1 untouched. The path is cut at its last slash,
		// so /x/y deletes /x, while /x/y/ deletes /x/y itself. CurAppDir must be set and contain a
		// slash, because substring would otherwise throw.
		int ret = 1;
		if (mod == 1) {
			int index = GlobalConstants.CurAppDir.lastIndexOf('/');
			String temp = GlobalConstants.CurAppDir.substring(0, index);
			File file = new File(temp);
			if (deleteDir(file))
				ret = 0;
			else
				ret = -1;
		}
		return ret;
	}
	
	/**
	 * Deletes children depth-first before the directory itself. A path that does not exist counts
	 * as success. The first child that cannot be deleted stops the walk and returns false, leaving
	 * the rest in place.
	 */
	public static boolean deleteDir(File dir) {
		if (!dir.exists()) {
			return true;
		}
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}


	/**
	 * 读取固定私区数据
	 * @param position
	 * @param buffer
	 * @return 读取数据长度
	 */
	public static int readFlashData_Api( int position, byte[] buffer ){
		try {
			// The handler's result, documented as the number of bytes read, is returned. The
			// write, NVRAM and SE forwarders below follow the same pattern and return -1 on a
			// RemoteException.
			return SdkApi.getInstance().getSystemHandler().readFlashData_Api(position,buffer);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	

	/**
	 * 写入固定私区数据
	 * @param position
	 * @param buffer 
	 * @return
	 */
	public static int writeFlashData_Api( int position, byte[] buffer ){
		try {
			return SdkApi.getInstance().getSystemHandler().writeFlashData_Api(position,buffer);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	

	/**
	 * 从FLASH中读取NVRAM 数据
	 * @param id
	 * @param buffer
	 * @param maxlen
	 * @return
	 */
	public static int readNvRamFile_Api( int id, byte[] buffer, int maxlen ){
		try {
			return SdkApi.getInstance().getSystemHandler().readNvRamFile_Api(id,buffer,maxlen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}

	/**
	 * 从FLASH中写入数据到NVRAM
	 * @param id
	 * @param buffer
	 * @param maxlen
	 * @return
	 */
	public static int writeNvRamFile_Api( int id, byte[] buffer, int maxlen ){
		try {
			return SdkApi.getInstance().getSystemHandler().writeNvRamFile_Api(id,buffer,maxlen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}

	/**
	 * 安卓 系统升级
	 * @param filePaths 升级文件路径
	 */
	public static int updateSystem_Api(Context ctx, String filePaths, final ISystemOper systemOper){

		try {

			// The service's string argument is dropped, and the listener receives the path passed
			// in here with the service's result code. The stub is invoked by the binder from
			// another process, so the listener should not assume the main thread. A
			// RemoteException returns 1.
			return SdkApi.getInstance().getSystemHandler().updateSystem_Api(filePaths, new ISystemUpdate.Stub() {
				@Override
				public void updateAndroidResult(String arg0, int arg1) throws RemoteException {
					if(systemOper != null){
						systemOper.updateAndroidResult(filePaths,arg1);
					}
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
			return 1;
		}
	}
	
	/**
	 * Listener for silentInstallApk_Api. It receives the package name reported by the service, its
	 * error code and its message.
	 */
	public interface IAppInstallResult{
		public void onInstallFinished(String name, int errCode, String msg);
	}
	
	/**
	 * Listener for the two-argument silentUnInstallApk_Api. It receives the package name the
	 * caller asked to remove.
	 */
	public interface IAppUninstallResult{
		public void onUnInstallFinished(String pkg, int errCode, String msg);
	}
	
	/**
	 * 清除私区数据
	 * @param offset
	 * @param length
	 * @return
	 */
	public static int deleteFlashData_Api( int offset, int length){
		try {
			return SdkApi.getInstance().getSystemHandler().deleteFlashData_Api(offset,length);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}
		

	/**
	 * 高安全读取文件系统
	 * @param filePath
	 * @param buffer
	 * @param offset
	 * @param readCount
	 * @return
	 */
	public static int readFileFromSE_Api(String filePath,  byte[] buffer,  int offset,  int readCount){
		try {
			return SdkApi.getInstance().getSystemHandler().readFileFromSE_Api(filePath,buffer,offset,readCount);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}
	

	/**
	 * 高安全写入文件系统
	 * @param filePath
	 * @param buffer
	 * @param offset
	 * @param readCount
	 * @return
	 */
	public static int writeFileToSE_Api(String filePath,  byte[] buffer,  int offset,  int readCount){
		try {
			return SdkApi.getInstance().getSystemHandler().writeFileToSE_Api(filePath,buffer,offset,readCount);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}
	
	/**
	 * 高安全文件系统中删除文件
	 * @param filePath
	 * @return
	 */
	public static int deleteFileInSe_Api(String filePath){
		try {
			return SdkApi.getInstance().getSystemHandler().deleteFileInSe_Api(filePath);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}
	
	/**
	 * 获取高安全文件系统中的文件列表
	 * @param list
	 * @return
	 */
	public static int getFileListInSe_Api(ArrayList<String> list){
		try {
			return SdkApi.getInstance().getSystemHandler().getFileListInSe_Api(list);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}
	
	

	/**
	 * 静默安装接口
	 * @param apkPath apk路径
	 * @param pkgName apk包名
	 */
	public static void silentInstallApk_Api( final String apkPath,  final String pkgName,  final IAppInstallResult result) {
		try {
			// The result is adapted from the service's callback and skipped when result is null. A
			// RemoteException is only printed, and the listener is never called in that case.
			SdkApi.getInstance().getSystemHandler().silentInstallApk_Api(apkPath,pkgName,new IApkInstallResultAIDL.Stub() {
				
				@Override
				public void onInstallFinished(String pkg, int errCode, String msg) throws RemoteException {
					if(result != null){
						result.onInstallFinished(pkg, errCode, msg);
					}
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 静默卸载接口
	 * @param pkgName apk包名
	 */
	public static void silentUnInstallApk_Api( String pkgName) {
		try {
			// A null callback is passed, so the outcome of this uninstall is not reported
			// anywhere.
			SdkApi.getInstance().getSystemHandler().silentUnInstallApk_Api(pkgName,null);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 静默卸载接口
	 * @param pkgName apk包名
	 */
	public static void silentUnInstallApk_Api( String pkgName, final IAppUninstallResult result) {
		try {
			// The service's onDeleteFinished is mapped to onUnInstallFinished. The requested
			// pkgName is reported in place of the pkg the service returns.
			SdkApi.getInstance().getSystemHandler().silentUnInstallApk_Api(pkgName,new IApkUnInstallResultAIDL.Stub() {
				
				@Override
				public void onDeleteFinished(String pkg, int errCode, String msg) throws RemoteException {
					if(result != null){
						result.onUnInstallFinished(pkgName,errCode,msg);
					}
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	
	public static TCpoint GetTouchPoint(Context ctx){
		return null;
	}
	
	public static void ClearTouchPoint(Context mContext) {
		
	}

	public static int GetHandPinPadVer(byte[] state) {
		return 1;
	}

	public static boolean DownLoadSn_Api() {
		return false;
	}

	
	
}
