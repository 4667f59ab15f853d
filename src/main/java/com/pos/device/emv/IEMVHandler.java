/*
 * Defines the contract that EMVHandler implements: error codes, kernel type values and masks, an
 * enum of transaction types, a tag/value log record type, and the methods for setting up and
 * running a card transaction. Many methods return an int status, while value-returning ones
 * declare SDKException.
 */
package com.pos.device.emv;

import com.pos.device.SDKException;

public interface IEMVHandler {
	
	/**
	 * The error codes form one consecutive range, 0x0800 through 0x0819, so a check of code >=
	 * EMV_ERRNO_INVAL && code <= EMV_ERRNO_SERVICE_NOT_ALLOWED covers all twenty-six of them.
	 */
	public final static int EMV_ERRNO_INVAL = (0x0800);
	public final static int EMV_ERRNO_NOMEM = (0x0801);
	public final static int EMV_ERRNO_NODATA = (0x0802);
	public final static int EMV_ERRNO_DATE = (0x0803);
	public final static int EMV_ERRNO_CHECKSUM = (0x0804);
	public final static int EMV_ERRNO_EXPRIED = (0x0805);
	public final static int EMV_ERRNO_TLV = (0x0806);
	public final static int EMV_ERRNO_UNKNOWN_TAG = (0x0807);
	public final static int EMV_ERRNO_EXISTED = (0x0808);
	public final static int EMV_ERRNO_LEN = (0x0809);
	public final static int EMV_ERRNO_PIN = (0x080A);
	public final static int EMV_ERRNO_KEY = (0x080B);
	public final static int EMV_ERRNO_SW = (0x080C);
	public final static int EMV_ERRNO_DATA = (0x080D);
	public final static int EMV_ERRNO_CARD_BLOCKED = (0x080E);
	public final static int EMV_ERRNO_APP_BLOCKED = (0x080F);
	public final static int EMV_ERRNO_NO_APP = (0x0810);
	public final static int EMV_ERRNO_CANCEL = (0x0811);
	public final static int EMV_ERRNO_NO_ACCEPTED = (0x0812);
	public final static int EMV_ERRNO_PIN_BLOCKED = (0x0813);
	public final static int EMV_ERRNO_BYPASS_PIN = (0x0814);
	public final static int EMV_ERRNO_DECLINE = (0x0815);
	
	public final static int EMV_ERRNO_FORCE_ACCEPTED = (0x0816);
	public final static int EMV_ERRNO_ONLINE_ERROR = (0x0817);
	public final static int EMV_ERRNO_ONLINE_TIMEOUT = (0x0818);
	public final static int EMV_ERRNO_SERVICE_NOT_ALLOWED = (0x0819);
	
	/**
	 * The kernel types take the values 0 to 6, all within the low byte.
	 */
	public final static int KERNEL_TYPE_EMV = (0);
	public final static int KERNEL_TYPE_PBOC = (1);
	public final static int KERNEL_TYPE_VISA = (2);
	public final static int KERNEL_TYPE_MASTERCARD = (3);
	public final static int KERNEL_TYPE_JCB = (4);
	public final static int KERNEL_TYPE_AMEX = (5);
	public final static int KERNEL_TYPE_NSICC = (6);
	/**
	 * The two masks split an int: KERNEL_TYPE_MASK keeps bits 0 to 7 and KERNEL_PED_MASK keeps
	 * bits 24 to 31. For example, 0x01000002 & KERNEL_TYPE_MASK gives 2 (KERNEL_TYPE_VISA), and
	 * 0x01000002 & KERNEL_PED_MASK gives 0x01000000.
	 */
	public final static int KERNEL_TYPE_MASK = (0x000000FF);
	public final static int KERNEL_PED_MASK = (0xFF000000);
	
	/**
	 * Each transaction type holds a distinct single bit of the low byte, from EMV_CASH at 0x80
	 * down to EMV_ADMIN at 0x01, so no two constants share a bit.
	 */
	public enum EMVTransType {
		EMV_CASH(0x00000080), 
		EMV_GOODS(0x00000040), 
		EMV_SERVICE(0x00000020), 
		EMV_CASHBACK(0x00000010), 
		EMV_INQUIRY(0x00000008), 
		EMV_TRANSFER(0x00000004), 
		EMV_PAYMENT(0x00000002), 
		EMV_ADMIN(0x00000001);
		/**
		 * The field starts at 0, but each constant's constructor call overwrites it, so no
		 * declared constant keeps 0.
		 */
		private int transType = 0;
		EMVTransType(int type) {
			transType = type;
		}
		
		/**
		 * As a protected member of an enum nested in an interface, this can be called only by code
		 * in com.pos.device.emv; outside code sees the constant but not its bit.
		 */
		protected int getTransType() {
			return transType;
		}
	}
	
	/**
	 * As a member of an interface this class is implicitly public static, so it can be created
	 * without an enclosing instance; each getter throws RuntimeException.
	 */
	public class LogElement {
		public byte[] getTag() {
			throw new RuntimeException();
		}
		public byte[] getValue() {
			throw new RuntimeException();
		}
	}
	
	public int setCoreInitParameter(CoreParam coreParam);
	
	public CoreParam getCoreInitParameter() throws SDKException;
	
	public void initDataElement();
	
	public int deleteDataElement(byte[] tag);
	
	public int setDataElement(byte[] tag, byte[] value);
	
	public byte[] getDataElement(byte[] tag) throws SDKException;
	
	public byte[] getDataElementEx(byte[] tag) throws SDKException;
	
	public int checkDataElement(byte[] tag);
	
	/**
	 * Log elements are addressed by index with a separate count, and the EC variants mirror the
	 * plain ones.
	 */
	public LogElement getLogElement(int index) throws SDKException;

	public int getLogElementCount();
	
	public LogElement getLogElementEC(int index) throws SDKException;
	
	public int getLogElementCountEC();
	
	public int addAidInfo(TerminalAidInfo AidData);
	
	public TerminalAidInfo getAidInfo(int index) throws SDKException;
	
	public int getAidInfoNum();
	
	public void deleteAllTerminalAids();
	
	public int deleteAidInfo(byte[] aid);
	
	public boolean terminalActionAnalysis() throws SDKException;
	
	public int cardholderVerify() throws SDKException;
	
	public boolean onlineTransaction() throws SDKException;
	
	public CandidateListApp[] getCandidateList() throws SDKException;
	
	public int checkAidInTerminal(byte[] aid);
	
	public CandidateApp[] getAllCandidateApps() throws SDKException;
	
	/**
	 * Both overloads take an application index; the second adds a selectNext flag.
	 */
	public int selectApp(int selected_app_index);
	
	public int selectApp(int selected_app_index, boolean selectNext);
	
	public int applicationSelectNoGPO() throws SDKException;
	
	public int getCurrentAppIndex() throws SDKException;
	
	public void processRestriction();
	
	public int readAppData() throws SDKException;
	
	public int offlineDataAuthentication() throws SDKException;
	
	public int terminalRiskManage() throws SDKException;
	
	public byte[] getScriptResult();
	
	public void setCAPKCallback(IEMVCallback.CAPKListener callback);
	
	public void setEMVInitCallback(IEMVCallback.EMVInitListener callback);
	
	public void setAIDManagerCallback(IEMVCallback.AIDManagerListener callback);
	
	public CAPublicKey getCAPubliKeyByNo(int index) throws SDKException;
	
	public int readLogRecord(int record_num);
	
	public int addCAPublicKey(CAPublicKey CAPKData);
	
	public CAPublicKey getCAPublicKey(byte[] RID, int index)
			throws SDKException;
	
	public int getCAPublicKeyNum();
	
	public int deleteCAPublicKey(byte[] rid, int keyNo);
	
	public void deleteAllCAPublicKeys();
	
	/**
	 * These three declare SDKException here, while EMVHandler's versions do not; code holding an
	 * IEMVHandler reference must still catch it or declare it.
	 */
	public int getLastIccardSW() throws SDKException;
	
	public byte[] getLogItem(byte[] checkElementData) throws SDKException;
	
	public byte[] getLogItemEC(byte[] checkElementData) throws SDKException;
	
	public int readLogRecordEC(int record_num);
	
	public byte[] readLogECAll() throws SDKException;
	
	public boolean isOnlineFlag() throws SDKException;
	
	public boolean isForceAccept() throws SDKException;
	
	public void setApduExchangeCallback(IEMVCallback.ApduExchangeListener apduExchangeListener);
	
	public boolean isSignature();
	
	/**
	 * The kernel type is a plain int; the KERNEL_TYPE_ constants are its named values, but nothing
	 * in the signature restricts it to them.
	 */
	public void setKernelType(int kernelType);
	
	public int getKernelType();
	
	public int setMckConfigure(TerminalMckConfigure mckConfig);

	public TerminalMckConfigure getMckConfigure() throws SDKException;
	
	public void pbocECenable(boolean isEnable);
	
	public void pbocSMenable(boolean isenabled);
	
	public void pbocSetECTTL(int ttl);
	
	public int pbocGetECTTL();
	
	public byte[] pbocReadECBalance();
	
	public byte[] pbocReadECSingleLimit();
	
	public boolean pbocCheckEC();
	
	public byte[] pbocReadECBalance9F5D();
}
