/*
 * Abstract base for a display opened on a named port at a baud rate, then written with raw bytes
 * or positioned text, recoloured, beeped or reset.
 */
package com.calsadex.sdk.device.secondarydisplay;

import com.calsadex.sdk.device.Device;

abstract public class SecondaryDisplay extends Device {
	public SecondaryDisplay() {
		super();
		deviceType = 20;
	}
	
	public abstract int display(byte[] data);
	
	public abstract int display(byte[] data, int offset, int length);
	
	public abstract int display(String text, int row, int column, boolean flashing, int bgColor);
	
	public abstract int open(String portName, int baudRate);
	
	public abstract int setBackgroundColor(int bgColor);

	public abstract int beep();
	
	public abstract int resetDisplay();
}
