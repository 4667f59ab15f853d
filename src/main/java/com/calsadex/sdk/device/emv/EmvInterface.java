/*
 * Defines the API of an EMV card-transaction kernel, which accepts an Android Handler in
 * initialize. Configuration methods cover terminal, AID and CAPK parameters, as well as card and
 * certificate blacklists. Per-transaction inputs set the transaction type, the amounts, the card
 * type and the kernel index. The transaction runs through preprocess, process and processExit. A
 * family of set methods feeds cardholder or host decisions back to the kernel, such as candidate
 * choice, PIN blocks and the online result. Getters copy tag data, logs and candidate lists into
 * buffers supplied by the caller.
 */
package com.calsadex.sdk.device.emv;

import android.os.Handler;

import java.util.List;

public abstract class EmvInterface {

	public final static int EMV_PREPROCESS_OFFLINE = 0;
	public final static int EMV_PREPROCESS_ONLINE = 1;

	/**
	 * Kernel identifiers are bytes. Their values 1 to 3 stay distinct from the preprocess mode
	 * constants 0 and 1 only by name, not by type.
	 */
	public final static byte PBOC_KERNAL = 0x01;
	public final static byte QPBOC_KERNAL = 0x02;
	public final static byte UPCASH_KERNAL = 0x03;

	public final static int STATUS_ERROR = 0x00;
	public final static int STATUS_CONTINUE = 0x01;
	public final static int STATUS_COMPLETION = 0x02;

	/**
	 * EMV_PROCESS_MSG equals Integer.MAX_VALUE. Both constants sit far above every status code in
	 * EMV_STATUS, so they cannot collide with those codes.
	 */
	public final static int EMV_CARD_MSG = 0x6FFFFFFF;
	public final static int EMV_PROCESS_MSG = 0x7FFFFFFF;

	public final static int CARD_INSERT = 0x00;
	public final static int CARD_REMOVED = 0x01;

	/**
	 * READER_TYPE_ALL is 0, so it is not a bitwise OR of the contact value 1 and the contactless
	 * value 2.
	 */
	public final static int READER_TYPE_ALL = 0x00;
	public final static int READER_TYPE_CONTACT_CARD = 0x01;
	public final static int READER_TYPE_CONTACTLESS_CARD = 0x02;
	/**
	 * Byte codes for setTransType. The sequence skips 0x02, 0x03 and 0x08, and 0X04 with a capital
	 * X is the same literal form as 0x04.
	 */
	public final static byte TRANS_GOODS_SERVICE = 0x00;
	public final static byte TRANS_CASH = 0x01;
	public final static byte TRANS_INQUIRY = 0X04;
	public final static byte TRANS_TRANSFER = 0X05;
	public final static byte TRANS_PAYMENT = 0x06;
	public final static byte TRANS_ADMIN = 0x07;
	public final static byte TRANS_CASHBACK = 0x09;
	public final static byte TRANS_CARD_RECORD = 0x0a;
	public final static byte TRANS_EC_BALANCE = 0x0b;
	public final static byte TRANS_LOAD_RECORD = 0x0c;

	public abstract void initialize(Handler handler);

	public abstract byte[] getTerminal();

	public abstract int setTerminalParam(byte[] szTerminalParam);

	public abstract List<byte[]> getAidParam();

	public abstract int updateAidParam(int opt, byte[] szAidParam);
	
	@Deprecated	
	public abstract int clearAidParam();

	public abstract List<byte[]> getCapkParam();

	public abstract int updateCAPKParam(int opt, byte[] pCAPKParam);
	
	@Deprecated	
	public abstract int clearCAPKParam();

	public abstract int preprocess(int nKernalId);

	public abstract int process();
	
	public abstract int processExit();

	/**
	 * Output goes into the caller's sTagData array, so the caller allocates it large enough before
	 * the call.
	 */
	public abstract int getTagData(int ntag, byte[] sTagData);

	public abstract int setOnlineResult(int nKernalId, byte[] sTagsRcv, int nRcvLen);

	/**
	 * The PIN block arrives as a byte array, and nPinLen is passed next to it to say how much of
	 * that array is used.
	 */
	public abstract int setOfflinePinEntered(int nKernalId, byte[] szPinBlock, int nPinLen);

	public abstract int setOnlinePinEntered(int nKernalId, byte[] szPinBlock, int nPinLen);

	public abstract int setTransType(byte btype);

	/**
	 * Amounts are passed as long values, separately for the authorised amount and the cashback
	 * (other) amount.
	 */
	public abstract int setTransAmount(long AuthAmount);

	public abstract int setOtherAmount(long CashbackAmount);

	public abstract int setCardType(int cardType);

	public abstract String getVersion();

	public abstract int setCardCandidateListResult(int select);

	public abstract int setAccountTypeSelected(int selectAccount);

	public abstract int setIdCheckResult(int checkResult);

	public abstract int setForceOnline(int forceOnline);

	public abstract int setIssrefResult(int isApproved);

	public abstract int setECComfirm(int result);

	public abstract int getCardCandidateList(byte[] sCandidateList);

	public abstract int setKernelIndex(int szKernelIndex);

	public abstract int getKernelIndex();

	public abstract int isNeedSignature();// 1: 需要签名

	public abstract int isNeedAdvice();// 1: 需要做结束交易处理

	public abstract int getTransLog(int nRecord, byte[] pszRecord);

	public abstract int getICCTagData(int nTag, byte[] pszValue);

	public abstract int setICCTagData(int nTag, byte[] szValue);

	public abstract int addCardBlack(byte[] data);

	public abstract int addCertBlack(byte[] data);

	public abstract int clearCardBlack();

	public abstract int clearCertBlack();

	public abstract int clrTranslog();

	public abstract int setPinByPassConfirmed(int pinByPass);

}
