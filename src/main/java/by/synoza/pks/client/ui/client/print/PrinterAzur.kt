/*
 * Drives a printer device reached through a DeviceManager service, as an IPrinter implementation.
 * initPrinter starts the manager, and its listener opens the first printer device and sets the
 * ready flag once the service reports event 0. isStatePrinter and isConnectDevice then read that
 * flag. print and printBase64 load a bitmap, start the printer on an IO coroutine and suspend
 * until the printer listener calls back. print resumes through successPrint or errorPrint, which
 * also notify the PrinterFlowController, while printBase64 resumes its own continuation directly.
 */
package by.synoza.pks.client.ui.client.print

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.utils.convertBase64ToBitmap
import com.rt.printerlibrary.cmd.EscCmd
import com.calsadex.sdk.device.Device
import com.calsadex.sdk.device.DeviceManager
import com.calsadex.sdk.device.aidl.IPrinterListener
import com.calsadex.sdk.device.printer.Printer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PrinterAzur(
    private val printerFlowController: PrinterFlowController,
    private val context: Context
) : IPrinter {
    /**
     * Set to true only after the service-ready event has opened the printer; nothing here sets it
     * back to false.
     */
    private var statePrint = false
    private lateinit var deviceManager: DeviceManager
    private var initPrinterContinuation: CancellableContinuation<Boolean>? = null

    private var secondTimer = 0
    /**
     * Holds the suspended print call; successPrint and errorPrint resume it, so it must be stored
     * before the printer listener can fire.
     */
    private var printContinuation: Continuation<Int>? = null

    /**
     * Assigned only in the service-ready callback, so calling any print method before that event
     * throws UninitializedPropertyAccessException.
     */
    @get:JvmName("printerField") lateinit var printer: Printer

    /**
     * Uses the context argument rather than the constructor's context, and ignores callBackResult.
     */
    override fun initPrinter(context: Context, callBackResult: CallBackResult?) {
        deviceManager = DeviceManager.createInstance(context)

        deviceManager.start(deviceManagerListener)
    }

    private fun getPrinter(): Printer {
        // device type 2 is the printer
        val devices = deviceManager.getDeviceByType(Device.TYPE_PRINTER)
        // Takes the first matching device; if the list is empty, this throws
        // IndexOutOfBoundsException.
        return devices[0] as Printer
    }

    private val deviceManagerListener = object : DeviceManager.DeviceManagerListener {
        // 0: service is ready, open the printer; 1: printer is no longer available
        @SuppressLint("LogNotTimber")
        override fun serviceEventNotify(event: Int): Int {
            if (event == 0) {
                val systemManager = deviceManager.systemManager
                printer = getPrinter()
                printer.open()
                statePrint = true
            } else if (event == 1) {
                Timber.d("PRINTER_STATE ==== false")

            }
            // Returns 0 for every event, handled or not.
            return 0
        }

        override fun deviceEventNotify(device: Device, event: Int): Int {
            return 0
        }

    }

    override suspend fun isStatePrinter(): Pair<Boolean, String> {
        // Both the ready flag and a printer status of 1 are required; the message is empty in
        // either case.
        return if (statePrint && printer.status == 1) Pair(true, "") else Pair(false, "")

    }


    override suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        escCmd: EscCmd?,
        ): Int {
        // Suspends until the printer listener reports back: success resumes with 0, failure with 1.
        return suspendCoroutine { continuation ->
            printContinuation = continuation
            // Stores the latest timeout argument on the instance.
            this.secondTimer = secondTimer

            // Starts a new IO scope for the job, and the result comes back through the listener
            // rather than this coroutine.
            CoroutineScope(Dispatchers.IO).launch {

                printer.addImg(bitmap)
                printer.start(object : IPrinterListener.Stub() {
                    override fun PrinterNotify(result: Int) {
                        // A result of 0 leads to successPrint, which resumes with 0; any other
                        // result leads to errorPrint with type 4, which resumes with 1.
                        if(result==0){
                            successPrint()
                        }else{
                            errorPrint(bitmap, 4)
                        }
                    }
                })

            }

        }
    }

    override suspend fun printBase64(base64: String): Int {
        return suspendCoroutine { continuation ->


            val image = convertBase64ToBitmap(base64)
            // A bitmap that cannot be decoded returns 0 without printing, the same value as a
            // printer failure.
            if (image == null) continuation.resume(0)
            else {

                CoroutineScope(Dispatchers.IO).launch {

                        printer.addImg(image)
                        printer.start(object : IPrinterListener.Stub() {
                            override fun PrinterNotify(result: Int) {
                                // Here success resumes with 1 and failure with 0, the reverse of
                                // the codes that print returns.
                                if(result==0){
                                    continuation.resume(1)
                                }else{
                                    continuation.resume(0)
                                }
                            }
                        })


                }
            }
        }

    }

    override suspend fun printSlipCheck(response: String): Boolean {
        // Reports success for every response without printing anything.
        return true
    }


    @SuppressLint("CheckResult")
    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        // Ignores the bitmap and typeError, and resumes the print call before notifying the
        // controller.
        printContinuation?.resume(1)
        printerFlowController.errorPrint()
    }


    override fun startPrint(bitmap: Bitmap): Int {
        return 0
    }

    override fun successPrint() {
        printContinuation?.resume(0)
        printerFlowController.successPrint()
    }


    /**
     * Always reports false, even while a job is running.
     */
    override fun isPrinting(): Boolean {
        return false
    }

    override fun isConnectDevice(): Boolean {
        return statePrint
    }
}
