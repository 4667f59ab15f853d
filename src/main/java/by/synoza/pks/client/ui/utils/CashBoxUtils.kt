/*
 * Connects the app's software cash register token to the fiscal server. It picks a set of service
 * routes from an operator code read out of a certificate, builds a fiscal client from the stored
 * sos URL, refreshes the certificate revocation list through the client factory, uploads queued
 * fiscal documents and synchronizes the token's time. All state lives in this singleton:
 * installClientToken fills fiscalClientFactory and client, which sendDocuments, sosLogicUpdate and
 * syncTimeToken then share, and cashBoxRoute caches the route chosen by installUrl. Work runs on a
 * raw thread, a cached thread pool or IO coroutines, and results return as broadcasts, callbacks
 * or resumed continuations.
 */
package by.synoza.pks.client.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log

import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClient
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClientConfig
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClientFactory
import by.peltelin.softwarecashdesk.fiscalserver.client.impl.DefaultFiscalClientFactory
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.DownloadCrlErrorEvent
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.DownloadCrlSuccededEvent
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.RevocationService
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.StartDownloadCrlEvent
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocumentTicket
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSync
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSyncTicket
import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport
import by.synoza.pks.bel.pos.synoza.ConstantsUtilsMerge
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.ResultXReportShiftTransaction
import by.synoza.pks.client.ui.client.operaitons.report.CallBackResultXReport
import by.synoza.pks.client.ui.network.RetrofitServiceHelper
import by.synoza.pks.client.ui.network.model.domain.CashBoxRoute
import by.synoza.pks.client.ui.network.usecase.SendUseCase
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.socket.SocketUseCase
import by.synoza.pks.client.ui.storage.PreferenceManager
import by.synoza.pks.mobile.cashbox.CashboxAdapter
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.mobile.utils.Result

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.ByteArrayInputStream
import java.lang.reflect.Field
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.Executors

import javax.net.ssl.SSLHandshakeException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1String
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.DEROctetString

@SuppressLint("LogNotTimber")
object CashBoxUtils {
    /**
     * Route chosen by installUrl; while it is null, getCashBoxRoute falls back to the route stored
     * in preferences under id.
     */
    private var cashBoxRoute: CashBoxRoute? = null
    /**
     * Becomes true only after a revocation list download succeeds; while true, sosLogicUpdate
     * starts nothing. Every error path resets it to false so a later call retries.
     */
    var checkSOSStateUpdate = false
    /**
     * Key for the stored route and part of every CashBoxRoute built here; it must be assigned
     * before installUrl or getCashBoxRoute run, or the lateinit access throws.
     */
    lateinit var id: String
    /**
     * Set only by installClientToken; sendDocuments returns silently while it is null.
     */
    private var fiscalClientFactory: FiscalClientFactory? = null
    private var client: FiscalClient? = null
    private var fiscalClientConfigCfg: String? = null
    private var fiscalClientConfig: FiscalClientConfig? = null
    /**
     * Guard that keeps one upload loop at a time; set in sendDocuments and cleared on every exit
     * path of the submitter loop.
     */
    private var sendDocumentState = false
    /**
     * Runs the submitter loop from getSubmitter off the thread that sendDocuments starts.
     */
    private val executorService = Executors.newCachedThreadPool()
    /**
     * Replaced by installUrl with the value read from the certificate; the starting "1" matches
     * the branch that selects the non-default route set.
     */
    var operatorCode = "1"

    /**
     * Fills cashBoxRoute with the default route set and the matching receipt link prefix;
     * installUrl uses it for every operator code other than 1.
     */
    private fun initDefaultUrl() {
        cashBoxRoute = CashBoxRoute(
            id = id, kkm = "https://test-fiscal.example", pos = "https://test-api.example", cashbox = "https://test-register.example", cashboxWs = "wss://test-register.example", api = "https://test-api.example", sos = "https://test-fiscal.example:443"
        )
        // The prefix ends in a documentId query parameter, so a document id can be appended to it
        // directly.
        ConstantsUtilsMerge.barcodeLink = "https://test-receipts.example/?documentId="
    }

    /**
     * Chooses a route set from the certificate, stores it, then restarts networking. The order
     * matters: the route is saved before setRetrofit is given pref, and the event upload and
     * socket ping start after that.
     */
    fun installUrl(pref: PreferenceManager, crt64: String) {
        operatorCode = getOperatorCode(crt64.toX509Certificate())
        // toInt throws NumberFormatException when the extension string is not a number. Example:
        // "1" selects the route set below, and "2" selects initDefaultUrl.
        if (operatorCode.toInt() != 1) {
            initDefaultUrl()
        } else {
            cashBoxRoute = CashBoxRoute(
                id = id, kkm = "https://fiscal.example", pos = "https://api.example", cashbox = "https://register.example", cashboxWs = "wss://register.example", api = "https://api.example", sos = "https://fiscal.example:443"
            )
        }
        pref.saveListUrlForCashBox(cashBoxRoute)
        RetrofitServiceHelper.setRetrofit(pref)
        sendEvent()
        SocketUseCase.getInstance().pingTimerSocket()
    }

    /**
     * Starts the upload of the stored event list through a fresh SendUseCase.
     */
    private fun sendEvent() {
        SendUseCase().sendListEvent()
    }

    /**
     * Starts one background upload of queued fiscal documents. It is a no-op while an upload is
     * running or before installClientToken has created fiscalClientFactory.
     */
    @SuppressLint("LogNotTimber")
    fun sendDocuments(pref: PreferenceManager, context: Context) {
        if (!sendDocumentState) {
            if (fiscalClientFactory != null) {
                Log.e("SEND_DOCUMENTS", "ОТПРАВЛЯМ ДОКУМЕНТЫ")
                // Set before the thread starts, so a second call made meanwhile is rejected by the
                // check above.
                sendDocumentState = true
                object : Thread() {
                    override fun run() {
                        // Revocation refresh runs in parallel and its Boolean result is not
                        // awaited, so uploading does not wait for it.
                        CoroutineScope(Dispatchers.IO).launch {
                            checkSOSIsEmpty(pref, context)
                        }
                        // A new client is created for each run, replacing the one from
                        // installClientToken; the submitter reads this field.
                        client = fiscalClientFactory!!.createClient()
                        executorService.submit(getSubmitter(context))
                    }
                }.start()
            }
        }
    }

    /**
     * The token's next cheque number minus one; for example, a next number of 15 gives 14.
     */
    fun getLastDocument(): Long {
        return getSoftwareCashbox().nextChequeNumber - 1
    }


    /**
     * Parses a byte array as a single DER-encoded ASN.1 object; only the first object is read.
     */
    private fun asDERObject(encoded: ByteArray) = ASN1InputStream(ByteArrayInputStream(encoded)).readObject()

    /**
     * Reads the private softwareCashbox field of the adapter's executor by reflection. Both
     * adapter and application are force-unwrapped, and renaming that field makes getDeclaredField
     * throw NoSuchFieldException.
     */
    private fun getSoftwareCashbox(): FiscalSoftwareToken {
        val polymorphicCashBoxAdapter: CashboxAdapter = ClientApplication.getApplication()!!.cashboxAdapter!!
        val cashBoxExecutor = polymorphicCashBoxAdapter.cashBoxExecutor
        val f1: Field = cashBoxExecutor.javaClass.getDeclaredField("softwareCashbox")
        f1.isAccessible = true
        return f1.get(cashBoxExecutor) as FiscalSoftwareToken
    }

    /**
     * Same reflective lookup as getSoftwareCashbox, public for the submitter, balance and time
     * sync code.
     */
    fun getTokenSoftware(): FiscalSoftwareToken {
        val polymorphicCashBoxAdapter: CashboxAdapter = ClientApplication.getApplication()!!.cashboxAdapter!!
        val cashBoxExecutor = polymorphicCashBoxAdapter.cashBoxExecutor
        val f1: Field = cashBoxExecutor.javaClass.getDeclaredField("softwareCashbox")
        f1.isAccessible = true
        return f1.get(cashBoxExecutor) as FiscalSoftwareToken
    }

    /**
     * Builds the upload loop run on executorService. Each pass asks the token for documents,
     * submits each one, and hands accepted tickets back to the token. The loop ends when the token
     * has none left, or on the first failure or rejection.
     */
    private fun getSubmitter(context: Context): () -> Unit = {
        val onError: (Exception) -> Unit = {
            Thread.currentThread().interrupt()
            Log.e("SEND_DOCUMENTS", "[DocumentsSubmitter] ошибка: %s" + it.message)
            sendDocumentState = false
            it.printStackTrace()
        }
        val onTokenRemoved = {
            Thread.currentThread().interrupt()
            Log.e("SEND_DOCUMENTS", "[DocumentsSubmitter] Токен извлечен.")
            sendDocumentState = false
        }
        try {
            // Exits are signalled by interrupting the current thread and then breaking;
            // Thread.interrupted also clears the flag when it is checked.
            while (!Thread.interrupted()) {
                // The token is fetched again on every pass, so a reflection failure surfaces as an
                // exception in onError.
                val tokenSoftware: FiscalSoftwareToken = getTokenSoftware()
                val documents = tokenSoftware.getFiscalDocuments(1)
                // An empty result is the normal end: the guard is cleared and EMPTY_DOCUMENTS plus
                // the package name is broadcast.
                if (documents.isEmpty()) {
                    sendDocumentState = false
                    Thread.currentThread().interrupt()
                    context.sendBroadcast(Intent("EMPTY_DOCUMENTS" + context.packageName))
                    break
                }
                // Every broadcast action is a fixed name with the package name appended, so
                // receivers must register that exact string.
                for (document in documents) {
                    val ticket: FiscalDocumentTicket
                    try {
                        Log.d("SEND_DOCUMENTS", "[DocumentsSubmitter] Получен фискальный документ с устройства: ${document.id}, размер документа ${document.content.size} байт")
                        ticket = client!!.submitDocument(document)
                        Log.e("SEND_DOCUMENTS", "[DocumentsSubmitter] Документ успешно отправлен на сервер и получена квитанция сервера")
                    } catch (e: Exception) {
                        sendDocumentState = false
                        Log.e("SEND_DOCUMENTS", "[DocumentsSubmitter] Ошибка отправки документа на сервер%s" + e.message)
                        Thread.currentThread().interrupt()
                        context.sendBroadcast(Intent("SEND_DOCUMENT_ERROR" + context.packageName))
                        e.printStackTrace()
                        break
                    }
                    // An accepted ticket must also be accepted by the token; only then is
                    // SEND_DOCUMENT_SUCCESS sent and the loop goes on to fetch more documents.
                    if (ticket.isAccepted) {
                        if (tokenSoftware.acceptTicket(ticket)) {
                            val successIntent = Intent("SEND_DOCUMENT_SUCCESS" + context.packageName)
                            context.sendBroadcast(successIntent)
                            Log.d("SEND_DOCUMENTS", "[DocumentsSubmitter] Квитанция сервера успешно принята устройством")
                        } else {
                            sendDocumentState = false
                            context.sendBroadcast(Intent("SEND_DOCUMENT_ERROR" + context.packageName))
                            Log.d("SEND_DOCUMENTS", "[DocumentsSubmitter] Квитанция сервера не принята устройством, отправка документов на сервер прекращена")
                            Thread.currentThread().interrupt()
                            break
                        }
                    } else {
                        // Server error code 36871 is reported as CERTIFICATE_RECALLED and every
                        // other rejection as SEND_DOCUMENT_ERROR; both stop the loop.
                        if (ticket.errorCode == 36871) {
                            Log.d("SEND_DOCUMENTS", "[DocumentsSubmitter]  CERTIFICATE_RECALLED ${ticket.errorMessage} [${ticket.errorCode}]")
                            context.sendBroadcast(Intent("CERTIFICATE_RECALLED" + context.packageName))
                        } else {
                            context.sendBroadcast(Intent("SEND_DOCUMENT_ERROR" + context.packageName))
                            Log.d("SEND_DOCUMENTS", "[DocumentsSubmitter] Документ был отвергнут сервером: ${ticket.errorMessage} [${ticket.errorCode}]")
                        }
                        sendDocumentState = false
                        Thread.currentThread().interrupt()
                        break
                    }
                }
            }
        } catch (e: UnpluggedTokenException) {
            // A removed token ends the run quietly, with no broadcast.
            onTokenRemoved()
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Returns the sos URL of the current route, or the fixed default sos URL when no route is
     * cached or stored; it is used as the fiscal client configuration string.
     */
    private fun prepareConfig(preferenceManager: PreferenceManager): String {
        return if (getCashBoxRoute(preferenceManager) != null) {
            Log.d("SOS_URL", getCashBoxRoute(preferenceManager)!!.sos)
            getCashBoxRoute(preferenceManager)!!.sos
        } else {
            Log.d("SOS_URL", "https://test-fiscal.example:443")
            "https://test-fiscal.example:443"
        }
    }

    /**
     * Starts a revocation service and resumes sosContinuation once. It resumes false only for an
     * SSLHandshakeException and true for success or any other error. When checkSOSStateUpdate is
     * already true, nothing here resumes the continuation.
     */
    private fun sosLogicUpdate(sosContinuation: CancellableContinuation<Boolean>, preferenceManager: PreferenceManager, context: Context) {
        if (!checkSOSStateUpdate) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    if (client == null) {
                        // Creates the factory and client on first use, so a revocation service can
                        // be built below.
                        installClientToken(context)
                    }
                    // Null when no factory exists, in which case subscribe and start are skipped.
                    val revocationService: RevocationService? = fiscalClientFactory?.createRevocationService()
                    Log.d("SOS", "Сервис контроля СОС создан")
                    revocationService?.subscribe { event ->
                        when (event) {
                            is StartDownloadCrlEvent -> {
                                //starting update CRL
                            }
                            is DownloadCrlSuccededEvent -> {
                                //update CRL success
                                if (sosContinuation.isActive) {
                                    // The isActive checks keep a second event from resuming an
                                    // already resumed continuation, which would throw.
                                    sosContinuation.resume(true)
                                    Log.d("SOS", "СОС ОБНОВЛЕН")
                                    checkSOSStateUpdate = true
                                }
                            }
                            is DownloadCrlErrorEvent -> {
                                //update CRL error
                                if (event.exception is SSLHandshakeException) {
                                    if (sosContinuation.isActive) {
                                        sosContinuation.resume(false)
                                    }
                                } else {
                                    if (sosContinuation.isActive) {
                                        sosContinuation.resume(true)
                                    }
                                }
                                Log.e("SOS", "СОС НЕ ОБНОВЛЕН ${event.exception}")
                                checkSOSStateUpdate = false
                            }
                        }
                    }
                    // Subscription comes before start so the first download's events are not
                    // missed.
                    revocationService?.start()
                    Log.d("SOS", "Сервис контроля СОС запущен")
                } catch (e: SSLHandshakeException) {
                    if (sosContinuation.isActive) {
                        sosContinuation.resume(false)
                    }
                    checkSOSStateUpdate = false
                    Log.e("SOS_Error", "СОС ОШИБКА ОБНОВЛЕНИЯ")
                    Log.e("SOS_Error", "Exception " + e.message)
                } catch (t: Throwable) {
                    if (sosContinuation.isActive) {
                        sosContinuation.resume(true)
                    }
                    checkSOSStateUpdate = false
                    Log.e("SOS_Error", "СОС ОШИБКА ОБНОВЛЕНИЯ")
                    Log.e("SOS_Error", "Ooops: Something else went wrong" + t.message)
                }
            }
        }
    }

    /**
     * Builds the shared fiscal client from the sos URL; the configuration, factory and client must
     * be created in this order, each from the one before.
     */
    private fun installClientToken(context: Context) {
        // A new PreferenceManager is created from context, so the stored route is used only when
        // cashBoxRoute is null.
        fiscalClientConfigCfg = prepareConfig(PreferenceManager(context))
        fiscalClientConfig = FiscalClientConfig(fiscalClientConfigCfg)
        fiscalClientFactory = DefaultFiscalClientFactory(context, fiscalClientConfig!!)
        client = fiscalClientFactory!!.createClient()
    }

    /**
     * Converts the string's bytes with the platform default charset into a stream.
     */
    private fun String.toByteArrayInputStream() = ByteArrayInputStream(this.toByteArray())

    /**
     * Parses a Base64 certificate with line breaks removed into an X509Certificate; bad Base64 or
     * bytes that are not a certificate make the decoder or factory throw.
     */
    private fun String.toX509Certificate(): X509Certificate {
        val filteredString = this.replace("\n", "").replace("\r", "")
        val base64IInBytes: ByteArray = Base64.decode(filteredString, Base64.DEFAULT)
        val inputStream = ByteArrayInputStream(base64IInBytes)
        val certFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
        return certFactory.generateCertificate(inputStream) as X509Certificate
    }

    /**
     * Suspends until sosLogicUpdate resumes: true when the list was refreshed or failed for a
     * reason other than the TLS handshake, false on a handshake failure.
     */
    suspend fun checkSOSIsEmpty(pref: PreferenceManager, context: Context): Boolean = suspendCancellableCoroutine {
        sosLogicUpdate(it, pref, context)
    }

    /**
     * getExtensionValue returns the extension wrapped in a DER OCTET STRING; that wrapper is
     * parsed, its content parsed again, and the inner ASN.1 string returned. A missing extension
     * or a non-string value makes it throw.
     */
    fun X509Certificate.getASN1String(oid: String): String {
        val derOctetString: DEROctetString = asDERObject(this.getExtensionValue(oid)) as DEROctetString
        val asn1Encodable: ASN1Primitive = asDERObject(derOctetString.octets)
        return (asn1Encodable as ASN1String).string
    }

    /**
     * Reads the operator code as a string from one fixed certificate extension; installUrl
     * compares it with 1.
     */
    fun getOperatorCode(x509cert: X509Certificate): String = x509cert.getASN1String("1.3.6.1.4.1.12656.106.201.5")

    /**
     * The in-memory route wins; the stored one is read only while cashBoxRoute is null.
     */
    fun getCashBoxRoute(pref: PreferenceManager): CashBoxRoute? {
        return if (cashBoxRoute != null) {
            cashBoxRoute
        } else {
            pref.getCashBoxRoute(id)
        }
    }

    /**
     * Formats the first income balance entry as value then currency, for example "12.50 BYN"; an
     * empty list throws IndexOutOfBoundsException.
     */
    fun getIncomeBalance(): String {
        val polymorphicCashBoxAdapter: FiscalSoftwareToken = getTokenSoftware()
        val list = polymorphicCashBoxAdapter.incomeBalance
        Log.d("TAG", "list ======$list")
        return "${list[0].value} ${list[0].currency}"
    }

    /**
     * Copies an X report into the result model sent back to the caller. The device ID comes from
     * the adapter's cashbox info, and the intent type is copied only when one is set.
     */
    fun getResultXReportShiftTransaction(result: AvXReport, messageDetail: String): ResultXReportShiftTransaction {
        var resultXReportShiftTransaction = ResultXReportShiftTransaction()
        resultXReportShiftTransaction.registerNumberSKO = ClientApplication.getApplication()!!.cashboxAdapter!!.cashboxInfo!!.operationValue.deviceID
        IntentUseCase.getTypeIntent()?.let {
            resultXReportShiftTransaction.type = it.name
        }
        resultXReportShiftTransaction.messageTitle = OperationError.SUCCESS.message
        resultXReportShiftTransaction.messageDetail = messageDetail
        resultXReportShiftTransaction.dateOpenShift = result.openShiftTimestamp
        // The close date is the current device time as Date.toString text, not a value taken from
        // the report.
        resultXReportShiftTransaction.dateCloseShift = Date().toString()
        resultXReportShiftTransaction.resultCode = 200

        resultXReportShiftTransaction.amountDocument = result.saleCount.toString()
        resultXReportShiftTransaction.numberFirstCheck = result.firstSaleNumber.toString()
        resultXReportShiftTransaction.numberLastCheck = result.lastSaleNumber.toString()
        resultXReportShiftTransaction.amountCurrency = result.currencyCount.toString()
        resultXReportShiftTransaction.nameCurrency = "BYN"
        // Only the first currency report is copied; with no reports the per-shift sums keep their
        // defaults, although currency name and count are still set.
        if (result.currencyReports.isNotEmpty()) {
            val currencyReport: CurrencyReport = result.currencyReports[0]
            resultXReportShiftTransaction.amountOfPaymentsDocInCurrencyOne = currencyReport.saleAmount.toString()
            resultXReportShiftTransaction.sumSalePaymentsPerShift = currencyReport.saleTotalSum.toString()
            resultXReportShiftTransaction.sumSaleCashlessPerShift = currencyReport.saleCashlessSum.toString()
            resultXReportShiftTransaction.sumSaleCashPerShift = currencyReport.saleCashSum.toString()
            resultXReportShiftTransaction.amountMoneyBackPerShift = currencyReport.moneybackAmount.toString()
            resultXReportShiftTransaction.sumMoneyBackPerShift = currencyReport.moneybackSum.toString()
            resultXReportShiftTransaction.amountDepositPerShift = currencyReport.depositAmount.toString()
            resultXReportShiftTransaction.sumDepositPerShift = currencyReport.depositSum.toString()
            resultXReportShiftTransaction.amountWithdrawPerShift = currencyReport.withdrawAmount.toString()
            resultXReportShiftTransaction.sumWithdrawPerShift = currencyReport.withdrawSum.toString()
            resultXReportShiftTransaction.amountRollbackPerShift = currencyReport.rollbackAmount.toString()
            resultXReportShiftTransaction.sumRollbackPerShift = currencyReport.rollbackSum.toString()
            resultXReportShiftTransaction.amountCancelPerShift = currencyReport.cancelCount.toString()
            resultXReportShiftTransaction.sumCancelPerShift = currencyReport.cancelSum.toString()
            resultXReportShiftTransaction.amountCorrectionPerShift = currencyReport.correctionCount.toString()
            resultXReportShiftTransaction.sumCorrectionPerShift = currencyReport.correctionSum.toString()
        }
        return resultXReportShiftTransaction
    }

    /**
     * Requests an X report and delivers it on the main thread. The callback runs only when the
     * result value is an AvXReport and is never called otherwise. The returned subscription is not
     * kept, so it is not disposed here.
     */
    @SuppressLint("CheckResult", "LogNotTimber")
    fun getXReport(callback: CallBackResultXReport) {
        ClientApplication.getApplication()!!.cashboxAdapter!!.xReport.observeOn(AndroidSchedulers.mainThread()).subscribe { result: Result<ChequeDocument, State> ->
            val avXReport = result.operationValue as? AvXReport
            if (avXReport != null) {
                callback.back(avXReport)
            } else {
                Log.d("TAG", "=====================avXReport == null==========================")
            }
        }
    }

    /**
     * Synchronizes the token's clock with the fiscal server, but only while the shift is closed.
     * It returns success and a message to show. The continuation is resumed only from the
     * subscription, so a null adapter or shift source leaves the caller suspended.
     */
    suspend fun syncTimeToken(context: Context): Pair<Boolean, String> {
        return suspendCoroutine { token ->
            ClientApplication.getApplication()!!.cashboxAdapter?.isShiftOpened?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
                // Token and network calls move to IO, off the main thread where the shift state
                // arrives.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                    // operationValue is the open-shift flag, so false means closed and
                    // synchronization may proceed.
                    if (!it.operationValue) {
                        val tokenSoftware = getTokenSoftware()
                        Log.d("TOKEN", "Генерация запроса синхронизации времени на устройстве")
                        val syncTimeRequest: TimeSync = tokenSoftware.generateTimeSyncRequest()
                        Log.d("TOKEN", "Отправка запроса синхронизации времени на фискальный сервер")
                        // The time sync request is generated before the client exists is checked,
                        // so a missing client is created only once a request is ready.
                        if (client == null) {
                            installClientToken(context)
                        }
                        val timeSyncTicket: TimeSyncTicket = client!!.synchronizeTime(syncTimeRequest)
                        if (!timeSyncTicket.isAccepted) {
                            token.resume(Pair(false, "Синхронизация времени на устройстве отвергнута сервером"))
                        } else {
                            Log.d("TOKEN", "Установка синхронизированного времени на устройстве")
                            // A server-accepted ticket still has to be accepted by the token; the
                            // three outcomes map to distinct messages.
                            if (tokenSoftware.acceptTimeSyncTicket(timeSyncTicket)) {
                                token.resume(Pair(true, "Время на устройстве успешно синхронизировано с фискальным сервером"))
                            } else {
                                token.resume(Pair(false, "квитанция на синхронизацию времени отклонена устройством"))
                            }
                        }
                    } else {
                        token.resume(Pair(false, "Смена открыта (команда возможна только при закрытой смене)"))
                    }
                    } catch (e: Exception) {
                        Log.e("TOKEN", "Exception " + e.message)
                        // Any failure becomes a false result carrying the exception message, or
                        // its string form when the message is null.
                        token.resume(Pair(false, e.message ?: e.toString()))
                    }
                }
            }
        }
    }
}
