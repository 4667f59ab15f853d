/*
 * Forwards LED control calls to a remote LED service, obtained as a binder from the device
 * manager, and returns the service's integer result.
 */
package com.calsadex.sdk.device.impl;

import android.os.IBinder;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.ILedWrapper;
import com.calsadex.sdk.device.led.Led;

public class LedImpl extends Led{
	
	private ILedWrapper led;

	public LedImpl(DeviceManagerImpl mHolder){
		IBinder binder = mHolder.getDeviceBinderByType(TYPE_LED);
		led = ILedWrapper.Stub.asInterface(binder);
	}
	
	@Override
	public int cancelLedBlink(int which) {
		// Starts at -1, so a RemoteException, which is only printed, leaves -1 as the return
		// value; the other three methods follow the same pattern.
		int result = -1;
		try {
			result = led.cancelLedBlink(which);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int getLedStatus() {
		int result = -1;
		try {
			result = led.getLedStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int setLedSwitch(int which, int onOff) {
		int result =-1;
		try {
			// The remote method has a different name but takes the same two arguments in the same
			// order.
			result = led.set_led_switch(which, onOff);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int setSetLedBlink(int which, int onTime, int offTime, int cycleCount, int skipTime) {
		int result =-1;
		try {
			result = led.setSetLedBlink(which, onTime, offTime, cycleCount, skipTime);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

}
