package by.peltelin.fiscal.hidapi.token;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * Stand-in, part of the stand-in fiscal token (FakeFiscalToken), in the test source root
 * stubs-test: Robolectric's ShadowUsbDeviceConnection with bulk transfers on an attached token's
 * endpoints handed to the token (written reports to it, read reports from it). Transfers on any
 * other endpoint keep the stock behaviour. Registered in src/test/resources/robolectric.properties.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowFiscalTokenConnection extends ShadowUsbDeviceConnection {

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        // A null token means no attached fake token owns this endpoint, so Robolectric's stock
        // shadow handles the transfer.
        FakeFiscalToken token = FakeFiscalToken.on(endpoint);
        if (token == null) {
            return super.bulkTransfer(endpoint, buffer, offset, length, timeout);
        }
        return token.transfer(endpoint, buffer, offset, length);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        FakeFiscalToken token = FakeFiscalToken.on(endpoint);
        if (token == null) {
            return super.bulkTransfer(endpoint, buffer, length, timeout);
        }
        // This overload has no offset and starts at the buffer's first byte, so the token is given
        // offset 0.
        return token.transfer(endpoint, buffer, 0, length);
    }
}
