/*
 * Connects the suspend-style ITerminal operations to a callback-driven card terminal link. Each
 * operation stores its CancellableContinuation in its own field, encodes a request message and
 * passes it to posModule.start, with this object as the ResponseCallback. The terminal's reply
 * arrives in onComplete, which decodes it, updates the document number and saved values in
 * preferenceManager, and routes the result through onCompleteHandle to the continuation that
 * matches the response type. A failed start, an internal error or an undecodable reply resumes the
 * waiting callers with an error text instead. initTerminal must run before any other call because
 * it creates preferenceManager, listOperationType, the connector and posModule; openShift seeds
 * the document number used as the request CRN.
 */
package drarivia.terminal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent

import by.synoza.pks.convertor.createMultiValueString
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.ITerminal

import com.zenlevex.caishui.CaishuiSwitch
import com.jalrivio.psconnector.messages.MessageRspDecoder
import com.jalrivio.psconnector.messages.exception.MessageDecodeException
import com.jalrivio.psconnector.messages.request.GetRecord
import com.jalrivio.psconnector.messages.request.Refund
import com.jalrivio.psconnector.messages.request.Report
import com.jalrivio.psconnector.messages.request.Sale
import com.jalrivio.psconnector.messages.request.Settle
import com.jalrivio.psconnector.messages.request.Test
import com.jalrivio.psconnector.messages.request.Void
import com.jalrivio.psconnector.messages.response.GetRecordRsp
import com.jalrivio.psconnector.messages.response.RefundRsp
import com.jalrivio.psconnector.messages.response.ReportRsp
import com.jalrivio.psconnector.messages.response.SaleRsp
import com.jalrivio.psconnector.messages.response.SettleRsp
import com.jalrivio.psconnector.messages.response.TestRsp
import com.jalrivio.psconnector.messages.response.VoidRsp
import com.jalrivio.psconnector.pos.PosModule
import com.jalrivio.psconnector.pos.ResponseCallback
import com.jalrivio.psconnector.pos.ResultType
import com.jalrivio.psecr.config.PSECRConfig
import com.jalrivio.psecr.protocol.PSECRConnector
import com.jalrivio.psecr.tlv.TLVContainer

import drarivia.utils.AutoRollBackHandler

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

/**
 * Being a single object, it holds one field per kind of waiting request, so only one request of
 * each kind can be awaited at a time; a new request replaces the stored continuation.
 */
@SuppressLint("LogNotTimber")
object TerminalDrariviaUtils : ITerminal, ResponseCallback {

    /**
     * Assigned in initTerminal. It holds the running document number used as CRN, the crn of the
     * last successful sale, void or refund, and the last receipt. Any use before initTerminal
     * throws UninitializedPropertyAccessException.
     */
    @SuppressLint("StaticFieldLeak")
    internal lateinit var preferenceManager: PreferenceManager


    // ISO 4217 numeric currency code
    private const val currency = 933

    private const val SALE = "SALE"


    private const val REFUND = "REFUND"
    private const val REVERSAL = "REVERSAL"
    private const val TERMINAL = "TERMINAL"
    private const val CLOSE_SHIFT = "CLOSE_SHIFT"
    /**
     * Filled by initTerminal as SALE, REVERSAL, REFUND, and startTransaction indexes it directly:
     * indexType 0 is a sale, 1 a reversal and 2 a refund. Any other index throws
     * IndexOutOfBoundsException.
     */
    lateinit var listOperationType: List<String>
    /**
     * Created together with posModule in initTerminal. Every request goes through posModule!!, so
     * a request made before initTerminal fails with NullPointerException.
     */
    private var connector: PSECRConnector? = null
    private var posModule: PosModule? = null

    /**
     * Holds the caller of an operation that was answered with code VR while its automatic void
     * runs. onCompleteHandle falls back to it when the continuation field for the response type is
     * null.
     */
    private var pendingContinuation: CancellableContinuation<Pair<Boolean, String>>? = null
    /**
     * Shared by sale, refund, reversal and the void started in rollBackIfNeeded, because SaleRsp,
     * VoidRsp and RefundRsp all resume it.
     */
    private var transactionContinuation: CancellableContinuation<Pair<Boolean, String>>? = null
    private var closeShiftContinuation: CancellableContinuation<Pair<Boolean, String>>? = null
    private var catalogContinuation: CancellableContinuation<Pair<Boolean, String>>? = null
    private var printCopyContinuation: CancellableContinuation<Pair<Boolean, String>>? = null
    private var printXReportContinuation: CancellableContinuation<Pair<Boolean, String>>? = null
    private var testHostContinuation: CancellableContinuation<Pair<Boolean, String>>? = null

    const val SUCCESS = "OK"
    const val ERROR = "ERROR"

    private var autoRollBackHandler: AutoRollBackHandler? = null


    override fun onTimerUpdate(time: Int) {

    }

    /**
     * Resumes only the sale/refund/reversal caller, with the failed ResultType name, and clears
     * that field; other waiting requests are left as they are.
     */
    private fun errorOperation(resultType: ResultType) {
        transactionContinuation?.let {
            if (it.isActive) {
                it.resume(
                    Pair(
                        false,
                        "Ошибка. Тип : ${resultType.name}"
                    )
                )
                transactionContinuation = null
            }
        }
    }

    /**
     * Fails every non-transaction request at once and leaves transactionContinuation and
     * pendingContinuation untouched. Clearing rollBackPending here keeps a later success from
     * being reported as a cancelled transaction.
     */
    private fun resumeOtherRequests(text: String) {
        rollBackPending = false
        listOf(closeShiftContinuation, printCopyContinuation, printXReportContinuation, testHostContinuation)
            .forEach { if (it != null && it.isActive) it.resume(Pair(false, text)) }
        closeShiftContinuation = null
        printCopyContinuation = null
        printXReportContinuation = null
        testHostContinuation = null
    }

    /**
     * Turns the terminal's two-letter response code into Russian text. Codes not in the table use
     * the terminal's own message instead.
     */
    private fun getMessageError(msgCode: String, respMsg: String): String {

        val errorMsg: String = when (msgCode) {
            "CC" -> "Отменено пользователем, пользователь отказался от проведения операции"
            "CE" -> "Ошибка связи"
            "NF" -> "Транзакция не найдена"
            "SR" -> "Требуется сверка"
            "ND" -> "Не доставлен реверсал"
            "AV" -> "Уже отменена"
            "TO" -> "Нет ответа"
            "EC" -> "Требуется убрать карту"
            "FE" -> "Ошибка в запросе: нарушен формат полей"
            "UC" -> "Неподдерживаемая команда"
            "VR" -> "Требуется отмена"
            "LC" -> "Потеря связи"
            else -> respMsg
        }
        // An unmapped code with an empty message ends up here; for example, code XX with "" gives
        // the lines Ошибка., Код ответа:XX. and неизвестная ошибка.
        val showMsg = if (errorMsg.isNotEmpty()) {
            errorMsg
        } else {
            "неизвестная ошибка"
        }
        return "Ошибка.\nКод ответа:$msgCode.\n$showMsg"
    }

    /**
     * Called after each successful sale, void, refund or settle, so the next request carries a new
     * CRN; a number ending in 000000 becomes one ending in 000001.
     */
    private fun incCrnValue() {
        preferenceManager.numberDocumentForErn += 1
    }

    /**
     * Sends a refund for the amount in minor units, with the current document number as CRN. A
     * start failure is reported to transactionContinuation; otherwise the caller waits for
     * RefundRsp in onComplete.
     */
    private fun moneyBackOperation(amount: String, crn: Long) {
        Timber.d("=================rollBackOperation====================")
        val message = Refund(amount.toLong(), crn, currency).encode()
        val result = posModule!!.start(message, this)
        if (result == ResultType.NoError) {
            Timber.d("Refund transaction  started")
        } else {
            Timber.d("Refund transaction not started")
            errorOperation(result)
        }
    }

    /**
     * Takes the continuation that matches the response type and falls back to pendingContinuation
     * when that is null. The receipt is stored in bodyBank before anything is resumed, even when
     * the operation failed.
     */
    private fun onCompleteHandle(
        isSuccess: Boolean,
        responseCode: String,
        respMsg: String?,
        receipt: String,
        transaction: CancellableContinuation<Pair<Boolean, String>>?,
        crn: String?
    ) {
        Timber.d("Результат от терминала получен isSuccess: $isSuccess, responseCode: $responseCode, respMsg: $respMsg")
        preferenceManager.bodyBank = receipt
        val msg = respMsg ?: ""
        val pending = transaction ?: pendingContinuation
        pending?.let {
            if (it.isActive) {
                if (isSuccess) {
                    finishTransaction(it, receipt, crn)
                } else {
                    // On VR the caller is not resumed and no field is cleared: the continuation is
                    // kept as pendingContinuation and is answered later by the void's own
                    // response.
                    if (responseCode == "VR") {
                        Timber.d("Требуется отмена, старт автоотмены")
                        performAutoRollBack(transaction)
                        return
                    } else {
                        it.resume(
                            Pair(
                                false,
                                getMessageError(responseCode, msg).createMultiValueString(receipt)
                            )
                        )
                    }
                }
            } else {
                Timber.d("Уже был отдан ответ")
            }
            // Reached after a success or a non-VR failure, so the stored continuations and the
            // rollback flag are reset for the next request. If no continuation was found at all,
            // nothing is reset.
            transactionContinuation = null
            closeShiftContinuation = null
            printXReportContinuation = null
            printCopyContinuation = null
            pendingContinuation = null
            rollBackPending = false
        }
    }

    /**
     * True from a VR response until the resulting void is answered or fails to start.
     * finishTransaction reads it to turn the void's success into a false result for the original
     * caller.
     */
    private var rollBackPending = false
    /**
     * The void is launched on Dispatchers.IO after 100 ms, so it starts from a separate coroutine
     * rather than from inside onComplete. It targets the current document number, which the failed
     * operation did not increment.
     */
    private fun performAutoRollBack(pending: CancellableContinuation<Pair<Boolean, String>>?) {
        pendingContinuation = pending
        rollBackPending = true
        CoroutineScope(Dispatchers.IO).launch {
            delay(100)
            rollBackOperation((preferenceManager.numberDocumentForErn).toString())
        }
    }

    /**
     * Voids the transaction whose CRN is rrn; a non-numeric rrn makes toLong throw
     * NumberFormatException. When the request starts, the rollback handler's resetIfEqual is
     * called with the same value. When it does not start, the rollback flag is cleared and the
     * transaction caller gets the ResultType name.
     */
    internal fun rollBackOperation(rrn: String) {
        Timber.d("=================rollBackOperation====================")
        val message = Void(rrn.toLong()).encode()
        val result = posModule!!.start(message, this)
        if (result == ResultType.NoError) {
            Timber.d("Void transaction  started")
            autoRollBackHandler?.resetIfEqual(rrn)
        } else {
            Timber.d("Void transaction not started")
            rollBackPending = false
            errorOperation(result)
        }
    }


    /**
     * Follows the same start-and-wait pattern as moneyBackOperation, with the failure text built
     * inline; the result arrives through SaleRsp in onComplete.
     */
    private fun saleOperation(crn: Long, amount: String) {
        Timber.d("=================saleOperation====================")
        val message = Sale(amount.toLong(), crn, currency).encode()
        val result = posModule!!.start(message, this)
        if (result == ResultType.NoError) {
            Timber.d("Sale transaction  started")
        } else {
            Timber.d("Sale transaction not started")
            transactionContinuation?.let {
                if (it.isActive) {
                    it.resume(
                        Pair(
                            false,
                            "Ошибка. Тип : ${result.name}"
                        )
                    )
                    transactionContinuation = null
                }
            }
        }
    }

    /**
     * Seeds the document number from the clock: ten digits of year, month, day, hour and minute
     * followed by six literal zeros. That gives a 16-digit value that fits in a Long, and
     * incCrnValue then counts up through the last six digits.
     */
    private fun setInitialCRN() {
        val sdf = SimpleDateFormat("yyMMddHHmm'000000'", Locale.US)
        val crn = sdf.format(Date())
        Timber.d("Initial CRN $crn")
        preferenceManager.numberDocumentForErn = crn.toLong()
    }

    // Voids a transaction saved for auto rollback, if there is one
    internal suspend fun rollBackIfNeeded(): Pair<Boolean, String> {
        // When the handler returns null, nothing is voided and the call reports success with empty
        // text.
        val crnForRollBack = autoRollBackHandler?.getCrnForAutoRollBack()
        return if (crnForRollBack != null) {
            val result = suspendCancellableCoroutine<Pair<Boolean, String>> { consumer ->
                transactionContinuation = consumer

                // The void is launched on Main after 500 ms, and its VoidRsp resumes this
                // continuation through transactionContinuation.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(500)
                    rollBackOperation(crnForRollBack)
                }
            }
            // The saved crn is cleared once the void succeeds and saved again when it fails, so a
            // failed void is retried the next time this runs.
            if (result.first) {
                autoRollBackHandler?.resetAutoRollBack()
            } else {
                autoRollBackHandler?.saveForAutoRollBack(crnForRollBack)
            }
            result
        } else {
            true to ""
        }
    }

    override suspend fun catalogTransaction(): Pair<Boolean, String> =
        suspendCancellableCoroutine { consumer ->
            printXReportContinuation = consumer
            Timber.d("=================printXReport====================")
            // The catalogue request is Report type 2 and shares printXReportContinuation with
            // the X report, which uses type 1, so only one of the two can wait at a time.
            val message = Report(2).encode()
            val result = posModule!!.start(message, this)
            if (result == ResultType.NoError) {
                Timber.d("Sale transaction  started")
            } else {
                Timber.d("Sale transaction not started")
                consumer.resume(Pair(false, "Ошибка. Тип : ${result.name}"))
                printXReportContinuation = null
            }
        }

    /**
     * Sends a settle carrying the current document number. SettleRsp resumes
     * closeShiftContinuation and, on success, increments the number.
     */
    override suspend fun closeShift(activity: Activity): Pair<Boolean, String> {
        return suspendCancellableCoroutine { consumer ->
            closeShiftContinuation = consumer
            Timber.d("=================closeShift====================")
            val crn = preferenceManager.numberDocumentForErn
            Timber.d("=================rollBackOperation====================")
            val message = Settle(crn).encode()
            val result = posModule!!.start(message, this)
            if (result == ResultType.NoError) {
                Timber.d("Settle transaction  started")
            } else {
                Timber.d("Settle transaction not started")
                errorOperation(result)
                consumer.resume(Pair(false, "Ошибка. Тип : ${result.name}"))
                closeShiftContinuation = null
            }
        }
    }


    /**
     * Confirms or undoes the last sale. responseCode 0 clears the saved rollback crn; any other
     * value launches rollBackIfNeeded on Main without waiting for it and returns false.
     * requestCode, resultCode and intent are not read.
     */
    override fun finishTransaction(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        responseCode: Int
    ): Boolean {
        return if (responseCode == 0) {
            autoRollBackHandler?.resetAutoRollBack()
            Timber.d("Auto rollback was reset")
            true
        } else {
            Timber.d("Trying to auto roll back")
            CoroutineScope(Dispatchers.Main).launch {
                rollBackIfNeeded()
            }
            false
        }
    }

    /**
     * Creates the handler, preferences and operation list before the connector, because the
     * rollBackIfNeeded call at the end needs all of them. Any connector from an earlier call is
     * closed before it is replaced. The result is the outcome of that pending void, or true with
     * empty text when there is none.
     */
    override suspend fun initTerminal(context: Activity): Pair<Boolean, String> {
        CaishuiSwitch.turnOn(true)
        autoRollBackHandler = AutoRollBackHandler(context)
        preferenceManager = PreferenceManager(context)
        listOperationType = mutableListOf(SALE, REVERSAL, REFUND)
        connector?.close()
        connector = PSECRConnector(
            PSECRConfig(context, "com.possoft.baseapp.ecr.LAUNCH", "com.possoft.psapos")
        )
        posModule = PosModule(connector)
        connector?.open()
        return rollBackIfNeeded()
    }

    override suspend fun isConfigured(): Boolean {
        return true
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun onComplete(tlvContainer: TLVContainer?) {
        Timber.d("Final response was received")
        try {
            val resp = MessageRspDecoder.decode(tlvContainer)
            if (resp is SaleRsp) {
                val responseCode = resp.rspCode
                val isSuccessTransaction = resp.result
                // The document number grows only on success, so the CRN of a failed sale is reused
                // by the next request.
                if (isSuccessTransaction) {
                    incCrnValue()
                }
                val crn = resp.crn
                val receipt = resp.receipt
                if (isSuccessTransaction) {
                    // saveRRNLAST keeps the crn of the last successful sale, void or refund;
                    // printSlipCopy uses it when no rrn is given.
                    preferenceManager.saveRRNLAST(crn.toString())
                }
                // Only a sale saves its crn for automatic rollback, and it does so whether or not
                // the sale succeeded. finishTransaction later clears it or causes it to be voided.
                autoRollBackHandler?.saveForAutoRollBack(crn.toString())
                onCompleteHandle(
                    isSuccessTransaction,
                    responseCode,
                    resp.message,
                    receipt,
                    transactionContinuation,
                    crn.toString()
                )
            } else if (resp is VoidRsp) {
                // Void replies resume transactionContinuation, which covers both a reversal from
                // startTransaction and rollBackIfNeeded. When that field is null, as after a VR on
                // a settle, onCompleteHandle uses pendingContinuation instead.
                val responseCode = resp.rspCode
                val receipt = resp.receipt
                val isSuccessTransaction = resp.result
                if (isSuccessTransaction) {
                    incCrnValue()
                }
                val crn = resp.crn
                if (isSuccessTransaction) {
                    preferenceManager.saveRRNLAST(crn.toString())
                }
                onCompleteHandle(
                    isSuccessTransaction,
                    responseCode,
                    resp.message,
                    receipt,
                    transactionContinuation,
                    crn.toString()
                )
            } else if (resp is RefundRsp) {
                val responseCode = resp.rspCode
                val isSuccessTransaction = resp.result
                if (isSuccessTransaction) {
                    incCrnValue()
                }
                val receipt = resp.receipt
                val crn = resp.crn
                if (isSuccessTransaction) {
                    preferenceManager.saveRRNLAST(crn.toString())
                }
                onCompleteHandle(
                    isSuccessTransaction,
                    responseCode,
                    resp.message,
                    receipt,
                    transactionContinuation,
                    crn.toString()
                )
            } else if (resp is SettleRsp) {
                // Settle, record, report and test replies pass an empty message, so any unmapped
                // code falls back to the generic unknown-error text.
                val responseCode = resp.rspCode
                val isSuccessTransaction = resp.result
                if (isSuccessTransaction) {
                    incCrnValue()
                }
                val receipt = resp.receipt
                onCompleteHandle(
                    isSuccessTransaction,
                    responseCode,
                    "",
                    receipt,
                    closeShiftContinuation,
                    null
                )
            } else if (resp is GetRecordRsp) {
                val isSuccessTransaction = resp.result
                val responseCode = resp.rspCode
                val receipt = resp.receipt
                onCompleteHandle(
                    isSuccessTransaction,
                    responseCode,
                    "",
                    receipt,
                    printCopyContinuation,
                    null
                )
            } else if (resp is ReportRsp) {
                val isSuccessTransaction = resp.result
                val responseCode = resp.rspCode
                val receipt = resp.receipt
                onCompleteHandle(
                    isSuccessTransaction,
                    responseCode,
                    "",
                    receipt,
                    printXReportContinuation,
                    null
                )
            } else if (resp is TestRsp) {
                // A test reply has no receipt, so bodyBank is set to an empty string.
                val isSuccessTransaction = resp.result
                val responseCode = resp.rspCode
                onCompleteHandle(
                    isSuccessTransaction,
                    responseCode,
                    "",
                    "",
                    testHostContinuation,
                    null
                )
            }
        } catch (e: MessageDecodeException) {
            Timber.e(e)
            // A reply that cannot be decoded resumes every pending caller with an error.
            transactionContinuation?.let {
                if (it.isActive) {
                    it.resume(Pair(false, "Ошибка. Тип: ${"UnknownError"}"))
                    transactionContinuation = null
                }
            }

            closeShiftContinuation?.let {
                if (it.isActive) {
                    it.resume(
                        Pair(
                            false,
                            "Ошибка. Тип: ${"UnknownError"}"
                        )
                    )
                    closeShiftContinuation = null
                }
            }
            resumeOtherRequests("Ошибка. Тип: ${"UnknownError"}")
        }
    }

    /**
     * A null resultType is shown as the generic Russian unknown-error text; errorMessage is not
     * read.
     */
    override fun onInternalError(resultType: ResultType?, errorMessage: String?) {
        // An internal error resumes every pending request with an error.
        val message = if (resultType != null) {
            resultType.name
        } else {
            "Неизвестная ошибка"
        }
        transactionContinuation?.let {
            if (it.isActive) {
                it.resume(Pair(false, "Ошибка. Тип : ${message}"))
                transactionContinuation = null
            }
        }
        resumeOtherRequests("Ошибка. Тип : ${message}")
    }

    /**
     * Always returns true; its only effect is restarting the document number from the current
     * time.
     */
    override fun openShift(): Boolean {
        return true.also { setInitialCRN() }
    }


    /**
     * With rrn null, it reads the last saved crn through a PreferenceManager built from activity.
     * A value that is not a number makes toLong throw inside the suspend block.
     */
    override suspend fun printSlipCopy(activity: Activity, rrn: String?): Pair<Boolean, String> =
        suspendCancellableCoroutine { consumer ->
            val manager = PreferenceManager(activity)
            printCopyContinuation = consumer
            Timber.d("=================printSlipCopy====================")
            val rrnValue = rrn ?: manager.getRRNLAST()
            val message = GetRecord(rrnValue.toLong()).encode()
            val result = posModule!!.start(message, this)
            if (result == ResultType.NoError) {
                Timber.d("Slip transaction  started")
            } else {
                Timber.d("Slip transaction not started")
                consumer.resume(Pair(false, "Ошибка. Тип : ${result.name}"))
                printCopyContinuation = null
            }
        }

    override suspend fun printXReport(activity: Activity): Pair<Boolean, String> =
        suspendCancellableCoroutine { consumer ->
            printXReportContinuation = consumer
            Timber.d("=================printXReport====================")
            val message = Report(1).encode()
            val result = posModule!!.start(message, this)
            if (result == ResultType.NoError) {
                Timber.d("XReport transaction  started")
            } else {
                Timber.d("XReport transaction not started")
                consumer.resume(Pair(false, "Ошибка. Тип : ${result.name}"))
                printXReportContinuation = null
            }
        }

    override suspend fun restartConnect(activity: Activity) {
    }

    override suspend fun startTransaction(
        activity: Activity,
        indexType: Int,
        amount: Double,
        rrn: String,
        srvSubFunction: String
    ): Pair<Boolean, String> {
        // The continuation stays in transactionContinuation until a SaleRsp, VoidRsp or RefundRsp
        // arrives or the start fails.
        return suspendCancellableCoroutine { consumer ->
            transactionContinuation = consumer
            Timber.d("=================startTransaction====================")
            val typeOperation = listOperationType[indexType]
            val crn = preferenceManager.numberDocumentForErn
            // amount is in major units and is converted to minor units from the Double's exact
            // binary value. For example, 12.34 is 12.33999… and times 100 rounds to 1234, while
            // 0.125 gives 12.5, which rounds half-even to 12.
            val amountString =
                BigDecimal(amount).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_EVEN)
                    .toString()
            when (typeOperation) {
                // A reversal voids the given rrn and ignores amount; sale and refund use the
                // current document number as CRN.
                REVERSAL -> {
                    rollBackOperation(rrn)
                }
                SALE -> {
                    saleOperation(crn, amountString)
                }
                REFUND -> {
                    moneyBackOperation(amountString, crn)
                }
            }

        }
    }

    /**
     * Not part of ITerminal; the TestRsp reply resumes testHostContinuation with the response code
     * only.
     */
    suspend fun testHost(): Pair<Boolean, String> = suspendCancellableCoroutine { consumer ->
        testHostContinuation = consumer
        Timber.d("Test host")
        val message = Test().encode()
        val result = posModule!!.start(message, this)
        if (result == ResultType.NoError) {
            Timber.d("Test host transaction started")
        } else {
            Timber.d("Test host not transaction started")
            consumer.resume(Pair(false, "Ошибка. Тип : ${result.name}"))
            testHostContinuation = null
        }
    }

    /**
     * Resumes a successful answer. When rollBackPending is set, the success belongs to an
     * automatic void, so the original caller receives false with the cancelled-transaction text
     * combined with the void receipt.
     */
    private fun finishTransaction(
        transaction: CancellableContinuation<Pair<Boolean, String>>,
        receipt: String,
        crn: String?
    ) {
        Timber.d("Завершение транзакции")
        if (rollBackPending) {
            Timber.d("Завершение автоотмены транзакции")
            rollBackPending = false
            transaction.resume(
                false to "Предыдущая транзакция была отменена".createMultiValueString(
                    receipt
                )
            )
        } else {
            // crn is passed only for sale, void and refund replies; other successes return the
            // receipt alone.
            if (crn != null) {
                transaction.resume(true to receipt.createMultiValueString(crn))
            } else {
                transaction.resume(true to receipt)
            }
        }
    }
}
