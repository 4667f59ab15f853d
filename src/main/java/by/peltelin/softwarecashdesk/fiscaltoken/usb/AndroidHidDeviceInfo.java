/*
 * Adapts an Android UsbDevice to the HidDeviceInfo description used by the shared HID code,
 * reading every field live from the wrapped device.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.usb;

import android.hardware.usb.UsbDevice;
import android.os.Build;

import by.peltelin.fiscal.hidapi.shared.HidDeviceInfo;

public class AndroidHidDeviceInfo extends HidDeviceInfo {

    private UsbDevice usbDevice;

    AndroidHidDeviceInfo(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    @Override
    public String getDeviceId() {
        // The platform's numeric device id, rendered as a decimal string.
        return String.valueOf(usbDevice.getDeviceId());
    }

    @Override
    public String getManufacturerString() {
        // The name and serial getters exist only from Android 5.0 (API 21), so older systems get
        // null here and in the product and serial getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return usbDevice.getManufacturerName();
        }
        return null;
    }

    @Override
    public short getProductId() {
        // The int id is narrowed to short, so ids above 0x7FFF come out negative, e.g. 0x8086
        // becomes -32634; the vendor id is narrowed the same way.
        return (short) usbDevice.getProductId();
    }

    @Override
    public String getProductString() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return usbDevice.getProductName();
        }
        return null;
    }

    @Override
    public String getSerialNumberString() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return usbDevice.getSerialNumber();
        }
        return null;
    }

    UsbDevice getUsbDevice() {
        return usbDevice;
    }

    @Override
    public short getVendorId() {
        return (short) usbDevice.getVendorId();
    }

    @Override
    public String toString() {
        return usbDevice.toString();
    }
}
