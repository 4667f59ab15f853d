package com.melmerio.trans.api;

import android.content.Context;
import android.util.Log;

import com.melmerio.emvcb.EmvCallBackImpl;
import com.melmerio.trans.api.jni.C;
import com.melmerio.trans.api.jni.JFun;
import com.melmerio.utils.ByteUtils;
import com.melmerio.utils.PPUpdate;

public class PinpadApi {

	/**
	 * 显示交易金额
	 * @param value			金额，BCD编码，6个字节
	 * @param exponent		保留
	 * @return 0 正常
	 */
	public static int CoveDispAmt(byte[] value,byte[] exponent){
		return JFun.CoveDispAmt(value, exponent);
	}
	
	/**
	 * 获取终端信息
	 * @param szOutTermInfor	终端信息，由锁键盘分区；([length][data]) [length][data] ([length][data])
	 * @param uiFlag			参数
	 * @return 0 正常，非0 异常
	 */
	public static int GetTermInforEx_Api(byte[] szOutTermInfor, int uiFlag){
		// Request and reply buffers are fixed at 600 bytes, so uiFlag, which is also the copy
		// length, must stay well below that.
		byte lIn[] = new byte[600];
		byte lOut[] = new byte[600];
		byte lOutLen[] = new byte[4];
		if (szOutTermInfor==null) 
		{
			return 238;
		}
		// Clamped so that the flag fits in a single request byte.
		if (uiFlag>255) {
			uiFlag = 255;
		}
		lIn[0] = (byte) uiFlag;
		// 0xff is preset as the status in case the reply leaves byte 0 unwritten.
		lOut[0] = (byte) 0xff;
		int lOutL = ExComm.MakeRs232SendPack(0x2D, lIn, 1); 
		int lRet = 0;
		lRet = ExComm.Rs232Write(lIn, lOutL);
		if (lRet!=0) 
		{
			return(255);
		}
		
		lRet = ExComm.Rs232Read(0x2D, lOut,lOutLen,2000);
		if (lRet!=0) {
			return(254);
		}
		// Copies uiFlag bytes from after the status byte; szOutTermInfor must hold at least uiFlag
		// bytes, and a negative uiFlag is not clamped.
		ByteUtils.memcpy(szOutTermInfor, 0, lOut, 1, uiFlag);
		return lOut[0];
	}
	
	
	/**
	 * 查询密码键盘是否同步
	 * @param uiTimeOut 查询密码键盘时的超时时间
	 * @return 
	 * <ul>
			<li>0：表示密码键盘和主板通信正常，处在空闲模式下			
	        <li>2：表示密码键盘和主板通信正常，但处在输入模式下		
	        <li>1：表示密码键盘和主板通信失败
	        <li>-1：发送失败
            </ul>
	 */
	public static int PPCheckState_Api(int uiTimeOut){
		byte lIn[] = new byte[32];
		byte lOut[] = new byte[32];
		byte lOutLen[] = new byte[4];
		// Timeouts at or below 100 are raised to 100.
		if (uiTimeOut<=100) 
		{
            uiTimeOut=100;
        }
		int lRet = 0;
		int lOutL = ExComm.MakeRs232SendPack(0xFF, lIn, 0); 
		lRet = ExComm.Rs232Write(lIn, lOutL);
		if (lRet!=0) 
		{
			return(-1);
		}			
		lRet = ExComm.Rs232Read(0xFF, lOut,lOutLen,uiTimeOut);
		Log.d("PPCheckState_Api", "result:" + lRet);
		// Rs232Read returning -2 is mapped to 1 (communication failure); any result other than -2
		// or 0 becomes 2 (input mode).
		if (lRet==-2) 
		{
			return 1;
		}else if(lRet==0)
		{
			return 0;
		}
		
		return 2;
	}
	
	/**
	 * 密码键盘DES运算
	 * @param mode		模式 ,DEA_MODE_ENCRYPT 加密 ,DEA_MODE_DECRYPT 解密			
	 * @param keytype	密钥类型
	 * @param klen		密钥长度,如PP_TDES  DES算法
	 * @param keyVal	密钥，长度为12或24（或32）个字节的密钥
	 * @param uiDataLen	数据长度，为8的倍数
	 * @param lOutData	存放加密/解密后的数据，长度为8的倍数
	 * @return 0 成功
	 */
	public static int PPDes_Api(int mode,int keytype,int klen,byte []keyVal,int uiDataLen,byte []lOutData){
		return  JFun.PPDes_jni(mode,keytype,klen,keyVal,uiDataLen,lOutData);
	}
	
	/**
	 * 显示交易金额
	 * @param strAmount		"\r\n￥:5\r\n"
	 * @return 0 成功
	 */
	public static int PPDisAmt_Api(byte []strAmount,int len){
		return JFun.PPDisAmt_jni(strAmount,len);
	} 
	
	/**
	 * 读取离线Pin		返回ret == 0，将生成的pinBlock保存到EMV模块
	 */
	public static int PPGetEMVOfflinePin_Api(int Type, int offlinepinnum, int endpinflag){
		int ret;
		// The 12-byte buffer is zeroed first so that unfilled bytes stay zero when the block is
		// stored.
		byte[] pinblock = new byte[12];
		ByteUtils.memset(pinblock, (byte)0x00, 12);
		ret = PPGetExpress_Api(pinblock);
		if(ret == 0){
			EmvCallBackImpl.setOfflinePin(pinblock);
		}
		return ret;
	}
	
	/**
	 * 联机输入密码
	 */
	public static int PPGetExpress_Api(){
		// This no-argument form does no I/O and always returns 3.
		return 3;
	}
	
	/**
	 * 联机输入密码
	 * @param pinblock		8字节pinblock数据(注意这里不一定有数据)
	 * @return 0：成功	
	 * 	_RET_PIN_TIME_OUT_ 取消
	 * 	_RET_PIN_ERROR_	超时
	 * 	UI_NO_PRESS_GET_PIN	未按键
	 * 	_RET_PIN_CHECK_ERROR_	通讯故障失败
	 * 	_RET_NO_PIN_INPUT_ 	不要求输入密码
	 * 	_PED_NO_KEY_ENTERED_	PED_ERR_NO_KEY_ENTERED
	 */
	public static int PPGetExpress_Api(byte[]pinblock){
		return JFun.PPGetExpress_jni(pinblock);
	}

	
	/**
	 * 输入密码
	 * @param pinMode		输入模式					PPPRESSNO = 0x01,
	 * 												DISABLEBEEP = 0x04, 
	 * 												SCRDSPLAY = 0x08,
	 * 												SCRPINDSPLAY = 0x40,
	 * 												SCRCLS = 0x80,
	 * 												SCRPPDSPLAY = 0x400,
	 * 												PRESSANYKEY = 0x800,
	 * 												SHOWPAN = 0x1000,
	 * 												CANCELDSPLAY = 0x2000
	 * 												
	 * 												GETPININTER = 0x01,
	 * 												GETPIN_LR = 0x02,
	 * 												GETPIN_TB = 0x04
	 * 												
	 * 												EN_MODE = 0x20,
	 * 												CH_MODE = 0x21,
	 * 												TAI_MODE = 0x22
	 * @param keyed_mode		保留
	 * @param pinKeyIndex		密钥索引	-------------------------
	 * 												PEDSYSONLY = 0
	 * 												PEDMKONLY = 1
	 * 												PEDTMKONLY = 2
	 * 												PEDTMPKONLY = 3
	 * 												--------------------------
	 * @param messages		金额，6字节，BCD编码
	 * @param rlt			pinblock
	 * @param uiTimeout		超时时长，s
	 * @return	INSTALL_PARA_ERROR(-5),
				OPEN_NOT(-4),
				ERR_OVERTIME(-3),
				ERR_XOR(-2),
				ERR_PARAMETER(-1),
				ERR_NONE(0),
				ERR_NO_KEY_ENTERED(1),
				ERR_PORT(2),
				ERR_STATUS_BUSY(3),
				ERR_MEMORY(4),
				ERR_KEYTAB(5),
				ERR_KEY(6),
				ERR_KEYUSED(7);
	 */
	public static int PPGetPwd_Api(int pinMode,int keyed_mode,int pinKeyIndex,byte []messages,byte []rlt,int uiTimeout){
		return JFun.PPGetPwd_jni(pinMode,keyed_mode,pinKeyIndex,messages,rlt,uiTimeout);
	}
	
	/**
	 * 通过密码键盘输入数据，结果存入szOut
	 * @param szOut		[OUT]输入结果
	 * @return 0 成功，3 接收失败或超时
	 */
	public static int PPGetScanfEx_Api(int mode, int minLen, int maxLen, byte[] szOut, int timeOut, int line, int column, int dispFlag, int extFlag){
		byte lIn[] = new byte[600];
		byte lOut[] = new byte[600];
		byte lOutLen[] = new byte[4];
		if (szOut==null) 
		{
			return 238;
		}
		lOut[0] = (byte) 0xff;
		lIn[0] = (byte) mode;
		lIn[1] = (byte) minLen;
		lIn[2] = (byte) maxLen;
		// Only the low byte of each int fits in these single-byte fields; a timeOut of 300 ends up
		// as 44 here, and the full value goes into the 4-byte copies below.
		lIn[3] = (byte) timeOut;
		lIn[4] = (byte) line;
		lIn[5] = (byte) column;
		lIn[6] = (byte) dispFlag;
		lIn[7] = (byte) extFlag;
		// 各参数再以4字节形式写入
		byte[] u32Buf = new byte[4];
		ByteUtils.memset(u32Buf, 0, 4);
		C.U32ToU8Arr(u32Buf, mode);
		ByteUtils.memcpy(lIn, 8, u32Buf, 0, 4);
		ByteUtils.memset(u32Buf, 0, 4);
		C.U32ToU8Arr(u32Buf, minLen);
		ByteUtils.memcpy(lIn, 12, u32Buf, 0, 4);
		ByteUtils.memset(u32Buf, 0, 4);
		C.U32ToU8Arr(u32Buf, maxLen);
		ByteUtils.memcpy(lIn, 16, u32Buf, 0, 4);
		ByteUtils.memset(u32Buf, 0, 4);
		C.U32ToU8Arr(u32Buf, timeOut);
		ByteUtils.memcpy(lIn, 20, u32Buf, 0, 4);
		// line and column are sent only as single bytes, even in the 4-byte section.
		lIn[24] = (byte) line;
		lIn[25] = (byte) column;
		ByteUtils.memset(u32Buf, 0, 4);
		C.U32ToU8Arr(u32Buf, dispFlag);
		ByteUtils.memcpy(lIn, 26, u32Buf, 0, 4);
		ByteUtils.memset(u32Buf, 0, 4);
		C.U32ToU8Arr(u32Buf, extFlag);
		ByteUtils.memcpy(lIn, 30, u32Buf, 0, 4);
		// The payload is 34 bytes: 8 single bytes, four u32 values at offsets 8 to 23, two bytes
		// at 24 to 25, and two u32 values at 26 to 33.
		int lOutL = ExComm.MakeRs232SendPack(0x2C, lIn, 34);
		int lRet = 0;
		lRet = ExComm.Rs232Write(lIn, lOutL);
		if (lRet!=0) 
		{
			return(255);
		}
		
		// Waits up to 80000 for keypad input; a read failure returns 3.
		lRet = ExComm.Rs232Read(0x2C, lOut,lOutLen,80000);
		if (lRet!=0) {
			return(3);
		}
		int copyLen = C.lArry2int(lOutLen);
		// The reported length is clamped to lie between 0 and the smaller of the two buffers; the
		// copy starts at lOut[0], so the status byte is included.
		copyLen = Math.max(0, Math.min(copyLen, Math.min(szOut.length, lOut.length)));
		ByteUtils.memcpy(szOut, lOut, copyLen);
		return lOut[0];
	}
	
	/**
	 * 获得PED模块版本信息
	 * 输出：pVer：PED程序版本信息，格式："YYYY-MM-DD XX.XX"
	 * pKey2：长度为13的字节数组（仍为char类型），格式："XX.XX.XXXXXXXX"
	 * @param pVer
	 * @param pKey2
	 */
	public static int PPGetVersion_Api(/*[out]*/byte []pVer,/*[out]*/byte []pKey2) {
		
		return JFun.PPGetVersion_jni(pVer,pKey2);
	}
	
	/**
	 * 更新密钥       				get keyType: 22~35 mKeyNo:0~3-----kLen:覆盖应用中原始的数值
	 * @param keyType		28：TDES密钥，kLen固定是24个字节长度；2E：MAK密钥；34:PIN密钥
	 * @param mKeyNo	0~3
	 * @param mKey				要更新的密钥
	 */
	public static int PPWriteMKey_Api(int keyType, int mKeyNo, byte[] mKey){		
		return JFun.PPWriteMKey_jni(keyType,  mKeyNo,  mKey);
	}
	
	/**
	 * 更新密钥						get keyType: 22~35 mKeyNo:0~3--uMSKeyNo:0~9
	 * @param keyType
	 * @param mKeyNo		密钥索引	0~3
	 * @param secondNo		密钥索引	0~30
	 * @param pMKey			密钥
	 */
	public static int PPWriteWKey_Api(int keyType, int mKeyNo, int secondNo, byte[] pMKey){
		return JFun.PPWriteWKey_jni(keyType,  mKeyNo,  secondNo,  pMKey);
	}
	
	public static int PPMac_Api(int mode,int keyType,byte[] mKey,int mKeyLen,byte []lMKData,int lenofMKData){
		return JFun.PPMac_jni(mode,keyType,mKey,mKeyLen,lMKData,lenofMKData);
	} 
	
	/**
	 * 加载默认密钥
	 * @return 0：成功
	 * -1：非法参数	
	 * -2：磁盘错误	
	 * -3：密钥参数错误	
	 */
	public static int PPPInitEx_Api(){
		byte lIn[] = new byte[600];
		byte lOut[] = new byte[600];
		byte lOutLen[] = new byte[4];
		ByteUtils.memset(lIn, (byte)0, 600);
		ByteUtils.memset(lOut, (byte)0, 600);
		int lOutL = ExComm.MakeRs232SendPack(0x48, lIn, 0);
		int lRet = 0;
		lRet = ExComm.Rs232Write(lIn, lOutL);
		if (lRet!=0) 
		{
			return(255);
		}
				
		lRet = ExComm.Rs232Read(0x48, lOut,lOutLen,2000);
		if (lRet!=0) {
			return(254);
		}
		// Only the device status byte is returned; the rest of the reply is ignored.
		return(lOut[0]);
	}
	
	/**
	 * 下电
	 */
	public static void PPPowerOff_Api(){
		JFun.PPPowerOff_jni();
	}
	
	/**
	 * 上电
	 */
	public static void PPPowerOn_Api(){
		JFun.PPPowerOn_jni();
	}
	
	/**
	 * 离线输入密码
	 * @return 0：成功	
	 * _RET_NO_PIN_INPUT_ 	不要求输入密码
	 * _PED_NO_KEY_ENTERED_	没有按键
	 * _RET_PIN_TIME_OUT_ 超时
	 * _RET_PIN_ERROR_	通信故障
	 * _RET_PIN_CHECK_ERROR_	通信故障
	 * UI_NO_PRESS_GET_PIN	未按键
	 * _PED_PIN_IS_BLOCKED_ 密码锁死
	 * 0x0102031x（Pin错误，卡片返回状态字为63 Cx）
	 */
	public static int PPPreGetPwd_Api(/*[In/Out]*/byte[] session_key, /*[In]*/ int ucPinIdx, /*[Out]*/ byte[] pinblock,
            /* [Out]*/ int ctrcount){
		return JFun.PPPreGetPwd_jni(session_key, ucPinIdx,pinblock,ctrcount);
	}
	
	/**
	 * 读取密控序列号
	 * @param pPinpadSn		序列列号
	 * @return 0 表示成功，非0 表示异常
	 */
	public static int PPReadPinPadSn_Api(byte[]pPinpadSn){
		return JFun.PPReadPinPadSn_jni(pPinpadSn);
	}
	
	/**
	 * 保存密控序列号
	 * @param pinpadSn	序列列号
	 * @return 0 表示成功，非0 表示异常
	 */
	public static int PPSavePinPadSn_Api(byte[]pinpadSn){
		return JFun.PPSavePinPadSn_jni(pinpadSn);
	}
	
	/**
	 * 清除密码界面显示
	 */
	public static void PPScrCls_Api(){
		JFun.PPScrCls_jni();
	}
	
	/**
	 * 修改PED波特率
	 * @param baud
	 */
	public static int PPSetBaude_Api(int baud){
		return JFun.PPSetBaude_jni(baud);
	}
	
	/**
	 * 升级程序包文件处理函数
	 * @param asset_path	资产目录名称
	 * @param Pae_File		升级回调
	 * @return 0：成功	
	 *  1：请重新确定升级包
	 *  2：升级包错误
	 *  3：读卡类错误	
	 *  4：维护包升级成功，但是应用内容不合法
	 *  5：升级设备错误
	 *  7：升级失败
	 */
	public static int PPUpdateAssetZipFiles_Api(Context context, String asset_path,PPUpdate.IUpdatePinPadListener Pae_File){
		return new PPUpdate(context, Pae_File).PPAutoUpdate(asset_path);
	}

	/**
	 * 自动程序包文件处理函数
	 * @param Pae_File		升级回调
	 * @return 0：成功	
	 *  1：请重新确定升级包
	 *  2：升级包错误
	 *  3：读卡类错误	
	 *  4：维护包升级成功，但是应用内容不合法
	 *  5：升级设备错误
	 *  7：升级失败
	 */
	public static int PPUpdateAutoFromOTA_Api(PPUpdate.IUpdatePinPadListener Pae_File){
		// A null Context is passed here, so the OTA update path must not depend on one.
		return new PPUpdate(null, Pae_File).PPAutoUpdate();
	}
	
	/**
	 * 写入ic卡bc密钥
	 * @param key
	 * @param kCount
	 * @param valid
	 * @param keyType
	 * @param keyindex
	 * @param keyLen
	 * @param kcv
	 * @return int
	 */
	public static int PPWriteIcBcKey_Api(byte[] key, int kCount, int valid, int keyType, int keyindex, int keyLen,
			byte[] kcv) {
		return JFun.PPWriteIcBcKey_jni(key,kCount,valid,keyType,keyindex,keyLen,kcv);
	}
	
	public static int PPWriteKey_Api(int mode,int type,byte []key,int breakKey,int keyIndex,byte[] data){
		return JFun.PPWriteKey_jni(mode,type,key,breakKey,keyIndex,data);
	}

}
