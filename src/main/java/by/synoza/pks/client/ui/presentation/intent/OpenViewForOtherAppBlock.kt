/*
 * Handles an operation request that another app sends to this activity. run checks the token type
 * first, then the activity data. It reads optional flags from the intent extras. It then opens
 * first registration or signs in, depending on the registration status stored in preferences.
 * Either failure closes the app with an error result.
 */
package by.synoza.pks.client.ui.presentation.intent

import androidx.fragment.app.FragmentActivity

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.storage.model.PreferenceManager

internal class OpenViewForOtherAppBlock(
    private val act: FragmentActivity,
    private val pref: PreferenceManager
)  {
     suspend fun run() {
         val statusToken = IntentUseCase.checkTypeToken()
         if (!statusToken.first){
             IntentUseCase.closeAppAndReturnErrorResult(
                 act,
                 OperationError.FINISH.getCode(),
                 act.resources.getString(R.string.error_title),
                 statusToken.second
             )
             return
         }

         // With no operation type set, the method returns without closing the app or reporting an
         // error.
         val item = IntentUseCase.typeOperation ?: return
         val isValid = IntentUseCase.checkActivityData(act)

         // Any value except the exact string "false" turns the flag on, and a missing extra keeps
         // its current value.
         if (act.intent.getStringExtra("USER_PARTICIPATION") != null)
             IntentUseCase.userParticipation = act.intent.getStringExtra("USER_PARTICIPATION") != "false"

         if (act.intent.getStringExtra("SHOW_DEPOSIT") != null)
             IntentUseCase.showDeposit = act.intent.getStringExtra("SHOW_DEPOSIT") != "false"

         if (isValid.first) {
             if (!pref.isStatusRegistrationTokenOtherApp()) {
                 IntentUseCase.openFirstRegistration(pref, act)
             } else {
                 IntentUseCase.signIn(pref, item, act)
             }
         }
         else {
             IntentUseCase.closeAppAndReturnErrorResult(
                 act,
                 isValid.second.getCode(),
                 "Ошибка",
                 isValid.second.message
             )
             return
         }
    }
}
