/*
 * Receives the sign-in result as an RxJava Consumer and routes it. An error result closes the app
 * with the registration error code and message. Any other result continues to signInForTypeIntent,
 * which handles the requested operation.
 */
package by.synoza.pks.client.ui.presentation.intent

import androidx.fragment.app.FragmentActivity
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.closeAppAndReturnErrorResult
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.signInForTypeIntent
import by.synoza.pks.mobile.cashbox.FiscalRepository
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.mobile.utils.Result
import io.reactivex.functions.Consumer

internal class SignInCallback<T>(private val activity: FragmentActivity) : Consumer<Result<FiscalRepository, State>> {
    override fun accept(result: Result<FiscalRepository, State>) {
        // Only isError decides the route; the FiscalRepository carried by a successful result is
        // not read here.
        if (result.isError) {
            closeAppAndReturnErrorResult(
                activity, OperationError.REGISTRATION_ERROR.code,
                activity.resources.getString(R.string.error_title),
                OperationError.REGISTRATION_ERROR.message
            )
        } else {
            signInForTypeIntent(activity)
        }
    }
}
