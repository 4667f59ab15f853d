/*
 * Forwards network link and socket-style operations to a remote network service, obtained from the
 * device manager as binder type 11; connections are passed as an integer handle. Each method
 * starts its result at -1, logs the service's answer, and keeps -1 if the call throws.
 */
package com.calsadex.sdk.device.impl;

import android.os.IBinder;
import android.util.Log;

import com.calsadex.sdk.device.aidl.INetWrapper;
import com.calsadex.sdk.system.net.Net;

public class NetImpl extends Net {

	private String TAG = "CPos" + NetImpl.class.getSimpleName();
	private DeviceManagerImpl mHolder;
	private INetWrapper net;

	public NetImpl(DeviceManagerImpl holder) {
		mHolder = holder;
		IBinder binder = mHolder.getDeviceBinderByType(11);
		net = INetWrapper.Stub.asInterface(binder);
	}

	@Override
	public int close() {
		Log.e(TAG, "netClose");
		int result = -1;
		try {
			result = net.api_NetClose();
			Log.e(TAG, "netClose result:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int connect(String host, int port, int timeout) {
		int result = -1;
		try {
			// The host is sent as bytes in the platform default charset, which is UTF-8 on
			// Android.
			result = net.api_NetConnect(host.getBytes(), port, timeout);
			Log.e(TAG, "netConnect result:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int disconnect(int handle) {
		int result = -1;
		try {
			result = net.api_NetDisConnect(handle);
			Log.e(TAG, "netRecv result:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int getEvent(int handle) {
		int result = -1;
		try {
			result = net.api_NetEvent(handle);
			// Only results other than -1 are logged.
			if (result != -1) {
				Log.e(TAG, "netEvent result:" + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int getOption(int option, byte[] optionVal, int length) {
		Log.e(TAG, "netGetOpt");
		int result = -1;
		try {
			// The service fills a local 256-byte buffer, and its return value sets how many bytes
			// are copied into optionVal. If that copy throws, for example on a negative result,
			// the catch still returns the service's result.
			byte[] buf = new byte[256];
			result = net.api_NetGetOpt(option, buf, 256);
			Log.e(TAG, "netGetOpt result:" + result);
			System.arraycopy(buf, 0, optionVal, 0, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int open(int LinkLayer) {
		int result = -1;
		try {
			result = net.api_NetOpen(LinkLayer);
			Log.e(TAG, "netOpen result:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int receive(byte[] revBuf, int size, int handle) {
		int result = -1;
		try {
			result = net.api_NetRecv(revBuf, size, handle);
			Log.e(TAG, "netRecv result:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int send(byte[] sendBuf, int size, int handle) {
		int result = -1;
		try {
			result = net.api_NetSend(sendBuf, size, handle);
			Log.e(TAG, "netSend result:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int setDefaultApn() {
		int result = -1;
		try {
			// Passes the fixed string "wap" to the service; as in getEvent, a -1 result is not
			// logged.
			result = net.api_ApnDefault("wap");
			if (result != -1) {
				Log.e(TAG, "setDefaultApn result:" + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int setOption(int option, byte[] optionVal, int length) {
		int result = -1;
		try {
			// optionVal and length go to the service unchanged.
			result = net.api_NetSetOpt(option, optionVal, length);
			Log.e(TAG, "netSetOpt");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
