package com.calsadex.sdk.device;

/**
 * 
 * clasename: Device
 * 
 */
public abstract class Device {
    public static final int DEVICE_BUILTIN = 0;
    public static final int DEVICE_PLUGGABLE = 1;

    /** names of all the device types, indexed by type */
    public static final String[] DEVICE_NAME = { "ContactlessCardReader",
	    "MagneticStripeCardReader", "Printer", "SmartCardReader",
	    "SerialDevice", "PinPad", "Camera", "customerdisplay",
	    "IdCardReader",
	    "Led",
	    "SerialPort", "net",
	    "FileSystem", "PassBookPrinter", "ExternalCardReader",
	    "EPP",
	    "CashBox", "Fingerprint", "Barcode", "CashBase", "SecondaryDisplay",
	    "externalBase", "beep", "pinpadPluggable", "cameraScan", "CustomerDisplay" };

    /**
     * Each TYPE_ value is also an index into DEVICE_NAME, e.g. TYPE_PRINTER 2 maps to "Printer".
     */
    public static final int TYPE_CONTACTLESSCARDREADER = 0;// none-contact card
							   // reader
    public static final int TYPE_MAGSTRIPECARDREADER = 1;// three-track
							 // card-reader
    public static final int TYPE_PRINTER = 2;// printer
    public static final int TYPE_SMARTCARDREADER = 3;// smartcard card reader
    /**
     * Serial port is 10, matching "SerialPort" in DEVICE_NAME, not "SerialDevice" at index 4.
     */
    public static final int TYPE_SERIALPORT = 10;// serial port
    public static final int TYPE_PINPAD = 5;// pinpad
    /**
     * 25 maps to the "CustomerDisplay" entry, not to "customerdisplay" at index 7.
     */
    public static final int TYPE_CUTOMER_DISPLAY = 25;// customerDisplay
    public static final int TYPE_IDCARDREADER = 8;//ID card reader
    public static final int TYPE_LED = 9;//Led
    public static final int TYPE_NET = 11;//Network
    public static final int TYPE_FILESYSTEM = 12;//FileSystem
    public static final int TYPE_PASSBOOKPRINTER = 13;//Passbook printer
    public static final int TYPE_EXTERNALCARDREADER = 14;//External Card Reader
    public static final int TYPE_CASH = 16;// Cash Box
    public static final int TYPE_FINGERPRINT = 17;// Fingerprint
    public static final int TYPE_BARCODE = 18;// Barcode
    public static final int TYPE_CASH_BASE = 19;//Cash base
    public static final int TYPE_DISPLAY = 20;//Display
    public static final int TYPE_EXTERNALBASE = 21;//External base
    public static final int TYPE_BEEP = 22; //Beep
    public static final int TYPE_PINPAD_PLUGGABLE = 23;//pluggable pinpad
    public static final int TYPE_CAMERA_SCAN = 24;//scan code by camera
    

    /**
     * This must equal DEVICE_NAME.length, 26, or index lookups go out of range.
     */
    public static final int TYPE__MAXIMUM = 26;//number of device types
    public static final int TYPE_UNKNOWN = -1;

    public static final int STATUS_UNKNOWN = -1;
    /**
     * Status values start at 0xF0 so they cannot collide with 0 or with negative error codes.
     */
    public static final int STATUS_IDLE = 0xF0;
    public static final int STATUS_IN_ACTION = 0xF1;
    public static final int STATUS_CLOSED = 0xF2;

    protected Device() {
    }

    /**
     * This static function is use for get the device error code.
     * 
     * @param code
     *            the error code
     * @return - returns the error code in form string in hex.
     */
    public static String getErrorCodeInHex(int code) {
	// Negative codes print as two's complement, e.g. -1 gives "0xffffffff".
	return String.format("0x%x", code);
    }

    protected int deviceType = TYPE_UNKNOWN;

    /**
     * Return the integration type of the device.
     * 
     * @return DEVICE_BUILTIN or DEVICE_PLUGGABLE
     */
    public int getIntegrationType() {
	return this.integrationType;
    }

    /**
     * Return the device type of the device.
     * 
     * @return return all the TYPE_ for logical devices
     * @see #TYPE_CONTACTLESSCARDREADER
     * @see #TYPE_MAGSTRIPECARDREADER
     * @see #TYPE_PRINTER
     * @see #TYPE_SMARTCARDREADER
     * @see #TYPE_SERIALPORT
     * @see #TYPE_PINPAD
     */
    public int getDeviceType() {
	return deviceType;
    }

    @Override
    public String toString() {
	// With deviceType still TYPE_UNKNOWN (-1), this indexing throws
	// ArrayIndexOutOfBoundsException.
	return String.format("Device[%s:%d]", DEVICE_NAME[this.deviceType],
		this.integrationType);
    }

    /**
     * This api is use for close the device.
     * 
     * @return {@link Constants.Error#FAILD} unless overridden
     */
    public int close() {
	// -1 equals Constants.Error.FAILD.
	return -1;
    }

    /**
     * This api is use for get the status of this device.
     * 
     * @return {@link Device#STATUS_UNKNOWN} unless overridden
     */
    public int getStatus() {
	// -1 equals STATUS_UNKNOWN.
	return -1;
    }

    protected boolean opened;
    protected int integrationType;// DEVICE_BUILTIN or DEVICE_PLUGGABLE
    protected boolean enabled;
    protected int status = STATUS_UNKNOWN;

}
