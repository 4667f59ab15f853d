package com.bellevan.library.smartpos.emv;

import java.util.List;

/**
 * <p/>
 * This class defines a response to the EMV processing process.
 */
public interface OnEmvResponse {

    /**
     * Called when the emv processing ends.
     * @param result  result code
     * @param data   the description
     */
    void onEndProcess(int result, String data);

    /**
     * During EMV process, wait for the user to select the AID.
     * @param isFirstSelect Is the first selection.
     * @param list  All the AID are matching card.
     */
    void onAppSelect(boolean isFirstSelect, List<CandidateAIDInfo> list);

    /**
     * Prompt while waiting for a card.
     */
    void onSearchCard();

    /**
     * Lets the amount be updated during an emv transaction.
     * @return The Amount information.
     */
    Amount onUpdateTransAmount();

    /**
     * Retrieve information during an EMV transaction, such as card number information, track file information, et
     * @param what what data
     * @param pData   data TLV
     * @param len data len
     */
    void onObtainData(int what, byte[] pData, byte[] len);

    /**
     * Display card number information.
     * @param cardnumber the card number
     */
    void onDisplayPanInfo(String cardnumber);

    /**
     * The status of pin input.
     *  @param nStatus   PIN Input status
     */
    void onPinEntry(int nStatus);

    /**
     *  Information required to perform an online transaction.
     * @param onlineData  TLV format
     */
    void onOnlineProcess(String onlineData);

    /**
     * Reports the current EMV process action step.
     * @param what the interaction point
     */
    void onProcessInteractionPoint(int what);

}
