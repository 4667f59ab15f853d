package com.calsadex.sdk.device.printer;

import com.calsadex.sdk.device.Device;

/**
 * Passbook printer device; open() must run before the print and position calls.
 */
public abstract class PassBookPrinter extends Device {

	/**
	 * Sets the device type id to 13, the value that marks this device as a passbook printer.
	 */
	public PassBookPrinter() {
		// device type id of the passbook printer device
		this.deviceType = 13;
	}

	/**
	    * reset printer,except parameter setting
	    */
	public abstract int reset();

	/**
	    * reject passbook from slot.
	    */
	public abstract int rejectPaper();

	/**
	    * query passbook position.
	    * @param type
	    */
	public abstract int getPosition(int type);

	/**
	    * print data by position.
	    * @param	rowCount
	    * 	The value of rowCount refers to the number of rows.<br>
	    * @param	printPostion
	    * @param	passbookData
	    *
	    */
	public abstract int printInPosition(int rowCount, int printPostion, byte[] passbookData);
	
	/**
	 * Open 打开存折机
	 */
	public abstract  int open();
	
}
