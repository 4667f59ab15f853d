package com.sunmi.peripheral.printer;

import android.content.Context;

/** Stand-in for the Sunmi printer library's service binder (com.sunmi:printerlibrary is not served): connects at once to the local stand-in service. */
public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) {
        // Connects at once; the Sunmi library calls onConnected later, once the service binds.
        callback.onConnected(new SunmiPrinterService());
        return true;
    }
}
