/*
 * Builds an explicit intent to an activity inside the chosen bank's payment app, packs the token,
 * amount, bag items and parent transaction into one JSON request, and starts it for a result under
 * REQUEST_CODE_SOFT_POS. The token request runs on the caller's dispatcher, while building the
 * request and launching happen on the main thread. A missing email or a failed token request is
 * reported through TerminalSmartController.callBack, and in those cases nothing is launched.
 */
package by.synoza.pks.client.ui.presentation.terminal

import android.content.ComponentName
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import by.synoza.pks.client.ui.presentation.terminal.softpos.OperationType
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.AmountData
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.Credentials
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.Goods
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.OperationData
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.ParentTransaction
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.RequestBodySoftPos
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.bank.BankSoftPos

import com.google.gson.Gson

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * sum and list are Ref wrappers whose element is read only after the token arrives, so the request
 * carries whatever values they hold at that moment.
 */
internal suspend fun startOperationSoftPosBlock(
    bank: BankSoftPos,
    operationType: OperationType,
    email: String?,
    pref: PreferenceManager,
    rrn: String,
    sum: Ref.ObjectRef<BigDecimal>,
    list: Ref.ObjectRef<MutableList<BagItem>>,
    activity: FragmentActivity
) {
    val intent = Intent()
        intent.component =
            ComponentName(bank.packageName, "ru.m4bank.feature.externalapplication.ExternalApplicationActivity")
        // If the target activity is already on top of its task, it is reused instead of a new
        // instance being created.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        intent.putExtra("ru.m4bank.ExternalApplication.OperationTypeKey", operationType.code)

        // A null or empty email ends the operation here with a false pair, before the parent
        // transaction is built or a token is requested.
        if (email.isNullOrEmpty()) {
            TerminalSmartController.callBack?.back(
                Pair(
                    false,
                    "Для совершений операций " + "через IKassaPay необходимо ввести email для данного банка"
                )
            )
            return
        }

        val transaction: ParentTransaction = TerminalSmartController.getParentTransaction(pref,
            operationType = operationType, packageNameBank = bank.packageName, rrn = rrn)

        // In the returned pair, first is the success flag; second.first holds either the token or
        // an error message.
        TerminalSmartController.getTokenForIkassaPay2(email, bank.packageName).let {
            // The switch to Main is needed because starting an activity and notifying the callback
            // must run on the UI thread.
            withContext(Dispatchers.Main) {
                if (it.first) {
                    val credential = Credentials(it.second.first)
                    val amountData = AmountData(
                        currency = TerminalSmartController.currencyCode,
                        amount = sum.element.toString(),
                        decimalPoint = "2"
                    )
                    val goods = Goods(bag = list.element)
                    val operationData =
                        OperationData(paymentMethod = "CARD", amountData, goods = goods, parentTransaction = transaction)
                    val requestBodySoftPos =
                        RequestBodySoftPos(credentials = credential, operationData = operationData)
                    Timber.d("REQUEST ${Gson().toJson(requestBodySoftPos)}")
                    // The whole request travels as a single JSON string extra.
                    intent.putExtra("ru.m4bank.ExternalApplication.InputDataKey", Gson().toJson(requestBodySoftPos))
                    activity.startActivityForResult(intent, TerminalSmartController.REQUEST_CODE_SOFT_POS)
                } else {
                    // On failure, the message from the token call is passed on unchanged.
                    TerminalSmartController.callBack?.back(Pair(false, it.second.first))
                }
            }
        }
}
