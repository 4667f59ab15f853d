/*
 * Runs card payments, refunds and reversals through an external payment app chosen by the saved
 * terminal type, then turns that app's activity result back into a callback. transactionOperation
 * maps the integer operation type to each app's own operation names and checks that the target app
 * is installed. It then either builds an Intent directly (ГандлярОК) or first fetches a token from
 * the server through Retrofit and RxJava bridged into coroutines (TapXPhone, IKassaPay). The
 * launched activity's result must be passed to parseResultTransaction, which picks a branch by
 * request code and reports through the shared callBack. Because the controller is a singleton,
 * callBack, typeResult and the saved RRN persist between calls, so only one pending operation is
 * tracked at a time.
 */
package by.synoza.pks.client.ui.presentation.terminal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.network.RetrofitServiceHelper
import by.synoza.pks.client.ui.presentation.terminal.model.CheckGandlyarok
import by.synoza.pks.client.ui.presentation.terminal.model.CheckTapXPhone
import by.synoza.pks.client.ui.presentation.terminal.softpos.OperationType
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.BodyIkassaPay
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.ParentTransaction
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.Product
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.ResponseBody
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.ResponseTransaction
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult
import by.synoza.pks.utils.GsonUtils
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.TransactionRequest
import by.synoza.pks.storage.model.bank.BankSoftPos
import by.synoza.pks.terminal.ITerminal
import by.synoza.pks.terminal.TypeTerminal
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.math.BigDecimal
import java.net.SocketTimeoutException
import java.util.Objects
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * A Kotlin object, so every var below is process-wide state shared by all callers. The ITerminal
 * members just below are fixed stubs; the real work happens in transactionOperation and
 * parseResultTransaction.
 */
object TerminalSmartController : ITerminal {


    /**
     * Ignores all four arguments and always reports true.
     */
    override fun finishTransaction(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        finishTransaction: Int
    ): Boolean = true

    override fun openShift(): Boolean = true

    override suspend fun isConfigured(): Boolean = true

    override suspend fun startTransaction(
        activity: Activity,
        indexType: Int,
        amount: Double,
        rrn: String,
        srvSubFunction: String
    ): Pair<Boolean, String> {
        // Always fails with a fixed message saying no internal terminal is present, whatever
        // arguments are given.
        return Pair(false, "Внутренний терминал отсутствует")
    }

    override suspend fun restartConnect(activity: Activity) {}

    override suspend fun catalogTransaction(): Pair<Boolean, String> {
        return Pair(true, "")
    }

    override suspend fun closeShift(activity: Activity): Pair<Boolean, String> {
        return Pair(true, "")
    }

    override suspend fun printSlipCopy(activity: Activity, rrn: String?): Pair<Boolean, String> {
        return Pair(true, "")
    }

    override suspend fun printXReport(activity: Activity): Pair<Boolean, String> {
        return Pair(true, "")
    }

    override suspend fun initTerminal(context: Activity): Pair<Boolean, String> {
        return Pair(true, "")
    }


    /**
     * Request code passed to startActivityForResult for ГандлярОК; parseResultTransaction compares
     * requestCode against it to choose the ГандлярОК branch.
     */
    const val REQUEST_CODE_GANDLYAROK = 1452
    /**
     * RRN remembered when a ГандлярОК operation starts, because that app's result is used only for
     * sales; on a successful refund this stored value is what gets saved as the last RRN.
     */
    private var rrnMoneyBackOperation = ""
    const val GANDLYAROK_PACKAGE = "by.unipay.gandlyarok"
    const val TAPXPHONE_PACKAGE = "by.iba.tapxphone"
    /**
     * Together with the three constants below, these values serve as the operation type argument,
     * as the value kept in typeResult, and as the TapXPhone request code, since
     * startOperationTapXPhone passes type straight to startActivityForResult.
     */
    const val ROLLBACK_OPERATION = 1500
    const val SALE_CARD_OPERATION_REQUEST = 1456
    const val SALE_MIXED_OPERATION_REQUEST = 1457
    const val MONEY_BACK_OPERATION_REQUEST = 1458
    const val MONEY_BACK_MIXED_OPERATION_REQUEST = 1459
    /**
     * Set by transactionOperation and read only when a ГандлярОК result succeeds, to decide which
     * RRN to persist.
     */
    var typeResult: Int = 0
    /**
     * Sent unchanged as the "currency" field of the SoftPos input JSON.
     */
    private var currencyCode = "933"


     fun transactionOperation(
        activity: FragmentActivity,
        sum: BigDecimal,
        type: Int,
        rrn: String,
        callBack: CallBackPairResult,
    ) {
        // Stored before anything else so that every later path, including asynchronous failures
        // and the activity result, reports to this caller; a newer call replaces it.
        this.callBack = callBack
        typeResult = type
        // Worked case: type 1456 or 1457 gives "contactless", while 1458, 1459 or 1500 gives
        // "RRN". This string is sent only to TapXPhone.
        val operation =
            if (type != MONEY_BACK_OPERATION_REQUEST && type != MONEY_BACK_MIXED_OPERATION_REQUEST && type != ROLLBACK_OPERATION)
                "contactless"
            else
                "RRN"
        // Same split for ГандлярОК: any type other than refund or rollback becomes "sale", and
        // those three become "reversal".
        val operationNewLogic =
            if (type != MONEY_BACK_OPERATION_REQUEST && type != MONEY_BACK_MIXED_OPERATION_REQUEST && type != ROLLBACK_OPERATION)
                "sale"
            else
                "reversal"
        // IKassaPay distinguishes all three cases: 1458 and 1459 map to REFUND, 1500 maps to
        // REVERSAL, and anything else maps to PAYMENT.
        val operationType =
            if (type != MONEY_BACK_OPERATION_REQUEST && type != MONEY_BACK_MIXED_OPERATION_REQUEST)
                if (type != ROLLBACK_OPERATION)
                    OperationType.PAYMENT
                else
                    OperationType.REVERSAL
            else
                OperationType.REFUND

        val pref = PreferenceManager(activity)
        // Enum valueOf throws IllegalArgumentException if the stored string is not an exact
        // TypeTerminal name; nothing here catches it.
        val typeTerminal = TypeTerminal.valueOf(pref.typeTerminal)
        when (typeTerminal) {
            TypeTerminal.GANDLYAROK -> {
                // When the app is missing, checkInstallApp only shows its install dialog and the
                // callback is never called.
                if (checkInstallApp(activity, GANDLYAROK_PACKAGE)) {
                    startOperationGandlyarok(activity, sum, operationNewLogic, rrn)
                }
            }
            TypeTerminal.TAPXPHONE -> {
                if (checkInstallApp(activity, TAPXPHONE_PACKAGE)) {
                    startOperationTapXPhone(activity, operation, sum, type, rrn)
                }
            }
            TypeTerminal.PAY_IKASSA -> {
                // Each BankSoftPos supplies the package name of the app to launch and the email
                // used for its token request.
                val listBanks = pref.listBanks
                // An empty list is the only case where this branch fails before any dialog or
                // install check.
                if (listBanks.isEmpty()) {
                    callBack.back(Pair(false, "Список банков пуст."))
                    return
                }
                // With two or more banks the user picks one in a dialog; with exactly one, that
                // bank is used directly.
                if (listBanks.size > 1)
                    AlertUtils.showAlertSoftPay(
                        activity,
                        listBanks,
                        { bank ->
                            TerminalSmartController.callBack = callBack
                            // The shared callBack is reassigned to this call's callback before
                            // starting, since the dialog returns later and callBack may have
                            // changed in the meantime.
                            startOperationSoftPos(pref, activity, sum, rrn, operationType, bank)
                        },
                        { callBack.back(Pair(false, "Операция отменена")) },
                    )
                else
                    startOperationSoftPos(pref, activity, sum, rrn, operationType, listBanks[0])
            }
            // These types start nothing and never invoke the callback.
            TypeTerminal.INTERNAL,
            TypeTerminal.EXTERNAL -> {}
        }
    }

    /**
     * The package that gets checked depends on the saved terminal type. The uri argument is used
     * only for PAY_IKASSA. For the old-logic types the constant package is checked
     * instead.
     */
    private fun checkInstallApp(activity: FragmentActivity, uri: String): Boolean {
        // The terminal type is read again from preferences rather than passed in, so the package
        // checked and the dialog text follow the saved setting.
        val pref = PreferenceManager(activity)
        var namePackage = ""
        var name = "Нужно установить приложение"
        // For INTERNAL and EXTERNAL, namePackage stays empty and is checked as it is.
        when (TypeTerminal.valueOf(pref.typeTerminal)) {
            TypeTerminal.GANDLYAROK -> {
                name += " \"ГандлярОК\""
                namePackage = GANDLYAROK_PACKAGE
            }
            TypeTerminal.TAPXPHONE -> {
                name += " \"TapXPhone\""
                namePackage = TAPXPHONE_PACKAGE
            }
            TypeTerminal.PAY_IKASSA -> {
                name = "Нужно установить приложение \"IKassaPay\" c таким packageName:\n$uri"
                namePackage = uri
            }
            TypeTerminal.INTERNAL,
            TypeTerminal.EXTERNAL -> {}
        }

        if (!ValidUtils.appInstalledOrNot(namePackage, activity))
            AlertUtils.showAlertTwoButtonNoCustom(
                ClientApplication.application!!.contextBaseActivity,
                "Ошибка",
                name,
                "Установить",
                "Отмена",
                { _, _ -> },
                // opens the store page of the missing application
                { _, _ -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$namePackage"))) }
            )
        else
            return true
        return false
    }


    /**
     * Shared result sink read by every asynchronous path and by parseResultTransaction; all uses
     * go through ?. so a null value silently drops the result.
     */
    internal var callBack: CallBackPairResult? = null

    private fun startOperationGandlyarok(activity: FragmentActivity, sum: BigDecimal, typeOperation: String, rrn: String) {
        // Passes 31L with the package name to ValidUtils.isValidVersionCodeApp; a false result
        // reports an update request instead of launching.
        if (ValidUtils.isValidVersionCodeApp(activity, GANDLYAROK_PACKAGE, 31L)) {
            this.rrnMoneyBackOperation = rrn
            val intent = Intent().apply {
                action = "by.unipay.gandlyarok.TRANSACTION_ACTION"
                // Amount is converted to minor units and truncated: 12.5 becomes 1250.0, then
                // "1250"; 12.345 becomes 1234.5 and toInt drops the fraction, giving "1234".
                val request = OperationInfoInput(
                    operationType = typeOperation,
                    amount = sum.multiply(BigDecimal(100))
                        .toInt()
                        .toString()
                        .trim(),
                    currency = "BYN",
                    originalCode = rrn
                )
                // Gson reads the private fields of OperationInfoInput by reflection, so the JSON
                // keys are operationType, amount, currency and originalCode.
                putExtra("INTENT_OPERATION_INFO", Gson().toJson(request))
            }
            // The result comes back through the activity's result handling and must reach
            // parseResultTransaction with this request code.
            activity.startActivityForResult(intent, REQUEST_CODE_GANDLYAROK)
        } else
            callBack?.back(Pair(false, "Для корректной работы обновите приложение ГандлярОК"))
    }

    private fun startOperationTapXPhone(activity: FragmentActivity, typeRequest: String, sum: BigDecimal, type: Int, rrn: String) {
        // Runs on a fresh IO scope that is tied to no lifecycle; the network call happens here and
        // the activity is started only after switching to Main.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Throws on timeout or server error; the catch below turns the exception message
                // into a failed callback.
                val token = getTokenForTapXPhone(typeRequest, sum, rrn)
                withContext(Dispatchers.Main) {
                    // Only the token part of the returned pair is used; the uuid in
                    // token.second.first is ignored.
                    val intent = activity.packageManager.getLaunchIntentForPackage(TAPXPHONE_PACKAGE)
                    if (intent == null) {
                        callBack?.back(Pair(false, activity.getString(R.string.error_transaction)))
                        return@withContext
                    }
                    intent.putExtra("Token", token.second.second)
                    // Uses type as the request code, so the reply arrives with one of the
                    // operation constants and is handled by the final TapXPhone section of
                    // parseResultTransaction.
                    activity.startActivityForResult(intent, type)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callBack?.back(Pair(false, e.message ?: ""))
                }
            }
        }

    }

    /**
     * Request code for all IKassaPay bank apps; parseResultTransaction checks it first.
     */
    private val REQUEST_CODE_SOFT_POS = 207
    /**
     * Activity class name expected inside each bank's package; combined with bank.packageName to
     * build an explicit ComponentName.
     */
    const val SOFT_POS_EXT_APP = "ru.m4bank.feature.externalapplication.ExternalApplicationActivity"
    /**
     * These three keys carry the operation name and the input JSON into the bank app, and the
     * result JSON back out of it.
     */
    const val EXTERNAL_OPERATION_TYPE_KEY = "ru.m4bank.ExternalApplication.OperationTypeKey"
    const val EXTERNAL_INPUT_DATA_KEY = "ru.m4bank.ExternalApplication.InputDataKey"
    const val EXTERNAL_RESULT_DATA_KEY = "ru.m4bank.ExternalApplication.ResultDataKey"

    /**
     * Reached directly from transactionOperation or from the bank-selection dialog, and assumes
     * callBack has already been set by the caller.
     */
    @SuppressLint("BinaryOperationInTimber")
    internal fun startOperationSoftPos(
        pref: PreferenceManager,
        activity: FragmentActivity,
        sumStart: BigDecimal,
        rrn: String,
        operationType: OperationType,
        bank: BankSoftPos,
    ) {
        // Checks the package of the chosen bank, which is the only case where the uri argument of
        // checkInstallApp is used.
        if (checkInstallApp(activity, bank.packageName)) {
            // Only REFUND requires an RRN here; REVERSAL continues even with an empty one.
            if (operationType == OperationType.REFUND && rrn.isEmpty()) {
                callBack?.back(Pair(false, "Необходимо ввести rrn"))
                return
            }
            // BigDecimal(100.0) has scale 0, so the input scale is kept: 12.50 becomes 1250.00 and
            // is sent as the string "1250.00".
            val sum = sumStart.multiply(BigDecimal(100.0))
            val email = bank.email.orEmpty()
            val amount = sum.toString()
            // One product line carrying the same amount string as the total, so the products add
            // up to the amount field.
            val product = Product(
                "name",
                amount,
                "1",
                "0",
                "TAX_0",
                "PRODUCT"
            )
            val listProducts = arrayListOf(product)

            // The parent transaction is fetched before the token, and a failure in either step
            // stops the launch and reports the exception message.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // For PAYMENT this needs no network; for REFUND and REVERSAL it waits for the
                    // server lookup.
                    val parentTransaction = getParentTransaction(pref, operationType, bank.packageName, rrn)
                    val token = getTokenForIkassaPay(email, bank.packageName)
                    // Gson turns this map into the input JSON; products and parentTransaction are
                    // nested as objects.
                    val inputData = mapOf(
                        "token" to token.second.second,
                        "currency" to currencyCode,
                        "amount" to sum.toString(),
                        "products" to listProducts,
                        "parentTransaction" to parentTransaction,
                    )
                    withContext(Dispatchers.Main) {
                        val intent = Intent().apply {
                            component = ComponentName(bank.packageName, SOFT_POS_EXT_APP)
                            // The enum constant name itself, such as "PAYMENT" or "REFUND", is the
                            // operation type sent to the bank app.
                            putExtra(EXTERNAL_OPERATION_TYPE_KEY, operationType.name)
                            putExtra(EXTERNAL_INPUT_DATA_KEY, Gson().toJson(inputData))
                        }
                        activity.startActivityForResult(intent, REQUEST_CODE_SOFT_POS)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        callBack?.back(Pair(false, e.message ?: ""))
                    }
                }
            }
        }
    }

    /**
     * Wraps the work in suspendCoroutine and resumes exactly once on each path shown. A payment's
     * parent is built locally from the terminalId and operationDay saved by the last successful
     * SoftPos result.
     */
    internal suspend fun getParentTransaction(pref: PreferenceManager, typeOperation: OperationType, packageName: String, rrn: String): ParentTransaction =
        suspendCoroutine {cont ->
            when (typeOperation) {
                OperationType.REFUND,
                OperationType.REVERSAL -> {
                    // The lookup runs on its own IO scope inside the suspended block, and its
                    // outcome resumes the continuation from there.
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            // The parent is the transaction the server holds for this RRN.
                            lookupParentTransaction(typeOperation, packageName, rrn, pref)?.let { cont.resume(it) }
                        } catch (e: SocketTimeoutException) {
                            // Timeouts are caught before the general case so they fall back to the
                            // timeout wording when the exception has no message.
                            cont.resumeWithException(Exception(e.message ?: "Превышено время ожидание ответа от сервера."))
                        } catch (e: Exception) {
                            cont.resumeWithException(Exception(e.message ?: "Ошибка получения данных."))
                        }
                    }
                }
                else -> cont.resume(ParentTransaction(pref.terminalId, pref.operationDay, rrn))
            }
        }

    /**
     * Bridges an RxJava Retrofit call into a suspend function. Success resumes with true and the
     * token, while every failure resumes with an exception, so callers never see false in the
     * first element.
     */
    @SuppressLint("CheckResult")
    internal suspend fun getTokenForIkassaPay(email: String, packageName: String): Pair<Boolean, Pair<String, String>> = suspendCoroutine {
        val requestBody = BodyIkassaPay(email)
        // The package name is sent along with the body, so each bank's token is requested for its
        // own app.
        RetrofitServiceHelper.iKassaPayApi.getTokenForIkassaPay(packageName, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    response.isSuccessful -> {
                        // A successful response without a body throws here, inside the subscriber.
                        val messageData = response.body()!!
                        it.resume(Pair(true, Pair("", messageData.token)))
                    }
                    // 404 and 502 get fixed Russian messages; any other status uses the HTTP
                    // reason phrase from response.message().
                    response.code() == 404 -> it.resumeWithException(Exception("Устройство не авторизовано"))
                    response.code() == 502 -> it.resumeWithException(Exception("Внутренняя ошибка сервера"))
                    else -> it.resumeWithException(Exception(response.message()))
                }
            }, { error ->
                when (error) {
                    is SocketTimeoutException -> it.resumeWithException(Exception(error.message ?: "Превышено время ожидание ответа от сервера."))
                    else -> it.resumeWithException(Exception(error.message ?: "Ошибка получения данных."))
                }
            })
    }

    /**
     * Requests a TapXPhone token from the server, authenticating with the cashbox certificate, and
     * returns the uuid and token from the response.
     */
    @SuppressLint("CheckResult")
    internal suspend fun getTokenForTapXPhone(
        typeOperation: String,
        sum: BigDecimal,
        rrn: String,
    ): Pair<Boolean, Pair<String, String>> = suspendCoroutine {cont ->
        val cashboxInfo = Objects.requireNonNull(ClientApplication.application!!.cashboxAdapter!!.cashboxInfo)!!.operationValue
        // Android's Base64.DEFAULT inserts line breaks, which are stripped on the next line so the
        // value can be sent as one parameter.
        val base64String = Base64.encodeToString(cashboxInfo.certificate, Base64.DEFAULT)
        val base64WithParam = base64String.replace("\\n".toRegex(), "")
        // The amount goes to the server as the original BigDecimal, not in minor units; stay is
        // true and edit is false.
        val transactionRequest = TransactionRequest(amount = sum, edit = false, operation = typeOperation, rrn = rrn, stay = true)
        val context = ClientApplication.application!!.applicationContext
        val prefs = PreferenceManager(context)
        RetrofitServiceHelper.tapXPhoneApi.getInfoForTransactionTapXPhone(base64WithParam, transactionRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({wallet ->
                    val body = wallet.body()!!
                    // The response status is not checked here; the body is read directly.
                    cont.resume(Pair(true, Pair(body.uuid, body.token)))
            }, { error ->
                when (error) {
                    is SocketTimeoutException -> cont.resumeWithException(Exception(error.message ?: "Превышено время ожидание ответа от сервера."))
                    else -> cont.resumeWithException(Exception(error.message ?: "Ошибка получения данных."))
                }
        })
    }

    /**
     * Same Rx-to-coroutine bridge as the token call; a 404 here means the server has no operation
     * for that RRN.
     */
    @SuppressLint("CheckResult")
    suspend fun getTransactionDescriptionForRrn(packageName: String, rrn: String): Pair<Boolean, Pair<String, ResponseTransaction?>> = suspendCoroutine {cont ->
        RetrofitServiceHelper.iKassaPayApi.getTransactionDetails(packageName, rrn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    response.isSuccessful -> {
                        // body()!! throws if a successful response has no body.
                        cont.resume(Pair(true, Pair("", response.body()!!)))
                    }
                    response.code() == 404 -> cont.resumeWithException(Exception("По данному RRN не найдено операций!"))
                    response.code() == 502 -> cont.resumeWithException(Exception("Внутренняя ошибка сервера"))
                    else -> cont.resumeWithException(Exception(response.message()))
                }
            }, { error ->
                when (error) {
                    is SocketTimeoutException -> cont.resumeWithException(Exception(error.message ?: "Превышено время ожидание ответа от сервера."))
                    else -> cont.resumeWithException(Exception(error.message ?: "Ошибка получения данных."))
                }
            })
    }

    /**
     * Entry point for activity results of all three apps. It tries the SoftPos request code first,
     * then ГандлярОК; any other request code falls through to TapXPhone handling, which keys only
     * on the "Result" extra.
     */
    @SuppressLint("ShowToast", "LogNotTimber", "BinaryOperationInTimber")
    fun parseResultTransaction(
        activity: FragmentActivity,
        data: Intent,
        requestCode: Int,
        resultCode: Int,
    ) {
        val preferenceManager = PreferenceManager(activity)

        // Exceptions from the first two branches show an alert and do not invoke callBack.
        try {
            if (requestCode == REQUEST_CODE_SOFT_POS) {
                if (resultCode == Activity.RESULT_OK) {
                    // Logs the raw result JSON before parsing it.
                    Timber.d("RESPONSE${data.getStringExtra(EXTERNAL_RESULT_DATA_KEY)}")
                    val responseBody = ConvertUtils.convertStringToObj(data.getStringExtra(EXTERNAL_RESULT_DATA_KEY), ResponseBody::class.java)
                    // If the result cannot be parsed into ResponseBody, the branch returns without
                    // calling callBack.
                    responseBody?.let { response ->
                        if (response.result.code == 0) {
                            // On success the RRN, terminal id and operation day are saved;
                            // getParentTransaction later reuses the last two for payments.
                            preferenceManager.saveRRNLAST(response.transaction.instrumentSpecificData.rrn)
                            preferenceManager.terminalId = response.transaction.terminalId.toString()
                            preferenceManager.operationDay = response.transaction.operationDay.toString()
                            callBack?.back(Pair(true, ""))
                            return
                        } else {
                            // When errorData is present, its description and code take precedence
                            // over the top-level result fields.
                            val errorMessage = (if (response.result.errorData != null) response.result.errorData.description else response.result.description)
                            val errorCode = (if (response.result.errorData != null) response.result.errorData.code else response.result.code)
                            callBack?.back(Pair(false, "Ошибка транзакции.\nКод ошибки: $errorCode\nТекст ошибки: $errorMessage"))
                        }
                        return
                    }
                    return
                } else {
                    // Any result code other than RESULT_OK is reported as "no response".
                    callBack?.back(Pair(false, "Ошибка транзакции. Нет ответа."))
                    return
                }
            }

            // обрабатываем ответ от внешнего приложения Гандлярок
            if (requestCode == REQUEST_CODE_GANDLYAROK) {
                // A missing or empty result extra skips parsing and reports the generic error
                // string below.
                if (data.getStringExtra("INTENT_OPERATION_RESULT_INFO") != null && data.getStringExtra("INTENT_OPERATION_RESULT_INFO")!!.isNotEmpty()) {
                    val response =
                        ConvertUtils.convertStringToObj(data.getStringExtra("INTENT_OPERATION_RESULT_INFO"), CheckGandlyarok::class.java)!!
                    when (response.resultCode) {
                        0 -> {
                            // Chooses which RRN to persist: refunds save the RRN remembered at
                            // launch, rollbacks save nothing, and sales save originalCode from the
                            // response.
                            when (typeResult) {
                                MONEY_BACK_OPERATION_REQUEST, MONEY_BACK_MIXED_OPERATION_REQUEST -> preferenceManager.saveRRNLAST(rrnMoneyBackOperation)
                                ROLLBACK_OPERATION -> {
                                }
                                else -> preferenceManager.saveRRNLAST(response.originalCode)
                            }
                            // The callback runs before the response body is saved as the bank
                            // body.
                            callBack?.back(Pair(true, ""))
                            preferenceManager.setBodyBank(ConvertUtils.convertObjToString(response))
                            Timber.d(" =====bodyBank for GANDLYAROK ${GsonUtils.gsonToStringForLog(ConvertUtils.convertObjToString(response))}")
                            return
                        }
                        else -> {
                            // A non-zero code with empty resultText falls through to the code-only
                            // message below.
                            if (response.resultText.isNotEmpty()) {
                                callBack?.back(Pair(false, "Ошибка транзакции: ${response.resultText}. Код ошибки: ${response.resultCode}"))
                                return
                            }
                        }
                    }
                    callBack?.back(Pair(false, "Ошибка транзакции. Код ошибки: ${response.resultCode}"))
                    return
                }
                callBack?.back(Pair(false, activity.getString(R.string.error_transaction)))
                return
            }
        } catch (e: Exception) {
            // Shows localizedMessage from the caught exception; the callback is not told about the
            // failure.
            AlertUtils.showAlertNoCustom(activity, e.localizedMessage)
            return
        }
        try {
            // обрабатываем ответ от внешнего приложения TapXPhone
            val resultCode = data.getStringExtra("Result")
            // With no "Result" extra, nothing is reported and the method simply ends.
            if (resultCode != null) {
                // A non-numeric "Result" throws NumberFormatException, which is handled by the
                // catch at the end.
                when (val code = resultCode.toInt()) {
                    0 -> {
                        // A success without a "Check" extra still reports success but saves no RRN
                        // or bank body.
                        if (data.hasExtra("Check")) {
                            val response = ConvertUtils.convertStringToObj(data.getStringExtra("Check"), CheckTapXPhone::class.java)!!
                            preferenceManager.saveRRNLAST(response.rrn)
                            preferenceManager.setBodyBank(ConvertUtils.convertObjToString(response))
                            Timber.d("=====bodyBank for ${GsonUtils.gsonToStringForLog(ConvertUtils.convertObjToString(response))}")
                        }
                        callBack?.back(Pair(true, ""))
                        return
                    }
                    // Codes 900 to 905 have dedicated Russian descriptions; any other non-zero
                    // code gets the generic message containing the code.
                    900 -> callBack?.back((Pair(false, "Ошибка выполнения транзакции. Сервер токенизации не доступен, устройство проинициализировано. Код ошибки: $code")))
                    901 -> callBack?.back((Pair(false, "Ошибка выполнения транзакции. Ошибка при инициализации. Код ошибки: $code")))
                    902 -> callBack?.back((Pair(false, "Ошибка выполнения транзакции. Клиент не взаимодействует с приложением больше установленного времени. Код ошибки: $code")))
                    903 -> callBack?.back((Pair(false, "Ошибка выполнения транзакции. В токене передается неверный owner_id. Код ошибки: $code")))
                    904 -> callBack?.back((Pair(false, "Ошибка выполнения транзакции. Сервер токенизации не доступен, устройство не проинициализировано. Код ошибки: $code")))
                    905 -> callBack?.back((Pair(false, "Ошибка выполнения транзакции. Платеж не разрешен на платежном терминале. Код ошибки: $code")))
                    else -> callBack?.back((Pair(false, "Ошибка выполнения транзакции. Код ошибки: $code")))
                }
                return
            }
        } catch (e: Exception) {
            // If showing the fixed alert itself throws, a second alert shows that exception's
            // message instead.
            try {
                AlertUtils.showAlertNoCustom(activity, "Не удалось прочитать ответ от внешнего приложения. Обратитесь в техническую поддержку")
            } catch (e: Exception) {
                AlertUtils.showAlertNoCustom(activity, e.localizedMessage)
            }
            return
        }
    }

    fun executeSoftPos() {
    }


    /**
     * JSON payload for ГандлярОК; its fields are private and only read through Gson reflection
     * when serialized.
     */
    class OperationInfoInput(
        private val operationType: String, // тип операции
        private val amount: String,
        private val currency: String,
        private val originalCode: String,
    ) : Serializable
}
