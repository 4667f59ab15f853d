/*
 * Forwards customer display calls to a remote service found through the inherited deviceType. Each
 * method passes its call through and returns -1 when a RemoteException is raised.
 */
package com.calsadex.sdk.device.impl;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.ICustomerDisplay;
import com.calsadex.sdk.device.secondarydisplay.CustomerDisplay;

public class CustomerDisplayImpl extends CustomerDisplay {

	private ICustomerDisplay mICustomerDisplay;

	public CustomerDisplayImpl(DeviceManagerImpl holder) {
		mICustomerDisplay = ICustomerDisplay.Stub.asInterface(holder
				.getDeviceBinderByType(deviceType));
	}

	@Override
	public int close() {
		try {
			return mICustomerDisplay.close();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int displayBitmap(Bitmap bitmap) {
		try {
			// The Bitmap goes to the remote display call as given, with no scaling done here.
			return mICustomerDisplay.display(bitmap);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int displayClear() {
		try {
			return mICustomerDisplay.clear();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int getDisplaySize(int[] param) {
		try {
			return mICustomerDisplay.getSize(param);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int open() {
		try {
			return mICustomerDisplay.open();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

}
