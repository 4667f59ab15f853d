package com.pos.device.printer;

/**
 * Printer module. Graphics printer base on PrintCanvas class.
 * 
 * @see PrintCanvas
 */
public class Printer {
    /** printer status ok */
    public static final int PRINTER_OK = 0x00;
    /** printer is busying */
    public static final int PRINTER_STATUS_BUSY = -1;
    /** printer temperature is high */
    public static final int PRINTER_STATUS_HIGHT_TEMP = -2;
    /** printer paper is lack */
    public static final int PRINTER_STATUS_PAPER_LACK = -3;
    /** printer voltage is very low, no battery. */
    public static final int PRINTER_STATUS_NO_BATTERY = -4;
    /** printer paper feeding */
    public static final int PRINTER_STATUS_FEED = -5;
    /** printer doing print action */
    public static final int PRINTER_STATUS_PRINT = -6;
    /** printer force paper */
    public static final int PRINTER_STATUS_FORCE_FEED = -7;
    /** printer is power on */
    public static final int PRINTER_STATUS_POWER_ON = -8;
    
	/** Get Printer object */
	public static Printer getInstance() {
        // Throws RuntimeException, so no Printer object is ever returned and no instance method
        // below can be called.
        throw new RuntimeException();
	}

	/** get printer status, see the PRINTER_OK and PRINTER_STATUS_* constants */
	public int getStatus() {
        // Throws RuntimeException rather than returning PRINTER_OK or a negative PRINTER_STATUS_*
        // code.
        throw new RuntimeException();
	}

	/** add value1 and value2. */
	public int add(int value1, int value2) {
        throw new RuntimeException();
	}

	/** get printer working voltage value */
	public int getVoltage() {
        throw new RuntimeException();
	}

	/**
	 * get printer working temperature value.
	 */

	public int getTemperature() {
        throw new RuntimeException();
	}

	/** set max printer working temperature. */
	public void setMaxTemperature(int temp) {
        throw new RuntimeException();
	}

	/** get max printer working temperature. */
	public int getMaxTemperature() {
        throw new RuntimeException();
	}

	/** get printer pixel width. */
	public int getWidth() {
        throw new RuntimeException();
	}

	/** start a printer task. */
	synchronized public void startPrint(final PrintTask task,
			final PrinterCallback callback) {
        throw new RuntimeException();
	}

	/** cancel a printer task */
	synchronized public void cancelPrint(final PrintTask task) {
        throw new RuntimeException();
	}

	/** get default printer gray. */
	public int getDefaultGray() {
        throw new RuntimeException();
	}
}
