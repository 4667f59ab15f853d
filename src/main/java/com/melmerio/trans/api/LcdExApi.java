/*
 * Forwards screen, backlight, font and LED requests to native functions in JFun, and drives three
 * other device functions by sending command packets over RS-232 through ExComm. Strings bound for
 * native code get a NUL terminator appended before conversion to bytes. Each RS-232 method fills a
 * zeroed payload buffer and gets the write length from ExComm.MakeRs232SendPack, given a command
 * number and payload size. It then writes the packet and waits for the reply to the same command
 * number, with its own timeout.
 */
package com.melmerio.trans.api;

import com.melmerio.trans.api.jni.C;
import com.melmerio.trans.api.jni.JFun;
import com.melmerio.utils.ByteUtils;
import com.melmerio.utils.CommonConvert;

public class LcdExApi {
	public static void ScrClsEx_Api(){
		JFun.ScrClsEx_jni();
	}
	public static void ScrClrLineEx_Api(int iStartLine,int iEndLine){
		JFun.ScrClrLineEx_jni(iStartLine, iEndLine);
	}
	
	/**
	 * @param x 显示位置横坐标
	 * @param y 显示位置纵坐标
	 * @param psBuffer 显示内容
	 * @param icon 定义显示效果
	 */
	
	public static void ScrDispEx_Api(int x,int y,String psBuffer,int icon){
		// Appending "\0" gives the native side a NUL-terminated byte buffer.
		byte[]psBuffer_byte=CommonConvert.StringToBytes(psBuffer+"\0");
		JFun.ScrDispEx_jni(x, y, psBuffer_byte,icon);
	}
	
	
	/**
	 * @param dwTargetID LCD对象标识
	 * @param psName 参数名
	 * @param psValue ：参数值
	 */
	public static int ScrDispSetEx_Api(int dwTargetID,String psName,String psValue){
		byte[]psName_byte=CommonConvert.StringToBytes(psName+"\0");
		byte[]psValue_byte=CommonConvert.StringToBytes(psValue+"\0");
		// Both names and values are NUL-terminated, and the native result is returned unchanged.
		return JFun.ScrDispSetEx_jni(dwTargetID, psName_byte,psValue_byte);
	}
	
	public static void ScrBackLightEx_Api(int iBackLight){
		JFun.ScrBackLightEx_jni(iBackLight);
	}
	
	public static void ScrGrayEx_Api(int iGray){
		JFun.ScrGrayEx_jni(iGray);
	}
	
	public static void ScrFrameSetColorEx_Api(int iFrameID,int iOption,int iSetValue){
		JFun.ScrFrameSetColorEx_jni(iFrameID, iOption, iSetValue);
	}
	
	public static void ScrFontSetEx_Api(int icon){
		JFun.ScrFontSetEx_jni(icon);

	}
	
	public static int LedLightOnEx_Api(int light){
		return JFun.LedLightOnEx_jni(light);
	}
	
	public static int LedLightOffEx_Api(int light){
		return JFun.LedLightOffEx_jni(light);
	}
	
	public static void KBMuteEx_Api(int open)
	{
		byte[] sendpack = new byte[32];
		byte[] szTempBuffer = new byte[32];
		byte[] szResponse   = new byte[4];

		ByteUtils.memset(sendpack,   0x00, 32);
		ByteUtils.memset(szTempBuffer,   0x00, 32);

		//Message
		sendpack[0] = (byte)open;
		//make send packet
		int sendlen = ExComm.MakeRs232SendPack(41, sendpack, 1);
		//rs232 send
		if(ExComm.Rs232Write(sendpack, sendlen)!=0)
			return;

		//recieve
		if(ExComm.Rs232Read(41, szTempBuffer, szResponse, 2000)!=0)
			return;
	}
	
	public static void BeefEx_Api(char times,short iTimeMs)
	{	
		byte[] sendpack = new byte[600];
		byte[] szTempBuffer = new byte[600];
		byte[] szResponse   = new byte[4];
		ByteUtils.memset(sendpack,   0, 600);
		ByteUtils.memset(szTempBuffer,   0, 600);
		
		sendpack[0] = (byte)times;
		byte[] TmpBuff = new byte[4];
		ByteUtils.memset(TmpBuff, 0x00, 4);
		// C.U16ToU8Arr splits iTimeMs into bytes. The copy then moves all 4 bytes of TmpBuff into
		// sendpack[1..4], but the payload length passed next is 3: the times byte plus two time
		// bytes.
		C.U16ToU8Arr(TmpBuff, iTimeMs);
		ByteUtils.memcpy(sendpack, 1, TmpBuff, 0, 4);
			
		//make send packet and send it over rs232
		if(ExComm.Rs232Write(sendpack, ExComm.MakeRs232SendPack(74, sendpack, 3))!=0)
			return;
			
		//recieve
		if(ExComm.Rs232Read(74, szTempBuffer, szResponse, 50)!=0)
		return;		
	}
	
	public static int WaitEnterAndEscKeyEx_Api(int timeout)
	{
		int keycode = 0xff;

		byte[] sendpack = new byte[600];
		byte[] szTempBuffer = new byte[600];
		byte[] szResponse   = new byte[4];

		ByteUtils.memset(sendpack,   0, 600);
		ByteUtils.memset(szTempBuffer,   0, 600);

		
		// timeout fills sendpack[0..3] through C.U32ToU8Arr, which matches the payload length 4
		// used next.
		C.U32ToU8Arr(sendpack, timeout);
		//make send packet and send it over rs232
		if(ExComm.Rs232Write(sendpack, ExComm.MakeRs232SendPack(87, sendpack, 4))!=0)
		{
			// A write failure returns 0xff (255).
			return keycode;
		}
		//recieve
		if(ExComm.Rs232Read(87, szTempBuffer, szResponse, Math.max(timeout, 2000))!=0)
		{
			return keycode-1;
		}
		
		// The first reply byte is a signed Java byte, so a key read back lies in -128..127 and
		// never equals the failure codes 255 or 254.
		keycode = szTempBuffer[0];
		return keycode;}
}
