package com.dorvovan.oaf.apiv3;

import android.content.Context;

/** Stand-in for the DorvoVan OAF apiv3 SDK entry point (vendor jar, not served): hands out the device engine. */
public class APIProxy {
    private static DeviceEngine engine;

    public static synchronized DeviceEngine getDeviceEngine(Context context) {
        if (engine == null) engine = new DeviceEngine();
        return engine;
    }
}
