/*
 * Drives a Sunmi device's built-in receipt printer through its bound printer service, and exposes
 * it as an IPrinter. initPrinter binds the service and stores it once the service connects. Every
 * later printer call uses that stored service, so none may run before the connection arrives.
 * print suspends its caller and, on an IO coroutine, prints the bitmap (in strips when tall),
 * feeds and cuts the paper, and finishes through successPrint. A raised exception from the service
 * finishes it early through errorPrint. The flag noPrintingStateCheck and the saved continuation
 * let only the first outcome resume the caller and notify printerFlowController.
 */
package by.synoza.pks.client.ui.client.print

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.RemoteException

import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter

import com.rt.printerlibrary.cmd.EscCmd
import com.sunmi.peripheral.printer.InnerPrinterCallback
import com.sunmi.peripheral.printer.InnerPrinterManager
import com.sunmi.peripheral.printer.InnerResultCallback
import com.sunmi.peripheral.printer.SunmiPrinterService

import java.math.BigDecimal
import java.util.ArrayList

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

/**
 * Состояния принтера сунми (updatePrinterState):
 * 1. - The service is operating normally
2. - the printer was found, but all is still initialized
3. - the printer interface is broken, it is recommended to reprint
4. - the paper in the printer is finished
5. - the printer is heated
6. - printer lid is not closed
7. - printer cutter is out of order
8. - The cutter of the printer is all right
9. - no paper with black mark was found
 */

class PrinterSunmi(private val printerFlowController: PrinterFlowController) : IPrinter {

    /**
     * Stays null until onConnected fires. cutpaper, lineWrap, printBitmapAndWait and
     * isPrinterStatus all dereference it with !!, so they throw if called before the connection.
     */
    private var sunmiPrinterService: SunmiPrinterService? = null

    private var callBackResult: CallBackResult? = null

    /**
     * A RemoteException from the service is swallowed, so a failed cut never stops print from
     * reaching successPrint.
     */
    internal fun cutpaper() {
        try {
            sunmiPrinterService!!.cutPaper(null)
        } catch (ignored: RemoteException) {
        }
    }

    private fun initPrinterSunmiPrinter(context: Context, callBackResult: CallBackResult?) {
        // Binding is asynchronous: the service becomes usable only when onConnected runs, not when
        // bindService returns.
        InnerPrinterManager.getInstance().bindService(context, object :
            InnerPrinterCallback() {
            override fun onConnected(service: SunmiPrinterService) {
                sunmiPrinterService = service
            }

            override fun onDisconnected() {
                Timber.d("srfsf")
            }

        })

    }


    /**
     * Returns five horizontal strips of equal height, except the last, which also takes the
     * remainder. For a height of 4003, stripHeight is 800 (4003/5 = 800.6, truncated), the tops
     * are 0, 800, 1600, 2400 and 3200, and the last strip is 803 tall. Strips are added only after
     * all five are created, so if any createBitmap throws, the error is logged and an empty list
     * is returned.
     */
    internal fun splitBitmap(picture: Bitmap): List<Bitmap> {
        val pixel = picture.height
        val pictureHeight: BigDecimal
        pictureHeight = BigDecimal(pixel)
        val stripCount: BigDecimal
        stripCount = BigDecimal(5)
        // Dividing by 5 always gives a terminating decimal, so divide without a rounding mode
        // cannot throw here. toInt drops the fraction.
        var stripHeight = pictureHeight.divide(stripCount).toInt()
        var thirdStripTop = stripHeight + stripHeight
        var fourthStripTop = thirdStripTop + stripHeight
        var fifthStripTop = fourthStripTop + stripHeight
        // The rows lost to truncation land in this last strip, so the five strips together cover
        // every row of the picture.
        var lastStripHeight = picture.height - fifthStripTop


        val list: ArrayList<Bitmap> = ArrayList<Bitmap>()
        try {
            var patOne = Bitmap.createBitmap(
                picture,
                0,
                0,
                picture.width,
                stripHeight
            )
            var patTwo = Bitmap.createBitmap(
                picture,
                0,
                stripHeight,
                picture.width,
                stripHeight
            )
            var patThree = Bitmap.createBitmap(
                picture,
                0,
                thirdStripTop,
                picture.width,
                stripHeight
            )
            var patFour = Bitmap.createBitmap(
                picture,
                0,
                fourthStripTop,
                picture.width,
                stripHeight
            )
            var patFive = Bitmap.createBitmap(
                picture,
                0,
                fifthStripTop,
                picture.width,
                lastStripHeight
            )
            list.add(patOne)
            list.add(patTwo)
            list.add(patThree)
            list.add(patFour)
            list.add(patFive)

        } catch (e: Exception) {
            Timber.e(e)
        }
        return list
    }


    /**
     * Holds the caller suspended in print. successPrint resumes it with 0 and errorPrint with 1.
     */
    private var printContinuation: CancellableContinuation<Int>? = null

    /**
     * Suspends until the service reports back for this bitmap, so strips are sent one after
     * another. Every callback resumes with true, errors included, so the loop in print carries on;
     * errors are reported separately through errorPrint.
     */
    internal suspend fun printBitmapAndWait(bitmap: Bitmap) = suspendCoroutine<Boolean> {
        sunmiPrinterService!!.printBitmap(bitmap, object : InnerResultCallback() {
            override fun onRunResult(isSuccess: Boolean) {
                Timber.d("===========onRunResult isSuccess = $isSuccess")
                it.resume(true)
            }

            override fun onReturnString(result: String?) {
                Timber.d("===========onReturnString result = $result")
                it.resume(true)

            }

            override fun onRaiseException(code: Int, msg: String?) {
                Timber.d("===========onRaiseException code = $code")
                Timber.d("===========onRaiseException msg = $msg")
                // Ends the pending print with code 1 at once, although the remaining strips are
                // still sent afterwards.
                this@PrinterSunmi.errorPrint(bitmap, code)
                it.resume(true)

            }


            override fun onPrintResult(code: Int, msg: String?) {
                Timber.d("===========onRaiseException code = $code")
                Timber.d("===========onRaiseException msg = $msg")
                it.resume(true)

            }
        })
    }


    /**
     * Concatenates the two arrays in order. For sizes 3 and 2, the result has 5 bytes and byte_2
     * starts at index 3.
     */
    fun byteMerger(byte_1: ByteArray, byte_2: ByteArray): ByteArray? {
        val byte_3 = ByteArray(byte_1.size + byte_2.size)
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.size)
        System.arraycopy(byte_2, 0, byte_3, byte_1.size, byte_2.size)
        return byte_3
    }

    @SuppressLint("CheckResult")
    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        // The flag makes the outcome one-shot: whichever of errorPrint and successPrint runs first
        // after print sets it back to true, and the other then does nothing.
        if (!noPrintingStateCheck) {
            noPrintingStateCheck = true
            if (printContinuation != null && printContinuation!!.isActive) {
                Timber.d("===============errorPrint=========errorPrint===========")

                printContinuation!!.resume(1)
                printerFlowController.errorPrint()
            }
        }
    }


    override fun initPrinter(context: Context, callBackResult: CallBackResult?) {
        initPrinterSunmiPrinter(context, callBackResult)
    }

    /**
     * Maps the service's state code to a readiness flag and a message. Only code 1 yields true.
     * Any unlisted code, or a RemoteException, yields false with the not-responding message.
     */
    suspend fun isPrinterStatus(): Pair<Boolean, String> {
        return try {

            when (sunmiPrinterService!!.updatePrinterState()) {
                505 -> {
                    Pair(
                        false,
                        "принтер не существует"
                    )
                }
                1 -> {
                    Pair(
                        true,
                        "printer is running"
                    )
                }
                2 -> {
                    Pair(
                        false,
                        "принтер найден, но все еще инициализируется"
                    )
                }
                3 -> {
                    Pair(
                        false,
                        "аппаратный интерфейс принтера неисправен, его необходимо перепечатать"
                    )
                }
                4 -> {
                    Pair(
                        false,
                        "В принтере закончилась бумага"
                    )
                }
                5 -> {
                    Pair(
                        false,
                        "Принтер перегревается"
                    )
                }
                6 -> {
                    Pair(
                        false,
                        "Крышка принтера не закрыта"
                    )
                }
                7 -> {
                    Pair(
                        false,
                        "резак принтера неисправен"
                    )
                }
                8 -> {
                    Pair(
                        false,
                        "printer's cutter is normal"
                    )
                }

                9 -> {
                    Pair(
                        false,
                        ("не найдена бумага с черной меткой")
                    )
                }
                else -> {
                    Pair(
                        false,
                        "Принтер не отвечает"
                    )
                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            Pair(
                false,
                "Принтер не отвечает"
            )
        }

    }

    /**
     * True while idle. print sets it to false, and the first completion sets it back to true.
     */
    private var noPrintingStateCheck = true

    /**
     * Returns the flag directly, so it is true when no print is pending.
     */
    override fun isPrinting(): Boolean {
        return noPrintingStateCheck
    }

    @SuppressLint("LogNotTimber")
    override suspend fun isStatePrinter(): Pair<Boolean, String> {
        return isPrinterStatus()

    }

    /**
     * Tries the service's automatic paper feed first. Only if that call throws RemoteException
     * does it fall back to feeding a single line.
     */
    fun lineWrap() {
        try {
            sunmiPrinterService!!.autoOutPaper(null)
        } catch (e: RemoteException) {
            try {
                sunmiPrinterService!!.lineWrap(1, null)
            } catch (ignored: RemoteException) {
            }
        }
    }


    @SuppressLint("LogNotTimber")
    override suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        esc: EscCmd?
    ) = suspendCancellableCoroutine<Int> { uncompleteCondition ->
        printContinuation = uncompleteCondition
        // Must be cleared before the IO job starts. Otherwise successPrint and errorPrint would
        // treat the job as already finished and never resume the caller.
        noPrintingStateCheck = false

        Timber.d("===========print start =")
        Timber.d("bitmap.height = " + bitmap.height)
        // The coroutine runs in a new scope, so cancelling the caller of print does not stop a job
        // already sent to the printer.
        CoroutineScope(Dispatchers.IO).launch {
            if (bitmap.height > 4000) { // tall bitmaps are printed in five parts
                val part = splitBitmap(bitmap)
                part.forEach {
                    printBitmapAndWait(it)
                }

            } else {

                printBitmapAndWait(bitmap)
            }
            // Feeding and cutting run after the last bitmap callback, even when errorPrint has
            // already resumed the caller.
            lineWrap()
            cutpaper()
            // Resumes the caller with 0 unless errorPrint already did so.
            successPrint()

        }

    }


    override suspend fun printBase64(base64: String): Int? {

        return 1
    }

    override fun isConnectDevice(): Boolean {
        return true
    }

    override suspend fun printSlipCheck(response: String): Boolean {
        return true
    }

    override fun startPrint(bitmap: Bitmap): Int {

        return 0
    }

    override fun successPrint() {
        if (!noPrintingStateCheck) {
            noPrintingStateCheck = true
            if (printContinuation != null && printContinuation!!.isActive) {
                Timber.d("===============successPrint=========successPrint===========")
                printContinuation!!.resume(0)
                printerFlowController.successPrint()

            }
        }
    }


}
