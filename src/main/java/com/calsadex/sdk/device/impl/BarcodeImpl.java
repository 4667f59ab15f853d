/*
 * Adapts the Barcode contract to the binder service registered under device type 18 in
 * DeviceManagerImpl. Each method forwards to the matching IBarcode call. When a RemoteException
 * occurs, it is printed and the method falls back to -1, or to null in the case of scan.
 */
package com.calsadex.sdk.device.impl;

import android.os.IBinder;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IBarcode;
import com.calsadex.sdk.device.barcode.Barcode;

public class BarcodeImpl extends Barcode {
    private IBarcode barcode;
    private int mType = 18;

    public BarcodeImpl(DeviceManagerImpl func) {
        IBinder binder = func.getDeviceBinderByType(mType);
        barcode = IBarcode.Stub.asInterface(binder);
    }

    @Override
    public int cancle() {
        // Remains -1 when the remote call throws, so callers see failure and get no exception.
        int ret = -1;

        try {
            ret = barcode.barcode_cancle();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public int close() {
        int ret = -1;

        try {
            ret = barcode.barcode_close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public int getStatus() {
        int ret = -1;

        try {
            ret = barcode.barcode_get_status();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public int open() {
        int ret = -1;

        try {
            ret = barcode.barcode_open();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public byte[] scan(int timeout) {
        // The service writes into this fixed 256-byte buffer. The returned len must not exceed
        // 256, or arraycopy throws IndexOutOfBoundsException.
        byte[] data = new byte[256];
        try {
            int len = barcode.barcode_scan(data, timeout);

            // A length of 0 yields an empty array, not null. Only a negative length or a
            // RemoteException gives null.
            if (len >= 0) {
                byte[] barcode = new byte[len];
                System.arraycopy(data, 0, barcode, 0, len);
                return barcode;
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

}
