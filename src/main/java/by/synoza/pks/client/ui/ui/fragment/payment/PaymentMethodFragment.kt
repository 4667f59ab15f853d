/*
 * Lets the user choose how to pay for a sale or a refund, then drives the chosen route to a
 * result. onViewCreated calls initData and startIntent, which read the sale into saleUI and
 * requestCode (5 means refund) from the hosting activity's intent, or from the presenter when
 * checkIntentData() is true. Cash goes through the presenter, and mixed and certificate payments
 * open separate activities. Card payments go to an internal terminal, to an external terminal
 * whose outcome the user confirms, or to TerminalSmartController. Every card success ends in
 * setSuccessFragment, which feeds RESULT_FR to onActivityResult to print the fiscal receipt or the
 * refund cheque; button handlers share mLastClickTime, and showProgress/hideProgress toggle the
 * overlay and button clickability together.
 */
package by.synoza.pks.client.ui.ui.fragment.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.utils.ParcelableHelper
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.ErrorMessageHelper
import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.TypeMoney
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.checkIntentData
import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentMethodFragmentPresenter
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleFormatter
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.terminal.TerminalSmartController
import by.synoza.pks.client.ui.presentation.view.payment.PaymentMethodFragmentView
import by.synoza.pks.client.ui.ui.ScreensController
import by.synoza.pks.client.ui.ui.activity.main.MainActivity
import by.synoza.pks.client.ui.ui.activity.payment.PaymentCashActivity
import by.synoza.pks.client.ui.ui.activity.payment.PaymentCertificateActivity
import by.synoza.pks.client.ui.ui.activity.payment.PaymentMixedActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment
import by.synoza.pks.client.ui.ui.fragment.moneyback.MoneyBackFragment
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.popup.DialogPaymentMethodConfirmFragment
import by.synoza.pks.client.ui.ui.popup.OkDialogPaymentFragment
import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.mobile.cashbox.CashboxInfo
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.TypeTerminal

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.presenter.InjectPresenter

import timber.log.Timber

@Layout(id = R.layout.fragment_payment_method)
@SuppressLint("NonConstantResourceId")
class PaymentMethodFragment : SettingsDAOFragment(), PaymentMethodFragmentView {

    /**
     * preferenceManager and userPreferenceHelper stay null until initData runs from onViewCreated;
     * the force unwraps of preferenceManager further down rely on that order.
     */
    private var preferenceManager: PreferenceManager? = null
    private var userPreferenceHelper: UserPreferenceHelper? = null

    /**
     * Snapshot of the cashbox operation values, taken once in initData; startFiscalCheck reads its
     * deviceID.
     */
    private var cashboxInfo: CashboxInfo? = null

    /**
     * Moxy fills this through the presenters binder, which creates a new presenter and assigns it
     * here; it is lateinit, so it must not be read before binding.
     */
    @InjectPresenter
    internal lateinit var mPaymentMethodFragmentPresenter: PaymentMethodFragmentPresenter

    /**
     * Built in startIntent from the intent's item list or from the presenter's sale. With intent
     * data it stays null unless typeMoneyOperation is non-empty, and the card path force-unwraps
     * it.
     */
    private var saleUI: SaleUI? = null

    /**
     * Selects the flow: 5 is treated as a refund throughout this class (MONEY_BACK terminal
     * operation, refund cheque, hidden certificate button). It is set from the "operation_type"
     * extra, defaulting to -1, or to 1 for a CASHLESS intent.
     */
    internal var requestCode: Int = 0

    /**
     * Opens the mixed card-and-cash payment. With intent data and no money type,
     * PaymentMixedFragment is shown inline instead. Otherwise it reads total_sum from the activity
     * intent and launches PaymentMixedActivity.
     */
    private fun cardAndCash() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {

            mLastClickTime = SystemClock.elapsedRealtime()

            // The click time is already stamped before this early return, so a repeated tap is
            // still debounced.
            if (ValidUtils.isAutoTimeSettings(requireActivity())) return
            if (checkIntentData()) {
                if (mPaymentMethodFragmentPresenter.saleOperationIntent.typeMoneyOperation.isEmpty()) {
                    ScreensController.addFragmentBackNull(
                        this,
                        PaymentMixedFragment.newInstance(1)
                    )
                    return

                }
            }

            showProgress()

            // The extra is force-unwrapped, so it must be present here as a decimal string.
            val totalSumText: String = requireActivity().intent.getStringExtra("total_sum")!!

            val totalSum = BigDecimal(totalSumText).toFloat()

            // This compares a float against a double. "0.01" gives 0.01f, which widens to about
            // 0.0099999998 and fails the test, so a one-kopeck total shows the toast; "0.02"
            // passes.
            if (totalSum > 0.01) {
                // Request code 1 is used only when requestCode is 1, so onActivityResult can
                // forward RESULT_NEW_PAYMENT. Every other requestCode, including -1 and 5,
                // launches with request code 5.
                if (requestCode != 1) {
                    startActivityForResult(
                        PaymentMixedActivity.getIntent(activity)
                            .putExtras(requireActivity().intent),
                        5
                    )
                } else {
                    startActivityForResult(
                        PaymentMixedActivity.getIntent(activity)
                            .putExtras(requireActivity().intent),
                        1
                    )
                }
            } else {
                if (this.activity != null) {
                    Toast.makeText(
                        this.activity,
                        "Нельзя совершить операцию с товаром за 1 копейку смешанным способом",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Progress shown above is hidden here because no activity is launched whose return
                // would clear it in onStart.
                hideProgress()

            }
        }
    }

    /**
     * Proceeds only when both the debounce check and the battery check pass. It then waits for the
     * printer connection check to succeed before calling processCardPayment, which stamps
     * mLastClickTime itself.
     */
    private fun cardBtn() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime) && CashBoxUtils.checkBatteryStatus(
                requireActivity()
            )
        ) {
            Timber.d("cardBtn")
            ClientApplication.checkPrinterConnectedSuccess(
                requireActivity()
            ) { processCardPayment() }
        }
    }

    /**
     * Runs after the debounce, time-setting and battery checks. A refund (requestCode 5) first
     * asks the printer for its status and continues only on SUCCESS; a sale goes straight to
     * operationCash.
     */
    private fun cashBtn() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {

            mLastClickTime = SystemClock.elapsedRealtime()

            if (ValidUtils.isAutoTimeSettings(requireActivity())) return
            if (CashBoxUtils.checkBatteryStatus(requireActivity())) {
                Timber.d("cashBtn")
                if (requestCode == 5) {
                    ClientApplication.application!!.printerController.getStatusPrinter(
                        requireActivity(),
                        object : CallBackResult {
                            override fun describeContents() = ParcelableHelper.describeContents(this)
                            override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)

                            override fun back(result: String?) {
                                // Any other printer result leaves the screen idle, with no
                                // progress shown.
                                if (result == PrinterFlowController.ResponePrinter.SUCCESS.name) {
                                    operationCash()
                                }
                            }

                        },
                        true
                    )
                } else {
                    operationCash()
                }
            }
        }
    }

    /**
     * Order matters: the helpers and cashboxInfo are set before startIntent. startIntent needs
     * preferenceManager for the currency name and may start a card payment right away.
     */
    private fun initData() {
        Timber.d("initData")

        preferenceManager = PreferenceManager(activity)
        userPreferenceHelper = UserPreferenceHelper(requireActivity())
        cashboxInfo = ClientApplication.application!!.cashboxAdapter!!.cashboxInfo!!.operationValue

        startIntent()

    }

    /**
     * Reports background when the process importance is neither FOREGROUND nor VISIBLE, so a
     * visible but unfocused app still counts as foreground.
     */
    private fun isAppInBackground(): Boolean {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        return appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    /**
     * Shows progress, then hands cash handling to the presenter. It passes this fragment as the
     * view, a fresh UserPreferenceHelper, the current requestCode and the constant 1.
     */
    private fun operationCash() {
        showProgress()
        mPaymentMethodFragmentPresenter.cashButtonPressed(
            activity,
            requestCode,
            this,
            UserPreferenceHelper(requireActivity()),
            1
        )
    }

    /**
     * The external terminal is not driven from the app; the user confirms the outcome in
     * DialogPaymentMethodConfirmFragment.
     */
    private fun operationExternalTerminal() {
        Timber.d("operationExternalTerminal")
        setDialogPaymentMethodConfirmFragment()
    }

    /**
     * Runs on the main dispatcher because the DORVOVAN refund path shows a dialog. rrn is captured by
     * the callbacks: the text callback stores it trimmed, and the button callback starts the
     * transaction with whatever was stored, or an empty string if nothing was entered.
     */
    private fun operationInternalTerminal(typeTransaction: TerminalFlowController.OperationType, sum: String) {
        CoroutineScope(Dispatchers.Main).launch {
            var rrn = ""
            Timber.d("operationInternalTerminal")
            // Only a refund on a DORVOVAN terminal asks for rrn; every other configured case
            // starts with an empty rrn.
            if (TerminalFlowController.isConfigured()) {
                if (requestCode == 5) {
                    if (TerminalFlowController.typeTerminal == TerminalFlowController.TypeTerminal.DORVOVAN) {

                        AlertUtils.showAlertWithEditText(
                            activity,
                            "Введите rrn",
                            "Готово",
                            object : CallBackResult {
                                override fun describeContents() = ParcelableHelper.describeContents(this)
                                override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                                override fun back(result: String) {
                                    rrn = result.trim()
                                }
                            },
                            { dialog: DialogInterface, which: Int -> transactionInternal(rrn, typeTransaction, sum) }
                        )

                    } else {
                        transactionInternal(rrn, typeTransaction, sum)
                    }
                } else {
                    transactionInternal(rrn, typeTransaction, sum)
                }
            } else {
                // For an unconfigured terminal, progress is hidden, a reconnect is started and an
                // alert shown; no transaction runs.
                hideProgress()
                TerminalFlowController.restartConnectTerminal(requireActivity())
                showAlertNoConfigPax()
            }
        }


    }

    /**
     * Validates the sale first. On success it picks SALE or MONEY_BACK from requestCode, and takes
     * the sum from saleUI or, with intent data, from the presenter's total. It then branches on
     * the stored terminal type name: INTERNAL, EXTERNAL, or any other value, which goes through
     * TerminalSmartController.
     */
    private fun processCardPayment() {

        // Shared static flag on BaseFragment; it is cleared on every card attempt, even one that
        // later fails validation.
        BaseFragment.checkBackPressClickable = false

        mLastClickTime = SystemClock.elapsedRealtime()

        showProgress()

        // saleUI must be non-null here; with intent data it is only set when typeMoneyOperation
        // was non-empty.
        CashBoxUtils.validData(
            saleUI!!,
            object : CallBackBool {
                override fun describeContents() = CallBackParcelHelper.describeParceble(this)
                override fun writeToParcel(dest: Parcel, flags: Int) = CallBackParcelHelper.writeParceble(this, dest, flags)

                override fun back(result: Boolean) {
                    if (result) {

                        val typeTransaction: TerminalFlowController.OperationType =
                            if (requestCode != 5) TerminalFlowController.OperationType.SALE else TerminalFlowController.OperationType.MONEY_BACK

                        val sum: String =
                            if (!checkIntentData()) saleUI!!.totalSum.toString() else mPaymentMethodFragmentPresenter.totalSum

                        if (preferenceManager!!.typeTerminal == TypeTerminal.INTERNAL.name) {
                            operationInternalTerminal(typeTransaction, sum)
                        } else if (preferenceManager!!.typeTerminal == TypeTerminal.EXTERNAL.name) {
                            operationExternalTerminal()
                        } else {
                            // Here rrn is stored untrimmed, unlike the internal-terminal path, and
                            // stays an empty string if nothing is entered before the button.
                            var rrn = ""
                            if (requestCode == 5) {
                                AlertUtils.showAlertWithEditText(
                                    activity,
                                    "Введите rrn",
                                    "Готово",
                                    object : CallBackResult {
                                        override fun describeContents() = ParcelableHelper.describeContents(this)
                                        override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                                        override fun back(result: String) {
                                            rrn = result
                                        }
                                    },
                                    { dialog: DialogInterface, which: Int ->
                                        transaction(
                                            rrn
                                        )
                                    }
                                )
                            } else {
                                transaction("")
                            }
                        }
                    } else {
                        // A failed validation ends the attempt. showMessageError closes the app
                        // with UNKNOWN under intent data, or shows a toast otherwise.
                        showMessageError(OperationError.NO_FISCAL_DATA_FOR_TOKEN.message)
                    }
                }

            }
        )

    }

    /**
     * Replaces the current frame with the confirmation dialog. OK pops it, clears the stored last
     * RRN and reports success with an empty bank receipt; any other result goes to setError with
     * empty text.
     */
    private fun setDialogPaymentMethodConfirmFragment() {
        ScreensController.replaceFragmentInFrameBackNull(
            this,
            DialogPaymentMethodConfirmFragment.newInstance(
                object : CallBackResult {
                    override fun describeContents() = ParcelableHelper.describeContents(this)
                    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                    override fun back(result: String) {
                        if (result == DialogPaymentMethodConfirmFragment.OK) {
                            parentFragmentManager.popBackStack()
                            preferenceManager?.saveRRNLAST("")
                            setSuccessFragment("")
                        } else {
                            setError("")
                        }
                    }
                },
                requestCode
            )
        )
    }

    /**
     * A detached fragment returns at once. With intent data the app closes with CANCEL_USER
     * whatever the text; otherwise an alert appears only for non-empty text, so setError("") just
     * hides progress.
     */
    private fun setError(text: String) {
        Timber.d("setError" + text)
        if (this.activity != null) {
            hideProgress()
        } else {
            return
        }

        if (checkIntentData()) {
            IntentUseCase.closeAppAndReturnErrorResult(
                requireActivity(),
                OperationError.CANCEL_USER.code,
                requireActivity().resources.getString(R.string.error_title),
                OperationError.CANCEL_USER.message
            )
        } else {
            if (text.isNotEmpty()) {
                AlertUtils.showAlertNoCustom(activity, text)
            }
        }


    }

    /**
     * Common success exit for every card route. It commits OkDialogPaymentFragment allowing state
     * loss, so the commit does not throw after state is saved. It then feeds RESULT_FR with the
     * receipt into onActivityResult, which starts the fiscal check or the refund cheque.
     */
    internal fun setSuccessFragment(bankReceipt: String) {
        Timber.d("=======setSuccessFragment ")

        ScreensController.replaceFragmentInFrameBackNullAllowingStateLoss(
            this,
            OkDialogPaymentFragment.newInstance()
        )

        val returnIntent = Intent()
        returnIntent.putExtra("BANK_RECEIPT", bankReceipt)
        // This is a direct call, not a real activity result; RESULT_FR is private and only arrives
        // this way.
        onActivityResult(RESULT_FR, Activity.RESULT_OK, returnIntent)

    }

    /**
     * Uses the same detach guard as setError; text is force-unwrapped only on the intent path.
     */
    private fun showMessageError(text: String?) {
        if (this.activity != null) {
            hideProgress()
        } else {
            return
        }

        if (checkIntentData()) {
            IntentUseCase.closeAppAndReturnErrorResult(
                requireActivity(),
                OperationError.UNKNOWN.code,
                requireActivity().resources.getString(R.string.error_title),
                text!!
            )
        } else {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Launches MainActivity to print the fiscal receipt, carrying the current intent's extras plus
     * payment_result, BANK_RECEIPT and DEVICE_ID. Without intent data it adds TOTAL_SUM from
     * saleUI and starts the activity. With intent data it adds item_list, total_count and
     * total_sum from the presenter and hands off to MainActivity.fiscalCashlessIntent. Exceptions
     * are logged.
     */
    private fun startFiscalCheck(bankReceipt: String) {
        try {
            Timber.d("=======startFiscalCheck")
            // cashboxInfo comes from initData and must be set before any success path reaches
            // here.
            val deviceID = cashboxInfo!!.deviceID

            val intent = Intent(activity, MainActivity::class.java)

            intent.putExtras(requireActivity().intent)

            intent.putExtra("payment_result", true)

            intent.putExtras(requireActivity().intent)

            intent.putExtra("BANK_RECEIPT", bankReceipt)

            if (!checkIntentData())
                intent.putExtra(
                    "TOTAL_SUM",
                    saleUI!!.totalSum.toDouble()
                )

            intent.putExtra("DEVICE_ID", deviceID)

            if (!checkIntentData()) {

                // Captured before the coroutine so the loop below does not call requireActivity,
                // which would throw once the fragment detaches.
                val activity = requireActivity()

                // From Android 10, starting activities from the background is restricted, so this
                // version check decides whether to wait.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // wait until the app is back in the foreground before starting the activity
                    CoroutineScope(Dispatchers.Main).launch {
                        while (isAppInBackground()) {
                            delay(100)
                        }
                        activity.startActivity(intent)
                    }
                } else {
                    activity.startActivity(intent)
                }

            } else {
                intent.putParcelableArrayListExtra(
                    "item_list",
                    mPaymentMethodFragmentPresenter.listItemsSale
                )

                intent.putExtra(
                    "total_count",
                    mPaymentMethodFragmentPresenter.listItemsSale.size
                )

                intent.putExtra(
                    "total_sum",
                    mPaymentMethodFragmentPresenter.totalSum
                )

                (activity as MainActivity).fiscalCashlessIntent(
                    mPaymentMethodFragmentPresenter.listItemsSale,
                    intent
                )

            }
        } catch (e: Exception) {
            Timber.e(e)
            e.printStackTrace()
        }

    }


    /**
     * Smart-terminal route. The sum is saleUI's total or, with intent data, the presenter total
     * parsed as BigDecimal. requestCode 5 selects the refund request. Success reports an empty
     * bank receipt, and failure passes the controller's message to setError.
     */
    private fun transaction(rrn: String) {
        val sum =
            if (!checkIntentData()) saleUI!!.totalSum else BigDecimal(
                mPaymentMethodFragmentPresenter.totalSum
            )

        // terminal operation codes: refund or purchase
        val transactionType =
            if (requestCode == 5) TerminalSmartController.MONEY_BACK_OPERATION_REQUEST else TerminalSmartController.SALE_CARD_OPERATION_REQUEST

        TerminalSmartController.transactionOperation(
            requireActivity(),
            sum,
            transactionType,
            rrn,
            object : CallBackPairResult {
                override fun describeContents() = CallBackParcelHelper.describeParceble(this)
                override fun writeToParcel(dest: Parcel, flags: Int) = CallBackParcelHelper.writeParceble(this, dest, flags)
                override fun back(result: Pair<Boolean, String>) {
                    if (result.first) {
                        setSuccessFragment("")
                    } else {
                        setError(result.second)

                    }
                }
            })


    }

    /**
     * Runs the blocking terminal call on IO, then switches to Main for the UI. The sum must parse
     * as a double, e.g. "12.50" becomes 12.5. Success passes the terminal's receipt text to
     * setSuccessFragment. Failure shows an error alert, or closes with UNKNOWN under intent data.
     */
    internal fun transactionInternal(rrn: String, typeTransaction: TerminalFlowController.OperationType, sum: String) {
        Timber.d("=======transactionInternal")
        CoroutineScope(Dispatchers.IO).launch {

            val resultPair = TerminalFlowController.startTransaction(
                requireActivity(),
                typeTransaction,
                sum.toDouble(),
                rrn,
                ""
            )

            withContext(Dispatchers.Main) {
                Timber.d("=======Конец транзакции startTransaction ")
                // If the fragment detached while the terminal ran, the result is dropped.
                val activity = activity ?: return@withContext

                // When an AZUR terminal leaves this activity without window focus, the activity's
                // own intent is started again to bring it back before the result is handled.
                if (TerminalFlowController.typeTerminal == TerminalFlowController.TypeTerminal.AZUR && !activity.hasWindowFocus()) {

                    val intent = activity.intent
                    activity.startActivity(intent)

                }


                if (resultPair.first) {
                    setSuccessFragment(resultPair.second)
                } else {
                    Timber.d("=======show error transaction ")


                    hideProgress()

                    if (!checkIntentData()) {
                        AlertUtils.showAlertOneCustomWithMessageTwo(
                            activity,
                            getString(R.string.error_transaction),
                            getString(R.string.ok),
                            resultPair.second,
                            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> }
                        )
                    } else {
                        IntentUseCase.closeAppAndReturnErrorResult(
                            requireActivity(), OperationError.UNKNOWN.code,
                            getString(R.string.error_title),
                            resultPair.second
                        )
                    }

                }
            }


        }

    }

    /**
     * Without intent data this is a plain finish; otherwise the app closes with CANCEL_USER.
     */
    fun backBtn() {
        Timber.d("backBtn")

        if (this.activity == null) return
        if (!checkIntentData()) {
            activity?.finish()
        } else {
            IntentUseCase.closeAppAndReturnErrorResult(
                requireActivity(), OperationError.CANCEL_USER.code,
                requireActivity().resources.getString(R.string.error_title),
                OperationError.CANCEL_USER.message
            )
        }
    }

    override fun backPress() {
        Timber.d("backPress")
        backBtn()
    }


    /**
     * Uses the same guards as cardAndCash. With intent data and no money type,
     * PaymentCertificateFragment is shown inline; otherwise PaymentCertificateActivity opens with
     * request code 1.
     */
    fun certificateButton() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {

            mLastClickTime = SystemClock.elapsedRealtime()

            if (ValidUtils.isAutoTimeSettings(requireActivity())) return

            if (checkIntentData()) {

                if (mPaymentMethodFragmentPresenter.saleOperationIntent.typeMoneyOperation.isEmpty()) {
                    ScreensController.addFragmentBackNull(this, PaymentCertificateFragment.newInstance())
                    return
                }

            }
            showProgress()

            startActivityForResult(
                PaymentCertificateActivity.getIntent(activity)
                    .putExtras(requireActivity().intent), 1
            )


        }
    }

    /**
     * Callable from background callbacks. It returns when detached or finishing, then re-enables
     * the payment buttons and hides the overlay on the UI thread.
     */
    override fun hideProgress() {

        if (this.activity == null || requireActivity().isFinishing) {
            return
        }

        this.activity?.runOnUiThread {
            setEnableButton(true)
            requireView().findViewById<RelativeLayout>(R.id.progress_layout).visibility =
                View.GONE
        }
    }

    /**
     * Two codes are handled: RESULT_FR, fed in by setSuccessFragment, and 1, from activities
     * launched with request code 1. Any other code falls through.
     */
    override fun onActivityResult(rCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(rCode, resultCode, data)
        Timber.d("=======onActivityResult rCode = $rCode")
        when (rCode) {

            RESULT_FR -> {
                Timber.d("=======onActivityResult RESULT_FR ")
                showProgress()
                // A non-refund prints the fiscal receipt. A refund prints the refund cheque
                // through the presenter, passing the constant 2 and the receipt, which may be
                // null.
                if (requestCode != 5) {
                    val bankReceipt = data?.getStringExtra("BANK_RECEIPT") ?: ""
                    startFiscalCheck(bankReceipt)
                } else {
                    mPaymentMethodFragmentPresenter.printChequeMoneyBack(
                        requireActivity(),
                        this,
                        UserPreferenceHelper(requireActivity()),
                        2,
                        data?.getStringExtra("BANK_RECEIPT")
                    )
                }

            }

            // Only RESULT_NEW_PAYMENT is acted on: it is forwarded unchanged as the host's result,
            // and the host finishes.
            1 -> if (resultCode == SaleFragment.RESULT_NEW_PAYMENT) {
                Timber.d("=======onActivityResult RESULT_NEW_PAYMENT ")
                Timber.d("=======activity!!.finish()")
                requireActivity().setResult(SaleFragment.RESULT_NEW_PAYMENT, data)
                requireActivity().finish()
            }

        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Clears the overlay set by showProgress when an activity launched from here returns.
     */
    override fun onStart() {
        super.onStart()
        hideProgress()
    }

    /**
     * initData runs first, so requestCode is known before the certificate button is hidden for
     * refunds and before the title is chosen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()

        if (requestCode == 5) {
            requireView().findViewById<ConstraintLayout>(R.id.certificate).visibility = View.GONE
        }

        mPaymentMethodFragmentPresenter.selectTitle(
            requestCode
        )

        requireView().findViewById<ConstraintLayout>(R.id.card_btn).setOnClickListener {
            cardBtn()
        }

        requireView().findViewById<ConstraintLayout>(R.id.card_and_cash).setOnClickListener {
            cardAndCash()
        }

        requireView().findViewById<ConstraintLayout>(R.id.certificate).setOnClickListener {
            certificateButton()
        }

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            backBtn()
        }

        requireView().findViewById<ConstraintLayout>(R.id.cash_btn).setOnClickListener {
            cashBtn()
        }

        // swallow clicks while the progress overlay is shown
        requireView().findViewById<RelativeLayout>(R.id.progress_layout).setOnClickListener { }
    }

    /**
     * Toggles clickability of the four payment buttons together; the back button stays usable.
     */
    fun setEnableButton(state: Boolean) {
        if (requireView().findViewById<ConstraintLayout>(R.id.certificate) != null) {

            requireView().findViewById<ConstraintLayout>(R.id.certificate).isClickable = state
            requireView().findViewById<ConstraintLayout>(R.id.cash_btn).isClickable = state
            requireView().findViewById<ConstraintLayout>(R.id.card_btn).isClickable = state
            requireView().findViewById<ConstraintLayout>(R.id.card_and_cash).isClickable = state

        }
    }

    override fun setTitle(resId: Int) {
        requireView().findViewById<TextView>(R.id.title).setText(resId)
    }

    /**
     * The message is the error string with the state code appended directly.
     */
    override fun showErrorFiscalToast(state: State) {
        if (context == null) {
            return
        }
        hideProgress()
        Toast.makeText(context, "${getString(R.string.error_fiscal_cheque)}${state.stateCode}", Toast.LENGTH_LONG).show()
    }

    /**
     * Shows the time error dialog tagged "TIME"; an "OK" result opens the system date settings.
     */
    override fun showErrorTime() {

        hideProgress()
        ScreensController.showFragment(
            this, ErrorDialogFragment.newInstance(
                requireActivity().resources.getString(R.string.error_time_),
                object : CallBackResult {
                    override fun describeContents() = ParcelableHelper.describeContents(this)
                    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                    override fun back(result: String?) {
                        if (result == "OK") {
                            requireActivity().startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                        }
                    }
                },
                "TIME"
            )
        )

    }

    /**
     * Does nothing when detached; otherwise it shows the INVALID_CASHBOX_REST message with no
     * callback.
     */
    override fun showMessage() {

        if (this.activity == null) {
            return
        }

        hideProgress()

        ScreensController.showFragment(
            this, ErrorDialogFragment.newInstance(
                ErrorMessageHelper.getMessageFromState(State.INVALID_CASHBOX_REST),
                null,
                ""
            )
        )
    }

    /**
     * Mirror of hideProgress: disables the buttons and shows the click-swallowing overlay.
     */
    override fun showProgress() {
        if (this.activity == null || requireActivity().isFinishing) {
            return
        }

        this.activity?.runOnUiThread {
            setEnableButton(false)
            requireView().findViewById<RelativeLayout>(R.id.progress_layout).visibility =
                View.VISIBLE
        }
    }

    /**
     * With intent data and no money type, cash is taken inline in PaymentCashFragment. Otherwise
     * PaymentCashActivity opens with request code 1, so RESULT_NEW_PAYMENT is forwarded.
     */
    override fun startCashPayment() {
        if (checkIntentData()) {
            if (mPaymentMethodFragmentPresenter.saleOperationIntent.typeMoneyOperation.isEmpty()) {
                ScreensController.addFragmentBackNull(this, PaymentCashFragment.newInstance())
                return
            }
        }

        startActivityForResult(
            PaymentCashActivity.getIntent(activity)
                .putExtras(requireActivity().intent), 1
        )
    }

    /**
     * Without intent data, item_list, cheque_discount and operation_type come from the activity
     * intent. With intent data the presenter parses the intent, and only a non-empty money type
     * sets saleUI. CASHLESS then sets requestCode to 1 and starts the card payment at once; other
     * types do nothing further here.
     */
    fun startIntent() {
        if (!checkIntentData()) {
            val sale = requireActivity().intent
            val userPreferenceHelper = UserPreferenceHelper(requireActivity())

            val list = sale.getParcelableArrayListExtra<SaleItem>("item_list")
            val chequeDiscount = sale.getStringExtra("cheque_discount")

            // A null or empty discount falls back to "0".
            val discount = chequeDiscount?.takeIf { it.isNotEmpty() } ?: BigDecimal.ZERO.toString()

            // For example, "5.125" becomes 5.13 and "0" becomes 0.00.
            val scaledDiscount = BigDecimal(discount).setScale(2, BigDecimal.ROUND_HALF_UP)

            saleUI = SaleFormatter.getInstance(
                userPreferenceHelper.getSelectedUser()?.name,
                preferenceManager!!.currencyName,
                list,
                scaledDiscount
            )
                .formatCashlessSale()

            // Missing extra gives -1, which every branch treats as a sale.
            requestCode = sale.getIntExtra("operation_type", -1)
        } else {
            val hasSaleOperation = mPaymentMethodFragmentPresenter.initDataIntent(requireActivity())
            if (hasSaleOperation) {

                val saleOperationIntent = mPaymentMethodFragmentPresenter.saleOperationIntent

                val saleUIFormatter = SaleFormatter.getInstance(
                    userPreferenceHelper?.getSelectedUser()!!.name,
                    preferenceManager!!.currencyName,
                    mPaymentMethodFragmentPresenter.listItemsSale,
                    saleOperationIntent.chequeDiscount
                )

                if (saleOperationIntent.typeMoneyOperation.isNotEmpty()) {
                    saleUI = saleUIFormatter.getSaleUIForIntent(saleOperationIntent)
                    when (TypeMoney.valueOf(
                        saleOperationIntent.typeMoneyOperation
                    )) {

                        TypeMoney.CASHLESS -> {
                            requestCode = 1
                            cardBtn()
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the host RESULT_START_SALE_SCREEN with an empty intent and finishes it.
     */
    override fun startMoneyBack() {
        requireActivity().setResult(MoneyBackFragment.RESULT_START_SALE_SCREEN, Intent())
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Private code, used only by setSuccessFragment to call onActivityResult.
         */
        private const val RESULT_FR = 8888

        val TAG: String = PaymentMethodFragment::class.java.simpleName

        /**
         * Arguments start as an empty Bundle; all sale data comes from the hosting activity's
         * intent.
         */
        @JvmStatic
        fun newInstance() =
            PaymentMethodFragment().apply {
                arguments = Bundle()
            }
    }
}
