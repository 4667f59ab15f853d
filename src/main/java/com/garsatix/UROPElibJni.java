/*
 * Java declarations of native functions in the UVOPEV300 library, which is loaded when the class
 * is initialised. They cover EMV transaction steps, contact, contactless and magnetic card
 * readers, AID and CAPK tables, TLV data, PIN handling and APDU exchange. Most functions return an
 * int status and write their output into byte arrays passed in by the caller. Output lengths come
 * back through int arrays. Except callback, every method runs in native code.
 */
package com.garsatix;

import com.selderix.i9000s.api.emv.CAPK;
import com.selderix.i9000s.api.emv.EmvAidData;

import java.util.ArrayList;

public class UROPElibJni {
	public native static void PEDatasInit();
	public native static void doit() throws IllegalArgumentException;
	/**
	 * Each call throws a NullPointerException with the message "CatchThrow.callback".
	 */
	public static void callback() throws NullPointerException {
		throw new NullPointerException("CatchThrow.callback");
	}
	public native static int GetVers(byte[] vers);
	public native static int GetScriptOK();
	public native static int CardAuth();
	public static native int CVMStart();
	public static native int CVMContinue();
	public static native int CVMContinueOfflinePIN(int retCode);
	public native static void ProcRestric();
	public native static int ProcRiskActAnalyse();
	public native static int SetProcF55(byte[] tlv, int len, int option);
	/**
	 * outLen is an int array because Java passes ints by value; native code writes the produced
	 * length into outLen[0] after filling output.
	 */
	public native static int GetF55ForOnlineTx(byte[] output, int[] outLen);
	public native static int GetF55ForOnlineTxForJio(byte[] output, int[] outLen);
	public native static int GetF55ForScript(byte[] output, int[] outLen);
	public native static int GetF55ForECTag(byte[] output, int[] outLen);
	public native static int ProcOfflinePlantPin(byte[] pinResponseCode,int prcLen);
	public native static int ProcEncryptPin(byte[] pinResponseCode,int prcLen);
	public native static void SetPinCVR(int cvr);
	public native static int CreateAppLists();
	public native static int CheckKeyStatus();
	public native static int GetDataCmd(int dataType,byte[] data);
	public native static int SetTlv(int tag, byte[] value, int vlen);
	public native static int EmvGetTerminalSeting(int tag, byte[] outData);
	public native static int EmvUpdateTerminalSetting(byte[] tlv, int tlen);
	public native static int QPbocFDDA();
	public native static int ReadLogRecord(int SFI ,byte[] APDU) ;
	public native static void SETPath(byte[] data,int len);
	public native static int PIccOpen();
	public native static int PIccClose();
	public native static int PIccCheck();
	/**
	 * The command buffer and extra data (with its length addlen) go in; the response is written
	 * into appdu, its length into plen[0], and the status bytes into sw.
	 */
	public native static int PIccCommand(byte[] cmd, byte[] addinfo, int addlen, int invoke, byte[] appdu, int[] plen, byte[] sw);
	public native static int PIccReset();
	public native static int ICCOpen();
	public native static int ICCClose();
	public native static int ICCSetSlot(int vSlot);
	public native static int ICCCheck(byte[] sw);
	public native static int IccCommand(byte[] cmd, byte[] addinfo, int addlen, int invoke,byte[] appdu, int[] plen, byte[] sw);
	public native static int IccReset(byte[] appdu, int[] plen);
	public native static int IccAutoRSP(int vAuto);
	public native static int MagCardOpen();
	public native static int MagCardCheck(byte[] status);
	public native static int MagCardClose();
	/**
	 * Seven caller-allocated buffers that the native side fills; each must be large enough for
	 * what it writes.
	 */
	public native static int MagCardGetEncTracks(byte[] tk1,byte[] tk2,byte[] tk3,
										   byte[] mtk1,byte[] mtk2,byte[] mtk3,byte[] keyinfo);

	public native static int GetEncryptEmvTrack(byte[] trackInfo, int[] trackLen, byte[] ksn);
	public native static int GetTLV(int ICC_IC, byte[] Appendbuf);

	public native static int MagCardGetTracks(byte[] tk);
	public native static int GetPublicKey(byte[] RID, int[] modulus_len, byte[] modulus, int[] exp_len);
	public native static int FindTLV(int tlv, byte[] data, int len,byte[] result);
	/**
	 * The transaction type and five flag bytes are passed as raw bytes, and the two amounts as
	 * longs.
	 */
	public native static int initTrans(byte type, byte flg1, byte flg2, byte flg3, byte flg4, byte flg5, long amt, long other);
	public native static int initTermConfig(byte[] trminno, byte[] mchno, byte[] supporttype, int AdditionalLen, byte[] AdditionalData, byte[] mapptype, byte ProcMethod, byte[] CountryCode, byte IsApprot, byte mag, byte bat, byte qpboc, byte atm, byte aysc);
	public native static int setCurrencyCode(byte[] CurrecyCode);
	public native static int setTermCurrencyCode(byte[] CurrecyCode);
	public native static void SetAmt(long amt, long otheramt);
	public native static void SetAuthCodeEmvData(byte[] authcode, int len);
	public native static void SetRspCodeEmvData(byte[] rspcode, int len);

	public native static int ReadApp();
	public native static int AppSel(int kernelType);
	public native static int getAIDList(byte[] data);
	public native static int updateAID(byte[] aidData, int aidlen);
	public native static int ClearCAPK();
	public native static int ClearAID();
	public native static int SleepEnableSuspend(int enable);
	public native static int SleepSuspendTimeout(int time);
	public native static int updateCAPK(byte[] capkData, int capkLen);
	public native static int updateExceptFile(int pc, byte[] idata, int datalen);

	public native static int GetManyApps(byte[] data);
	/**
	 * The native side builds and returns these Java lists directly, rather than filling a caller
	 * buffer.
	 */
	public native static ArrayList<CAPK> getCAPKDetail();
	public native static ArrayList<EmvAidData> getAIDDetail();
	public native static int GetTlv(int ICC_IC, byte[] Appendbuf);
	public native static int getCAPKList(byte[] data);

	public native static int GenRsaKey();
	public native static int GetCert(byte[] Modul, byte[] PSAM_CardId);
	public native static int sendApdu(byte[] apdu, int len);
	public native static int responseApdu(byte[] data, int[] len);
	public native static int CheckPinCnt();
	public native static int CCsetQpbocPPSE(byte[] DF_name, int DF_namelen);
	public native static int CCsetIFD(byte[] IFD_SN, int IFD_SNlen);
	public native static int CCgetIFD(byte[] IFD_SN);
	public native static int GMax3250Close();
	public native static int GMax3250Open();
	public native static void LogOutEnable(int enable);

	static{
		// Runs on first use of the class, before any native method can be bound. If the library
		// cannot be found, class initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("UVOPEV300");
	}
}
