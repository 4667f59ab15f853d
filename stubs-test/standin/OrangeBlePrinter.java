package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the ORANGE portable receipt printer, a Bluetooth LE device that the app's
 * PrinterPortable reaches through client/print/portable/io/BLEPrinting; in the source root
 * stubs-test that only the tests compile. {@code OrangeBlePrinter.attach(address)} makes the
 * device at that address answer Robolectric's Bluetooth LE shadows: a GATT connection to it
 * connects, offers one service with a writable characteristic, and every write to it is fed to
 * the printer. The printer reads the ESC/POS bytes with its character table in CP866 (the code
 * page PrinterPortable sets for it) and, where a job feeds the paper out (ESC d n), prints the
 * page through standin.PrintOut ("orange-*.png").
 */
public final class OrangeBlePrinter {
    private static final UUID SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    /**
     * IBM866 is Java's name for code page 866.
     */
    private static final Charset TABLE = Charset.forName("IBM866");

    private final ByteArrayOutputStream paper = new ByteArrayOutputStream();

    private OrangeBlePrinter() {
    }

    /** The device at ADDRESS, answering as this printer. */
    public static BluetoothDevice attach(String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        OrangeBlePrinter printer = new OrangeBlePrinter();
        // Each attach makes a new printer with empty paper. Its interceptor runs when the app
        // opens a GATT connection to this device.
        Shadows.shadowOf(device).setGattConnectionInterceptor(printer::connected);
        return device;
    }

    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadows.shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        // The app's own callback is kept and wrapped, so every event still reaches it.
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The bytes go on the paper before the app hears that the write finished, so they
                // are there before it sends the next packet.
                received(c.getValue());
                app.onCharacteristicWrite(g, c, status);
            }
        });
        // The connection is reported only after the service and the wrapped callback are in place,
        // so the app's discovery finds them.
        shadow.notifyConnection(gatt.getDevice().getAddress());
    }

    /**
     * Synchronized so that each packet is appended and split whole, one at a time.
     */
    private synchronized void received(byte[] packet) {
        paper.writeBytes(packet);
        byte[] fed = paper.toByteArray();
        int end;
        // A job may span many packets, so bytes pile up until a feed ends a page. Each complete
        // page is printed, and the bytes after the last feed are kept.
        while ((end = EscPosPage.feedEnd(fed)) > 0) {
            PrintOut.save("orange", EscPosPage.render(Arrays.copyOf(fed, end), TABLE));
            fed = Arrays.copyOfRange(fed, end, fed.length);
        }
        // Only the tail that has not been fed stays on the paper.
        paper.reset();
        paper.writeBytes(fed);
    }
}
