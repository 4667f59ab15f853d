package by.synoza.pks.client.ui.ui.fragment.login.scanning.model

/**
 * A Bluetooth device as the printer list shows it: name and address.
 */
class MyBluetoothDevice {
    var name: String? = null
    /**
     * Never null; empty until an address is set.
     */
    var address: String = ""
}
