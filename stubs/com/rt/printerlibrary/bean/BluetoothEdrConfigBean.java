package com.rt.printerlibrary.bean;

import android.bluetooth.BluetoothDevice;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): which Bluetooth device to reach. */
public class BluetoothEdrConfigBean {
    public BluetoothDevice mBluetoothDevice;

    public BluetoothEdrConfigBean(BluetoothDevice device) {
        mBluetoothDevice = device;
    }
}
