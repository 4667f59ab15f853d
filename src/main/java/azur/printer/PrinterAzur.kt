/*
 * Adapts a printer reached through a device-manager SDK to the cashbox IPrinter interface.
 * initPrinter must run before anything else: it starts the manager, picks the first printer device
 * and opens it, which fills the lateinit fields every other method reads. print and printBase64
 * add one bitmap and suspend until the SDK listener reports a code. print stores its continuation
 * so successPrint or errorPrint can resume it and notify the flow controller, while printBase64
 * resumes its own continuation directly. isConnectDevice, isPrinting, startPrint and
 * printSlipCheck return fixed values.
 */
package azur.printer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.printer.IPrinterFlowController
import by.synoza.pks.utils.convertBase64ToBitmap
import com.rt.printerlibrary.cmd.EscCmd
import com.calsadex.sdk.device.Device
import com.calsadex.sdk.device.DeviceManager
import com.calsadex.sdk.device.aidl.IPrinterListener
import com.calsadex.sdk.device.printer.Printer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class PrinterAzur(
    private val printerFlowController: IPrinterFlowController,
    private val context: Context,
) : IPrinter {

    private lateinit var deviceManager: DeviceManager
    private lateinit var printer: Printer

    /**
     * Set only by print and resumed by successPrint or errorPrint, so those two are what finish a
     * pending print call.
     */
    private var printContinuation: Continuation<Int>? = null
    private var secondTimer: Int = 0

    /**
     * Reads deviceManager, so it works only after initPrinter has created it; an empty device list
     * makes the index fail.
     */
    private fun getPrinter(): Printer {
        // Device type 2 is the printer
        val deviceList: Array<Device> =
            deviceManager.getDeviceByType(Device.TYPE_PRINTER)

        return deviceList[0] as Printer
    }


    /**
     * Only logs service connect, disconnect and version events; every event, including device
     * events, returns 0.
     */
    private var deviceManagerListener: DeviceManager.DeviceManagerListener =
        object : DeviceManager.DeviceManagerListener {
            override fun serviceEventNotify(event: Int): Int {
                when (event) {
                    DeviceManager.DeviceManagerListener.EVENT_SERVICE_CONNECTED -> Timber.d("PRINTER_STATE ==== true")
                    DeviceManager.DeviceManagerListener.EVENT_SERVICE_DISCONNECTED -> Timber.d("PRINTER_STATE ==== false")
                    DeviceManager.DeviceManagerListener.EVENT_SERVICE_VERSION_NOT_COMPATABLE -> Timber.d("SDK Version is not compatable!!!")
                }
                return 0
            }

            override fun deviceEventNotify(device: Device, event: Int): Int {
                return 0
            }
        }


    @SuppressLint("CheckResult")
    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        printContinuation?.resume(1)
        printerFlowController.apply {
            errorPrint()
        }
    }

    /**
     * The order matters: the manager must exist and be started before getPrinter queries it, and
     * the printer is opened before any print call uses it.
     */
    override fun initPrinter(context: Context, callBackResult: CallBackResult?) {
        deviceManager = DeviceManager.createInstance(context)
        deviceManager.start(deviceManagerListener)
        deviceManager.systemManager
        printer = getPrinter()
        printer.open()
    }

    override fun isConnectDevice(): Boolean {
        return true
    }

    override suspend fun isStatePrinter(): Pair<Boolean, String> {
        // True only when the status equals STATUS_OK; the message is returned whatever the state.
        val state = printer.status == Printer.STATUS_OK
        return Pair(state, "Принтер не отвечает")
    }

    override fun isPrinting(): Boolean {
        return false
    }

    override suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        escCmd: EscCmd?,
    ): Int {
        // The listener maps code 0 to successPrint, so print returns 0, and any other code, e.g.
        // 3, to errorPrint, so it returns 1.
        return suspendCoroutine { continuation ->
            printContinuation = continuation
            this@PrinterAzur.secondTimer = secondTimer
            CoroutineScope(Dispatchers.IO).launch {
                printer.addImg(bitmap)
                printer.start(object : IPrinterListener.Stub() {
                    override fun PrinterNotify(code: Int) {
                        if (code == 0) {
                            successPrint()
                        } else {
                            errorPrint(bitmap, 4)
                        }
                    }
                })
            }
        }
    }

    override fun startPrint(bitmap: Bitmap): Int {
        return 0
    }

    override suspend fun printBase64(base64: String): Int {
        // The return codes run the other way from print: 1 for success, 0 for failure. A bitmap
        // that fails to decode returns 0 at once without printing. The flow controller is never
        // told.
        return suspendCoroutine { continuation ->
            val bitmap = convertBase64ToBitmap(base64)
            if (bitmap == null) {
                continuation.resume(0)
                return@suspendCoroutine
            } else {
                this@PrinterAzur.secondTimer = secondTimer
                CoroutineScope(Dispatchers.IO).launch {
                    printer.addImg(bitmap)
                    printer.start(object : IPrinterListener.Stub() {
                        override fun PrinterNotify(code: Int) {
                            if (code == 0) {
                                continuation.resume(1)
                            } else {
                                continuation.resume(0)
                            }
                        }
                    })
                }
            }
        }
    }

    override suspend fun printSlipCheck(response: String): Boolean {
        return true
    }


    override fun successPrint() {
        // Resumes a waiting print with 0, then tells the flow controller.
        printContinuation?.resume(0)
        printerFlowController.apply {
            successPrint()
        }
    }


}
