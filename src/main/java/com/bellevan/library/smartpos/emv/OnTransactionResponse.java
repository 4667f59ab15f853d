/*
 * Callback contract for a transaction; unlike OnEmvResponse, onEndProcess gets only a result code,
 * and it declares no PAN-display or online-process callback.
 */
package com.bellevan.library.smartpos.emv;

import java.util.List;

public interface OnTransactionResponse {

    void onEndProcess(int result);

    void onAppSelect(boolean isFirstSelect, List<CandidateAIDInfo> list);

    void onSearchCard();

    Amount onUpdateTransAmount();

    void onObtainData(int what, byte[] pData, byte[] len);

    void onPinEntry(int nStatus);

    void onProcessInteractionPoint(int what);

}
