/*
 * Drives a device-engine printer through the IPrinter interface and turns its callback-based print
 * jobs into suspend calls. initPrinter must run first to get and initialize the printer; until
 * then the printer field is null and every device call is skipped. print stores its continuation
 * in a shared field and launches the job on the IO dispatcher. The device listener then routes the
 * result through successPrint or errorPrint, which resume that continuation and notify the flow
 * controller. printBase64 instead resumes its own continuation directly.
 */
package dorvovan.printer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.printer.IPrinterFlowController
import by.synoza.pks.utils.convertBase64ToBitmap
import com.dorvovan.oaf.apiv3.APIProxy
import com.dorvovan.oaf.apiv3.DeviceEngine
import com.dorvovan.oaf.apiv3.device.printer.AlignEnum
import com.dorvovan.oaf.apiv3.device.printer.GrayLevelEnum
import com.dorvovan.oaf.apiv3.device.printer.OnPrintListener
import com.dorvovan.oaf.apiv3.device.printer.Printer
import com.rt.printerlibrary.cmd.EscCmd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrinterDorvoVan(
    private val printerFlowController: IPrinterFlowController,
    private val context: Context
) : IPrinter {

    /**
     * Set only by initPrinter; every device call goes through ?. so it is skipped while this is
     * null.
     */
    private var printer: Printer? = null

    /**
     * Holds the suspended print call so that successPrint and errorPrint, reached from the device
     * listener, can finish it with 0 or 1.
     */
    private var printContinuation: Continuation<Int>? = null
    private var secondTimer: Int = 0

    override fun initPrinter(context: Context, callBackResult: CallBackResult?) {
        val deviceEngine: DeviceEngine = APIProxy.getDeviceEngine(context.applicationContext)
        printer = deviceEngine.printer
        printer?.initPrinter()
    }

    override fun startPrint(bitmap: Bitmap): Int = 0

    @SuppressLint("CheckResult")
    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        // Resumes a pending print with 1 before the flow controller hears of the error; bitmap and
        // typeError are not used here.
        printContinuation?.resume(1)
        printerFlowController.errorPrint()
    }

    override fun isPrinting(): Boolean {
        return false
    }

    override fun isConnectDevice(): Boolean {
        return true
    }

    override suspend fun isStatePrinter(): Pair<Boolean, String> {
        // Ready only when the device status equals 0; a null printer or status gives false along
        // with the fixed message.
        return Pair(printer?.status?.equals(0) == true, "Принтер не отвечает")
    }

    override fun successPrint() {
        // Resumes a pending print with 0, the value print returns on success.
        printContinuation?.resume(0)
        printerFlowController.successPrint()
    }

    override suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        escCmd: EscCmd?
    ): Int {
        this.secondTimer = secondTimer
        // Stays suspended until the listener fires: a device result of 0 goes through successPrint
        // and print returns 0, and any other result goes through errorPrint and returns 1.
        return suspendCoroutine { continuation ->
            printContinuation = continuation
            CoroutineScope(Dispatchers.IO).launch {

                // The gray level and image are queued on the device first, and startPrint then
                // sends them.
                printer?.setGray(GrayLevelEnum.LEVEL_4)
                printer?.appendImage(bitmap, AlignEnum.CENTER)
                printer?.startPrint(true, object : OnPrintListener {
                    override fun onPrintResult(result: Int) {
                        if (result == 0) {
                            successPrint()
                        } else {
                            errorPrint(bitmap, 4)
                        }
                    }
                })
            }
        }
    }

    override suspend fun printBase64(base64: String): Int {
        // The codes here run the other way: a device result of 0 returns 1, while a failure or an
        // undecodable string returns 0.
        return suspendCoroutine { continuation ->
            val png = convertBase64ToBitmap(base64)
            if (png != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    printer?.setGray(GrayLevelEnum.LEVEL_4)
                    printer?.appendImage(png, AlignEnum.CENTER)
                    printer?.startPrint(true, object : OnPrintListener {
                        override fun onPrintResult(result: Int) {
                            if (result == 0) {
                                continuation.resume(1)
                            } else {
                                continuation.resume(0)
                            }
                        }
                    })
                }
            } else {
                // Decoding gave no bitmap, so nothing is sent and the call returns 0 at once.
                continuation.resume(0)
            }
        }
    }

    override suspend fun printSlipCheck(response: String): Boolean {
        return true
    }
}
