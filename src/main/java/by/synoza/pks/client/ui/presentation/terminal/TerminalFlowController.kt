/*
 * Picks a card-terminal implementation from the device name and routes payment, shift, report and
 * slip operations to it. initTerminal sets the shared mutable fields typeTerminal and termiamal.
 * Every other method delegates through whatever termiamal holds when it is called, so initTerminal
 * should run first; until then the PAX implementation is used. Most suspend operations run the
 * terminal call in a new IO scope and resume the caller with its Pair of success flag and text.
 * When typeTerminal is DRARIVIA, that pair is reshaped by processDrariviaResult, which also prints
 * slips through the application's printer controller.
 */
package by.synoza.pks.client.ui.presentation.terminal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import azur.terminal.TerminalAzurUtils
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.convertor.stringsFromMultiValue
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.ITerminal
import by.synoza.pks.utils.nameDevice
import drarivia.terminal.TerminalDrariviaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dorvovan.terminal.TerminalDorvoVanUtils
import pax.terminal.TerminalPaxUtils
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object TerminalFlowController {
    /**
     * These are device names compared against nameDevice in initTerminal. The PAX model names are
     * written inline there instead.
     */
    const val SPRD_N86 = "Sprd N86"
    const val DORVOVAN = "XGD N5"
    const val AZUR = "Unknown KS8223"
    const val AZUR_SK = "Unknown KS8223SK"
    const val QUALCOMM_F20 = "QUALCOMM F20"
    const val APOLLO = "UBX i9100/W"

    /**
     * The getter swaps a null for PAX, so reads never return null, even after null is assigned.
     */
    @JvmStatic
    var typeTerminal: TypeTerminal? = null
        get() {
            if (field == null) field = TypeTerminal.PAX
            return field
        }

    /**
     * Every operation delegates through this object, and initTerminal replaces it to match the
     * device.
     */
    @JvmField
    var termiamal: ITerminal = TerminalPaxUtils

    /**
     *  Передаёт результат завершения транзакции текущему терминалу.
     *  requestCode - код запроса
     *  resultCode - код результата
     */
    @JvmStatic
    fun finishTransaction(requestCode: Int, resultCode: Int, intent: Intent?, finishTransaction: Int) {
        // The call goes straight through, with no DRARIVIA post-processing.
        termiamal.finishTransaction(requestCode, resultCode, intent, finishTransaction)
    }

    @JvmStatic
    fun initTerminal(context: Activity) {
        // Each branch writes the stored terminal kind only when it is empty, so a kind saved
        // earlier is kept across launches.
        val manager = PreferenceManager(context)
        // Every named device sets this to true. Only those devices are initialised immediately.
        var internalTerminal = false

        Timber.d("Название девайса : $nameDevice")
        when (nameDevice) {
            QUALCOMM_F20 -> {
                typeTerminal = TypeTerminal.DRARIVIA
                termiamal = TerminalDrariviaUtils
                if (manager.typeTerminal.isEmpty()) {
                    // This stored value comes from the separate
                    // by.synoza.pks.terminal.TypeTerminal enum, not the nested TypeTerminal below.
                    manager.typeTerminal = by.synoza.pks.terminal.TypeTerminal.INTERNAL.toString()
                }
                internalTerminal = true
            }
            AZUR, AZUR_SK -> {
                if (manager.typeTerminal.isEmpty()) {
                    manager.typeTerminal = by.synoza.pks.terminal.TypeTerminal.INTERNAL.toString()
                }
                typeTerminal = TypeTerminal.AZUR
                termiamal = TerminalAzurUtils
                internalTerminal = true
            }
            SPRD_N86, DORVOVAN -> {
                if (manager.typeTerminal.isEmpty()) {
                    manager.typeTerminal = by.synoza.pks.terminal.TypeTerminal.INTERNAL.toString()
                }
                typeTerminal = TypeTerminal.DORVOVAN
                termiamal = TerminalDorvoVanUtils
                internalTerminal = true
            }
            "PAX A910", "PAX A930" -> {
                if (manager.typeTerminal.isEmpty()) {
                    manager.typeTerminal = by.synoza.pks.terminal.TypeTerminal.INTERNAL.toString()
                }
                typeTerminal = TypeTerminal.PAX
                termiamal = TerminalPaxUtils
                internalTerminal = true
            }
            APOLLO -> {
                if (manager.typeTerminal.isEmpty()) {
                    manager.typeTerminal = by.synoza.pks.terminal.TypeTerminal.INTERNAL.toString()
                }
                // APOLLO devices use the DorvoVan implementation and report DORVOVAN, not APOLLO.
                typeTerminal = TypeTerminal.DORVOVAN
                termiamal = TerminalDorvoVanUtils
                internalTerminal = true
            }
            else -> {
                // Unknown devices use TerminalSmartController and default to EXTERNAL. They leave
                // typeTerminal at its previous value, which is PAX unless set before, and they
                // skip immediate initialisation.
                termiamal = TerminalSmartController
                if (manager.typeTerminal.isEmpty()) {
                    manager.typeTerminal = by.synoza.pks.terminal.TypeTerminal.EXTERNAL.toString()
                }
            }
        }
        // Встроенный терминал инициализируется сразу
        if (internalTerminal) {
            // Initialisation runs in a fresh scope and this function returns before it ends. A
            // DRARIVIA result is post-processed only when it carries text.
            CoroutineScope(Dispatchers.Main).launch {
                // The result is a Pair of success flag and text. For terminals other than DRARIVIA
                // it is ignored here.
                val result = termiamal.initTerminal(context)
                if (typeTerminal == TypeTerminal.DRARIVIA && result.second.isNotBlank()) {
                    processDrariviaResult(result, true)
                }
            }
        }
    }

    /**
     * The Int code is what startTransaction passes to the terminal. For example, MONEY_BACK sends
     * 2.
     */
    enum class OperationType(val result: Int) {
        SALE(0),
        ROLLBACK(1),
        MONEY_BACK(2),
        CLOSE_SHIFT(3),
    }

    /**
     * initTerminal assigns APOLLO to no device, because APOLLO devices are mapped to DORVOVAN.
     */
    enum class TypeTerminal {
        AZUR,
        PAX,
        DORVOVAN,
        DRARIVIA,
        APOLLO
    }

    /**
     * Turns a multi-value DRARIVIA result into the caller's pair and prints any slip it carries. On
     * failure, the first value is the message, and the last value is printed as a slip only when
     * there are at least two values. On success, the first value is the slip text and the second
     * is returned.
     */
    private suspend fun processDrariviaResult(
        result: Pair<Boolean, String>,
        needEmptyCheck: Boolean,
    ): Pair<Boolean, String> {
        // If no application instance exists, this falls back to an empty string.
        val slipCheckPlaceholder =
            ClientApplication.application?.getString(R.string.slip_check).orEmpty()

        return if (!result.first) {
            // Обработка ошибки
            val resultList = result.second.stringsFromMultiValue()
            // For example, failure values ["declined", "slip"] print "slip" and return (false,
            // "declined"). A single value prints nothing.
            if (resultList.size >= 2) {
                ClientApplication.application?.let {
                    val resultPrint = it.printerController.printSlipCheck(resultList.last())
                    if (!resultPrint) {
                        Timber.d("Ошибка при печати")
                    }
                }
            }
            Pair(result.first, resultList.first())
        } else {
            // Обработка успешного результата
            val resultList = result.second.stringsFromMultiValue()
            // The placeholder is the default slip text only when needEmptyCheck is true. For
            // example, an empty first value prints the placeholder for a sale, but prints nothing
            // for closeShift, which passes false.
            var dataFromServer = if (needEmptyCheck) slipCheckPlaceholder else ""

            // A non-empty first value always replaces the default as the text to print.
            resultList.firstOrNull()?.let { firstResult ->
                if (firstResult.isNotEmpty()) {
                    dataFromServer = firstResult
                }
            }
            // Если есть что печатать
            if (dataFromServer.isNotBlank()) {
                val resultPrint = ClientApplication.application!!.printerController
                    .printSlipCheck(dataFromServer.ifEmpty { slipCheckPlaceholder })
                if (!resultPrint) {
                    Timber.d("Ошибка при печати")
                }
            }

            // The second value becomes the returned message. For example, ["slip", "ok"] returns
            // (true, "ok"), and a single value returns (true, "").
            if (resultList.size >= 2) {
                Pair(true, resultList[1])
            } else {
                Pair(true, "")
            }
        }
    }

    /**
     * The work runs on a new IO scope, and the suspended caller resumes once with the terminal's
     * result. DRARIVIA results are post-processed first, so slips may print before the caller
     * resumes.
     */
    suspend fun catalogTransaction(): Pair<Boolean, String> =
        suspendCoroutine { itSuspend ->
            CoroutineScope(Dispatchers.IO).launch {
                // The continuation is resumed exactly once, after the terminal returns. The caller
                // stays suspended until then.
                val data = termiamal.catalogTransaction()
                itSuspend.resume(
                    if (typeTerminal == TypeTerminal.DRARIVIA) {
                        processDrariviaResult(data, true)
                    } else {
                        data
                    }
                )
            }
        }

    suspend fun closeShift(activity: Activity): Pair<Boolean, String> = suspendCoroutine { itSuspend ->
        CoroutineScope(Dispatchers.IO).launch {
            // needEmptyCheck is false here, so a close with no slip text prints nothing instead of
            // the placeholder.
            val data = termiamal.closeShift(activity)
            itSuspend.resume(
                if (typeTerminal == TypeTerminal.DRARIVIA) {
                    processDrariviaResult(data, false)
                } else {
                    data
                }
            )
        }
    }

    suspend fun isConfigured(): Boolean {
        // This runs in the caller's context and skips DRARIVIA post-processing.
        return termiamal.isConfigured()
    }

    /**
     * This call is plain and blocking. It does not suspend and does not switch threads.
     */
    fun openShift(): Boolean {
        return termiamal.openShift()
    }

    /**
     * The DRARIVIA result is used only to print. The caller gets nothing back.
     */
    suspend fun printSlipCopy(activity: Activity, rrn: String? = null) {
        suspendCoroutine<Unit> { itSuspend ->
            CoroutineScope(Dispatchers.IO).launch {
                val result = termiamal.printSlipCopy(activity, rrn)
                if (typeTerminal == TypeTerminal.DRARIVIA) {
                    // After printing, the processed pair is discarded.
                    processDrariviaResult(result, true)
                }
                itSuspend.resume(Unit)
            }
        }
    }

    suspend fun printXReport(activity: Activity): Pair<Boolean, String> = suspendCoroutine { itSuspend ->
        CoroutineScope(Dispatchers.IO).launch {
            val data = termiamal.printXReport(activity)
            itSuspend.resume(
                if (typeTerminal == TypeTerminal.DRARIVIA) {
                    // The placeholder is printed when the first value is empty, as for sales.
                    processDrariviaResult(data, true)
                } else {
                    data
                }
            )
        }
    }

    suspend fun restartConnectTerminal(activity: Activity) {
        // The call is delegated directly, with no result to post-process.
        termiamal.restartConnect(activity)
    }

    @SuppressLint("LogNotTimber")
    suspend fun startTransaction(
        activity: Activity,
        type: OperationType,
        sum: Double,
        rrn: String,
        srvSubFunction: String
    ): Pair<Boolean, String> = suspendCoroutine { itSuspend ->
        val typeOperation = type.result
        Timber.d("Начало транзакции")
        // The sum is logged at error level, so it appears even where debug logs are filtered.
        Timber.e("=======transaction Sum = =======$sum")
        CoroutineScope(Dispatchers.IO).launch {
            // The OperationType is reduced to its Int code before reaching the terminal.
            val data =
                termiamal.startTransaction(activity, typeOperation, sum, rrn, srvSubFunction)
            // The caller is resumed from the main dispatcher, so DRARIVIA post-processing and
            // printing also run there.
            withContext(Dispatchers.Main) {
                itSuspend.resume(
                    if (typeTerminal == TypeTerminal.DRARIVIA) {
                        processDrariviaResult(data, true)
                    } else {
                        data
                    }
                )
            }
        }
    }

    /**
     * Only the DRARIVIA implementation tests the host. Every other terminal reports success with an
     * empty message.
     */
    suspend fun testHost(): Pair<Boolean, String> = suspendCoroutine { itSuspend ->
        CoroutineScope(Dispatchers.IO).launch {
            // termiamal is captured in a local so the smart cast to TerminalDrariviaUtils holds
            // even if the shared field changes. The choice checks the implementation object, not
            // typeTerminal.
            when (val term = termiamal) {
                is TerminalDrariviaUtils -> {
                    itSuspend.resume(term.testHost())
                }
                else -> {
                    itSuspend.resume(Pair(true, ""))
                }
            }
        }
    }
}
