/*
 * Runs card transactions by talking to a payment service on the same device over a local socket.
 * initTerminal must be called first, because it creates the preference store and the
 * operation-code list that startTransaction reads. Each transaction opens a new socket, sends one
 * request and reads one reply. On success it stores the reply and its RRN, and in every case it
 * then closes the socket. closeShift reuses startTransaction with index 3, the other interface
 * methods return success without doing any work, and disableButton broadcasts vendor system
 * actions that block the home and menu keys.
 */
package azur.terminal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import azur.terminal.helpers.ttk.TTKTransactionMessage
import azur.terminal.helpers.ttk.TTKTransport
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.ITerminal
import by.synoza.pks.utils.GsonUtils
import java.io.IOException
import java.net.Socket
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

@SuppressLint("LogNotTimber")
object TerminalAzurUtils : ITerminal {

    private const val TERMINAL = "TERMINAL"
    /**
     * Operation codes sent as the service type, and their position in listTypeOperation is what
     * indexType selects.
     */
    private const val PUR = "PUR"
    private const val VOI = "VOI"
    private const val REF = "REF"
    private const val SRV = "SRV"
    const val SYS_CTL_DISABLE_HOME_BUTTON = "szzt.action.service.DISABLE_HOME_BUTTON"
    const val SYS_CTL_ENABLE_HOME_BUTTON = "szzt.action.service.ENABLE_HOME_BUTTON"
    const val SYS_CTL_DISABLE_MENU_BUTTON = "szzt.action.service.DISABLE_MENU_BUTTON"
    const val SYS_CTL_ENABLE_MENU_BUTTON = "szzt.action.service.ENABLE_MENU_BUTTON"

    /**
     * Replaced on every startTransaction call, and it wraps the streams of that call's socket.
     */
    private lateinit var transport: TTKTransport
    private var sendSocket: Socket? = null
    private lateinit var preferenceManager: PreferenceManager
    /**
     * Filled by initTerminal in the order PUR, VOI, REF, SRV, so index 1 gives VOI.
     */
    lateinit var listTypeOperation: MutableList<String>

    override suspend fun initTerminal(context: Activity): Pair<Boolean, String> {
        preferenceManager = PreferenceManager(context)
        listTypeOperation = mutableListOf(PUR, VOI, REF, SRV)
        return Pair(true, "")
    }

    override fun openShift(): Boolean {
        return true
    }

    override suspend fun isConfigured(): Boolean {
        return true
    }

    override suspend fun closeShift(activity: Activity): Pair<Boolean, String> {
        // Index 3 selects SRV, and the call is sent with a zero amount, an empty RRN and
        // sub-function "2".
        return startTransaction(activity, 3, 0.0, "", "2")
    }

    override suspend fun printXReport(activity: Activity): Pair<Boolean, String> {
        return Pair(true, "")
    }

    override suspend fun catalogTransaction(): Pair<Boolean, String> {
        return Pair(true, "")
    }

    override suspend fun printSlipCopy(activity: Activity, rrn: String?): Pair<Boolean, String> {
        return Pair(true, "")
    }

    override suspend fun restartConnect(activity: Activity) {
    }

    /**
     * The whole exchange runs inside the suspend block, so the caller's thread waits on socket I/O
     * until a reply arrives or an exception ends it. Each resume is guarded by isActive, so only
     * the first one delivers a result.
     */
    @SuppressLint("BinaryOperationInTimber")
    override suspend fun startTransaction(activity: Activity, indexType: Int, amount: Double, rrn: String, srvSubFunction: String): Pair<Boolean, String> = suspendCancellableCoroutine { continuation ->
        Timber.d("=================startTransaction====================")
        // Index 3 is forced to SRV, and any other index outside 0..3 throws, which the catch turns
        // into a failure result.
        val typeService: String = if (indexType == 3) SRV else listTypeOperation[indexType]

        try {
            sendSocket = Socket("localhost", 43888)
            transport = TTKTransport(sendSocket!!.getInputStream(), sendSocket!!.getOutputStream())
            transport.sendMessage(amount, Build.DEVICE, preferenceManager.numberDocumentForErn, typeService,rrn, srvSubFunction)
            // The counter is incremented after sending, so a stored 7 is sent as 7 and saved as 8,
            // even if the reply later fails.
            preferenceManager.numberDocumentForErn++

            val transactionMessage = transport.receiveMessage() as TTKTransactionMessage
            val strReceiveMsg= ConvertUtils.convertObjToString(transactionMessage)
            Timber.d("========transactionHandler930========= : ${GsonUtils.gsonToStringFormatterForLog(strReceiveMsg)}")
            // Only response code "00" counts as success, and in that case the whole reply is
            // serialized into bodyBank and its RRN is saved as the last one.
            if (transactionMessage.responseCode == "00") {
                preferenceManager.bodyBank = ConvertUtils.convertObjToString(transactionMessage)
                saveRrn(transactionMessage.rrn)

                if (continuation.isActive) continuation.resume(Pair(true, ""))
                else Timber.d("Уже был отдан ответ")

            } else {
                Timber.d("=========${transactionMessage.messageID}")
                // The failure text ends with the host's visual response, or with nothing after the
                // prefix when that value is null.
                if (continuation.isActive) continuation.resume(Pair(false, "Ошибка. ${transactionMessage.visualHostResponse ?: ""}"))
                else Timber.d("Уже был отдан ответ")
            }
            // This runs after the result has been resumed, so a failure to close can no longer
            // change the returned pair.
            closeSocket(continuation)

        } catch (e: Throwable) {
            // The socket is closed before resuming here, so if close throws IOException, its
            // generic message is delivered instead of the one built from e. A failed cast of the
            // reply also lands in this branch.
            closeSocket(continuation)
            if (continuation.isActive) continuation.resume(Pair(false, "Ошибка транзакции${e.message}"))
            else Timber.d("Уже был отдан ответ")
        }
    }

    /**
     * An IOException from close becomes a failure result only if nothing has resumed the
     * continuation yet.
     */
    private fun closeSocket(continuation: CancellableContinuation<Pair<Boolean, String>>) {
        try {
            sendSocket?.close()
        } catch (e: IOException) {
            if (continuation.isActive) continuation.resume(Pair(false, "Ошибка транзакции."))
            else Timber.d("Уже был отдан ответ")
            e.printStackTrace()
        }
    }

    private fun saveRrn(rrn: String) {
        preferenceManager.saveRRNLAST(rrn)
    }

    override fun finishTransaction(requestCode: Int, resultCode: Int, intent: Intent?, finishTransaction: Int): Boolean {
        return true
    }

    /**
     * Sends two separate broadcasts, one disabling the home button and one disabling the menu
     * button.
     */
    fun disableButton(context: Activity) {
        val homeIntent = Intent().apply { action = SYS_CTL_DISABLE_HOME_BUTTON }
        context.sendBroadcast(homeIntent)
        Timber.d("=================homeIntent====================")
        val menuIntent = Intent().apply { action = SYS_CTL_DISABLE_MENU_BUTTON }
        context.sendBroadcast(menuIntent)
        Timber.d("=================menuIntent====================")
    }
}
