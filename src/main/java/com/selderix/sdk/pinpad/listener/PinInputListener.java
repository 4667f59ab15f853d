package com.selderix.sdk.pinpad.listener;

public interface PinInputListener {
    /***
     * @param psw 密文
     * @param isONLinePin
     */
    void onConfirm(byte[] psw, boolean isONLinePin);

    void onError(int errorCode);

    void onCancel();

    //input pin number
    void onInput(int len, int key);
    /*extend*/
    void onTimeOut();

    /**
     * Receives the DUKPT PIN block together with the KSN it was produced under.
     */
    void onConfirm_dukpt(byte[] pinBlock, byte[] ksn);


}
