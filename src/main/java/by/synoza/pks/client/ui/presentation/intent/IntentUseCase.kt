/*
 * Handles requests that other apps send to this cash register client. An incoming Intent,
 * optionally merged with a stored JSON payload, is parsed into an operation type and its data. The
 * request is then signed in, validated and routed to a screen or printer action, and finally
 * answered. All state lives in this object's fields, so the calls must run in order:
 * initIntentForOtherApp, then signInForTypeIntent or signIn, then openViewForOtherApp, then a
 * success or error method. Those last methods reply through backForOtherApp and then reset
 * everything with deleteIntentDataForOtherApp. A reply goes out as a broadcast, an HTTP POST or a
 * browser view, chosen by the caller's url and callback type.
 */
package by.synoza.pks.client.ui.presentation.intent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcel

import androidx.fragment.app.FragmentActivity

import by.synoza.pks.CallBackResult
import by.synoza.pks.bel.pos.synoza.ConstantsUtilsMerge
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.modelintent.LoginTransaction
import by.synoza.pks.client.ui.client.modelintent.MoneyBackTransaction
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.OperationTransaction
import by.synoza.pks.client.ui.client.modelintent.OtherInfoForIntent
import by.synoza.pks.client.ui.client.modelintent.PrintTransaction
import by.synoza.pks.client.ui.client.modelintent.ResultTransaction
import by.synoza.pks.client.ui.client.modelintent.RollBackOperation
import by.synoza.pks.client.ui.client.modelintent.SaleOperation
import by.synoza.pks.client.ui.client.modelintent.TypeMoney
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.daemon.CashboxParams
import by.synoza.pks.client.ui.daemon.Payload
import by.synoza.pks.client.ui.network.service.CashBoxService
import by.synoza.pks.client.ui.ui.ScreensController
import by.synoza.pks.client.ui.ui.activity.main.MainActivity
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.logoperations.LogOperationsFragment
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentCashFragment
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentCertificateFragment
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentMethodFragment
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentMixedFragment
import by.synoza.pks.client.ui.ui.fragment.report.ReportsFragment
import by.synoza.pks.utils.GsonUtils
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.mobile.utils.ParcelableHelper
import by.synoza.pks.storage.model.PreferenceManager

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * A single process-wide object that keeps references to activities and intents between calls,
 * which is what the StaticFieldLeak suppression covers.
 */
@SuppressLint("StaticFieldLeak,LogNotTimber")
object IntentUseCase {
    // Код для интерфейса intent
    lateinit var loginData: LoginTransaction
    /**
     * The intent of the request in progress. It is non-null from initIntentForOtherApp until
     * deleteIntentDataForOtherApp.
     */
    var myIntent: Intent? = null
    /**
     * Set only when the type extra names an existing TypeOperation constant. It stays null if the
     * type is missing or unknown, which makes checkIntentData false.
     */
    internal var typeOperation: TypeOperation? = null
    /**
     * The raw JSON of the request, later parsed into a LoginTransaction, OperationTransaction or
     * PrintTransaction depending on the type.
     */
    internal var dataTransaction: String = ""
    /**
     * The reply target copied from the request. When null or empty, backForOtherApp falls back to
     * a broadcast.
     */
    private var url: String? = null
    /**
     * Compared exactly with "POST" in backForOtherApp. Any other value, including "post", opens
     * the url in a browser instead.
     */
    private var callbackType: String? = null

    const val INTENT_OPERATION_RESULT_INFO = "INTENT_OPERATION_RESULT_INFO"

    const val INTENT_OPERATION_TYPE = "INTENT_OPERATION_TYPE"

    const val INTENT_OPERATION_DATA = "INTENT_OPERATION_DATA"

    const val INTENT_OPERATION_RESULT_INFO_SHIFT = "INTENT_OPERATION_RESULT_INFO_SHIFT"
    /**
     * The activity that received the last request, kept so its extras can be removed later from
     * another activity.
     */
    var actLast: Activity? = null
    /**
     * The result code passed to setResult for normal replies.
     */
    const val requestCodeDefault = 2000
    /**
     * The result code used only by successXReportShiftOperation.
     */
    const val requestCodeXReport = 3000
    var operationTransaction: OperationTransaction? = null
    var moneyBackTransaction: MoneyBackTransaction? = null
    var saleOperation: SaleOperation? = null
    var showDeposit: Boolean = false
    var userParticipation: Boolean = true
    private const val SHOW_DEPOSIT = "SHOW_DEPOSIT"
    private const val USER_PARTICIPATION = "USER_PARTICIPATION"
    /**
     * A read-only view of dataTransaction.
     */
    val dataIntent: String
        get() = dataTransaction

    /**
     * A read-only view of typeOperation. successOperation turns it into the reply's type string.
     */
    val typeIntent: TypeOperation?
        get() = typeOperation

    @JvmStatic
    fun checkIntentData(): Boolean {
        // True only after initIntentForOtherApp stored an intent and parsed a known type.
        // closeAppAndReturnErrorResult sends nothing while this is false.
        return myIntent != null && typeOperation != null
    }

    @JvmStatic
    fun deleteIntentDataForOtherApp(act: Activity) {
        // Removes the request extras from the current activity, the last activity and the stored
        // intent, so that none of them still shows a pending request.
        act.intent?.removeExtra(INTENT_OPERATION_TYPE)
        actLast?.intent?.removeExtra(INTENT_OPERATION_TYPE)
        act.intent?.removeExtra(INTENT_OPERATION_DATA)
        actLast?.intent?.removeExtra(INTENT_OPERATION_DATA)
        myIntent?.removeExtra(INTENT_OPERATION_TYPE)
        myIntent?.removeExtra(INTENT_OPERATION_DATA)
        // Resets every field to its default: userParticipation to true, showDeposit to false, and
        // the back-press flag to true, which reopens the openViewForOtherApp gate.
        typeOperation = null
        dataTransaction = ""
        saleOperation = null
        url = ""
        callbackType = ""
        myIntent = null
        operationTransaction = null
        moneyBackTransaction = null
        userParticipation = true
        showDeposit = false
        BaseFragment.checkBackPressClickable = true
        // Clears the shared outlet strings and the stored payload, so the next
        // initIntentForOtherApp does not merge an old payload again.
        ConstantsUtilsMerge.address = ""
        ConstantsUtilsMerge.phoneNumber = ""
        ConstantsUtilsMerge.nameOfOutlet = ""
        ConstantsUtilsMerge.advertisingText = ""
        Payload.payload = ""
    }

    internal fun getOtherInfo(): OtherInfoForIntent {
        // Starts from the cash box details and marks the result as OTHER_INFO with the SUCCESS
        // code and title.
        val result = CashBoxUtils.getInfoCashBoxForIntent()
        result.type = TypeOperation.OTHER_INFO.name
        OperationError.SUCCESS.apply {
            result.resultCode = code
            result.messageTitle = message
            result.messageDetail = "Дополнительная информация получена"
        }
        result.resultCode = OperationError.SUCCESS.code
        return result
    }

    internal fun checkTypeToken(): Pair<Boolean, String> {
        // Only operator codes "1", "5" and "910000001" give an empty message; any other code gives
        // the support message. The boolean is true in both branches.
        return when (CashBoxUtils.operatorCode) {
            "1", "5", "910000001" -> Pair(true, "")
            else -> Pair(true, "Токен недействительный, обратитесь в службу поддержки")
        }
    }


    /**
     * Requires loginData to have been assigned by initIntentForOtherApp; otherwise the lateinit
     * read throws.
     */
    internal fun openFirstRegistration(pref: PreferenceManager, act: FragmentActivity) {
        openLogin(act, pref, loginData)
    }

    private fun openLogin(
        act: Activity,
        pref: PreferenceManager,
        loginData: LoginTransaction
    ) {
        // Does nothing unless the activity is MainActivity.
        if (act is MainActivity) {
            val nameOtherAppStorage = pref.nameOtherApp
            // Stores the caller's app name the first time. If a different app calls later, its
            // name replaces the old one and the old app's saved state is deleted. The same app
            // calling again changes nothing.
            if (nameOtherAppStorage.isEmpty()) {
                pref.nameOtherApp = loginData.nameApp
            } else if (nameOtherAppStorage != loginData.nameApp) {
                pref.nameOtherApp = loginData.nameApp
                deleteStageStateOtherApp(pref)
            }
            Timber.d("========LoginTransaction ========= : ${loginData.nameApp} ${loginData.versionName}")
            act.openLoginScreen()
            act.goneViewProgress()
        }
    }

    internal fun openSale(act: FragmentActivity) {
        // Requires saleOperation to be set. The payment type is matched against TypeMoney constant
        // names exactly, so "CASH" opens the cash screen. An empty or unmatched value, such as
        // "cash", falls back to the payment method screen.
        if (saleOperation!!.typeMoneyOperation.isNotEmpty()) {
            when (TypeMoney.values().firstOrNull { it.name == saleOperation!!.typeMoneyOperation }) {
                TypeMoney.CASH -> ScreensController.addFragmentBackNull(act, PaymentCashFragment.newInstance())
                TypeMoney.CASHLESS -> ScreensController.addFragmentBackNull(act, PaymentMethodFragment.newInstance())
                TypeMoney.CERTIFICATE -> ScreensController.addFragmentBackNull(
                    act,
                    PaymentCertificateFragment.newInstance()
                )

                TypeMoney.MIXED -> ScreensController.addFragmentBackNull(
                    act,
                    PaymentMixedFragment.newInstance(1)
                )

                null -> ScreensController.addFragmentBackNull(act, PaymentMethodFragment.newInstance())
            }
        } else {
            ScreensController.addFragmentBackNull(act, PaymentMethodFragment.newInstance())
        }
    }

    internal fun showErrorPerm(act: Activity) {
        // Ends the request with NO_PERMISSION_USER. Nothing is sent if no request is active.
        closeAppAndReturnErrorResult(
            act,
            OperationError.NO_PERMISSION_USER.code,
            act.resources.getString(R.string.error_title),
            OperationError.NO_PERMISSION_USER.message
        )
    }

    @SuppressLint("CheckResult")
    fun signIn(
        pref: PreferenceManager,
        typeOperation: TypeOperation,
        act: FragmentActivity
    ) {
        // Authenticates with the stored login and password on the IO scheduler and handles the
        // outcome on the main thread. Success continues to openViewForOtherApp; failure replies
        // with the FINISH code and the exception message, or an empty one.
        ClientApplication.application!!.cashboxAdapter!!.authCashbox(pref.textLoginPassword).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())?.subscribe({ _ ->
            openViewForOtherApp(act, PreferenceManager(act))
        }, { e ->
            Timber.e(e)
            closeAppAndReturnErrorResult(
                act,
                OperationError.FINISH.code,
                act.resources.getString(R.string.error_title),
                e.message ?: ""
            )
        })
    }

    /**
     * Delegates to CheckValidationDataBlock. The first value says whether the request may proceed,
     * and the second value gives the error to report when it may not.
     */
    internal suspend fun checkValidationData(act: Activity): Pair<Boolean, OperationError> =
        CheckValidationDataBlock(act).run()

    @SuppressLint("CheckResult")
    fun backForOtherApp(resultCode: Int, act: Activity, result: String) {
        // The result string goes both into the broadcast or setResult intent and into the url
        // reply.
        val intent = Intent()
        intent.putExtra(INTENT_OPERATION_RESULT_INFO, result)
        Timber.d("RESULT INTENT  = $result")
        Timber.d("url = $url")
        Timber.d("callbackType = $callbackType")
        // With no url, the bare result intent is broadcast through the application context. A
        // NullPointerException while sending is only logged.
        if (url.isNullOrEmpty()) {
            Timber.d("Attempt to send broadcast result")
            val context = ClientApplication.application?.applicationContext
            if (context != null) {
                try {
                    context.sendBroadcast(intent)
                    Timber.d("Broadcast result successfully sent")
                } catch (e: NullPointerException) {
                    Timber.d("Error occurred while send broadcast")
                }
            } else {
                Timber.d("Unable to get app context for returning the broadcast result")
            }
        } else {
            if (callbackType == "POST") {
                Timber.d("backForOtherApp = POST")
                // The POST is sent asynchronously, so it can finish after the activity below is
                // already closed.
                CashBoxService.sendResponseIntent(url, result).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { _ -> Timber.d("Response sent successfully!!!") },
                    { })
            } else {
                Timber.d("backForOtherApp = WebView")
                // The result is encoded with RFC 5987 and appended directly to the url. For
                // example, a url ending in "?r=" receives the encoded JSON after it.
                val webpage: Uri = Uri.parse(url + GsonUtils.toRFC5987(result))
                val webIntent = Intent(Intent.ACTION_VIEW, webpage)
                act.startActivity(webIntent)
            }
        }
        // Runs on every route, so the activity always finishes after a reply has been attempted.
        act.setResult(resultCode, intent)
        act.finishAndRemoveTask()
    }

    fun closeAppAndReturnErrorResult(
        act: Activity,
        resultCode: Int,
        messageTitle: String,
        messageDetail: String
    ) {
        // Replies with the current type name and empty date, time, check number, uid and rrn, then
        // clears state through backResult.
        if (checkIntentData()) {
            backResult(
                act,
                resultCode,
                messageTitle,
                messageDetail,
                typeOperation!!.name,
                "",
                "",
                "",
                "",
                ""
            )
        }
    }

    fun controlTape(act: FragmentActivity) {
        ScreensController.addFragmentBackNull(act, ReportsFragment.newInstance())
    }

    fun deleteStageStateOtherApp(pref: PreferenceManager) {
        // Delegates to the preference store to drop the saved state of the previous calling app.
        pref.deleteStateOtherApp()
    }

    fun initIntentForOtherApp(act: FragmentActivity, intent: Intent) {
        // Stores the activity and intent first, so that later cleanup and checkIntentData can see
        // them.
        actLast = act
        myIntent = intent
        when {
            // A stored payload is unpacked into the intent. Its payload becomes the data extra,
            // and each extra key is upper-cased, so a key "intent_operation_type" becomes
            // INTENT_OPERATION_TYPE.
            Payload.payload.isNotEmpty() -> {
                val jsonObject = Gson().fromJson(Payload.payload, CashboxParams::class.java)
                myIntent!!.putExtra(INTENT_OPERATION_DATA, jsonObject.payload)
                for ((key, value) in jsonObject.extra) {
                    myIntent!!.putExtra(key.uppercase(Locale.ROOT), value)
                }
            }
        }
        // Reads the same intent object that was just updated, so data merged from the payload
        // counts here too. Without a data extra the request is ignored.
        if (intent.getStringExtra(INTENT_OPERATION_DATA) != null) {
            ClientApplication.stateIntentOpen = true

            Timber.d(
                (
                        "========TYPE_OPERATION========= : " +
                                myIntent!!.getStringExtra(
                                    INTENT_OPERATION_TYPE
                                )
                        )
            )

            try {
                // A missing type extra throws NullPointerException, and an unknown name throws
                // IllegalArgumentException. Both are caught below, which leaves typeOperation
                // unset.
                typeOperation =
                    TypeOperation.valueOf(myIntent!!.getStringExtra(INTENT_OPERATION_TYPE)!!)
                dataTransaction = myIntent!!.getStringExtra(INTENT_OPERATION_DATA)!!
                typeOperation?.let {
                    when (it) {
                        // Account, shift and service operations carry their data as a
                        // LoginTransaction directly.
                        TypeOperation.LOGIN, TypeOperation.CHECK, TypeOperation.REPORT_CLOSE_SHIFT, TypeOperation.REPORT_OPEN_SHIFT, TypeOperation.REPORT_ZERO, TypeOperation.OPEN_CASH_DRAWER, TypeOperation.LOG_OPERATION, TypeOperation.CONTROL_TAPE, TypeOperation.CLOSE_APP, TypeOperation.RESTART_DEVICE, TypeOperation.MANAGEMENT_MODE -> {
                            loginData =
                                ConvertUtils.convertStringToObj(
                                    dataTransaction,
                                    LoginTransaction::class.java
                                ) as LoginTransaction
                        }

                        // Money operations carry an OperationTransaction, so a LoginTransaction is
                        // built from its caller name, version, url and callback type.
                        TypeOperation.SALE, TypeOperation.SHOW_DEPOSIT_INFO, TypeOperation.ROLLBACK, TypeOperation.XREPORT -> {
                            val transaction = ConvertUtils.convertStringToObj(
                                dataTransaction,
                                OperationTransaction::class.java
                            ) as OperationTransaction

                            // Copying these fields lets the url and callback type be read from
                            // loginData below, whichever data shape arrived.
                            loginData = LoginTransaction().apply {
                                nameApp = transaction.nameApp
                                versionName = transaction.versionName
                                url = transaction.url
                                callbackType = transaction.callbackType
                            }
                        }

                        // every request carries the caller's name and reply url (read below)
                        else -> {
                            loginData = ConvertUtils.convertStringToObj(dataTransaction, LoginTransaction::class.java) as LoginTransaction
                        }
                    }

                }

                // Captured here because deleteIntentDataForOtherApp blanks them, while
                // backForOtherApp still needs them when the reply is sent.
                url = loginData.url
                callbackType = loginData.callbackType
                Timber.d("URL = $url")
                Timber.d("callbackType  = $callbackType")
                Timber.d(("========INTENT_OPERATION_DATA========= : " + GsonUtils.gsonToStringForLog(
                    dataTransaction
                )))
            } catch (e: NullPointerException) {
                Timber.e(e)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
            }
        }
    }

    @JvmStatic
    fun isShowDeposit(): Boolean {
        return showDeposit
    }

    @JvmStatic
    fun isUserParticipation(): Boolean {
        return userParticipation
    }


    fun intentLoginFinish(act: Activity) {
        Timber.e("Закрываем приложение")
        ResultTransaction().apply {
            type = TypeOperation.LOGIN.name
            OperationError.SUCCESS.apply {
                resultCode = code
                messageTitle = message
                messageDetail = "Регистрация прошла успешно"
            }
        }

            .let {
                backForOtherApp(
                    requestCodeDefault,
                    act,
                    ConvertUtils.convertObjToString(it)
                )
                deleteIntentDataForOtherApp(act)
            }
    }

    fun logOperation(act: FragmentActivity, numberCheck: String?) {
        ScreensController.addFragmentBackNull(act, LogOperationsFragment.newInstance(numberCheck))
    }

    fun noToken(act: Activity) {
        closeAppAndReturnErrorResult(
            act = act,
            resultCode = OperationError.NO_TOKEN.code,
            messageTitle = act.resources.getString(R.string.error_title),
            messageDetail = OperationError.NO_TOKEN.message
        )
    }

    fun openViewForOtherApp(act: FragmentActivity, pref: PreferenceManager) {
        // Runs on the main dispatcher so it can call suspending validation and still touch
        // fragments.
        CoroutineScope(Dispatchers.Main).launch {
            when {
                // The back-press flag acts as a guard against running twice. The first call clears
                // it, and further calls do nothing until validation fails or
                // deleteIntentDataForOtherApp resets it.
                BaseFragment.checkBackPressClickable -> {
                    BaseFragment.checkBackPressClickable = false
                    checkValidationData(act).let {
                        when (it.first) {
                            true -> {
                                // Types without a branch here, such as CHECK or XREPORT, are only
                                // logged.
                                when (typeOperation) {
                                    TypeOperation.LOG_OPERATION -> logOperation(act, null)
                                    TypeOperation.CONTROL_TAPE -> controlTape(act)
                                    TypeOperation.LOGIN, TypeOperation.REPORT_ZERO, TypeOperation.MANAGEMENT_MODE -> openFirstRegistration(
                                        pref = pref, act = act
                                    )

                                    TypeOperation.SALE -> openSale(act = act)
                                    TypeOperation.PRINT_BASE64 -> printBase64(act)
                                    // Stamps the current date and time on the cash box info and
                                    // replies at once with code 2000.
                                    TypeOperation.OTHER_INFO -> backForOtherApp(
                                        requestCodeDefault,
                                        act,
                                        ConvertUtils.convertObjToString(getOtherInfo().apply {
                                            date = GsonUtils.simpleDate()
                                            time = GsonUtils.simpleTime()
                                        })
                                    )

                                    else -> Timber.d((typeOperation.toString() + "NOT IMPLEMENTED"))
                                }
                            }

                            else -> {
                                // Reopens the gate before replying, so a failed validation does
                                // not block the next attempt.
                                BaseFragment.checkBackPressClickable = true
                                closeAppAndReturnErrorResult(act, it.second.code, it.second.message, "")
                            }
                        }
                    }
                }
            }
        }
    }

    fun printBase64(act: Activity) {
        // Parses the request as a PrintTransaction. A missing data_base64 value prints an empty
        // string.
        val transaction = ConvertUtils.convertStringToObj(dataTransaction, PrintTransaction::class.java)
        // Printing starts inside the status callback, whatever status string comes back. Success
        // is reported separately through successPrint.
        ClientApplication.application!!.printerController.getStatusPrinter(act, object : CallBackResult {
            override fun back(result: String?) {
                Timber.d("PRINT_BASE64 = $transaction")
                ClientApplication.application!!.printerController.printDataBase64(act, transaction?.data_base64.orEmpty())
            }

            // The callback has to be Parcelable, so both parcel methods delegate to
            // ParcelableHelper.
            override fun describeContents(): Int = ParcelableHelper.describeContents(this)

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                ParcelableHelper.writeToParcel(this, parcel, flags)
            }
        }, false)
    }

    fun successPrint(act: Activity) {
        // Builds a PRINT_BASE64 success result, replies, and then clears state. Clearing comes
        // second because the reply reads the stored url.
        ResultTransaction().apply {
            type = TypeOperation.PRINT_BASE64.name
            OperationError.SUCCESS.apply {
                resultCode = code
                messageTitle = message
                messageDetail = "успех"
            }
        }.let {
            backForOtherApp(
                requestCodeDefault,
                act,
                ConvertUtils.convertObjToString(it)
            )
            deleteIntentDataForOtherApp(act)
        }
    }

    fun successXReportShiftOperation(act: Activity, data: String) {
        // Returns the raw report data to the calling activity with result code 3000. It skips
        // backForOtherApp and the state reset.
        Intent().apply {
            putExtra(INTENT_OPERATION_RESULT_INFO_SHIFT, data)
        }.let {
            act.setResult(requestCodeXReport, it)
            act.finish()
        }
    }

    fun successOperation(act: Activity, detailMessage: String, date: String, time: String, numberCheck: String, uid: String, rrn: String) {
        // The type is typeIntent turned into a string, so SALE becomes "SALE", or "null" if no
        // type is set.
        backResult(act, OperationError.SUCCESS.code, OperationError.SUCCESS.message, detailMessage, "$typeIntent", date, time, numberCheck, uid, rrn)
    }

    fun successOperationRollBack(
        act: Activity,
        detailMessage: String,
        date: String,
        numberCheck: String,
        numberRollbackCheck: String,
        uid: String
    ) {
        // Requires typeOperation to be set. The uid of the rollback document comes from the last
        // uid stored in preferences.
        RollBackOperation().apply {
            type = typeOperation!!.name
            resultCode = OperationError.SUCCESS.code
            messageTitle = OperationError.SUCCESS.message
            messageDetail = detailMessage
            this.date = date
            this.numberCheck = numberCheck
            numberCheckRollback = numberRollbackCheck
            uidDocumentRollback = PreferenceManager(ClientApplication.application?.applicationContext).lastUIID
            // The register number is filled in only when the cash box info and its operation value
            // exist.
            ClientApplication.application!!.cashboxAdapter?.cashboxInfo?.operationValue?.let {
                registerNumberSKO = it.deviceID!!
            }
            this.uid = uid
        }.let {
            backForOtherApp(
                requestCodeDefault,
                act,
                ConvertUtils.convertObjToString(it)
            )
            deleteIntentDataForOtherApp(act)
        }
    }

    internal fun errorOpenShift(act: Activity) {
        // Ends the request with SHIFT_CLOSE. Nothing is sent if no request is active.
        closeAppAndReturnErrorResult(
            act = act,
            resultCode = OperationError.SHIFT_CLOSE.code,
            messageTitle = act.resources.getString(R.string.error_title),
            messageDetail = OperationError.SHIFT_CLOSE.message
        )
    }

    @Suppress("DEPRECATION")
    fun signInForTypeIntent(act: FragmentActivity) {
        val pref = PreferenceManager(act)
        // The cash box counts as not ready only when its stored setup differs from the current one
        // and the internet is reachable. When offline, it is treated as ready.
        var checkReadyCashbox = true
        if (!pref.isEqualsCashBoxInit(ClientApplication.application!!.cashboxAdapter!!.cashboxInfo!!.operationValue) && ValidUtils.isInternetAvailable(act)) {
            checkReadyCashbox = false
        }
        val permissions = UserPreferenceHelper(act).getSelectedUser()!!.permissions
        if (!checkReadyCashbox) {
            when (typeOperation) {
                // These report and print types go ahead even when the cash box is not ready. For
                // example, a setup mismatch while online stops a SALE with CASHBOX_NO_INIT, but
                // lets XREPORT continue.
                TypeOperation.XREPORT, TypeOperation.REPORT_CLOSE_SHIFT, TypeOperation.REPORT_ZERO, TypeOperation.PRINT_BASE64 -> checkReadyCashbox = true
                else -> {}
            }
        }
        if (!checkReadyCashbox) {
            closeAppAndReturnErrorResult(
                act = act,
                resultCode = OperationError.CASHBOX_NO_INIT.code,
                messageTitle = act.resources.getString(R.string.error_title),
                messageDetail = OperationError.CASHBOX_NO_INIT.message
            )
        } else {
            when (typeOperation) {
                // Printing the last check skips sign-in and the permission check.
                TypeOperation.PRINT_LAST_CHECK -> printLastCheck(act)
                else -> CoroutineScope(Dispatchers.Main).launch {
                    // Sign-in needs the selected user to have permissions, except for REPORT_ZERO
                    // and MANAGEMENT_MODE.
                    if (permissions != null || typeOperation == TypeOperation.REPORT_ZERO || typeOperation == TypeOperation.MANAGEMENT_MODE) {
                        signIn(PreferenceManager(act), typeOperation!!, act)
                    } else {
                        showErrorPerm(act)
                    }
                }
            }
        }
    }

    fun printLastCheck(act: Activity) {
        CoroutineScope(Dispatchers.Main).launch {
            val application = ClientApplication.application!!
            // Only the first element of the printer state pair decides whether printing may start.
            if (!application.printerController.isStatePrinter().first) {
                application.printerController.showErrorPrinter(act)
                return@launch
            }
            // The first value of the result tells whether the reprint worked; the second value
            // holds the error text sent back on failure.
            val printLastCheck = application.printerController.printLastCheck()
            if (printLastCheck.first) {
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
    }

    private fun backResult(
        act: Activity,
        resultCode: Int,
        messageTitle: String,
        messageDetail: String,
        type: String,
        date: String,
        time: String,
        numberCheck: String,
        uid: String,
        rrn: String
    ) {
        // Builds the common reply shape from the arguments and adds the device id as the register
        // number when it is available.
        ResultTransaction().apply {
            this.type = type
            this.resultCode = resultCode
            this.messageTitle = messageTitle
            this.messageDetail = messageDetail
            this.date = date
            this.time = time
            this.rrn = rrn
            this.numberCheck = numberCheck
            ClientApplication.application!!.cashboxAdapter?.cashboxInfo?.operationValue?.let {
                registerNumberSKO = it.deviceID!!
            }
            this.uid = uid
        }.let {
            // The reply is sent before the state is cleared, because backForOtherApp reads the url
            // and callback type that deleteIntentDataForOtherApp blanks.
            backForOtherApp(
                requestCodeDefault,
                act,
                ConvertUtils.convertObjToString(it)
            )
            deleteIntentDataForOtherApp(act)
        }
    }
}
