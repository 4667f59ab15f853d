/*
 * Drives a PAX terminal's built-in printer through the NeptuneLite DAL as an IPrinter. initPrinter
 * must run first: it fetches the DAL, initializes the printer and turns off the HOME and RECENT
 * keys. print suspends its caller, stores the continuation in printContinuation and starts the job
 * on an IO coroutine. The printer listener then calls successPrint or errorPrint, which resume the
 * caller with 0 or 1 and notify the flow controller. printBase64 instead resumes from its own
 * listener, with 1 for success and 0 otherwise.
 */
package pax.printer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.printer.IPrinterFlowController
import by.synoza.pks.utils.convertBase64ToBitmap
import com.pax.dal.IDAL
import com.pax.dal.entity.ENavigationKey
import com.pax.dal.exceptions.PrinterDevException
import com.pax.neptunelite.api.NeptuneLiteUser
import com.rt.printerlibrary.cmd.EscCmd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class PrinterPax(
    private val printerFlowController: IPrinterFlowController,
    private val context: Context,
) : IPrinter {

    /**
     * Stays null until initPrinter runs. print and printBase64 dereference it with !!, so
     * initPrinter must come first.
     */
    internal var printer: com.pax.dal.IPrinter? = null
    /**
     * Set only by getDal. enableBtnBack and enableButton read it directly, so getDal must already
     * have succeeded once, for example through initPrinter.
     */
    private lateinit var dal: IDAL
    private var secondTimer: Int = 0
    /**
     * Holds the suspended caller of print until successPrint or errorPrint takes it.
     */
    private var printContinuation: Continuation<Int>? = null

    //выбор устройства
    private fun getDal(): IDAL {
        // A new DAL is fetched on each call. On failure the error is logged and the previously
        // stored dal is returned. If none was ever stored, reading the lateinit field throws.
        try {
            val startTime = System.currentTimeMillis()
            dal = NeptuneLiteUser.getInstance().getDal(context)
            Timber.i("get dal cost:" + (System.currentTimeMillis() - startTime) + " ms")
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("error occurred,DAL is null.")
        }
        return dal
    }

    override fun initPrinter(context: Context, callBackResult: CallBackResult?) {
        printer = getDal().printer
        // When init fails, the callback gets "CANCEL" and the navigation keys are left enabled.
        try {
            printer!!.init()
            disableButton()
            Timber.d("init")
        } catch (e: PrinterDevException) {
            e.printStackTrace()
            callBackResult?.back("CANCEL")
            Timber.e(e.toString())
        }
    }

    override fun isConnectDevice(): Boolean {
        return true
    }

    override suspend fun isStatePrinter(): Pair<Boolean, String> {
        // The message is returned whether or not the printer is ready. A status other than 0, or a
        // device exception, yields false.
        var isReady = false
        try {
            // without an initialized printer the state counts as ready
            if (printer != null) {
                if (printer!!.status == 0)
                    isReady = true
            } else {
                isReady = true
            }
        } catch (e: PrinterDevException) {
            Timber.e(e)
        }
        return Pair(isReady, "Принтер не отвечает")
    }

    fun disableBtnBack() {
        getDal().sys.enableNavigationKey(ENavigationKey.BACK, false)
    }

    fun disableButton() {
        // Each call goes through getDal, so the DAL is fetched twice here. Any failure is only
        // logged.
        try {
            Timber.d("=================disableButton SUCCSES====================")
            getDal().sys.enableNavigationKey(ENavigationKey.HOME, false)
            getDal().sys.enableNavigationKey(ENavigationKey.RECENT, false)
        } catch (e: Exception) {
            Timber.d("=================disableButton===Exception=================")
        }

    }

    fun enableBtnBack() {
        dal.sys.enableNavigationKey(ENavigationKey.BACK, true)
    }

    fun enableButton() {
        // Failures, including an uninitialized dal, are silently ignored.
        try {
            dal.sys.enableNavigationKey(ENavigationKey.HOME, true)
            dal.sys.enableNavigationKey(ENavigationKey.RECENT, true)
        } catch (e: Exception) {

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

        // The caller suspends here until a printer callback fires: successPrint resumes with 0,
        // errorPrint with 1. The continuation is stored before the print is launched.
        return suspendCoroutine {
            printContinuation = it
            // Printing runs on its own IO scope, so the suspended caller waits only for the
            // listener callbacks.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    printer!!.setGray(350)
                    printer!!.print(bitmap, object : com.pax.dal.IPrinter.IPinterListener {
                        override fun onError(error: Int) {
                            // Every printer error code is reported with the same typeError 4.
                            errorPrint(bitmap = bitmap, typeError = 4)
                        }

                        override fun onSucc() {
                            successPrint()
                            // The caller is resumed before the paper is cut.
                            printer!!.cutPaper(0)
                        }
                    })
                } catch (e: PrinterDevException) {
                    Timber.e(e)
                    errorPrint(bitmap = bitmap, typeError = 4)
                }
            }
        }
    }

    /**
     * This method does not use printContinuation, so successPrint and errorPrint are not called. A
     * bitmap that fails to decode resumes with 0 without printing.
     */
    override suspend fun printBase64(base64: String): Int = suspendCoroutine {
        try {
            printer!!.setGray(350)
            val bitmap = convertBase64ToBitmap(base64)
            if (bitmap == null) {
                it.resumeWith(Result.success(0))
            } else {
                printer!!.print(bitmap, object : com.pax.dal.IPrinter.IPinterListener {
                    override fun onError(error: Int) {
                        it.resumeWith(Result.success(0))
                    }

                    override fun onSucc() {
                        it.resumeWith(Result.success(1))
                        printer!!.cutPaper(0)
                    }
                })
            }
        } catch (e: PrinterDevException) {
            Timber.e(e)
            it.resumeWith(Result.success(0))
        }
    }

    override suspend fun printSlipCheck(response: String): Boolean = true
    override fun isPrinting(): Boolean = false
    override fun startPrint(bitmap: Bitmap): Int = 0

    override fun successPrint() {
        // A continuation can be resumed only once, so it is cleared before it is resumed.
        val continuation = printContinuation
        printContinuation = null
        continuation?.resumeWith(Result.success(0))

        printerFlowController.successPrint()

    }

    @SuppressLint("CheckResult")
    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        val continuation = printContinuation
        printContinuation = null
        continuation?.resumeWith(Result.success(1))
        printerFlowController.errorPrint()
    }
}
