package com.pos.device.uart;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class implements a serial port, you can use the Android java method to
 * write/read data. For example: {@code
 * SerialPort serialPort;
 * serialPort = SerialPort.getInstance(ttyDevice);
 * InputStream inputStream = serialPort.getInputStream();
 * OutputStream outputStream = serialPort.getOutputStream();}
 * 
 */

public class SerialPort {
	/** Device types */
	public static final int TTY_ACM0 = 8;
	/**
	 * Device type codes passed as serialNumber to getInstance(String, int): TTY_GS0 is 6, TTY_USB0
	 * is 7 and TTY_ACM0 is 8.
	 */
	public static final int TTY_USB0 = 7;
	public static final int TTY_GS0 = 6;

	/** default configuration, baudrate=115200 data=8 parity=n stop=1 */
	public static final String DEFAULT_CFG = "115200,8,n,1";

	/**
	 * get instance of SerialPort.
	 * 
	 * @param ttyDevice
	 *            is file name.
	 * @return instance of SerialPort.
	 */
	public static SerialPort getInstance(final String ttyDevice) {
		// Throws RuntimeException for any path, null included, so no port is opened.
		throw new RuntimeException();
	}

	/**
	 * get instance of SerialPort.
	 * 
	 * @param ttyDevice
	 *            is file name.
	 * @param serialNumber used for ACM
	 * @return instance of SerialPort.
	 * @see #TTY_ACM0
	 * @see #TTY_USB0
	 * @see #TTY_GS0
	 */
	public static SerialPort getInstance(final String ttyDevice,
			final int serialNumber) {
		// Throws RuntimeException; neither argument is checked.
		throw new RuntimeException();
	}

	/**
	 * get InputStream for read from serial port.
	 * 
	 * @see InputStream
	 */
	public InputStream getInputStream() {
		// Throws RuntimeException; no stream is returned.
		throw new RuntimeException();
	}

	/**
	 * get OutputStream for write to serial port.
	 * 
	 * @see OutputStream
	 */
	public OutputStream getOutputStream() {
		throw new RuntimeException();
	}

	/**
	 * release the serial port.
	 */
	public void release() {
		// Throws RuntimeException, so calling it twice behaves the same as calling it once.
		throw new RuntimeException();
	}

	/**
	 * Private, so getInstance is the only way in. It throws RuntimeException.
	 */
	private SerialPort(final String path) {
		throw new RuntimeException();
	}

	/** change serial port configure string, the default string is 
	 * "115200,8,n,1", see SerialPort.DEFAULT_CFG.
	 * Parameter setType: baudRate,data,parity,stop example:  115200,8,n,1
	 * @return true if set config return true, else return false.
	 */
	public static boolean changeConfig(final String setType) {
		throw new RuntimeException();
	}
}
