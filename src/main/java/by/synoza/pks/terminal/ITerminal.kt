/*
 * Declares the operations a payment terminal provides: setup, starting and finishing transactions,
 * slip copies, X reports and shift handling.
 */
package by.synoza.pks.terminal

import android.app.Activity
import android.content.Intent

interface ITerminal {

    /**
     * Each call returns success plus a message.
     */
    suspend fun initTerminal(context: Activity): Pair<Boolean, String>

    suspend fun startTransaction(
        activity: Activity,
        indexType: Int,
        amount: Double,
        rrn: String,
        srvSubFunction: String
    ): Pair<Boolean, String>

    /**
     * Unlike most calls here, this is not suspending and returns a bare Boolean, taking activity
     * result values.
     */
    fun finishTransaction(requestCode: Int, resultCode: Int, intent: Intent?, finishTransaction: Int): Boolean

    suspend fun catalogTransaction(): Pair<Boolean, String>

    suspend fun printSlipCopy(activity: Activity, rrn: String? = null): Pair<Boolean, String>

    suspend fun printXReport(activity: Activity): Pair<Boolean, String>

    suspend fun isConfigured(): Boolean


    suspend fun restartConnect(activity: Activity)

    /**
     * Opening a shift is synchronous, while closing one suspends and needs an activity.
     */
    fun openShift(): Boolean

    suspend fun closeShift(activity: Activity): Pair<Boolean, String>

}
