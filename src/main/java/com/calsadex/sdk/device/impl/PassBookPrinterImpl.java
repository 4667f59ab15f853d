/*
 * Wraps a remote passbook printer service, obtained as a binder from the device manager, in the
 * PassBookPrinter API. Each method makes one remote call and returns its integer result. Any
 * exception gives -1, including the one raised when no binder was available and the interface is
 * null.
 */
package com.calsadex.sdk.device.impl;

import com.calsadex.sdk.device.aidl.IPassBookPrinter;
import com.calsadex.sdk.device.printer.PassBookPrinter;

public class PassBookPrinterImpl extends PassBookPrinter {
	
	private String TAG = "CPos" + PassBookPrinterImpl.class.getSimpleName();
	private DeviceManagerImpl mHolder;
	private IPassBookPrinter mPassBookPrinter = null;
	
	public PassBookPrinterImpl(DeviceManagerImpl holder) {
		mHolder = holder;
		// asInterface gives null for a missing binder, and each method then meets that as a caught
		// exception.
		mPassBookPrinter = IPassBookPrinter.Stub.asInterface(mHolder.getDeviceBinderByType(TYPE_PASSBOOKPRINTER));
	}
	
	@Override
	public int close() {
		try {
			return mPassBookPrinter.printer_close();
		} catch (Exception e) {}
		return -1;
	}

	@Override
	public int getPosition(int workingStation) {
		try {
			return mPassBookPrinter.printer_get_position(workingStation);
		} catch (Exception e) {}
		return -1;
	}

	@Override
	public int getStatus() {
		try {
			return mPassBookPrinter.printer_status();
		} catch (Exception e) {}
		return -1;
	}

	@Override
	public int open() {
		try {
			return mPassBookPrinter.printer_open();
		} catch (Exception e) {}
		return -1;
	}

	/**
	 * top, left and the data bytes are passed to the service unchanged in a single call.
	 */
	@Override
	public int printInPosition(int top, int left, byte[] data) {
		try {
			return mPassBookPrinter.printer_print_in_position(top, left, data);
		} catch (Exception e) {}
		return -1;
	}

	@Override
	public int rejectPaper() {
		try {
			return mPassBookPrinter.printer_rejectPaper();
		} catch (Exception e) {}
		return -1;
	}

	@Override
	public int reset() {
		try {
			return mPassBookPrinter.printer_reset();
		} catch (Exception e) {}
		return -1;
	}

}
