/*
 * Exposes the SDK's WiFi probe service through plain Java listeners. Each method wraps the
 * caller's listener in a new binder stub, which forwards every call unchanged, and passes that
 * stub to the matching method of the WiFi probe handler. A RemoteException is only printed, so
 * callers get no return value or exception when the service call fails.
 */
package com.melmerio.trans.api;

import android.os.RemoteException;

import com.melmerio.appsdk.api.interfaces.ISwitchCallback;
import com.melmerio.appsdk.api.interfaces.ITaskCallback;
import com.melmerio.appsdk.client.SdkApi;

public class WIFIProbeApi {

	/**
	 * Receives switch results from the start, close, open and close-info calls as a code and a
	 * description.
	 */
	public interface ISwitchCallback_Api {
		public void swich(int what, String desc);
	}

	/**
	 * Receives the probe reports registered through WifiProbeRegister_Api.
	 */
	public interface ITaskCallback_Api {
		public void getWifiProbeCallback(String probe, String login, long timestamp);
	}

	public static void WifiProbeStartInfo_Api(final ISwitchCallback_Api callback) {
		try {
			// The binder invokes the stub when the service calls back, so the callback runs on a
			// binder thread rather than the caller's thread; a null callback fails only at that
			// point.
			SdkApi.getInstance().getWifiProbeHandler().WifiProbeStartInfo_Api(new ISwitchCallback.Stub() {
				@Override
				public void swich(int what, String desc) throws RemoteException {
					callback.swich(what, desc);
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void WifiProbeCloseInfo_Api(final ISwitchCallback_Api callback) {
		try {
			SdkApi.getInstance().getWifiProbeHandler().WifiProbeCloseInfo_Api(new ISwitchCallback.Stub() {
				@Override
				public void swich(int what, String desc) throws RemoteException {
					callback.swich(what, desc);
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void WifiProbeOpen_Api(final ISwitchCallback_Api callback) {
		try {
			SdkApi.getInstance().getWifiProbeHandler().WifiProbeOpen_Api(new ISwitchCallback.Stub() {
				@Override
				public void swich(int what, String desc) throws RemoteException {
					callback.swich(what, desc);
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void WifiProbeClose_Api(final ISwitchCallback_Api callback) {
		try {
			SdkApi.getInstance().getWifiProbeHandler().WifiProbeClose_Api(new ISwitchCallback.Stub() {
				@Override
				public void swich(int what, String desc) {
					callback.swich(what, desc);
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void WifiProbeRegister_Api(final ITaskCallback_Api callback) {
		try {
			SdkApi.getInstance().getWifiProbeHandler().WifiProbeRegister_Api(new ITaskCallback.Stub() {
				@Override
				public void getWifiProbeCallback(String apMAC, String essSID, long intensitySignal) {
					callback.getWifiProbeCallback(apMAC, essSID, intensitySignal);
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void WifiProbeUnregister_Api(final ITaskCallback_Api callback) {
		try {
			SdkApi.getInstance().getWifiProbeHandler().WifiProbeUnregister_Api(new ITaskCallback.Stub() {
				@Override
				public void getWifiProbeCallback(String apMAC, String essSID, long intensitySignal) throws RemoteException {
					callback.getWifiProbeCallback(apMAC, essSID, intensitySignal);
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
