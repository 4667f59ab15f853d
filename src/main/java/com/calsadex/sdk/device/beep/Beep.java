/*
 * Abstract beeper tagged as device type 22; subclasses sound it for a given duration and report
 * the adapter status.
 */
package com.calsadex.sdk.device.beep;

import com.calsadex.sdk.device.Device;

public abstract class Beep extends Device{

	public Beep(){
		deviceType=22;
	}
	
	public abstract boolean beep(int ms);
	
	public abstract int getAdapterStatus();
}
