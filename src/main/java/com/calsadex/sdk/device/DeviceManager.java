package com.calsadex.sdk.device;

import android.content.Context;
import android.util.Log;

import com.calsadex.sdk.device.barcode.Barcode;
import com.calsadex.sdk.device.card.ContactlessCardReader;
import com.calsadex.sdk.device.card.MagneticStripeCardReader;
import com.calsadex.sdk.device.card.SmartCardReader;
import com.calsadex.sdk.device.emv.EmvInterface;
import com.calsadex.sdk.device.impl.DeviceManagerImpl;
import com.calsadex.sdk.device.led.Led;
import com.calsadex.sdk.device.pinpad.PinPad;
import com.calsadex.sdk.device.port.SerialPort;
import com.calsadex.sdk.device.printer.Printer;
import com.calsadex.sdk.system.HwSecurityManager;
import com.calsadex.sdk.system.HwSecurityManagerV2;
import com.calsadex.sdk.system.SystemManager;
import com.calsadex.sdk.system.net.Net;
import com.calsadex.sdk.system.net.NetManager;

/**
 * 
 * clasename: DeviceManager
 *
 * function:the entrance of the SDK
 *
 */
public abstract  class DeviceManager {
    public interface DeviceManagerListener {
    	
    	int EVENT_SERVICE_CONNECTED = 0;
    	int EVENT_SERVICE_DISCONNECTED = 1;
    	int EVENT_SERVICE_VERSION_NOT_COMPATABLE = 2;
    	/**
    	 * Device events reuse 0 and 1 from the service events, so the callback, not the value,
    	 * tells them apart.
    	 */
    	int EVENT_DEVICE_ADDED = 0;
    	int EVENT_DEVICE_REMOVED = 1;
    	
    	/**
    	 * sdk state
    	 * @param event
    	 * @return
    	 */
    	public int serviceEventNotify(int event);
    	/**
    	 * device state
    	 * @param device
    	 * @param event
    	 * @return
    	 */
    	public int deviceEventNotify(Device device , int event);
    }
    
    public abstract Printer getPrinter();
    public abstract ContactlessCardReader getContactlessCardReader();
    public abstract SmartCardReader getSmartCardReader();
    public abstract MagneticStripeCardReader getMagneticCardReader();
    public abstract PinPad getPinPad();
    public abstract SystemManager getSystemManager();
    public abstract EmvInterface getEmvInterface();
    public abstract SerialPort getSerialPort();
    public abstract FileSystem getFileSystem();
    public abstract NetManager getNetworkManager();
    public abstract Led getLed();
    public abstract Net getNet();
    public abstract Barcode getBarcode();
    public abstract HwSecurityManager getHwSecurityManager();
    public abstract HwSecurityManagerV2 getHwSecurityManagerV2();
    
    /**
     * Return the device list for deviceType
     * @param deviceType  logical device type
     * 	{@link Device#TYPE_CONTACTLESSCARDREADER}
     *             {@link Device#TYPE_MAGSTRIPECARDREADER}
     *             {@link Device#TYPE_PRINTER}
     *             {@link Device#TYPE_SMARTCARDREADER}
     *             {@link Device#TYPE_SERIALPORT}
     *             {@link Device#TYPE_PINPAD}
     * @return the devices of that type
     */
    public abstract Device[] getDeviceByType(int deviceType);
    
    /**
     * get if the device is connected
     * @return true if connected
     */
    public abstract boolean isDeviceManagerConnetcted();
    

    /**
	 * Enable specific device functionality.
	 * 
	 * @param enable
	 *            an array of int values to indicate whether that specified
	 *            permission is allowed to call the API or not.
	 */
	public abstract void setPermEnable(int[] enable);
	
	public static final int CPOS_RUNTIMETYPE_FOR_RPODUCT = 0;

	public static final int CPOS_RUNTIMETYPE_FOR_DEV = 1;

	public static DeviceManager createInstance(  Context context) {
		// Only the first context is used; later calls return the existing instance and ignore
		// their argument.
		if (gCPosDeviceManager != null) {
			return gCPosDeviceManager;
		}
		// Nothing synchronizes this, so concurrent first calls can each build an instance.
		try {
			gCPosDeviceManager = new DeviceManagerImpl(context);
			return gCPosDeviceManager;
		} catch (Exception e) {
			Log.e("CPosDeviceService",
					"createInstant failed:" + e.getMessage());
			e.printStackTrace();
			// On failure the field stays null, so the next call tries again.
			return null;
		}
	}
	/**
	 * destroy the device manager instance
	 * <p>call this method when you no longer use device manager
	 */
	public static void destroy() {
		if (gCPosDeviceManager!=null) {
			// stop() runs before the reference is cleared, so getInstance never returns a manager
			// that has been stopped.
			gCPosDeviceManager.stop();
		}
        gCPosDeviceManager = null;
    }

	/**
	 * Returns null until createInstance succeeds and after destroy.
	 */
	public static DeviceManager getInstance() {
		return gCPosDeviceManager;
	}

	public abstract int start( DeviceManagerListener listene);

	public abstract int[] getSupportedDevicesType();

	/**
	 * @return the SDK version
	 */
	public String getSDKVersion() {
		return DeviceManager.CPOS_SDK_VERSION;
	}

	public abstract void stop();

	private static DeviceManager gCPosDeviceManager;
	/**
	 * This is not final, so getSDKVersion returns whatever this field holds now.
	 */
	private static String CPOS_SDK_VERSION = "3.1.8";
	protected boolean connected = false;
}
