/*
 * Drives a Bluetooth receipt printer through a Pos writer bound to a BLEPrinting connection.
 * initPrinter must run first: it stores charset preferences and opens the link on an IO coroutine,
 * then reports "OK" or "CANCEL" through the callback. print builds ESC commands, writes them, and
 * suspends on a stored continuation. successPrint or errorPrint resumes that continuation once,
 * guarded by the noPrintingStateCheck flag.
 */
package by.synoza.pks.client.ui.client.print

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64

import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.client.print.portable.io.BLEPrinting
import by.synoza.pks.client.ui.client.print.portable.io.IOCallBack
import by.synoza.pks.client.ui.client.print.portable.io.Pos
import by.synoza.pks.client.ui.presentation.printer.PrintLocator
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.storage.model.PreferenceManager

import com.rt.printerlibrary.cmd.EscCmd
import com.rt.printerlibrary.cmd.EscFactory

import java.io.IOException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import timber.log.Timber

class PrinterPortable(
    private val printerFlowController: PrinterFlowController,
    private val device: BluetoothDevice
) : IPrinter {
    private var printContinuation: CancellableContinuation<Int>? = null

    /**
     * Uses Base64.DEFAULT, so Android's decoder throws IllegalArgumentException on malformed
     * input, and printBase64 passes that exception on.
     */
    fun String.decode(): ByteArray {
        return Base64.decode(this, Base64.DEFAULT)
    }


    private var pref: PreferenceManager? = null

    private var bt = BLEPrinting()
    private var pos: Pos = Pos()

    /**
     * True while idle; print and printBase64 clear it before writing. successPrint and errorPrint
     * act only while it is false and then set it back, so only the first of them resumes the
     * continuation and notifies the controller. isPrinting returns it as is.
     */
    private var noPrintingStateCheck = true

    @SuppressLint("CheckResult")
    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        if (!noPrintingStateCheck) {
            noPrintingStateCheck = true
            printContinuation?.takeIf { it.isActive }?.let {
                Timber.e("===============errorPrint=========errorPrint===========")
                it.resume(1)
                printerFlowController.errorPrint()
            }
        }
    }

    override fun initPrinter(context: Context, callBackResult: CallBackResult?) {
        pref = PreferenceManager(context)
        pref?.typePrinter = "ORANGE"
        pref?.charsetName = "CP866"


        // The callback is registered before Open, so open, failure and close events reach
        // callBackResult. The preference writes above run synchronously on the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            pos.Set(bt)
            bt.SetCallBack(object : IOCallBack {
                override fun OnOpen() {
                    callBackResult?.back("OK")
                }

                override fun OnOpenFailed() {
                    callBackResult?.back("CANCEL")
                }

                override fun OnClose() {
                    callBackResult?.back("CANCEL")
                }
            })
            bt.Open(device.address, context)
        }
    }

    override fun isConnectDevice(): Boolean {
        return ValidUtils.isConnected(device)
    }

    override fun isPrinting(): Boolean {
        return noPrintingStateCheck
    }

    /**
     * Returns 0 without sending anything.
     */
    override fun startPrint(bitmap: Bitmap) = 0

    override suspend fun isStatePrinter(): Pair<Boolean, String> = suspendCancellableCoroutine {
        // Checks the IO bound to pos and resumes at once, so this call never really suspends.
        if (pos.GetIO().IsOpened()) {
            it.resume(Pair(true, ""))
        } else {
            it.resume(Pair(false, "Принтер не отвечает"))
        }
    }

    @SuppressLint("LogNotTimber")
    @Throws(IOException::class)
    override suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        esc: EscCmd?,
    ) = suspendCancellableCoroutine<Int> {
        this@PrinterPortable.printContinuation = it

        pref?.setCharsetName("CP866")

        // A reprint reuses the last saved command. Otherwise the given esc is used, or the
        // document is converted when esc is null, and the result is saved for a later
        // printLastCheck call.
        val escCmd: EscCmd = when (printLastCheck) {
            true -> StorageImageUtils.getCheckDocumentESC()
            false -> {
                (esc ?: PrintLocator.getPrintController()!!.getConverterDocumentBlackPrinter(document, isCopy))
                    .also {
                        StorageImageUtils.saveCheckDocumentESC(it)
                    }
            }
        }
        noPrintingStateCheck = false
        pos.writeTest(escCmd.appendCmds)
        // The continuation normally resumes with 0 as soon as writeTest returns. errorPrint wins
        // only if it runs while the write is still in progress.
        successPrint()
    }

    override suspend fun printBase64(base64: String): Int = suspendCancellableCoroutine {
        pref?.setCharsetName("CP866")

        val escCmd = EscFactory().create().apply {
            append(base64.decode())
        }

        // The flag is cleared only for the write. This path resumes with 1 and never touches
        // printContinuation or the controller.
        noPrintingStateCheck = false
        pos.writeTest(escCmd.appendCmds)
        noPrintingStateCheck = true
        it.resume(1)
    }

    override suspend fun printSlipCheck(response: String) = true


    /**
     * Success result is 0; errorPrint resumes with 1.
     */
    override fun successPrint() {
        if (!noPrintingStateCheck) {
            noPrintingStateCheck = true
            printContinuation?.takeIf { it.isActive }?.let {
                Timber.e("===============successPrint=========successPrint===========")
                it.resume(0)
                printerFlowController.successPrint()
            }
        }
    }
}
