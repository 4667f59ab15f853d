/*
 * Shared codes for the ECR link: channel ids passed to the connector, status values returned under
 * TAG_STATUS, report kinds, service names and TLV tag numbers. EcrModule registers on two of these
 * channels and builds each reply it sends from TAG_STATUS with one of the three status values.
 */
package com.jalrivio.psconnector;

public final class EcrConstants {
    // TLV channels
    public static final int TRANSACTION_CHANNEL = 1;
    public static final int INCOMING_CHANNEL = 2;
    public static final int CANCEL_CHANNEL = 3;
    public static final int DIALOG_CHANNEL = 4;

    // received status
    public static final int STATUS_OK = 0;
    public static final int STATUS_BUSY = 1;
    public static final int STATUS_REJECTED = 2;

    public static final int CODE_NEW_TIMEOUT = 1;

    // report types
    public static final int TOTALS_REPORT = 1;
    public static final int DETAILED_REPORT = 2;

    // services
    public static final String TRX_TEST = "TEST";
    public static final String TRX_INFO = "INFO";
    public static final String TRX_PING = "PING";
    public static final String TRX_GET_RECORD = "GET_RECORD";
    public static final String TRX_SETTLE = "SETTLE";
    public static final String TRX_SALE = "SALE";
    public static final String TRX_REFUND = "REFUND";
    public static final String TRX_VOID = "VOID";
    public static final String TRX_REPORT = "REPORT";

    // tags and parameters
    public static final int TAG_OPERATION     = 0xa000;
    public static final int TAG_CRN           = 0xa001;
    public static final int TAG_AMOUNT        = 0xa002;
    public static final int TAG_CURRENCY      = 0xa003;
    public static final int TAG_RESULT        = 0xa004;
    public static final int TAG_CODE          = 0xa005;
    public static final int TAG_VALUE         = 0xa006;
    public static final int TAG_MESSAGE       = 0xa007;
    public static final int TAG_RECEIPT       = 0xa008;
    public static final int TAG_RRN           = 0xa009;
    public static final int TAG_CANCEL        = 0xa00a;
    public static final int TAG_DIALOG_RESULT = 0xa00b;
    public static final int TAG_STATUS        = 0xb00d;
}
