/*
 * Gives the hidapi layer an Android USB backend. The manager, permission intent and device filter
 * passed once here go to every backend it creates.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.usb;

import android.app.PendingIntent;
import android.hardware.usb.UsbManager;

import by.peltelin.fiscal.hidapi.shared.Backend;
import by.peltelin.fiscal.hidapi.shared.BackendFactory;

/**
 * Creates the USB host backend over the given UsbManager.
 */
public class AndroidBackendFactory implements BackendFactory {

    private final UsbManager usbManager;
    private final PendingIntent permissionIntent;
    private final AndroidHidDeviceFilter deviceFilter;

    public AndroidBackendFactory(UsbManager usbManager, PendingIntent permissionIntent,
                                 AndroidHidDeviceFilter deviceFilter) {
        this.usbManager = usbManager;
        this.permissionIntent = permissionIntent;
        this.deviceFilter = deviceFilter;
    }

    @Override
    public Backend createBackend() {
        // Makes a new AndroidBackend on each call, all sharing the same three objects; nothing is
        // cached.
        return new AndroidBackend(usbManager, permissionIntent, deviceFilter);
    }
}
