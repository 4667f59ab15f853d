/*
 * Hands a card payment or refund to one of two external terminal apps, picked by the stored
 * terminal type, and turns that app's reply into a success flag and a message for one callback.
 * transactionOperation stores the callback and operation type in this singleton and builds the
 * request strings. It then takes the Gandlyarok path, where a JSON extra goes straight into an
 * intent, or the TapXPhone path, where a token and uid are first fetched from a server through
 * Retrofit and RxJava and then put on a launch intent. Both paths first check that the app is
 * installed, then start it with startActivityForResult. The hosting activity must pass the
 * returned Intent and request code to parseResultTransaction, which reads the state left by the
 * latest transactionOperation call, so a second call made before the reply arrives overwrites that
 * state.
 */
package by.synoza.pks.client.ui.presentation.terminal

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Base64

import androidx.fragment.app.FragmentActivity

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.network.RetrofitServiceHelper
import by.synoza.pks.client.ui.presentation.terminal.model.CheckGandlyarok
import by.synoza.pks.client.ui.presentation.terminal.model.CheckTapXPhone
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult
import by.synoza.pks.utils.GsonUtils
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.TransactionRequest
import by.synoza.pks.terminal.TypeTerminal

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.math.BigDecimal

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

object TerminalController {

    /**
     * Package names used for the install check, the store links and the intent targets.
     */
    const val GANDLYAROK_PACKAGE = "by.unipay.gandlyarok"
    const val TAPXPHONE_PACKAGE = "by.iba.tapxphone"

    /**
     * Request code for every Gandlyarok launch; TapXPhone launches use the operation codes below
     * as request codes instead.
     */
    const val REQUEST_CODE_GANDLYAROK = 1452
    const val SALE_CARD_OPERATION_REQUEST = 1456
    const val SALE_MIXED_OPERATION_REQUEST = 1457
    const val MONEY_BACK_OPERATION_REQUEST = 1458
    const val MONEY_BACK_MIXED_OPERATION_REQUEST = 1459

    /**
     * Counted with the refunds when the request strings are chosen, but a successful Gandlyarok
     * rollback saves no RRN.
     */
    const val ROLLBACK_OPERATION = 1500


    /**
     * Result sink for the current operation; it is replaced on each transactionOperation call, so
     * a reply always goes to the most recent caller.
     */
    private var callBack: CallBackPairResult? = null
    /**
     * Operation type of the current operation, which parseResultTransaction reads to decide which
     * RRN to save.
     */
    var typeResult: Int = 0
    /**
     * Set only on the Gandlyarok path, with the rrn sent at start; it is saved as the last RRN
     * after a successful Gandlyarok refund.
     */
    private var rrnMoneyBackOperation: String = ""


    /**
     * Gson writes these private fields under their declared names, so the JSON keys are
     * operationType, amount, currency and originalCode; renaming a field changes what the external
     * app receives.
     */
    class OperationInfoInput(
        private val operationType: String,
        private val amount: String,
        private val currency: String,
        private val originalCode: String
    ) : Serializable


    /**
     * Returns true when the app for the stored terminal type is installed; otherwise it shows a
     * dialog and returns false, and any callback result comes later from the dialog listeners.
     */
    private fun checkInstallApp(activity: FragmentActivity): Boolean {
        val preferenceManager = PreferenceManager(activity)
        var appName = "Нужно установить приложение"
        var appPackageName = ""
        // Enum valueOf throws IllegalArgumentException when the stored name matches no
        // TypeTerminal constant.
        when (TypeTerminal.valueOf(preferenceManager.typeTerminal)) {
            TypeTerminal.GANDLYAROK -> {
                appName = "Нужно установить приложение \"ГандлярОК\""
                appPackageName = GANDLYAROK_PACKAGE
            }

            TypeTerminal.TAPXPHONE -> {
                appName = "Нужно установить приложение \"TapXPhone\""
                appPackageName = TAPXPHONE_PACKAGE
            }

            else -> {
                //ничего не делаем
            }
        }

        // For any other type the package name is still empty here, so the check runs against an
        // empty string.
        if (!ValidUtils.appInstalledOrNot(appPackageName, activity)) {
            // The dialog uses the application's base activity context, not the activity passed in;
            // one listener only dismisses and reports failure, the other opens the store page.
            AlertUtils.showAlertTwoButtonNoCustom(
                context = ClientApplication.getApplication()!!.getContextBaseActivity(),
                title = "Ошибка",
                message = appName,
                textButton1 = "Установить",
                textButton2 = "Отмена",
                onPositiveListener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                    callBack?.back(Pair(false, activity.getString(R.string.error_transaction)))
                },
                onNegativeListener = DialogInterface.OnClickListener { dialog, _ ->
                    try {
                        // The market: URI is tried first; ActivityNotFoundException means nothing
                        // handles it, so the web store URL is tried next, and failure is reported
                        // only if that also throws.
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$appPackageName")
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        try {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                                )
                            )
                        } catch (exception: Exception) {
                            callBack?.back(Pair(false, activity.getString(R.string.error_transaction_play_market)))
                        }
                    }
                    dialog.cancel()
                }
            )
            // Returning false keeps the callers from launching anything for this operation.
            return false
        }

        return true
    }

    private fun startOperationGandlyarok(
        activity: FragmentActivity,
        sum: BigDecimal,
        type: String,
        rrn: String
    ) {
        if (checkInstallApp(activity)) {
            // Requires the installed Gandlyarok build to have at least the version code passed
            // here; an older build gets a failure message and nothing is launched.
            if (ValidUtils.isValidVersionCodeApp(activity, GANDLYAROK_PACKAGE, 31)) {
                // Kept because the refund branch of parseResultTransaction saves this value rather
                // than a value from the reply.
                rrnMoneyBackOperation = rrn
                // The amount is sent in minor units as an integer string: 12.34 becomes 1234 and 5
                // becomes 500; BigDecimal.toInt drops any fraction left after scaling, so 12.345
                // becomes 1234.
                val amount = (sum.multiply(BigDecimal(100)).toInt()).toString()
                val intent = Intent()
                intent.action = "by.unipay.gandlyarok.TRANSACTION_ACTION"
                intent.setPackage(GANDLYAROK_PACKAGE)

                // The rrn travels as originalCode and the currency is fixed to BYN.
                val operationInfoInput = OperationInfoInput(type, amount.trim(), "BYN", rrn)
                val operationInfoInputJson = Gson().toJson(operationInfoInput)
                intent.putExtra("INTENT_OPERATION_INFO", operationInfoInputJson)
                // The reply returns to the activity's onActivityResult with this code, which makes
                // parseResultTransaction take its Gandlyarok branch.
                activity.startActivityForResult(intent, REQUEST_CODE_GANDLYAROK)
            } else {
                callBack?.back(Pair(false, "Для корректной работы обновите приложение ГандлярОК"))
            }
        }
    }

    private fun startOperationTapXPhone(
        activity: FragmentActivity,
        typeRequest: String,
        sum: BigDecimal,
        type: Int,
        rrn: String
    ) {
        if (checkInstallApp(activity)) {
            // The token lookup suspends off the main thread; the code switches back to Main before
            // the activity is started or the callback is invoked.
            CoroutineScope(Dispatchers.IO).launch {
                val infoForTransaction = getTokenForOperation(typeRequest, sum, rrn)

                withContext(Dispatchers.Main) {
                    // first is the success flag; on success the inner pair holds token and uid,
                    // and on failure its first value is the message text.
                    if (infoForTransaction.first) {
                        val token = infoForTransaction.second.first
                        val uid = infoForTransaction.second.second

                        val intent =
                            activity.packageManager?.getLaunchIntentForPackage(TAPXPHONE_PACKAGE)!!
                                .apply {
                                    // Clears whatever flags the launch intent carries, such as a
                                    // new-task flag that would keep the result from reaching this
                                    // activity.
                                    flags = 0
                                    putExtra("token", token)
                                    putExtra("locale", "RU")
                                    putExtra("uid", uid)
                                    putExtra("hide", true)
                                }
                        // The operation type itself is the request code (1456–1459 or 1500), so
                        // parseResultTransaction handles every code other than
                        // REQUEST_CODE_GANDLYAROK as a TapXPhone reply.
                        activity.startActivityForResult(intent, type)
                    } else {
                        callBack?.back(Pair(false, infoForTransaction.second.first))
                    }
                }
            }
        }
    }

    /**
     * Wraps the callback-style Rx request in a suspend call: it sends the cashbox certificate as
     * Base64 plus a TransactionRequest and resumes with Pair(success, Pair(token or message, uid
     * or empty string)).
     */
    private suspend fun getTokenForOperation(
        typeOperation: String,
        sum: BigDecimal,
        rrn: String
    ): Pair<Boolean, Pair<String?, String>> {
        // Every branch of the subscriber resumes the continuation exactly once; a second resume
        // would throw.
        return suspendCoroutine { continuation ->
            val certificate =
                ClientApplication.getApplication()!!.getCashboxAdapter()?.cashboxInfo?.operationValue!!.certificate
            // Base64.DEFAULT inserts line breaks into long output; they are removed so the
            // certificate is sent as one line.
            val certificateString = Base64.encodeToString(certificate, Base64.DEFAULT)
                .replace("\\n".toRegex(), "")

            val preferenceManager = PreferenceManager(ClientApplication.getApplication()!!.applicationContext)
            RetrofitServiceHelper.tapXPhoneApi.getInfoForTransactionTapXPhone(
                certificateString,
                TransactionRequest(
                    amount = sum,
                    typerefund = false,
                    typepay = typeOperation,
                    rrn = rrn,
                    isterminalcheck = true
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.code() == 200) {
                            // A 200 response with no body falls to the elvis branch and resumes
                            // with the empty-response failure.
                            response.body()?.let {
                                // Status 0 is the only success; the token may be null because the
                                // inner pair's first value is nullable.
                                if (it.status == 0) {
                                    continuation.resume(Pair(true, Pair(it.token, it.uuid)))
                                } else {
                                    // Known status codes map to fixed texts, and any other status
                                    // gets a generic prefix; the status number is appended in
                                    // every case, so status 102 yields the not-found text followed
                                    // by 102.
                                    val textResult = when (it.status) {
                                        100 -> "Общая ошибка сервиса"
                                        101 -> "Неверный логин клиента или пароль"
                                        102 -> "Транзакция не найдена"
                                        103 -> "Токен не существует"
                                        151 -> "Неизвестный uid"
                                        152 -> "В запросе прислан пустой uid"
                                        else -> "Ошибка транзакции: "
                                    }
                                    continuation.resume(Pair(false, Pair(textResult + it.status, "")))
                                }
                            } ?: continuation.resume(Pair(false, Pair("Ошибка транзакции. Пустой ответ сервера", "")))
                        } else {
                            // Only HTTP 402 reports the reason phrase from response.message(); any
                            // other non-200 code reports its number, so 500 gives the prefix
                            // followed by 500.
                            val textResult = if (response.code() == 402) {
                                "Ошибка транзакции. " + response.message()
                            } else {
                                "Ошибка транзакции. " + response.code()
                            }
                            continuation.resume(Pair(false, Pair(textResult, "")))
                        }
                    },
                    { error ->
                        continuation.resume(Pair(false, Pair(error.localizedMessage, "")))
                    }
                )
        }
    }

    /**
     * Decodes the external app's reply. On success it saves the last RRN and the serialized reply
     * as the bank body; every path that reaches a decision reports it through the stored callback.
     * The outer try shows any escaping exception's message in an alert.
     */
    @SuppressLint("ShowToast", "LogNotTimber")
    fun parseResultTransaction(activity: FragmentActivity, data: Intent, requestCode: Int) {
        val preferenceManager = PreferenceManager(activity)
        try {
            when (requestCode) {
                REQUEST_CODE_GANDLYAROK -> {
                    // A missing or empty result extra counts as failure and returns the generic
                    // transaction error string.
                    if (data.getStringExtra("INTENT_OPERATION_RESULT_INFO") != null && data.getStringExtra(
                            "INTENT_OPERATION_RESULT_INFO"
                        )!!.isNotEmpty()
                    ) {
                        val checkGandlyarok: CheckGandlyarok = ConvertUtils.convertStringToObj(
                            data.getStringExtra("INTENT_OPERATION_RESULT_INFO"),
                            CheckGandlyarok::class.java
                        )
                        checkGandlyarok.let {
                            if (it.resultCode == 0) {
                                // Which RRN is kept depends on typeResult: refunds keep the rrn
                                // sent at start, a rollback keeps none, and sales keep
                                // originalCode from the reply.
                                when (typeResult) {
                                    MONEY_BACK_OPERATION_REQUEST,
                                    MONEY_BACK_MIXED_OPERATION_REQUEST -> {
                                        preferenceManager.saveRRNLAST(rrnMoneyBackOperation)
                                    }

                                    ROLLBACK_OPERATION -> {
                                        //ничего не делаем
                                    }

                                    else -> {
                                        preferenceManager.saveRRNLAST(it.originalCode)
                                    }
                                }

                                callBack?.back(Pair(true, ""))
                                // The whole reply object is stored as a string through
                                // setBodyBank.
                                preferenceManager.setBodyBank(ConvertUtils.convertObjToString(checkGandlyarok))
                                Timber.d(
                                    " =====bodyBank for GANDLYAROK ${
                                        GsonUtils.gsonToStringForLog(
                                            ConvertUtils.convertObjToString(
                                                checkGandlyarok
                                            )
                                        )
                                    }"
                                )
                            } else {
                                // resultText is included only when non-empty; the result code is
                                // appended either way.
                                if (it.resultText.isNotEmpty()) {
                                    callBack?.back(
                                        Pair(
                                            false,
                                            "Ошибка транзакции: ${it.resultText}. Код ошибки: ${it.resultCode}"
                                        )
                                    )
                                } else {
                                    callBack?.back(
                                        Pair(
                                            false,
                                            "Ошибка транзакции. Код ошибки: ${it.resultCode}"
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        callBack?.back(
                            Pair(
                                false,
                                activity.getString(R.string.error_transaction)
                            )
                        )
                    }
                }

                else -> {
                    // Every request code other than REQUEST_CODE_GANDLYAROK lands here. A
                    // non-numeric Result throws NumberFormatException inside this try, so the user
                    // sees an alert and the callback is not invoked.
                    try {
                        // When the Result extra is absent, let is skipped and no callback is made.
                        val resultCode = data.getStringExtra("Result")
                        resultCode?.let {
                            when (val code = resultCode.toInt()) {
                                0 -> {
                                    // Success is reported even without a Check extra; in that case
                                    // the last RRN and the bank body stay unchanged.
                                    if (data.hasExtra("Check")) {
                                        val checkTapXPhone: CheckTapXPhone =
                                            ConvertUtils.convertStringToObj(
                                                data.getStringExtra("Check"),
                                                CheckTapXPhone::class.java
                                            )
                                        checkTapXPhone.let {
                                            // On this path the RRN comes from the TapXPhone check
                                            // itself, not from rrnMoneyBackOperation.
                                            preferenceManager.saveRRNLAST(it.rrn)
                                            preferenceManager.setBodyBank(
                                                ConvertUtils.convertObjToString(
                                                    checkTapXPhone
                                                )
                                            )
                                            Timber.d(
                                                "=====bodyBank for GANDLYAROK ${
                                                    GsonUtils.gsonToStringForLog(
                                                        ConvertUtils.convertObjToString(
                                                            checkTapXPhone
                                                        )
                                                    )
                                                }"
                                            )
                                        }
                                    }
                                    callBack?.back(Pair(true, ""))
                                }

                                // Codes 900 to 905 each get their own description, and any other
                                // non-zero code gets the generic text; every message ends with the
                                // code.
                                900 -> {
                                    callBack?.back(
                                        Pair(
                                            false,
                                            "Ошибка выполнения транзакции. Сервер токенизации не доступен, устройство проинициализировано. Код ошибки: $code"
                                        )
                                    )
                                }

                                901 -> {
                                    callBack?.back(
                                        Pair(
                                            false,
                                            "Ошибка выполнения транзакции. Ошибка при инициализации. Код ошибки: $code"
                                        )
                                    )
                                }

                                902 -> {
                                    callBack?.back(
                                        Pair(
                                            false,
                                            "Ошибка выполнения транзакции. Клиент не взаимодействует с приложением больше установленного времени. Код ошибки: $code"
                                        )
                                    )
                                }

                                903 -> {
                                    callBack?.back(
                                        Pair(
                                            false,
                                            "Ошибка выполнения транзакции. В токене передается неверный owner_id. Код ошибки: $code"
                                        )
                                    )
                                }

                                904 -> {
                                    callBack?.back(
                                        Pair(
                                            false,
                                            "Ошибка выполнения транзакции. Сервер токенизации не доступен, устройство не проинициализировано. Код ошибки: $code"
                                        )
                                    )
                                }

                                905 -> {
                                    callBack?.back(
                                        Pair(
                                            false,
                                            "Ошибка выполнения транзакции. Платеж не разрешен на платежном терминале. Код ошибки: $code"
                                        )
                                    )
                                }

                                else -> {
                                    callBack?.back(
                                        Pair(
                                            false,
                                            "Ошибка выполнения транзакции. Код ошибки: $code"
                                        )
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AlertUtils.showAlertNoCustom(
                            activity,
                            "Не удалось прочитать ответ от внешнего приложения. Обратитесь в техническую поддержку"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AlertUtils.showAlertNoCustom(activity, e.localizedMessage)
        }
    }


    /**
     * Entry point for an operation. It stores callBack and type first, because
     * parseResultTransaction later relies on them, then picks the request strings and the path
     * from the stored terminal type. Any other terminal type starts nothing and never invokes the
     * callback.
     */
    fun transactionOperation(
        activity: FragmentActivity,
        sum: BigDecimal,
        type: Int,
        rrn: String,
        callBack: CallBackPairResult
    ) {
        this.callBack = callBack
        typeResult = type
        // Refunds and rollback are sent as RRN or reversal, everything else as contactless or
        // sale; for example, 1458 gives RRN and reversal, and 1457 gives contactless and sale.
        val typeRequest =
            if (type == MONEY_BACK_OPERATION_REQUEST || type == MONEY_BACK_MIXED_OPERATION_REQUEST || type == ROLLBACK_OPERATION
            ) "RRN" else "contactless"

        val typeRequestGandlyarok =
            if (type == MONEY_BACK_OPERATION_REQUEST || type == MONEY_BACK_MIXED_OPERATION_REQUEST || type == ROLLBACK_OPERATION
            ) "reversal" else "sale"

        val preferenceManager = PreferenceManager(activity)
        // Like checkInstallApp, this throws IllegalArgumentException when the stored terminal name
        // matches no constant.
        when (TypeTerminal.valueOf(preferenceManager.typeTerminal)) {
            TypeTerminal.GANDLYAROK -> {
                startOperationGandlyarok(activity, sum, typeRequestGandlyarok, rrn)
            }

            TypeTerminal.TAPXPHONE -> {
                startOperationTapXPhone(activity, typeRequest, sum, type, rrn)
            }

            else -> {}
        }
    }
}
