/*
 * Connects the app's Bluetooth printer controller to a saved printer, and decodes Base64 text into
 * bitmaps. setConnectPrinterIfCanIt reads the saved printer address and type from
 * PreferenceManager and looks for a matching device among the connected Bluetooth devices. It
 * passes that device to initPrinter, which suspends until the controller's callback reports the
 * connection result. Both suspending methods turn callbacks into coroutine results by launching on
 * the main dispatcher and resuming a continuation with true or false.
 */
package by.synoza.pks.client.ui.utils

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcel
import android.util.Base64
import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.presentation.printer.adapter.bluetooth_printer.BluetoothController
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.mobile.utils.ParcelableHelper
import by.synoza.pks.storage.model.PreferenceManager
import kotlin.coroutines.resume
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.suspendCoroutine

object PrinterUtils {

    /**
     * Resumes true at once when the controller already has a device connected. Otherwise it gives
     * the device and saved printer type to setPrinterBluetooth and waits for that callback.
     */
    private suspend fun initPrinter(activity: Activity, device: BluetoothDevice, pref: PreferenceManager,): Boolean {
        return suspendCancellableCoroutine<Boolean> { continuation ->
            CoroutineScope(Dispatchers.Main).launch {
                if (!ClientApplication.application!!.printerController.isConnectDevice()) {
                    ClientApplication.application!!.printerController.setPrinterBluetooth(
                        activity,
                        device,
                        pref.typePrinter,
                        object : CallBackResult {
                            override fun describeContents(): Int = ParcelableHelper.describeContents(this)

                            override fun writeToParcel(parcel: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, parcel, flags)

                            override fun back(result: String?) {
                                // Only the exact string "OK" counts as success, and any other text
                                // or null resumes false.
                                if (result == "OK") {
                                    // The isActive check keeps a late callback from resuming a
                                    // continuation that was cancelled or has already completed.
                                    if (continuation.isActive) {
                                        continuation.resume(true)
                                    }
                                } else {
                                    if (continuation.isActive) {
                                        continuation.resume(false)
                                    }
                                }
                            }
                        }
                    )
                } else {
                    continuation.resume(true)
                }
            }
        }
    }


    /**
     * decodeByteArray returns null when the bytes are not a decodable image.
     */
    fun convertBase64ToBitmap(b64: String): Bitmap? {
        // With Base64.DEFAULT, malformed input makes decode throw IllegalArgumentException instead
        // of returning null.
        val imageAsBytes = Base64.decode(b64.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
    }

    // Connects to the saved printer if it is among the connected Bluetooth devices.
    suspend fun setConnectPrinterIfCanIt(activity: BaseActivity?): Boolean {
        return suspendCoroutine<Boolean> { continuation ->
            CoroutineScope(Dispatchers.Main).launch {
                // A null activity resumes false straight away, before any preference is read.
                if (activity == null) {
                    continuation.resume(false)
                    return@launch
                }
                val pref = PreferenceManager(activity)
                val addressPrinter = pref.addressPrinter
                val typePrinter = pref.typePrinter

                // Only the BLACK and ORANGE printer types, compared by enum name, take this path.
                // A missing or empty address, or any other type, resumes false.
                if (!addressPrinter.isNullOrEmpty() && ( typePrinter == PrinterFlowController.PrinterType.BLACK.name || typePrinter == PrinterFlowController.PrinterType.ORANGE.name )) {
                    var isDeviceFound = false
                    for (device in BluetoothController.listDeviceConnected()) {
                        if (device.address == pref.addressPrinter) {
                            isDeviceFound = true
                            // initPrinter suspends inside this launched coroutine, so the outer
                            // continuation is resumed only after the printer callback answers.
                            val result = initPrinter(activity, device, pref,)
                            continuation.resume(result)
                        }
                    }
                    // isDeviceFound is still false only when no connected device matched, so false
                    // is returned in that case.
                    if (!isDeviceFound) {
                        continuation.resume(false)
                    }
                } else {
                    continuation.resume(false)
                }
            }

        }
    }


}
