/*
 * Keeps one process-wide binding to the POS API service and hands out its manager interface, using
 * the F100 interface or the standard one depending on Build.MODEL. The getters start a bind
 * whenever their cached interface is null and return whatever is cached at that moment. Because
 * binding completes later through the connection callback, a getter can return null until
 * onServiceConnected has stored the interface. All state is static and shared: the two cached
 * interfaces, the bound flag, the last context passed in and a single optional callback.
 */
package com.bellevan.library.smartpos.servicemanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.IServiceManagerF100;

public class ServiceManager {
    private static IServiceManager iServiceManager;
    private static IServiceManagerF100 iServiceManagerF100;
    /**
     * Set after every bind request, whatever bindService returns; unbindPosServer uses it only to
     * skip unbinding when no request was made.
     */
    private static boolean mIsBound;
    private static Context appContext;
    private static OnServiceConnectCallback mOnServiceConnectCallback;

    public ServiceManager(Context context) {
        ServiceManager.appContext = context;
    }

    public static IServiceManagerF100 getServiceManagerF100(Context context) {
        // Locks the same class monitor as getServiceManager. Each call made while the interface is
        // still null issues another bindService with the shared connection.
        synchronized (ServiceManager.class) {
            appContext = context;
            if (iServiceManagerF100 == null) {
                bindPosServer(context);
            }
            return iServiceManagerF100;
        }
    }

    public static IServiceManager getServiceManager(Context context) {
        synchronized (ServiceManager.class) {
            appContext = context;
            if (iServiceManager == null) {
                bindPosServer(context);
            }
            return iServiceManager;
        }
    }

    /**
     * On a fresh process this returns false and, as a side effect, starts the bind that later
     * fills the cache.
     */
    public static boolean checkServiceManager(Context context) {
        if (Build.MODEL.equals("F100")) {
            return (getServiceManagerF100(context) != null);
        } else {
            return (getServiceManager(context) != null);
        }
    }

    /**
     * The cache and callback are cleared here because a client-initiated unbind does not trigger
     * onServiceDisconnected.
     */
    public static void unbindPosServer() {
        if (appContext == null || !mIsBound) {
            return;
        }
        iServiceManager = null;
        iServiceManagerF100 = null;
        mOnServiceConnectCallback = null;
        // Unbinds through the application context, the same context each bind call uses, so the
        // connection matches the one that was bound.
        appContext.getApplicationContext().unbindService(serviceConnection);
        mIsBound = false;
    }

    public static void bindPosServer(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.pos.aidl.remote.service");
        intent.setPackage("com.bellevan.apiservice");
        appContext = context;
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }


    /**
     * Register the listener to listen for service connection status
     *
     * @param context                 app context
     * @param onServiceConnectCallback Service connection status listener
     */
    public static void bindPosServer(Context context, OnServiceConnectCallback onServiceConnectCallback) {
        // There is one callback slot, so a later registration replaces any earlier listener.
        mOnServiceConnectCallback = onServiceConnectCallback;

        // When the interface for this model is already cached, onSuccess fires at once, and the
        // bind request below is still issued.
        if (Build.MODEL.equals("F100")) {
            if (iServiceManagerF100 != null && mOnServiceConnectCallback != null) {
                mOnServiceConnectCallback.onSuccess();
            }
        } else {
            if (iServiceManager != null && mOnServiceConnectCallback != null) {
                mOnServiceConnectCallback.onSuccess();
            }
        }

        Intent intent = new Intent();
        intent.setAction("com.pos.aidl.remote.service");
        intent.setPackage("com.bellevan.apiservice");
        appContext = context;
        context.getApplicationContext().bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * This single connection object is used by every bind and unbind call, which is why all the
     * state it updates is static.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.e("FTSDK", "posserver is connected!!!!!!!!!!!!!!");
            Log.e("FTSDK", "SDKVersion:FTSDK_api_V1.0.0.48");
            if (Build.MODEL.equals("F100")) {
                iServiceManagerF100 = IServiceManagerF100.Stub.asInterface(service);
                if (iServiceManagerF100 == null) {
                    if (mOnServiceConnectCallback != null) {
                        // Reports failure to the callback with a fixed code, then broadcasts the
                        // fail action to the app.
                        mOnServiceConnectCallback.onFail(-536674303);
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.bellevan.library.smartpos.binding.fail");
                    appContext.sendBroadcast(intent);
                } else {
                    try {
                        // Registers a fresh Binder with a null first argument. A RemoteException
                        // here is only printed, so success is still reported and broadcast.
                        Binder binder = new Binder();
                        iServiceManagerF100.register(null, binder);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    if (mOnServiceConnectCallback != null) {
                        mOnServiceConnectCallback.onSuccess();
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.bellevan.library.smartpos.binding.success");
                    appContext.sendBroadcast(intent);
                }
            } else {
                iServiceManager = IServiceManager.Stub.asInterface(service);
                if (iServiceManager == null) {
                    if (mOnServiceConnectCallback != null) {
                        mOnServiceConnectCallback.onFail(-536674303);
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.bellevan.library.smartpos.binding.fail");
                    appContext.sendBroadcast(intent);
                } else {
                    try {
                        Binder binder = new Binder();
                        iServiceManager.register(null, binder);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    if (mOnServiceConnectCallback != null) {
                        mOnServiceConnectCallback.onSuccess();
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.bellevan.library.smartpos.binding.success");
                    appContext.sendBroadcast(intent);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clears the cache so the next getter call rebinds. mIsBound stays true, so
            // unbindPosServer will still try to unbind.
            iServiceManager = null;
            iServiceManagerF100 = null;
            mOnServiceConnectCallback = null;
            Log.e("FTSDK", "posserver is Disconnected!!!!!!!!!!!!!!");
        }
    };
}
