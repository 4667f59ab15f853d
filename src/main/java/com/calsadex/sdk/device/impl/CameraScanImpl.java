/*
 * Scans codes with the camera through the binder registered as device type 24. scan passes the
 * Bundle most recently stored by setConfig, which is null if setConfig was never called. The
 * service calls back on a binder thread, so each result is posted to a main-looper Handler and
 * CameraListener.onNotify runs on the main thread.
 */
package com.calsadex.sdk.device.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IBarcode;
import com.calsadex.sdk.device.aidl.IBarcodeListener;
import com.calsadex.sdk.device.barcode.CameraScan;

public class CameraScanImpl extends CameraScan{
	private IBarcode barcode;
	private Handler handler;
	private int mType = 24;
	private Bundle mBundle;

    public CameraScanImpl(DeviceManagerImpl func) {
		// Bound to the main looper, so callbacks reach the listener on the UI thread whichever
		// thread builds this object.
		handler = new Handler(Looper.getMainLooper());
		IBinder binder = func.getDeviceBinderByType(mType);
		
		barcode = IBarcode.Stub.asInterface(binder);
	}
	
	
	@Override
	public void scan(final int timeout, final CameraListener listener) {
		try {
			barcode.barcode_scan_by_type(mBundle, timeout, new IBarcodeListener.Stub() {
				
				@Override
				public void OnNotity(final int retCode, final byte[] dat) throws RemoteException {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
						    // An empty array becomes null, and both null and non-empty data pass
						    // through unchanged. For example, 0 bytes become null, while 12 bytes
						    // stay 12 bytes.
						    listener.onNotify(retCode, (dat != null && dat.length == 0) ? null : dat);
						}
					});
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancle() {
		try {
			barcode.barcode_cancle_by_type();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setConfig(Bundle bundle) {
		// Only stored here. The bundle takes effect on the next scan call.
		mBundle = bundle;	
	}

}
