/*
 * Forwards customer-display calls to a remote IDisplayWrapper obtained from DeviceManagerImpl for
 * TYPE_DISPLAY. Each method returns the service's int, or -1 when a RemoteException is thrown. The
 * text overload of display goes to showText and the byte-array overloads go to showImage.
 */
package com.calsadex.sdk.device.impl;

import android.os.RemoteException;
import android.util.Log;

import com.calsadex.sdk.device.aidl.IDisplayWrapper;
import com.calsadex.sdk.device.secondarydisplay.SecondaryDisplay;

public class SecondaryDisplayImpl extends SecondaryDisplay {

	private IDisplayWrapper display;

	public SecondaryDisplayImpl(DeviceManagerImpl holder) {
		super();
		// The binder is looked up twice: once for this log line and once for the interface below.
		Log.e("SecondaryDisplayImpl",
				"holder.getDeviceBinderByType(mType)-->"
						+ holder.getDeviceBinderByType(TYPE_DISPLAY));
		display = IDisplayWrapper.Stub.asInterface(holder
				.getDeviceBinderByType(TYPE_DISPLAY));
	}

	
	public int beep() {
		try {
			return display.beep();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int close() {
		try {
			return display.close();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int display(String text, int font, int align, boolean isScroll,
			int time) {
		try {
			// copy with one extra zero byte as terminator
			byte[] texts = text.getBytes();
			// getBytes uses the platform default charset; for example, "AB" becomes the 3-byte
			// array A, B, 0.
			byte[] txt = new byte[texts.length +1];
			System.arraycopy(texts, 0, txt, 0, texts.length);
			return display.showText(txt, font, align, isScroll, time);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int open(String name, int baudRate) {
		try {
			// The port name is sent as default-charset bytes.
			return display.open(name.getBytes(), baudRate);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int resetDisplay() {
		try {
			return display.reset();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int setBackgroundColor(int color) {
		try {
			return display.setBackgroundColor(color);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int display(byte[] bitmap, int timeInSeconds, int mode) {
		try {
			return display.showImage(bitmap, timeInSeconds, mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int display(byte[] bitmap) {
		// Passes 0 for both the time and the mode.
		return display(bitmap, 0, 0);
	}

}
