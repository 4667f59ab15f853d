/*
 * Wraps the beep service through a binder looked up by the deviceType that Beep sets. Remote
 * failures are printed and turned into failure values rather than thrown.
 */
package com.calsadex.sdk.device.impl;

import android.os.IBinder;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IBeepWrapper;
import com.calsadex.sdk.device.beep.Beep;

public class BeepImpl extends Beep {
    private IBeepWrapper beep;
	
    public BeepImpl(DeviceManagerImpl manager) {
        super();
        // Runs after super(), so the lookup uses whatever deviceType the Beep constructor has
        // assigned.
        IBinder binder = manager.getDeviceBinderByType(deviceType);
        beep = IBeepWrapper.Stub.asInterface(binder);
    }

    @Override
    public boolean beep(int n)
    {
        int ret = -1;

        try {
            ret = beep.beep(n);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // A remote code of 0 or more means true. A negative code, or -1 left by an exception,
        // means false.
        return ret >= 0;
    }
	
	@Override
	public int getAdapterStatus() {
        int ret = -1;
        
        try {
            ret = beep.get_adapter_status();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
	}
	
}
