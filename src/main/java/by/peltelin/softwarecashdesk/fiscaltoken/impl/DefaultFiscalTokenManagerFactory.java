/*
 * Builds a DefaultTokenManager over an Android USB backend whose device filter accepts only one
 * vendor and product id pair. Each create call returns a new manager with a new backend. The
 * UsbManager and PendingIntent are handed unchanged to AndroidBackendFactory.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl;

import android.app.PendingIntent;
import android.hardware.usb.UsbManager;

import by.peltelin.fiscal.hidapi.shared.HidDeviceInfo;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalTokenManager;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalTokenManagerFactory;
import by.peltelin.softwarecashdesk.fiscaltoken.usb.AndroidBackendFactory;
import by.peltelin.softwarecashdesk.fiscaltoken.usb.AndroidHidDeviceFilter;

public class DefaultFiscalTokenManagerFactory implements FiscalTokenManagerFactory {

    private static final int AVTPCR_VENDOR_ID = 10401;
    private static final int AVTPCR_PRODUCT_ID = 2561;

    private final UsbManager usbManager;
    private final PendingIntent permissionIntent;

    public DefaultFiscalTokenManagerFactory(UsbManager usbManager, PendingIntent permissionIntent) {
        this.usbManager = usbManager;
        this.permissionIntent = permissionIntent;
    }

    @Override
    public FiscalTokenManager create() {
        return new DefaultTokenManager(new AndroidBackendFactory(usbManager, permissionIntent, new AndroidHidDeviceFilter() {
            @Override
            public boolean isDeviceAcceptable(HidDeviceInfo deviceInfo) {
                // 10401 and 2561 equal 0x28A1 and 0x0A01, the pair DefaultTokenManager's
                // TokenBackend also checks, so that wrapper repeats this same test on whatever the
                // Android backend enumerates.
                return deviceInfo.getVendorId() == AVTPCR_VENDOR_ID && deviceInfo.getProductId() == AVTPCR_PRODUCT_ID;
            }
        }));
    }
}
