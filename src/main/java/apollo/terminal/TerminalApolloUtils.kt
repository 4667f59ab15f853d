/*
 * Singleton ITerminal implementation that turns each terminal request into a suspending call.
 * initTerminal must run before startTransaction, since that is where the lateinit preference
 * manager and operation list are set; touching them earlier throws
 * UninitializedPropertyAccessException. startTransaction maps a numeric operation index to a named
 * operation, converts the amount to minor units and dispatches to a per-operation helper. The
 * suspending calls keep their continuation in shared fields, while configuration, shift opening
 * and transaction finishing return fixed values.
 */
package apollo.terminal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.ITerminal
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

@SuppressLint("LogNotTimber")
object TerminalApolloUtils : ITerminal {

    const val ERROR = "ERROR"
    const val SUCCESS = "OK"

    private const val TERMINAL = "TERMINAL"
    private const val REVERSAL = "REVERSAL"
    private const val REFUND = "REFUND"
    private const val SALE = "SALE"
    private const val CLOSE_SHIFT = "CLOSE_SHIFT"

    /**
     * Created from the Activity passed to initTerminal and used only to read the document number
     * for sales and refunds.
     */
    private lateinit var preferenceManager: PreferenceManager

    /**
     * One slot per operation kind, so starting a second call of the same kind overwrites the
     * continuation stored by the first.
     */
    private var transactionContinuation : CancellableContinuation<Pair<Boolean, String>>? = null
    private var printCopyContinuation : CancellableContinuation<Pair<Boolean, String>>? = null
    private var closeShiftContinuation : CancellableContinuation<Pair<Boolean, String>>? = null
    private var printXReportContinuation : CancellableContinuation<Pair<Boolean, String>>? = null
    private var catalogContinuation : CancellableContinuation<Pair<Boolean, String>>? = null
     /**
      * The position in this list is the indexType expected by startTransaction.
      */
     lateinit var listOperationType: List<String>


    override suspend fun isConfigured(): Boolean {
        return true
    }


    override suspend fun initTerminal(context: Activity): Pair<Boolean, String> {
      preferenceManager = PreferenceManager(context)
        // Order matters: index 0 is SALE, 1 is REVERSAL and 2 is REFUND.
        listOperationType = mutableListOf(SALE,REVERSAL, REFUND )
        return Pair(true, "")
    }


    override suspend fun startTransaction(
        activity: Activity,
        indexType: Int,
        amount: Double,
        rrn: String,
        srvSubFunction: String
    ): Pair<Boolean, String> = suspendCancellableCoroutine { continuation ->
        transactionContinuation = continuation
        Timber.d("=================startTransaction====================")
        // An indexType outside 0..2 throws IndexOutOfBoundsException here, after the continuation
        // has already been stored.
        val operationType = listOperationType[indexType]
        // The document number is passed to sale and refund only; a reversal is identified by rrn
        // instead.
        val crn = preferenceManager.getNumberDocumentForErn()
        // Amount in minor units (kopecks)
        val amountInMinorUnits = BigDecimal(amount).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_EVEN).toString()
        // The amount passed on here came from the Double's exact binary value: 12.35 is 1234.999…
        // after multiplying by 100, and HALF_EVEN rounding at scale 0 makes it "1235".
        when (operationType) {
                REFUND -> moneyBackOperation(
                    amount = amountInMinorUnits,
                    crn = crn
                )

                SALE -> saleOperation(
                    crn = crn,
                    amount = amountInMinorUnits
                )

                REVERSAL -> rollBackOperation(rrn)
            }

    }



    private fun saleOperation(crn: Long, amount: String) {
        Timber.d("=================saleOperation====================")
    }


    private fun rollBackOperation(rrn: String) {
   Timber.d("=================rollBackOperation====================")
    }

    private fun moneyBackOperation(amount: String, crn: Long) {
        Timber.d("=================rollBackOperation====================")
    }

      /**
       * Only stores the continuation, replacing any earlier close-shift call.
       */
      override suspend fun closeShift(activity: Activity): Pair<Boolean, String> = suspendCancellableCoroutine{ continuation ->
      Timber.d("=================closeShift====================")
          closeShiftContinuation = continuation
      }

    override suspend fun printXReport(activity: Activity): Pair<Boolean, String> = suspendCancellableCoroutine { continuation ->
        printXReportContinuation= continuation

    }

    /**
     * Reports true whatever request code, result code or intent it receives.
     */
    override fun finishTransaction(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        finishTransaction: Int
    ): Boolean =true

    override suspend fun restartConnect(activity: Activity) { }
    override suspend fun catalogTransaction(): Pair<Boolean, String> = suspendCancellableCoroutine { continuation ->
        Timber.d("=================printXReport====================")

    }


    override suspend fun printSlipCopy(activity: Activity, rrn: String?): Pair<Boolean, String> = suspendCancellableCoroutine{ continuation ->
            printCopyContinuation = continuation
        }

/**
 * Always reports that the shift is open.
 */
override fun openShift(): Boolean {
    return true
}
}
