package com.calsadex.sdk.device.port;

import com.calsadex.sdk.device.Device;

/**
 * Serial port device; an fd returned by open(String, int) is passed to setOptions, receive, send
 * and cancel.
 */
public abstract class SerialPort extends Device {

	/**
	 * Sets the device type id to 10, the value that marks this device as a serial port.
	 */
	public SerialPort() {
		// device type id of the serial port device
		this.deviceType = 10;
	}

	/**
	 * set options for an opened serial port
	 * @param fd the fd of opened serial port
	 * @param baudrate
	 * @param dataBits
	 * @param parity
	 * @param stopBits
	 */
	public abstract int setOptions(int fd, int baudrate, int dataBits, 
			int parity, int stopBits);

	/**
	 * Open serial port
	 * 
	 * @param serialPort serial port file name
	 * @param baudRate
	 * @return the fd of opened serial port
	 */
	public abstract int open(String serialPort, int baudRate);

	/**
	 * call this method to open serial port
	 * 
	 * @param serialPort
	 *            serial port number
	 */
	public abstract int open(int serialPort);

	/**
	 * call this method to close an opened serial port
	 * 
	 * @param type
	 */
	public abstract int close(int type);

	/**
	 * To read data from receiving buffer, the data will be consumed so you can
	 * not get it again.
	 * 
	 * @param fd
	 * @param rcvBuff
	 * @param offset
	 * @param rsvLen
	 */
	public abstract int receive(int fd, byte[] rcvBuff, int offset, int rsvLen);

	/**
	 * @param fd
	 * @param sndBuff
	 * @param sndLen
	 */
	public abstract int send(int fd, byte[] sndBuff, int sndLen);

	/**
	 * Called to cancel receiving data
	 * 
	 * @param fd
	 *            the fd of opened serial port
	 */
	public abstract int cancel(int fd);

}
