/*
 * Defines the numeric result codes of the device SDK as constants in the nested Error interface,
 * plus one wait value outside it. Success is 0 and generic failure is -1. Every other code is
 * negative and is built as a base value for one device family minus a small offset, so each family
 * owns a band just below its base. The bands are not laid out in order of magnitude: the card band
 * at -1700 and the customer display band at -1800 lie between the pinpad band at -1000 and the
 * pinpad key band at -2000. Device.getErrorCodeInHex prints these codes in two's complement, so
 * -101 appears as 0xffffff9b.
 */
package com.calsadex.sdk.device;

/**
 * 
 * clasename: Constants
 * 
 */
public abstract class Constants {

    /**
     * 
     * clasename: Error
     *
     * function:the definitions of error code
     * 
     */
    public interface Error {
	/**
	 * Fields declared in an interface are implicitly public, static and final, so each value here
	 * is a compile-time constant that callers can use as a switch case label.
	 */
	public static final int OK = 0;
	public static final int FAILD = -1;

	/**
	 * Generic device codes count down from this base: DEVICE_NO_PERMISSION is -100 - 1 = -101 and
	 * DEVICE_OPENED is -100 - 14 = -114. A new generic code would take the next offset, -115, and
	 * the band can grow only while its codes stay above the printer base at -200.
	 */
	public static final int ERROR_PUBLIC = -100;// public device
						    // error
						    // asignment
	public static final int DEVICE_NO_PERMISSION = ERROR_PUBLIC - 1;// Indicate
									// that
									// device
									// need
									// permission
									// to
									// work
	public static final int DEVICE_API_PARAM_ERROR = ERROR_PUBLIC - 2;
	public static final int DEVICE_MALFUNCTION = ERROR_PUBLIC - 3;
	public static final int DEVICE_PARAM_ERROR = ERROR_PUBLIC - 4;
	public static final int DEVICE_NOT_SUPPORT = ERROR_PUBLIC - 5;
	public static final int TIMEOUT = ERROR_PUBLIC - 6;
	public static final int SYSTEM_ERROR = ERROR_PUBLIC - 7;
	public static final int DEVICE_FORCE_CANCLE = ERROR_PUBLIC - 8;
	public static final int DEVICE_FORCE_CLOSED = ERROR_PUBLIC - 9;
	public static final int ERROR_UNKNOWN = ERROR_PUBLIC - 10;
	public static final int DEVICE_CONNECT_FAILD = ERROR_PUBLIC - 11;
	public static final int DEVICE_NOT_OPEN = ERROR_PUBLIC - 12;
	public static final int DEVICE_USED = ERROR_PUBLIC - 13;
	public static final int DEVICE_OPENED = ERROR_PUBLIC - 14;

	/**
	 * Printer codes start below -200, giving -201 for no paper and -202 for a jam.
	 */
	public static final int ERROR_PRINTER = -200;// printer error
						     // assignment
	public static final int PRINTER_NO_PAPER = ERROR_PRINTER - 1;
	public static final int PRINTER_JAM = ERROR_PRINTER - 2;

	/**
	 * Pinpad operation codes occupy -1001 to -1009, well clear of the card band that begins below
	 * -1700.
	 */
	public static final int ERROR_PINPAD = -1000;// pinpad error
						     // assignment
	public static final int PINPAD_SELF_DESTRUCTION = ERROR_PINPAD - 1;// Self-destruction
									    // after
									    // the
									    // attack.
	public static final int PINPAD_PWD_NULL = ERROR_PINPAD - 2;// Initial
								   // password
								   // is
								   // not
								   // set.
	public static final int PINPAD_KEY_NOT_EXIST = ERROR_PINPAD - 3;// The
									// key
									// is
									// not
									// exist.
	public static final int PINPAD_KEY_USAGE_ERROR = ERROR_PINPAD - 4;// The key is illegal.
	public static final int PINPAD_KEY_NOT_AUTHENTICATE = ERROR_PINPAD - 5;// The key don't pass authentication
	public static final int PINPAD_USER_CANCEL = ERROR_PINPAD - 6;// user canceled to input the password
	public static final int PINPAD_USER_TIMEOUT = ERROR_PINPAD - 7;// user timeout to input the password
	public static final int PINPAD_KEY_PRESS = ERROR_PINPAD - 8;// key press continuously
	public static final int PINPAD_TIMES_EXCEED = ERROR_PINPAD - 9;// no more try chances

	/**
	 * Pinpad key codes run from -2001 (PINPAD_KEYMKINDEX_ERR) down to -2074
	 * (PINPAD_PTKKEKKCV_ERR). Each value comes from the offset in its own expression, not from its
	 * position in the list.
	 */
	public static final int ERROR_PINPAD_KEY = -2000;// pinpad key error
							 // assignment
	public static final int PINPAD_KEYMKINDEX_ERR = ERROR_PINPAD_KEY - 1;
	public static final int PINPAD_KEYWKINDEX_ERR = ERROR_PINPAD_KEY - 2;
	public static final int PINPAD_KEYBUFFNULL_ERR = ERROR_PINPAD_KEY - 3;
	public static final int PINPAD_KEYLEN_ERR = ERROR_PINPAD_KEY - 4;
	public static final int PINPAD_KEYTYPE_ERR = ERROR_PINPAD_KEY - 5;
	public static final int PINPAD_KEYUSEAGE_ERR = ERROR_PINPAD_KEY - 6;
	public static final int PINPAD_KEYKVCBUFFNULL_ERR = ERROR_PINPAD_KEY - 7;
	public static final int PINPAD_KEYKVCLEN_ERR = ERROR_PINPAD_KEY - 8;
	public static final int PINPAD_KEYMKENC_ERR = ERROR_PINPAD_KEY - 9;
	public static final int PINPAD_KEYKVCDIFF_ERR = ERROR_PINPAD_KEY - 10;
	public static final int PINPAD_KEYMMKREAD_ERR = ERROR_PINPAD_KEY - 11;
	public static final int PINPAD_KEYELRCKREAD_ERR = ERROR_PINPAD_KEY - 12;
	public static final int PINPAD_KEYLRC_ERR = ERROR_PINPAD_KEY - 13;
	public static final int PINPAD_KEYMODE_ERR = ERROR_PINPAD_KEY - 14;
	public static final int PINPAD_KEYDESMODE_ERR = ERROR_PINPAD_KEY - 15;
	public static final int PINPAD_KEYDESPIVNULL_ERR = ERROR_PINPAD_KEY - 16;
	public static final int PINPAD_KEYDESPSRCLEN_ERR = ERROR_PINPAD_KEY - 17;
	public static final int PINPAD_KEYDESPSRCNULL_ERR = ERROR_PINPAD_KEY - 18;
	public static final int PINPAD_KEYDESPOUTNULL_ERR = ERROR_PINPAD_KEY - 19;
	public static final int PINPAD_KEYDESOUTSIZE_ERR = ERROR_PINPAD_KEY - 20;
	public static final int PINPAD_KEYDESOUTLEN_ERR = ERROR_PINPAD_KEY - 21;
	public static final int PINPAD_KEYDESTEXT_ERR = ERROR_PINPAD_KEY - 22;
	public static final int PINPAD_KEYDESVOICE_ERR = ERROR_PINPAD_KEY - 23;
	public static final int PINPAD_KEYDESPININLEN_ERR = ERROR_PINPAD_KEY - 24;
	public static final int PINPAD_KEYDESPINTYPE_ERR = ERROR_PINPAD_KEY - 25;
	public static final int PINPAD_KEYDESOUTLENNULL_ERR = ERROR_PINPAD_KEY - 26;
	public static final int PINPAD_KEYDESNOTINPUT_ERR = ERROR_PINPAD_KEY - 27;
	public static final int PINPAD_KEYDESPINXOR_ERR = ERROR_PINPAD_KEY - 28;
	public static final int PINPAD_KEYDESPINPAD_ERR = ERROR_PINPAD_KEY - 29;
	public static final int PINPAD_KEYDESPINTIMEOUT_ERR = ERROR_PINPAD_KEY - 30;
	public static final int PINPAD_KEYDESPINTITLE_ERR = ERROR_PINPAD_KEY - 31;
	public static final int PINPAD_KEYDESPINFIRPRO_ERR = ERROR_PINPAD_KEY - 32;
	public static final int PINPAD_KEYDESPINSECPRO_ERR = ERROR_PINPAD_KEY - 33;
	public static final int PINPAD_KEYDESPINAMOUT_ERR = ERROR_PINPAD_KEY - 34;
	public static final int PINPAD_KEYDESPINTITLELEN_ERR = ERROR_PINPAD_KEY - 35;
	public static final int PINPAD_NVSRAMREAD_ERR = ERROR_PINPAD_KEY - 36;
	public static final int PINPAD_NVSRAMWRITE_ERR = ERROR_PINPAD_KEY - 37;
	public static final int PINPAD_KEYUSEDINDEXMAX_ERR = ERROR_PINPAD_KEY - 38;
	public static final int PINPAD_KEYUSEDINDEXREAD_ERR = ERROR_PINPAD_KEY - 39;
	public static final int PINPAD_KEYCMPSAME_ERR = ERROR_PINPAD_KEY - 40;
	public static final int PINPAD_KEYREAD_ERR = ERROR_PINPAD_KEY - 41;
	/**
	 * No constant here takes offset 42. The previous code is -2041 and this one is -2000 - 43 =
	 * -2043, so every code from here on sits one lower than its place in the list would suggest.
	 */
	public static final int PINPAD_KEYFILEOPEN_ERR = ERROR_PINPAD_KEY - 43;
	public static final int PINPAD_KEYFILEREADLEN_ERR = ERROR_PINPAD_KEY - 44;
	public static final int PINPAD_KEYFILEWRITELEN_ERR = ERROR_PINPAD_KEY - 45;
	public static final int PINPAD_NVSRAMCRC_ERR = ERROR_PINPAD_KEY - 46;
	public static final int PINPAD_NVSRAMINDEX_ERR = ERROR_PINPAD_KEY - 47;
	public static final int PINPAD_NVSRAMBPKFLAG_ERR = ERROR_PINPAD_KEY - 48;
	public static final int PINPAD_DESECB_ERR = ERROR_PINPAD_KEY - 49;
	public static final int PINPAD_ANTIEXHTYPE_ERR = ERROR_PINPAD_KEY - 50;
	public static final int PINPAD_ANTIEXHCNT_ERR = ERROR_PINPAD_KEY - 51;
	public static final int PINPAD_ANTIEXHMODE_ERR = ERROR_PINPAD_KEY - 52;
	public static final int PINPAD_ANTIEXHPTRNULL_ERR = ERROR_PINPAD_KEY - 53;
	public static final int PINPAD_RESTRICTKEY_ERR = ERROR_PINPAD_KEY - 54;
	public static final int PINPAD_KEYTYPEINDEX_ERR = ERROR_PINPAD_KEY - 55;
	public static final int PINPAD_ENCDECMODE_ERR = ERROR_PINPAD_KEY - 56;
	public static final int PINPAD_KEYTYPEENCINDEX_ERR = ERROR_PINPAD_KEY - 57;
	public static final int PINPAD_VERTYPE_ERR = ERROR_PINPAD_KEY - 58;
	public static final int PINPAD_VERBUFFNULL_ERR = ERROR_PINPAD_KEY - 59;
	public static final int PINPAD_VERBUFFSIZE_ERR = ERROR_PINPAD_KEY - 60;
	public static final int PINPAD_PINOUTLENINPUT_ERR = ERROR_PINPAD_KEY - 61;
	public static final int PINPAD_DESSM4MODE_ERR = ERROR_PINPAD_KEY - 62;
	public static final int PINPAD_DESSM4LEN_ERR = ERROR_PINPAD_KEY - 63;
	public static final int PINPAD_DESSM4SIZE_ERR = ERROR_PINPAD_KEY - 64;
	public static final int PINPAD_DESSM4PIN_ERR = ERROR_PINPAD_KEY - 65;
	public static final int PINPAD_PINUARTCANCEL = ERROR_PINPAD_KEY - 66;
	public static final int PINPAD_PINPLAITEXTTYPE_ERR = ERROR_PINPAD_KEY - 67;
	public static final int PINPAD_ENCPINLEN_ERR = ERROR_PINPAD_KEY - 68;
	public static final int PINPAD_KEYWRITE_ERR = ERROR_PINPAD_KEY - 69;
	public static final int PINPAD_NOOLDKEY_ERR = ERROR_PINPAD_KEY - 70;
	public static final int PINPAD_DEFENDER_ERR = ERROR_PINPAD_KEY - 71;
	public static final int PINPAD_PTKENCLOAD_ERR = ERROR_PINPAD_KEY - 72;
	public static final int PINPAD_RECOVERKEY_ERR = ERROR_PINPAD_KEY - 73;
	public static final int PINPAD_PTKKEKKCV_ERR = ERROR_PINPAD_KEY - 74;

	/**
	 * Card codes run from -1701 for a wrong card type to -1706 for a card that is not powered.
	 */
	public static final int ERROR_CARD = -1700;// card error
						   // assignment
	public static final int CARD_TYPE_ERR = ERROR_CARD - 1;
	public static final int CARD_SECTOR_AUTH_ERR = ERROR_CARD - 2;
	public static final int CARD_SECTOR_NOT_AUTH = ERROR_CARD - 3;
	public static final int CARD_MALFUNCTION = ERROR_CARD - 4;
	public static final int CARD_REMOVED = ERROR_CARD - 5;
	public static final int CARD_NOT_POWER = ERROR_CARD - 6;

	/**
	 * Customer display codes are -1801 for not found and -1802 for a communication error.
	 */
	public static final int CUSTOMER_DISPLAY = -1800;
	public static final int CUSTOMER_NOT_FOUND = CUSTOMER_DISPLAY - 1;
	public static final int CUSTOMER_COMM_ERROR = CUSTOMER_DISPLAY - 2;
	/**
	 * This alias reuses the value -1802, so a caller receiving -1802 cannot tell a size error from
	 * a communication error. A switch also cannot list both names as separate case labels, because
	 * Java rejects duplicate case values.
	 */
	public static final int CUSTOMER_SIZE_ERROR = CUSTOMER_COMM_ERROR;
    }
	/**
	 * This value lies outside Error, so it is referenced as Constants.WAIT_INFINITE. Its value -1
	 * equals Error.FAILD, so the two can be told apart only by where the value is used, not by the
	 * number itself.
	 */
	public static int WAIT_INFINITE = -1;
}
