/*
 * Wraps a remote system service for a payment terminal in one process-wide instance that checks a
 * permission before it forwards each request over Binder. The constructor checks the access
 * permission and then starts an asynchronous bind. The remote proxy is only usable once the
 * connection callback stores it, so calls made before that return error values or null. The proxy
 * and the instance live in static fields shared by every caller, and destroy() clears both so the
 * next getInstance call binds again. Sub-managers for hardware security, RSA and networking are
 * built from the proxy on first use and cached per instance.
 */
package com.calsadex.sdk.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.system.aidl.AppStatus;
import com.calsadex.sdk.system.aidl.IBackupListener;
import com.calsadex.sdk.system.aidl.IRestoreListener;
import com.calsadex.sdk.system.aidl.ISystemManager;
import com.calsadex.sdk.system.net.NetManager;

import java.util.List;

import org.json.JSONObject;

public class SystemManager {

    /**
     * Receives bind results and keeps the static proxy in step with the connection. Listener
     * notifications are posted to the main-thread handler rather than called inline.
     */
    private class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Until this runs, every forwarding method sees a null proxy. Methods that test for
            // null return -1 or null, and the others end in their catch blocks.
            mISystemManager = ISystemManager.Stub.asInterface(service);
            SzztDebug.e(logTag, "System service connect");
            if (null != mManagerListener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mManagerListener.serviceEventNotify(SystemManagerListener.EVENT_SERVICE_CONNECTED);
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SzztDebug
                    .e(logTag, "System service disconnect,Please reconnect it ...");
            // Clearing the proxy makes later calls return their error value at once. Nothing in
            // this class rebinds after a disconnect, so reacting to it is left to the listener.
            mISystemManager = null;
            if (null != mManagerListener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mManagerListener.serviceEventNotify(SystemManagerListener.EVENT_SERVICE_DISCONNECTED);
                    }
                });
            }
        }
    }

    /**
     * Thrown only by the constructor when the access permission is missing. getInstance catches it
     * and returns null.
     */
    private static class PermissionException extends Exception {
    }

    /**
     * Only CONNECTED and DISCONNECTED are sent by this class. The int returned from
     * serviceEventNotify is ignored.
     */
    public interface SystemManagerListener {
        public static final int EVENT_SERVICE_CONNECTED = 0;
        public static final int EVENT_SERVICE_DISCONNECTED = 1;
        public static final int EVENT_SERVICE_VERSION_NOT_COMPATABLE = 2;

        int serviceEventNotify(int eventType);
    }

    /**
     * Permissions listed here pass checkPermissions without a PackageManager query. The field is
     * static, so it applies to every instance.
     */
    protected static String[] enabledPermissions = null;

    public static final int ERROR_NO_PERMSSION = -1001;

    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread, whichever
     * thread posted them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static, so it is shared beyond a single instance reference. The constructor resets it to
     * null, and destroy clears it again.
     */
    private static ISystemManager mISystemManager;
    private static SystemManager mSystemManager;

    static final String logTag = "SZZT" + SystemManager.class.getSimpleName();
    private MyServiceConnection mConnection;
    private Context mContext;

    private HwSecurityManager mHwSecurityManager;
    private HwSecurityManagerV2 mHwSecurityManagerV2;
    private NetManager mNetManager;
    private RSAManager mRsaManager;

    private SystemManagerListener mManagerListener;
    private TelephonyManager mTelephonyManager;

    private SystemManager(Context context, SystemManagerListener l) throws PermissionException {
        this.mContext = context;
        mManagerListener = l;
        mContext = context;
        // Starting from null means a proxy from an earlier bind is never reused; the new one
        // arrives only through onServiceConnected.
        mISystemManager = null;
        if (checkPermissions("android.permission.ACCESS_CPOSSYSTEM")) {
            try {
                // Any exception from binding or from the TelephonyManager lookup is caught and
                // ignored, so the constructor still completes. If the lookup fails,
                // mTelephonyManager stays null and getNetManager passes that null to NetManager.
                boolean res = bindSevice();
                Log.e(logTag, "bindSevice--->" + res);
                Log.e(logTag, "mISystemManager-->" + mISystemManager);
                mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {

            }

        } else {
            throw new PermissionException();
        }
    }

    /**
     * Creates the connection object once and reuses it, so a repeated bind and the unbind in
     * destroy refer to the same ServiceConnection. Returns true whenever bindService does not
     * throw; the boolean that bindService reports is not examined.
     */
    private boolean bindServiceLocked() {
        try {
            if (mConnection == null) {
                mConnection = new MyServiceConnection();
            }
            ComponentName cn = new ComponentName("com.calsadex.sdk.device.server",
                    "com.calsadex.sdk.device.server.SystemManagerService");
            Intent intent = new Intent();
            intent.setComponent(cn);
            // BIND_AUTO_CREATE asks the system to start the remote service if it is not running.
            // The call returns before the connection exists.
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            return true;
        } catch (Exception e) {
            Log.e(logTag, "bindServiceLocked " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    private boolean bindSevice() {
        Log.e(logTag, "bindSevice");
        return bindServiceLocked();
    }

    /**
     * Grants the permission when it appears in enabledPermissions or when PackageManager reports
     * it granted to this package; a null permission always fails and is logged. Example: with
     * enabledPermissions set to {"android.permission.CLOUDPOS_REBOOT"}, reboot passes this check
     * even if PackageManager has not granted that permission.
     */
    private boolean checkPermissions(String permission) {
        PackageManager pm = mContext.getPackageManager();
        if (permission != null) {
            if (SystemManager.enabledPermissions != null) {
                for (String enablePerm : SystemManager.enabledPermissions) {
                    if (permission.equals(enablePerm)) {
                        return true;
                    }
                }

            }
            if (pm.checkPermission(permission, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        SzztDebug.d(logTag, new StringBuilder(mContext.getPackageName()).append(" has no permssion-->")
                .append(permission).toString());
        return false;
    }

    /**
     * Builds the shared instance on first use, without a listener. Returns null when the
     * constructor throws, and the next call tries construction again.
     */
    public static SystemManager getInstance(Context context) {
        if (mSystemManager == null) {
            try {
                mSystemManager = new SystemManager(context, null);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mSystemManager;
    }

    /**
     * Once an instance exists the listener argument is ignored. A listener therefore only takes
     * effect on the call that creates the instance, or on the first call after destroy.
     */
    public static SystemManager getInstance(Context context, SystemManagerListener l) {
        if (mSystemManager == null) {
            try {
                mSystemManager = new SystemManager(context, l);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mSystemManager;
    }

    /**
     * A null proxy raises NullPointerException, which the empty catch absorbs along with remote
     * errors, so the call then has no effect and reports nothing.
     */
    private void setDeviceInfo(int type, String key) {
        try {
            mISystemManager.setDeviceInfo(type, key);
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the whole list rather than adding to it, and passing null restores plain
     * PackageManager checks. Instances that already exist are affected too, because the field is
     * static.
     */
    public static void setPermEnable(String[] p) {
        SystemManager.enabledPermissions = p;
    }

    /**
     * Only a missing permission throws. Any failure while forwarding, including a null proxy, is
     * reported by calling onBackupNotify(-1) on the listener if one was given.
     */
    public void appDataBackup(List<String> pkgList, String sharedUserID, IBackupListener l) {
        if (checkPermissions("android.permission.CLOUDPOS_BACKUP_DATA")) {
            try {
                mISystemManager.appDataBackup(pkgList, sharedUserID, l);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (l != null) {
                        l.onBackupNotify(-1);
                    }
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            return;
        }
        throw new SecurityException("call app has no permission to backup data");
    }

    /**
     * Works like appDataBackup: failures reach the listener as onRestoreNotify(-1), and only a
     * missing permission throws.
     */
    public void appDataRestore(String sharedUserID, IRestoreListener l) {
        if (checkPermissions("android.permission.CLOUDPOS_RESTORE_DATA")) {
            try {
                mISystemManager.appDataRestore(sharedUserID, l);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (l != null) {
                        l.onRestoreNotify(-1);
                    }
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            return;
        }
        throw new SecurityException("call app has no permission to restore data");
    }

    /**
     * Unbind errors, such as when the service was never bound, are logged. All connection state is
     * then cleared regardless, so the next getInstance creates a fresh instance and binds again,
     * and the cached sub-managers are dropped with the old instance.
     */
    public void destroy() {
        try {
            if (mConnection != null) {
                mContext.unbindService(mConnection);
            }
        } catch (Exception e) {
            Log.e(logTag, "unbindServiceLocked " + e.getMessage());
            e.printStackTrace();
        }
        mConnection = null;
        mISystemManager = null;
        mSystemManager = null;
    }

    /**
     * Makes no permission check. A null proxy or a remote failure yields null.
     */
    public List<AppStatus> getAppStatus(String pkg) {
        try {
            return mISystemManager.getAppStatus(pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The permission is checked before the proxy, so a caller without it gets SecurityException
     * even while disconnected. Otherwise null means there is no connection or the remote call
     * failed; malformed JSON still yields a DeviceInfo with some fields unset.
     */
    public DeviceInfo getDeviceInfo() {
        if (checkPermissions("android.permission.CLOUDPOS_GET_DEVICE_INFO")) {
            if (mISystemManager == null) {
                return null;
            }
            try {
                String info = mISystemManager.getDeviceInfo();
                return new DeviceInfo(info);
            } catch (Exception e) {

            }
            return null;
        }
        throw new SecurityException("call app has no permission to get device info");
    }

    /**
     * The SecurityException for a missing permission is caught by this method's own handler, so
     * callers get null both when refused and when the proxy is absent. The first successful call
     * caches the wrapper, and later calls return it without contacting the service.
     */
    public HwSecurityManager getHwSecurityManager() {
        try {
            if (checkPermissions("android.permission.ACCESS_HWSECURITYMANAGER")) {
                if (mHwSecurityManager == null) {
                    mHwSecurityManager = new HwSecurityManager(mISystemManager.getHwScurityManager(), mContext);
                }
                return mHwSecurityManager;
            }
            throw new SecurityException("call app has no permission to ACCESS_HWSECURITYMANAGER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Behaves like getHwSecurityManager but wraps the second binder in a separately cached
     * HwSecurityManagerV2. Both use the same permission.
     */
    public HwSecurityManagerV2 getHwSecurityManagerV2() {
        try {
            if (checkPermissions("android.permission.ACCESS_HWSECURITYMANAGER")) {
                if (mHwSecurityManagerV2 == null) {
                    mHwSecurityManagerV2 = new HwSecurityManagerV2(mISystemManager.getHwScurityManagerV2(), mContext);
                }
                return mHwSecurityManagerV2;
            }
            throw new SecurityException("call app has no permission to ACCESS_HWSECURITYMANAGER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other getters, a missing permission returns null here with no exception. On first
     * creation the service's getNetManager is called twice, once for the log line and once for the
     * wrapper.
     */
    public NetManager getNetManager() {
        try {
            if (checkPermissions("android.permission.ACCESS_NETWORKMANAGER")) {
                if (mNetManager == null) {
					SzztDebug.d(logTag, "mISystemManager.getNetManager()-->" + mISystemManager.getNetManager());
                    mNetManager = new NetManager(mISystemManager.getNetManager(), mTelephonyManager);
                }
				SzztDebug.d(logTag, "mNetManager-->" + mNetManager);
                return mNetManager;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the hardware security permission and follows the same caching and null-on-failure rules
     * as getHwSecurityManager.
     */
    public RSAManager getRsaManager() {
        try {
            if (checkPermissions("android.permission.ACCESS_HWSECURITYMANAGER")) {
                if (mRsaManager == null) {
                    mRsaManager = new RSAManager(mISystemManager.getIRSAManager(), mContext);
                }
                return mRsaManager;
            }
            throw new SecurityException("call app has no permission to ACCESS_HWSECURITYMANAGER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Makes no permission check and passes the argument to the service unchanged. Null means there
     * is no connection or the remote call failed.
     */
    public byte[] getUnionPayEncryptedSN(String d) {
        if (mISystemManager == null) {
            return null;
        }
        try {
            return mISystemManager.getUnionPayEncryptedSN(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the service's own result code. A null package, no connection, or a remote failure
     * all give -1; only a missing permission throws.
     */
    public int install(String pkg) {
        if (checkPermissions("android.permission.CLOUDPOS_INSTALL_SILENCE")) {
            Log.d(logTag, "start install:" + pkg);
            Log.d(logTag, "mISystemManager:" + mISystemManager);
            if (pkg != null && mISystemManager != null) {
                try {
                    return mISystemManager.install(pkg);
                } catch (Exception localRemoteException) {
                    return -1;
                }

            } else {
                return -1;
            }
        }
        throw new SecurityException("call app has no permission to INSTALL_SILENCE");
    }

    /**
     * False covers an unsupported terminal, no connection and a remote error alike, so callers
     * cannot tell these apart.
     */
    public boolean isSupportUinonPaySN() {
        if (mISystemManager != null) {
            try {
                return mISystemManager.isSupportUinonPaySN();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A return of 0 only means the request reached the service; -1 means there was no connection
     * or a remote error.
     */
    public int reboot() {
        if (checkPermissions("android.permission.CLOUDPOS_REBOOT")) {
            if (mISystemManager == null) {
                return -1;
            }
            try {
                mISystemManager.reboot();
                return 0;
            } catch (Exception e) {

            }
            return -1;
        }
        throw new SecurityException("call app has no permission to reboot");
    }

    /**
     * Uses the same permission as install but forwards to the service's update call. The same -1
     * rules apply.
     */
    public int replace(String pkg) {
        if (checkPermissions("android.permission.CLOUDPOS_INSTALL_SILENCE")) {
            if (pkg != null && mISystemManager != null) {
                try {
                    return mISystemManager.update(pkg);
                } catch (Exception localRemoteException) {
                    return -1;
                }

            } else {
                return -1;
            }
        }
        throw new SecurityException("call app has no permission to INSTALL_SILENCE");
    }

    /**
     * Without a connection the key event is dropped silently, because the method returns no
     * status.
     */
    public void sendKeyEvent(int keyCode) {
        if (checkPermissions("android.permission.CLOUDPOS_SEND_KEY")) {
            try {
                if (mISystemManager != null) {
                    mISystemManager.sendKeyEvent(keyCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        throw new SecurityException("call app has no permission to send key");
    }

    /**
     * Makes no permission check and no null test. A null proxy raises NullPointerException inside
     * the try, which returns -1.
     */
    public int setAppStartComplete(List<String> allStartPkg, boolean complete) {
        try {
            return mISystemManager.setAppStartComplete(allStartPkg, complete);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Uses the same set-time permission as setAutoTimeZone and setTime. Returns the service's
     * code, or -1 when disconnected or on a remote error.
     */
    public int setAutoTime(boolean auto) {
        if (checkPermissions("android.permission.CLOUDPOS_SYSTEM_SETTIME")) {
            if (mISystemManager == null) {
                return -1;
            }
            try {
                return mISystemManager.setAutoTime(auto);
            } catch (Exception e) {

            }
            return -1;
        }
        throw new SecurityException("call app has no permission to set AutoTime");
    }

    public int setAutoTimeZone(boolean auto) {
        if (checkPermissions("android.permission.CLOUDPOS_SYSTEM_SETTIME")) {
            if (mISystemManager == null) {
                return -1;
            }
            try {
                return mISystemManager.setAutoTimeZone(auto);
            } catch (Exception e) {

            }
            return -1;
        }
        throw new SecurityException("call app has no permission to set AutoTimeZone");
    }

    /**
     * Makes no permission check; the bitmap goes to the service as given, and any failure returns
     * -1.
     */
    public int setSystemWallpaper(Bitmap b) {
        try {
            return mISystemManager.setSystemWallpaper(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The time value is forwarded unchanged, and the service's code is returned.
     */
    public int setTime(long time) {
        if (checkPermissions("android.permission.CLOUDPOS_SYSTEM_SETTIME")) {
            if (mISystemManager == null) {
                return -1;
            }
            try {
                return mISystemManager.setTime(time);
            } catch (Exception e) {

            }
            return -1;
        }
        throw new SecurityException("call app has no permission to set time");
    }

    public int shutdown() {
        if (checkPermissions("android.permission.CLOUDPOS_SHUTDOWN")) {
            if (mISystemManager == null) {
                return -1;
            }
            try {
                mISystemManager.shutdown();
                return 0;
            } catch (Exception e) {


            }
            return -1;
        }
        throw new SecurityException("call app has no permission to shutdown");
    }

    /**
     * The argument is passed through unchanged; 0 means the request was delivered.
     */
    public int sleep(long paramLong) {
        if (checkPermissions("android.permission.CLOUDPOS_SLEEP")) {
            if (mISystemManager == null) {
                return -1;
            }
            try {
                mISystemManager.sleep(paramLong);
                return 0;
            } catch (Exception e) {

            }
            return -1;
        }
        throw new SecurityException("call app has no permission to set sleep");
    }

    /**
     * Needs a separate uninstall permission rather than the install one. The -1 rules match
     * install.
     */
    public int uninstall(String pkg) {
        if (checkPermissions("android.permission.CLOUDPOS_UNINSTALL_SILENCE")) {
            if (pkg != null && mISystemManager != null) {
                try {
                    return mISystemManager.uninstall(pkg);
                } catch (Exception localRemoteException) {
                    return -1;
                }

            } else {
                return -1;
            }
        }
        throw new SecurityException("call app has no permission to UNINSTALL_SILENCE");
    }

    /**
     * Only RemoteException is caught here, so the SecurityException for a missing permission
     * reaches the caller, while a remote failure returns -1.
     */
    public int updateOta(String path) {
        try {
            if (checkPermissions("android.permission.CLOUDPOS_UPDATE_OTA")) {
                if (mISystemManager == null) {
                    return -1;
                }
                mISystemManager.updateOta(path);
                return 0;
            }
            throw new SecurityException("call app has no permission to update ota");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A non-static inner class, so each DeviceInfo keeps a reference to the SystemManager that
     * created it.
     */
    public class DeviceInfo {
        private int type;
        private String sn;
        private String model;
        private String hardwareSN;
        private String termianl_os_version;
        private String terminal_app_version;
        private String firmware_type;
        private String customSN;

        /**
         * Keys are read in order, and the first missing or mistyped key stops parsing, leaving
         * that field and every later one at null or 0. Example: JSON without "hardwareSN" keeps
         * type, sn and model, but hardwareSN through customSN stay null.
         */
        public DeviceInfo(String info) {
            super();
            try {
                JSONObject json = new JSONObject(info);
                type = json.getInt("type");
                sn = json.getString("sn");
                model = json.getString("model");
                hardwareSN = json.getString("hardwareSN");
                termianl_os_version = json.getString("termianl_os_version");
                terminal_app_version = json.getString("terminal_app_version");
                firmware_type = json.getString("firmware_type");
                customSN = json.getString("customSN");
            } catch (Exception e) {
                Log.e(logTag, e.getMessage());
            }
        }

        /**
         * customSN holds semicolon-separated values, and index picks one of them. Example: "A;B;C"
         * with index 1 returns "B", and index 3 returns "". split drops trailing empty entries, so
         * "A;B;" has only two parts. A null or empty customSN returns "".
         */
        public String getCustomSN(int index) {
            if (null != customSN && !customSN.equals("")) {
                String[] sn = customSN.split(";");
                if (sn.length > index) {
                    return sn[index];
                }
            }

            return "";
        }

        /**
         * Returns terminal_app_version, the value read from the "terminal_app_version" key.
         */
        public String getFirmware_app_version() {
            return terminal_app_version;
        }

        public String getFirmware_os_version() {
            return termianl_os_version;
        }

        public String getHardwareSN() {
            return hardwareSN;
        }

        public String getModel() {
            return model;
        }

        public String getSn() {
            return sn;
        }

        public int getType() {
            return type;
        }


    }
}
