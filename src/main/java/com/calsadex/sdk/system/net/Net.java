package com.calsadex.sdk.system.net;

import com.calsadex.sdk.device.Device;

/**
 * The terminal's own network link (device type 11): open a link layer, connect by host and port,
 * and send and receive on the handle a connection returns.
 */
public abstract class Net extends Device {

	protected Net() {
		// Set here so every subclass reports the network device type without setting it itself.
		deviceType = TYPE_NET;
	}

	/**
	 * Each call returns an int status, and connect gives the handle that the later calls take.
	 */
	public abstract int open(int linkLayer);

	public abstract int connect(String host, int port, int timeout);

	public abstract int disconnect(int handle);

	public abstract int send(byte[] sendBuf, int size, int handle);

	public abstract int receive(byte[] revBuf, int size, int handle);

	public abstract int getEvent(int handle);

	public abstract int setOption(int option, byte[] optionVal, int length);

	public abstract int getOption(int option, byte[] optionVal, int length);

	public abstract int setDefaultApn();
}
