/*
 * Reprints the last check on the main thread and reports the outcome to the calling app. The
 * printer state is checked first: if that check fails, the printer error is shown and nothing is
 * printed. Otherwise the Pair returned by printLastCheck picks either a success result or an error
 * result that closes the app.
 */
package by.synoza.pks.client.ui.presentation.intent

import android.app.Activity
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.closeAppAndReturnErrorResult
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.successOperation
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.typeOperation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun printLastCheck(act: Activity) = withContext(Dispatchers.Main) {
    val application = ClientApplication.application!!
    if (!application.printerController.isStatePrinter().first) {
        ClientApplication.application!!.printerController.showErrorPrinter(act)
        return@withContext
    }

    // first is the success flag; second is the error text passed on in the error result.
    val printLastCheck = ClientApplication.application!!.printerController.printLastCheck()
    if (printLastCheck.first) {
        // typeOperation must already be set here, because the !! throws if it is null.
        successOperation(act, "Чек распечатался", typeOperation!!.name, "", "", "", "")
    } else {
        closeAppAndReturnErrorResult(
            act,
            OperationError.FINISH.code,
            act.resources.getString(R.string.error_title),
            printLastCheck.second
        )
    }
}
