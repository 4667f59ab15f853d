package by.peltelin.softwarecashdesk.fiscaltoken.usb;

import by.peltelin.fiscal.hidapi.shared.HidDeviceInfo;

/**
 * Picks the USB devices the backend lists and asks permission for.
 */
public interface AndroidHidDeviceFilter {

    /**
     * Return false to hide a device and skip its permission request.
     */
    boolean isDeviceAcceptable(HidDeviceInfo deviceInfo);
}
