/*
 * Drives printing of a check bitmap through PrinterManager and turns its asynchronous callbacks
 * into a suspending call. initPrinter creates the manager with this controller as its listener,
 * and setStateConnected records whether the printer is connected. getStatusPrinter checks the
 * connection and paper, and offers to reprint a stored check. awaitPrint saves the bitmap, blocks
 * touches, starts printing on the IO dispatcher and suspends until onFinish resumes
 * printContinuation. A failed print keeps the stored bitmap and, after the secondTimer delay,
 * shows a dialog whose retry path rechecks the status and prints the bitmap again.
 */
package by.synoza.pks.client.ui.client.printer_fm.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import android.view.WindowManager

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.print.StorageImageUtils
import by.synoza.pks.client.ui.client.print.PrinterManager
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.utils.callback.CallBackResult

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class PrinterFlowController(val context: Context) : Printer, PrinterManager.PrinterManagerListener {

    /**
     * Delay in seconds before the status check and the error dialog. It starts at 0 and each
     * awaitPrint overwrites it, so a value of 3 makes both wait 3000 ms.
     */
    private var secondTimer: Int = 0
    private var statePrinter: Boolean = false

    /**
     * Set only by getStatusPrinter. Until then the touch-blocking and progress helpers do nothing,
     * because they go through a safe call.
     */
    private var activity: Activity? = null

    var statePrinterPrint: Boolean = true

    var mPrinterManager: PrinterManager? = null

    /**
     * Continuation of the awaitPrint in flight. onFinish resumes it, and it is not cleared
     * afterwards.
     */
    var printContinuation: Continuation<Int>? = null

    private fun blockUi() {
        // FLAG_NOT_TOUCHABLE makes the window ignore touches while a print runs. notBlockUi clears
        // the same flag.
        activity?.runOnUiThread { activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) }
    }

    /**
     * Only the exact texts OK and CANCEL are handled. Any other text leaves a pending awaitPrint
     * suspended.
     */
    override fun onFinish(text: String) {
        if (text == "OK") {
            success()
        } else if (text == "CANCEL") {
            error()
        }
    }

    private fun success() {
        notBlockUi()
        // The stored copy is removed only here. After CANCEL it stays, so the retry paths can load
        // it with getCheckBitmap.
        StorageImageUtils.deleteCheck(context)
        printContinuation!!.resume(1)
    }

    @SuppressLint("CheckResult")
    private fun error() {
        notBlockUi()
        // Both outcomes resume with 1, so the value from awaitPrint does not tell success from
        // failure. The waiting caller is released before the error dialog appears.
        printContinuation!!.resume(1)
        CoroutineScope(Dispatchers.Main).launch {
            delay(secondTimer * 1000L)
            // The dialog goes to the application's current BaseActivity rather than the stored
            // activity, and is skipped when there is none.
            if (ClientApplication.application!!.contextBaseActivity != null)
                AlertUtils.showAlertTwoButtonNoCustom(
                    ClientApplication.application!!.contextBaseActivity, "Во время печати произошла ошибка",
                    "Ошибка принтера", "Повторить", "Распечатать позже",
                    DialogInterface.OnClickListener { dialog, which ->
                        hideProgress()

                        dialog.cancel()
                    },
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.cancel()
                        hideProgress()

                        // The printer is rechecked first. The stored bitmap is printed again only
                        // if getStatusPrinter reaches its final callback branch.
                        getStatusPrinter(ClientApplication.application!!.contextBaseActivity!!, object : CallBackResult {
                            override fun back(result: String) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    val check = StorageImageUtils.getCheckBitmap(context)
                                    awaitPrint(check!!, secondTimer)
                                }
                            }
                        })
                    })
        }
    }

    /**
     * The buffer-based Printer methods do nothing and return 0. Printing goes only through
     * startPrint with a whole bitmap.
     */
    override fun addLogoToBuffer(bitmap: Bitmap): Int {
        return 0
    }

    override fun addQrToBuffer(qrData: String): Int {
        return 0
    }

    override fun addToBuffer(text: String): Int {
        Timber.d("================addToBuffer================")

        return 0
    }

    override fun endPrinting(): Int {
        return 0
    }

    internal fun isPaper(): Boolean {
        // Requires initPrinter to have created the manager, otherwise the !! throws.
        return mPrinterManager!!.printerPaper()

    }

    internal fun isStatePrinter(): Boolean {
        return statePrinter
    }

    private fun notBlockUi() {
        activity?.runOnUiThread { activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) }
    }


    override fun onServiceConnected() {
        // Printer initialization waits for the service connection reported through the listener.
        mPrinterManager!!.printerInit()
    }

    /**
     * The lock covers only launching the coroutine. It is released before the delay and the
     * dialogs run, so whole status checks are not serialized.
     */
    @Synchronized
    fun getStatusPrinter(activity: Activity, callBackResult: CallBackResult) {
        // The activity must be a BaseActivity, because the progress helpers cast it.
        this.activity = activity
        showProgress()

        CoroutineScope(Dispatchers.Main).launch {
            delay(secondTimer * 1000L)
            if (isStatePrinter()) {
                if (!isPaper()) {
                    AlertUtils.showAlertTwoButtonNoCustom(activity, "Ошибка принтера",
                        "Вставте бумагу в лоток и попробуйте снова", "Ок", "Отмена", DialogInterface.OnClickListener { dialog, which ->
                            hideProgress()
                        }, DialogInterface.OnClickListener { dialog, which ->
                            hideProgress()
                            // This listener restarts the whole check, including the delay, so it
                            // can repeat for as long as no paper is loaded.
                            getStatusPrinter(activity, callBackResult)
                        })
                } else {
                    // When a stored check is pending, this call never invokes callBackResult.
                    if (StorageImageUtils.isLastNoPrintCheck(context)) {
                        AlertUtils.showAlertTwoButtonNoCustom(activity, "Во время предыдущей печати произошла ошибка",
                            "Хотите распечатать чек ? ", "Да", "Нет", DialogInterface.OnClickListener { dialog, which ->
                                hideProgress()
                                dialog.cancel()
                            }, DialogInterface.OnClickListener { dialog, which ->
                                dialog.cancel()
                                hideProgress()
                                CoroutineScope(Dispatchers.Main).launch {
                                    // A missing stored bitmap makes check!! throw. The exception
                                    // is logged here and nothing is printed.
                                    try {
                                        val check = StorageImageUtils.getCheckBitmap(context)
                                        awaitPrint(check!!, secondTimer)
                                    } catch (e: Exception) {
                                        Timber.e(e)
                                    }
                                }
                            })
                    } else {
                        hideProgress()
                        // The callback fires only when the printer is connected, has paper and has
                        // no stored check.
                        callBackResult.back("")
                    }
                }
            } else {
                hideProgress()
                // Both listeners are empty, so callBackResult is never called on this path.
                AlertUtils.showAlertTwoButtonNoCustom(activity, "Принтер не отвечает",
                    "Попробуйте выполнить повторную инициализацию или перезагрузите кассу", "Ok", "Отмена", DialogInterface.OnClickListener { dialog, which ->

                    }, DialogInterface.OnClickListener { dialog, which ->

                    })
            }
        }
    }

    fun hideProgress() {
        activity?.runOnUiThread { (activity as BaseActivity).hideProgressDialog() }
    }

    fun initPrinter(activity: FragmentActivity?) {
        mPrinterManager = PrinterManager(activity, this)
        mPrinterManager!!.onPrinterStart()
    }

    /**
     * Returns the same flag as isStatePrinter, set by setStateConnected.
     */
    fun isInitPrinter(): Boolean {
        return statePrinter
    }

    override fun printString(): Int {
        return 0
    }


    override fun setStateConnected(connected: Boolean?) {
        // Delegates to the non-null overload, so a null value throws NullPointerException.
        setStateConnected(connected!!)
    }

    fun showProgress() {
        activity?.runOnUiThread { (activity as BaseActivity).showProgressDialog() }

    }


    @SuppressLint("CheckResult")
    internal suspend fun awaitPrint(bitmap: Bitmap, secondTimer: Int): Int {
        this.secondTimer = secondTimer
        blockUi()
        // Saved before printing starts, so that a failed print can be reloaded by the retry paths.
        StorageImageUtils.saveCheckBitmap(context, bitmap)
        startPrint(bitmap)
        // Suspends until onFinish resumes with 1.
        return suspendCoroutine { printContinuation = it }
    }

    @Synchronized
    @SuppressLint("CheckResult")
    fun printCheck(bitmap: Bitmap, second: Int): Int {
        // Blocks the calling thread until the printer reports back; a caller on the UI thread
        // would be held until onFinish resumes the continuation.
        return runBlocking { awaitPrint(bitmap, second) }
    }

    @SuppressLint("CheckResult")
    override fun startPrint(bitmap: Bitmap): Int {
        // Fire-and-forget on the IO dispatcher. The returned 1 only means the job was launched;
        // the real outcome arrives through onFinish.
        CoroutineScope(Dispatchers.IO).launch { mPrinterManager!!.printBitmap(bitmap)}
        return 1
    }

    fun setStateConnected(statePrinter: Boolean) {
        this.statePrinter = statePrinter
    }

}
