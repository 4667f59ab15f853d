/*
 * Drives an EMV card transaction on an Android payment terminal by wrapping the native UROPElibJni
 * kernel, with tag reads and DUKPT calls through PayPassApiJni and MirApiJni and card detection
 * and PIN entry through the platform MagManager and SEManager. Construction prepares the kernel
 * and its data directory. A transaction then runs as checkCard, then startEmv or startQpboc, and
 * advances in steps: each step ends in an EmvListener callback, and the flow resumes when the
 * caller answers through selectApplication, sendConfirmCardnoResult, sendPinEntryResult or
 * sendOfflinePINVerifyResult, sendFinalConfirmResult and sendOnlineProcessResult. Static volatile
 * fields such as g_iret, isRuningCheckCard and isQpboc are shared between these steps and the
 * polling loops, and g_iret equal to 1 stops the loops.
 */
package com.selderix.i9000s.api.emv;

import android.app.Activity;
import android.content.Context;
import android.device.MagManager;
import android.device.SEManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.garsatix.UROPElibJni;
import com.selderix.mirApi.MirApiJni;
import com.selderix.paypassApi.PayPassApiJni;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class EmvApi {
	public final static int BUILD_INDIA = 0;
	public final static int BUILD_NORMAL = 1;
	public final static int BUILD_TYPE = BUILD_NORMAL;

	/**
	 * Shared step flag. The polling loops in checkCard, checkMaginEMVfallBack, onCheckCardisOut
	 * and UPI_SeePhoneFlow stop when it reads 1, which cancelCheckCard, cancelSetAmount and
	 * cancelPinEntry write. The flow also sets it to 1 before handing control to a listener and to
	 * 0 when the caller resumes, and selectApplication stores the AppSel return code in it.
	 */
	static public volatile int g_iret;
	/**
	 * Set to 1 once checkCard accepts an inserted chip card, and reset to 0 at the start of each
	 * check.
	 */
	static public int g_checkCardRun = 0;
	/**
	 * True while a card-detection loop runs. checkCard answers a second call with DEVICE_BUSY, and
	 * cancelCheckCard signals a cancel only while this is set.
	 */
	static public volatile boolean isRuningCheckCard;
	/**
	 * Counts failed chip resets in checkCard, starting at -1 for none. Once it reaches the
	 * fallback try count, a magstripe swipe from a chip card is accepted as MSR.
	 */
	static int fallbackCount = -1;
	private  final static String ACTIVITY_TAG="";
	/**
	 * Transaction type byte for initTrans, parsed from the first two hex characters of the
	 * caller's type, so "20" gives 0x20 and "00" gives 0.
	 */
	public byte T9C=0x0;
	/**
	 * Authorised and cashback amounts from Funs.StrAmtToLong. startEmv forces both to 0 when the
	 * amount is to be entered after the records are read.
	 */
	public long TransAmount = 0;
	public long backamt;
	/**
	 * Currency code in BCD. setAmount and startEmv pad a three-digit code with a leading '0' and
	 * pack the four digits into its first two bytes, so "840" becomes the digits 0840.
	 */
	public byte [] TransCurrCode = new byte [6];
	/**
	 * Outcome of the last PIN step (BYPASS, ENTERED or CANCEL). It is written by the PIN paths and
	 * not read back in this class.
	 */
	public ContantPara.PinEntryResult g_PinEntryPro;
	/**
	 * Selects the contactless QPBOC path. startEmv sets it from params, and SetTLV, getValByTag,
	 * selectApplication and the NFC callbacks use it to choose the native calls and which listener
	 * method reports the outcome.
	 */
	public static volatile boolean isQpboc;
	/**
	 * isContainSupportByPass records that startEmv received a supportBypass key at all, and
	 * isSupportByPass that its value was 1. The keyboard listener bypasses an empty PIN only when
	 * isSupportByPass is set, but bypasses a keyboard result of 1 when either is set.
	 */
	public static volatile boolean isSupportByPass;
	public static volatile boolean isContainSupportByPass;
	/**
	 * When true, startEmv zeroes the amounts and selectApplication asks for them through
	 * onRequestSetAmount after reading records; setAmountEx then supplies them.
	 */
	public static volatile boolean isEnterAmtAfterReadRecord;
	/**
	 * Last nonzero CVM code from CVMStart or CVMContinue. emv_proc_afterEnterPin and
	 * sendOnlineProcessResult compare it with _NEED_SIGNED to decide whether to prompt for a
	 * signature.
	 */
	public int g_CVMTYPE = 0;
	// 卡接口类型（接触或非接）
	public static int g_CardInterfaceType;
	/**
	 * Chooses how offline PINs are collected. With 0 this class opens the SEManager keyboard; with
	 * 1 the caller is asked through onRequestOfflinePinEntry and answers with sendPinEntryResult;
	 * with 2 the caller is asked through onRequestOfflinePINVerify and answers with
	 * sendOfflinePINVerifyResult. The constructors set 0 below API 26 and 2 from API 26 on, so 1
	 * comes only from a caller writing this public field.
	 */
	public int PIN_PROCESS_ON_APP = 0;
	/**
	 * CVM codes that CVMStart and CVMContinue return. They are compared as ints with the native
	 * return value to pick signature, certificate, online PIN, offline plaintext PIN or offline
	 * enciphered PIN handling.
	 */
	public byte _NEED_SIGNED = (byte) 0x30;
	public byte _NEED_SHOW_CERT = (byte) 0x31;
	public byte _NEED_INPUT_ONLINE_PIN = (byte) 0x32;
	public byte _NEED_INPUT_OFFPLAIN_PIN = (byte) 0x33;
	public byte _NEED_INPUT_OFFENCRY_PIN = (byte) 0x34;
	/**
	 * Set just before each PIN request so that the keyboard listener and sendPinEntryResult know
	 * which native call receives the entered PIN.
	 */
	int pinType = 0; // 0: online PIN, 1: offline plaintext PIN, 2: offline encrypted PIN

	Bundle pinBundle;
	SEManager seManager;
	public Context mContext;
	private volatile Hashtable<String, Object> mTransParams;
	private EmvListener mEmvListener;
	/**
	 * Receives the secure keyboard result for the offline PIN entry opened by emv_proc_offplain or
	 * emv_proc_offencryp. pinType, set before the keyboard opens, decides whether the PIN goes to
	 * ProcOfflinePlantPin or ProcEncryptPin.
	 */
	private SEManager.PedInputListener mPedInputListenerOFP = new SEManager.PedInputListener() {

		@Override
		public void onChanged(int result, int length, byte[] sensitiveData) {
			int ret = 0;
			
				LOG.i("", "pinType = " + pinType + ", result：" + result);
				// Result 0 means the keyboard returned an entry. A length of 0 is an empty entry,
				// which is turned into a bypass only when isSupportByPass is set.
				if (result == 0) {
					if (pinType == 1) {
						// 1.1位脱机明PIN
						if(length > 0) {
							ret = UROPElibJni.ProcOfflinePlantPin(sensitiveData, length);
						}else if(isSupportByPass){
							LOG.i("ContentValues", "onChanged: do bypass");
							g_PinEntryPro = ContantPara.PinEntryResult.BYPASS;
							// Each bypass path in this class writes CVR value 0x02 before
							// continuing CVM, while an entered online PIN in sendPinEntryResult
							// writes 0x01.
							UROPElibJni.SetPinCVR(0x02);
							procCVMcontinue();
							return;
						}
						// A native return of 2 to 15 reopens the keyboard with that count as the
						// retry prompt: 2 shows the last-try message, and 3 to 15 show the
						// incorrect-PIN message. Any other return, including ret left at 0 by an
						// empty PIN without bypass, resumes CVM processing.
						if (ret > 1 && ret <= 15) {
							emv_proc_offplain(ret);
						} else {
							procCVMcontinue();
						}
					} else if (pinType == 2) {
						if(length > 0) {
							ret = UROPElibJni.ProcEncryptPin(sensitiveData, length);
						}else if(isSupportByPass){
							LOG.i("ContentValues", "onChanged: do bypass");
							g_PinEntryPro = ContantPara.PinEntryResult.BYPASS;
							UROPElibJni.SetPinCVR(0x02);
							procCVMcontinue();
							return;
						}
						if (ret > 1 && ret <= 15) {
							emv_proc_offencryp(ret);
						} else {
							procCVMcontinue();
						}
					}
				} else if(result == 1){
					if(isSupportByPass || isContainSupportByPass){
						LOG.i("ContentValues", "onChanged: do bypass");
						g_PinEntryPro = ContantPara.PinEntryResult.BYPASS;
						UROPElibJni.SetPinCVR(0x02);
						procCVMcontinue();
					}else{
						returnTransactionResult(ContantPara.TransactionResult.CANCELED_OR_TIMEOUT);
					}
				} else if (result == 2) {
					// nothing to do for this result
				}else{
					returnTransactionResult(ContantPara.TransactionResult.CANCELED_OR_TIMEOUT);
				}

			
		}

	};

	/**
	 * Initialises the kernel under a fixed storage root. The PIN mode chosen here decides which
	 * PIN request path the later steps take.
	 */
	public EmvApi(EmvListener listener) {
		mEmvListener = listener;
		String stem_RootSrcPath = "/sdcard/UROPE/";
		initEmv(stem_RootSrcPath);
		isRuningCheckCard = false;
		if (Build.VERSION.SDK_INT < 26) {
			PIN_PROCESS_ON_APP = 0;
		} else {
			PIN_PROCESS_ON_APP = 2;
		}
		LOG.d("", "PIN_PROCESS_ON_APP=" + PIN_PROCESS_ON_APP);
	}

	/**
	 * Same as the listener constructor but leaves the listener null, so every callback is dropped
	 * until SetListener is called.
	 */
	public EmvApi() {
		String stem_RootSrcPath = "/sdcard/UROPE/";
		initEmv(stem_RootSrcPath);
		isRuningCheckCard = false;
		if (Build.VERSION.SDK_INT < 26) {
			PIN_PROCESS_ON_APP = 0;
		} else {
			PIN_PROCESS_ON_APP = 2;
		}
		LOG.d("", "PIN_PROCESS_ON_APP=" + PIN_PROCESS_ON_APP);
	}

	/**
	 * Lets the caller choose the kernel's data directory. initEmv loads its default AIDs, CAPKs
	 * and terminal configuration there only when the directory does not yet exist.
	 */
	public EmvApi(EmvListener listener, String stem_RootSrcPath) {
		mEmvListener = listener;
		initEmv(stem_RootSrcPath);
		isRuningCheckCard = false;
		if (Build.VERSION.SDK_INT < 26) {
			PIN_PROCESS_ON_APP = 0;
		} else {
			PIN_PROCESS_ON_APP = 2;
		}
		LOG.d("", "PIN_PROCESS_ON_APP=" + PIN_PROCESS_ON_APP);
	}

	/**
	 * Maps an application-selection error code from the kernel to a transaction result. Unknown
	 * codes report SELECT_APP_FAIL, as -230 does.
	 */
	private void process_selectAppRet(int iret) {
		switch (iret) {
			case -230:
				returnTransactionResult(ContantPara.TransactionResult.SELECT_APP_FAIL);
				break;
			case -216:
                returnTransactionResult(ContantPara.TransactionResult.NO_EMV_APPS);
                break;
			case -214:
				returnTransactionResult(ContantPara.TransactionResult.CARD_BLOCKED_APP_FAIL);
				break;
			case -217:
				returnTransactionResult(ContantPara.TransactionResult.APPLICATION_BLOCKED_APP_FAIL);
				break;
			default:
				returnTransactionResult(ContantPara.TransactionResult.SELECT_APP_FAIL);
				break;
		}
	}

	/**
	 * Thin pass-throughs to the DUKPT functions of PayPassApiJni; their return codes come back
	 * unchanged.
	 */
	public int DukptEcryptData(int kmtype, int groupIdx, byte[] input, int inputLen, byte[] output, int[] outputLen,
			byte[] ksn) {
		return PayPassApiJni.NativeDukptEcryptData(kmtype, groupIdx, input, inputLen, output, outputLen, ksn);
	}

	public int DukptInitial(int mode, byte[] bdk, int bdklen, byte[] ksn, int ksnlen, byte[] kcv, int kcvLen) {
		return PayPassApiJni.NativeDukptInitial(mode, bdk, bdklen, ksn, ksnlen, kcv, kcvLen);
	}

	/**
	 * Only 1 enables logging. Any other value turns off both this class's LOG output and native
	 * logging.
	 */
	public void LogOutEnable(int mLogOutEnable) {
		if (mLogOutEnable == 1) {
			LOG.isLogEnable = true;
		} else {
			LOG.isLogEnable = false;
		}
		UROPElibJni.LogOutEnable(mLogOutEnable);
	}

	/**
	 * Opens the chip reader; params is not used.
	 */
	public void powerOnIcc(Hashtable<String, Object> params) {
		UROPElibJni.ICCOpen();
	}

	public void powerOffIcc() {
		UROPElibJni.ICCClose();
	}

	public void SetListener(EmvListener listener) {
		mEmvListener = listener;
	}

	/**
	 * Writes a tag to the kernel only on the contact path or in a QPBOC transaction. On other
	 * contactless paths it returns 0 without writing.
	 */
	public int SetTLV(int tag, byte[] value, int length) {
		if (g_CardInterfaceType != 0 && !isQpboc) {
			return 0;
		}
		return UROPElibJni.SetTlv(tag, value, length);
	}

	/**
	 * Binds the kernel to its data directory and opens the native devices below on every
	 * construction. Only when the directory has to be created does it go on to clear and reload
	 * AIDs and CAPKs and write the terminal configuration, so an existing directory keeps whatever
	 * was stored in it before.
	 */
	private int initEmv(String stem_RootSrcPath) {
		String[] CAPK_buf_ = {
				""
		};
		String[] CAIDLIST = {
				"",
				"",
				""
		};
		
		boolean isExistFile = true;
		File f = new File(stem_RootSrcPath);
		if (!f.exists()) {// 存在了就不再初始化
			isExistFile = false;
			f.mkdirs();
		}
		byte[] VER_buf = new byte[100];
		int iRet = 0;
		UROPElibJni.SETPath(stem_RootSrcPath.getBytes(), stem_RootSrcPath.getBytes().length);
		UROPElibJni.GetVers(VER_buf);
		UROPElibJni.GMax3250Open();
		UROPElibJni.ICCOpen();
		UROPElibJni.PIccOpen();
		UROPElibJni.MagCardOpen();
		UROPElibJni.PEDatasInit();

		if (isExistFile) {
			return 0;
		}
		
		UROPElibJni.ClearAID();
		iRet = UROPElibJni.ClearCAPK();
		
		int i;
		// Each built-in entry is hex text, packed to bytes at half its length before it is handed
		// to the kernel.
		for (i = 0; i < 1; i++) {
			byte[] keyValueAsic = CAPK_buf_[i].getBytes();
			byte[] keybyte = new byte[keyValueAsic.length / 2];
			Funs.AscToBcd(keybyte, keyValueAsic, keyValueAsic.length);
			iRet = UROPElibJni.updateCAPK(keybyte, keybyte.length);
			LOG.i(ACTIVITY_TAG, "updateCAPK ret:" + iRet);
		}
		for (i = 0; i < 3; i++) {
			byte[] keyValueAsic = CAIDLIST[i].getBytes();
			byte[] keybyte = new byte[keyValueAsic.length / 2];
			Funs.AscToBcd(keybyte, keyValueAsic, keyValueAsic.length);
			iRet = UROPElibJni.updateAID(keybyte, keybyte.length);
		}

		// Fixed defaults for first-time setup: the terminal ID and merchant ID are eight ASCII
		// digits each, and their lengths are passed alongside them.
		byte[] TermPath = {
				
		};
		byte[] TermPathL = {
			
		};
		byte[] TermID = {
			'1', '2', '3', '4', '5', '6', '7', '8',
		};
		byte TermIDL = (byte) 8;
		byte[] Rid = {
		};
		byte[] MercID = {
				'8', '8', '8', '8', '8', '8', '8', '8',
		};
		byte Cntrycode = (byte) 0x22;
		byte[] Tmpvalues = {
		};
		byte TmpvaluesL = (byte) 2;
		byte char6Promt = (byte) 0x01;
		byte charMobilePin = (byte) 0x1;
		byte UPI_EN_PrintTicket = (byte) 0x01;
		byte OFFPINTIMESFORPIN = (byte) 0x00;
		UROPElibJni.initTermConfig(TermPath, TermPathL, TermID, TermIDL, Rid, MercID, Cntrycode, Tmpvalues, TmpvaluesL,
				char6Promt, charMobilePin, UPI_EN_PrintTicket, (byte) 0x01, OFFPINTIMESFORPIN);
		// An exception from doit is printed and swallowed so that construction still completes.
		// The method returns the code of the last updateAID call.
		try {
			UROPElibJni.doit();
		} catch (Exception e) {
			System.out.println("In Java:\n\t" + e);
		}
		return iRet;
	}

	/**
	 * Runs one encryption (encDec 1) or decryption (any other value) through a new SEManager,
	 * using the given key type and index, an eight-byte IV of zeros and the fixed mode arguments
	 * shown. It returns the SEManager status, and calcMac treats 0 as success.
	 */
	private int pciDes(int encDecKeyType, int MKEY_KEYINDEX, int Length, byte[] Data, byte[] OutData, int encDec) {
		int iRet = -1;
		seManager = new SEManager();
		byte[] lpOutStatus = new byte[1];
		byte ivBuf[] = Funs.StrToHexByte("0000000000000000");

		if (encDec == 1) {
			iRet = seManager.encryptData(encDecKeyType, MKEY_KEYINDEX, 1, ivBuf, 8,
					0, Data, Length, OutData, lpOutStatus);
		} else {
			iRet = seManager.decryptData(encDecKeyType, MKEY_KEYINDEX, 1, ivBuf, 8,
					0, Data, Length, OutData, lpOutStatus);
		}

		return iRet;
	}

	/**
	 * Like every request and return helper from here through requestDisplayText, this forwards to
	 * the listener only when one is set; with no listener the event is dropped.
	 */
	void requestPinEntry(ContantPara.PinEntrySource source) {
		if (mEmvListener != null) {
			mEmvListener.onRequestPinEntry(source);
		}
	}

	/**
	 * Asks the caller for the online PIN again through the keypad request.
	 */
	public void ProcOnlinePinAgain() {
		requestPinEntry(ContantPara.PinEntrySource.KEYPAD);
	}

	void requestSelectApplication(ArrayList<String> appList) {
		if (mEmvListener != null) {
			mEmvListener.onRequestSelectApplication(appList);
		}
	}

	/**
	 * Passes the field 55 hex string to the caller for online authorisation.
	 * emv_proc_afterEnterPin passes null as pinBlock.
	 */
	void requestOnlineProcess(String f55,String pinBlock) {
		if (mEmvListener != null) {
			mEmvListener.onRequestOnlineProcess(f55,pinBlock);
		}
	}

	void requestFinalConfirm() {
		if (mEmvListener != null) {
			mEmvListener.onRequestFinalConfirm();
		}
	}
	
	void requestConfirmCardno() {
		if (mEmvListener != null) {
			mEmvListener.onRequestConfirmCardno();
		}
	}
	void requestOfflinePinEntry(ContantPara.PinEntrySource sourceType, int pinTryCount) {
		if (mEmvListener != null) {
			mEmvListener.onRequestOfflinePinEntry(sourceType, pinTryCount);
		}
	}

	void returnTransactionResult(ContantPara.TransactionResult result) {
		if (mEmvListener != null) {
			mEmvListener.onReturnTransactionResult(result);
		}
	}

	void returnIssuerScriptResult(ContantPara.IssuerScriptResult result, String topData) {
		if (mEmvListener != null) {
			mEmvListener.onReturnIssuerScriptResult(result, topData);
		}
	}

	void returnBatchData(String batchData) {
		if (mEmvListener != null) {
			mEmvListener.onReturnBatchData(batchData);
		}
	}

	void returnCheckCardResult(ContantPara.CheckCardResult checkCardResult, Hashtable<String, String> cardinfo) {
		if (mEmvListener != null) {
			mEmvListener.onReturnCheckCardResult(checkCardResult, cardinfo);
		}
	}

	void requestDisplayText(ContantPara.DisplayText displayText) {
		if (mEmvListener != null) {
			mEmvListener.onRequestDisplayText(displayText);
		}
	}

	/**
	 * Converts a hex tag string to an int, asks the kernel for that terminal setting into a
	 * 100-byte buffer and returns it as text.
	 */
	public String readTerminalSetting(String Sitag) {
		String rString = null;
		byte[] tlvdata = new byte[100];
		int itag = 0;
		byte[] tagbyte = Funs.StrToHexByte(Sitag);
		// A two-byte tag keeps both bytes, so "9F1A" becomes 0x9F1A. When the second byte is zero
		// only the first byte is used, so "5F00" gives 0x5F.
		if (tagbyte[1] != 0x00) {
			itag = tagbyte[0] & 0xff;
			itag = (itag << 8 | (tagbyte[1] & 0xff));
		} else {
			itag = tagbyte[0] & 0xff;
		}

		LOG.i("", String.format("readTerminalSetting itag:%02x", itag));
		UROPElibJni.EmvGetTerminalSeting(itag, tlvdata);
		// The buffer is decoded as text and trimmed, which also strips the unused zero bytes at
		// its end because trim removes characters up to U+0020.
		rString = new String(tlvdata);
		rString = rString.trim();
		LOG.d("", "EmvGetTerminalSeting:" + rString);

		return rString;
	}

	/**
	 * Sends the bytes of the setting string with its character count as the length. It returns
	 * true only when the kernel returns 0.
	 */
	public boolean updateTerminalSetting(String TerminalSetting) {

		boolean res = false;

		int iret;

		byte[] updateTerminalSetting = TerminalSetting.getBytes();
		iret = UROPElibJni.EmvUpdateTerminalSetting(updateTerminalSetting, TerminalSetting.length());
		if (iret == 0) {
			res = true;
		}
		return res;
	}

	/**
	 * Type 3 sends a null buffer of length 0. Every other type needs a non-empty hex string; a
	 * null or empty one returns false without calling the kernel.
	 */
	public boolean updateExceptFile(int type, String exceptFile) {
		if (type == 3) {
			boolean res = false;
			int iret;
			iret = UROPElibJni.updateExceptFile(type, null, 0);
			if (iret == 0) {
				res = true;
			}
			return res;
		} else {
			if (TextUtils.isEmpty(exceptFile)) {
				return false;
			}
			boolean res = false;
			int iret;
			byte[] update = Funs.StrToHexByte(exceptFile);
			iret = UROPElibJni.updateExceptFile(type, update, update.length);
			if (iret == 0) {
				res = true;
			}
			return res;
		}
	}

	/**
	 * Builds one AID record as consecutive two-byte-tag TLVs in a 300-byte buffer with
	 * tag_str_toTLV, then hands the used length to the kernel. Entries read without a null check
	 * (the AID under 0x9F06, appVersion, the three contactTAC values, defaultDDOL and
	 * terminalFloorLimit) must be present, because tag_str_toTLV calls length() on the value.
	 * Optional entries are skipped when absent, and three entries get defaults.
	 */
	public boolean updateAID(Hashtable<String, String> AidParam) {
		byte[] tmpitem = new byte[300];
		int tmpiLengh = 0;

		String tmpAid = AidParam.get("");
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0x9F06, tmpAid);

		String tmpversion = AidParam.get("appVersion");
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0x9F09, tmpversion);

		String indicator = AidParam.get("AppSelIndicator");
		// The application selection indicator and the priority default to "00" when they are
		// absent.
		if (indicator == null)
			indicator = "00";
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF01, indicator);

		String tmpPRIO = AidParam.get("TerminalAppPriority");
		if (tmpPRIO == null)
			tmpPRIO = "00";
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF02, tmpPRIO);

		String tmpTACD = AidParam.get("contactTACDefault");
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF11, tmpTACD);

		String tmpTACDE = AidParam.get("contactTACDenial");
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF13, tmpTACDE);

		String tmpTACO = AidParam.get("contactTACOnline");
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF12, tmpTACO);

		String tmpTDOL = AidParam.get("defaultTDOL");
		if (tmpTDOL != null) {
			tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF22, tmpTDOL);
		}
		String tmpDDOL = AidParam.get("defaultDDOL");
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF14, tmpDDOL);

		String tmpThresholdValue = AidParam.get("ThresholdValue");
		if (tmpThresholdValue != null) {
			tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF15, tmpThresholdValue);
		}
		String tmpTargetPercentage = AidParam.get("TargetPercentage");
		if (tmpTargetPercentage != null) {
			tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF17, tmpTargetPercentage);
		}
		String tmpMaxTargetPercentage = AidParam.get("MaxTargetPercentage");
		if (tmpMaxTargetPercentage != null) {
			tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF16, tmpMaxTargetPercentage);
		}

		String tmpReaderCVMRequiredLimit = AidParam.get("contactlessCVMRequiredLimit");
		if (tmpReaderCVMRequiredLimit != null) {
			tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF21, tmpReaderCVMRequiredLimit);
		}

		String tmpContactlessFloorLimit = AidParam.get("contactlessFloorLimit");
		if (tmpContactlessFloorLimit != null) {
			tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF19, tmpContactlessFloorLimit);
		}

		String tmpReaderContactlessTransactionLimit = AidParam.get("contactlessTransactionLimit");
		if (tmpReaderContactlessTransactionLimit != null) {
			tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF20, tmpReaderContactlessTransactionLimit);
		}

		String tmpReaderFloorLimit = AidParam.get("terminalFloorLimit");
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0x9f1b, tmpReaderFloorLimit);
		String tmpReaderAcquirerId = AidParam.get("AcquirerIdentifier");
		if (tmpReaderAcquirerId != null) {
			tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0x9f01, tmpReaderAcquirerId);
		}

		String terminalFloorLimitCheck = AidParam.get("terminalFloorLimitCheck");
		// The floor-limit check flag defaults to "01" when it is absent.
		if (terminalFloorLimitCheck == null)
			terminalFloorLimitCheck = "01";
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF23, terminalFloorLimitCheck);

		// Returns true only for a native 0. A record that overflows the 300 bytes throws instead
		// of returning false.
		if (0 == UROPElibJni.updateAID(tmpitem, tmpiLengh)) {
			return true;
		}
		return false;
	}

	/**
	 * Packs a CA public key with the same TLV scheme as updateAID: RID, index, exponent, a DF05
	 * entry, modulus and checksum. A 248-byte modulus alone takes 251 of the 300 bytes (two tag
	 * bytes, 0x81, one length byte and the value).
	 */
	public boolean updateCAPK(CAPK param) {

		byte[] tmpitem = new byte[300];
		int tmpiLengh = 0;

		String tmpCAPKRID = param.rid;
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0x9F06, tmpCAPKRID);

		String tmpCAPKIndex = param.index;
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0x9F22, tmpCAPKIndex);

		String tmpCAPKEXPONENT = param.exponent;
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF04, tmpCAPKEXPONENT);

		String tmpCAPKCHECKSUM_PKCS1 = "";
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF05, tmpCAPKCHECKSUM_PKCS1);

		String tmpCAPKMODULE = param.modulus;
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF02, tmpCAPKMODULE);

		String tmpCAPKCHECKSUM = "00000000000000000000000000000000000000";
		// A null or empty checksum is replaced by a fixed string of zeros before packing.
		if (!TextUtils.isEmpty(param.checksum))
			tmpCAPKCHECKSUM = param.checksum;
		tmpiLengh = tag_str_toTLV(tmpitem, tmpiLengh, 0xDF03, tmpCAPKCHECKSUM);

		if (0 == UROPElibJni.updateCAPK(tmpitem, tmpiLengh)) {
			return true;
		}
		return false;
	}

	public Boolean clearAID() {
		if (UROPElibJni.ClearAID() == 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public Boolean clearCAPK() {
		if (UROPElibJni.ClearCAPK() == 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Collects the tag values of a contactless read from PayPassApiJni into one ASCII-hex TLV
	 * string. It sends that string to the listener together with the encrypted track and the KSN,
	 * returning -1 when nothing is collected.
	 */
	private int returnNfcCardData() {

		int iRet = 0;
		byte icc55Data[] = {};

		LOG.i(ACTIVITY_TAG, "getNfcCardData---");
		byte tmp[] = new byte[1024];
		byte byt[] = new byte[10];
		byte bTmp[] = new byte[10];
		byte bLen[] = new byte[10];
		byte vTmp[] = new byte[256];
		byte bValue[] = new byte[512];
		int[] NfcTag = new int[52];
		int jPos = 0;

		// The count returned by Funs.byteToInt bounds the tags read from NfcTag; a count of 0 ends
		// the method with -1.
		iRet = Funs.byteToInt(icc55Data, NfcTag);

		if (0 == iRet) {
			return (-1);
		}
		for (int i = 0; i < iRet; i++) {
			byte[] v = new byte[256];
			int iLen = PayPassApiJni.NativeGetTagValue(NfcTag[i], v);
			// Only values of 1 to 255 bytes are added. Each becomes hex tag, one length byte and
			// value, so tag 0x9F02 with six bytes adds "9F02", "06" and twelve hex digits.
			if (0 < iLen && iLen < 256) {
				if (NfcTag[i] > 0x00FF) {
					bTmp[0] = (byte) ((NfcTag[i] >> 8) & 0xFF);
					bTmp[1] = (byte) (0xFF & (NfcTag[i] >> 0));
					Funs.BcdToAsc(byt, bTmp, 4);
					System.arraycopy(byt, 0, tmp, jPos, 4);
					jPos += 4;
				} else {
					bTmp[0] = (byte) (NfcTag[i] & 0xff);
					Funs.BcdToAsc(byt, bTmp, 2);
					System.arraycopy(byt, 0, tmp, jPos, 2);
					jPos += 2;
				}
				iLen &= 0xFF;
				bLen[0] = (byte) iLen;
				Funs.BcdToAsc(byt, bLen, 2);
				System.arraycopy(byt, 0, tmp, jPos, 2);
				jPos += 2;
				System.arraycopy(v, 0, vTmp, 0, iLen);
				Funs.BcdToAsc(bValue, vTmp, iLen * 2);
				System.arraycopy(bValue, 0, tmp, jPos, iLen * 2);
				jPos += iLen * 2;
			}
		}

		// No tag had a value, so nothing is reported.
		if (0 == jPos) {
			return (-1);
		}

		byte[] trackOut = new byte[200];
		int[] trackLen = new int[2];
		byte[] ksnOut = new byte[20];

		PayPassApiJni.NativeGetEncryptEmvTrack(trackOut, trackLen, ksnOut);

		// tmp is cut at jPos so that the unused rest of the 1024-byte buffer is not sent. The hex
		// text goes to the listener upper-cased.
		String f55String = new String(tmp).substring(0, jPos);
		Hashtable<String, String> isData = new Hashtable<String, String>();
		isData.put("", f55String.toUpperCase());
		isData.put("", Funs.bytes2HexString(ksnOut, 10));
		isData.put("TRACKDATA", Funs.bytes2HexString(trackOut, trackLen[0]));
		onReturnNfcCardData(isData);
		return 0;
	}

	public void onReturnNfcCardData(Hashtable<String, String> isData) {
		if (mEmvListener != null) {
			mEmvListener.onReturnNfcCardData(isData);
		}
	}

	/**
	 * On an offline approval outside QPBOC the card data is pushed first, so the listener receives
	 * it before the approval result.
	 */
	public void onNFCTransResult(ContantPara.NfcTransResult TransResult) {
		if (TransResult == ContantPara.NfcTransResult.OFFLINE_APPROVAL) {
			if(!isQpboc) {
				returnNfcCardData();
			}
		}
		if (mEmvListener != null) {
			LOG.d("", "onTransResult result=" + TransResult);
			mEmvListener.onNFCTransResult(TransResult);
		}
	}

	/**
	 * The kernel asks to go online. QPBOC sends its field 55 data marked "online pin", and other
	 * contactless paths send the tag data built by returnNfcCardData. Unlike
	 * onUPINFCrequestOnline, this method does not call the listener's onNFCrequestOnline.
	 */
	public void onNFCrequestOnline() {
		if(isQpboc) {
			returnUPINfcCardData("online pin");
		}else {
			returnNfcCardData();
		}
	}

	public void onUPINFCrequestOnline(String string) {
		returnUPINfcCardData(string);
		if (mEmvListener != null) {
			mEmvListener.onNFCrequestOnline();
		}
	}

	public void onNFCrequestTipsConfirm(ContantPara.NfcTipMessageID messageID, String message) {
		if (mEmvListener != null) {
			mEmvListener.onNFCrequestTipsConfirm(messageID, message);
		}
	}

	public void onNFCrequestImportPin(int type, int lastTimes, String amt) {
		LOG.i(ACTIVITY_TAG, "requestImportPin");
		if (mEmvListener != null) {
			mEmvListener.onNFCrequestImportPin(type, lastTimes, amt);
		}
	}

	public void onNFCErrorInfor(ContantPara.NfcErrMessageID errMessageID, String errMsg) {
		if (mEmvListener != null) {
			mEmvListener.onNFCErrorInfor(errMessageID, errMsg);
		}
	}

	/**
	 * Appends one TLV to outBuf and returns the offset just past it. The tag is always written as
	 * two bytes, and a length of 0x80 or more is prefixed with 0x81, so only one length byte
	 * follows. For example, tag 0x9F09 with "0020" writes 9F 09 02 00 20 and returns offset + 5.
	 * An odd-length hex string drops its last character from the length, and a null value throws.
	 */
	public static int tag_str_toTLV(byte[] outBuf, int offset, int tagid, String value) {

		int valueCount = value.length();
		int iret = 0;
		byte[] valuebyte = Funs.StrToHexByte(value);
		int iLen;
		outBuf[offset] = (byte) ((tagid >> 8) & 0xFF);
		outBuf[offset + 1] = (byte) (tagid & 0xFF);
		iLen = valueCount / 2;
		iret = 2;
		if (0x80 <= iLen) {
			outBuf[offset + iret] = (byte) 0x81;
			iret++;
		}
		outBuf[offset + iret] = (byte) iLen;
		iret++;

		System.arraycopy(valuebyte, 0, outBuf, offset + iret, iLen);
		offset = offset + iret + iLen;

		return offset;
	}

	/**
	 * Byte-array form of the same TLV encoding, for values already in binary with the length given
	 * by iLen.
	 */
	private static int tag_str_toTLV(byte[] outBuf, int offset, int tagid, byte[] value, int iLen) {

		int iret = 0;
		outBuf[offset] = (byte) ((tagid >> 8) & 0xFF);
		outBuf[offset + 1] = (byte) (tagid & 0xFF);
		iret = 2;
		if (0x80 <= iLen) {
			outBuf[offset + iret] = (byte) 0x81;
			iret++;
		}
		outBuf[offset + iret] = (byte) iLen;
		iret++;

		System.arraycopy(value, 0, outBuf, offset + iret, iLen);
		offset = offset + iret + iLen;

		return offset;
	}

	/**
	 * Opens the secure keyboard for an offline plaintext PIN on the UI thread, so mContext must be
	 * an Activity. pinType is set to 1 before posting so that the listener routes the PIN to
	 * ProcOfflinePlantPin. The keyboard times out after 60 seconds.
	 */
	public void emv_proc_offplain(int pintryCnt) {

		seManager = new SEManager();

		pinBundle = new Bundle();
		pinBundle.putInt("KeyUsage", 3);
		pinBundle.putInt("", 1);// 主密钥索引
		pinBundle.putInt("pinAlgMode", 1);
		pinBundle.putString("cardNo", "");
		pinBundle.putBoolean("sound", true);
		pinBundle.putBoolean("onlinePin", false);
		pinBundle.putBoolean("FullScreen", true);
		pinBundle.putLong("timeOutMS", 60 * 1000);
		if(isContainSupportByPass) {
			if(isSupportByPass) {
				pinBundle.putString("supportPinLen", "");
			}else if(!isSupportByPass) {
				pinBundle.putString("supportPinLen", "");
			}
		}else {
			pinBundle.putString("supportPinLen", "");
		}
		
		pinBundle.putString("title", "Security Keyboard");
		// A try count of 0 shows the first prompt, 2 the last-try prompt and more than 2 the
		// incorrect-PIN prompt. A count of 1 or below 0 sets no message.
		if (pintryCnt == 0) {
			pinBundle.putString("message", "Please Enter PIN ");

		} else if (pintryCnt == 2) {
			pinBundle.putString("message", "INCORRECT PIN(Last PIN Try)\n Please Enter PIN ");
		} else if (pintryCnt > 2) {
			pinBundle.putString("message", "INCORRECT PIN\n Please Enter PIN ");
		}
		pinType = 1;
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SEManager seManager = new SEManager();
				seManager.getPinBlockEx(pinBundle, mPedInputListenerOFP);

			}
		});
	}

	/**
	 * Same keyboard setup as emv_proc_offplain, but it sets pinType 2 for the enciphered path and
	 * always sets a default message first. A try count of 1 therefore keeps the "(offline
	 * encrypt)" text. The keyboard opens through the SEManager held in the field.
	 */
	public void emv_proc_offencryp(int pintryCnt) {
		seManager = new SEManager();

		pinBundle = new Bundle();
		pinBundle.putInt("KeyUsage", 3);
		pinBundle.putInt("", 1);// 主密钥索引
		pinBundle.putInt("pinAlgMode", 1);
		pinBundle.putString("cardNo", "");
		pinBundle.putBoolean("sound", true);
		pinBundle.putBoolean("onlinePin", false);
		pinBundle.putBoolean("FullScreen", true);
		pinBundle.putLong("timeOutMS", 60 * 1000);
		if(isContainSupportByPass) {
			if(isSupportByPass) {
				pinBundle.putString("supportPinLen", "");
			}else if(!isSupportByPass) {
				pinBundle.putString("supportPinLen", "");
			}
		}else {
			pinBundle.putString("supportPinLen", "");
		}
		pinBundle.putString("title", "Security Keyboard");
		pinBundle.putString("message", "Please Enter PIN \n (offline encrypt)");
		pinType = 2;

		if (pintryCnt == 0) {
			pinBundle.putString("message", "Please Enter PIN ");

		} else if (2 == pintryCnt) {
			pinBundle.putString("message", "INCORRECT PIN(Last PIN Try)\n Please Enter PIN ");
		} else if (pintryCnt > 2) {
			pinBundle.putString("message", "INCORRECT PIN\n Please Enter PIN ");
		}

		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				seManager.getPinBlockEx(pinBundle, mPedInputListenerOFP);

			}
		});
	}

	/**
	 * Calculates a MAC over the data with the secure element keys.
	 * 
	 * @param MKIDX_KEYINDEX
	 *            first key index
	 * @param STCIK_KEYINDEX
	 *            second key index
	 * @param length
	 *            data length
	 * @param Data
	 *            input data
	 * @param MacOut
	 *            Mac output
	 * @param encMode
	 *            the algorithm of MAC calculation (0 to 4)
	 * @return 0 on success, -2 for an unknown mode, otherwise the DES error
	 */
	public int calcMac(int MKIDX_KEYINDEX, int STCIK_KEYINDEX, int length, byte[] Data, byte[] MacOut, int encMode) {

		byte[] macOut = new byte[17];
		byte[] block = new byte[17];
		// newdata is the input plus eight zero bytes, so a partial last block is zero-padded. flag
		// counts the blocks rounded up: 13 bytes give two blocks, the second holding bytes 8 to 12
		// followed by three zeros.
		byte[] newdata = new byte[length + 8];
		byte[] macbuf = new byte[9];// 通过des算法后得到64位16进制

		System.arraycopy(Data, 0, newdata, 0, length);
		int i, flag, tail;
		int iRet = 0;

		flag = length / 8;

		tail = length % 8;

		if (tail != 0) {
			flag++;
		}

		// Mode 0 XORs all blocks together and encrypts the result once. As in modes 1, 3 and 4, a
		// failed encryption under MKIDX_KEYINDEX is retried under STCIK_KEYINDEX before the error
		// is returned.
		if (encMode == 0) {
			Arrays.fill(block, (byte) 0);
			for (i = 0; i < flag; i++) {
				for (int j = 0; j < 8; j++) {
					block[j] ^= newdata[i * 8 + j];
				}
				block[8] = 0x00;
			}
			byte[] Mkey_ = new byte[16];
			byte macResult[] = new byte[8];
			iRet = pciDes(3, MKIDX_KEYINDEX, 8, block, macOut, 1);
			if (0 != iRet) {
				iRet = pciDes(3, STCIK_KEYINDEX, 8, block, macOut, 1);
				if (0 != iRet) {
					return (iRet);
				}
			}

			System.arraycopy(macOut, 0, macResult, 0, 8);
			System.arraycopy(macResult, 0, MacOut, 0, macResult.length);
		} else if (encMode == 1) {
			byte[] cbc_key = new byte[8];
			byte[] mac_tmp = new byte[8];

			Arrays.fill(cbc_key, (byte) 0);
			Arrays.fill(mac_tmp, (byte) 0);

			for (i = 0; i < flag; i++) {
				System.arraycopy(newdata, 0, mac_tmp, 0, 8);
				if (i == 0) {
					iRet = pciDes(3, MKIDX_KEYINDEX, 8, mac_tmp, cbc_key, 1);
					if (0 != iRet) {
						iRet = pciDes(3, STCIK_KEYINDEX, 8, mac_tmp, cbc_key, 1);
						if (0 != iRet) {
							return iRet;
						}
					}
				} else {
					for (int j = 0; j < 8; j++) {
						cbc_key[j] ^= newdata[i * 8 + j];
					}

					iRet = pciDes(3, MKIDX_KEYINDEX, 8, cbc_key, mac_tmp, 1);
					if (0 != iRet) {
						iRet = pciDes(3, STCIK_KEYINDEX, 8, cbc_key, mac_tmp, 1);
						if (0 != iRet) {
							return iRet;
						}
					}
					System.arraycopy(mac_tmp, 0, cbc_key, 0, 8);
				}
			}
			
			System.arraycopy(mac_tmp, 0, MacOut, 0, 8);

		} else if (encMode == 4) {
			byte[] cbc_key = new byte[8];
			byte[] tmpbuf = new byte[8];

			Arrays.fill(cbc_key, (byte) 0);
			Arrays.fill(tmpbuf, (byte) 0);

			for (i = 0; i < flag; i++) {
				System.arraycopy(newdata, 0, tmpbuf, 0, 8);

				for (int j = 0; j < 8; j++) {
					cbc_key[j] ^= newdata[i * 8 + j];
				}

				iRet = pciDes(3, MKIDX_KEYINDEX, 8, cbc_key, tmpbuf, 1);
				if (0 != iRet) {
					iRet = pciDes(3, STCIK_KEYINDEX, 8, cbc_key, tmpbuf, 1);
					if (0 != iRet) {
						return (iRet);
					}
				}
				System.arraycopy(tmpbuf, 0, cbc_key, 0, 8);
			}

			System.arraycopy(tmpbuf, 0, MacOut, 0, tmpbuf.length);

		} else if (encMode == 2) {
			byte[] cbc_key = new byte[8];
			byte[] mac_tmp = new byte[8];

			Arrays.fill(cbc_key, (byte) 0);
			Arrays.fill(mac_tmp, (byte) 0);

			for (i = 0; i < flag; i++) {
				System.arraycopy(newdata, 0, mac_tmp, 0, 8);
				if (i == 0) {
					iRet = pciDes(3, MKIDX_KEYINDEX, 8, mac_tmp, cbc_key, 1);
					if (0 != iRet) {
						return (iRet);
					}
				} else {
					for (int j = 0; j < 8; j++) {
						cbc_key[j] ^= newdata[i * 8 + j];
					}

					iRet = pciDes(3, MKIDX_KEYINDEX, 8, cbc_key, mac_tmp, 1);
					if (0 != iRet) {
						return (iRet);
					}

					System.arraycopy(mac_tmp, 0, cbc_key, 0, 8);
				}
			}
			System.arraycopy(mac_tmp, 0, cbc_key, 0, 8);

			iRet = pciDes(3, STCIK_KEYINDEX, 8, cbc_key, mac_tmp, 0);
			if (0 != iRet) {
				return (iRet);
			}
			iRet = pciDes(3, MKIDX_KEYINDEX, 8, mac_tmp, MacOut, 1);
			if (0 != iRet) {
				return (iRet);
			}

		} else if (encMode == 3) {
			Arrays.fill(block, (byte) 0);

			byte[] buf = new byte[8];
			for (i = 0; i < flag; i++) {
				for (int j = 0; j < 8; j++) {
					buf[j] ^= newdata[i * 8 + j];
				}
			}
			// 再将异或出来的结果 转换成16进制
			LOG.d("", "calcMac " + Funs.bytes2HexString(buf, 8));
			byte[] buftogether = new byte[17];

			Funs.BcdToAsc(buftogether, buf, 16);
			LOG.d("", "" + Funs.bytes2HexString(buftogether, 16));

			buftogether[16] = 0x00;
			System.arraycopy(buftogether, 0, buf, 0, 8);// 获得前8个字节

			iRet = pciDes(3, MKIDX_KEYINDEX, 8, buf, macbuf, 1);
			if (0 != iRet) {
				iRet = pciDes(3, STCIK_KEYINDEX, 8, buf, macbuf, 1);
				if (0 != iRet) {
					return (iRet);
				}
			}
			LOG.d("", "calcMac BcdToAsc des Macbuf" + Funs.bytes2HexString(macbuf, 8));
			Arrays.fill(buf, (byte) 0);// 重新填补，以进入下次算法
			System.arraycopy(macbuf, 0, buf, 0, 8);

			for (i = 0; i < 8; i++) {
				buf[i] ^= buftogether[i + 8];
			}
			LOG.d("", "calcMac^= buf" + Funs.bytes2HexString(buf, 8));
			Arrays.fill(macbuf, (byte) 0);// 重新清空，以便将结果存放

			iRet = pciDes(3, MKIDX_KEYINDEX, 8, buf, macbuf, 1);
			LOG.d("", " calcMac BcdToAsc des 2 Macbuf" + Funs.bytes2HexString(macbuf, 8));
			if (0 != iRet) {
				iRet = pciDes(3, STCIK_KEYINDEX, 8, buf, macbuf, 1);
				if (0 != iRet) {
					return (iRet);
				}
			}
			Arrays.fill(buf, (byte) 0);// 重新清空，以便将des后的结果存放
			System.arraycopy(macbuf, 0, buf, 0, 8);

			Arrays.fill(buftogether, (byte) 0);// 再次清空，为转成可视字节腾出空间
			Funs.BcdToAsc(buftogether, buf, 16);
			LOG.d("", "calcMac BcdToAsc des result Macbuf" + Funs.bytes2HexString(buftogether, 16));

			System.arraycopy(buftogether, 0, MacOut, 0, 8);
		} else {
			// Modes outside 0 to 4 return -2 and leave MacOut untouched.
			iRet = -2;
		}
		return iRet;
	}

	public void getEmvReport(String EmvReportID) {

	}

	public void getEmvReportList() {

	}

	/**
	 * Sends the QPBOC card data to the listener, with the caller's outcome label under QPBOCTYPE,
	 * and then prompts for card removal. It always returns 0.
	 */
	private int returnUPINfcCardData(String QpbocType) {
		byte[] trackOut = new byte[200];
		int[] trackLen = new int[2];
		byte[] f55Out = new byte[520];
		int[] f55Len = new int[2];
		byte[] ksnOut = new byte[20];

		String f55String = "";
		int iLen;
		int iRet;
		// A failed field 55 read leaves that string empty instead of aborting. Track 2 equivalent
		// data (tag 0x57) is included only when GetTlv returns a positive length.
		iRet = UROPElibJni.GetF55ForOnlineTx(f55Out, f55Len);
		if (0 == iRet) {
			f55String = Funs.bytes2HexString(f55Out, f55Len[0]);
		}
		iLen = UROPElibJni.GetTlv(0x57, trackOut);
		if (0 < iLen) {
			trackLen[0] = iLen;
		} else {
			trackLen[0] = 0;
		}
		Hashtable<String, String> isData = new Hashtable<String, String>();
		isData.put("", f55String.toUpperCase());
		isData.put("", Funs.bytes2HexString(ksnOut, 10));
		isData.put("TRACKDATA", Funs.bytes2HexString(trackOut, trackLen[0]));
		isData.put("QPBOCTYPE", QpbocType);
		onReturnNfcCardData(isData);
		onNFCrequestTipsConfirm(ContantPara.NfcTipMessageID.PLS_REMOVE_CARD, "PLS_REMOVE_CARD");
		return 0;
	}

	public void setTransParams(Hashtable<String, Object> Params) {
		mTransParams = Params;
	}

	public void sendTerminalTime(String timeString) {

	}
	
	public int CheckKeyStatus() {
		return -1;
	}
	
	/**
	 * The PIN keyboard code casts this context to Activity to reach the UI thread, so an Activity
	 * must be set here before offline PIN entry with mode 0.
	 */
	public void emv_setContext(Context context) {
		mContext = context;

	}

	/**
	 * Interface type 0 is the contact chip; 1 and 2 both count as contactless. checkCard sets 1
	 * for a tap, and getValByTag routes type 2 to MirApiJni.
	 */
	public ContantPara.CardSlot getCardSlot() {
		if (g_CardInterfaceType == 0) {
			return ContantPara.CardSlot.ICC;
		}
		if (g_CardInterfaceType != 1 && g_CardInterfaceType != 2) {
			return ContantPara.CardSlot.UNKNOWN;
		}
		return ContantPara.CardSlot.PICC;
	}

	/**
	 * Polls only the magstripe reader for up to 30 seconds and stops silently when g_iret becomes
	 * 1. A swipe whose '=' separator lies beyond position 11 is reported as MSR; any other swipe
	 * is reported as BAD_SWIPE and polling continues.
	 */
	private void checkMaginEMVfallBack() {
		MagManager mMagManager = new MagManager();
		Hashtable<String, String> cardinfo = new Hashtable<String, String>();
		fallbackCount = 0;
		g_iret = 0;
		g_checkCardRun = 0;
		mMagManager.open();
		long checkCardTimeout = 30 * 1000;
		Funs.startTimer(checkCardTimeout);
		boolean isSecondTrackData = false;
		do {
			isRuningCheckCard = true;
			byte[] allTrack = new byte[1024];
			byte[] cardNo = new byte[25];
			if (g_iret == 1) {
				isRuningCheckCard = false;
				return;
			}
			if (mMagManager.checkCard() == 0) {
				int allLen = mMagManager.getAllStripInfo(allTrack);
				if (allLen > 8) {
					// The byte at index 1 gives an offset, and the track text starts four bytes
					// past it.
					byte bytBeforFlag = allTrack[1];
					int trackStart = 4 + bytBeforFlag;
					int trackEnd = Math.min(allLen, allTrack.length);
					int sepPos = 1;
					if (trackStart >= 0 && trackStart < trackEnd) {
						// look for the '=' separator of the card number
						for (; sepPos < 24 && trackStart + sepPos < trackEnd; sepPos++) {
							if (allTrack[trackStart + sepPos] == 0x3d) {
								if (sepPos > 11) {
									isSecondTrackData = true;
								}
								break;
							}
						}
						if (trackStart + sepPos + 5 < trackEnd) {
							byte serviceCodeFlag = allTrack[trackStart + sepPos + 5];
						}
						System.arraycopy(allTrack, trackStart, cardNo, 0,
								Math.min(sepPos, Math.min(cardNo.length, trackEnd - trackStart)));
					}
				}
				if (allLen >= 16 && isSecondTrackData) {
					Hashtable<String, String> isData = new Hashtable<String, String>();
					isData.put("StripInfo", Funs.bytes2HexString(allTrack, allLen));
					isData.put("CardNo", new String(cardNo).trim());
					returnCheckCardResult(ContantPara.CheckCardResult.MSR, isData);
					isRuningCheckCard = false;
					return;
				}
				cardinfo = new Hashtable<String, String>();
				returnCheckCardResult(ContantPara.CheckCardResult.BAD_SWIPE, cardinfo);
			}
		} while (Funs.checkTimer() != 0);
		LOG.d("", "time out");
		returnCheckCardResult(ContantPara.CheckCardResult.TIMEOUT, cardinfo);
		isRuningCheckCard = false;
	}

	/**
	 * Blocks the calling thread while it polls, in order, the chip slot, the cancel flag, the
	 * magstripe reader and the contactless field. It returns after the first decisive result is
	 * reported through returnCheckCardResult. NEED_FALLBACK, NOT_ICC and USE_ICC_CARD keep the
	 * loop going unless supportYSL is true.
	 */
	public void checkCard(Hashtable<String, Object> Params) {
		long time=1000*30;
		int NeedFallBackTryTimes=3;
		boolean SupportYSL = false;
		boolean isTimeoutSet = false;
		int FallbackSwitch = 0;
		boolean bCardMode_ICC = true;
		boolean bCardMode_MAG = true;
		boolean bCardMode_PICC = true;

		MagManager mMagManager = new MagManager();
		Hashtable<String, String> cardinfo = new Hashtable<String, String>();
		
		// Reset on each call: fallbackCount -1 means no failed chip reset yet, and g_iret 0 clears
		// an earlier cancel.
		fallbackCount = -1;
		g_iret = 0;
		g_checkCardRun = 0;
		byte[] ATR = new byte[100];

		// A second concurrent call reports DEVICE_BUSY and returns at once.
		if (isRuningCheckCard == true) {
			returnCheckCardResult(ContantPara.CheckCardResult.DEVICE_BUSY, new Hashtable<String, String>());
			return;
		}

		if (Params.containsKey("supportYSL")) {
			SupportYSL = (boolean) Params.get("supportYSL");
		}
		if (Params.containsKey("NeedFallBackTryTimes")) {
			NeedFallBackTryTimes = Integer.valueOf(Params.get("NeedFallBackTryTimes").toString());
		}
		LOG.d("", "NeedFallBackTryTimes:" + NeedFallBackTryTimes);

		// Only an explicit checkCardTimeout enables the timeout exit at the bottom of the loop.
		// Without it, the loop runs until a card is found or the check is canceled.
		if (Params.containsKey("checkCardTimeout")) {
			time = Long.valueOf(Params.get("checkCardTimeout").toString());
			isTimeoutSet = true;
		}

		if (Params.containsKey("FallbackSwitch")) {
			if (Params.get("FallbackSwitch").toString().equals("1")) {
				FallbackSwitch = 1;
			} else {
				FallbackSwitch = 0;
			}
		}

		// Timeouts outside 1 to 60 seconds fall back to 30 seconds, so 90000 ms and 500 ms both
		// become 30000.
		if (time > 60 * 1000 || time < 1000) {
			time = 30 * 1000;
		}

		Funs.startTimer(time);

		// checkCardMode picks which readers are polled. Without it, or for an unlisted mode, all
		// three readers are polled.
		if (Params.containsKey("checkCardMode")) {
			ContantPara.CheckCardMode checkMode = (ContantPara.CheckCardMode) Params.get("checkCardMode");
			switch (checkMode) {
			case SWIPE:
				bCardMode_ICC = false;
				bCardMode_PICC = false;
				bCardMode_MAG = true;
				break;
			case INSERT:
				bCardMode_MAG = false;
				bCardMode_PICC = false;
				bCardMode_ICC = true;
				break;
			case TAP:
				bCardMode_MAG = false;
				bCardMode_ICC = false;
				bCardMode_PICC = true;
				break;
			case SWIPE_OR_TAP:
				bCardMode_ICC = false;
				bCardMode_MAG = true;
				bCardMode_PICC = true;
				break;
			case INSERT_OR_TAP:
				bCardMode_MAG = false;
				bCardMode_ICC = true;
				bCardMode_PICC = true;
				break;
			case SWIPE_OR_INSERT:
				bCardMode_MAG = true;
				bCardMode_ICC = true;
				bCardMode_PICC = false;
				break;
			default:
				bCardMode_ICC = true;
				bCardMode_MAG = true;
				bCardMode_PICC = true;
				break;
			}
		} else {
			bCardMode_ICC = true;
			bCardMode_MAG = true;
			bCardMode_PICC = true;
		}

		// ICC使能 刷卡使能
		if (bCardMode_MAG)
			mMagManager.open();
		if (bCardMode_PICC)
			UROPElibJni.PIccOpen();

		LOG.d("", "bCardMode_ICC = " + bCardMode_ICC);
		LOG.d("", "bCardMode_MAG = " + bCardMode_MAG);
		LOG.d("", "bCardMode_PICC = " + bCardMode_PICC);

		boolean isSecondTrackData = false;

		while (true) {
			isRuningCheckCard = true;
			int iret = -1;
			// With the chip reader off, iret is forced to 1, which takes the no-card branch.
			if (bCardMode_ICC) {
				iret = UROPElibJni.ICCCheck(ATR);
			} else {
				iret = 1;
			}

			LOG.d("", "" + iret);
			if (iret == 0) {
				byte[] ATR_ = new byte[100];
				int[] ATRLen = new int[10];
				iret = UROPElibJni.IccReset(ATR_, ATRLen);
				LOG.i("", "" + Funs.bytes2HexString(ATR_, ATRLen[0]));

				if (iret == 0) {
					// A card that resets but fails the ATR check needs fallback at once.
					// fallbackCount jumps to the try limit so the next swipe from a chip card is
					// accepted as MSR, and the loop waits for the card to be removed.
					iret = new ATR().checkATR(ATR_, ATRLen[0]);
					LOG.i("", "checkATR iret:" + iret);

					if (iret != 0) {
						fallbackCount = NeedFallBackTryTimes;
						returnCheckCardResult(ContantPara.CheckCardResult.NEED_FALLBACK, cardinfo);
						if (SupportYSL == true) {
							isRuningCheckCard = false;
							return;
						}
						onCheckCardisOut();
						continue;
					} else {
						// The chip card is accepted: the contact interface is recorded, and the
						// magstripe and contactless readers, if opened, are closed.
						fallbackCount = -1;
						g_checkCardRun = 1;
						g_CardInterfaceType = 0;
						Hashtable<String, String> isData = new Hashtable<String, String>();
						returnCheckCardResult(ContantPara.CheckCardResult.INSERTED_CARD, isData);
						isRuningCheckCard = false;

						if (bCardMode_PICC)
							UROPElibJni.PIccClose();
						if (bCardMode_MAG)
							mMagManager.close();
						return;
					}
				} else {
					// A failed reset counts one try. Starting from -1 with the default limit of 3,
					// the fourth failed reset brings the count to 3 and also reports
					// NEED_FALLBACK.
					cardinfo = new Hashtable<String, String>();
					returnCheckCardResult(ContantPara.CheckCardResult.NOT_ICC, cardinfo);
					if (SupportYSL == true) {
						isRuningCheckCard = false;
						return;
					}
					onCheckCardisOut();
					if (++fallbackCount >= NeedFallBackTryTimes) {
						cardinfo = new Hashtable<String, String>();
						returnCheckCardResult(ContantPara.CheckCardResult.NEED_FALLBACK, cardinfo);
						if (SupportYSL == true) {
							isRuningCheckCard = false;
							return;
						}
					}
				}
			} else {
				// An interrupt only clears isRuningCheckCard; the loop goes on and sets it again
				// at the top.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
					isRuningCheckCard = false;
				}
			} // if (iret==0) end

			byte[] allTrack = new byte[1024];
			byte[] cardNo = new byte[24];
			byte bytBeforFlag = 0;
			byte[] back2 = new byte[2];
			// Cancel is checked on every pass, between the chip and magstripe checks.
			if (g_iret == 1) {
				returnCheckCardResult(ContantPara.CheckCardResult.CANCEL, new Hashtable<String, String>());

				if (bCardMode_PICC)
					UROPElibJni.PIccClose();
				if (bCardMode_MAG)
					mMagManager.close();
				isRuningCheckCard = false;
				return;
			}
			if (bCardMode_MAG)
				iret = mMagManager.checkCard();
			else
				iret = 1;
			if (0 == iret) {
				int allLen = mMagManager.getAllStripInfo(allTrack);
				if (allLen > 8) {
					bytBeforFlag = (byte) allTrack[1];
					int trackStart = 4 + bytBeforFlag;
					int trackEnd = Math.min(allLen, allTrack.length);
					int sepPos = 1;
					if (trackStart >= 0 && trackStart < trackEnd) {
						// look for the '=' separator of the card number
						for (; sepPos < 24 && trackStart + sepPos < trackEnd; sepPos++) {
							if (allTrack[trackStart + sepPos] == 0x3d) {
								if (sepPos > 11) {
									isSecondTrackData = true;
								}
								break;
							}
						}
						// The character five places past '=' skips the four expiry digits of a
						// track 2 layout and lands on the first digit of the service code.
						if (trackStart + sepPos + 5 < trackEnd) {
							back2[0] = allTrack[trackStart + sepPos + 5];
						}
						System.arraycopy(allTrack, trackStart, cardNo, 0,
								Math.min(sepPos, Math.min(cardNo.length, trackEnd - trackStart)));
					}
				}
				LOG.d("", "mMagManager.checkCard allLen:" + allLen);

				// A swipe counts only when at least 16 bytes were read and the '=' sat beyond
				// position 11. With FallbackSwitch 0, a service code starting with ASCII '2' or
				// '6' marks a chip card, which is refused with USE_ICC_CARD until fallbackCount
				// has reached the try limit.
				if (allLen >= 16 && isSecondTrackData) {
					if (FallbackSwitch == 0 && (back2[0] == 0x32 || back2[0] == 0x36)) {
						if (fallbackCount >= NeedFallBackTryTimes) {
							fallbackCount = 0;

							cardinfo = new Hashtable<String, String>();
							cardinfo.put("StripInfo", Funs.bytes2HexString(allTrack, allLen));
							cardinfo.put("CardNo", new String(cardNo).trim());
							returnCheckCardResult(ContantPara.CheckCardResult.MSR, cardinfo);
							isRuningCheckCard = false;
							if (bCardMode_PICC)
								UROPElibJni.PIccClose();
							return;
						}
						cardinfo = new Hashtable<String, String>();
						returnCheckCardResult(ContantPara.CheckCardResult.USE_ICC_CARD, cardinfo);
						if (SupportYSL == true) {
							isRuningCheckCard = false;
							return;
						}
					} else {
						cardinfo = new Hashtable<String, String>();
						cardinfo.put("StripInfo", Funs.bytes2HexString(allTrack, allLen));
						cardinfo.put("CardNo", new String(cardNo).trim());
						returnCheckCardResult(ContantPara.CheckCardResult.MSR, cardinfo);
						isRuningCheckCard = false;
						if (bCardMode_PICC)
							UROPElibJni.PIccClose();
						return;
					}
				} else {
					// Any other swipe ends the check with BAD_SWIPE.
					cardinfo = new Hashtable<String, String>();
					returnCheckCardResult(ContantPara.CheckCardResult.BAD_SWIPE, cardinfo);
					isRuningCheckCard = false;
					if (bCardMode_PICC)
						UROPElibJni.PIccClose();
					return;
				}
			}

			if (bCardMode_PICC)
				iret = UROPElibJni.PIccCheck();
			else
				iret = 1;
			// A tapped card ends the check and leaves the contactless reader open. A return of -2
			// from PIccCheck is reported as several cards in the field.
			if (0 == iret) {
				Hashtable<String, String> isData = new Hashtable<String, String>();
				g_CardInterfaceType = 1;
				LOG.i("", "card is ContantPara.CheckCardResult.TAP_CARD_DETECTED---");
				returnCheckCardResult(ContantPara.CheckCardResult.TAP_CARD_DETECTED, isData);
				isRuningCheckCard = false;
				return;
			} else if (-2 == iret) {
				returnCheckCardResult(ContantPara.CheckCardResult.MULT_CARD, cardinfo);
				isRuningCheckCard = false;
				if (bCardMode_PICC)
					UROPElibJni.PIccClose();
				if (bCardMode_MAG)
					mMagManager.close();
				return;
			}

			// Once the timer has expired this exit fires only when the caller set
			// checkCardTimeout.
			if (Funs.checkTimer() == 0 && isTimeoutSet) {
				LOG.i("", "time out");
				returnCheckCardResult(ContantPara.CheckCardResult.TIMEOUT, cardinfo);
				isRuningCheckCard = false;
				if (bCardMode_PICC)
					UROPElibJni.PIccClose();
				if (bCardMode_MAG)
					mMagManager.close();

				return;
			}
		}// end while(true)
	}

	/**
	 * Waits in 100 ms steps until ICCCheck reports no card, then returns without a callback. If
	 * g_iret turns 1 while a card is still inserted, it stops and reports CANCEL instead.
	 */
	public void onCheckCardisOut() {

		byte[] ATR = new byte[100];
		int iRet;
		while (true) {

			iRet = UROPElibJni.ICCCheck(ATR);
			LOG.i("", "" + iRet);
			if (0 != iRet)
				return;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			if (g_iret == 1) {
				break;
			}
		}
		returnCheckCardResult(ContantPara.CheckCardResult.CANCEL, new Hashtable<String, String>());

	}

	/**
	 * The kernel fills the buffer with AIDs separated by CR LF and returns their count. Each
	 * segment is hex-encoded, so the bytes 01 02 03 become "010203". A segment must fit the
	 * 50-byte scratch buffer.
	 */
	public List<String> getAIDList() {

		List<String> aidlists = new ArrayList<String>();
		byte[] aidList = new byte[1024];
		byte[] crlf = new byte[5];
		byte[] shortAidList = new byte[50];
		crlf[0] = 0x0D;
		crlf[1] = 0x0A;
		
		int aidNum = UROPElibJni.getAIDList(aidList);
		int indexOfAid = 0;

		for (int ii = 0; ii < aidNum; ii++) {
			int indexOfLen = Funs.findSub(aidList, indexOfAid, 1024, crlf, 2);
			if (indexOfLen == -1) {
				break;
			}

			int iLenOfAid = indexOfLen - indexOfAid;
			Arrays.fill(shortAidList, (byte) 0);
			System.arraycopy(aidList, indexOfAid, shortAidList, 0, iLenOfAid);

			byte[] simpleAid = new byte[iLenOfAid];
			System.arraycopy(shortAidList, 0, simpleAid, 0, simpleAid.length);
			// Moves past the segment and its two-byte separator.
			indexOfAid += iLenOfAid + 2;
			String aidString = Funs.bytesToHexString(simpleAid);
			aidlists.add(aidString);
		}
		return aidlists;
	}

	/**
	 * Each CR LF separated record starts with a five-byte RID followed by a one-byte key index,
	 * and only these two are returned. The cursor then moves to indexOfLen + 2, just past the
	 * separator.
	 */
	public List<Hashtable<String, String>> getCAPKList() {
		List<Hashtable<String, String>> CAPKLists = new ArrayList<Hashtable<String, String>>();
		byte[] capkList = new byte[1024];
		byte[] crlf = new byte[5];
		byte[] shortAidList = new byte[50];
		crlf[0] = 0x0D;
		crlf[1] = 0x0A;
		int capkNum = UROPElibJni.getCAPKList(capkList);
		int indexOfCapk = 0;

		for (int ii = 0; ii < capkNum; ii++) {
			int indexOfLen = Funs.findSub(capkList, indexOfCapk, 1024, crlf, 2);
			if (indexOfLen == -1) {
				break;
			}

			int iLenOfRid = 5;
			Arrays.fill(shortAidList, (byte) 0);
			System.arraycopy(capkList, indexOfCapk, shortAidList, 0, iLenOfRid);

			byte[] simpleRid = new byte[iLenOfRid];
			System.arraycopy(shortAidList, 0, simpleRid, 0, simpleRid.length);
			Hashtable<String, String> CAPKLIST = new Hashtable<String, String>();
			CAPKLIST.put("", Funs.bytesToHexString(simpleRid));

			int iLenOfIndex = 1;
			Arrays.fill(shortAidList, (byte) 0);
			System.arraycopy(capkList, indexOfCapk + iLenOfRid, shortAidList, 0, iLenOfIndex);

			byte[] simpleIndex = new byte[iLenOfIndex];
			System.arraycopy(shortAidList, 0, simpleIndex, 0, simpleIndex.length);
			CAPKLIST.put("Index", Funs.bytesToHexString(simpleIndex));
			indexOfCapk += indexOfLen - indexOfCapk + 2;
			CAPKLists.add(CAPKLIST);
		}

		return CAPKLists;
	}

	public void readAID(String RID) {

	}

	/**
	 * Signals only while a check loop runs; checkCard sees g_iret 1 on its next pass and reports
	 * CANCEL itself.
	 */
	public void cancelCheckCard() {
		if (isRuningCheckCard) {
			g_iret = 1;
			isRuningCheckCard = false;
		}

	}

	/**
	 * Resumes CVM after the caller verified an offline PIN in mode 2, then routes the next CVM
	 * code the same way StartCardAuth does. It always returns 0.
	 */
	public int sendOfflinePINVerifyResult(int iResult) {
		LOG.i ("", "sendOfflinePINVerifyResult iResult=" + iResult);
		if(iResult==1) {
			LOG.i ("", "sendOfflinePINVerifyResult bypass");
			UROPElibJni.SetPinCVR(0x02);
		}
		// -202 and -199 end the transaction without calling the kernel. 1 means bypass and
		// continues CVM; any other value is passed to the kernel as the PIN verification result.
		if(iResult==-202 ) {
			returnTransactionResult(ContantPara.TransactionResult.ICC_CARD_REMOVED);
			return 0;
		}else if(iResult ==-199 ) {
			returnTransactionResult(ContantPara.TransactionResult.CANCELED_OR_TIMEOUT);
			return 0;
		}
		int iRet;
		if (iResult == 1) {
			iRet = UROPElibJni.CVMContinue();
		} else {
			iRet = UROPElibJni.CVMContinueOfflinePIN(iResult);
		}

		LOG.i("", "procCVMcontinue:" + iRet);
		if (0 != iRet) {
			g_CVMTYPE = iRet;
			if (iRet == _NEED_INPUT_ONLINE_PIN) {
				requestPinEntry(ContantPara.PinEntrySource.KEYPAD);
				return 0;
			} else if (iRet == _NEED_INPUT_OFFPLAIN_PIN) {
				// Mode 1 passes the card's try counter to the caller; mode 2 asks for a plaintext
				// PIN verify with prompt 0 and an empty bundle; any other mode opens the built-in
				// keyboard.
				if (PIN_PROCESS_ON_APP == 1) {
					pinType = 1; // 1位脱机明PIN

					int PinTryCount = UROPElibJni.CheckPinCnt();
					LOG.d("", "PinTryCount:" + PinTryCount);
					requestOfflinePinEntry(ContantPara.PinEntrySource.KEYPAD, PinTryCount);
				} else if(PIN_PROCESS_ON_APP == 2){
					Bundle data=new Bundle();
					onRequestOfflinePINVerify(ContantPara.PinEntrySource.KEYPAD, 0, data);
				}else {
					emv_proc_offplain(0);
				}
				return 0;// ok
			} else if (iRet == _NEED_INPUT_OFFENCRY_PIN) {
				if (PIN_PROCESS_ON_APP == 1) {
					pinType = 2;
					requestOfflinePinEntry(ContantPara.PinEntrySource.KEYPAD, 0);
				} else if(PIN_PROCESS_ON_APP == 2) {
					
					
					// For an enciphered offline PIN in mode 2, the caller receives the card's
					// public key and exponent in the bundle, with their lengths under publen and
					// explen, and prompt 1.
					LOG.i("", "Encryp Offline PIN:");
					byte[] pubKey = new byte[256];
					int[] iLen = new int [2];
					byte[] exp = new byte [8];
					int[] iLen2 = new int[2];
					
					Bundle data=new Bundle();
					iRet = UROPElibJni.GetPublicKey(pubKey, iLen, exp, iLen2);
					LOG.i("", "UROPElibJni.GetPublicKey = "+iRet);
					
					data.putByteArray("", pubKey);
					data.putIntArray("publen", iLen);
					data.putByteArray("exp", exp);
					data.putIntArray("explen", iLen2);
					LOG.i("", "put array end!!!");
					onRequestOfflinePINVerify(ContantPara.PinEntrySource.KEYPAD, 1, data);
				}
				else{
					emv_proc_offencryp(0);
				}
				return 0;
			} else if (iRet == _NEED_SIGNED) {
				/* fall through */
			} else if (iRet == -202 || iRet == -201) {
				returnTransactionResult(ContantPara.TransactionResult.ICC_CARD_REMOVED);
				return 0;
			}
		}
		// A signature, any other nonzero code and 0 all end CVM here: g_iret is set and the caller
		// is asked to confirm before risk analysis.
		g_iret = 1;
		requestFinalConfirm();
		return 0;
	}

	public void onRequestOfflinePINVerify(ContantPara.PinEntrySource sourceType, int pinPromt, Bundle bundle) {
		if (mEmvListener != null) {
			mEmvListener.onRequestOfflinePINVerify(sourceType, pinPromt, bundle);
		}
	}

	/**
	 * Marks the PIN as bypassed in the CVR and continues CVM, the same as a bypass from the
	 * keyboard.
	 */
	public void bypassPinEntry() {
		g_PinEntryPro = ContantPara.PinEntryResult.BYPASS;
		UROPElibJni.SetPinCVR(0x02);
		procCVMcontinue();
	}

	/**
	 * Continues CVM after a PIN step and routes the next method the way StartCardAuth does, with
	 * two differences. Any PIN mode other than 1 opens the built-in keyboard for offline PINs, and
	 * card-removed codes fall through to the final confirmation.
	 */
	public int procCVMcontinue() {
		int iret = UROPElibJni.CVMContinue();

		LOG.i("", "procCVMcontinue:" + iret);
		if (0 != iret) {
			g_CVMTYPE = iret;
			if (_NEED_INPUT_ONLINE_PIN == iret) {
				pinType = 0; // 卡密
				requestPinEntry(ContantPara.PinEntrySource.KEYPAD);
				return 0;
			} else if (_NEED_INPUT_OFFPLAIN_PIN == iret) {
				if (PIN_PROCESS_ON_APP == 1) {
					pinType = 1; // 1位脱机明PIN
					requestOfflinePinEntry(ContantPara.PinEntrySource.KEYPAD, 0);
				} else {
					emv_proc_offplain(0);
				}
				return 0;
			} else if (_NEED_INPUT_OFFENCRY_PIN == iret) {
				if (PIN_PROCESS_ON_APP == 1) {
					pinType = 2; // 脱机密文PIN
					requestOfflinePinEntry(ContantPara.PinEntrySource.KEYPAD, 0);
				} else {
					emv_proc_offencryp(0);
				}
				return 0;
			}
		}
		g_iret = 1;
		requestFinalConfirm();
		return 0;
	}

	public void cancelSetAmount() {
		g_iret = 1;
	}

	/**
	 * Sets the amounts and type for a later initTrans, with null inputs becoming 0. The currency
	 * code needs at least three characters, of which the first three are used. It always returns
	 * true.
	 */
	public boolean setAmount(String AuthAmount, String CashbackAmount, String CurrencyCode, String TransactionType) {

		if (AuthAmount != null)
			TransAmount = Funs.StrAmtToLong(AuthAmount);
		else
			TransAmount = 0;
		if (CashbackAmount != null)
			backamt = Funs.StrAmtToLong(CashbackAmount);
		else
			backamt = 0;
		
		if (TransactionType != null)
			T9C = (byte)Integer.parseInt(TransactionType.substring(0, 2), 16);
		else
			T9C = 0;
		
		if (CurrencyCode != null) {
			byte [] CurrencyCodeByte = CurrencyCode.getBytes();
			byte [] TpmCurrencyCode = new byte[6];
			TpmCurrencyCode[0] = (byte) 0x30;
			// "978" is padded to "0978" and packed to the BCD bytes 09 78 before it is passed to
			// the kernel.
			for (int i = 0; i < 3; i++) {
				TpmCurrencyCode[1+i] = CurrencyCodeByte[i];
			}
			Funs.AscToBcd(TransCurrCode,TpmCurrencyCode,4);	
			UROPElibJni.setCurrencyCode(TransCurrCode);
		}
		return true;
	}

	public void onRequestSetAmount() {
		if (mEmvListener != null) {
			mEmvListener.onRequestSetAmount();
		}
	}

	public void enableInputAmount(Hashtable<String, Object> params) {

	}

	public void disableInputAmount() {

	}

	/**
	 * Only reports the cancel; the kernel is not called.
	 */
	public void cancelSelectApplication() {
		returnTransactionResult(ContantPara.TransactionResult.CANCELED);
	}

	/**
	 * Accepting the card number resumes with card authentication; rejecting it cancels the
	 * transaction.
	 */
	public void sendConfirmCardnoResult(boolean result) {
		if (result) {
			g_iret = 0;
			StartCardAuth();
		} else if(!result){
			returnTransactionResult(ContantPara.TransactionResult.CANCELED);
		}
	}

	public void findCAPKLocation(Hashtable<String, String> capk) {
		
	}

	/**
	 * Calls CardAuth, ProcRestric and CVMStart in that order. A CardAuth failure ends the
	 * transaction, reporting card removed for -201 and -202. A CVM code then either requests the
	 * matching PIN or leads to final confirmation.
	 */
	private void StartCardAuth(){
		LOG.i ("", "StartCardAuth ");
		
		int iRet=UROPElibJni.CardAuth();
		LOG.d("", "UROPElibJni.CardAuth ret=" + iRet);
		
		if (iRet != 0) {
			if (iRet == -201 || iRet == -202) {
				returnTransactionResult(ContantPara.TransactionResult.ICC_CARD_REMOVED);
			}else{
				returnTransactionResult(ContantPara.TransactionResult.TERMINATED);
			}
			return;
		}
		UROPElibJni.ProcRestric();
		// Clearing g_CVMTYPE keeps a signature code from an earlier transaction out of this one.
		g_CVMTYPE = 0;
		iRet = UROPElibJni.CVMStart();
		LOG.d("", iRet + "");
		if (iRet != 0) {
			g_CVMTYPE = iRet;
			
			if (iRet == _NEED_INPUT_ONLINE_PIN) {
				pinType = 0; // 卡密
				requestPinEntry(ContantPara.PinEntrySource.KEYPAD);
				return;

			}
			else if (iRet == _NEED_INPUT_OFFPLAIN_PIN) {
				if (PIN_PROCESS_ON_APP == 1) {
					pinType = 1; // 1位脱机明PIN
					requestOfflinePinEntry(ContantPara.PinEntrySource.KEYPAD, 0);
				} else if(	PIN_PROCESS_ON_APP == 2){
					Bundle bundle = new Bundle();
					onRequestOfflinePINVerify(ContantPara.PinEntrySource.KEYPAD, 0, bundle);
				}else {
					emv_proc_offplain(0);
				}
				return;
			}
			else if (iRet == _NEED_INPUT_OFFENCRY_PIN) {
				if (PIN_PROCESS_ON_APP == 1) {
					pinType = 2; // 脱机密文PIN
					requestOfflinePinEntry(ContantPara.PinEntrySource.KEYPAD, 0);
				}else if(PIN_PROCESS_ON_APP == 2) {
					LOG.i("", "Encryp Offline PIN:");
					byte[] pubKey = new byte[256];
					int[] iLen = new int [2];
					byte[] exp = new byte [8];
					int[] iLen2 = new int[2];
					
					Bundle data=new Bundle();
					iRet = UROPElibJni.GetPublicKey(pubKey, iLen, exp, iLen2);
					LOG.i("", "UROPElibJni.GetPublicKey = "+iRet);
					
					data.putByteArray("", pubKey);
					data.putIntArray("publen", iLen);
					data.putByteArray("exp", exp);
					data.putIntArray("explen", iLen2);
					LOG.i("", "put array end!!!");
					onRequestOfflinePINVerify(ContantPara.PinEntrySource.KEYPAD, 1, data);
				}
				else{
					emv_proc_offencryp(0);
				}
				return;
			} else if (iRet == _NEED_SIGNED) {
				/* fall through */
			} else if (iRet == -201 || iRet == -202) {
				returnTransactionResult(ContantPara.TransactionResult.ICC_CARD_REMOVED);
				return;
			}
		}
		g_iret = 1;
		requestFinalConfirm();
	}
	
	/**
	 * Runs when AppSel returns -240. It closes the contactless field, asks the user to remove the
	 * card and present it again, waits 2 seconds, then polls every 200 ms for up to 30 seconds. It
	 * reports CARD_REMOVED on timeout and TERMINATE on cancel.
	 */
	private void UPI_SeePhoneFlow() {
        g_iret = 0;
		isRuningCheckCard = true;
		UROPElibJni.PIccClose();

		onNFCrequestTipsConfirm(ContantPara.NfcTipMessageID.SEE_PHONE_REMOVE_AND_PRESENT_CARD,
				"SEE_PHONE_REMOVE_AND_PRESENT_CARD");

		try {
			Thread.sleep(2 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		UROPElibJni.PIccOpen();
		long checkCardTimeout = 30* 1000;
		Funs.startTimer(checkCardTimeout);
		while (true) {

			if (Funs.checkTimer() == 0) {
				onNFCTransResult(ContantPara.NfcTransResult.CARD_REMOVED);
				UROPElibJni.PIccClose();
				isRuningCheckCard = false;
				return;
			}
			if (UROPElibJni.PIccCheck() == 0) {
				isRuningCheckCard = false;
				// Once the card is back, the application list is rebuilt and the first entry is
				// selected, which re-enters selectApplication.
				int iRet = UROPElibJni.CreateAppLists();
				LOG.d("", "UROPElibJni.CreateAppLists ret=" + iRet);

				if (iRet != 0) {
					if (iRet == -201 || iRet == -202) {
						if (isQpboc == false) {
							requestDisplayText(ContantPara.DisplayText.USE_MAG_STRIPE);
							returnTransactionResult(ContantPara.TransactionResult.ICC_CARD_REMOVED);
						}else {
							onNFCrequestTipsConfirm(ContantPara.NfcTipMessageID.USE_MAG_STRIPE, "USE_MAG_STRIPE");
							onNFCTransResult(ContantPara.NfcTransResult.CARD_REMOVED);
						}
					}else{
						process_selectAppRet(iRet);//select app exception
					}
					return;
				}

				selectApplication(0);//for seePhone
				return;
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (g_iret == 1) {
				break;
			}
		}
		onNFCTransResult(ContantPara.NfcTransResult.TERMINATE);
		UROPElibJni.PIccClose();
		isRuningCheckCard = false;
	}
	
	/**
	 * Selects the candidate at index and reads its records. It then either finishes a QPBOC
	 * transaction here or hands control to the caller for amount entry or card-number
	 * confirmation. A return of -240 from AppSel starts the wait for the card to be presented
	 * again.
	 */
	public void selectApplication(int index) {
		int iRet = UROPElibJni.AppSel(index);
		LOG.d("", iRet + "");

		g_iret = iRet;
		if (g_iret != 0){
			if(g_iret == -201 || g_iret == -202) {
				if (isQpboc == false) {
					returnTransactionResult(ContantPara.TransactionResult.ICC_CARD_REMOVED);
				}else {
					onNFCTransResult(ContantPara.NfcTransResult.CARD_REMOVED);
				}
			}else if(g_iret == -240){
				UPI_SeePhoneFlow();//for UPI 
			}else {
				process_selectAppRet(g_iret);
			}
			return;
		}
		iRet = UROPElibJni.ReadApp();
		LOG.d("", "UROPElibJni.ReadApp ret=" + iRet);
		if (iRet != 0) {
			if (iRet == -201 || iRet == -202) {
				if (isQpboc == false) {
					returnTransactionResult(ContantPara.TransactionResult.ICC_CARD_REMOVED);
				}else {
					onNFCTransResult(ContantPara.NfcTransResult.CARD_REMOVED);
				}
			}else{
				returnTransactionResult(ContantPara.TransactionResult.INVALID_ICC_DATA);
			}
			return;
		}
		if (isQpboc) {
			String strdfname;
			String strCVMLimit;
			String strAmt;
			/**********QPBOC Processing**************/
			strdfname = getValByTag(0x84);
			strCVMLimit = getValByTag(0xdf21);
			strAmt = getValByTag(0x9f02);
			LOG.d("", strdfname + "");
			LOG.d("", "getCVMLimit:" + strCVMLimit);
			LOG.d("", strAmt + "");
			iRet = UROPElibJni.QPbocFDDA();
			LOG.d("", iRet + "");
			if (!strdfname.equals("")) {
				LOG.d("", "is no debit");
				// Both values are hex strings of BCD digits parsed as decimal, so "000000005000"
				// against "000000010000" compares 5000 < 10000. Below the limit, 45 becomes
				// offline approval 203, and 46, 47, the signature code and the online-PIN code
				// become online 223.
				if (!strCVMLimit.equals("") && (Integer.parseInt(strAmt) < Integer.parseInt(strCVMLimit))) {
					LOG.d("", "<CVMLimit");

					if (iRet == 45)// 脱机批准
						iRet = 203;
					else if ((iRet == 46)// 需要签名
							|| (iRet == 47)
							|| (iRet == _NEED_SIGNED)// 卡片要求签名
							|| (iRet == _NEED_INPUT_ONLINE_PIN)// 输入联机PIN
					)
						iRet = 223;// 卡要求联机
				}
			}

			// Every code has at most one matching branch across these if chains; any other nonzero
			// code reports nothing.
			if (iRet != 0) {
				if (iRet == 45) { // offline approve and signature
					onNFCrequestTipsConfirm(ContantPara.NfcTipMessageID.NEED_SIGNATURE, "NEED_SIGNATURE");
					returnUPINfcCardData("offline approve and signature");
					onNFCTransResult(ContantPara.NfcTransResult.OFFLINE_APPROVAL);
				}
				else if (iRet == 46) { // online and signature
					onNFCrequestTipsConfirm(ContantPara.NfcTipMessageID.NEED_SIGNATURE, "NEED_SIGNATURE");
					onUPINFCrequestOnline("online and signature");
				}
				else if (iRet == _NEED_INPUT_ONLINE_PIN){
					onNFCrequestImportPin(1, 0, "Please input online Pin!");
				}
				else if (iRet == 203) {// offline approve
					returnUPINfcCardData("offline approve");
					onNFCTransResult(ContantPara.NfcTransResult.OFFLINE_APPROVAL);
				}
				if (iRet == 223) { // online
					onUPINFCrequestOnline("online");
				}
				else if (iRet == -225){ 
					returnUPINfcCardData("decline");
					onNFCTransResult(ContantPara.NfcTransResult.DECLINE);
				}
				if (iRet == -186){// QPBOC_FDDA_FAILED
					onNFCErrorInfor(ContantPara.NfcErrMessageID.QPBOC_FDDA_FAILED,"");
					onNFCTransResult(ContantPara.NfcTransResult.TERMINATE);
				}
				if (iRet == -239) {
					onNFCErrorInfor(ContantPara.NfcErrMessageID.PURE_ELE_CASH_CARD_NOT_ALLOW_ONLINE_TRANS,
							"PURE_ELE_CASH_CARD_NOT_ALLOW_ONLINE_TRANS");
					returnUPINfcCardData("decline");
					onNFCTransResult(ContantPara.NfcTransResult.DECLINE);
				}

				if (iRet == -201 || iRet == -202) { 
					onNFCTransResult(ContantPara.NfcTransResult.CARD_REMOVED);
				}
			}

			return;
		}
		// On the contact path the caller next supplies the amount or confirms the card number,
		// with g_iret set to 1 while it waits.
		if(isEnterAmtAfterReadRecord) {
			g_iret=1;
			onRequestSetAmount();
			return;
		}
		g_iret = 1;
		requestConfirmCardno();
		return;

	}

	/**
	 * Starts a transaction after checkCard. It resets the per-transaction flags, takes the
	 * options, amounts, type and currency from params, and calls initTrans and CreateAppLists. It
	 * then either selects the only candidate at once or asks the caller to choose from a list.
	 */
	public void startEmv(Hashtable<String, Object> params) {
		int emvProcessType = 0;
		g_iret = 0;
		isQpboc = false;
		isRuningCheckCard = false;
		isSupportByPass = false;
		isContainSupportByPass = false;
		isEnterAmtAfterReadRecord = false;
		ContantPara.EmvOption emvOption = (ContantPara.EmvOption) params.get("emvOption");
		// START_WITH_FORCE_ONLINE passes process type 1 to initTrans; any other option passes 0.
		if (emvOption == ContantPara.EmvOption.START_WITH_FORCE_ONLINE) {
			emvProcessType = 1;
		} else {
			emvProcessType = 0;
		}
		
		if(params.containsKey("isEnterAmtAfterReadRecord")) {
			isEnterAmtAfterReadRecord=(boolean)params.get("isEnterAmtAfterReadRecord");
		}else {
			isEnterAmtAfterReadRecord=false;
		}
		if(params.containsKey("supportBypass")) {
			isContainSupportByPass = true;
			// supportBypass is parsed as an integer, so "1" or 1 enables bypass and a non-numeric
			// value throws.
			if(Integer.parseInt(params.get("supportBypass").toString())==1){
				isSupportByPass = true;
			}else {
				isSupportByPass = false;
			}
		}else{
			isContainSupportByPass = false;
		}
		if (params.containsKey("cashbackAmount")) { 
			backamt =  Funs.StrAmtToLong(params.get("cashbackAmount").toString());
			if(isEnterAmtAfterReadRecord)backamt =0;
		}else {
			backamt =0;
		}
		if (params.containsKey("transactionType")) {
			// The first two characters are read as hex, so "09" gives 0x09 and "20" gives 0x20.
			T9C = (byte)Integer.parseInt(params.get("transactionType").toString().substring(0, 2), 16);
		}
		else {
			T9C = 0x0;
		}
		if (params.containsKey("checkCardTimeout")) {
			Double.parseDouble(params.get("checkCardTimeout").toString());
		}
		if (params.containsKey("currencyCode")) {
			byte [] CurrencyCodeByte = ((String) params.get("currencyCode")).getBytes();
			byte [] TpmCurrencyCode = new byte[6];
			TpmCurrencyCode[0] = (byte) 0x30;
			for (int i = 0; i < 3; i++) {
				TpmCurrencyCode[1+i] = CurrencyCodeByte[i];
			}
			Funs.AscToBcd(TransCurrCode,TpmCurrencyCode,4);
			UROPElibJni.setCurrencyCode(TransCurrCode);
		}
		LOG.d("", "isEnterAmtAfterReadRecord="+isEnterAmtAfterReadRecord);
		if (params.containsKey("amount")) {
			TransAmount = Funs.StrAmtToLong(params.get("amount").toString());
			if(isEnterAmtAfterReadRecord)TransAmount =0;
		}else {
			TransAmount =0;
		}
		
		LOG.d("", "g_checkCardRun=" + g_checkCardRun);
		

		if (params.containsKey("")) {
			isQpboc = (boolean) params.get("");
		}
		LOG.d("", isQpboc + "");
		// The first initTrans argument is 1 for QPBOC and 0 otherwise; the other flags are fixed.
		if (isQpboc) {
			LOG.d("", "");
			UROPElibJni.initTrans((byte)0x01, (byte)0x01, (byte)0x00, (byte)0x00, T9C,(byte)emvProcessType, TransAmount,backamt);
		}else {
			UROPElibJni.initTrans((byte)0x00, (byte)0x01, (byte)0x00, (byte)0x00, T9C,(byte)emvProcessType, TransAmount,backamt);
		}
		int iRet = UROPElibJni.CreateAppLists();
		LOG.d("", "UROPElibJni.CreateAppLists ret=" + iRet);
		if (iRet != 0) {
			if (iRet == -201 || iRet == -202) {
				if (isQpboc == false) {
					requestDisplayText(ContantPara.DisplayText.USE_MAG_STRIPE);
					returnTransactionResult(ContantPara.TransactionResult.ICC_CARD_REMOVED);
				}else {
					onNFCrequestTipsConfirm(ContantPara.NfcTipMessageID.USE_MAG_STRIPE, "USE_MAG_STRIPE");
					onNFCTransResult(ContantPara.NfcTransResult.CARD_REMOVED);
				}
			}else {
				process_selectAppRet(iRet);
			}
			return;
		}
		byte[] aidList = new byte[256];
		byte[] crlf = new byte[5];
		byte[] shortAidList = new byte[50];
		ArrayList<String> candiateAppList = new ArrayList<String>();
		crlf[0] = 0x0D;
		crlf[1] = 0x0A;
		// GetManyApps returns the candidate count and fills aidList with CR LF separated names. A
		// count of 0 or 1 skips the choice.
		int aidNum = UROPElibJni.GetManyApps(aidList);
		LOG.d("", "UROPElibJni.GetManyApps ret="+aidNum);
		if (aidNum == -201 || aidNum == -202) {
			if (isQpboc == false) {
				returnTransactionResult(ContantPara.TransactionResult.ICC_CARD_REMOVED);
			}else {
				onNFCTransResult(ContantPara.NfcTransResult.CARD_REMOVED);
			}
			return;
		}
		if (isQpboc == false) {
			g_CardInterfaceType = 0;
		}
		if (aidNum == 0) {
			returnTransactionResult(ContantPara.TransactionResult.NO_EMV_APPS);
			return;
		}
		if (aidNum == 1) {
			selectApplication(0);
			return;
		}
		int indexOfAid = 0;
		int jj=0;
		// At most seven names go into the list, and QPBOC keeps only the first. jj is incremented
		// before the break so that the empty-list check below passes.
		for (jj = 0; jj < 7; jj++) {
			int indexOfLen = Funs.findSub(aidList, indexOfAid, 256, crlf, 2);
			if (indexOfLen == -1) {
				break;
			}

			int iLenOfAid = indexOfLen - indexOfAid;
			Arrays.fill(shortAidList, (byte) 0);
			System.arraycopy(aidList, indexOfAid, shortAidList, 0, iLenOfAid);

			byte[] simpleAid = new byte[iLenOfAid];
			System.arraycopy(shortAidList, 0, simpleAid, 0, simpleAid.length);
			indexOfAid += iLenOfAid + 2;
			String aidString = new String(simpleAid);
			candiateAppList.add(aidString);
			if(isQpboc == true) {
				jj++;
				break;
			}
		}
		if(jj == 0) {
			returnTransactionResult(ContantPara.TransactionResult.NO_EMV_APPS);
			return;
		}
		g_iret = 1;
		requestSelectApplication(candiateAppList);
		return;
	}
	
	/**
	 * Passes the PPSE to the kernel, with its byte length half the hex length, before running the
	 * usual startEmv. startEmv decides the QPBOC path from params, not from this call.
	 */
	public void startQpboc(String ppse, Hashtable<String, Object> params) {
		UROPElibJni.CCsetQpbocPPSE(Funs.StrToHexByte(ppse), ppse.length() / 2);
		startEmv(params);
	}

	public String getEMVjarVers() {
		return "EMV2-nfc-jar V2.4";
	}

	/**
	 * The string is cut to the length that GetVers returns.
	 */
	public String getEMVLibVers() {

		byte[] VER_buf = new byte[100];
		int iLen = UROPElibJni.GetVers(VER_buf);
		String version = new String(VER_buf, 0, iLen);
		LOG.d("", version + "");
		return version;
	}

	/**
	 * On success reports the issuer script data as a hex string; otherwise reports NO_OR_FAIL with
	 * null data. It returns the kernel code.
	 */
	public int getIssuerScriptResult() {
		byte[] f55Out = new byte[256];
		int[] f55Len = new int[2];
		int iRet;
		iRet = UROPElibJni.GetF55ForScript(f55Out, f55Len);
		if (0 == iRet) {
			returnIssuerScriptResult(ContantPara.IssuerScriptResult.SUCCESS, Funs.bytes2HexString(f55Out, f55Len[0]));
		} else {
			returnIssuerScriptResult(ContantPara.IssuerScriptResult.NO_OR_FAIL, null);
		}
		return iRet;
	}

	/**
	 * Reports one less than the count that CheckPinCnt returns.
	 */
	public int getOfflinePinTryTimes() {
		return UROPElibJni.CheckPinCnt() - 1;
	}

	public void cancelPinEntry() {
		g_PinEntryPro = ContantPara.PinEntryResult.CANCEL;
		LOG.d("", "PinEntryResult.CANCEL");
		g_iret = 1;
		returnTransactionResult(ContantPara.TransactionResult.CANCELED);
	}

	/**
	 * Confirming runs risk analysis and the card's decision through emv_proc_afterEnterPin;
	 * declining cancels the transaction.
	 */
	public void sendFinalConfirmResult(boolean confirm) {
		if (confirm) {
			g_iret = 0;
			emv_proc_afterEnterPin();
		} else if(!confirm){
			returnTransactionResult(ContantPara.TransactionResult.CANCELED);
		}
		return;
	}

	public void sendPinEntryResult(String pinEntry) {
		// For an online PIN the entered value is not used here: the CVR only records that a PIN
		// was entered, and CVM continues.
		if(pinType == 0) {
			g_PinEntryPro = ContantPara.PinEntryResult.ENTERED;
			UROPElibJni.SetPinCVR(0x01);
			procCVMcontinue();
			return;
		}
		// Offline PINs are taken from this call only in mode 1. A native return of 2 to 15 asks
		// for the PIN again with that count; anything else continues CVM.
		if(PIN_PROCESS_ON_APP == 1) {
			int ret = 0;
			int len = pinEntry.length();

			byte [] PinByte = pinEntry.getBytes();
			if (pinType == 1) {
				// 1.1位脱机明PIN
				ret = UROPElibJni.ProcOfflinePlantPin(PinByte, len);
				if (ret > 1 && ret <= 15) {
					requestOfflinePinEntry(ContantPara.PinEntrySource.KEYPAD, ret);
				} else {
					procCVMcontinue();
				}
			} else if (pinType == 2) {
				ret = UROPElibJni.ProcEncryptPin(PinByte, len);
				if (ret > 1 && ret <= 15) {
					requestOfflinePinEntry(ContantPara.PinEntrySource.KEYPAD, ret);
				} else {
					procCVMcontinue();
				}
			}
		}
	}

	/**
	 * Runs risk and action analysis and turns the kernel's decision into callbacks: 223 goes
	 * online, -229 and -225 decline offline, 203 approves offline after sending the batch data,
	 * -201 and -202 report card removed, and other codes terminate.
	 */
	private void emv_proc_afterEnterPin() {

		LOG.i(ACTIVITY_TAG, "emv_proc_afterEnterPin---");
		byte[] f55Out;
		int[] f55Len = new int[2];

		int iRet = UROPElibJni.ProcRiskActAnalyse();
		// For 204, a value under tag 0x9F79 ends the step without any callback. Otherwise a
		// signature prompt is shown only when the CVM asked for a signature, and with no signature
		// nothing is reported.
		if (iRet == 204) {

			byte[] dataout = new byte[12];

			iRet = UROPElibJni.GetTlv(0x9f79, dataout);

			if (iRet > 0) {
				LOG.i(ACTIVITY_TAG, "");
				return;
			} else {
				if (g_CVMTYPE == _NEED_SIGNED) {
					requestDisplayText(ContantPara.DisplayText.APPROVED_PLEASE_SIGN);
					return;
				}
			}

		} else if (iRet == 223) {

			byte[] f55Out2 = new byte[1024];
			int[] f55Len2 = new int[2];
			// Goes online with field 55 upper-cased; if the data cannot be built, the transaction
			// is declined offline.
			iRet = UROPElibJni.GetF55ForOnlineTx(f55Out2, f55Len2);

			if (0 == iRet) {
				String f55String = Funs.bytes2HexString(f55Out2, f55Len2[0]);
				requestOnlineProcess(f55String.toUpperCase(),null);
				return;
			} else {
				returnTransactionResult(ContantPara.TransactionResult.OFFLINE_DECLINED);
				return;
			}
		} else if (iRet == -229) {
			returnTransactionResult(ContantPara.TransactionResult.OFFLINE_DECLINED);
			return;
		} else if (iRet == -225) { // 脱机拒绝
			returnTransactionResult(ContantPara.TransactionResult.OFFLINE_DECLINED);
			return;
		} else if (iRet == 203) { // 脱机批准

			// The batch data is sent only when field 55 can be read, but the offline approval is
			// reported either way.
			f55Out = new byte[520];
			f55Len = new int[2];
			iRet = UROPElibJni.GetF55ForOnlineTx(f55Out, f55Len);
			if (0 == iRet) {
				String f55String = Funs.bytes2HexString(f55Out, f55Len[0]);
				returnBatchData(f55String.toUpperCase());
			}
			
			returnTransactionResult(ContantPara.TransactionResult.OFFLINE_APPROVAL);
		} else if (iRet == -201 || iRet == -202) {
			returnTransactionResult(ContantPara.TransactionResult.ICC_CARD_REMOVED);
			return;
		}
		else {
			returnTransactionResult(ContantPara.TransactionResult.TERMINATED);
			return;
		}
	}

	/**
	 * Behaves the same as the single-argument form; ReferralData is not used.
	 */
	public void sendFinalConfirmResult(boolean confirm, String ReferralData) {
		if (confirm) {
			g_iret = 0;
			emv_proc_afterEnterPin();
		} else if(!confirm){
			returnTransactionResult(ContantPara.TransactionResult.CANCELED);
		}
		return;
	}

	/**
	 * fail false sends 1 to SetProcF55 and fail true sends 0; fail is unboxed, so it must not be
	 * null. A non-empty retData is sent as bytes, with a length of half its hex length. A nonzero
	 * kernel answer reports ONLINE_DECLINED; otherwise approval is reported, preceded by a
	 * signature prompt when the CVM asked for one.
	 */
	public int sendOnlineProcessResult(Boolean fail, String retData) {
		
		int Fail_;
		int iRet;
		
		Fail_ = (!(fail) ? 0x01 : 0x00);
		if (null != retData && !retData.equals("")) {
			iRet = UROPElibJni.SetProcF55(Funs.StrToHexByte(retData), retData.length() / 2, Fail_);
		} else {
			iRet = UROPElibJni.SetProcF55(null, 0, Fail_);
		}
		
		if (iRet != 0) {
			returnTransactionResult(ContantPara.TransactionResult.ONLINE_DECLINED);
		} else {
			if (g_CVMTYPE == _NEED_SIGNED) {
				requestDisplayText(ContantPara.DisplayText.APPROVED_PLEASE_SIGN);
			}

			returnTransactionResult(ContantPara.TransactionResult.ONLINE_APPROVAL);
		}
		return iRet;
	}

	/**
	 * apduLength counts hex characters, so it is halved to get the byte count. A nonzero sendApdu
	 * return gives null; otherwise the response comes back as hex, with apduLength counted in
	 * bytes.
	 */
	public Hashtable<String, Object> sendApdu(Hashtable<String, Object> apdu) {

		int inLen;
		int[] outLen = new int[5];
		byte[] In = new byte[300];
		byte[] Out = new byte[300];
		if (apdu.containsKey("")) {
			In = Funs.StrToHexByte(apdu.get("").toString());
		}
		if (apdu.containsKey("apduLength")) {
			inLen = (int) apdu.get("apduLength");
		} else {
			inLen = 0;
		}
		if (0 != UROPElibJni.sendApdu(In, inLen / 2)) {
			return null;
		}
		UROPElibJni.responseApdu(Out, outLen);
		String outString = Funs.bytes2HexString(Out, outLen[0]);
		Hashtable<String, Object> response = new Hashtable<String, Object>();
		response.put("", outString);
		response.put("apduLength", outString.length() / 2);
		return response;
	}

	/**
	 * A null list from the kernel becomes an empty list, so callers can iterate without a null
	 * check.
	 */
	public List<EmvAidData> getAIDDetail() {
		List<EmvAidData> aidDetails= UROPElibJni.getAIDDetail();
		if (aidDetails == null)
			aidDetails = new ArrayList<EmvAidData>();
		return aidDetails;
	}

	public List<CAPK> getCAPKDetail() {

		List<CAPK> capkDetails =UROPElibJni.getCAPKDetail();
		if (capkDetails == null)
			capkDetails = new ArrayList<CAPK>();
		return capkDetails;
	}

	/**
	 * Reads one tag value as hex from the store that matches the current path: UROPElibJni for
	 * QPBOC or contact, MirApiJni for interface type 2, and PayPassApiJni otherwise. It returns an
	 * empty string when the tag is not found.
	 */
	public String getValByTag(int tag) {
		int iRet = -1;
		String tmpTLVResult = "";
		if( isQpboc){
			byte[] tagbyte = new byte[256];
			iRet = UROPElibJni.GetTlv(tag, tagbyte);
			if (-1 == iRet) {
			} else {
				tmpTLVResult = Funs.bytes2HexString(tagbyte, iRet);
			}
		}
		else if(g_CardInterfaceType == 0){
			byte[] tagbyte = new byte[256];
			iRet = UROPElibJni.GetTlv(tag, tagbyte);
			
			if (-1 == iRet) {
			} else {
				tmpTLVResult = Funs.bytes2HexString(tagbyte, iRet);
			}
		}
		
		else if( g_CardInterfaceType == 2){
			byte[] tagbyte = new byte[256];
			iRet = MirApiJni.NativeGetTagValue(tag, tagbyte);
			if (-1 == iRet) {
			} else {
				tmpTLVResult = Funs.bytes2HexString(tagbyte, iRet);
			}
		}
		else {
			byte[] tagbyte = new byte[256];
			
			// The IFD serial number (0x9F1E) comes from CCgetIFD instead of the tag store.
			if(tag == 0x9F1E)
           	{
				iRet = UROPElibJni.CCgetIFD(tagbyte);
				if (iRet > 0 && iRet < 256)
					tmpTLVResult = Funs.bytes2HexString(tagbyte, iRet);
           	}
			else
				iRet = PayPassApiJni.NativeGetTagValue(tag, tagbyte);
			if (iRet > 0 && iRet < 256) {
				tmpTLVResult = Funs.bytes2HexString(tagbyte, iRet);
			}
		}
		return tmpTLVResult;
	}

	/**
	 * Concatenates hex TLVs for the listed tags and skips tags that have no value. The length is
	 * the byte count in hex, padded to two digits, so "9F02" with "000000001000" adds
	 * "9F0206000000001000".
	 */
	public String getTlvByTagLists(List<String> tagStringList) {

		String tagString = "";
		for (int i = 0; i < tagStringList.size(); i++) {
			String partString = tagStringList.get(i);
			int itag = Integer.parseInt(partString, 16);
		
			String partResult = getValByTag(itag);
			if (partResult.isEmpty())
				continue;
			tagString += partString;
			String lenString = Integer.toHexString(partResult.length() / 2);
			
			if (lenString.length() < 2)
			{
				tagString += "0";
				tagString += lenString;
			}
			else
				tagString += lenString;
			
			tagString += partResult;
			
		}
		return tagString;
	}

	/**
	 * Accepts the amounts only when startEmv chose entry after record reading, returning false
	 * otherwise. It passes the amounts to the kernel, then requests card-number confirmation from
	 * a new thread, so this call returns true before the listener runs.
	 */
	public boolean setAmountEx(String AuthAmount, String CashbackAmount) {
		if(isEnterAmtAfterReadRecord) {
			if (AuthAmount != null)
				TransAmount = Funs.StrAmtToLong(AuthAmount);
			else
				TransAmount = 0;
			if (CashbackAmount != null)
				backamt = Funs.StrAmtToLong(CashbackAmount);
			else
				backamt = 0;
			
			UROPElibJni.SetAmt(TransAmount, backamt);
			new Thread(new Runnable() {
				@Override
				public void run() {
					g_iret = 1;
					requestConfirmCardno();
				}
			}).start();
			return true;
		}
		return false;
	}
}
