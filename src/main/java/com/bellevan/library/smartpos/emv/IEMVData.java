/*
 * Declares string constants used as keys; interface fields are implicitly public static final, so
 * any class reads them as IEMVData.NAME without an instance.
 */
package com.bellevan.library.smartpos.emv;

/**
 * <p/>
 * This class defines the key value of the emv processing flow.
 */
public interface IEMVData {
	String PIN_BLOCK_FORMAT = "pinBlockFormat";
	String PIN_KEY_WORKALG = "keyworkalg";
	String PIN_BYPASS = "bypass";
	String TIME_OUT = "timeout";

	String FORMAT_PAN = "formatPan";

	String TRACK1 = "TRACK1";
	String TRACK2 = "TRACK2";
	String TRACK3 = "TRACK3";
	
	String TLVDATA = "tlvData";
	
    /**
     * The nine interaction-point values are camelCase step names; a key compared with equals must
     * match exactly, including case, so their spelling must be kept.
     */
    String INTERACTION_POINT_READ_RECORD = "readRecord";
    String INTERACTION_POINT_PROCESS_LIMIT = "processLimit";
    String INTERACTION_POINT_GET_PROCESS_OPTION = "getProcessOption";
    String INTERACTION_POINT_TERMINAL_RISK_MANAGE = "terminalRiskManage";
    String INTERACTION_POINT_OFFLINE_DATA_AUTHENTICATION = "offlineDataAuthentication";
    String INTERACTION_POINT_CARD_HOLDER_VERIFY = "cardHolderVerify";
    String INTERACTION_POINT_TERMINAL_ACTION_ANALYSIS = "terminalActionAnalysis";
    String INTERACTION_POINT_ISSUER_AUTHENTICATION = "issuerAuthentication";
    String INTERACTION_POINT_FINAL_SELECT = "finalSelect";
}
