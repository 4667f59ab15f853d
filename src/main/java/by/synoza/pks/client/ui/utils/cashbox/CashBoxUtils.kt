package by.synoza.pks.client.ui.utils.cashbox

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken
import by.synoza.pks.client.ui.app.usecase.BankOperationUseCase
import by.synoza.pks.storage.model.catalog.db.bank.BankDoc
import by.synoza.pks.storage.model.timesync.Tbs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Singleton holding the fiscal-send flags and the subscriptions of every request it starts; all
 * state is process-wide.
 */
object CashBoxUtils {

    /**
     * Collects every send subscription so they can be disposed together; entries are only ever
     * added here.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Latched true by the first expiry broadcast and never reset here, so the warning shows once
     * per process.
     */
    private var certExpired = false
    private const val certExpiredBroadcastText = "certExpired broadcast"

    /**
     * Set by the broadcast below and also by the response consumers on server error code 5;
     * checkCertStatus reports false while it is true.
     */
    internal var certRequired = false
    private const val certRequiredBroadcastText = "certRequired broadcast"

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
    var sendDocumentState = false

        private set

    /**
     * True only while neither certificate flag has been latched.
     */
    fun checkCertStatus(): Boolean {
        return !certExpired && !certRequired
    }


    internal fun sendCertExpiredBroadcast(context: Context) {

        // The flag guards against repeating the toast and broadcast on every later call.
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

        // Same one-shot latch as the expiry warning, but for a missing or expired certificate.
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
        // Loops until the stored list is empty; the caller can also stop it by clearing stateSend,
        // checked before each attempt.
        while (stateSend.element) {
            val list = BankOperationUseCase.getListBankDoc()
            Timber.e("=======BankDoc size = ${list.size}=========")
            if (list.isEmpty()) {
                stateSend.element = false
            } else {
                // Always retries the head of the list, so one failing document blocks the rest
                // until it is sent.
                val doc = list.first()
                if (!sendDoc(doc)) {
                    // Waits and then grows the delay, e.g. 1000, 2000, 3000 ms on three failures
                    // in a row; there is no upper bound.
                    delay(timeRequest.element)
                    timeRequest.element += 1000
                } else {
                    // Success resets the backoff and deletes the document, so the next pass
                    // fetches the following one.
                    timeRequest.element = 1000
                    BankOperationUseCase.deleteDoc(doc)
                }

            }
        }
    }

    /**
     * Checks the token for pending fiscal documents and sends one, reporting the outcome by
     * broadcast; any exception becomes an error broadcast.
     */
    suspend fun sendDocuments(context: Context) {

        try {
            val token = tokenSoftware

            val listDocument = token.getFiscalDocuments(1)

            // A null or empty list both mean nothing is pending and clear sendDocumentState.
            if (listDocument == null || listDocument.isEmpty()) {
                Timber.d("======Все документы отправлены listDocument.size == 0 ======")
                sendDocumentState = false
                return
            }
            sendDocumentState = true

            val result = sendDocument(token, context)
            // result.first false means the device rejected the server receipt; both failure paths
            // broadcast the message from result.second.second.
            if (result.first) {
                if (result.second.first) {
                    sendSuccessBroadcast(context)
                } else {
                    sendErrorBroadcast(context, result.second.second)
                }
            } else {
                sendErrorBroadcast(context, result.second.second)
            }
        } catch (error: Exception) {
            Timber.e(error)
            val message = "Ошибка отправки:${error.localizedMessage}"
            sendErrorBroadcast(context, message)
        }
    }

    fun syncTimeTokenFinish(token: FiscalSoftwareToken, tbs: Tbs): Boolean {
        // The token signals success by returning 1; any other value counts as not synchronized.
        return token.serverTimestampFinish(tbs.tbs) == 1
    }

    /**
     * Bridges the Rx request to a coroutine; the consumers resume with true only on HTTP 200.
     */
    suspend fun sendDoc(doc: BankDoc): Boolean =
        suspendCoroutine<Boolean> {
            val disposable = BankOperationUseCase.sendBankDoc(doc)
                .bindToLifecycle2(ProcessLifecycleOwner.get())
                .subscribe(SendDocResponseConsumer(it), SendDocErrorConsumer(it))
            compositeDisposable.add(disposable)
        }

    /**
     * Result is (continue, (success, message)); first is false only when the device rejects the
     * server receipt.
     */
    suspend fun sendDocument(token: FiscalSoftwareToken, context: Context): Pair<Boolean, Pair<Boolean, String?>> =
        suspendCoroutine<Pair<Boolean, Pair<Boolean, String?>>> {
            // With no signed document nothing is sent and success with an empty message is
            // returned at once.
            val signedDocument = getSignedDocument(token) ?: run {
                sendDocs = false

                it.resumeWith(Result.success(Pair(true, Pair(true, ""))))
                return@suspendCoroutine
            }

            val app = context.applicationContext as App
            val cloudConnection = app.networkService.cloudConnector
            val disposable = cloudConnection.getCloudResponse(CloudConfig.PRINT_CHEQUE_URL, signedDocument)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(ProcessLifecycleOwner.get())
                .subscribe(SendDocumentResponseConsumer(it, token), SendDocumentErrorConsumer(it))
            compositeDisposable.add(disposable)
        }

    /**
     * Both result broadcasts clear sendDocs and put the outcome as a "true"/"false" string in
     * INTENT_EXTRA_VALUE.
     */
    fun sendErrorBroadcast(context: Context, errorMessage: String?) {
        sendDocs = false

        val intent = Intent(INTENT_ACTION)
        intent.putExtra(INTENT_EXTRA_ACTION, SEND_DOCUMENT_TO_FISCAL_ACTION_RESULT)
        intent.putExtra(INTENT_EXTRA_VALUE, false.toString())
        intent.putExtra(SEND_DOCUMENT_TO_FISCAL_ACTION_RESULT, errorMessage)
        context.sendBroadcast(intent)
    }

    fun sendSuccessBroadcast(context: Context) {
        sendDocs = false

        val intent = Intent(INTENT_ACTION)
        intent.putExtra(INTENT_EXTRA_ACTION, SEND_DOCUMENT_TO_FISCAL_ACTION_RESULT)
        intent.putExtra(INTENT_EXTRA_VALUE, true.toString())
        intent.putExtra(SEND_DOCUMENT_TO_FISCAL_ACTION_RESULT, "Документ успешно отправлен")
        context.sendBroadcast(intent)
    }
}
