package by.synoza.pks.client.ui.presentation.printer.adapter.bluetooth_printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import by.synoza.pks.client.ui.utils.ValidUtils

/**
 * The device's Bluetooth adapter and the paired devices connected to it now, among which the
 * saved Bluetooth printer is looked up.
 */
object BluetoothController {

    /**
     * Null on a device without Bluetooth.
     */
    var mBluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    /** Paired devices with a live connection; empty when Bluetooth is off or absent. */
    @SuppressLint("MissingPermission")
    fun listDeviceConnected(): List<BluetoothDevice> {
        val adapter = mBluetoothAdapter ?: return emptyList()
        if (!adapter.isEnabled) return emptyList()
        // A null bonded set is read as empty; only devices with a live connection are kept.
        return adapter.bondedDevices.orEmpty().filter { ValidUtils.isConnected(it) }
    }
}
