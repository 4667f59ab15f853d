package com.selderix.i9000s.api.emv;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Hashtable;

/**
* @ClassName: EmvListener
* @Description: define the call back listener of emv method
*/
 public interface EmvListener {

    /**
     * method onRequestSetAmount
     * @return no return
     * @Description:system requires amount
     */
    public void onRequestSetAmount();

    /**
     * method onRequestSelectApplication
     * @param strAPPList application list
     * @return no return
     * @Description:Allow user to select application
     */
    public void onRequestSelectApplication(ArrayList<String> strAPPList);

    /**
     * method onRequestConfirmCardno
     * @return no return
     * @Description:Allow user to confirm card number
     */
    public void onRequestConfirmCardno();

    /**
     * method onRequestFinalConfirm
     * @return no return
     * @Description:Allow user to finally confirm
     */
    public void onRequestFinalConfirm();

    /**
     * method onRequestOnlineProcess
     * @param arg0 transaction result
     * @param arg1 transaction information
     * @return no return
     * @Description:Allow user to onlineProcess
     */
    public void onRequestOnlineProcess(String arg0,String arg1);
    /**
     * method onRequestPinEntry
     * @param source PIN input source
     * @return no return
     * @Description:Allow user to press password
     */
    public void onRequestPinEntry(ContantPara.PinEntrySource source);

    /**
     * method onRequestDisplayText
     * @param displayText content
     * @return no return
     * @Description:show on the screen
     */
    public void onRequestDisplayText(ContantPara.DisplayText displayText);

    /**
     * method onReturnCheckCardResult
     * @param checkCardResult checkCardResult
     * @param  cardInfor cardInfor
     * @return no return
     * @Description:Return the card info
     */
    public void onReturnCheckCardResult(ContantPara.CheckCardResult checkCardResult, Hashtable<String, String> cardInfor);

    /**
     * method onReturnTransactionResult
     * @param transactionResult transactionResult
     * @return no return
     * @Description:Return the transaction result
     */
    public void onReturnTransactionResult(ContantPara.TransactionResult transactionResult);

    /**
     * method onReturnBatchData
     * @param  cardBatchData TLV batch data
     * @return no return
     * @Description:after ending the transaction return the data
     */
    public void onReturnBatchData(String cardBatchData);

    /**
     * method onReturnNfcCardData
     * @param cardInfor card information
     * @return no return
     * @Description:return the information of Nfc Card
     */
    public void onReturnNfcCardData(Hashtable<String, String> cardInfor);
    /**
     * method onReturnIssuerScriptResult
     * @param result issuer script result
     * @param data issuer data
     * @return no return
     * @Description:if the online result has issuer script after it is done it will return the data.
     */
    public void onReturnIssuerScriptResult(ContantPara.IssuerScriptResult result,String data);

    /**
     * method onRequestOfflinePinEntry
     * @param pinEntrySource PIN input source
     * @param leftTimes remaining number
     * @return no return
     * @Description:inform the plaintext/encrypted offline PIN entry, with the remaining number of tries
     */
    public void onRequestOfflinePinEntry(ContantPara.PinEntrySource pinEntrySource, int leftTimes);

    /**
     * method onRequestOfflinePINVerify
     * @param pinEntrySource PIN input source
     * @param PinVerifyResult PIN verification result
     * @param ExceptionData PIN Exception
     * @return no return
     * @Description:notification of offline plaintext/encrypted PIN verification result
     */
    public void onRequestOfflinePINVerify(ContantPara.PinEntrySource pinEntrySource, int PinVerifyResult,Bundle ExceptionData);

    /**
     * method onNFCTransResult
     * @param nfcTransResult NFC transaction result
     * @return no return
     * @Description:NFC transaction result
     */
    public void onNFCTransResult(ContantPara.NfcTransResult nfcTransResult);

    /**
     * method onNFCErrorInfor
     * @param Error_Code NFC error_code
     * @param  Error_Msg NFC error_msg
     * @return no return
     * @Description:NFC error_code and error_msg
     */
    public void onNFCErrorInfor(ContantPara.NfcErrMessageID Error_Code, String Error_Msg);

    /**
     * method onNFCrequestOnline
     * @return no return
     * @Description:the NFC transaction requests online processing
     */
    public void onNFCrequestOnline();

    /**
     * method onNFCrequestImportPin
     * @param isOnlinePin PIN verify mode
     * @param PinTryCt PIN remaining number
     * @param  Pan card number
     * @return no return
     * @Description:NFC prompt to enter password
     */
    public void onNFCrequestImportPin(int isOnlinePin,int PinTryCt,String Pan);

    /**
     * method onNFCrequestTipsConfirm
     * @param Ncc_ID tip message id
     * @param  ErroMsg tip message
     * @return no return
     * @Description:NFC transaction status
     */
    public void onNFCrequestTipsConfirm(ContantPara.NfcTipMessageID Ncc_ID,String ErroMsg);

}
