/*
 * Wraps native contactless-card calls in static methods that mostly pass arguments straight
 * through. SidCardCommandEx_Api instead frames a length-prefixed command with ExComm, sends it
 * over the serial link, waits up to 2000 ms for the reply, and copies the returned data into the
 * caller's buffer.
 */
package com.melmerio.trans.api;

import com.melmerio.trans.api.jni.C;
import com.melmerio.trans.api.jni.JFun;
import com.melmerio.trans.api.struct.ApduResp;
import com.melmerio.trans.api.struct.ApduSend;

public class PiccExApi {
	
	public static void PiccIsoCommandEx_Api(ApduSend send,ApduResp resp){
		// The native call fills a buffer of resp.size() bytes, which toBean then decodes back into
		// resp.
		byte[] outBuffer = new byte[resp.size()];
		JFun.PiccIsoCommandEx_jni(send.toBytes(), outBuffer);
		resp.toBean(outBuffer);
	}
		
	public static int PiccOpenEx_Api(){
		return JFun.PiccOpenEx_jni();
	}
	
	public static int PiccCheckEx_Api(int piccTimeOut, byte[] outPara, byte[] outSerialNo){
		return JFun.PiccCheckEx_jni( piccTimeOut, outPara, outSerialNo);
	}
	
	public static int PiccCloseEx_Api(){
		return JFun.PiccCloseEx_jni();
	}


	public static int PiccQPBOCBalanceEx_Api(byte[] outBalance){
		return JFun.PiccQPBOCBalanceEx_jni(outBalance);
	}
	
	public static int PiccRemoveEx_Api(){
		return JFun.PiccRemoveEx_jni();
	}
	
	/**
	 * 射频查询余额，需要用户预先放入带有pboc交易的卡片，返回卡片详单列表，详单格式为：
	 * 欲进行交易的时长 + 欲进行交易的笔数 + 每笔交易详单，每笔交易详单有个固定大小：sizeof(QPBOCDETAILEX)+欲进行交易时长
	 * @param buf
	 */
	public static int PiccQPBOCDetailEx_Api(byte[] buf){
		return JFun.PiccQPBOCDetailEx_jni(buf);
	}
	
	public static int PiccQPBOCSaleEx_Api(int amount,byte[] outBuffer){
		return JFun.PiccQPBOCSaleEx_jni(amount, outBuffer);
	}
	
	public static int SidCardCommandEx_Api(byte[] commandbuf, int commandlen, byte[] returnbuf) {
		byte lIn[] = new byte[commandbuf.length+7+4+1];
		int rcv_max_len =  returnbuf.length+10;
		byte lOut[] = new byte[rcv_max_len];
		byte lOutLen[] = new byte[4];
		// 4字节命令长度 + 命令数据
		C.U32ToU8Arr(lIn, commandlen);
		System.arraycopy(commandbuf, 0, lIn, 4, commandlen);
		// The packet is built inside lIn and its length returned; the same 0x49 code must be
		// passed to Rs232Read to match the reply.
		int lOutL = ExComm.MakeRs232SendPack(0x49, lIn, commandlen+4);
		int lRet = 0;
		lRet = ExComm.Rs232Write(lIn, lOutL);
		if (lRet!=0) 
		{
			return(255);
		}
				
		lRet = ExComm.Rs232Read(0x49, lOut,lOutLen,2000);
		if (lRet!=0) {
			return(254);
		}
		// Reply layout is a status byte, a 4-byte length at offsets 1–4, then data from offset 5.
		if (lOut[0]!=0) {
			return(lOut[0]);
		}
		byte data[] = new byte[rcv_max_len];
		System.arraycopy(lOut, 1, data, 0, 4);
		int data_len = (int) C.U8ArrToU32(data);
		// For example, with a 16-byte returnbuf, lOut holds 26 bytes, and a reported length of 20
		// gives 254.
		if (data_len < 0 || data_len > returnbuf.length || data_len > lOut.length - 5) {
			return(254);
		}
		System.arraycopy(lOut, 5, returnbuf, 0, data_len);
		return data_len;
	}
	
	
}
