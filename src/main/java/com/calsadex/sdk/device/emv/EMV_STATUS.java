package com.calsadex.sdk.device.emv;

public class EMV_STATUS {
	/**   EMV OK.   */
	public static final int EMV_OK = 0;
	/**   The function failed, an error code must be queried.   */
	public static final int EMV_FAIL = -1;

	/**   Error, function execution result is not clear.   */
	public static final int EMV_ERR = 0;
	/**
	 * Final outcomes sit at 100-105, above the step and request codes 1-25.
	 */
	public static final int EMV_COMPLETED = EMV_ERR + 100;
	public static final int EMV_ACCEPTED_OFFLINE = EMV_ERR + 101;
	public static final int EMV_DENIALED_OFFLINE = EMV_ERR + 102;
	public static final int EMV_ACCEPTED_ONLINE = EMV_ERR + 103;
	public static final int EMV_DENIALED_ONLINE = EMV_ERR + 104;
	public static final int EMV_FALLBACK = EMV_ERR + 105;

	/**
	 * These request codes are numbered after the other requests (+24, +25) but declared here.
	 */
	public static final int EMV_REQ_CARD_CONFIRM = EMV_ERR + 24;
	public static final int EMV_REQ_EC_CONFIRM = EMV_ERR + 25;

	/**   EMV library idle.   */
	public static final int EMV_STA_IDLE = EMV_ERR + 1;
	/**   Applications candidate list built.   */
	public static final int EMV_STA_CANDIDATES_BUILT = EMV_ERR + 2;
	/**   Request to make selection from applications candidate list.   */
	public static final int EMV_REQ_SEL_CANDIDATES = EMV_ERR + 3;
	/**   Request to make the selection again.   */
	public static final int EMV_REQ_SEL_CANDIDATES_AGAIN = EMV_ERR + 4;
	/**   Transaction application selection completed.   */
	public static final int EMV_STA_APP_SELECTED = EMV_ERR + 5;
	/**   Request to select account type.   */
	public static final int EMV_REQ_SEL_ACCOUNTTYPE = EMV_ERR + 6;
	/**   Application initialized.   */
	public static final int EMV_STA_APP_INITIALIZED = EMV_ERR + 7;
	/**   Request to set SW1SW2 for card deactivation if necessary.   */
	public static final int EMV_REQ_DEACTIVATE_CARD = EMV_ERR + 8;
	/**   Card deactivated.   */
	public static final int EMV_STA_CARD_DEACTIVATED = EMV_ERR + 9;
	/**   Transaction data input completed.   */
	public static final int EMV_STA_READ_APP_DATA_COMPLETED = EMV_ERR + 10;
	/**   Data authentication completed.   */
	public static final int EMV_STA_DATA_AUTH_COMPLETED = EMV_ERR + 11;
	/**   Processing restrictions completed.   */
	public static final int EMV_STA_PROCESS_RESTRICT_COMPLETED = EMV_ERR + 12;
	/**
	 * Codes 13-17 are kernel requests awaiting an answer through the matching setter in
	 * EmvInterface.
	 */
	public static final int EMV_REQ_CHECK_ID = EMV_ERR + 13;
	/**   Request the terminal to input the online PIN (EMV encrypted PIN).   */
	public static final int EMV_REQ_ONLINE_PIN = EMV_ERR + 14;
	/**   Request the terminal to input the offline PIN   */
	public static final int EMV_REQ_OFFLINE_PIN = EMV_ERR + 15;
	public static final int EMV_REQ_OFFLINE_PIN_LAST = EMV_ERR + 16;
	public static final int EMV_REQ_CONFIRM_BYPASS_PIN = EMV_ERR + 17;
	/**   Cardholder verified.   */
	public static final int EMV_STA_CARDHOLDER_VERIFY_COMPLETED = EMV_ERR
			+ 18;
	/**   Risk management completed.   */
	public static final int EMV_STA_RISK_MANAGEMENT_COMPLETED = EMV_ERR + 20;
	/**
	 * 19 falls between cardholder verification (18) and risk management (20), so numeric order
	 * follows the flow, not declaration order.
	 */
	public static final int EMV_REQ_CONFIRM_FORCE_ONLINE = EMV_ERR + 19;
	/**   Terminal action analysis completed.   */
	public static final int EMV_STA_ACTION_ANALYSE_COMPLETED = EMV_ERR + 21;
	public static final int EMV_REQ_GO_ONLINE = EMV_ERR + 22;
	public static final int EMV_REQ_ISSUER_REFERRAL = EMV_ERR + 23;

	/**
	 * EMV_NULPORTING equals EMV_FAIL (-1); failure codes count down from it, for example
	 * EMV_GETTERMPARAMERR is -2.
	 */
	public static final int EMV_NULPORTING = EMV_FAIL + 0;
	/**   Failed to get terminal parameters.   */
	public static final int EMV_GETTERMPARAMERR = EMV_FAIL - 1;
	/**   Failed to get terminal applications.   */
	public static final int EMV_GETTERMAPPSERR = EMV_FAIL - 2;
	/**   Failed to allocate memory.   */
	public static final int EMV_ALLOCBUFFERERR = EMV_FAIL - 3;
	/**   Uninitilized EMV kernel.   */
	public static final int EMV_UNINITIALIZED = EMV_FAIL - 4;
	/**   EMV library is not in idle status.   */
	public static final int EMV_NONIDLE = EMV_FAIL - 5;
	/**   EMV application selection failure, reselection required.   */
	public static final int EMV_APPSELUNDONE = EMV_FAIL - 12;
	/**   The amount is too high.   */
	public static final int EMV_AMOUNTOVER = EMV_FAIL - 6;
	/**   Amount is set as zero.   */
	public static final int EMV_AMOUNTZERO = EMV_FAIL - 7;
	/**   QPBOC not suppored.   */
	public static final int EMV_QPBOCUNSUPPORTED = EMV_FAIL - 8;
	/**   Card type not supported.   */
	public static final int EMV_CARDTYPEILL = EMV_FAIL - 9;
	/**
	 * Codes -11 through -13 are declared out of numeric order; EMV_APPSELUNDONE (-13) is declared
	 * earlier.
	 */
	public static final int EMV_PROCESSOVER = EMV_FAIL - 10;
	/**   Failed to get card status.   */
	public static final int EMV_UNKNOWNSTATUS = EMV_FAIL - 11;

	/**   Failed to obtain log format.   */
	public static final int EMV_PBOCLOGSFINOTFOUND = EMV_FAIL - 13;
	public static final int EMV_PBOCLOGFMTNOTFOUND = EMV_FAIL - 14;
	/**   Failed in reading log record.   */
	public static final int EMV_PBOCLOGRDRECFAILED = EMV_FAIL - 15;
	/**   No transaction log found.   */
	public static final int EMV_PBOCLOGRECNOINV = EMV_FAIL - 16;
	/**   The API does not allow alternative application list.   */
	public static final int EMV_SELCANDIDATENOTREQ = EMV_FAIL - 17;
	/**   The API does not allow user to select account type.   */
	public static final int EMV_SELACCOUNTNOTREQ = EMV_FAIL - 18;
	/**   The API does not allow to verify the ID of cardholder.   */
	public static final int EMV_CHECKIDNOTREQ = EMV_FAIL - 19;
	/**   The API does not allow to enter PIN online.   */
	public static final int EMV_ONLINEPINNOTREQ = EMV_FAIL - 20;
	/**   The API does not allow to enter PIN offline.   */
	public static final int EMV_OFFLINEPINNOTREQ = EMV_FAIL - 21;
	/**   The API does not allow to bypass PIN.   */
	public static final int EMV_BYPASSPINNOTREQ = EMV_FAIL - 22;
	/**   The API does not allow to force online.   */
	public static final int EMV_FORCEONLINENOTREQ = EMV_FAIL - 23;
	/**   The API does not allow to go online.   */
	public static final int EMV_GOONLINENOTREQ = EMV_FAIL - 24;
	/**   Transaction cannot be denied because of issuer referral.   */
	public static final int EMV_ISSREFERRALNOTREQ = EMV_FAIL - 25;

	//Transaction Flow Error Code
	public static final int AS_ERR		= -101; //Application Selection
	/**
	 * Flow-stage errors use the separate range -101 to -110, below all EMV_FAIL-based codes
	 * (lowest -26).
	 */
	public static final int IA_ERR		= -102; //Initiate Application
	public static final int RD_ERR		= -103; //Read Application Data
	public static final int DA_ERR		= -104; //Data Authentication
	public static final int RE_ERR		= -105; //Restrict
	public static final int CV_ERR		= -106; //Cardholder Verification
	public static final int RM_ERR		= -107; //Risk Management
	public static final int AA_ERR		= -108; //Action Analysis
	public static final int CO_ERR		= -109; //Card Online
	public static final int CL_ERR		= -110; //Card Offline Result
}
