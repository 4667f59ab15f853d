/*
 * Drives a Bluetooth printer through the static Print API and prints bitmaps as an IPrinter.
 * initPrinter opens the port on a worker thread but blocks its caller until the result is known.
 * print is serialized by a mutex: it stores a continuation and prints on an IO coroutine. The
 * outcome goes to successPrint or errorPrint, which take the continuation under a lock.
 */
package by.synoza.pks.client.ui.client.print

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Bitmap

import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.ui.fragment.login.scanning.adapter.PublicAction
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter

import com.rt.printerlibrary.cmd.EscCmd

import java.util.concurrent.Callable
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import print.Print

import timber.log.Timber

class PrinterRed(
    private val device: BluetoothDevice,
    private val printerFlowController: PrinterFlowController,
    private val context: Context,
    private val PAct: PublicAction
) : IPrinter {
    /**
     * Resumed by successPrint with 0 or by errorPrint with 1.
     */
    private var printContinuation: Continuation<Int>? = null

    /**
     * Holds each print call until its continuation is resumed, so a second print cannot overwrite
     * printContinuation while the first is pending.
     */
    private val printMutex = Mutex()

    /**
     * Reads and clears the field atomically, so only the first caller gets the continuation and a
     * later one finds null. Resuming the same continuation twice would throw
     * IllegalStateException.
     */
    private fun takeContinuation(): Continuation<Int>? = synchronized(this) {
        printContinuation.also { printContinuation = null }
    }

    private var secondTimer: Int = 0

    @SuppressLint("CheckResult")
    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        takeContinuation()?.resume(1)
        // The controller is notified even when no print is pending.
        printerFlowController.errorPrint()
    }

    override fun initPrinter(context: Context, callback: CallBackResult?) {
        val singleExecutor = Executors.newSingleThreadExecutor()
        val future = singleExecutor.submit(Callable {
            // Stays 1 if PortOpen throws, so an exception is reported as "CANCEL". The Initialize
            // result is only logged and never changes status.
            var status = 1
            try {
                status = Print.PortOpen(context, "Bluetooth," + device.address)
                if (status == 0) {
                    if (Print.Initialize() != -1) {
                        Timber.d("========= Print.Initialize() == true ===========================")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            status
        })
        singleExecutor.shutdown()
        // Blocks the calling thread until PortOpen finishes.
        val status = future.get()
        if (status != 0) {
            callback?.back("CANCEL")
        } else {
            callback?.back("OK")
        }
    }

    override fun isConnectDevice(): Boolean {
        return ValidUtils.isConnected(device)
    }

    override fun isPrinting(): Boolean {
        return true
    }

    override fun startPrint(bitmap: Bitmap): Int {
        PAct.BeforePrintAction()
        val status = Print.PrintBitmap(bitmap, 1, 0)
        PAct.AfterPrintAction()
        return status
    }

    override suspend fun isStatePrinter(): Pair<Boolean, String> {
        return try {
            val res = Print.GetTransmitStatus(1)
            // Reports ready only when the first status value is zero or more. An empty array or
            // any exception counts as not ready, with an empty message.
            if (res.isNotEmpty()) Pair(res[0] >= 0, "") else {
                Pair(false, "")
            }
        } catch (ex: Exception) {
            Pair(false, "")
        }
    }

    override suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        escCmd: EscCmd?,
    ): Int {
        this.secondTimer = secondTimer
        return printMutex.withLock {
            suspendCoroutine {
                synchronized(this) { printContinuation = it }
                CoroutineScope(Dispatchers.IO).launch {
                    val res = startPrint(bitmap)
                    // A status of zero or below counts as failure and is passed on as typeError.
                    // For example, 0 resumes print with 1, while any positive status resumes with
                    // 0.
                    when (res <= 0) {
                        true -> errorPrint(bitmap, res)
                        false -> successPrint()
                    }
                }
            }
        }
    }

    override suspend fun printBase64(base64: String): Int {
        // Returns 1 without sending anything.
        return 1
    }

    override suspend fun printSlipCheck(response: String) = true


    override fun successPrint() {
        takeContinuation()?.resume(0)
        printerFlowController.successPrint()
    }
}
