/*
 * Connects Java to a native PayPass kernel loaded from the "PayPassApi" library. The static native
 * methods set up DUKPT keys, CAPKs, AIDs, terminal parameters and configuration, and they start,
 * feed and abort a transaction. The static callBack* methods turn raw int and byte[] arguments
 * into calls on the one listener held in payPassListener. Call setPayPassListener before starting
 * a transaction. If no listener is set, those events are silently dropped. Text arrives as
 * GBK-encoded bytes and is decoded to String before it is passed on.
 */
package com.selderix.paypassApi;

import com.selderix.i9000s.api.emv.CAPK;
import com.selderix.i9000s.api.emv.ContactlessAidData;
import com.selderix.i9000s.api.emv.LOG;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PayPassApiJni{
	
	
	public interface  JniCheckCardListener  {
	}
	
	/**
	 * Receives the kernel's events. Each callBack* forwarder calls its method directly, so the
	 * method runs on whatever thread invoked that forwarder.
	 */
	public interface  JniPayPassListener {
		
		/**
		 * PayPass交易结果通知
		 * @param approvedFlag 批准标识
		 */
		void onTransResult(byte approvedFlag );
		
		/**
		 * PayPass 返回Tips提示
		 * @param tipsType Tips类型
		 */
		void requestTipsConfirm(int tipsType,String strTips);
		
		/**
		 * PayPass 要求应用输入PIN
		 * @param pinType PIN类型
		 * @param ptc The number of PIN try allowed.
		 */
		void requestImportPin(int pinType,int ptc,String deType);
		
		/**
		 * PayPass 要求联机
		 */
		void onRequestOnline();
		
		/**
		 * PayPass 返回错误信息
		 * @param errorCode 错误码
		 * @param strError 错误信息
		 */
		void onErrorInfor(int errorCode,String strError);
		
	}
	
	static JniCheckCardListener checkCardListener;
	/**
	 * Only one listener is shared across the process. A later setPayPassListener call replaces the
	 * earlier one, and setting null turns off all forwarding.
	 */
	static JniPayPassListener payPassListener;

	static {
		// A failed load throws an Error such as UnsatisfiedLinkError, not an Exception, so it is
		// caught here to let the class still initialize. Any native method called after that will
		// throw UnsatisfiedLinkError.
		try {
			System.loadLibrary("PayPassApi");
			LOG.d("emvlog", "load  PayPassApi lib so OK");
		} catch (Error e) {
			e.printStackTrace();
			LOG.e("emvlog", "load  PayPassApi lib so fail=" + e.toString());
		}
	}

	public static void setCheckCardListener(JniCheckCardListener listener) {
		checkCardListener=listener;
	}
	
	public static void setPayPassListener(JniPayPassListener listener){
		payPassListener=listener;
	}

	/**
	 * Only the low 8 bits reach the listener. For example, 0x101 arrives as 1, and values from 128
	 * to 255 become negative bytes.
	 */
	public static void callBackOnTransResult(int approveFlag){
		if(payPassListener!=null)
			payPassListener.onTransResult((byte)(approveFlag &0xff));
	}
	
	/**
	 * data must not be null, because the String constructor throws NullPointerException on a null
	 * array. If GBK were unsupported, the listener would still be called, with strData left null.
	 */
	public static void callBackRequestImportPin(int pinType,int ptc,byte[]data){
		if(payPassListener!=null) {
			String strData=null;
			try {
				strData=new String(data,"GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			payPassListener.requestImportPin(pinType, ptc, strData);
		}
	}
	
	/**
	 * Uses the same GBK decoding and null handling as callBackRequestImportPin.
	 */
	public static void callBackRequestTipsConfirm(int tipsType,byte[]data){
		if(payPassListener!=null) {
			String strData=null;
			try {
				strData=new String(data,"GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			payPassListener.requestTipsConfirm(tipsType,strData);
		}
	}
	
	public static void callBackOnRequestOnline(){
		if(payPassListener!=null)
			payPassListener.onRequestOnline();
	}
	
	/**
	 * Uses the same GBK decoding as the other byte[] callbacks, and an error code is still
	 * delivered when the text is null.
	 */
	public static void callBackOnErrorInfor(int errorCode,byte[] data){
		if(payPassListener!=null) {
			String strData=null;
			try {
				strData=new String(data,"GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			payPassListener.onErrorInfor(errorCode,strData);
		}
	}

	
	public native static int NativeDukptInitial (int keyGroupIdx,
			 byte[] ksn,
			 int ksnLength,
			 byte[] dukptKey,
			 int dukptKeyLength,
			 byte[] checkValue,
			 int checkValueLength);
	
	public native static int NativeDukptEcryptData(int keyGroupIdx,
			 int dataEncryMode,
			 byte[] plain,
			 int plainLength,				
			 byte[] encrypted,
			 int []encryptedLength,
			 byte[] ksn);   
	
	public native static int NativeCAPKClear();																   
	
	public native static int NativeDeleteCAPK(byte[] capk, int capkLength);       // unit: hex		
		
	public native static int NativeUpdateCAPK(byte[] capk, int capkLength);		 // unit: hex		

	public static native ArrayList<CAPK> getCAPKDetail();
	
	public static  native int  getCAPKList(byte[] capk);
	
	
	public native static int NativeAIDClear();	
		
	public native static int NativeAIDListClear();	
	
	public native static int NativeUpdateAID(byte[] aid, int aidLength);	//unit: hex
	
	public native static int NativeUpdateAIDList(byte[] aid, int aidLength);	//unit: hex

	public static native ArrayList<ContactlessAidData> getAIDDetail();
	
	public static  native int  getAIDList(byte[] aid);
	
	public native static int NativeImportOnlineResp(
		int onlineResult, 
		byte[] authRespCode, 
		int authRspCodeLen,				
		byte[] issAuthData,
		int autnDataLen);									

	public native static int NativeSetTermPara(					
		byte[] additionCapTerm,		
		int additionCapTermLength);

	//自定义配置文件
	public native static void NativeSetConfigInfor(int configType,byte[] configBuffer,int configBufferLength);
		
	public native static  int NativeInitialKernel();
	
	public native static  void NativeLogOutEnable(int enable);

	public native static  int NativeClearKernelTransLog(int transType, byte[] AID,int aidLength);
	
	public native static  int NativeGetTagValue(int tag, byte[] value);

	public native static  int GetTLV(int tag, byte[] value);
	
	public native static int NativeGetEncryptEmvTrack(byte[] track1_track2_track3,int[] track1_track2_track3Length,byte[] encryptTrackBuf);
	
	public native static  void NativeAbortPayPass();  // 因交易需要退出调用的方法
	
	public native static  void NativeCheckCard(int checkCardSlot);
	
	public native static  int NativeGetMstripFlag();  //获取磁条卡刷卡标识
	
	public native static  int NativeImportPin(byte[] pinBuffer,int pinBufferLength);
	
	public native static void  NativeProcessPayPassKernel(int transType,
		int tremType,
		long amountAuthHex,
		long amountOtherHex,
		int countryCodeBcd,	
		int currencyCodeBcd,
		int transDateBcd,
		int transTimeBcd,
		int unpredictableNumberBcd);

}
