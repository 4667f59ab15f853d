/*
 * Lists USB devices attached to an Android host as HID device descriptions and opens them for
 * transfers. enumerateDevices wraps each attached UsbDevice in an AndroidHidDeviceInfo, keeps
 * those the optional filter accepts that already have user permission, and asks for permission on
 * the rest. openDevice takes such a description back, opens a connection, and hands an
 * AndroidHidDevice the device's first interface plus its read and write endpoints.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.usb;

import android.app.PendingIntent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import by.peltelin.fiscal.hidapi.shared.Backend;
import by.peltelin.fiscal.hidapi.shared.HidDevice;
import by.peltelin.fiscal.hidapi.shared.HidDeviceInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

class AndroidBackend extends Backend {


    /**
     * Optional; when null every attached device is accepted.
     */
    private final AndroidHidDeviceFilter deviceFilter;

    /**
     * Passed with each permission request; the system reports the user's answer through it, so a
     * permission granted now only shows up in a later enumeration.
     */
    private final PendingIntent permissionIntent;

    private final UsbManager usbManager;

    AndroidBackend(UsbManager usbManager, PendingIntent permissionIntent, AndroidHidDeviceFilter deviceFilter) {
        this.usbManager = usbManager;
        this.permissionIntent = permissionIntent;
        this.deviceFilter = deviceFilter;
    }

    /**
     * Returns whether permission is held right now; when it is not, it starts an asynchronous
     * request and still returns false, so the device is left out of the current list.
     */
    private boolean checkAndAskForPermission(HidDeviceInfo deviceInfo) {
        UsbDevice usbDevice = ((AndroidHidDeviceInfo) deviceInfo).getUsbDevice();
        boolean hasPermission = usbManager.hasPermission(usbDevice);
        if (!hasPermission) {
            usbManager.requestPermission(usbDevice, permissionIntent);
        }
        return hasPermission;
    }

    private boolean isDeviceAccepted(HidDeviceInfo deviceInfo) {
        return deviceFilter == null || deviceFilter.isDeviceAcceptable(deviceInfo);
    }

    @Override
    public List<HidDeviceInfo> enumerateDevices() {
        List<HidDeviceInfo> hidDevices = new LinkedList<>();
        HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        for (UsbDevice device : devices.values()) {
            AndroidHidDeviceInfo deviceInfo = new AndroidHidDeviceInfo(device);
            // The && order means permission is requested only for devices the filter accepts.
            if (isDeviceAccepted(deviceInfo) && checkAndAskForPermission(deviceInfo)) {
                hidDevices.add(deviceInfo);
            }
        }
        return hidDevices;
    }

    @Override
    public HidDevice openDevice(HidDeviceInfo info) throws IOException {
        UsbDevice usbDevice = ((AndroidHidDeviceInfo) info).getUsbDevice();
        UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
        AndroidHidDevice androidDevice = new AndroidHidDevice(connection);
        androidDevice.setHidDeviceInfo(info);
        // only the first interface is used
        int intfcCount = usbDevice.getInterfaceCount();
        UsbInterface usbInterface = usbDevice.getInterface(0);
        // Claiming with force set detaches any kernel driver, and a failure here stops the open
        // before any endpoint is stored.
        if (!connection.claimInterface(usbInterface, true)) {
            throw new IOException("Could not claim data interface.");
        }
        androidDevice.setUsbInterface(usbInterface);

        int endpoints = usbInterface.getEndpointCount();
        // Every endpoint that is not OUT becomes the read endpoint, so with several IN endpoints
        // the last one wins.
        for (int i = 0; i < endpoints; i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                androidDevice.setWriteEndpoint(endpoint);
            } else {
                androidDevice.setReadEndpoint(endpoint);
            }
        }
        // The interface is released again because AndroidHidDevice claims and releases it around
        // each transfer.
        connection.releaseInterface(usbInterface);
        return androidDevice;
    }
}
