/*
 * Declares what a printer implementation offers: setup with a context and an optional callback, a
 * suspending status check, suspending print calls for a bitmap cheque, a slip response and Base64
 * data, plus plain calls to start printing, report success or error, and query printing and
 * connection state.
 */
package by.synoza.pks.printer

import android.content.Context
import android.graphics.Bitmap

import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument

import com.rt.printerlibrary.cmd.EscCmd

import java.io.IOException

import kotlin.Pair

interface IPrinter {

    fun initPrinter(context: Context, callBackResult: CallBackResult?)

    /**
     * The string accompanies the flag.
     */
    suspend fun isStatePrinter(): Pair<Boolean, String>

    @Throws(IOException::class)
    suspend fun print(
        bitmap: Bitmap,
        document: ChequeDocument?,
        secondTimer: Int,
        isCopy: Boolean,
        printLastCheck: Boolean,
        escCmd: EscCmd?
    ): Int

    suspend fun printSlipCheck(response: String): Boolean

    /**
     * The result may be null, unlike the Int that print returns.
     */
    suspend fun printBase64(base64: String): Int?

    fun startPrint(bitmap: Bitmap): Int

    fun successPrint()

    /**
     * Both the bitmap and an error type code go to the error report, and the bitmap may be null.
     */
    fun errorPrint(bitmap: Bitmap?, typeError: Int)

    fun isPrinting(): Boolean

    fun isConnectDevice(): Boolean
}
