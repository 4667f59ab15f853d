/*
 * Chooses a printer implementation, either from the device model name or from a Bluetooth device
 * the user picked, keeps it in printer, and sends receipt printing, status checks and progress UI
 * through it. printCheck asks the user first, blocks the UI, saves the receipt bitmap, then calls
 * printer.print and waits for it inside runBlocking. The IPrinterFlowController callbacks
 * successPrint and errorPrint unblock the UI, clear lastPrintCheckStatus and re-enable back press.
 * checkVisibleStateMessage links the fiscal prompt to the next errorPrint: answering with the
 * second option makes that error count as a success. All UI work goes through the application's
 * current BaseActivity and is skipped when there is none.
 */
package by.synoza.pks.client.ui.client.print

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.login.scanning.ScanningPrinterActivity
import by.synoza.pks.client.ui.ui.fragment.login.scanning.adapter.PublicAction
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.printer.IPrinterFlowController
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.catalog.db.document.Document
import by.synoza.pks.utils.nameDevice
import com.rt.printerlibrary.cmd.EscCmd
import drarivia.printer.PrinterDrarivia
import apollo.printer.PrinterApollo
import dorvovan.printer.PrinterDorvoVan
import pax.printer.PrinterPax
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * context is used for the saved receipt bitmap and for initialising Bluetooth printers;
 * initPrinter and printDocument take their own Context or Activity instead.
 */
class PrinterFlowController(private val PAct: PublicAction, internal val context: Context) :
    IPrinterFlowController {

    /**
     * setPrinterBluetooth compares only BLACK and ORANGE, by their name strings; any other type
     * string creates no new printer.
     */
    enum class PrinterType {
        RED,
        BLACK,
        FM,
        AZUR,
        SUMMI,
        ORANGE
    }
    /**
     * Callers receive these as strings through CallBackResult.back: SUCCESS when the status is
     * fine or fiscal printing is declined, ERROR when the user goes on to the scanning screen.
     */
    enum class ResponePrinter{
        SUCCESS,
        ERROR,
        IGNORE

    }
    /**
     * Model names matched against nameDevice in initPrinter.
     */
    val FM = "Mercury"
    val SUNMI = "SUNMI T1mini-G"
    /**
     * Stays null for unknown models, so every use goes through ?. or falls back to false.
     */
    var printer: IPrinter? = null
    lateinit var printContinuation: Continuation<Int>
    private var checkOneRegisterPrinter = false
    private var error = 0
    /**
     * Set by setPrinterBluetooth and compared by address when a Bluetooth device reports going
     * off.
     */
    private var currentDevice: BluetoothDevice? = null
    private var stateConnectPrinter = false
    /**
     * Cleared only by the second choice in showMessageNotResponsePrinter; errorPrint and
     * successPrint set it back to true, so one decline covers one error.
     */
    private var checkVisibleStateMessage = true
    /**
     * Taken from printCheck's second argument and passed on to printer.print.
     */
    internal var secondTimer = 0
    /**
     * While true, printCheck also shows the print progress; both success and error callbacks clear
     * it.
     */
    internal var lastPrintCheckStatus = false
    internal var isStateProgressStatusPrinter = false

    /**
     * Posts to the UI thread because printCheck runs this from the IO dispatcher.
     */
    private fun blockUi() {
        val activity = getActivityCurrent()
        activity?.runOnUiThread {
            activity.showProgressBlockUI()
        }
    }

    private fun notBlockUi() {
        val activity = getActivityCurrent()
        activity?.runOnUiThread {
            activity.hideProgressBlockUI()
        }
    }

    /**
     * The newest document of the token's open shift; false with the reason when there is none.
     */
    suspend fun isLastDocument() = lastDocumentPair()


    /**
     * Suspends until the dialog answers: the first listener resumes with true, the second with
     * false. If neither fires, the caller stays suspended. The application instance must not be
     * null.
     */
    suspend fun isShouldPrint(): Boolean {
        return suspendCoroutine { continuation ->
            AlertUtils.showAlertTwoButtonNoCustom(
                ClientApplication.application!!.contextBaseActivity,
                "Печатать чек?", "",
                "Нет",
                "Да", { _, _ ->
                    continuation.resume(true)
                }, { _, _ ->
                    continuation.resume(false)

                }
            )
        }
    }

    /**
     * When a Bluetooth device was chosen and the printer is idle, sends the saved receipt bitmap
     * to the printer's errorPrint on IO.
     */
    fun checkStateConnectBluetooth() {
        if (currentDevice != null) {
            CoroutineScope(Dispatchers.IO).launch {
                // Nothing is reprinted when a device was set but the printer was cleared
                // afterwards.
                if (printer?.isPrinting() == false) {
                    // Unlike checkStateConnectBluetoothDevice, the saved bitmap is padded with
                    // padTenPixel first.
                    printer?.errorPrint(StorageImageUtils.getCheckBitmap(context).padTenPixel(), 8)
                }
            }
        }
    }

    /**
     * Acts only when the device that went off has the same address as currentDevice, and runs on
     * the caller's thread instead of launching a coroutine.
     */
    fun checkStateConnectBluetoothDevice(deviceOff: BluetoothDevice?) {
        if (deviceOff != null && currentDevice != null && deviceOff.address == currentDevice!!.address) {
            if (printer?.isPrinting() == false) {
                printer?.errorPrint(StorageImageUtils.getCheckBitmap(context), 8)
            }
        }
    }

    @SuppressLint("CheckResult", "LogNotTimber")
    override fun errorPrint() {
        Timber.d("===============ERROR_PRINT====================")
        hideProgressPrint()
        if(lastPrintCheckStatus){
            lastPrintCheckStatus =false
        }
        notBlockUi()
        // Back press comes back only when an activity exists and IntentUseCase holds no intent
        // data.
        if (ClientApplication.application?.contextBaseActivity != null && !IntentUseCase.checkIntentData()) BaseFragment.checkBackPressClickable = true
        // A false flag means the user declined fiscal printing, so the error goes through
        // successPrint and no toast is shown.
        if(checkVisibleStateMessage) {
            var message = "Во время печати произошла ошибка"
            if (ClientApplication.application!!.contextBaseActivity != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    val state = isStatePrinter()
                    // The printer's own status text replaces the generic message only when the
                    // status check fails; with a status of (true, "") the generic text is shown.
                    if (!state.first) message = state.second
                    val activity = getActivityCurrent()
                    activity?.runOnUiThread {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }else{
            successPrint()
        }
        checkVisibleStateMessage = true
    }

    /**
     * With checkStateFiscal set, a built-in printer (not null, not PrinterBlack, not
     * PrinterPortable) opens the scanning screen. A null or Bluetooth printer instead asks whether
     * a fiscal receipt is needed. Without checkStateFiscal, the scanning screen always opens.
     */
    fun errorPrintState(activity: Activity,checkStateFiscal: Boolean, callBackResult: CallBackResult){
        if(checkStateFiscal) {
            if (printer != null && printer !is PrinterBlack && printer !is PrinterPortable) {
                showErrorPrinter(activity)
            } else {
                showMessageNotResponsePrinter(activity, callBackResult)
            }
        }else{
           showErrorPrinter(activity)
        }
    }

    fun getPrinterType(): IPrinter? {
        return printer
    }

    /**
     * Goes through the application's printerController rather than this instance, with second 2,
     * isCopy true, printLastCheck false and no EscCmd.
     */
    internal fun printCheck(bitmap: Bitmap, document: ChequeDocument?): Int {
        return ClientApplication.application!!.printerController.printCheck(
            bitmap,
            document,
            2,
            true,
            false,
            null
        )

    }

    @SuppressLint("LogNotTimber")
    fun initPrinter(context: Context, callBackResult: CallBackResult?) {
        // Some models overwrite layout sizes in the preferences before their printer is built. For
        // an unmatched name, printer becomes null, nothing is initialised and this method does not
        // call callBackResult.
        val setting  = PreferenceManager(context)
        Timber.d("===============setStatePrinter====================")
        Timber.d("Название девайса : ${nameDevice}")
        when (nameDevice) {
            "PAX A930", "PAX A910" -> {
                printer = PrinterPax(this, context)
            }
            "Unknown KS8223", "Unknown KS8223SK" -> {
                printer = PrinterAzur(this, context)
            }
            "XGD N5","Sprd N86" -> {
                printer = PrinterDorvoVan(this, context)
            }
            "UBX i9100/W"->{
                setting.amountBoldMiddleSymbols =34
                setting.amountRegularMiddleSymbols = 34
                printer = PrinterApollo(this, context)
            }
            "QUALCOMM F20"->{
                setting.amountBoldMiddleSymbols =34
                setting.amountRegularMiddleSymbols = 34
                printer = PrinterDrarivia(this, context)
            }
            SUNMI -> {
                setting.middleFont = 26f
                setting.smallFont = 20f
                setting.amountRegularSmallSymbols = 55
                setting.amountBoldMiddleSymbols = 43
                setting.amountRegularMiddleSymbols = 43
                setting.widthBitmap = 600
                setting.barcodeSize = 250
                setting.xSize = 550
                // The Sunmi layout preferences are written here, at the app's start, where no
                // token is found yet; the receipt converters take them from the preferences when
                // the token's info sets them up (ClientApplication.initCashBoxInfo), as for the
                // other printers' sizes above.
                printer = PrinterSunmi(this)
            }
            FM -> {
                printer = PrinterFM(context, this)
            }
            else -> {
                printer = null
            }

        }
        printer?.initPrinter(context, callBackResult)
    }

    fun isConnectDevice(): Boolean {
        return printer?.isConnectDevice()?:false
    }

    fun isPrinting(): Boolean {
        return printer?.isPrinting()?:false
    }

    @SuppressLint("LogNotTimber")
    suspend fun isStatePrinter(): Pair<Boolean, String> {
        var message = "Принтер не отвечает"
        try {
            if (!isConnectDevice()) {
                return Pair(false, message)
            }
            val state = printer?.let {
                val status = it.isStatePrinter()
                message = status.second
                status.first
            } ?: false
            return if (!state) Pair(false, message) else Pair(true, "")
        } catch (ex: Exception) {
            return Pair(false, message)
        }
    }

    fun openScanAct(act: Activity) {
        // 6667 is the request code under which the calling activity receives the scanning result.
        act.startActivityForResult(Intent(act, ScanningPrinterActivity::class.java), 6667)
    }

    @SuppressLint("CheckResult", "LogNotTimber")
    @Synchronized
    fun printCheck(
        bitmap: Bitmap,
        document: ChequeDocument?,
        second: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        escCmd: EscCmd?
    ): Int {
        secondTimer = second
        var result = 1
        return runBlocking(Dispatchers.IO) {
            if(!isShouldPrint()) return@runBlocking 0
            if (printer == null||!printer!!.isConnectDevice()) return@runBlocking result
            blockUi()
            Timber.d("===============PRINT_CHECK_START====================")
            if(lastPrintCheckStatus) showProgressPrint()
            // The bitmap is stored before printing so the Bluetooth checks above can resend it;
            // successPrint deletes it.
            StorageImageUtils.saveCheckBitmap(context, bitmap)
            try {
                result = printer!!.print(bitmap, document, secondTimer, isCopy, printLastCheck, escCmd)
            }catch (ex: Exception){
                Timber.d("========PRINTER runBlocking=========$ex")
            }
            notBlockUi()
            return@runBlocking result
        }

    }

    @Synchronized
    @JvmOverloads
    fun getStatusPrinter(
        activity: Activity,
        callBackResult: CallBackResult,
        checkStateFiscal: Boolean = true
    ) {
       if(isConnectDevice()){
            showProgress()
            CoroutineScope(Dispatchers.Main).launch {
                val state = isStatePrinter()
                hideProgress()
                if (state.first) {
                    callBackResult.back(ResponePrinter.SUCCESS.name)
                } else {
                    getActivityCurrent()?.let { errorPrintState(it, checkStateFiscal, callBackResult) }
                }
            }
        }else{
           errorPrintState(activity,checkStateFiscal,callBackResult)
        }

    }

    fun printDataBase64(activity: Activity, data: String) {
        // A null result, including no printer at all, closes the app with an error result; any
        // non-null result counts as successful printing.
        CoroutineScope(Dispatchers.Main).launch {
            if (printer?.printBase64(data) == null) IntentUseCase.closeAppAndReturnErrorResult(activity,
                OperationError.UNKNOWN.code, activity.getString(R.string.error_title), "Печать недоступна")
            else IntentUseCase.successPrint(activity)
        }
    }

    @SuppressLint("CheckResult")
    suspend fun printDocument(document: Document, activity: Activity): Pair<Boolean, String> {
        // printCheck asks "Печатать чек?"; a declined prompt counts as success with an empty
        // message, so callers do not treat it as a printer error.
        return suspendCoroutine { continuation ->
            val preferenceUtil = PreferenceManager(activity)
            // printDocumentResult runs on IO and its pair resumes the suspended caller unchanged.
            CoroutineScope(Dispatchers.IO).launch {
                continuation.resume(printDocumentResult(preferenceUtil, this@PrinterFlowController, activity, document))
            }
        }
    }

    suspend fun printLastCheck(): Pair<Boolean, String> {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                val lastDocument = isLastDocument()
                // Keeps the outer flag and the inner pair's second element (the reason text),
                // dropping the inner first element.
                continuation.resume(Pair(lastDocument.first, lastDocument.second.second))
            }
        }
    }

    // the bank's slip comes as text (or its printables), which the printer's own printSlipCheck lays out
    suspend fun printSlipCheck(response: String): Boolean = printSlipCheckBody(response)

    @SuppressLint("LogNotTimber")
    suspend fun setPrinterBluetooth(activity: Activity, device: BluetoothDevice, type: String, callBackResult: CallBackResult){
        Timber.d("===============setPrinterBluetooth====================")
        currentDevice = device
        if(type == PrinterType.BLACK.toString()){
            printer = PrinterBlack(this,device)
        }else if(type == PrinterType.ORANGE.toString()){
            printer = PrinterPortable(this,device)
        }
        printer?.initPrinter(context,callBackResult)
    }

    /**
     * Runs on the UI thread because getStatusPrinter can reach it from a background coroutine.
     */
    fun showErrorPrinter(act: Activity) {
        act.runOnUiThread { openScanAct(act) }
    }

    fun showMessageNotResponsePrinter(activity: Activity){
        activity.runOnUiThread {
            Toast.makeText(activity, "Принтер не отвечает", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The first listener reports ERROR and opens the scanning screen. The second clears
     * checkVisibleStateMessage, so the next errorPrint runs successPrint instead of a toast, and
     * reports SUCCESS.
     */
    fun showMessageNotResponsePrinter(activity: Activity, callBackResult: CallBackResult?){
        AlertUtils.showAlertNoCloseWitchMessage(
            activity, "",
            "да",
            "Необходима печать фискального чека?",
            "нет",
            DialogInterface.OnClickListener { _, _ ->
                callBackResult?.back(ResponePrinter.ERROR.name)
                openScanAct(activity)
            },
            DialogInterface.OnClickListener { _, _ ->
                checkVisibleStateMessage = false
                callBackResult?.back(ResponePrinter.SUCCESS.name)
            }
        )
    }

    fun showProgress() {
        val activity = getActivityCurrent()
        activity?.runOnUiThread { activity.showProgress() }
    }

    fun showProgressPrint() {
        val activity = getActivityCurrent()
        activity?.runOnUiThread { activity.showProgressPrint() }
    }

    /**
     * Deleting the saved bitmap here means later disconnect checks have no finished receipt to
     * resend.
     */
    override fun successPrint(){
        hideProgressPrint()
        if(lastPrintCheckStatus) lastPrintCheckStatus =false
        notBlockUi()
        StorageImageUtils.deleteCheck(context)
        if (ClientApplication.application?.contextBaseActivity != null && !IntentUseCase.checkIntentData()) BaseFragment.checkBackPressClickable = true
        checkVisibleStateMessage = true
    }

    /**
     * Clears both the plain spinner and the UI block that blockUi set.
     */
    fun hideProgress() {
        val activity = getActivityCurrent()
        activity?.apply {
            runOnUiThread { activity.hideProgress() }
            runOnUiThread { activity.hideProgressBlockUI() }
        }
    }

     fun hideProgressPrint() {
        val activity = getActivityCurrent()
        activity?.apply {
            getActivityCurrent()?.runOnUiThread { activity.hideProgressPrint() }
        }
    }

    /**
     * Returns null when the application's context is not a BaseActivity; throws if the application
     * instance itself is null.
     */
    private fun getActivityCurrent(): BaseActivity? {
        return ClientApplication.application!!.contextBaseActivity as? BaseActivity
    }


}
