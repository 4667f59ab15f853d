/*
 * Connects the cash desk screens to the fiscal token and to the fiscal server. Shift, cash and
 * report data are read from the token, which is reached by reflection into the cashbox executor.
 * Pending fiscal documents and stored bank documents are pushed to the server. Document sending
 * runs as a self-repeating chain: sendDocuments sends one document through sendNextCheque, and the
 * success or error broadcast calls sendDocuments again until the token has none left, appVisible
 * is false, or ten errors have been counted. Flags such as certRequired, sendDocumentState and
 * errorSendDocuments live on this singleton and are read and written from IO coroutines and the
 * main thread. installUrl chooses the server routes from the operator code in the certificate.
 */
package by.synoza.pks.client.ui.utils.cashbox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken
import by.peltelin.softwarecashdesk.fiscaltoken.TokenException
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.XReport
import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport
import by.synoza.pks.bel.pos.synoza.ConstantsUtilsMerge
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.BankOperationUseCase
import by.synoza.pks.client.ui.client.ErrorMessageHelper
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.OtherInfoForIntent
import by.synoza.pks.client.ui.client.modelintent.ResultXReportShiftTransaction
import by.synoza.pks.client.ui.client.operaitons.report.CallBackResultXReport
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.network.RetrofitServiceHelper
import by.synoza.pks.client.ui.network.service.CashBoxService
import by.synoza.pks.client.ui.network.usecase.SendUseCase
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.socket.SocketUseCase
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.terminal.TerminalSmartController
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.acceptTimeSyncResponse
import by.synoza.pks.client.ui.utils.cashbox.docs.core.Document
import by.synoza.pks.client.ui.utils.createTimeSyncRequest
import by.synoza.pks.client.ui.utils.certificateSerial
import by.synoza.pks.client.ui.utils.getNextChequeRequest
import by.synoza.pks.mobile.cashbox.CashboxInfo
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.storage.model.CashBoxRoute
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.catalog.db.bank.BankDoc
import by.synoza.pks.storage.model.catalog.db.section.SectionValue
import by.synoza.pks.storage.model.timesync.Tbs
import by.synoza.pks.terminal.TypeTerminal
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.lang.reflect.Field
import java.math.BigDecimal
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1String
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.DEROctetString
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber


@SuppressLint("LogNotTimber")
object CashBoxUtils {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Set the first time the expiry warning is shown. While it is set, checkCertStatus returns
     * false and later expiry warnings are suppressed. Nothing in this object clears it.
     */
    private var certExpired = false
    private const val certExpiredBroadcastText = "certExpired broadcast"

    /**
     * Raised when a response consumer sees error code 5 in the server's error body. Both the
     * cheque request and the time sync request take it as an argument, but only sendNextCheque
     * clears it.
     */
    internal var certRequired = false
    private const val certRequiredBroadcastText = "certRequired broadcast"

    /**
     * The certificate broadcasts all use this action. They carry their kind in INTENT_EXTRA_ACTION
     * and a text in INTENT_EXTRA_VALUE.
     */
    const val INTENT_ACTION = "pksIntent"
    const val INTENT_EXTRA_ACTION = "intentExtraAction"
    const val INTENT_EXTRA_VALUE = "intentExtraValue"
    const val INTENT_EXTRA_ACTION_CERT_REQUIRED = "intentExtraActionCertRequired"
    const val INTENT_EXTRA_ACTION_CERT_EXPIRED = "intentExtraActionCertExpired"
    const val SEND_DOC_TO_DEVICE_RESULT_ACTION = "sendDocToDeviceResult"
    const val SEND_DOC_TO_DEVICE_RESULT_VALUE = "sendDocToDeviceResultValue"
    const val SEND_DOC_TO_SERVER_RESULT_ACTION = "sendDocToServerResult"
    const val SEND_DOC_TO_SERVER_RESULT_VALUE = "sendDocToServerResultValue"
    const val SEND_DOCUMENT_TO_FISCAL_ACTION = "SendDocumentToFiscalAction"
    const val SEND_DOCUMENT_TO_FISCAL_ACTION_RESULT = "SendDocumentToFiscalActionResult"
    const val SEND_BANK_DOC_TO_FISCAL_ACTION = "SendBankDocToFiscalAction"
    const val SEND_BANK_DOC_TO_FISCAL_ACTION_RESULT = "SendBankDocToFiscalActionResult"
    const val SEND_TBS_TO_DEVICE_RESULT_ACTION = "sendTbsToDeviceResult"
    const val SEND_TBS_TO_DEVICE_RESULT_VALUE = "sendTbsToDeviceResultValue"

    var sendDocs = false
        private set

    /**
     * True only while neither certificate flag is raised. Since certExpired is never reset here,
     * one expiry warning keeps this false for the rest of the process.
     */
    fun checkCertStatus(): Boolean {
        return !certExpired && !certRequired
    }


    /**
     * The flag check makes repeated calls no-ops, so the toast and broadcast go out only once per
     * process.
     */
    internal fun sendCertExpiredBroadcast(context: Context) {

        if (!certExpired) {
            certExpired = true

            Toast.makeText(context, "Сертификат для связи с фискальным сервером скоро истечет", Toast.LENGTH_LONG).show()

            val intent = Intent(INTENT_ACTION)
            intent.putExtra(INTENT_EXTRA_ACTION, INTENT_EXTRA_ACTION_CERT_EXPIRED)
            intent.putExtra(INTENT_EXTRA_VALUE, certExpiredBroadcastText)
            context.sendBroadcast(intent)
        }
    }

    private fun sendDeviceCertRequiredBroadcast(context: Context) {

        if (!certRequired) {
            certRequired = true

            Toast.makeText(context, "Сертификат для связи с фискальным сервером отсутствует или истек. Выполните запрос нового сертификата", Toast.LENGTH_LONG).show()

            val intent = Intent(INTENT_ACTION)
            intent.putExtra(INTENT_EXTRA_ACTION, INTENT_EXTRA_ACTION_CERT_REQUIRED)
            intent.putExtra(INTENT_EXTRA_VALUE, certRequiredBroadcastText)
            context.sendBroadcast(intent)
        }
    }

    // Sends stored bank documents one by one; a failed send waits and grows the retry delay by a second.
    suspend fun sendBankDoc(stateSend: Ref.BooleanRef, timeRequest: Ref.LongRef) {
        // The list is read afresh on each pass and only its first entry is sent. That entry is
        // deleted only after a confirmed send, so one failing document holds back all later ones.
        // From a start of 1000 ms, three failures in a row wait 1, 2 and 3 seconds, and the next
        // wait would be 4 seconds. A success resets the wait to 1 second. The refs let the caller
        // read the final flag and delay.
        while (stateSend.element) {
            val list = BankOperationUseCase.getListBankDoc()
            Timber.e("=======BankDoc size = ${list.size}=========")
            if (list.isEmpty()) {
                // An empty store is the only way out of the loop.
                stateSend.element = false
            } else {
                val doc = list.first()
                if (!sendDoc(doc)) {
                    delay(timeRequest.element)
                    timeRequest.element += 1000
                } else {
                    timeRequest.element = 1000
                    BankOperationUseCase.deleteDoc(doc)
                }

            }
        }
    }


    /**
     * True while a sending chain is running. sendDocuments sets it when a document is waiting. It
     * is cleared when none remain, when the app is hidden, when the token refuses a ticket, or on
     * the tenth counted error.
     */
    @JvmField
    var sendDocumentState = false

    @JvmField
    var startOperation = false

    /**
     * Built when the object is first used, so ClientApplication.application must already be set by
     * then or the !! throws during initialisation.
     */
    val pref: PreferenceManager = PreferenceManager(
        ClientApplication.application!!.applicationContext
    )

    /**
     * When false, sendDocuments stops the chain instead of sending.
     */
    @JvmField
    var appVisible = true

    @JvmStatic
    fun checkBatteryStatus(act: Activity): Boolean {
        // With a TerminalSmartController the battery is not checked at all.
        if (TerminalFlowController.termiamal is TerminalSmartController) {
            return true
        }
        // A battery reading of 0 or 1 fails. If intent data is present, the app closes and returns
        // the battery error to the calling app; otherwise a short toast is shown. The result is
        // false in both cases.
        return if (ValidUtils.getBatteryPercentage(act) < 2) {
            if (IntentUseCase.checkIntentData()) {
                IntentUseCase.closeAppAndReturnErrorResult(
                    act,
                    OperationError.BATTERY.code,
                    act.resources.getString(R.string.error_title),
                    OperationError.BATTERY.message
                )
            } else {
                Toast.makeText(
                    act,
                    "Не достаточный уровень заряда батареи. Для продолжения работы зарядите устройство.",
                    Toast.LENGTH_SHORT
                ).show()
            }
            false
        } else
            true
    }

    @JvmStatic
    fun errorTextForToken(ex: Exception): String {
        return when {
            ex is TokenException -> {
                ErrorMessageHelper.getMessageFromState(State.byCode(ex.errorCode))
            }
            ex is NoSuchFieldException -> {
                "Ошибка токена:\nПопробуйте закрыть приложение и переподключить токен"
            }
            else -> {
                "Ошибка токена:\n${ex.localizedMessage} "
            }
        }
    }

    @JvmStatic
    fun getRollbackUi(
        saleUI: SaleUI,
        userHelper: UserPreferenceHelper
    ): RollbackUI? {
        // A document number of 0 means there is nothing to roll back, so null is returned.
        // Otherwise the selected user must exist or the !! throws.
        return if (saleUI.documentNumber == 0L)
            null
        else {
            RollbackUI(saleUI.documentNumber).setCommonInfo(userHelper.getSelectedUser()!!.name, saleUI.currency)
                .setSumInfo(saleUI.totalSum, saleUI.cash, saleUI.cashless, saleUI.otherSum).apply {
                    rrn = saleUI.rrn
                    this.setSumInfo(totalSum, totalCashSum, totalCashlessSum, totalOtherSum)
                }

        }
    }

    /**
     * Возвращает внутренний интерфейс для доступа к токену
     */
    internal val tokenSoftware: FiscalSoftwareToken
        get() {
            // Evaluated on every access. getDeclaredField throws NoSuchFieldException if the
            // executor has no softwareCashbox field, and a missing application or adapter throws
            // through the !!.
            val socketCashBox =
                ClientApplication.application!!.cashboxAdapter!!.cashBoxExecutor
            val inputListField: Field = socketCashBox.javaClass.getDeclaredField("softwareCashbox")
            inputListField.isAccessible = true
            return inputListField.get(socketCashBox) as FiscalSoftwareToken
        }
    /**
     * Routes in use until installUrl assigns new ones. The first argument is the cash box id,
     * which is empty here.
     */
    var cashBoxRoute: CashBoxRoute = CashBoxRoute(
        "",
        "https://sb.paydesk.example/",
        "https://api.paydesk.example/api/public/",
        "https://cashbox.paydesk.example/",
        "wss://cashbox.paydesk.example",
        "https://api.paydesk.example",
        "https://sb.paydesk.example:443",
        "https://avtpcr.paydesk.example/",
        "https://tapxphone.paydesk.example/transactions/",
        "https://cbs.paydesk.example/cbs/",
        "https://ipay.dev.softhouse.example/"
    )
        // A server address in the preferences (the tests' and the start's local server) takes the
        // place of every route's scheme, host and port; the paths stay.
        get() = pref.serverUrl?.let { url ->
            field.run {
                // The websocket route gets the stored address with its first "http" turned into
                // "ws", so an https server gives a wss route.
                CashBoxRoute(idCashBox, sb.at(url), ikOperatorUrl.at(url), cashBoxUrl.at(url),
                    ws.at(url.replaceFirst("http", "ws")), events.at(url), sos.at(url), avtpcr.at(url),
                    tapXPhone.at(url), cbs.at(url), ikassaPay.at(url))
            }
        } ?: field

    /**
     * Replaces the leading lowercase scheme and host, up to the first slash after "://", with the
     * server string minus any trailing slashes. The route's path and trailing slash stay. A route
     * with no such prefix is returned unchanged, because replaceFirst then finds no match.
     */
    private fun String.at(server: String) = replaceFirst(Regex("^[a-z]+://[^/]+"), server.trimEnd('/'))

    /**
     * Overwritten by installUrl from the certificate; its integer value chooses the route set.
     */
    var operatorCode = "1"
    var id = ""

    /**
     * Used by installUrl for every operator code other than 1 and 5. It keeps the current id.
     */
    private fun initDefaultUrl() {
        ConstantsUtilsMerge.barcodeLink = "https://receipts.stage.softhouse.example/?documentId="
        cashBoxRoute = CashBoxRoute(
            id,
            "https://isb.paydesk.example/",
            "https://api.stage.softhouse.example/api/public/",
            "https://cashbox.stage.softhouse.example/",
            "wss://cashbox.stage.softhouse.example",
            "https://api.stage.softhouse.example",
            "https://isb.paydesk.example:32443",
            "https://avtpcr.stage.softhouse.example/",
            "https://tapxphone.dev.softhouse.example/transactions/",
            "https://cbs.stage.softhouse.example/cbs/",
            "https://ipay.dev.softhouse.example/"
        )

        ConstantsUtilsMerge.barcodeLink = "https://receipts.stage.softhouse.example/?documentId="
    }

    @JvmField
    var checkSOSStateUpdate = false
    /**
     * Counts failed sends. It is reset only when it reaches 10 in sendErrorBroadcast, and a
     * success does not reset it. For example, errors spread over a long run still add up to the
     * limit.
     */
    var errorSendDocuments = 0
    var docNoSend = 0

    internal fun sendErrorBroadcast(context: Context, text: String?) {
        // The first nine counted errors each start another send attempt. The tenth resets the
        // counter to 0 and ends the chain.
        errorSendDocuments += 1
        Timber.d("=======errorSendDocuments = $errorSendDocuments=======")
        if (errorSendDocuments >= 10) {
            errorSendDocuments = 0
            sendDocumentState = false
        } else
            sendDocuments()

        // The error broadcast is sent in every case. Its action name ends with the package name,
        // and the text goes in the TEXT extra.
        val intent = Intent("SEND_DOCUMENT_ERROR${context.packageName}")
        intent.putExtra("TEXT", text)
        context.sendBroadcast(intent)
    }

    private fun sendEvent() {
        SendUseCase.sendListEvent()
    }

    /**
     * Announces the accepted document, then starts the next send. This is how the chain steps
     * through the token's documents one at a time.
     */
    internal fun sendSuccessBroadcast(context: Context) {
        val intent = Intent("SEND_DOCUMENT_SUCCESS${context.packageName}")
        context.sendBroadcast(intent)

        Timber.d("Квитанция сервера успешно принята устройством")
        Timber.d("Удалили документ из токена")
        sendDocuments()
    }

    internal fun syncTimeTokenFinish(
        token: FiscalSoftwareToken,
        tbs: Tbs
    ): Boolean {

        return token.acceptTimeSyncResponse(tbs)
    }

    private fun String.toByteArrayInputStream(): ByteArrayInputStream {
        return ByteArrayInputStream(this.toByteArray())
    }
    private fun String.toX509Certificate(): X509Certificate {
        // Line breaks are removed before decoding, so Base64 text wrapped over several lines
        // decodes as one block. Malformed input makes the decoder or the factory throw.
        val publicBytes = android.util.Base64.decode(this.replace("\n", "").replace("\r", ""), android.util.Base64.DEFAULT)
        val keyFactory = CertificateFactory.getInstance("X.509")
        return keyFactory.generateCertificate(ByteArrayInputStream(publicBytes)) as X509Certificate
    }

    /**
     * The result is (isError, (sent, message)), in the order sendDocuments reads it. A sent
     * document gives (true, (true, "")); a ticket the token refuses gives (false, (false, text)).
     * HTTP errors, network errors and token exceptions give (true, (false, text)).
     */
    @SuppressLint("CheckResult")
    internal suspend fun sendNextCheque(token: FiscalSoftwareToken, context: Context)
            : Pair<Boolean, Pair<Boolean, String?>> = suspendCoroutine { continuation ->
        try {
            // The pending certificate flag goes into this request and is cleared as soon as the
            // request is built, before the server answers. A code 5 reply raises it again.
            val tbs = token.getNextChequeRequest(certRequired)
            certRequired = false
            CashBoxService.sendDoc(
                token.tokenRegistrationInfo.unp,
                token.deviceInfo.serialNumber,
                token.certificateSerial,
                tbs
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    // The server ticket goes back into the token, which then drops the document.
                    SendDocumentResponseConsumer(continuation, token),
                    { e ->
                        Timber.e(e)
                        // e.message is nullable, and toString turns a null message into the text
                        // "null".
                        continuation.resume(Pair(true, Pair(false, e.message.toString())))
                    }
                )
        } catch (e: Exception) {
            Timber.e(e)
            continuation.resume(
                Pair(true, Pair(false, errorTextForToken(e)))
            )
        }
    }

    /**
     * Only the first ASN.1 object in the bytes is read.
     */
    private fun ByteArray.asDERObject(): ASN1Primitive = ASN1InputStream(
        ByteArrayInputStream(this)
    ).readObject()

    fun X509Certificate.getASN1String(oid: String): String {
        // getExtensionValue returns the extension wrapped in an octet string, so the bytes are
        // parsed twice: once to unwrap the octets, then their contents as a string type. An absent
        // extension or a different type throws.
        return ((this.getExtensionValue(oid).asDERObject()
                as DEROctetString
                ).octets.asDERObject()
                as ASN1String
                ).string
    }

    /**
     * Получение кода оператора на основании сертификата пользователя
     */
    fun X509Certificate.getOperatorCode(): String {
        return this.getASN1String("1.3.6.1.4.1.12656.106.201.5")
    }

    @JvmStatic
    val maxSaleProduct = 150

    @SuppressLint("LogNotTimber")
    fun sendDocuments() {
        // appVisible is checked only when a send starts. A coroutine already running still
        // finishes its one document.
        if (appVisible) {
            val context = ClientApplication.application!!.applicationContext
            Timber.d("ОТПРАВЛЯМ ДОКУМЕНТЫ")
            // Each call runs in a new IO scope that is not tied to any lifecycle, so the send
            // outlives whoever called it.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Only one pending document is requested; an empty result ends the chain
                    // without a broadcast.
                    if (tokenSoftware.getFiscalDocuments(1).isEmpty()) {
                        sendDocumentState = false
                        return@launch
                    }
                    sendDocumentState = true
                    val (isError, result) = sendNextCheque(tokenSoftware, context)
                    // The sent flag is checked first, then the error flag. So a refused ticket,
                    // which is neither, clears the state without counting an error or retrying.
                    if (result.first)
                        sendSuccessBroadcast(context)
                    else if (isError)
                        sendErrorBroadcast(context, result.second)
                    else
                        sendDocumentState = false
                } catch (e: Exception) {
                    Timber.e(e)
                    // Token exceptions go through the same error path and count toward the
                    // ten-error limit.
                    sendErrorBroadcast(context, errorTextForToken(e))
                }
            }
        } else {
            Timber.d("======sendDocumentState $sendDocumentState ======")
            Timber.d("======appVisible $appVisible ======")
            Timber.d("======Останавливаем отправку доков======")
            sendDocumentState = false
        }
    }

    /**
     * Returns false only when the first pending document was created seven or more calendar days
     * ago. An empty token or any exception returns true.
     */
    fun checkForSendDocuments(): Boolean {
        var valid = true

        try {
            val list = tokenSoftware.getFiscalDocuments(1)

            if (list.isNotEmpty()) {


                val nowDateTime = LocalDateTime.now()

                val dateCreateDoc = Document.create(list[0].content).getCreatedDateTime()

                // The total count of days between the two dates is taken. For example,
                // 2024-01-01 to 2024-02-03 gives 33, so a document more than a month old fails
                // the 7-day check.
                val dayDifference = ChronoUnit.DAYS.between(
                    dateCreateDoc.toLocalDate(), nowDateTime.toLocalDate()
                )

                Timber.d("=======dateCreateDoc====$dateCreateDoc")
                Timber.d("=======nowDateTime====$nowDateTime")
                Timber.d("=======dayDifference====$dayDifference")

                // Exactly seven days already fails: a document from the 1st fails on the 8th but
                // not on the 7th.
                if (dayDifference >= 7) {
                    valid = false
                }

            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return valid
    }

    fun checkOpenShift(): Boolean {
        return tokenSoftware.isShiftOpened
    }

    /**
     * Only a positive cashless amount is checked, and a null amount counts as not positive. An
     * external terminal then needs an empty rrn, and any other terminal needs a filled one. For
     * example, an external setting with rrn "A1" and cashless 5 fails and asks for the terminal
     * used. An internal setting with a blank rrn fails and asks for the external one.
     */
    fun checkValidPaymentMethod(act: Activity, rrn: String?, cashless: BigDecimal?): Boolean {
        val isExternal = pref.typeTerminal == TypeTerminal.EXTERNAL.name
        val isRrnEmpty = rrn.isNullOrBlank()
        val isAmountPositive = cashless != null && cashless > BigDecimal.ZERO

        val isValid = isExternal == isRrnEmpty || !isAmountPositive

        if (!isValid)
            AlertUtils.showAlertNoCustom(
                act,
                if (isExternal)
                    "Для совершения операции выберите терминал через который совершалась операция"
                else
                    "Для совершения операции выберите внешний терминал"
            )

        return isValid
    }

    fun getCashBalance(): BigDecimal {
        return tokenSoftware.getCashIn("BYN").value
    }

    // Наличные в кассе текущей смены
    suspend fun getCashInShift(): BigDecimal {
        return try {
            tokenSoftware.let {
                if (!it.isShiftOpened) {
                    BigDecimal.ZERO
                } else {
                    val cashIn = it.getCashIn("BYN").value
                    cashIn.setScale(2, BigDecimal.ROUND_HALF_UP)
                }
            }
        } catch (e: Exception) {
            Timber.e(errorTextForToken(e))
            BigDecimal.ZERO
        }
    }

    fun getIncomeBalance(): String {
        val listAmount = tokenSoftware.incomeBalance
        Timber.d("list ======$listAmount")
        // Only the first entry of the balance list is shown; an empty list throws.
        return "${listAmount[0].value} ${listAmount[0].currency}"
    }

    fun getInfoCashBoxForIntent(): OtherInfoForIntent {
        val userHelper = UserPreferenceHelper(
            ClientApplication.application!!.applicationContext
        )

        val preference = PreferenceManager(ClientApplication.application!!.applicationContext)

        val list = ArrayList<String>()

        // These are the terminal types offered to the calling app, and they depend on the
        // controller in use.
        if (TerminalFlowController.termiamal is TerminalSmartController) {
            list.add(TypeTerminal.TAPXPHONE.name)
            list.add(TypeTerminal.GANDLYAROK.name)
            list.add(TypeTerminal.EXTERNAL.name)
            list.add(TypeTerminal.PAY_IKASSA.name)

        } else {
            list.add(TypeTerminal.INTERNAL.name)
            list.add(TypeTerminal.EXTERNAL.name)
        }

        var lastCheckNumber = 0L
        // The token is fetched once and reused, so the reflection runs only once for all fields.
        val tokenSession = tokenSoftware
        val isOpenShift = tokenSession.isShiftOpened
        // With the shift closed, the number comes from the saved open shift number and the other
        // shift fields keep their defaults.
        var numberCurrentShift = preference.openShiftNumber
        var dateOpenShift = ""
        val dateCloseShift = preference.closeShiftDate
        var summCurrentShift = BigDecimal.ZERO
        // A missing selected user is reported as "0".
        val nameKassir = userHelper.getSelectedUser()?.name ?: "0"

        if (isOpenShift) {
            // The token's next cheque number minus one is taken as the last one issued.
            lastCheckNumber = tokenSession.nextChequeNumber - 1
            numberCurrentShift = tokenSession.xReport.number.toLong()
            dateOpenShift = tokenSession.xReport.shiftOpenDate.toString()
            summCurrentShift = tokenSession.getCashIn("BYN").value
        }

        // Read whether or not a shift is open.
        val register = tokenSession.tokenRegistrationInfo.deviceId

        val info = OtherInfoForIntent(
            lastCheckNumber,
            112,
            isOpenShift,
            list,
            summCurrentShift,
            dateOpenShift,
            dateCloseShift,
            numberCurrentShift,
            nameKassir
        )
        info.registerNumberSKO = register

        return info
    }

    suspend fun getInfoSko(): CashboxInfo {
        // A missing application, adapter or cashbox info throws through the !!.
        return ClientApplication.application?.cashboxAdapter!!.cashboxInfo?.operationValue!!
    }

    fun getLenghtPuk(): Int {
        return tokenSoftware.deviceInfo.pukCodeLength
    }


    fun getLengthPin(): Int {
        return tokenSoftware.deviceInfo.pinCodeLength
    }


    /**
     * Builds a success result with code 200. The close date is the current time, not a value from
     * the report.
     */
    fun getResultXReportShiftTransaction(result: AvXReport, messageDetail: String): ResultXReportShiftTransaction {
        val transaction = ResultXReportShiftTransaction()

        // The device id comes from the adapter's cashbox info, not from the report, and any
        // missing link throws.
        transaction.registerNumberSKO =
            ClientApplication.application!!.cashboxAdapter!!.cashboxInfo!!.operationValue!!.deviceID

        IntentUseCase.typeIntent?.let { transaction.type = it.name }

        transaction.messageTitle = OperationError.SUCCESS.message
        transaction.messageDetail = messageDetail

        transaction.dateOpenShift = result.openShiftTimestamp
        transaction.dateCloseShift = Date().toString()
        transaction.resultCode = 200
        transaction.amountDocument = result.saleCount.toString()
        transaction.numberFirstCheck = result.firstSaleNumber.toString()
        transaction.numberLastCheck = result.lastSaleNumber.toString()
        transaction.amountCurrency = result.currencyCount.toString()
        transaction.nameCurrency = "BYN"

        // Per-currency fields come only from the first currency report and stay unset when there
        // is none. nameCurrency is set to BYN whatever currency that report holds.
        if (result.currencyReports.isNotEmpty()) {
            val currecyReport = result.currencyReports[0]
            transaction.amountOfPaymentsDocInCurrencyOne =
                currecyReport.saleAmount.toString()
            transaction.sumSalePaymentsPerShift =
                currecyReport.saleTotalSum.toString()
            transaction.sumSaleCashlessPerShift =
                currecyReport.saleCashlessSum.toString()
            transaction.sumSaleCashPerShift =
                currecyReport.saleCashSum.toString()
            transaction.amountMoneyBackPerShift =
                currecyReport.moneybackAmount.toString()
            transaction.sumMoneyBackPerShift =
                currecyReport.moneybackSum.toString()

            transaction.amountDepositPerShift =
                currecyReport.depositAmount.toString()
            transaction.sumDepositPerShift =
                currecyReport.depositSum.toString()

            transaction.amountWithdrawPerShift =
                currecyReport.withdrawAmount.toString()
            transaction.sumWithdrawPerShift =
                currecyReport.withdrawSum.toString()
            transaction.amountRollbackPerShift =
                currecyReport.rollbackAmount.toString()
            transaction.sumRollbackPerShift =
                currecyReport.rollbackSum.toString()

            transaction.amountCancelPerShift =
                currecyReport.cancelCount.toString()
            transaction.sumCancelPerShift =
                currecyReport.cancelSum.toString()

            transaction.amountCorrectionPerShift =
                currecyReport.correctionCount.toString()
            transaction.sumCorrectionPerShift =
                currecyReport.correctionSum.toString()
        }

        return transaction
    }


    fun getXReport(): XReport? {
        // Null when no shift is open or the token throws.
        return try {
            if (isOpenShiftCashBox())
                tokenSoftware.xReport
            else
                null
        } catch (e: Exception) {
            null
        }
    }

    @SuppressLint("CheckResult", "LogNotTimber")
    fun getXReportUi(
            callback: CallBackResultXReport
    ) {
        // The report is delivered to the callback on the main thread.
        ClientApplication.application!!.cashboxAdapter!!.xReport
            .observeOn(AndroidSchedulers.mainThread())
            // The report reaches the callback only when the token returned one.
            .subscribe(XReportConsumer(callback))

    }

    fun installUrl(id: String, pref: PreferenceManager, crt64: String) {
        // id and operatorCode are assigned before the route choice, so they hold the new values
        // even if the steps after them fail.
        this.id = id
        this.operatorCode = crt64.toX509Certificate().getOperatorCode()

        // toInt throws NumberFormatException when the certificate value is not a whole number. In
        // that case the routes stay as they were.
        when (this.operatorCode.toInt()) {
            1 -> {
                ConstantsUtilsMerge.barcodeLink = "https://receipts.paydesk.example/?documentId="
                cashBoxRoute = CashBoxRoute(
                    id,
                    "https://sb.paydesk.example/",
                    "https://api.paydesk.example/api/public/",
                    "https://cashbox.paydesk.example/",
                    "wss://cashbox.paydesk.example",
                    "https://api.paydesk.example",
                    "https://sb.paydesk.example:443",
                    "https://avtpcr.paydesk.example/",
                    "https://tapxphone.paydesk.example/transactions/",
                    "https://cbs.paydesk.example/cbs/",
                    "https://ipay.paydesk.example/"
                )
            }
            // Режим TEST
            5 -> {
                ConstantsUtilsMerge.barcodeLink = "https://receipts.test.softhouse.example/?documentId="
                cashBoxRoute = CashBoxRoute(
                    id,
                    "https://testisb.paydesk.example/",
                    "https://api.test.softhouse.example/api/public/",
                    "https://cashbox.test.softhouse.example/",
                    "wss://cashbox.test.softhouse.example",
                    "https://api.test.softhouse.example",
                    "https://testisb.paydesk.example:32443",
                    "https://avtpcr.test.softhouse.example/",
                    "https://tapxphone.dev.softhouse.example/transactions/",
                    "https://cbs.test.softhouse.example/cbs/",
                    "https://ipay.dev.softhouse.example/"
                )
            }
            // Режим STAGE
            else -> {
                initDefaultUrl()
            }
        }

        // The value is saved through the cashBoxRoute getter. So when a server address is set in
        // preferences, the rewritten routes are stored rather than the set chosen above.
        pref.saveListUrlForCashBox(cashBoxRoute)

        // Обновляем Retrofit-сервис
        RetrofitServiceHelper.setRetrofit()

        // Отправляем события
        sendEvent()

        // Запускаем таймер пинга
        SocketUseCase.pingTimerSocket()
    }

    /**
     * The balance is compared against the last BYN entry in the list. No BYN entry counts as zero,
     * and a missing operation value returns false.
     */
    fun isCheckBalanceCashBox(sum: Double): Boolean {
        return ClientApplication.application!!.cashboxAdapter!!.cashBoxExecutor!!
            .getCashBalance(OpenShiftOperation.getListCourses())
            .operationValue?.let {

                val balance = it.lastOrNull { balance -> balance.currency == "BYN" }?.balance
                    ?: BigDecimal("0")

                // The Double goes through its string form, so 10.1 becomes exactly 10.1. A balance
                // of 10.10 then passes, because BigDecimal comparison ignores scale.
                val sumValue = BigDecimal("$sum")
                balance >= sumValue
            } ?: false
    }

    suspend fun isExtendedReport(): Boolean {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // With the setting off the answer is false. With it on, a closed shift gives
                    // true, and an open shift gives true only when the documents match the
                    // counters. Any exception gives false.
                    if (pref.extendedReport) {
                        isOpenShiftCashBox().also {
                            if (it) {
                                continuation.resume(!isExtendedReportBlocked())
                            } else {
                                continuation.resume(true)
                            }
                        }
                    } else
                        continuation.resume(false)
                } catch (e: Exception) {
                    Timber.e(e)
                    continuation.resume(false)
                }
            }
        }

    }

    /**
     * The extended report is blocked when the stored documents do not add up to the token's
     * shift counters.
     */
    private suspend fun isExtendedReportBlocked(): Boolean = !checkExtendedReport()

    fun isOpenShiftCashBox(): Boolean = tokenSoftware.isShiftOpened


    fun sendBankDoc() {
        Timber.e("=======sendBankDoc=========")
        var isNeedSend = true
        var delayTime = 1000L
        // Each call launches its own loop, starting with a one-second delay. The refs are new
        // objects, so the local variables here are never changed.
        CoroutineScope(Dispatchers.IO).launch {
            // Sends the stored bank documents one by one; a failed send waits and retries, with
            // the delay growing by a second each time; the loop has no cap on tries.
            sendBankDoc(Ref.BooleanRef().apply { element = isNeedSend }, Ref.LongRef().apply { element = delayTime })
        }
    }

    /**
     * The success callback resumes true without looking at the reply; only the error callback
     * gives false. sendBankDoc deletes the document on true.
     */
    @SuppressLint("CheckResult")
    suspend fun sendDoc(bankDoc: BankDoc) =
        suspendCoroutine { continuation: Continuation<Boolean> ->
            CashBoxService.sendBankDoc(bankDoc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { continuation.resume(true) },
                    { e ->
                        Timber.e(e)
                        continuation.resume(false)
                    }
                )
        }

    /**
     * Appends fifteen sections, numbered 1 to 15 at positions 0 to 14, to the given list and
     * returns that same list, so any earlier entries stay in front.
     */
    fun setDefaultSpinner(list: MutableList<SectionValue>): List<SectionValue> {
        list.add(
            SectionValue(
                1L,
                "Секция 1",
                0
            )
        )
        list.add(
            SectionValue(
                2L,
                "Секция 2",
                1
            )
        )
        list.add(
            SectionValue(
                3L,
                "Секция 3",
                2
            )
        )
        list.add(
            SectionValue(
                4L,
                "Секция 4",
                3
            )
        )
        list.add(
            SectionValue(
                5L,
                "Секция 5",
                4
            )
        )
        list.add(
            SectionValue(
                6L,
                "Секция 6",
                5
            )
        )
        list.add(
            SectionValue(
                7L,
                "Секция 7",
                6
            )
        )
        list.add(
            SectionValue(
                8L,
                "Секция 8",
                7
            )
        )
        list.add(
            SectionValue(
                9L,
                "Секция 9",
                8
            )
        )
        list.add(
            SectionValue(
                10L,
                "Секция 10",
                9
            )
        )
        list.add(
            SectionValue(
                11L,
                "Секция 11",
                10
            )
        )
        list.add(
            SectionValue(
                12L,
                "Секция 12",
                11
            )
        )
        list.add(
            SectionValue(
                13L,
                "Секция 13",
                12
            )
        )
        list.add(
            SectionValue(
                14L,
                "Секция 14",
                13
            )
        )
        list.add(
            SectionValue(
                15L,
                "Секция 15",
                14
            )
        )
        return list
    }

    /**
     * Синхронизация времени фискального модуля с сервером
     */
    @SuppressLint("CheckResult")
    suspend fun syncTimeToken(context: Context): Pair<Boolean, String> =
        suspendCoroutine { continuation: Continuation<Pair<Boolean, String>> ->
            try {
                // Runs only with the shift closed. The result is (synced, message), with an empty
                // message on success.
                tokenSoftware.let { device ->
                    if (!device.isShiftOpened) {
                        // The certificate flag goes into the request, but unlike sendNextCheque it
                        // is not cleared here.
                        val tbs = device.createTimeSyncRequest(certRequired)
                        CashBoxService.syncTime(
                            device.tokenRegistrationInfo.unp,
                            device.deviceInfo.serialNumber,
                            device.certificateSerial, tbs
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { response ->
                                    try {
                                        // A missing body makes the !! throw. The exception is
                                        // caught and reported as a token error with false.
                                        continuation.resume(Pair(syncTimeTokenFinish(device, response.body()!!), ""))
                                    } catch (e: Exception) {
                                        continuation.resume(Pair(false, errorTextForToken(e)))
                                    }
                                },
                                { e ->
                                    continuation.resume(Pair(false, e.message.toString()))
                                }
                            )
                    } else {
                        // An open shift is refused without contacting the server.
                        continuation.resume(
                            Pair(
                                false,
                                "Смена открыта (команда возможна только при закрытой смене)"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Also catches reflection failures from tokenSoftware, reporting them through
                // errorTextForToken.
                continuation.resume(Pair(false,errorTextForToken(e)))
            }
        }

    fun validData(saleUI: SaleUI, callback: CallBackBool) {
        CoroutineScope(Dispatchers.IO).launch {
            callback.back(true)
        }
    }

    val versionNameApk = "2.5.0"
}
