/*
 * Connects the app's ITerminal payment interface to one of two terminal SDKs, picked in
 * initTerminal from the device name. The PAX910 path sends ITransAPI requests, and their results
 * come back through finishTransaction. The PAX930 path drives a CAPS instance, whose replies
 * arrive as Messages in transactionHandler. Each suspending operation stores its continuation in a
 * shared field and returns only when the handler or parseResponseA910 resumes that field and sets
 * it back to null. initTerminal must run first, because it sets preferenceManager,
 * listOperationType and, on PAX930, caps.
 */
package pax.terminal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.Messenger
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.ITerminal
import by.synoza.pks.utils.GsonUtils
import by.synoza.pks.utils.getNameDevice
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.galtatra.opensdk.CancelMsg
import ru.galtatra.opensdk.CheckConnectMsg
import ru.galtatra.opensdk.ITransAPI
import ru.galtatra.opensdk.PrintTotalMsg
import ru.galtatra.opensdk.PrintTransMsg
import ru.galtatra.opensdk.RefundMsg
import ru.galtatra.opensdk.SaleMsg
import ru.galtatra.opensdk.SettleMsg
import ru.galtatra.opensdk.TransAPIFactory
import ru.galtatra.opensdk.TransResponse
import ru.valvaza.capsapi.CAPS
import timber.log.Timber

@SuppressLint("LogNotTimber")
object TerminalPaxUtils : ITerminal {
    /**
     * Stays null until initTerminal constructs it on a PAX930 device without throwing; every CAPS
     * call goes through ?., so on PAX910 those calls do nothing.
     */
    private var caps: CAPS? = null
    /**
     * Assigned by initTerminal and checkConnectA910; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferenceManager : PreferenceManager
    /**
     * Keeps its current value when the device name matches neither PAX910 nor PAX930 in
     * initTerminal, so such devices take the CAPS path.
     */
    var typeTerminal = TypeTerminal.PAX930
    /**
     * Filled by initTerminal in the order SALE, REVERSAL, REFUND, so startTransaction's indexType
     * 0, 1 and 2 select those operations.
     */
    lateinit var listOperationType: List<String>

    /**
     * Cached outcome of the check-connect request; once it is true, checkConnectA910 stops sending
     * requests.
     */
    var checkConnectA910 = false

    const val SUCCESS = "OK"
    const val ERROR = "ERROR"

    /**
     * ITransAPI for the PAX910 path; recreated before each request and cleared by
     * finishTransaction once its result has been read.
     */
    private var transaction: ITransAPI? = null

    /**
     * SALE, REFUND and REVERSAL are also passed to CAPS.eOperType.valueOf, so they must match
     * those enum constant names.
     */
    private const val SALE = "SALE"
    private const val REFUND = "REFUND"
    private const val REVERSAL = "REVERSAL"
    private const val CLOSE_SHIFT = "CLOSE_SHIFT"
    private const val TERMINAL = "TERMINAL"


    /**
     * Compared with getNameDevice() in initTerminal to choose typeTerminal.
     */
    const val PAX910 = "PAX A910"
    const val PAX930 = "PAX A930"

    /**
     * Currency code sent with PAX910 sale and refund requests; the PAX930 path passes the text
     * "BYN" instead.
     */
    private const val CURRENCY_BYN = "933"
    private const val VENDOR_ID = "YOUR_VENDOR_ID"
    private const val packagePosDroid = "ru.galtatra.basefinancialapp.ow"
    private const val packagePosDroidTwo = "ru.galtatra.basefinancialapp.smartvista"


    /**
     * Decides which SDK every public method drives.
     */
    enum class TypeTerminal {
        PAX910,
        PAX930
    }


    /**
     * Starts the X-report and returns (true, "") at once: neither branch waits for a reply, so the
     * pair reports only that the request was issued. On PAX910 each call builds a new ITransAPI
     * and stores it in transaction.
     */
    override suspend fun printXReport(activity: Activity): Pair<Boolean, String> {
        when (typeTerminal) {
            TypeTerminal.PAX910 -> {
                transaction = TransAPIFactory.createTransAPI(activity)
                val reqMsg = PrintTotalMsg.Request()
                reqMsg.setReprintType(PrintTotalMsg.Request.FULL)
                transaction?.doTrans(reqMsg)
            }
            TypeTerminal.PAX930 -> {
                caps?.CAPSOperation(CAPS.eOperType.XREPORTSLIP)
            }
        }
        return Pair(true, "")
    }

    /**
     * On PAX910 the continuation is resumed with true straight away. On PAX930 it is stored, and
     * the CAPS_RESULT_ISCONFIG case in transactionHandler completes it with true when arg1 is 0.
     */
    override suspend fun isConfigured(): Boolean {
        Timber.d("=================isConfigured PAX====================")
        return suspendCancellableCoroutine { continuation ->
            configuredContinuation = continuation
            when (typeTerminal) {
                TypeTerminal.PAX910 -> {
                    // The isActive guard avoids resuming a continuation that is already completed
                    // or cancelled.
                    if (configuredContinuation?.isActive == true) {
                        configuredContinuation?.resume(true)
                    }
                }
                TypeTerminal.PAX930 -> {
                    // the answer arrives in transactionHandler
                    caps?.CAPSIsConfigured()
                }
            }
        }
    }

    /**
     * Receives every CAPS reply posted to mainMessenger. Because it is built with the no-argument
     * Handler constructor, it runs on the Looper of the thread that called initTerminal, so
     * continuations are resumed on that thread. inMsg.what selects the kind of reply, and
     * inMsg.arg1 carries its result code, with 0 meaning success.
     */
    private class transactionHandler : Handler() {
        @SuppressLint("DefaultLocale", "BinaryOperationInTimber")
        override fun handleMessage(inMsg: Message?) {
            super.handleMessage(inMsg)
            // Catches everything, so a bad message is logged instead of propagating out of
            // handleMessage.
            try {
                Timber.d("======transactionHandler 930")
                Timber.d("=================parseResponseA930====================")
                if (inMsg != null) {
                    // Safe cast: when obj is missing or is not a TransactionData, data becomes
                    // null instead of throwing; only the TRANSACTION_START case reads it.
                    val data = kotlin.runCatching { inMsg.obj as CAPS.TransactionData }.getOrNull()
                    Timber.d("======== inMsg.what = ${inMsg.what}   ========= ")
                    // Wrapped on its own so a failure while converting data for the log does not
                    // stop the dispatch below.
                    try {
                        if (data != null) {
                           Timber.d("======== CAPS.TransactionData !=null  ========= : ${GsonUtils.gsonToStringFormatterForLog(ConvertUtils.convertObjToString(data))}")
                        } else {
                            Timber.d("======== CAPS.TransactionData == null  =========")
                        }
                    }catch (ex :Exception){
                        Timber.e(ex)
                    }

                    when (inMsg.what) {
                        // Shift opening is only logged; openShift returns the synchronous
                        // ShiftOpen result and nothing waits on this reply.
                        CAPS.CAPS_RESULT_SHIFT_OPEN -> {
                            Timber.d("======transactionHandler CAPS_RESULT_SHIFT_OPEN")
                            if (inMsg.arg1 == 0) {
                                Timber.e("ShiftOpen ok")
                            } else {
                                Timber.e("ShiftOpen err:" + inMsg.arg1)
                            }
                        }
                        CAPS.CAPS_RESULT_SHIFT_CLOSE -> {
                            Timber.d("======transactionHandler CAPS_RESULT_SHIFT_CLOSE")
                            // Ignored when no closeShift call is waiting. Otherwise arg1 0 resumes
                            // (true, ""), any other code resumes false with CAPS's description of
                            // that code, and the field is cleared in both cases.
                            if (closeShiftContinuation != null) {
                                if (inMsg.arg1 == 0) {
                                    Timber.e("ShiftClose ok")
                                    if (closeShiftContinuation?.isActive == true) {
                                        closeShiftContinuation?.resume(Pair(true, ""))
                                        Timber.d("======== CAPS.CAPS_RESULT_SHIFT_CLOSE == true========= ")
                                    }
                                } else {
                                    Timber.e("ShiftClose err:" + inMsg.arg1)
                                    if (closeShiftContinuation?.isActive == true) {
                                        closeShiftContinuation?.resume(Pair(false, CAPS.TransactionData.getErrDescription(inMsg.arg1)))
                                        Timber.d("======== CAPS.TransactionData.getErrDescription(inMsg.arg1) == ${CAPS.TransactionData.getErrDescription(inMsg.arg1)}========= ")
                                    }
                                }
                                closeShiftContinuation = null
                            }
                        }
                        // Completes startTransaction, checking in this order: a null body fails; a
                        // nonzero errCode fails with its description; a pending finish request
                        // cancels; rcHost "00" succeeds; any other rcHost fails with its host
                        // text.
                        CAPS.CAPS_RESULT_TRANSACTION_START -> {
                            Timber.d("======transactionHandler CAPS_RESULT_TRANSACTION_START")
                            if (transactionContinuation != null) {
                                if (data == null) {
                                    if (transactionContinuation?.isActive == true) {
                                        transactionContinuation?.resume(Pair(false, "Тело ответа == null"))
                                    }
                                    Timber.d("==== CAPS_RESULT_SHIFT_CLOSE response == null")
                                } else if (transactionContinuation?.isActive == true) {
                                    if (data.getErrCode() == 0) {
                                        // Example: finishTransaction(…, 1) arrives while the
                                        // caller waits, so this pair is (true, 1). When this reply
                                        // comes with errCode 0, the caller gets (false, "").
                                        // finishTransaction(0, 0, null, 1) then runs again, finds
                                        // the continuation no longer active, records (false, 1)
                                        // and calls TransactionEnd(1).
                                        if (statusCallFinishTransaction.first) {
                                            // finishTransaction was requested while the transaction was running
                                            statusCallFinishTransaction = Pair(false, 0)
                                            transactionContinuation?.resume(Pair(false, ""))
                                            finishTransaction(0,0,null,1)
                                        } else if (data.getRcHost() == "00") {
                                            saveRrn(data)
                                            val response = ConvertUtils.convertObjToString(data)
                                            data.toString()
                                            preferenceManager.setBodyBank(response)
                                            transactionContinuation?.resume(Pair(true, ConvertUtils.convertObjToString(data)))
                                        } else {
                                            if (transactionContinuation?.isActive == true) {
                                                transactionContinuation?.resume(Pair(false, data.getRcHostText()))
                                            }else{
                                                Timber.d("Уже был отдан ответ")
                                            }
                                        }
                                    }else{
                                        transactionContinuation?.resume(Pair(false, data.getErrDescription()))
                                    }
                                }
                                // Cleared on every path, so a later TRANSACTION_START with no
                                // waiting caller is ignored.
                                transactionContinuation = null
                            }
                        }
                        // End-of-transaction replies are only logged; nothing waits on them.
                        CAPS.CAPS_RESULT_TRANSACTION_END -> {
                            Timber.d("======transactionHandler CAPS_RESULT_TRANSACTION_END")
                            if (inMsg.arg1 == 0) {
                                Timber.e("Transaction End ok")

                            } else {
                                Timber.e("Transaction End err:" + inMsg.arg1)
                            }
                        }
                        CAPS.CAPS_RESULT_ISCONFIG -> {
                            Timber.d("======transactionHandler CAPS_RESULT_ISCONFIG")
                            if (configuredContinuation != null) {
                                if (configuredContinuation?.isActive == true) {
                                    if (inMsg.arg1 == 0) {
                                        configuredContinuation?.resume(true)
                                        Timber.d(" ==== CAPS_RESULT_ISCONFIG inMsg.arg1 ==  CAPS.TransactionData.errCode_Ok")
                                    } else {
                                        Timber.d(" ====CAPS_RESULT_ISCONFIG inMsg.arg1 !=   CAPS.TransactionData.errCode_Ok")
                                        configuredContinuation?.resume(false)
                                    }
                                }
                                configuredContinuation = null
                            }
                        }

                        // Completes a PAX930 printSlipCopy: arg1 0 gives (true, ""), any other
                        // value gives (false, "").
                        CAPS.CAPS_RESULT_PRINTSLIPCOPY -> {
                           Timber.d("======transactionHandler CAPS_RESULT_PRINTSLIPCOPY")
                            if (printCopyContinuation != null) {
                                if (printCopyContinuation?.isActive == true) {
                                    if (inMsg.arg1 == 0) {
                                        printCopyContinuation?.resume(Pair(true, ""))
                                        Timber.d(" ==== CAPS_RESULT_PRINTSLIPCOPY inMsg.arg1 ==  CAPS.TransactionData.errCode_Ok")
                                    } else {
                                        printCopyContinuation?.resume(Pair(false, ""))
                                        Timber.d(" ====CAPS_RESULT_PRINTSLIPCOPY inMsg.arg1 !=   CAPS.TransactionData.errCode_Ok")
                                    }
                                }
                                printCopyContinuation = null
                            }
                        }
                        else -> {
                            // Kinds without a case here are logged and dropped.
                            Timber.e(" ======= operator  else for when : ${inMsg.what}")
                        }
                    }
                } else {
                    Timber.d("======== inMsg ==null  ========= :")
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Closes the CAPS connection; on PAX910 nothing is closed, since its ITransAPI is rebuilt for
     * each request.
     */
    fun closePax() {
        Timber.d("=================closePax====================")
        when (typeTerminal) {
            TypeTerminal.PAX930 -> caps?.Close()
            else -> {}
        }
    }

    /**
     * Opens the CAPS menu; does nothing while caps is null.
     */
    fun showMenu() {
        caps?.CAPSMenuShow()
    }

    /**
     * Rebuilds listOperationType and preferenceManager on every call, and on PAX930 creates a new
     * Messenger and CAPS bound to a fresh transactionHandler. Returns (true, "") even when CAPS
     * construction throws; the failure is only logged, and caps keeps its previous value.
     */
    override suspend fun initTerminal(context: Activity): Pair<Boolean, String> {
        preferenceManager = PreferenceManager(context)
        listOperationType = mutableListOf<String>().apply {
            add(SALE)
            add(REVERSAL)
            add(REFUND)
        }
        // A device name matching neither constant leaves typeTerminal unchanged.
        when (getNameDevice()) {
            PAX910 -> {
                Timber.d("=================initTerminal PAX910====================")
                typeTerminal = TypeTerminal.PAX910
            }
            PAX930 -> {
                Timber.d("=================initTerminal PAX930====================")
                typeTerminal = TypeTerminal.PAX930
                try {
                    // mainMessenger must exist before CAPS is constructed, because CAPS is given
                    // it to post replies to.
                    mainMessenger = Messenger(transactionHandler())
                    caps = CAPS(context, mainMessenger, VENDOR_ID)
                } catch (ex: Throwable) {
                    Timber.d("=================initTerminal====================$ex")
                }
            }
        }
        return Pair(true, "")
    }

    /**
     * Pending result of startTransaction; resumed by transactionHandler on PAX930 or by
     * parseResponseA910 on PAX910, then set to null.
     */
    var transactionContinuation: CancellableContinuation<Pair<Boolean, String>>? = null
    /**
     * Pending result of isConfigured; on PAX930 it is completed by the CAPS_RESULT_ISCONFIG case.
     */
    var configuredContinuation: CancellableContinuation<Boolean>? = null
    /**
     * Pending result of closeShift; completed by the CAPS_RESULT_SHIFT_CLOSE case or by
     * parseResponseA910.
     */
    var closeShiftContinuation: CancellableContinuation<Pair<Boolean, String>>? = null
    /**
     * Pending result of a PAX930 printSlipCopy; completed by the CAPS_RESULT_PRINTSLIPCOPY case.
     */
    var printCopyContinuation: CancellableContinuation<Pair<Boolean, String>>? = null

    /**
     * Closes the current CAPS before initTerminal replaces it; on PAX910 caps is null, so only the
     * re-initialisation happens.
     */
    override suspend fun restartConnect(activity: Activity) {
        caps?.Close()
        initTerminal(activity)
    }

    /**
     * Synchronous: returns true only when caps exists and ShiftOpen returns 0. With caps null,
     * null == 0 gives false.
     */
    override fun openShift(): Boolean {
        val opened = caps?.ShiftOpen() == 0
        Timber.d("=================openShift====================$opened")
        return opened
    }

    /**
     * Opens the CAPS transaction view and returns (true, "") without waiting; on PAX910 it does
     * nothing.
     */
    override suspend fun catalogTransaction(): Pair<Boolean, String> {
        caps?.CAPSOperation(CAPS.eOperType.VIEWDB)
        return Pair(true, "")
    }

    /**
     * Set in initTerminal on PAX930; wraps transactionHandler so CAPS can post replies to it.
     */
    private lateinit var mainMessenger: Messenger
    /**
     * Suspends until the sale, reversal or refund completes, and returns (approved, body or error
     * text). indexType indexes listOperationType, so any index outside 0..2 throws
     * IndexOutOfBoundsException.
     */
    override suspend fun startTransaction(
        activity: Activity,
        indexType: Int,
        amount: Double,
        rrn: String,
        srvSubFunction: String
    ): Pair<Boolean, String> {
        return suspendCancellableCoroutine { continuation ->
            transactionContinuation = continuation
            var operation = listOperationType[indexType]
            Timber.d("=================startTransaction====================")
            when (typeTerminal) {
                // PAX910 results come back through finishTransaction(…, 0), which parses them with
                // parseResponseA910.
                TypeTerminal.PAX910 -> {
                    transaction = TransAPIFactory.createTransAPI(activity)
                    when (operation) {
                        SALE -> {
                            saleOperationA910(amount.toString())
                        }
                        REVERSAL -> {
                            rollBackOperationA910(rrn)
                        }
                        REFUND -> {
                            moneyBackOperationA910(amount.toString(), rrn)
                        }
                    }
                }
                TypeTerminal.PAX930 -> {
                    // Reset so that a finish request left over from an earlier transaction does
                    // not cancel this one.
                    statusCallFinishTransaction = Pair(false, 0)
                    // on CAPS a refund is started as a reversal
                    if (CAPS.eOperType.valueOf(operation) == CAPS.eOperType.REFUND) {
                        operation = REVERSAL
                    }
                    // valueOf throws IllegalArgumentException for a name that is not a
                    // CAPS.eOperType constant. The amount goes as Double text, e.g. 12.5 becomes
                    // "12.5".
                    caps?.TransactionStart(
                        CAPS.eOperType.valueOf(
                            operation
                        ), amount.toString(), "BYN", rrn
                    )
                }
            }
        }
    }

    /**
     * first is true only while a PAX930 cancel request waits for the TRANSACTION_START reply;
     * second holds the last flag passed to finishTransaction.
     */
    var statusCallFinishTransaction = Pair<Boolean, Int>(false, 0)

    /**
     * On PAX910 with flag 0, the request code, result code and Intent are given to
     * ITransAPI.onResult, the response is parsed and transaction is cleared; other flags do
     * nothing there. On PAX930 the flag is recorded and forwarded to CAPS.TransactionEnd. Always
     * returns true.
     */
    override fun finishTransaction(requestCode: Int, resultCode: Int, intent: Intent?, finishTransaction: Int): Boolean {
        Timber.d("=================finishTransaction====================")
        when (typeTerminal) {
            TypeTerminal.PAX910 -> {
                val transaction = transaction
                // With no stored transaction there is nothing to read, so a repeated call after
                // the result was parsed does nothing.
                if (transaction != null && finishTransaction == 0) {
                    val resp = transaction.onResult(requestCode, resultCode, intent) as TransResponse?
                    parseResponseA910(resp)
                    this.transaction = null
                }
            }
            TypeTerminal.PAX930 -> {
                    // Flag 1 while the transaction is still active marks the request, so the
                    // TRANSACTION_START case cancels instead of completing; every other
                    // combination records first = false.
                    if (finishTransaction == 1) {
                        if (transactionContinuation != null) {
                            if (transactionContinuation?.isActive == true) {
                                statusCallFinishTransaction = Pair(true, finishTransaction)
                            } else {
                                statusCallFinishTransaction = Pair(false, finishTransaction)
                            }
                        }else{
                            statusCallFinishTransaction = Pair(false, finishTransaction)
                        }
                    } else {
                        statusCallFinishTransaction = Pair(false, finishTransaction)
                    }

                // Sent in every PAX930 case, so CAPS receives the flag even while the transaction
                // reply is still pending.
                caps?.TransactionEnd(finishTransaction)
            }
        }
        return true
    }

    /**
     * Suspends until the shift is closed. PAX930 replies through the CAPS_RESULT_SHIFT_CLOSE case.
     * PAX910 sends a settlement request whose result passes through finishTransaction into the
     * UNKNOWN_TYPE case of parseResponseA910.
     */
    override suspend fun closeShift(activity: Activity): Pair<Boolean, String> {
        return suspendCancellableCoroutine { continuation ->
            closeShiftContinuation = continuation
            Timber.d("=================closeShift====================")
            when (typeTerminal) {
                TypeTerminal.PAX910 -> {
                    transaction = TransAPIFactory.createTransAPI(activity)
                    val settleRequest = SettleMsg.Request()
                    transaction?.doTrans(settleRequest)
                    Timber.d("=================SETTLEMENT REQUEST ====================")
                }
                TypeTerminal.PAX930 -> {
                    caps?.ShiftClose()
                }
            }
        }
    }

    /**
     * On PAX910 it resumes at once with whether doTrans accepted the request. On PAX930 it waits
     * for the CAPS_RESULT_PRINTSLIPCOPY reply.
     */
    override suspend fun printSlipCopy(activity: Activity, rrn: String?): Pair<Boolean, String> {
        return suspendCancellableCoroutine { continuation ->
            printCopyContinuation = continuation
            when (typeTerminal) {
                TypeTerminal.PAX910 -> {
                    val preferences = PreferenceManager(activity)
                    transaction = TransAPIFactory.createTransAPI(activity)
                    val reqMsg = PrintTransMsg.Request()
                    // Reprints by the voucher number that parseResponseA910 stored after the last
                    // approved PAX910 transaction; toInt throws NumberFormatException if the
                    // stored text is not an integer.
                    reqMsg.setReceiptNo(preferences.getNumberBankCheckLast().toInt())
                    val sent = transaction?.doTrans(reqMsg) == true
                    // Cleared before resuming, so no later message can resume it a second time.
                    printCopyContinuation = null
                    continuation.resume(Pair(sent, ""))
                }
                TypeTerminal.PAX930 -> {
                    caps?.CAPSOperation(CAPS.eOperType.TRANSSLIPCOPY)
                }
            }

        }
    }


    /**
     * Stores the RRN as the last one; a null data object or a null RRN leaves the stored value
     * unchanged.
     */
    fun saveRrn(capsData: CAPS.TransactionData?) {
        capsData?.let {
            val rrn = it.getRRN()
            if (rrn != null) {
                preferenceManager.saveRRNLAST(rrn)
            }
        }
    }

    /**
     * Sends a check-connect request only until one succeeds; a false result is not cached, so the
     * next call tries again.
     */
    private fun checkConnectA910(activity: Activity): Boolean {
        if (!checkConnectA910) {
            preferenceManager = PreferenceManager(activity)
            val request = CheckConnectMsg.Request()
            checkConnectA910 = TransAPIFactory.createTransAPI(activity).doTrans(request)
            Timber.d("CHECK CONNECT REQUEST  boolean = $checkConnectA910")
        }
        return checkConnectA910
    }


    /**
     * Sends a sale through the transaction created by startTransaction; the answer is parsed later
     * in parseResponseA910.
     */
    private fun saleOperationA910(amount: String) {
        Timber.d("=================saleOperationA910====================")
        val saleRequest = SaleMsg.Request()
        // BigDecimal keeps the Double text exact before scaling. Example: "12.5" times 100 gives
        // 1250.0, and toLong sends 1250.
        val decimalAmount = BigDecimal(amount)
        // amount in minor units
        val amountInMinorUnits = decimalAmount.multiply(BigDecimal(100))
        saleRequest.setAmount(amountInMinorUnits.toLong())
        saleRequest.setCurrencyCode(CURRENCY_BYN)
        transaction?.doTrans(saleRequest)
    }

    private fun moneyBackOperationA910(amount: String, rrn: String) {
        Timber.d("=================moneyBackOperationA910====================")
        val requestMoneyBack = RefundMsg.Request()
        val decimalAmount = BigDecimal(amount)
        // Same scaling as a sale, e.g. 3.99 becomes 399. toLong drops any fraction below one minor
        // unit, so 0.005 gives 0.
        val amountInMinorUnits = decimalAmount.multiply(BigDecimal(100))
        requestMoneyBack.setAmount(amountInMinorUnits.toLong())
        requestMoneyBack.setCurrency(CURRENCY_BYN)
        // rrn identifies the original transaction being refunded.
        requestMoneyBack.setOrgRefNo(rrn)
        transaction?.doTrans(requestMoneyBack)
    }

    /**
     * A reversal carries only the original reference number; no amount is sent.
     */
    private fun rollBackOperationA910(rrn: String) {
        Timber.d("=================rollBackOperationA910====================")
        val cancelRequest = CancelMsg.Request()
        cancelRequest.setOrgRefNo(rrn)
        transaction?.doTrans(cancelRequest)
    }

    /**
     * Completes whichever PAX910 continuation is waiting. A null response fails both
     * transactionContinuation and closeShiftContinuation with the same message.
     */
    private fun parseResponseA910(response: TransResponse?) {
        Timber.d("=================parseResponseA910====================")
        if (response == null) {
            Timber.d("====parseResponseA910 response == null")
            if (transactionContinuation?.isActive == true) {
                transactionContinuation?.resume(Pair(false, "Тело ответа == null"))
                transactionContinuation = null
            }
            if (closeShiftContinuation?.isActive == true) {
                closeShiftContinuation?.resume(Pair(false, "Тело ответа == null"))
                closeShiftContinuation = null
            }
        } else {
            // Sale, cancel and refund results end the transaction. UNKNOWN_TYPE is treated as a
            // settlement reply and completes whichever continuation is still waiting.
            when (response.getOperType()) {
                TransResponse.SALE,
                TransResponse.CANCEL, TransResponse.REFUND -> {
                    if (transactionContinuation?.isActive == true) {
                        // rspCode 0 means approved: the voucher number, RRN and body are saved
                        // before the caller gets the body. Other codes return rspMsg.
                        if (response.getRspCode() == 0) {
                            Timber.d("========response.operType == ${response.getOperType()} ========= ")
                            preferenceManager.setNumberBankCheckLast(response.getVoucherNo().toString())
                            preferenceManager.saveRRNLAST(response.getRefNo())
                            val data = ConvertUtils.convertObjToString(response)
                            Timber.d("======== data : ========= : ${GsonUtils.gsonToStringFormatterForLog(data)}")
                            val body = ConvertUtils.convertObjToString(response)
                            preferenceManager.setBodyBank(body)
                            transactionContinuation?.resume(Pair(true, body))
                        } else {
                            Timber.d("========  response.rspMsg =${response.getRspMsg()} ========= ")
                            transactionContinuation?.resume(Pair(false, response.getRspMsg()))
                        }
                        transactionContinuation = null
                    }
                }
                TransResponse.UNKNOWN_TYPE -> {
                    if (closeShiftContinuation != null) {
                        Timber.d("========  TransResponse.UNKNOWN_TYPE ========= ")
                        if (closeShiftContinuation?.isActive == true) {
                            if (response.getRspCode() == 0) {
                                closeShiftContinuation?.resume(Pair(true, ""))
                                Timber.d("======== response.rspCode == 0 ========= ")
                            } else {
                                closeShiftContinuation?.resume(Pair(false, response.getRspMsg()))
                                Timber.d("======== response.rspMsg =${response.getRspMsg()} ========= ")
                            }
                            closeShiftContinuation = null
                        }
                    }
                    // A transaction still waiting when an UNKNOWN_TYPE reply arrives is completed
                    // as well, with an empty body on success.
                    if (transactionContinuation?.isActive == true) {
                        if (response.getRspCode() == 0) {
                            transactionContinuation?.resume(Pair(true, ""))
                        } else {
                            transactionContinuation?.resume(Pair(false, response.getRspMsg()))
                        }
                        transactionContinuation = null
                    }
                }
            }
        }
    }

    /**
     * Builds multi-line text from a TransactionData. The host and card fields are appended only
     * when errCode is 0; otherwise only the code line is returned and the error is logged.
     */
    private fun parseResultTransStart(trData: CAPS.TransactionData): String {
        var result: String =
            "TransactionStart\n\nCode: ${trData.getErrCode()} (" + trData.getErrDescription() + ")"
        if (trData.getErrCode() == 0) {
            result += "\nrcHost: " + trData.getRcHost()
            result += "\nrcHostText: " + trData.getRcHostText()
            result += "\nRRN: " + trData.getRRN()
            result += "\nAuthCode: " + trData.getAuthCode()
            result += "\nServerDateTime: " + trData.getServerDateTime()
            result += "\nTerminalId: " + trData.getTerminalId()
            result += "\nAid: " + trData.getAid()
            result += "\nPan: " + trData.getMaskedPan()
            result += "\ngetCardEntryMode: " + trData.getCardEntryMode()
            result += "\ngetCVMethod: " + trData.getCardHolderVerificationMethod()
            result += "\nreceiptNumber: " + trData.getReceiptNumber()
            Timber.e("TransactionStart ok = $result")

        } else {
            Timber.e("TransactionStart error:%s", trData.getErrCode())
        }
        return result
    }

}
