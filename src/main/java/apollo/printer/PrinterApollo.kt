package apollo.printer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.printer.IPrinterFlowController
import by.synoza.pks.utils.convertBase64ToBitmap
import com.rt.printerlibrary.cmd.EscCmd
import com.selderix.sdk.print.PrinterProviderImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements IPrinter on top of PrinterProviderImpl, where startPrint returning 0 counts as a
 * successful print.
 */
class PrinterApollo(
    private val printerFlowController: IPrinterFlowController,
    private val context: Context
) : IPrinter {

    private var secondTimer = 0
    /**
     * Holds the caller suspended in print until successPrint or errorPrint resumes it; it is not
     * cleared after resuming.
     */
    private var printContinuation: Continuation<Int>? = null
    /**
     * initPrinter sets this to the shared getInstance object, but each print call replaces it with
     * a new PrinterProviderImpl.
     */
    var mPrintManager: PrinterProviderImpl? = null

    override fun initPrinter(
        context: Context,
        callBackResult: CallBackResult?
    ) {
        mPrintManager = PrinterProviderImpl.getInstance()
        mPrintManager?.initPrint()
    }

    override suspend fun isStatePrinter(): Pair<Boolean, String> {
        // Yields true only when status equals ERROR_NONE, so a null manager gives false; the
        // message is returned in both cases.
        return Pair(
            mPrintManager?.status == PrinterProviderImpl.ERROR_NONE,
            "Принтер не отвечает"
        )
    }

    override suspend fun printSlipCheck(response: String): Boolean {
        // Reports success without sending anything to the printer.
        return true
    }

    // Resolves to 1 when the bitmap was printed, 0 otherwise
    override suspend fun printBase64(base64: String): Int {
        // A string that cannot be decoded yields 0 without touching the printer.
        val bitmap = convertBase64ToBitmap(base64) ?: return 0
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                mPrintManager = PrinterProviderImpl()
                mPrintManager?.initPrint()
                mPrintManager?.addBitmap(bitmap, 0)
                val printResult: Int = mPrintManager!!.startPrint()
                if (printResult == 0) {
                    continuation.resume(1)
                } else {
                    continuation.resume(0)
                }
                // The caller is resumed before close runs, so it may continue while the manager is
                // still closing.
                mPrintManager?.close()
            }
        }
    }

    // The result is delivered through successPrint() or errorPrint()
    override suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        escCmd: EscCmd?
    ): Int {
        // Stored for the interface contract; the Selderix print path below never reads it.
        this.secondTimer = secondTimer
        // Unlike printBase64, this resumes with 0 on success and 1 on failure.
        return suspendCoroutine { continuation ->
            printContinuation = continuation
            CoroutineScope(Dispatchers.IO).launch {
                mPrintManager = PrinterProviderImpl()
                mPrintManager?.initPrint()
                mPrintManager?.addBitmap(bitmap, 0)
                val printResult: Int = mPrintManager!!.startPrint()
                if (printResult == 0) {
                    successPrint()
                } else {
                    // errorPrint ignores both the bitmap and the error type passed here.
                    errorPrint(bitmap, 4)
                }
                mPrintManager?.close()
            }
        }
    }

    override fun startPrint(bitmap: Bitmap): Int = 0

    override fun successPrint() {
        // The waiting caller is resumed first, then the flow controller is notified.
        printContinuation?.resume(0)
        printerFlowController.successPrint()
    }

    @SuppressLint("CheckResult")
    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        printContinuation?.resume(1)
        printerFlowController.errorPrint()
    }

    /**
     * Always false, even while a print job is running.
     */
    override fun isPrinting(): Boolean {
        return false
    }

    override fun isConnectDevice(): Boolean {
        return true
    }
}
