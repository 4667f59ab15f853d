/*
 * Connects the application's shared printer controller to a Bluetooth printer, turning the
 * controller's callback into suspend functions. setConnectPrinterIfCanIt searches the currently
 * connected Bluetooth devices for one whose name equals the saved printer name and, if one is
 * found, awaits initPrinter on it; otherwise it returns false. Both functions launch their work on
 * the main dispatcher in a new scope that is not tied to the caller's scope.
 */
package by.synoza.pks.client.ui.utils

import android.app.Activity
import android.bluetooth.BluetoothDevice

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.presentation.printer.adapter.bluetooth_printer.BluetoothController
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.utils.callback.CallBackResult
import by.synoza.pks.storage.model.PreferenceManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ConnectPrinterUtils {

    /**
     * Resolves true only when the controller reports the message "OK"; any other message,
     * including null, resolves false.
     */
    suspend fun initPrinter(activity: Activity, bluetoothDevice: BluetoothDevice) : Boolean {
        return suspendCancellableCoroutine<Boolean> { continuation ->
            CoroutineScope(Dispatchers.Main).launch {
                val printer = ClientApplication.application!!.printerController

                printer.setStatePrinter(
                    activity,
                    bluetoothDevice,
                    PrinterFlowController.PrinterType.BLACK,
                    object : CallBackResult {
                        override fun back(message: String?) {
                            if (message == "OK") {
                                // The isActive checks ignore a callback that arrives after
                                // cancellation or after an earlier callback has already resumed,
                                // since resuming twice would throw.
                                if (continuation.isActive) {
                                    continuation.resume(true)
                                }
                            } else {
                                if (continuation.isActive) {
                                    continuation.resume(false)
                                }
                            }
                        }
                    })

            }
        }
    }

    suspend fun setConnectPrinterIfCanIt(activity: BaseActivity?): Boolean {
        // Every path resumes exactly once: a null activity, the first matching device, or no match
        // at all.
        return suspendCoroutine{ continuation ->
            CoroutineScope(Dispatchers.Main).launch {

                if (activity == null) {
                    continuation.resume(false)
                    return@launch
                }

                var isExistSaveDeviceAndConnect = false

                val preferenceManager = PreferenceManager(activity)

                // Connect to the connected device whose name matches the saved printer name
                for (bluetoothDevice in BluetoothController.getListDeviceConnected()) {

                    if (bluetoothDevice.name == preferenceManager.namePrinter) {
                        isExistSaveDeviceAndConnect = true

                        // This suspends until the printer callback arrives, and only the first
                        // matching device is tried.
                        val result = initPrinter(activity, bluetoothDevice)

                        continuation.resume(result)
                        // Breaking after the first match prevents a second resume, so any other
                        // device with the same name is never tried.
                        break
                    }
                }

                // This covers an empty connected-device list as well as a list where no device
                // name matches.
                if (!isExistSaveDeviceAndConnect) {
                    continuation.resume(false)
                }
            }
        }
    }
}
