/*
 * Drives a Bluetooth receipt printer through the rt printer library and exposes it as an IPrinter.
 * initPrinter must run first: it builds the RTPrinter, registers a connection observer and
 * connects, and only a status-1 observer callback puts the interface into
 * printerInterfaceArrayList, which isStatePrinter, print and printBase64 check before writing.
 * Each of those methods suspends on a continuation that is resumed when the library reports a
 * printer status through a PrintListener. print, successPrint and errorPrint share
 * printContinuation and the noPrintingStateCheck flag, so only the first outcome resumes the
 * coroutine and notifies PrinterFlowController.
 */
package by.synoza.pks.client.ui.client.print

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64

import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.presentation.printer.PrintLocator
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.storage.model.PreferenceManager

import com.rt.printerlibrary.bean.BluetoothEdrConfigBean
import com.rt.printerlibrary.bean.PrinterStatusBean
import com.rt.printerlibrary.cmd.EscCmd
import com.rt.printerlibrary.cmd.EscFactory
import com.rt.printerlibrary.connect.PrinterInterface
import com.rt.printerlibrary.factory.connect.BluetoothFactory
import com.rt.printerlibrary.factory.printer.UniversalPrinterFactory
import com.rt.printerlibrary.observer.PrinterObserver
import com.rt.printerlibrary.observer.PrinterObserverManager
import com.rt.printerlibrary.printer.RTPrinter
import com.rt.printerlibrary.setting.CommonSetting
import com.rt.printerlibrary.utils.PrintListener
import com.rt.printerlibrary.utils.PrintStatusCmd
import com.rt.printerlibrary.utils.PrinterStatusPareseUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

/**
 * Holds one BluetoothDevice for its whole life, and every connection and write goes to that
 * device.
 */
class PrinterBlack(
    private val printerFlowController: PrinterFlowController,
    private val device: BluetoothDevice,
) : IPrinter {

    /**
     * Created in initBlackPrinter. Before initPrinter it is null, so the !! calls there and in the
     * observer would throw if reached earlier.
     */
    internal var rtPrinter: RTPrinter<Any>? = null
    var printerFactory: UniversalPrinterFactory? = null
    /**
     * Written only by the connection observer and read straight after to pick the "OK" or "CANCEL"
     * reply.
     */
    private var statePrinterBlack = false
    /**
     * Only index 0 is ever used for printing. A non-empty list is the sign that the printer has
     * connected at least once.
     */
    private var printerInterfaceArrayList = ArrayList<PrinterInterface<*>>()
    private var callBackResult: CallBackResult? = null
    private var pref: PreferenceManager? = null
    private var checkWorkConnect = false
    /**
     * Set by print and resumed by successPrint with 0 or by errorPrint with 1, whichever runs
     * first while it is still active.
     */
    private var printContinuation: CancellableContinuation<Int>? = null
    /**
     * Acts as a one-shot latch: print clears it, and successPrint or errorPrint set it back before
     * resuming, so a second status callback for the same job does nothing.
     */
    private var noPrintingStateCheck = true

    /**
     * Keeps the callback only until the first connection event, which answers it once and then
     * drops it.
     */
    private fun initBlackPrinter(callBackResult: CallBackResult?) {
        this.callBackResult = callBackResult
        rtPrinter = UniversalPrinterFactory().create()
        val configObject = BluetoothEdrConfigBean(device)
        val printerInterface = BluetoothFactory().create()
        printerInterface.setConfigObject(configObject)
        // The interface is attached before connect, so connect at the end of this method can reach
        // the device.
        rtPrinter!!.setPrinterInterface(printerInterface)
        // The observer is added to a shared manager instance, and nothing here removes it, so
        // calling initPrinter again registers one more observer.
        PrinterObserverManager.getInstance()
            .add(object : PrinterObserver {
                @SuppressLint("LogNotTimber")
                override fun printerObserverCallback(
                    connectedPrinter: PrinterInterface<*>?, status: Int
                ) {
                    // Status 1 is the only value handled as connected. Any other value clears
                    // statePrinterBlack and reports "CANCEL".
                    if (1 == status) {
                        Timber.d(
                            "Init printer Black"
                        )
                        // The interface is appended on each connected event, so repeated connects
                        // can leave duplicates. Printing uses only the first entry.
                        printerInterfaceArrayList.add(printerInterface)
                        rtPrinter!!.setPrinterInterface(printerInterface)
                        statePrinterBlack = true
                    } else {
                        statePrinterBlack = false
                    }

                    if (statePrinterBlack) {
                        this@PrinterBlack.callBackResult?.back("OK")
                    } else {
                        this@PrinterBlack.callBackResult?.back("CANCEL")
                    }
                    // Clearing it means later reconnects or drops change statePrinterBlack but
                    // report to no caller.
                    this@PrinterBlack.callBackResult = null
                }

                @SuppressLint("LogNotTimber")
                override fun printerReadMsgCallback(
                    connectedPrinter: PrinterInterface<*>?, result: ByteArray?
                ) {
                    val status = PrinterStatusPareseUtils.parsePrinterStatusResult(result)
                    // Every incoming message clears the app-wide printErrorPrinter flag, whatever
                    // the parsed status says.
                    ClientApplication.application!!.printErrorPrinter = false
                    if (status.blPrintSucc) {
                        Timber.e("===============printerReadMsgCallback=========blPrintSucc==========="
                        )
                    }
                }
            })
        rtPrinter!!.connect(configObject)
    }

    /**
     * Ends a pending print with code 1. The bitmap and typeError values are accepted but not read
     * here.
     */
    @SuppressLint("CheckResult")
    override fun errorPrint(bitmap: Bitmap?, typeError: Int) {
        // If the latch is already set, either no print is pending or successPrint got there first,
        // so the call is ignored.
        if (!noPrintingStateCheck) {
            noPrintingStateCheck = true
            if (printContinuation != null && printContinuation!!.isActive) {
                Timber.e("===============errorPrint=========errorPrint===========")
                printContinuation?.resume(1)
                printerFlowController.errorPrint()
            }
        }
    }

    /**
     * The preferences must exist before print or printBase64 run, since both write the charset
     * name through pref and skip the write while it is null.
     */
    override fun initPrinter(context: Context, callBackResult: CallBackResult?) {
        pref = PreferenceManager(context)
        initBlackPrinter(callBackResult)
    }

    override fun isConnectDevice(): Boolean {
        return ValidUtils.isConnected(device)
    }

    /**
     * Returns the latch as it stands: true while no print is waiting for a status, false from the
     * moment print or printBase64 has its command ready until the job settles.
     */
    override fun isPrinting(): Boolean {
        return noPrintingStateCheck
    }

    /**
     * Asks the printer for its status and suspends until an answer arrives or the timeout fires.
     * It resumes with true and an empty message when the printer is ready, and otherwise with
     * false and a text reason.
     */
    @SuppressLint("LogNotTimber")
    override suspend fun isStatePrinter(): Pair<Boolean,String> = suspendCancellableCoroutine { cont ->
        Timber.e("isStatePrinter")
        // An empty list means no connected event was ever seen, so no request is sent and the
        // answer is false at once.
        if (printerInterfaceArrayList.isNotEmpty()) {
            val escCmd = EscFactory().create()
            escCmd.append(escCmd.headerCmd)
            escCmd.append(escCmd.getCommonSettingCmd(CommonSetting()))
            escCmd.append(escCmd.getPrintStausCmd(PrintStatusCmd.cmd_Print_RPP02N))
            // No status within 3 seconds: report the printer as not ready and disconnect
            val job = CoroutineScope(Dispatchers.IO).launch {
                delay(3000)
                if (cont.isActive) {
                    cont.resume(Pair(false, ""))
                }
                Timber.d("isStatePrinter = false == job")
                rtPrinter?.disConnect()
            }
            // The listener is set on the RTPrinter, not on the list entry that print uses. It
            // replaces any earlier listener, so only the latest query is answered.
            rtPrinter?.setPrintListener(object : PrintListener {
                override fun onPrinterStatus(printerStatusBean: PrinterStatusBean?) {
                    Timber.d("printContinuationCheckStatusPrinter!!.isActive " + cont.isActive)
                    if (printerStatusBean!!.blPrintReady) {
                        Timber.d("blPrintReady= true ")
                        if (cont.isActive) {
                            Timber.d("printContinuationCheckStatusPrinter = true ")
                            cont.resume(Pair(true,""))
                        }
                    } else {
                        // Checks run in order, so a printer with low power and no paper reports
                        // the low-power text.
                        val message = when {
                            printerStatusBean.blLowPower -> "Принтер разряжен"
                            printerStatusBean.blPaperJammed -> "Чековая лента застряла"
                            printerStatusBean.blNoPaper -> "Нет чековой ленты"
                            else -> "Неизвестная ошибка"
                        }
                        Timber.d("blPrintReady = false")
                        if (cont.isActive) {
                            Timber.d("printContinuationCheckStatusPrinter = false ")
                            cont.resume(Pair(false, message))
                        }
                    }
                    // Any status reply, ready or not, stops the timeout job, which keeps the
                    // connection open.
                    job.cancel()

                }
            })
            rtPrinter?.writeMsgAsync(escCmd.appendCmds)
        } else {
            if (cont.isActive) {
                cont.resume(Pair(false,"Принтер не отвечает"))
            }
        }
    }

    /**
     * Prints a document and resumes with 0 on success or 1 on failure. With fromStorage true it
     * resends the last saved command bytes instead of building new ones.
     */
    @SuppressLint("LogNotTimber")
    override suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        fromStorage: Boolean,
        cmd: EscCmd?
    ) = suspendCancellableCoroutine<Int> { continuation ->
        try {
            Timber.d("===print black1")
            printContinuation = continuation
            // The charset name is stored before any command is built, and may be read when the
            // document is converted.
            pref?.charsetName = "CP1251"
            var escCmd : EscCmd
            // A cmd given by the caller is used as is. Otherwise the print controller converts the
            // document, and the copy flag is passed along.
            if (!fromStorage) {
                escCmd =
                    if(cmd == null){
                        PrintLocator.getPrintController()!!
                            .getConverterDocumentBlackPrinter(
                                document,
                                isCopy,
                            )
                    } else {
                        cmd
                    }
                // Each new command is saved so that a later call with fromStorage true can print
                // the same bytes again.
                StorageImageUtils.saveCheckDocumentESC(escCmd)
            } else {
                escCmd = StorageImageUtils.getCheckDocumentESC()
            }
            // Cleared only after the command bytes are built or loaded, so a failure while
            // building still reaches errorPrint through the catch. The catch clears this flag
            // first, so errorPrint resumes the continuation.
            noPrintingStateCheck = false
            if (printerInterfaceArrayList.isNotEmpty()) {
                Timber.d("===print black2 ")
                val printerInterface = printerInterfaceArrayList[0]
                printerInterface.setPrintListener(object : PrintListener {
                    override fun onPrinterStatus(statusBean: PrinterStatusBean?) {
                        Timber.d("===print black3")
                        // Only no paper counts as a failure. Every other status, including a
                        // non-ready one, ends the job through successPrint.
                        when {
                            statusBean!!.blPrintSucc -> {
                                successPrint()
                            }
                            statusBean.blNoPaper -> {
                                errorPrint(
                                    bitmap,
                                    8
                                )
                            }
                            else -> {
                                successPrint()
                            }
                        }
                    }
                })
                Timber.d("===print black4")
                val bytes = escCmd.appendCmds
                Timber.d("byteString " + bytes.toString())
                // The write is asynchronous, so the coroutine stays suspended until the listener
                // above calls successPrint or errorPrint.
                printerInterface.writeMsgAsync(bytes)
                Timber.d("===print black5")
            } else {
                // The latch is already cleared at this point, so errorPrint resumes at once with
                // code 1.
                errorPrint(bitmap, 8)
            }
        } catch (e: Exception) {
            Timber.d("===print black6")
            noPrintingStateCheck = false
            errorPrint(bitmap, 3)
        }
    }
    /**
     * Writes bytes decoded from a Base64 string and resumes directly, not through
     * printContinuation, with 1 on success or a non-no-paper status and 0 on no paper, missing
     * connection or an exception. The also block sets the latch back only after the coroutine has
     * resumed.
     */
    override suspend fun printBase64(base64: String) = suspendCancellableCoroutine<Int> { continuation ->
        try {
            Timber.d("===print black1")
            pref?.charsetName = "CP1251"
            val escCmd = EscFactory().create()
            noPrintingStateCheck = false
            if (printerInterfaceArrayList.isNotEmpty()) {
                Timber.d("===print black2 ")
                val printerInterface = printerInterfaceArrayList[0]
                printerInterface.setPrintListener(object : PrintListener {
                    override fun onPrinterStatus(statusBean: PrinterStatusBean?) {
                        Timber.d("===print black3")
                        // Guards against a second status callback resuming a continuation that has
                        // already been resumed.
                        if (!continuation.isActive) return
                       when {
                            statusBean!!.blPrintSucc -> {
                                continuation.resume(1)
                            }
                            statusBean.blNoPaper -> {
                                continuation.resume(0)
                            }
                            else -> {
                                continuation.resume(1)
                            }
                        }
                    }
                })
                // Base64.DEFAULT accepts line breaks in the input, and an invalid string throws,
                // which ends in the catch with result 0.
                escCmd.append(base64.decode())
                printerInterface.writeMsgAsync(escCmd.appendCmds)
                Timber.d("===print black5")
            } else {
                // With no connected interface nothing is written, and the result is 0.
                continuation.resume(0)
            }
        } catch (e: Exception) {
            Timber.d("===print black6")
            continuation.resume(0)
        }
    }.also { noPrintingStateCheck = true }

    /**
     * Prints nothing and always returns 0.
     */
    override fun startPrint(bitmap: Bitmap): Int {
        return 0
    }

    /**
     * Ends a pending print with code 0 and tells the flow controller, but only when print cleared
     * the latch and the continuation is still active.
     */
    override fun successPrint() {
        if (!noPrintingStateCheck) {
            noPrintingStateCheck = true
            if (printContinuation != null && printContinuation!!.isActive) {
                Timber.e("===============successPrint=========successPrint===========")
                printContinuation?.resume(0)
                printerFlowController.successPrint()
            }
        }
    }

    /**
     * Always reports success without sending anything to the printer.
     */
    override suspend fun printSlipCheck(response: String): Boolean {
        return true
    }

    /**
     * Member extension, usable only inside this class, that turns a Base64 string into the raw
     * bytes written by printBase64.
     */
    fun String.decode(): ByteArray {
        return Base64.decode(this, Base64.DEFAULT)
    }

}
