/*
 * Moves bytes to and from one USB device over bulk transfers, using the connection, interface and
 * endpoints the backend supplies through the package-private setters. Each read or write claims
 * the interface, transfers, and releases it again, all under one lock, so transfers from any
 * instance in the process never overlap. Writes longer than the buffer are split into chunks and
 * sent until every byte is accepted, while reads return a fixed 64-byte report.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.shared.HidDevice;
import by.peltelin.fiscal.hidapi.shared.HidDeviceInfo;

import java.io.IOException;

/**
 * HID device accessed through the Android USB host API.
 */
class AndroidHidDevice extends HidDevice {

    /**
     * Default for each bulk transfer, in milliseconds, until setTimeout changes it.
     */
    private static final int TIMEOUT_MILLIS = 1000;
    private static final int DEFAULT_WRITE_BUFFER_SIZE = 16384;
    private static final int DEFAULT_READ_BUFFER_SIZE = 16384;

    /**
     * Static, so it serializes transfers across every device instance, not just this one.
     */
    private static final Object ioLock = new Object();
    private final UsbDeviceConnection connection;

    private HidDeviceInfo hidDeviceInfo;

    private UsbInterface usbInterface;
    private UsbEndpoint readEndpoint;
    private UsbEndpoint writeEndpoint;

    private byte[] readBuffer;
    private byte[] writeBuffer;

    private int timeout = TIMEOUT_MILLIS;

    /**
     * Interface and endpoints start null and must be set by the backend before read or write is
     * called.
     */
    AndroidHidDevice(UsbDeviceConnection connection) {
        this(connection, null, null, null);
    }


    @Override
    public void close() {
        connection.close();
    }

    @Override
    public HidDeviceInfo getHidDeviceInfo() {
        return hidDeviceInfo;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public byte[] read() throws IOException, DeviceNotConnectedException {
        // The result is always 64 bytes; bytes past the count actually transferred stay zero, so a
        // 10-byte reply returns 10 data bytes followed by 54 zeros.
        byte[] result = new byte[64];

        synchronized (ioLock) {
            if (!connection.claimInterface(usbInterface, true)) {
                throw new DeviceNotConnectedException("Device not claimed for send/receive data");
            }
            // With the 16384-byte buffer this is always 64.
            int length = Math.min(result.length, readBuffer.length);
            int transferred = connection.bulkTransfer(readEndpoint, readBuffer, length, getTimeout());
            if (transferred < 0)
                throw new IOException("Error reading " + transferred);

            System.arraycopy(readBuffer, 0, result, 0, transferred);
            connection.releaseInterface(usbInterface);
            return result;
        }
    }

    void setHidDeviceInfo(HidDeviceInfo hidDeviceInfo) {
        this.hidDeviceInfo = hidDeviceInfo;
    }

    void setReadEndpoint(UsbEndpoint readEndpoint) {
        this.readEndpoint = readEndpoint;
    }

    @Override
    public void setTimeout(int timeoutMillis) {
        this.timeout = timeoutMillis;
    }

    void setUsbInterface(UsbInterface usbInterface) {
        this.usbInterface = usbInterface;
    }

    void setWriteEndpoint(UsbEndpoint writeEndpoint) {
        this.writeEndpoint = writeEndpoint;
    }

    @Override
    public int write(byte[] data) throws IOException, DeviceNotConnectedException {
        int offset = 0;
        while (offset < data.length) {
            int result;
            int transferlength = 0;
            synchronized (ioLock) {
                transferlength = Math.min(data.length - offset, writeBuffer.length);
                byte[] buffer;
                // The first chunk is sent straight from data because bulkTransfer reads from the
                // start of the array; later chunks start mid-array and are copied to the front of
                // writeBuffer.
                if (offset == 0) {
                    buffer = data;
                } else {
                    System.arraycopy(data, offset, writeBuffer, 0, transferlength);
                    buffer = writeBuffer;
                }
                if (!connection.claimInterface(usbInterface, true)) {
                    throw new DeviceNotConnectedException("Device not claimed for send/receive data");
                }
                result = connection.bulkTransfer(writeEndpoint, buffer, transferlength, getTimeout());
                connection.releaseInterface(usbInterface);
            }
            // Zero counts as failure too, which keeps the loop from repeating forever without
            // progress.
            if (result <= 0) {
                throw new IOException("Error writing " + transferlength + " bytes at offset "
                        + offset + " length=" + data.length);
            }
            // Advances by the bytes actually accepted, so a partial transfer is resumed from where
            // it stopped. For 20000 bytes, a full first chunk of 16384 leaves 3616 bytes copied
            // into writeBuffer for the second pass, and 20000 is returned.
            offset += result;
        }
        return offset;

    }

    private AndroidHidDevice(UsbDeviceConnection connection, UsbInterface usbInterface, UsbEndpoint readEndpoint,
                             UsbEndpoint writeEndpoint) {
        this.connection = connection;
        this.usbInterface = usbInterface;
        this.readEndpoint = readEndpoint;
        this.writeEndpoint = writeEndpoint;
        this.readBuffer = new byte[DEFAULT_READ_BUFFER_SIZE];
        this.writeBuffer = new byte[DEFAULT_WRITE_BUFFER_SIZE];
    }
}
