/*
 * Opening is asynchronous. Open starts a GATT connection, onConnectionStateChange asks for service
 * discovery, and onServicesDiscovered picks the writable characteristic, sets opened and reports
 * OnOpen. Write blocks its thread and sends one packet at a time, waiting each time on a
 * CountDownLatch that onCharacteristicWrite releases. opened and written are volatile because the
 * GATT callbacks run on a different thread from Write and Close.
 */
package by.synoza.pks.client.ui.client.print.portable.io;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Bluetooth LE port of a portable printer: connects by address, finds the first characteristic
 * that takes writes, and sends data in packets of 20 bytes, each waiting for the previous one.
 */
@SuppressLint("MissingPermission")
public class BLEPrinting extends IO {
    /**
     * 20 bytes fit in one write at the default ATT MTU, so a 45-byte buffer goes out as 20, 20 and
     * 5.
     */
    private static final int PACKET = 20;
    /**
     * Wait per packet for the write callback; a stalled link costs at most 2 s before Write gives
     * up.
     */
    private static final long WAIT_MS = 2000;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writer;
    private IOCallBack callBack;
    private volatile boolean opened;
    /**
     * Replaced for every packet; the write callback releases whichever latch is current.
     */
    private volatile CountDownLatch written;

    public void SetCallBack(IOCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Failure is reported at once only for a missing adapter or an invalid address; success comes
     * later through OnOpen.
     */
    public void Open(String address, Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            if (callBack != null) callBack.OnOpenFailed();
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // Any earlier connection is closed first, so its callbacks and resources don't stay alive
        // beside the new one.
        if (gatt != null) gatt.close();
        gatt = device.connectGatt(context, false, gattCallback);
        if (gatt == null && callBack != null) callBack.OnOpenFailed();
    }

    @Override
    public boolean IsOpened() {
        return opened;
    }

    @Override
    public int Write(byte[] buffer, int offset, int count) {
        // Returns -1 until service discovery has found a writable characteristic.
        if (!opened || writer == null) return -1;
        int sent = 0;
        while (sent < count) {
            int size = Math.min(PACKET, count - sent);
            // The latch is set before the write is queued, so a callback that arrives quickly
            // releases this packet's latch.
            written = new CountDownLatch(1);
            writer.setValue(Arrays.copyOfRange(buffer, offset + sent, offset + sent + size));
            // On a refused write or a timeout, Write returns the count of bytes already confirmed,
            // which can be less than count.
            if (!gatt.writeCharacteristic(writer)) return sent;
            try {
                if (!written.await(WAIT_MS, TimeUnit.MILLISECONDS)) return sent;
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared.
                Thread.currentThread().interrupt();
                return sent;
            }
            sent += size;
        }
        return sent;
    }

    @Override
    public void Close() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        // OnClose fires only if the port was open, so closing a port that never opened reports
        // nothing.
        boolean was = opened;
        opened = false;
        if (was && callBack != null) callBack.OnClose();
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // opened stays false here; it is set only once discovery has found a writable
            // characteristic.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A drop before discovery finished counts as a failed open, and a drop after it
                // counts as a close.
                boolean was = opened;
                opened = false;
                if (callBack != null) {
                    if (was) callBack.OnClose();
                    else callBack.OnOpenFailed();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // Takes the first characteristic, in service order, that allows writes with or without
            // response; if none exists, the open fails.
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int props = c.getProperties();
                    if ((props & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writer = c;
                        opened = true;
                        if (callBack != null) callBack.OnOpen();
                        return;
                    }
                }
            }
            if (callBack != null) callBack.OnOpenFailed();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // The volatile field is read once, so the null check and countDown act on the same
            // latch even if Write replaces it meanwhile.
            CountDownLatch latch = written;
            if (latch != null) latch.countDown();
        }
    };
}
