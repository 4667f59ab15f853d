/*
 * Implements IPrinter for a printer reached through a bound POS service. initPrinter binds the
 * service and opens the printer, and each print path then queues a bitmap or string and suspends
 * until the printer callback resumes it. A slip response holding printables JSON is parsed into
 * vertical blocks of Android views, and each block is rendered to a 383-pixel-wide bitmap and
 * printed in turn. The cheque path print() returns its result through the shared
 * printContinuation, which successPrint and errorPrint resume before notifying the flow
 * controller. Until the service binds, printer is null, and print, printBase64 and printSlipCheck
 * report failure.
 */
package drarivia.printer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.printer.IPrinterFlowController
import by.synoza.pks.utils.convertBase64ToBitmap
import com.bellevan.library.smartpos.printer.OnPrinterCallback
import com.bellevan.library.smartpos.printer.PrintStatus
import com.bellevan.library.smartpos.printer.Printer
import com.bellevan.library.smartpos.servicemanager.OnServiceConnectCallback
import com.bellevan.library.smartpos.servicemanager.ServiceManager
import com.rt.printerlibrary.cmd.EscCmd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class PrinterDrarivia(
    private val printerFlowController: IPrinterFlowController,
    private val context: Context
) : IPrinter {

    /**
     * Continuation of the pending print() call. successPrint resumes it with 0 and errorPrint with
     * 1, and that value becomes print()'s return value.
     */
    private var printContinuation: Continuation<Int>? = null

    internal fun createBitmapFromLayout(view: View): Bitmap {
        // Measuring with UNSPECIFIED lets the view report its full natural height, and layout then
        // forces the width to 383. An empty block from createLinearLayout still yields a 383 by 50
        // bitmap because of its bottom padding.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        val measuredHeight = view.measuredHeight
        view.layout(0, 0, 383, measuredHeight)
        // The bitmap is sized to the laid-out view, and drawing onto its canvas renders the whole
        // view tree into it.
        val myBitmap = Bitmap.createBitmap(383, measuredHeight, Bitmap.Config.ARGB_8888)
        val myCanvas = Canvas(myBitmap)
        view.draw(myCanvas)
        return myBitmap
    }

    /**
     * Row used for centered and right-aligned text: a horizontal LinearLayout where weighted
     * placeholder views take up the spare width around the text.
     */
    private fun createLineLinearLayout(): LinearLayout {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        val layoutParams = LinearLayout.LayoutParams(
            383,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1F
        )
        layoutParams.gravity = Gravity.CENTER
        layout.layoutParams = layoutParams
        return layout
    }

    /**
     * Container for one printed line. RelativeLayout places children that have no position rules
     * at its top-left, so entries added before a newline are drawn over one another. This is how
     * left-aligned text and a full-width right-aligned row can share one line.
     */
    private fun createLineRelativeLayout(): RelativeLayout {
        val layout = RelativeLayout(context)
        val layoutParams = LinearLayout.LayoutParams(
            383,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1F
        )
        layoutParams.gravity = Gravity.CENTER
        layout.layoutParams = layoutParams
        return layout
    }

    /**
     * One printed block: a vertical stack of lines with 50 px bottom padding, later rendered to
     * its own bitmap.
     */
    private fun createLinearLayout(): LinearLayout {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(0, 0, 0, 50)
        val layoutParams = LinearLayout.LayoutParams(
            383,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1F
        )
        layoutParams.gravity = Gravity.CENTER
        layout.layoutParams = layoutParams
        return layout
    }

    /**
     * Zero-size view with weight 1 that takes all leftover width in a horizontal LinearLayout.
     * Placed on both sides of the text it centers it, and placed before the text it pushes it
     * right.
     */
    private fun createPlaceholderView(): View {
        val view = View(context)
        view.layoutParams = LinearLayout.LayoutParams(
            0, 0, 1F
        )
        return view
    }

    /**
     * Builds blocks from JSON shaped as {"printables":[...]}, where the first key of each entry
     * selects the action. text adds a TextView to the current line, newline appends the line to
     * the last block and starts a new line, and metrics sets the size for later entries. Example:
     * a centered "A", then newline, then the separator, then "B", then newline gives two blocks.
     * The first block holds one centered line and the second holds a line with "B".
     */
    internal fun parsePrintableJSON(printable: String): MutableList<LinearLayout> {
        var allLayout = mutableListOf<LinearLayout>()
        allLayout.add(createLinearLayout())
        val payload = JSONObject(printable)
        val printables = payload.getJSONArray("printables")
        var lineLayout = createLineRelativeLayout()
        // This size is applied to each new TextView at the start of its iteration, so a metrics
        // entry only affects entries after it. xsmall maps to 9 and any other size to 11,
        // replacing the initial 14.5.
        var defSize = 14.5f
        val typeface = Typeface.DEFAULT
        for (i in 0 until printables.length()) {
            val mTextView = TextView(context)
            mTextView.textSize = defSize
            mTextView.typeface = typeface
            val entry = printables.getJSONObject(i)
            // Only the first key of each entry is read, and entries whose key is not text, newline
            // or metrics are skipped.
            val key = entry.keys().next()
            if (key != null) {
                when (key) {
                    "text" -> {
                        val textUnit = entry.getJSONObject("text")
                        val text = textUnit.getString("text")
                        // A file separator character starts a new block
                        if (text == "\u001C") allLayout.add(createLinearLayout()) else {
                            text.trim()
                            mTextView.text = text
                            // Any align value other than RIGHT or CENTER, such as LEFT, falls back
                            // to START.
                            val alignInt = when (textUnit.getString("align")) {
                                "RIGHT" -> Gravity.RIGHT
                                "CENTER" -> Gravity.CENTER
                                else -> Gravity.START
                            }
                            // left and right are required integers used as horizontal padding in
                            // pixels. A missing key, like a missing align, throws JSONException,
                            // which printSlipCheck catches.
                            mTextView.setPadding(
                                textUnit.getInt("left"),
                                0,
                                textUnit.getInt("right"),
                                0
                            )
                            when (alignInt) {
                                Gravity.START -> {
                                    // Left-aligned text goes straight into the line at its
                                    // top-left.
                                    lineLayout.addView(mTextView)
                                }

                                Gravity.CENTER -> {
                                    val lineCenter = createLineLinearLayout()
                                    lineCenter.addView(createPlaceholderView())
                                    lineCenter.addView(mTextView)
                                    lineCenter.addView(createPlaceholderView())
                                    lineLayout.addView(lineCenter)
                                }

                                Gravity.RIGHT -> {
                                    val lineRight = createLineLinearLayout()
                                    lineRight.addView(createPlaceholderView())
                                    lineRight.addView(mTextView)
                                    lineLayout.addView(lineRight)
                                }
                            }
                        }
                    }

                    "newline" -> {
                        // The finished line is attached to the most recent block, so after a
                        // separator, later lines go into the new block.
                        allLayout.last().addView(lineLayout)
                        lineLayout = createLineRelativeLayout()
                    }

                    "metrics" -> {
                        val metrics = entry.getJSONObject("metrics")
                        defSize = when (metrics.getString("size")) {
                            "xsmall" -> 9.0F
                            else -> 11.0F
                        }
                    }
                }
            }
        }
        return allLayout
    }

    var printer: Printer? = null
    private var secondTimer = 0


    /**
     * Prints one bitmap and suspends until the printer callback, resuming true on success and
     * false on error. The error code is ignored.
     */
    internal suspend fun printSlipBitmap(bitmap: Bitmap) = suspendCoroutine { callback ->
        printer?.startCaching()
        printer?.setGray(1)
        printer?.printBmp(bitmap)
        printer?.print(object : OnPrinterCallback {
            override fun onSuccess() {
                callback.resume(true)
            }

            override fun onError(code: Int) {
                callback.resume(false)
            }
        })
    }

    /**
     * Same sequence as printSlipBitmap, but queues a plain string instead of a bitmap.
     */
    internal suspend fun printStr(value: String) = suspendCoroutine { callback ->
        printer?.startCaching()
        printer?.setGray(1)
        printer?.printStr(value)
        printer?.print(object : OnPrinterCallback {
            override fun onSuccess() {
                callback.resume(true)
            }

            override fun onError(code: Int) {
                callback.resume(false)
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        // Makes a print() call waiting on printContinuation return 1, then tells the flow
        // controller. bitmap and typeError are not read here.
        printContinuation?.resume(1)
        printerFlowController.errorPrint()
    }

    override fun initPrinter(context: Context, callBackResult: CallBackResult?) {
        // The printer is only usable after the service binds; until then printer stays null and
        // the print calls report a failure.
        ServiceManager.bindPosServer(context, object : OnServiceConnectCallback {
            override fun onSuccess() {
                // The printer is created and opened only after binding succeeds, and the open
                // result is only logged.
                printer = Printer.getInstance(context)
                val openResult = printer?.open()
                Timber.d("Response open printer for F20 response=$openResult")
            }

            override fun onFail(error: Int) {
                // After a failed bind, printer stays null.
                Log.e("FTDEMO", "Binding Fail！")
            }
        })
    }


    override suspend fun isStatePrinter(): Pair<Boolean, String> {
        // Reports ready only when getStatus returns 0, and false when no printer is bound. The
        // same message string is returned with both outcomes.
        var result = false
        printer?.let { printer ->
            result = printer.getStatus(PrintStatus()) == 0
        }
        return result to "Принтер не отвечает"
    }

    override suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        escCmd: EscCmd?
    ): Int {
        // Returns 0 when the printer reports success and 1 on error or when no printer is bound.
        // The continuation is stored before the job launches so that successPrint or errorPrint
        // can resume it. document, isCopy, printLastCheck and escCmd are not used here.
        return suspendCoroutine {
            this.secondTimer = secondTimer
            printContinuation = it
            // The print work runs on the IO dispatcher while the caller stays suspended.
            CoroutineScope(Dispatchers.IO).launch {
                if (printer == null) {
                    errorPrint(bitmap, 4)
                    return@launch
                }
                printer?.startCaching()
                printer?.setGray(1)
                printer?.printBmp(bitmap)
                printer?.print(object : OnPrinterCallback {
                    override fun onSuccess() {
                        successPrint()
                    }

                    override fun onError(code: Int) {
                        errorPrint(bitmap, 4)
                    }
                })
            }
        }
    }

    /**
     * Returns 1 on success, and 0 when the base64 cannot be converted to a bitmap, no printer is
     * bound or the printer reports an error.
     */
    override suspend fun printBase64(base64: String) = suspendCoroutine { callback ->
        val bitmap = convertBase64ToBitmap(base64)
        if (bitmap == null || printer == null) {
            callback.resume(0)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                printer?.startCaching()
                printer?.setGray(1)
                printer?.printBmp(bitmap)
                printer?.print(object : OnPrinterCallback {
                    override fun onSuccess() {
                        callback.resume(1)
                    }
                    override fun onError(code: Int) {
                        callback.resume(0)
                    }
                })
            }
        }
    }

    override suspend fun printSlipCheck(response: String) = suspendCoroutine { callback->
        CoroutineScope(Dispatchers.IO).launch {
            Timber.d(response)
            if (printer == null) return@launch callback.resume(false)
            // Text before the marker is dropped. For the response OK{"printables":[]} the index is
            // 2, and only {"printables":[]} is parsed.
            val startCheckIndex = response.indexOf("{\"printables\"")
            if (startCheckIndex < 0) {
                printStr(response)
                callback.resume(true)
            } else {
                val jsonPrint = response.substring(startCheckIndex)
                try {
                    // Blocks are rendered in list order, so separators in the JSON decide how many
                    // bitmaps are printed.
                    parsePrintableJSON(jsonPrint).map { createBitmapFromLayout(it) }
                        .forEachIndexed { index, value ->
                            if (index == 0) delay(1500)
                            printSlipBitmap(value)
                        }
                    callback.resume(true)
                } catch (e: Exception) {
                    // Any parse or render failure prints a fixed error text and resumes false.
                    Timber.e(e)
                    printStr("Ошибка печати")
                    callback.resume(false)
                }
            }
        }
    }

    /**
     * Constant answers: never printing and always connected.
     */
    override fun isPrinting() = false
    override fun isConnectDevice(): Boolean {
        return true
    }

    /**
     * Always returns 0 without printing; bitmaps are printed through print() instead.
     */
    override fun startPrint(bitmap: Bitmap): Int {
        return 0
    }

    override fun successPrint() {
        // Resumes the pending print() with 0, then notifies the flow controller.
        printContinuation?.resume(0)
        printerFlowController.successPrint()
    }

}
