/*
 * Bridges the app's ITerminal contract to a payment terminal app driven through GTConnectLaunch
 * and GTConnectOrder. Each request fills one shared key/value map, launches the terminal from an
 * Activity, and for close-shift, slip-copy and transactions suspends on a stored continuation. The
 * Activity result later reaches finishTransaction, which routes the returned order by its
 * OperationType to the matching continuation and resumes it with a success flag and a message.
 * parseResultTransaction saves the last RRN and OriginalCode after a successful operation, and
 * later slip copies and reversals read them back. initTerminal must run before any other call,
 * because it sets both lateinit fields.
 */
package dorvovan.terminal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent

import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.ITerminal
import by.synoza.pks.utils.GsonUtils

import java.math.BigDecimal
import java.util.HashMap
import java.util.UUID

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import mdd.libs.gtpos.connect.GTConnectLaunch
import mdd.libs.gtpos.connect.GTConnectOrder

import timber.log.Timber

@SuppressLint("LogNotTimber")
object TerminalDorvoVanUtils : ITerminal {

    /**
     * Set in initTerminal; any call that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferenceManager: PreferenceManager

    /**
     * Each pending call has its own slot, so a close-shift, a slip copy and a transaction can be
     * told apart when the result comes back. A second call of the same kind overwrites the slot
     * before the first call has been answered.
     */
    private var transactionContinuation: CancellableContinuation<Pair<Boolean, String>>? = null
    private var closeShiftContinuation: CancellableContinuation<Pair<Boolean, String>>? = null
    private var printCopyContinuation: CancellableContinuation<Pair<Boolean, String>>? = null

    private const val CLOSE_SHIFT = "CLOSE_SHIFT"

    private const val TERMINAL = "TERMINAL"
    private const val SALE = "SALE"
    private const val REFUND = "REFUND"
    private const val REVERSAL = "REVERSAL"

    /**
     * Public status strings for callers; nothing in this object uses them.
     */
    const val SUCCESS = "OK"
    const val ERROR = "ERROR"

    private const val BYN = "933"

    /**
     * Its order fixes the meaning of indexType in startTransaction: 0 is a sale, 1 is a reversal
     * and 2 is a refund.
     */
    lateinit var listOperationType: List<String>

    /**
     * A single request map is reused by every outgoing order. Each sender clears it first, so keys
     * from an earlier order, such as RRN or OriginalCode, do not leak into the next one.
     */
    private val hashMap = HashMap<String, String>()

    /**
     * Only sets up state and always reports success. No connection to the terminal is made here.
     */
    override suspend fun initTerminal(context: Activity): Pair<Boolean, String> {
        preferenceManager = PreferenceManager(context)

        listOperationType = mutableListOf(SALE, REVERSAL, REFUND)

        return Pair(true, "")
    }

    override suspend fun restartConnect(activity: Activity) {
    }

    override suspend fun isConfigured(): Boolean {
        return true
    }


    override suspend fun closeShift(activity: Activity): Pair<Boolean, String> {

        return suspendCancellableCoroutine { continuation ->
            Timber.d("=================closeShift====================")

            // The continuation is stored before the launch, so that finishTransaction can resume
            // it when the Activity result arrives.
            closeShiftContinuation = continuation

            hashMap.clear()

            hashMap["OperationType"] = "CloseDay"
            val order = GTConnectOrder(hashMap)
            GTConnectLaunch(activity).start(order)
        }
    }

    override suspend fun catalogTransaction(): Pair<Boolean, String> {
        return Pair(true, "")
    }


    /**
     * Launches the day report and returns at once, without suspending. If the result of this
     * report comes back, finishTransaction treats it as the fallback case and hands it to any
     * pending slip-copy continuation.
     */
    override suspend fun printXReport(activity: Activity): Pair<Boolean, String> {
        Timber.d("=================printXReport====================")

        hashMap.clear()

        hashMap["OperationType"] = "DayReport"
        val order = GTConnectOrder(hashMap)
        GTConnectLaunch(activity).start(order)

        return Pair(true, "")
    }


    /**
     * The copy is asked for with the RRN saved by the last successful transaction, not with the
     * rrn argument.
     */
    override suspend fun printSlipCopy(activity: Activity, rrn: String?): Pair<Boolean, String> {
        return suspendCancellableCoroutine { continuation ->
            printCopyContinuation = continuation
            hashMap.clear()

            hashMap["OperationType"] = "CopyReceipt"
            hashMap["RRN"] = preferenceManager.getRRNLAST()
            val order = GTConnectOrder(hashMap)
            GTConnectLaunch(activity).start(order)
        }
    }


    /**
     * Suspends until finishTransaction resumes the stored continuation with a success flag and a
     * message. A fresh UUID is sent as RqId and is also saved for the document before the request
     * goes out.
     */
    override suspend fun startTransaction(activity: Activity, indexType: Int, amount: Double, rrn: String,
                                          srvSubFunction: String): Pair<Boolean, String> {

        return suspendCancellableCoroutine { continuation ->
            transactionContinuation = continuation
            Timber.d("=================startTransaction====================")

            // An indexType outside 0..2 throws IndexOutOfBoundsException. The amount below is
            // rounded half-even: 0.125 becomes 12.5 and then 12, while 0.375 becomes 37.5 and then
            // 38.
            val type = listOperationType[indexType]
            // amount converted to minor currency units
            val amountInMinorUnits = BigDecimal(amount).multiply(BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_EVEN)
                .toString()
            val uuidTransaction = UUID.randomUUID().toString()
            preferenceManager.saveLastUUIDForDocument(uuidTransaction)
            when (type) {
                SALE -> saleOperation(amountInMinorUnits, activity, uuidTransaction)
                REVERSAL -> rollBackOperation(rrn, activity, amountInMinorUnits, uuidTransaction)
                REFUND -> moneyBackOperation(amountInMinorUnits, activity, rrn, uuidTransaction)
            }
        }

    }

    /**
     * Must be forwarded from the host Activity's onActivityResult. Results that carry another
     * request code are ignored, and the method returns true in every case.
     */
    override fun finishTransaction(requestCode: Int, resultCode: Int, intent: Intent?,
                                   finishTransaction: Int): Boolean {
        Timber.d("=================finishTransaction====================")
        if (requestCode == GTConnectLaunch.requestCode) {
            val response = GTConnectOrder.getOrder(intent)

            when {
                // A missing order cannot be matched to any request, so every pending continuation
                // is failed.
                response == null -> {
                    Timber.d("====parseResponseA910 response == null")

                    // The isActive check keeps a cancelled or already-finished coroutine from
                    // being resumed. Clearing the slot afterwards means a later duplicate result
                    // finds nothing to resume.
                    if (transactionContinuation != null && transactionContinuation?.isActive == true) {
                        transactionContinuation!!.resume(
                            Pair(
                                false,
                                "Тело ответа == null"
                            )
                        )
                        transactionContinuation = null
                    }

                    if (closeShiftContinuation != null && closeShiftContinuation?.isActive == true) {
                        closeShiftContinuation!!.resume(
                            Pair(
                                false,
                                "Тело ответа == null"
                            )
                        )
                        closeShiftContinuation = null
                    }

                    if (printCopyContinuation != null && printCopyContinuation?.isActive == true) {
                        printCopyContinuation!!.resume(
                            Pair(
                                false,
                                ""
                            )
                        )
                        printCopyContinuation = null
                    }
                }
                // Orders without a ResultCode fall through, and no continuation is resumed.
                response.map.containsKey("ResultCode") -> {
                    // These operation types are the ones sent by the sale, refund and reversal
                    // helpers.
                    if (response.map["OperationType"] in listOf("Return", "Reversal", "Sale")) {

                        transactionContinuation?.let {
                            if (it.isActive) {
                                parseResultTransaction(response, it)
                                transactionContinuation = null
                            } else {
                                Timber.d("Уже был отдан ответ")
                            }
                        }
                    } else if (response.map["OperationType"] == "CloseDay") {
                        closeShiftContinuation?.let {
                            if (it.isActive) {
                                parseResultTransaction(response, it)
                                closeShiftContinuation = null
                            } else {
                                Timber.d("Уже был отдан ответ")
                            }
                        }
                    } else {
                        // Any other operation type, including CopyReceipt and DayReport, ends up
                        // in the slip-copy slot.
                        printCopyContinuation?.let {
                            if (it.isActive) {
                                // Only the Status field is checked here. Unlike transactions, no
                                // RRN or other data is saved.
                                if (response.map["Status"] == "Success") {
                                    it.resume(
                                        Pair(
                                            true,
                                            ""
                                        )
                                    )
                                } else {
                                    it.resume(
                                        Pair(
                                            false,
                                            ""
                                        )
                                    )
                                }
                                printCopyContinuation = null
                            } else {
                                Timber.d("Уже был отдан ответ")
                            }
                        }
                    }


                }
            }
        }

        return true
    }

    override fun openShift(): Boolean {
        return true
    }

    /**
     * Shared by transactions and close-shift. It resumes the given continuation but does not clear
     * its slot; the callers in finishTransaction do that.
     */
    private fun parseResultTransaction(
        result: GTConnectOrder,
        continuation: CancellableContinuation<Pair<Boolean, String>>
    ) {
        when (result.map["Status"]) {
            "Success" -> {

                // The whole response is stored as a string, apart from the RRN and OriginalCode
                // kept below.
                preferenceManager.setBodyBank(ConvertUtils.convertObjToString(result))
                Timber.d("========parseResultTransaction DorvoVan========= : ${GsonUtils.gsonToStringFormatterForLog(
                        ConvertUtils.convertObjToString(
                                result
                            )
                    )}")

                // These two values feed later calls: printSlipCopy sends the RRN, and
                // rollBackOperation sends the OriginalCode.
                preferenceManager.saveRRNLAST(result.map["RRN"])
                preferenceManager.setNumberBankCheckLast(result.map["OriginalCode"])


                continuation.resume(Pair(true, ""))
            }
            "Error", "Warning" -> {
                // For example, ResultText "Declined" with ResultCode 05 produces the message text
                // followed by "Declined. Код ошибки: 05".
                continuation.resume(
                    Pair(
                        false,
                        "Ошибка транзакции." + "${result.map["ResultText"]}. Код ошибки: ${result.map["ResultCode"]}"
                    )
                )
            }
            else -> {
                // Covers a missing Status or any value other than Success, Error or Warning.
                continuation.resume(
                    Pair(
                        false,
                        "Ошибка транзакции. Код ошибки отстутствует."
                    )
                )
            }
        }

    }

    /**
     * The refund needs the RRN of the original operation, passed in by the caller, together with
     * the amount in minor units.
     */
    private fun moneyBackOperation(amount: String, activity: Activity, RRN: String, RqId: String) {
        Timber.d("=================moneyBackOperation====================")
        hashMap.clear()

        hashMap["OperationType"] = "Return"
        hashMap["Amount"] = amount
        hashMap["RqId"] = RqId
        hashMap["Currency"] = BYN
        hashMap["RRN"] = RRN
        val order = GTConnectOrder(hashMap)
        GTConnectLaunch(activity).start(order)
    }

    /**
     * The reversal sends both the caller's RRN and the OriginalCode saved from the last successful
     * operation. It therefore targets the most recent transaction, not necessarily the one that
     * owns that RRN.
     */
    private fun rollBackOperation(RRN: String, activity: Activity, amount: String, RqId: String) {
        Timber.d("=================rollBackOperation====================")
        hashMap.clear()

        hashMap["OperationType"] = "Reversal"
        hashMap["RRN"] = RRN
        hashMap["RqId"] = RqId
        hashMap["Amount"] = amount

        hashMap["OriginalCode"] = preferenceManager.getNumberBankCheckLast()
        hashMap["Currency"] = BYN
        val order = GTConnectOrder(hashMap)
        GTConnectLaunch(activity).start(order)
    }

    /**
     * The sale is the only operation sent without an RRN. Its RRN and OriginalCode come back in
     * the response and are saved on success.
     */
    private fun saleOperation(amount: String, activity: Activity, RqId: String) {
        Timber.d("=================saleOperation====================")
        hashMap.clear()

        hashMap["OperationType"] = "Sale"
        hashMap["RqId"] = RqId
        hashMap["Amount"] = amount
        hashMap["Currency"] = BYN
        val order = GTConnectOrder(hashMap)


        GTConnectLaunch(activity).start(order)
    }


}
