/*
 * Connects an app to a device service and hands out cached wrappers for the terminal's hardware
 * devices, each keyed by an integer device type. start() first asks Android's ServiceManager for a
 * native binder named "ztsdk"; if there is none, it binds to the service of a separate server
 * package, whose connection callback then checks the versions, registers this client and notifies
 * the listener. getDeviceByType() gates every device request on the server's presence, the
 * supported-type list, the app's permissions and a live service, then lazily builds one wrapper
 * per type. The service proxy, cached wrappers and listener are shared state guarded by the
 * instance lock, and the wrappers are dropped whenever the service goes away.
 */
package com.calsadex.sdk.device.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Device;
import com.calsadex.sdk.device.DeviceManager;
import com.calsadex.sdk.device.FileSystem;
import com.calsadex.sdk.device.aidl.IDeviceManagerService;
import com.calsadex.sdk.device.aidl.IDeviceManagerServiceListener;
import com.calsadex.sdk.device.barcode.Barcode;
import com.calsadex.sdk.device.card.ContactlessCardReader;
import com.calsadex.sdk.device.card.MagneticStripeCardReader;
import com.calsadex.sdk.device.card.SmartCardReader;
import com.calsadex.sdk.device.emv.EmvInterface;
import com.calsadex.sdk.device.led.Led;
import com.calsadex.sdk.device.pinpad.PinPad;
import com.calsadex.sdk.device.port.SerialPort;
import com.calsadex.sdk.device.printer.Printer;
import com.calsadex.sdk.system.HwSecurityManager;
import com.calsadex.sdk.system.HwSecurityManagerV2;
import com.calsadex.sdk.system.SystemManager;
import com.calsadex.sdk.system.net.Net;
import com.calsadex.sdk.system.net.NetManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Device manager implementation. It extends the abstract class
 * {@link DeviceManager} and hands out the devices provided by the remote
 * device service.
 * 
 */
public class DeviceManagerImpl extends DeviceManager {
	private static final String TAG = "SZZT" + DeviceManagerImpl.class.getSimpleName();
	/**
	 * Volatile because it is also written outside the instance lock, by the binder death callback,
	 * and read without it in getDeviceBinderByType() and getEmvKernelInterface().
	 */
	private volatile IDeviceManagerService mService = null;
	private Context mContext;
	/**
	 * Gate for getDeviceByType(); set by checkServerPkgExist() or by start() when the native
	 * service is found.
	 */
	private boolean isServiceAppExist;
	private PrinterImpl mPrinterImpl;
	private MagStripeCardReaderImpl mStripeCardReaderImpl;
	private MagStripeCardReaderImpl mStripeCardReaderImpl2;
	private SmartCardReaderImpl mSmartCardReaderImpl;
	private ContactlessCardReaderImpl mContactlessCardReaderImpl;
	private SerialPortImpl mSerialPortImpl;
	/**
	 * Callback stub passed to the service in registerMySelfLocked(); stop() sets it to null and
	 * registration recreates it.
	 */
	private MyCPosClient mCPosClient;
	private PinPadImpl mPinPadImpl, mPinPadImpl2;
	private EmvInterface mCPosEmvInterface = null;
	private LedImpl mLedImpl;
	/**
	 * Receives serviceEventNotify codes: 0 when connected and compatible, 2 when connected but the
	 * server version is newer, 1 on a remote failure or loss of the service.
	 */
	private DeviceManager.DeviceManagerListener mListener = null;
	private NetImpl mNetImpl;
	private FileSystemImpl mFileSystemImpl;
	private IDCardReaderImpl mIdCardReaderImpl;
	private FingerPrintImpl mFingerPrintImpl;
	private BarcodeImpl mBarcodeImpl;
	private CameraScanImpl mCameraScanImpl;
	private CashBoxBaseImpl mCashBoxBaseImpl;
	private PassBookPrinterImpl mPassBookPrinterImpl;

	private ServiceConnection mConnection = null;
	/**
	 * Static, so every instance shares one SystemManager, built from the context of whichever
	 * instance first calls getSystemManager().
	 */
	private static SystemManager mSystemManager = null;
	private CashBoxImpl mCashBoxImpl;
	private SecondaryDisplayImpl mSecondaryDisplayImpl;
	private BeepImpl mBeepImpl;
	private CustomerDisplayImpl customerDisplayImpl;

	/**
	 * Callbacks for the fallback path where start() binds to the server package's service.
	 */
	private class MyServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Takes the same lock as start(), stop() and getDeviceByType(), so a device request
			// never sees a half-initialised connection.
			synchronized (DeviceManagerImpl.this) {
				mService = IDeviceManagerService.Stub.asInterface(service);
				connected = true;

				try {
					String v1 = mService.getServerVersion();
					String v2 = getSDKVersion();
					// For example, server "1.2.0" with SDK "1.3.0" gives true, while server "1.4"
					// with SDK "1.3" gives false; the result only selects code 0 or 2 and never
					// blocks the connection.
					boolean flag = isSDKCompatable(v1, v2);
					SzztDebug.w(TAG, "service version:" + v1 + " sdk version:" + v2 + " compatable?" + flag);
					// Registration happens here for every bind, whether or not a listener was
					// given to start().
					registerMySelfLocked();
					if (mListener != null)
						mListener.serviceEventNotify(flag ? 0 : 2);
				} catch (RemoteException e) {
					// A failed remote call leaves no usable proxy, so the proxy and all cached
					// wrappers are discarded before reporting code 1.
					clearDeviceHandle();
					SzztDebug.e(TAG, "onServiceConnected " + e.getMessage());
					e.printStackTrace();
					if (mListener != null)
						mListener.serviceEventNotify(1);
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			synchronized (DeviceManagerImpl.this) {
				mService = null;
				// Cached wrappers belong to the lost connection; clearing them makes the next
				// getDeviceByType() build fresh ones.
				clearDeviceHandle();
				if (mListener != null)
					mListener.serviceEventNotify(1);

				connected = false;
				mCPosEmvInterface = null;
			}
		}
	}

	/**
	 * Listener object the service holds for this client; its callback currently does nothing on
	 * the client side.
	 */
	private class MyCPosClient extends IDeviceManagerServiceListener.Stub {
		public MyCPosClient() {
		}

		@Override
		public void notifyFromServer() throws RemoteException {

		}

	}

	/**
	 * Constructor used by DeviceManager.
	 * 
	 * @param context
	 *            Context used to reach the device service.
	 */
	public DeviceManagerImpl(Context context) {
		mContext = context;
		mCPosClient = new MyCPosClient();
	}

	/**
	 * Resets the proxy, the EMV interface and every cached device wrapper to null so
	 * createDeviceByType() rebuilds them after a reconnect.
	 */
	private void clearDeviceHandle() {
		mService = null;
		mCPosEmvInterface = null;
		mPrinterImpl = null;
		mStripeCardReaderImpl = null;
		mSmartCardReaderImpl = null;
		mContactlessCardReaderImpl = null;
		mPinPadImpl = null;
		mPinPadImpl2 = null;
		mLedImpl = null;
		mSerialPortImpl = null;
		mNetImpl = null;
		mFileSystemImpl = null;
		mPassBookPrinterImpl = null;
		mStripeCardReaderImpl2 = null;
		mCashBoxImpl = null;
		mIdCardReaderImpl = null;
		mFingerPrintImpl = null;
		mBarcodeImpl = null;
		mCameraScanImpl = null;
		mCashBoxBaseImpl = null;
		mSecondaryDisplayImpl = null;
		mBeepImpl = null;
		customerDisplayImpl = null;
	}

	/**
	 * Returns true whenever bindService() does not throw; the actual connection arrives later
	 * through onServiceConnected().
	 */
	private boolean bindServiceLocked() {
		try {
			if (mConnection == null)
				mConnection = new MyServiceConnection();

			ComponentName cn = new ComponentName("com.calsadex.sdk.device.server",
					"com.calsadex.sdk.device.server.DeviceManagerService");
			Intent intent = new Intent();
			intent.setComponent(cn);
			// BIND_AUTO_CREATE lets the system start the server's service if it is not yet
			// running.
			mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			return true;
		} catch (Exception e) {
			SzztDebug.e(TAG, "bindServiceLocked " + e.getMessage());
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Device types listed by setPermEnable(); a type in this list skips the PackageManager check.
	 */
	private List<Integer> mPerm;

	/**
	 * Maps each device type to its Android permission and checks it for this app's own package;
	 * any type without a case, such as 21, yields false.
	 */
	private boolean checkPermissions(int deviceType) {
		PackageManager pm;
		boolean permit = false;
		String curPKG = mContext.getPackageName();

		try {
			// Covers types granted by setPermEnable(), including types with no case below.
			if (null != mPerm && mPerm.contains(deviceType)) {
				return true;
			}

			pm = mContext.getPackageManager();
			switch (deviceType) {
			case 1:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_MSR", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 2:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_PRINTER", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 3:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_SMARTCARD", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 0:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_CONTACTLESS_CARD", curPKG)) {
					break;
				}
				permit = true;
				break;
			// The five checks are joined with &&, so the pin pad is allowed when any single one of
			// the five permissions is granted.
			case 5:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_PIN_GET_PIN_BLOCK", curPKG)
						&& PackageManager.PERMISSION_GRANTED != pm.checkPermission(
								"android.permission.CLOUDPOS_PIN_MAC",
								curPKG)
						&& PackageManager.PERMISSION_GRANTED != pm.checkPermission(
								"android.permission.CLOUDPOS_PIN_ENCRYPT_DATA",
								curPKG)
						&& PackageManager.PERMISSION_GRANTED != pm.checkPermission(
								"android.permission.CLOUDPOS_PIN_UPDATE_USER_KEY", curPKG)
						&& PackageManager.PERMISSION_GRANTED != pm.checkPermission(
								"android.permission.CLOUDPOS_PIN_UPDATE_MASTER_KEY", curPKG)) {
					break;
				}
				permit = true;
				break;
			// Type 23, the second pin pad, uses exactly the same rule as type 5.
			case 23:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_PIN_GET_PIN_BLOCK", curPKG)
						&& PackageManager.PERMISSION_GRANTED != pm.checkPermission(
								"android.permission.CLOUDPOS_PIN_MAC",
								curPKG)
						&& PackageManager.PERMISSION_GRANTED != pm.checkPermission(
								"android.permission.CLOUDPOS_PIN_ENCRYPT_DATA",
								curPKG)
						&& PackageManager.PERMISSION_GRANTED != pm.checkPermission(
								"android.permission.CLOUDPOS_PIN_UPDATE_USER_KEY", curPKG)
						&& PackageManager.PERMISSION_GRANTED != pm.checkPermission(
								"android.permission.CLOUDPOS_PIN_UPDATE_MASTER_KEY", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 9:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_LED", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 10:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_SERIAL", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 11:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_NET", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 12:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_FILESYSTEM", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 13:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_PASSBOOKPRINTER", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 14:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_EXTERNALCARD", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 16:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_CASH", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 19:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_CASH_BASE", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 8:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_IDCARD", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 17:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_FINGERPRINT", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 18:
			// Types 18 and 24 share the barcode permission.
			case 24:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_BARCODE", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 20:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_DISPLAY", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 22:
				if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
						"android.permission.CLOUDPOS_BEEP", curPKG)) {
					break;
				}
				permit = true;
				break;
			case 25:
				// no permission required
				permit = true;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// DEVICE_NAME is indexed by the type here, so the message assumes the type is a valid
			// index.
			SzztDebug.e(TAG,
					"checkPermissions failed: " + curPKG + ":" + Device.DEVICE_NAME[deviceType] + " " + e.getMessage());
			return false;
		}

		return permit;
	}

	/**
	 * Looks up the server package by name; a NameNotFoundException is the only outcome that sets
	 * the flag to false.
	 */
	private boolean checkServerPkgExist() {
		isServiceAppExist = true;
		try {
			mContext.getPackageManager().getPackageInfo("com.calsadex.sdk.device.server", PackageManager.GET_SERVICES);
		} catch (PackageManager.NameNotFoundException e) {
			SzztDebug.e(TAG, "checkServerPkgExist-->" + e.getMessage());
			isServiceAppExist = false;
		}

		return isServiceAppExist;
	}

	/**
	 * Creates the specific device based on its type.
	 * 
	 * @param type
	 *            The specific type of the desired device.
	 * 
	 * @return The device object
	 * 
	 * @see Device
	 * 
	 */
	private Device createDeviceByType(int type) {
		// Each type gets at most one wrapper per connection: the first call builds and caches it
		// and later calls return the same object. Types 1 and 14 share a class but keep separate
		// instances, as do the pin pads 5 and 23, because the type is passed to their
		// constructors.
		switch (type) {
		case 1:
			if (null == mStripeCardReaderImpl) {
				mStripeCardReaderImpl = new MagStripeCardReaderImpl(this, type);
			}
			return mStripeCardReaderImpl;
		case 2:
			if (null == mPrinterImpl) {
				mPrinterImpl = new PrinterImpl(this);
			}
			return mPrinterImpl;
		case 3:
			if (null == mSmartCardReaderImpl) {
				mSmartCardReaderImpl = new SmartCardReaderImpl(this);
			}
			return mSmartCardReaderImpl;
		case 0:
			if (null == mContactlessCardReaderImpl) {
				mContactlessCardReaderImpl = new ContactlessCardReaderImpl(this);
			}
			return mContactlessCardReaderImpl;
		case 5:
			if (null == mPinPadImpl) {
				mPinPadImpl = new PinPadImpl(this, type);
			}
			return mPinPadImpl;
		case 23:
			if (null == mPinPadImpl2) {
				mPinPadImpl2 = new PinPadImpl(this, type);
			}
			return mPinPadImpl2;
		case 9:
			if (null == mLedImpl) {
				mLedImpl = new LedImpl(this);
			}
			return mLedImpl;
		case 10:
			if (null == mSerialPortImpl) {
				mSerialPortImpl = new SerialPortImpl(this);
			}
			return mSerialPortImpl;
		case 11:
			if (null == mNetImpl) {
				mNetImpl = new NetImpl(this);
			}
			return mNetImpl;
		case 12:
			if (null == mFileSystemImpl) {
				mFileSystemImpl = new FileSystemImpl(this);
			}
			return mFileSystemImpl;
		case 13:
			if (null == mPassBookPrinterImpl) {
				mPassBookPrinterImpl = new PassBookPrinterImpl(this);
			}
			return mPassBookPrinterImpl;
		case 14:
			if (null == mStripeCardReaderImpl2) {
				mStripeCardReaderImpl2 = new MagStripeCardReaderImpl(this, type);
			}
			return mStripeCardReaderImpl2;
		case 16:
			if (mCashBoxImpl == null) {
				mCashBoxImpl = new CashBoxImpl(this);
			}
			return mCashBoxImpl;
		case 19:
			if (mCashBoxBaseImpl == null) {
				mCashBoxBaseImpl = new CashBoxBaseImpl(this);
			}
			return mCashBoxBaseImpl;
		case 20:
			if (mSecondaryDisplayImpl == null) {
				mSecondaryDisplayImpl = new SecondaryDisplayImpl(this);
			}
			return mSecondaryDisplayImpl;
		case 8:
			if (mIdCardReaderImpl == null) {
				mIdCardReaderImpl = new IDCardReaderImpl(this);
			}
			return mIdCardReaderImpl;
		case 17:
			if (mFingerPrintImpl == null) {
				mFingerPrintImpl = new FingerPrintImpl(this);
			}
			return mFingerPrintImpl;
		case 18:
			if (mBarcodeImpl == null) {
				mBarcodeImpl = new BarcodeImpl(this);
			}
			return mBarcodeImpl;
		case 22:
			if (mBeepImpl == null) {
				mBeepImpl = new BeepImpl(this);
			}
			return mBeepImpl;
		case 24:
			if (mCameraScanImpl == null) {
				mCameraScanImpl = new CameraScanImpl(this);
			}
			return mCameraScanImpl;
		case 25:
			if (customerDisplayImpl == null) {
				customerDisplayImpl = new CustomerDisplayImpl(this);
			}
			return customerDisplayImpl;
		// Unlisted types give null; getDeviceByType() would then return a one-element array
		// holding null.
		default:
			return null;
		}
	}

	/**
	 * Returns the first entry of getDeviceByType(), or null when that returns null; a missing
	 * permission still throws SecurityException.
	 */
	private Device getDevice(int deviceType) {
		Device[] devs = getDeviceByType(deviceType);
		if (null != devs) {
			return devs[0];
		}

		return null;
	}

	/**
	 * Looks up the native "ztsdk" service through the hidden ServiceManager
	 * and watches it for death.
	 * 
	 * @return an <code>IDeviceManagerService</code> proxy, or null if the
	 *         service is not available
	 */
	private IDeviceManagerService getService() {
		// ServiceManager is not public API, so it is reached by reflection; any failure along the
		// way ends in null, which sends start() to the bind path.
		try {
			Class<?> clz = Class.forName("android.os.ServiceManager");
			Method method = clz.getMethod("getService", new Class[] { String.class });
			IBinder binder = (IBinder) method.invoke(null, new Object[] { "ztsdk" });
			if (binder == null) {
				return null;
			}

			// The death callback runs without the instance lock; it drops the proxy and wrappers
			// and reports code 1.
			binder.linkToDeath(new IBinder.DeathRecipient() {
				@Override
				public void binderDied() {
					mService = null;
					clearDeviceHandle();

					if (mListener != null)
						mListener.serviceEventNotify(1);
				}
			}, 0);

			return IDeviceManagerService.Stub.asInterface(binder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads an Android system property by reflection, returning defaultValue if the reflective
	 * call throws.
	 */
	private static String getSystemProperty(String key, String defaultValue) {
		String value = "";
		try {
			Class<?> clz = Class.forName("android.os.SystemProperties");
			Method method = clz.getDeclaredMethod("get", new Class[] { String.class, String.class });
			value = (String) method.invoke(null, new Object[] { key, defaultValue });
		} catch (Exception e) {
			return defaultValue;
		}
		return value;
	}

	/**
	 * Compares the dot-separated numbers pairwise, driven by the server's part count; it is
	 * compatible unless some server part is larger. If the SDK version has fewer parts or a part
	 * is not a number, the exception is caught and the result is false.
	 */
	private boolean isSDKCompatable(String serverVer, String clientVer) {
		try {
			boolean isCompatable = true;
			String[] s2 = serverVer.split("\\.");
			String[] s3 = clientVer.split("\\.");
			for (int i = 0; i < s2.length; i++) {
				if (Integer.parseInt(s2[i]) > Integer.parseInt(s3[i])) {
					isCompatable = false;
					break;
				}
			}

			return isCompatable;
		} catch (Exception e) {
			SzztDebug.e(TAG, "isSDKCompatable failed:" + e.getMessage());
		}
		return false;
	}

	/**
	 * Needs mService to be set; callers invoke it while holding the lock and either after a
	 * successful connect or with an existing proxy.
	 */
	private boolean registerMySelfLocked() {
		try {
			if (mCPosClient == null)
				mCPosClient = new MyCPosClient();
			mService.registerClient(mCPosClient, mContext.getPackageName());
			return true;
		} catch (Exception e) {
			SzztDebug.e(TAG, "registerMySelf failed:" + e.getMessage() + mContext.getPackageName());
			e.printStackTrace();
			return false;
		}
	}

	private void toastMsg(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Errors from unbindService are logged and swallowed, so mConnection and mService are always
	 * cleared afterwards.
	 */
	private void unbindServiceLocked() {
		try {
			mContext.unbindService(mConnection);
		} catch (Exception e) {
			SzztDebug.e(TAG, "unbindServiceLocked " + e.getMessage());
			e.printStackTrace();
		}

		mConnection = null;
		mService = null;
	}

	/**
	 * Tells the service to forget this client, but only when a proxy is still held; remote errors
	 * are only logged.
	 */
	private void unregisterMySelfLocked() {
		try {
			if (mService != null) {
				mService.unregisterClient();
			}
		} catch (Exception e) {
			SzztDebug.e(TAG, "unregisterMySelf failed:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Linear search over getSupportedDevicesType(); a null list means nothing is supported.
	 */
	public boolean isSupportDeviceType(int deviceType) {
		int[] devices = getSupportedDevicesType();
		if (devices == null)
			return false;
		for (int device : devices) {
			if (device == deviceType)
				return true;
		}
		return false;
	}

	@Override
	public ContactlessCardReader getContactlessCardReader() {
		return (ContactlessCardReader) getDevice(0);
	}

	@Override
	public Barcode getBarcode() {
		return (Barcode) getDevice(18);
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Gets the binder of the given device type from the service.
	 */
	public IBinder getDeviceBinderByType(int type) {
		try {
			return mService.getDeviceBinderByType(type);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "getCposImpl error for device: " + Device.DEVICE_NAME[type] + " " + e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * @see DeviceManager#getDeviceByType(int)
	 */
	@Override
	public Device[] getDeviceByType(int deviceType) {
		// Checks run in a fixed order: server present, type within 0..25, type supported,
		// permission granted, service connected. Only the permission failure throws; the others
		// return null.
		if (!isServiceAppExist) {
			return null;
		}

		if (deviceType < 0 || deviceType > 25) {
			SzztDebug.e(TAG, "No device type :" + deviceType);
			return null;
		}

		if (!isSupportDeviceType(deviceType)) {
			SzztDebug.e(TAG, "Device type not supported:" + deviceType);
			return null;
		}

		if (!checkPermissions(deviceType)) {
			String errMsg = String.format("Calling pkg:%s has no permission to access device:%s", mContext.getPackageName(), Device.DEVICE_NAME[deviceType]);
			SzztDebug.e(TAG, errMsg);
			// A type that is supported but has no permission case and is not in mPerm also ends
			// here.
			throw new SecurityException(errMsg);
		}

		synchronized (this) {
			if (mService == null) {
				SzztDebug.e(TAG, "Service is not connected");
				return null;
			}

			// The set always holds exactly one element, so the returned array has length 1.
			HashSet<Device> setDevice = new HashSet<Device>();

			setDevice.add(createDeviceByType(deviceType));

			Device devices[] = new Device[setDevice.size()];

			Iterator<Device> iter = setDevice.iterator();
			int i = 0;
			while (iter.hasNext()) {
				devices[i] = iter.next();
				i++;
			}

			return devices;
		}
	}

	@Override
	public EmvInterface getEmvInterface() {
		synchronized (this) {
			SzztDebug.i(TAG, "getCPosEmvInterface");
			// Lazily built under the lock and reset to null whenever the connection is lost or
			// cleared.
			if (mCPosEmvInterface == null)
				mCPosEmvInterface = new EmvInterfaceImpl(this);
			return mCPosEmvInterface;
		}
	}

	/**
	 * Gets the IBinder object of the EMV kernel interface from the service.
	 *
	 * @return The instance of the <code>IBinder</code>, or null on a remote error
	 *
	 */
	public IBinder getEmvKernelInterface() {
		// Expects mService to be set; a RemoteException gives null.
		IBinder binder = null;
		try {
			binder = mService.getEmvKernelInterface();
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "getEmvKernelInterface error for device");
			e.printStackTrace();
		}
		return binder;
	}

	@Override
	public Net getNet() {
		return (Net) getDevice(11);
	}

	@Override
	public MagneticStripeCardReader getMagneticCardReader() {
		return (MagneticStripeCardReader) getDevice(1);
	}

	@Override
	public PinPad getPinPad() {
		return (PinPad) getDevice(5);
	}

	@Override
	public Printer getPrinter() {
		return (Printer) getDevice(2);
	}

	@Override
	public SerialPort getSerialPort() {
		return (SerialPort) getDevice(10);
	}

	@Override
	public SmartCardReader getSmartCardReader() {
		return (SmartCardReader) getDevice(3);
	}

	@Override
	public Led getLed() {
		return (Led) getDevice(9);
	}

	@Override
	public NetManager getNetworkManager() {
		// Called for its side effect of filling the shared static mSystemManager before it is
		// used.
		getSystemManager();
		return mSystemManager.getNetManager();
	}

	@Override
	public HwSecurityManager getHwSecurityManager() {
		getSystemManager();
		return mSystemManager.getHwSecurityManager();
	}

	@Override
	public HwSecurityManagerV2 getHwSecurityManagerV2() {
		getSystemManager();
		return mSystemManager.getHwSecurityManagerV2();
	}

	@Override
	public boolean isDeviceManagerConnetcted() {
		// Reports the connected flag of the parent class, set on connect and cleared by
		// onServiceDisconnected().
		return connected;
	}

	/**
	 * Gets an instance of <code>FileSystem</code>
	 * 
	 * @return an instance of <code>FileSystem</code>
	 * 
	 * @see FileSystem
	 */
	@Override
	public FileSystem getFileSystem() {
		return (FileSystem) getDevice(12);
	}

	@Override
	public void setPermEnable(int[] ids) {
		// Replaces any earlier list; a null array leaves the previous list in place.
		if (null != ids) {
			mPerm = new ArrayList<Integer>();
			for(int id : ids ){
				mPerm.add(id);
			}
		}
	}

	@Override
	public int[] getSupportedDevicesType() {
		int[] devices = null;
		// A non-empty "persist.zt.devices" property wins; otherwise the list depends on
		// Build.MODEL, with two specific models getting shorter lists and every other model
		// getting the full default list.
		String devListStr = getSystemProperty("persist.zt.devices", null);
		if (null == devListStr || "".equals(devListStr.trim())) {
			String product = Build.MODEL;
			if (product.equals("KS8223"))
				devListStr = "0,1,2,3,5,9,10,11,12,24,25";
			else if (product.equals("KS8120"))
				devListStr = "0,1,2,3,5,8,9,10,11,12,13,14,18,19,23";
			else
				devListStr = "0,1,2,3,5,8,9,18,17,10,16,12,13,11,19,14,20,21,22,23,24,25";
		}
		// For example "0,1,2" becomes {0, 1, 2}; a part that is not a number makes parseInt throw,
		// and nothing here catches it.
		String[] devList = devListStr.split(",");
		// split() on a non-empty string yields at least one element, so this branch is taken for
		// any non-empty list.
		if (devList.length != 0) {
			devices = new int[devList.length];
			for (int i = 0; i < devList.length; i++) {
				devices[i] = Integer.parseInt(devList[i]);
			}
			return devices;
		}
		return null;
	}

	@Override
	public SystemManager getSystemManager() {
		if (mSystemManager == null) {
			mSystemManager = SystemManager.getInstance(mContext);
		}
		return mSystemManager;
	}

	/**
	 * @see DeviceManager#start(com.calsadex.sdk.device.DeviceManager.DeviceManagerListener)
	 */
	@Override
	public int start(DeviceManager.DeviceManagerListener listener) {
		synchronized (this) {
			// Already connected: the listener is only told 0 once and is not stored, so mListener
			// keeps the earlier one; with a null listener nothing is re-registered.
			if (mService != null) {
				if (listener != null) {
					// firstly register client
					registerMySelfLocked();

					listener.serviceEventNotify(0);
				}
				return 0;
			}

			// try native service first
			mService = getService();
			if (mService != null) {
				connected = true;
				mListener = listener;
				isServiceAppExist = true;

				// On this path the client is registered only when a listener is given.
				if (listener != null) {
					// firstly register client
					registerMySelfLocked();

					listener.serviceEventNotify(0);
				}
				return 0;
			} else {
				// fall back to binding the service of the server app
				if (!checkServerPkgExist()) {
					SzztDebug.e(TAG, "Service APP is not exist!");
					return -1;
				}

				mListener = listener;

				// 0 here only means the bind was requested; the listener hears the outcome later
				// in onServiceConnected().
				boolean result = bindServiceLocked();
				if (!result) {
					SzztDebug.e(TAG, "Bind Service Error!");
				}
				return result ? 0 : -1;
			}
		}
	}

	/**
	 * @see DeviceManager#stop()
	 */
	@Override
	public void stop() {
		synchronized (this) {
			// Unregister must come first, while mService is still set, because
			// unbindServiceLocked() sets it to null. Cached device wrappers are not cleared by
			// stop().
			unregisterMySelfLocked();

			unbindServiceLocked();

			// After stop, mCPosClient is null. A later start makes a new one when the client is
			// registered again.
			mCPosClient = null;
			mListener = null;
		}
	}
}
