/*
 * Declares the handle for a contactless EMV card. Its constructor is private, so callers get an
 * instance from the static connect(). They then exchange APDUs through transmit, read card data
 * and state through the getters, and end the session with deactive.
 */
package com.pos.device.picc;

import com.pos.device.SDKException;
import com.pos.device.apdu.CommandApdu;
import com.pos.device.apdu.ResponseApdu;

public final class EmvContactlessCard {
    public static final int STATUS_NULL = 0;
    public static final int STATUS_POLL = 1;
    public static final int STATUS_ANTICOLL = 2;
    public static final int STATUS_REMOVE = 3;
    public static final int STATUS_EXCHANGE_APDU = 4;

    private static final String TAG = "EmvContactlessCard";
    private static final int RAW_SUCCESS = 0x00000000;

    private EmvContactlessCard() { throw new RuntimeException(); }

    public static EmvContactlessCard connect() throws SDKException { throw new RuntimeException(); }

    /**
     * Two transmit overloads exist: one takes and returns command and response APDU objects, the
     * other takes and returns raw byte arrays for callers that build the command bytes themselves.
     */
    public ResponseApdu transmit(CommandApdu apdu) throws SDKException { throw new RuntimeException(); }

    public byte[] transmit(byte[] bytes) throws SDKException { throw new RuntimeException(); }

    public byte[] getUID() throws SDKException { throw new RuntimeException(); }

    public byte[] getATQB() throws SDKException { throw new RuntimeException(); }

    public int getStatus() throws SDKException { throw new RuntimeException(); }

    public int getLasterror() throws SDKException { throw new RuntimeException(); }

    public byte[] getInfo() throws SDKException { throw new RuntimeException(); }

    /**
     * deactive does not return the card status; the status arrives later as the cardStatus
     * argument of DeactiveCallback.onFinish.
     */
    public void deactive(DeactiveCallback callback) throws SDKException { throw new RuntimeException(); }

    public static abstract interface DeactiveCallback {
        public abstract void onFinish(int cardStatus);
    }
}
