/*
 * Declares the contract a printer backend fulfils: suspending setup, status and print calls that
 * take an Activity, a rendered Bitmap or cheque document, plus synchronous connection and busy
 * checks and hooks for reporting outcomes.
 */
package by.synoza.pks.client.ui.client.print.contract

import android.app.Activity
import android.graphics.Bitmap

import by.synoza.pks.client.ui.ui.utils.callback.CallBackResult
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument

import com.rt.printerlibrary.cmd.EscCmd

interface IPrinter {

    suspend fun initPrinter(activity: Activity, callBackResult: CallBackResult): Boolean?

    fun errorPrint(bitmap: Bitmap?, typeError: Int)

    /**
     * The nullable document and escCmd let callers pass only a bitmap; what the returned Int means
     * is left to each implementation.
     */
    suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        escCmd: EscCmd?
    ): Int?

    fun successPrint()

    suspend fun isStatePrinter(): Pair<Boolean, String>?

    fun isPrinting(): Boolean

    fun isConnectDevice(): Boolean

    fun startPrint(bitmap: Bitmap): Int

}
