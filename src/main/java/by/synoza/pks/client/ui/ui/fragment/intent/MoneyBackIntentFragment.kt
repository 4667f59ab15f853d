/*
 * Runs a refund requested by another app through an intent and ends it by returning a success or
 * error result to that caller. When the view is created, the presenter validates the intent data.
 * The fragment then fills the screen from the presenter's moneyBackTransaction and wires the
 * fiscal and back buttons. If the intent data check passes and no user participation is needed,
 * the fiscal step starts on its own. The fiscal step checks the battery and printer, then either
 * prints the refund receipt at once or, for cashless and mixed payments, first runs a
 * card-terminal refund chosen by the stored terminal type. A successful terminal step shows the OK
 * screen and then prints the receipt through a self-issued onActivityResult call; every error and
 * cancel path ends in IntentUseCase.closeAppAndReturnErrorResult with an OperationError code.
 */
package by.synoza.pks.client.ui.ui.fragment.intent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.documents.MoneyBackUI
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.TypeMoney
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.presenter.intent.MoneyBackIntentPresenter
import by.synoza.pks.client.ui.presentation.terminal.ITerminal
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.terminal.TerminalSmartController
import by.synoza.pks.client.ui.presentation.view.intent.MoneyBackIntentView
import by.synoza.pks.client.ui.ui.ScreensController
import by.synoza.pks.client.ui.ui.activity.payment.PaymentCashActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.popup.DialogPaymentMethodConfirmFragment
import by.synoza.pks.client.ui.ui.popup.OkDialogPaymentFragment
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.TypeTerminal

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.presenter.InjectPresenter

import timber.log.Timber

@Layout(id = R.layout.opeartion_money_back_fragment)
@SuppressLint("NonConstantResourceId", "LogNotTimber")
class MoneyBackIntentFragment : SettingsDAOFragment(), MoneyBackIntentView, ITerminal {

    /**
     * Created by Moxy. It supplies the transaction, the operation type and the receipt printing
     * that every path below depends on.
     */
    @InjectPresenter
    lateinit var moneyBackIntentPresenter: MoneyBackIntentPresenter

    /**
     * Created in initData. startMoneyBack reads rrnlast from it and uses an empty string while it
     * is still null.
     */
    private var preferenceManager: PreferenceManager? = null
    /**
     * Stays 0 until initData sets it to 5. onActivityResult prints only when it is 5, and
     * transactionMoneyBack picks the refund operation code when it is 5 and the sale code
     * otherwise.
     */
    private var requestCode = 0

    /**
     * Copies the transaction into the views, rounding half up: price and sums to 2 places, amount
     * to 3. For example, price 12.345 shows as 12.35 and amount 1.5 shows as 1.500. A null
     * transaction closes the operation with INVALID_CASHBOX_REST.
     */
    @SuppressLint("SetTextI18n")
    private fun initData() {
        requestCode = 5
        preferenceManager = PreferenceManager(requireActivity())
        requireView().findViewById<TextView>(R.id.title).text = "Возврат"
        val moneyBackTransaction = moneyBackIntentPresenter.moneyBackTransaction
        if (moneyBackTransaction != null) {
            requireView().findViewById<TextView>(R.id.name_item).text = moneyBackTransaction.nameTitle
            requireView().findViewById<TextView>(R.id.code_number).text = moneyBackTransaction.codeNumber
            requireView().findViewById<TextView>(R.id.price)
                .text = moneyBackTransaction.price.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            requireView().findViewById<TextView>(R.id.amount)
                .text = moneyBackTransaction.amount.setScale(3, BigDecimal.ROUND_HALF_UP).toString()
            requireView().findViewById<TextView>(R.id.sum)
                .text = moneyBackTransaction.sum.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            requireView().findViewById<TextView>(R.id.total_sum)
                .text = moneyBackTransaction.sum.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            // compareTo is used instead of equals, so 0 and 0.00 both count as zero despite their
            // different scales. A non-zero part shows its value; a zero part hides both the value
            // and its title.
            if (moneyBackTransaction.cash.compareTo(BigDecimal.ZERO) != 0) {
                requireView().findViewById<TextView>(R.id.cash)
                    .text = moneyBackTransaction.cash.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            }
            if (moneyBackTransaction.cashless.compareTo(BigDecimal.ZERO) != 0) {
                requireView().findViewById<TextView>(R.id.cashless)
                    .text = moneyBackTransaction.cashless.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            }
            if (moneyBackTransaction.cash.compareTo(BigDecimal.ZERO) == 0) {
                requireView().findViewById<TextView>(R.id.cash).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.cash_title).visibility = View.GONE
            }
            if (moneyBackTransaction.cashless.compareTo(BigDecimal.ZERO) == 0) {
                requireView().findViewById<TextView>(R.id.cashless).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.cashless_title).visibility = View.GONE
            }
            // valueOf throws if the stored string matches no TypeMoney constant. A MIXED operation
            // needs both parts strictly positive, so cash 10 with cashless 0 closes with
            // INVALID_CASHBOX_REST.
            if (TypeMoney.valueOf(moneyBackTransaction.typeMoneyOperation) == TypeMoney.MIXED && (moneyBackTransaction.cash
                    .compareTo(BigDecimal.ZERO) <= 0 || moneyBackTransaction.cashless.compareTo(
                    BigDecimal.ZERO
                ) <= 0)
            ) {
                IntentUseCase.closeAppAndReturnErrorResult(
                    requireActivity(), OperationError.INVALID_CASHBOX_REST.code,
                    requireActivity().resources.getString(R.string.error_title),
                    OperationError.INVALID_CASHBOX_REST.message
                )
            }
        } else {
            IntentUseCase.closeAppAndReturnErrorResult(
                requireActivity(), OperationError.INVALID_CASHBOX_REST.code,
                activity!!.resources.getString(R.string.error_title),
                OperationError.INVALID_CASHBOX_REST.message
            )
        }
    }

    private fun setListener() {
        requireView().findViewById<Button>(R.id.fiscal_btn)
            .setOnClickListener { fiscalBtn() }
        requireView().findViewById<ImageView>(R.id.back)
            .setOnClickListener { backPress() }
    }

    /**
     * Allows state loss so it can run from late callbacks such as the terminal coroutine. The
     * onActivityResult call with RESULT_FR then prints the refund receipt, as long as requestCode
     * is 5. Reached from setSuccess, the confirm dialog's OK and a successful internal
     * transaction.
     */
    fun setSuccessFragment() {
        ScreensController.replaceFragmentInFrameBackNullAllowingStateLoss(
            this@MoneyBackIntentFragment,
            OkDialogPaymentFragment.newInstance()
        )
        onActivityResult(RESULT_FR, Activity.RESULT_OK, Intent())
    }

    /**
     * Back does not return to an earlier screen; it cancels the whole operation and reports
     * CANCEL_USER to the calling app.
     */
    override fun backPress() {
        IntentUseCase.closeAppAndReturnErrorResult(
            requireActivity(), OperationError.CANCEL_USER.code,
            requireActivity().resources.getString(R.string.error_title), OperationError.CANCEL_USER.message
        )
    }

    /**
     * Proceeds only when ValidUtils.isDoubleClickButton accepts the previous click time, then
     * records the current time and blocks back presses. If the battery check fails, nothing else
     * happens. After the printer check succeeds, any type other than CASHLESS or MIXED prints
     * directly; those two go through the terminal flow first.
     */
    fun fiscalBtn() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime()
            BaseFragment.checkBackPressClickable = false
            (if (CashBoxUtils.checkBatteryStatus(requireActivity())) {
                ClientApplication.checkPrinterConnectedSuccess(requireActivity()) {
                    if(moneyBackIntentPresenter.typeOperation != TypeMoney.CASHLESS
                        && moneyBackIntentPresenter.typeOperation != TypeMoney.MIXED)
                        moneyBackIntentPresenter.printChequeMoneyBack(requireActivity(), UserPreferenceHelper(requireActivity()))
                    else setDialogPaymentMethodConfirmFragment()
                }
            } else null)
        }
    }

    override fun showProgress() {
        setProgressState(true)
    }

    override fun hideProgress() {
        setProgressState(false)
    }

    /**
     * Passes every extra of the launching intent on to the cash payment screen. Request code 1 is
     * not handled in onActivityResult, so its result does not trigger printing here.
     */
    override fun startCashPayment() {
        val intent = requireActivity().intent
        val intentCashPayment = PaymentCashActivity.getIntent(activity)
        intentCashPayment.putExtras(intent)
        startActivityForResult(intentCashPayment, 1)
    }

    /**
     * The parameter shadows the field, which is why the field is read as this.requestCode. Only
     * the RESULT_FR call made by setSuccessFragment leads to printing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULT_FR && this.requestCode == 5) {
            moneyBackIntentPresenter.printChequeMoneyBack(requireActivity(), UserPreferenceHelper(requireActivity()))
        }
    }

    /**
     * A toast appears only for non-empty text. The operation closes with CANCEL_USER whatever the
     * text was.
     */
    override fun setError(text: String) {
        hideProgress()
        if (text.isNotEmpty()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        }
        IntentUseCase.closeAppAndReturnErrorResult(
            requireActivity(), OperationError.CANCEL_USER.code,
            requireActivity().resources.getString(R.string.error_title), OperationError.CANCEL_USER.message
        )
    }

    override fun setSuccess() {
        setSuccessFragment()
    }

    /**
     * The presenter's message is not shown in this screen; it becomes the error text returned with
     * the UNKNOWN code.
     */
    override fun showMessage(message: String) {
        hideProgress()
        IntentUseCase.closeAppAndReturnErrorResult(
            requireActivity(), OperationError.UNKNOWN.code,
            requireActivity().resources.getString(R.string.error_title), message
        )
    }

    override fun showErrorFiscalToast(state: State) {}
    /**
     * A time error closes the operation with the TIME code and the error_time_ string.
     */
    override fun showErrorTime() {
        hideProgress()
        IntentUseCase.closeAppAndReturnErrorResult(
            requireActivity(), OperationError.TIME.code,
            requireActivity().resources.getString(R.string.error_title),
            requireActivity().resources.getString(R.string.error_time_)
        )
    }

    /**
     * Validation runs before initData reads the presenter's transaction. initData also sets
     * requestCode, which the fiscal path later relies on, so the automatic fiscalBtn call comes
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        moneyBackIntentPresenter.validationIntentData(requireActivity())
        initData()
        setListener()
        if (IntentUseCase.checkIntentData() && !IntentUseCase.isUserParticipation()) {
            fiscalBtn()
        }
    }

    /**
     * Picks the card refund route from the terminal type stored in preferences. PAY_IKASSA asks
     * for an rrn only when the presenter's rrn is null or blank. TAPXPHONE and GANDLYAROK always
     * ask. INTERNAL reads IntentUseCase's transaction instead. Any other type shows the
     * confirmation dialog with request code 5.
     */
    override fun setDialogPaymentMethodConfirmFragment() {
        val prefManager = PreferenceManager(activity)
        var rrn = ""
        var rrnLastOperation = ""
        val sum = moneyBackIntentPresenter.moneyBackTransaction!!.sum
        when (TypeTerminal.valueOf(prefManager.typeTerminal!!)) {
            TypeTerminal.PAY_IKASSA -> {
                if (moneyBackIntentPresenter.moneyBackTransaction?.rrn.isNullOrBlank()) {
                    // The text callback writes the trimmed input into the captured local. The
                    // button lambda passes that local on, so it stays an empty string unless the
                    // callback has delivered text.
                    AlertUtils.showAlertWithEditText(activity, "Введите rrn", "Готово", object : CallBackResult {
                        override fun back(rrnLast: String) {
                            rrnLastOperation = rrnLast.trim()
                        }
                    }
                    ) { _, _ -> transactionMoneyBack(rrnLastOperation, sum) }
                } else {
                    rrn = moneyBackIntentPresenter.moneyBackTransaction?.rrn ?: ""
                    transactionMoneyBack(rrn, sum)
                }
            }
            TypeTerminal.TAPXPHONE,
            TypeTerminal.GANDLYAROK -> {
                AlertUtils.showAlertWithEditText(activity, "Введите rrn", "Готово", object : CallBackResult {
                    override fun back(rrnLast: String) {
                        rrnLastOperation = rrnLast.trim()
                    }
                }
                ) { _, _ -> transactionMoneyBack(rrnLastOperation, sum) }
            }
            TypeTerminal.INTERNAL -> {
                // Only null or empty triggers the prompt here, so a whitespace-only rrn goes
                // straight to transactionInternal.
                if (IntentUseCase.moneyBackTransaction?.rrn.isNullOrEmpty()) {
                    AlertUtils.showAlertWithEditText(activity, "Введите rrn", "Готово", object : CallBackResult {
                        override fun back(rrnLast: String) {
                            rrnLastOperation = rrnLast.trim()
                        }
                    }
                    ) { _, _ -> transactionInternal(rrnLastOperation, sum) }
                } else {
                    rrn = IntentUseCase.moneyBackTransaction?.rrn ?: ""
                    transactionInternal(rrn, sum)
                }
            }
            else -> {
                ScreensController.replaceFragmentInFrameBackNull(
                    this@MoneyBackIntentFragment,
                    DialogPaymentMethodConfirmFragment.newInstance(object : CallBackResult {
                        override fun back(status: String?) {
                            // OK removes the dialog from the back stack before showing success;
                            // any other status only hides the progress.
                            if (status == DialogPaymentMethodConfirmFragment.OK) {
                                parentFragmentManager.popBackStack()
                                setSuccessFragment()
                            } else {
                                hideProgress()
                            }
                        }
                    }, 5))
            }
        }
    }

    /**
     * Runs the terminal MONEY_BACK on the IO dispatcher, with the sum converted to Double and an
     * empty last argument. The result pair holds success in first and the message in second.
     * Handling switches to Main and is skipped entirely once the fragment has no activity.
     */
    private fun transactionInternal(rrnLastOperation: String, sum: BigDecimal) {
        Timber.d("=======transactionInternal")
        CoroutineScope(Dispatchers.IO).launch {
            val resultSuccessError = TerminalFlowController.startTransaction(
                requireActivity(),
                TerminalFlowController.OperationType.MONEY_BACK,
                sum.toDouble(),
                rrnLastOperation,
                ""
            )
            withContext(Dispatchers.Main) {
                activity?.let {
                    // For an AZUR terminal, the activity relaunches its own intent if it has lost
                    // window focus, so the result is handled in the foreground.
                    if (TerminalFlowController.typeTerminal == TerminalFlowController.TypeTerminal.AZUR) {
                        if (!it.hasWindowFocus()) { // reopen the activity when it has lost window focus
                            it.startActivity(it.intent)
                        }
                    }
                    if (resultSuccessError.first) {
                        setSuccessFragment()
                    } else {
                        Timber.d("=======show error transaction ")
                        hideProgress()
                        // When the intent data check fails, the error is shown in an alert and the
                        // app stays open; otherwise the operation closes with UNKNOWN and the
                        // terminal's message.
                        if (!
                            IntentUseCase.checkIntentData()
                        ) {
                            AlertUtils.showAlertOneCustomWithMessageTwo(it,
                                getString(R.string.error_transaction), getString(R.string.ok), resultSuccessError.second
                            ) { _, _ -> }
                        } else {
                            IntentUseCase.closeAppAndReturnErrorResult(
                                requireActivity(), OperationError.UNKNOWN.code,
                                getString(R.string.error_title), resultSuccessError.second
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the refund to the smart terminal and maps its callback onto the same setSuccess and
     * setError paths the presenter uses.
     */
    private fun transactionMoneyBack(rrnLastOperation: String, sum: BigDecimal) {
        val operationCode =
            if (requestCode == 5)
                TerminalSmartController.MONEY_BACK_OPERATION_REQUEST
            else TerminalSmartController.SALE_CARD_OPERATION_REQUEST
        TerminalSmartController.transactionOperation(
            requireActivity(),
            sum, operationCode, rrnLastOperation, object : CallBackPairResult {
                override fun back(operationState: Pair<Boolean, String>) {
                    if (operationState.first) {
                        setSuccess()
                    } else {
                        setError(operationState.second)
                    }
                }
            })
    }

    companion object {
        const val TAG = "MoneyBackIntentFragment"
        /**
         * Request code that setSuccessFragment passes to its own onActivityResult call to trigger
         * receipt printing.
         */
        private const val RESULT_FR = 8888

        /**
         * Takes no arguments; all operation data comes from the activity's intent through the
         * presenter.
         */
        fun newInstance(): MoneyBackIntentFragment {
            val fragment = MoneyBackIntentFragment()
            Timber.d(MoneyBackIntentFragment::class.java.name)
            return fragment
        }
    }

    /**
     * Reports success to the calling app with a fixed description and an empty rrn. The document
     * number goes as text and the document id as the count, together with the last rrn kept in
     * preferences.
     */
    override fun startMoneyBack(dataMoneyBack: MoneyBackUI) {
        val timestamp = dataMoneyBack.getTimestamp()
        val description = "Успешный возврат"
        val rrn = ""
        val chapter = "${dataMoneyBack.documentNumber}"
        val count = dataMoneyBack.documentId
        val rrnLast: String = preferenceManager?.rrnlast ?: ""
        IntentUseCase.successOperation(
            requireActivity(),
            description,
            timestamp,
            rrn,
            chapter,
            count,
            rrnLast
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
