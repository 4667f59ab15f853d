/*
 * Abstract barcode scanner tagged as device type 18; subclasses supply open, close, a scan with a
 * timeout, and cancel.
 */
package com.calsadex.sdk.device.barcode;

import com.calsadex.sdk.device.Device;


public abstract class Barcode extends Device {

	public Barcode() {
		deviceType = 18;
	}

	public abstract int open();

	public abstract int close();

	public abstract byte[] scan(int timeout);


	public abstract int cancle();

}
