package com.calsadex.sdk.system.net;

import android.os.IBinder;
import android.telephony.TelephonyManager;

/**
 * Network settings of the terminal, reached through the system service's network binder.
 */
public class NetManager {
	/**
	 * Both are kept as given and not checked, so the getters return exactly what the constructor
	 * received.
	 */
	private final IBinder mBinder;
	private final TelephonyManager mTelephonyManager;

	public NetManager(IBinder binder, TelephonyManager telephonyManager) {
		mBinder = binder;
		mTelephonyManager = telephonyManager;
	}

	public IBinder getBinder() {
		return mBinder;
	}

	public TelephonyManager getTelephonyManager() {
		return mTelephonyManager;
	}
}
