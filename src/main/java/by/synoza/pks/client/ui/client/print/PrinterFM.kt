/*
 * Adapts a PrinterManager-driven printer to the IPrinter interface by turning callback-based
 * printing into suspending calls. print and printBase64 store the caller's continuation, then
 * startPrint passes the bitmap to the manager on an IO coroutine. The outcome arrives later
 * through onFinish, which resumes that continuation with 0 for "OK" or 1 for "CANCEL" and notifies
 * printerFlowController. initPrinter must run first, because later calls dereference
 * mPrinterManager with !!.
 */
package by.synoza.pks.client.ui.client.print

import android.content.Context
import android.graphics.Bitmap

import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.utils.convertBase64ToBitmap

import com.rt.printerlibrary.cmd.EscCmd

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrinterFM(
    private val context: Context,
    private val printerFlowController: PrinterFlowController
) : IPrinter, PrinterManager.PrinterManagerListener {
    override suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        escCmd: EscCmd?
    ): Int =
        suspendCoroutine {
            this.printContinuation =it
            this.secondTimer =secondTimer
            startPrint(bitmap)
        }

    override fun isPrinting(): Boolean {
        return  true
    }


    override fun onFinish(text: String?) {
        when {
            // Any other text, null included, matches no branch, so a suspended print call is never
            // resumed.
            text=="OK" -> successPrint()
            text=="CANCEL" -> errorPrint(null,8)
        }
    }

    override fun onServiceConnected() {
        mPrinterManager!!.printerInit()
    }

    private var secondTimer = 0
    /**
     * Only the latest caller is kept, so a second print before onFinish replaces the first
     * continuation.
     */
    var printContinuation: Continuation<Int>? = null
    private var statePrinter = false
    private fun success() {
        // This requires a pending continuation, because the !! throws if none is stored.
        printContinuation!!.resume(0)
        printerFlowController.successPrint()
    }
    var mPrinterManager: PrinterManager? = null

    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        printContinuation?.resume(1)
        printerFlowController.errorPrint()
    }

    override fun initPrinter(context: Context, callBackResult: CallBackResult?) {
        mPrinterManager = PrinterManager(
            context,
            this
        )
        mPrinterManager!!.onPrinterStart()
    }

    override fun isConnectDevice(): Boolean {
        return statePrinter
    }



    override suspend fun isStatePrinter(): Pair<Boolean, String> {
        // Before initPrinter, this reports not ready with an empty message.
        mPrinterManager ?: return Pair(false, "")

        return Pair(mPrinterManager!!.printerPaper(), "")
    }

    override suspend fun printBase64(base64: String): Int =
       suspendCoroutine {
           printContinuation = it
           // If decoding yields null, the caller gets 0, the success code, and nothing is printed.
           val bitmap = convertBase64ToBitmap(base64) ?: return@suspendCoroutine it.resume(0)
           startPrint(bitmap)
       }

    override suspend fun printSlipCheck(response: String): Boolean {
        return true
    }


    override fun setStateConnected(connected: Boolean?) {
        // This calls the Boolean overload below, and a null argument throws.
        setStateConnected(connected!!)
    }

    override fun startPrint(bitmap: Bitmap): Int {

        // Printing runs on a fresh IO scope, so the returned 1 never reflects the print outcome.
        CoroutineScope(Dispatchers.IO).launch {
            mPrinterManager!!.printBitmap(bitmap)
        }



        return 1
    }

    override fun successPrint() {
       success()
    }

    fun setStateConnected(connected: Boolean) {
        statePrinter = connected
    }
}
