package com.selderix.sdk.print;

/**
 * Holds printer status codes as int constants. ERROR_NONE (0) alone means success, and every
 * failure code is nonzero and lies between 0xE0 and 0xFC, so all codes fit in one unsigned byte
 * and no two share a value. If a status arrives as a Java byte, mask it with 0xFF before
 * comparing, since 0xE6 read as a signed byte is -26. Constants are not listed in numeric order;
 * keep new values distinct.
 */
public class PrintStatus {
    /**
     * print success
     */
    public static final int ERROR_NONE = 0x00;
    /**
     * print failed because printer is working on
     */
    public static final int ERROR_WORKON = 0xE6;
    /**
     * print failed because lift the head
     */
    public static final int ERROR_LIFTHEAD = 0xE0;
    /**
     * print failed because low voltage
     */
    public static final int ERROR_LOWVOL = 0xE1;
    /**
     * print failed because of a paper jam
     */
    public static final int ERROR_PAPERJAM = 0xEE;
    /**
     * print failed because of low temperature
     */
    public static final int ERROR_LOWTEMP = 0xE3;
    /**
     * print failed because of a motor error
     */
    public static final int ERROR_MOTORERR = 0xFB;
    /**
     * print failed because can't find the paper
     */
    public static final int ERROR_PAPERENDED = 0xf0;
    /**
     * print failed because  hard problem
     */
    public static final int ERROR_HARDERR = 0xF2;

    /**
     * check buffer overflow
     */
    public static final int ERROR_BUFOVERFLOW = 0xF5;
    /**
     * check black mark exists or not,print id like printText every time you
     * print bitmap, please make sure print the black block or black line
     */
    public static final int ERROR_NOBM = 0xF6;
    /**
     * print too black or exist black block
     */
    public static final int ERROR_BMBLACK = 0xf8;
    /**
     * print is busy
     */
    public static final int ERROR_BUSY = 0xF7;
    /**
     * printer overheat
     */
    public static final int ERROR_OVERHEAT = 0xF3;
    /**
     * printer paper is to end
     */
    public static final int ERROR_PAPERENDING = 0xF4;
    /**
     * the cut position of MTP have error
     */
    public static final int ERROR_CUTPOSITIONERR = 0xE2;
    /**
     * the cut pen of MTP can't be found
     */
    public static final int ERROR_PENOFOUND = 0xFC;
}
