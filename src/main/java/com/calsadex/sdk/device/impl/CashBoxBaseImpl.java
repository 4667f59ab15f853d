/*
 * Forwards open and getStatus to the cash box binder service for device type 19. Each call returns
 * the remote result, or -1 after printing a RemoteException.
 */
package com.calsadex.sdk.device.impl;

import android.os.IBinder;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.ICashBoxBaseWrapper;
import com.calsadex.sdk.device.cash.CashBoxBase;

public class CashBoxBaseImpl extends CashBoxBase {
    private ICashBoxBaseWrapper cashbox;

    public CashBoxBaseImpl(DeviceManagerImpl func) {
        // deviceType is already 19 at this point, because the CashBoxBase constructor runs first
        // through the implicit super().
        IBinder binder = func.getDeviceBinderByType(deviceType);
        cashbox = ICashBoxBaseWrapper.Stub.asInterface(binder);
    }

    @Override
    public int getStatus() {
        int ret = -1;

        try {
            ret = cashbox.getStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public int open() {
        int ret = -1;

        try {
            ret = cashbox.open();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

}
