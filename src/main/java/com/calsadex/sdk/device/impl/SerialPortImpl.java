/*
 * Forwards serial-port calls to a remote ISerialPort obtained once from DeviceManagerImpl for
 * TYPE_SERIALPORT. Each method returns the service's int, or -1 when the call throws
 * RemoteException. Most methods take an fd int. open(int) goes to serial_open, while open(String,
 * int) goes to the service's open.
 */
package com.calsadex.sdk.device.impl;

import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.ISerialPort;
import com.calsadex.sdk.device.port.SerialPort;

public class SerialPortImpl extends SerialPort {

	private ISerialPort serialPort;

	public SerialPortImpl(DeviceManagerImpl holder) {
		super();
		serialPort = ISerialPort.Stub.asInterface(holder
				.getDeviceBinderByType(TYPE_SERIALPORT));
	}

	
	public int cancel(int fd) {
		try {
			return serialPort.cancel(fd);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int close(int fd) {
		try {
			return serialPort.serial_close(fd);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int open(int port) {
		try {
			return serialPort.serial_open(port);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int receive(int fd, byte[] data, int len, int timeout) {
		// The buffer, length and timeout are passed unchanged, and the method returns
		// serial_recv's result.
		try {
			return serialPort.serial_recv(fd, data, len, timeout);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int send(int fd, byte[] data, int len) {
		try {
			return serialPort.serial_send(fd, data, len);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int setOptions(int fd, int baudRate, int byteSize, int parity,
			int stopbit) {
		try {
			// Baud rate, byte size, parity and stop bits are all applied to the given fd in one
			// remote call.
			return serialPort.set_options(fd, baudRate, byteSize, parity, stopbit);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int open(String name, int flag) {
		try {
			return serialPort.open(name, flag);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

}
