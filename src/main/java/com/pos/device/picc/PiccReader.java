package com.pos.device.picc;

import com.pos.device.SDKException;

/**
 *
 * You can use this class's start-up function to identify Mifare Classic|Mifare Ultralight|Mifare_proX compatible card
 *
 * {@link PiccReader } objects can be obtained using PiccReader#getInstance() method. After a card tab swipe event, PiccReaderCallback#onActive(int) method will be called to pass a tagType value. Then the uid, and timeout configuration will be available through APIs.
 * {@link PiccReader #setTimeout(PiccTimeout)} allows setting up of the timeout value. The new timeout configuration will be cleared will reset itself when release() is called.
 *
 *
 */
public final class PiccReader {
    /**
     * TAG is private and not used by any method body in this class.
     */
    private static final String TAG = "PiccReader";
    /**
     * chip type.
     * Mifare Classic S50, 1K
     */
    public static final int MIFARE_ONE_S50      = 0;
    /**
     * chip type.
     * Mifare Classic S70, 4K
     */
    public static final int MIFARE_ONE_S70      = 1;
    /**
     * The chip types run 0 to 10 with no gaps. Only S50 and S70 carry a description here.
     */
    public static final int MIFARE_ULTRALIGHT   = 2;
    public static final int MIFARE_DESFIRE      = 3;
    public static final int MIFARE_PRO          = 4;
    public static final int MIFARE_PRO_S50      = 5;
    public static final int MIFARE_PRO_S70      = 6;
    public static final int TYPEB               = 7;
    public static final int TYPEB_TCL           = 8;
    public static final int SONY_FELICA         = 9;
    public static final int UNKNOWN_TYPEA       = 10;

    /**
     * Search types 0 to 2 overlap numerically with the chip types, so a search type and a chip
     * type cannot be told apart by value alone.
     */
    public static final int SEARCH_TYPEA        = 0;
    public static final int SEARCH_TYPEB        = 1;
    public static final int SEARCH_TYPE_IDCARD  = 2;

    /**
     * The private constructor always throws, so getInstance is the only way to obtain a
     * PiccReader.
     */
    private PiccReader() { throw new RuntimeException(); }

    /**
     * Get the object.
     *
     * @return the PiccReader object.
     */
    public static PiccReader getInstance() { throw new RuntimeException(); }


    /**
     * The result of the search is delivered through the callback, not a return value. The timeout
     * unit is not stated here.
     */
    public void startSearchCard(int timeout, PiccReaderCallback callback) { throw new RuntimeException(); }

    /**
     * Stop polling cards.
     */
    public void stopSearchCard() { throw new RuntimeException(); }

    /**
     * Reset the polling process.
     */
    public void reset() throws SDKException { throw new RuntimeException(); }

    /**
     * Get the ATQ after a card anticollision operation.
     *
     * @return the ATQ value, no ATQ if null.
     */
    public byte[] getATQ() { throw new RuntimeException(); }

    /**
     * Release the polling process.
     */
    public void release() throws SDKException { throw new RuntimeException(); }

    /**
     * Get the ATS after a card anticollision operation.
     *
     * @return the ATS value, no ATS if null.
     */
    public byte[] getATS() { throw new RuntimeException(); }

    /**
     * Get the card timeout configuration.
     * @return the configuration of the timeout.
     */
    public PiccTimeout getTimeout() throws SDKException { throw new RuntimeException(); }

    /**
     * Set the card timeout configuraton.
     * @param timeout the piccTimeout object which contains the timeout.
     */
    public void setTimeout(PiccTimeout timeout) throws SDKException { throw new RuntimeException(); }

    /**
     * Overload of startSearchCard that also takes a mid byte array. It delivers its result through
     * the same callback type.
     */
    public void startSearchCard(int timeout, byte[] mid, PiccReaderCallback callback) { throw new RuntimeException(); }
}
