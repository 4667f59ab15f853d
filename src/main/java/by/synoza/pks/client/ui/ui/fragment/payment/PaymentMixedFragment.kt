/*
 * Runs a mixed payment screen that splits a total between card, cash and a certificate, or, when
 * the argument TYPE is 5, between card and cash for a money-back. Amounts are typed in calculator
 * popups whose callbacks rewrite the text fields, and setDeliveryText and checkVisibleButtonTotal
 * then recompute the change, the unpaid remainder and whether the total button shows. Those field
 * texts are the shared state that nearly every later step reads back and parses. Pressing total,
 * or the automatic start for intent-driven calls, passes the amounts to the presenter, and the
 * flow resumes in PaymentMixedView overrides such as startOperation, which check printer, battery
 * and cash limits and then call a terminal chosen by the saved terminal type. A successful
 * terminal answer re-enters onActivityResult through private request codes, which either completes
 * the sale or prints the money-back cheque.
 */
package by.synoza.pks.client.ui.ui.fragment.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import android.widget.Toast
import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper
import by.synoza.pks.mobile.utils.ParcelableHelper
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.ErrorMessageHelper
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentMixedFragmentPresenter
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.terminal.TerminalSmartController
import by.synoza.pks.client.ui.presentation.view.payment.PaymentMixedView
import by.synoza.pks.client.ui.ui.ScreensController
import by.synoza.pks.client.ui.ui.activity.main.MainActivity
import by.synoza.pks.client.ui.ui.activity.payment.PaymentTotalActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.popup.CalculatorPopupFragment
import by.synoza.pks.client.ui.ui.popup.OkDialogPaymentFragment
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.client.ui.utils.extension.setVisible
import by.synoza.pks.mobile.currency.CurrencyCourse
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.TypeTerminal
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenter.InjectPresenter

/**
 * Each of these accessors runs requireView().findViewById on every read, so nothing is cached.
 * Reading one before the view exists or after it is destroyed throws IllegalStateException, and
 * this includes reads from late callbacks.
 */
private val PaymentMixedFragment.card_edit: TextView get() = requireView().findViewById(R.id.card_edit)
private val PaymentMixedFragment.cash_edit: TextView get() = requireView().findViewById(R.id.cash_edit)
private val PaymentMixedFragment.certificate_edit: TextView get() = requireView().findViewById(R.id.certificate_edit)
private val PaymentMixedFragment.title_non_cash: TextView get() = requireView().findViewById(R.id.title_non_cash)
private val PaymentMixedFragment.title_cash: TextView get() = requireView().findViewById(R.id.title_cash)
private val PaymentMixedFragment.title_header_money_back: TextView get() = requireView().findViewById(R.id.title_header_money_back)
private val PaymentMixedFragment.balance_for_deposit: TextView get() = requireView().findViewById(R.id.balance_for_deposit)
private val PaymentMixedFragment.total_count_text: TextView get() = requireView().findViewById(R.id.total_count_text)
private val PaymentMixedFragment.total_sum_text: TextView get() = requireView().findViewById(R.id.total_sum_text)
private val PaymentMixedFragment.total_button: View get() = requireView().findViewById(R.id.total_button)
private val PaymentMixedFragment.back_btn: View get() = requireView().findViewById(R.id.back_btn)
private val PaymentMixedFragment.progress_bar: View get() = requireView().findViewById(R.id.progress_bar)
private val PaymentMixedFragment.textViewCert: View get() = requireView().findViewById(R.id.textViewCert)
private val PaymentMixedFragment.imageViewCert: View get() = requireView().findViewById(R.id.imageViewCert)
private val PaymentMixedFragment.title_deposit_to: View get() = requireView().findViewById(R.id.title_deposit_to)
private val PaymentMixedFragment.delivery_title: View get() = requireView().findViewById(R.id.delivery_title)
private val PaymentMixedFragment.delivery: TextView get() = requireView().findViewById(R.id.delivery)
private val PaymentMixedFragment.currency: TextView get() = requireView().findViewById(R.id.currency)
private val PaymentMixedFragment.currency2: TextView get() = requireView().findViewById(R.id.currency2)
private val PaymentMixedFragment.currency3: TextView get() = requireView().findViewById(R.id.currency3)
private val PaymentMixedFragment.title: TextView get() = requireView().findViewById(R.id.title)
private val PaymentMixedFragment.view23: View get() = requireView().findViewById(R.id.view23)
private val PaymentMixedFragment.imageView7: View get() = requireView().findViewById(R.id.imageView7)

/**
 * The Layout annotation ties the fragment to fragment_payment_mixed. It keeps only sum and type as
 * its own state and reads every amount from the bound text views.
 */
@Layout(id = R.layout.fragment_payment_mixed)
@SuppressLint("NonConstantResourceId")
class PaymentMixedFragment : SettingsDAOFragment(), PaymentMixedView {

    // Assigned in initData, so any read before initData runs throws
    // UninitializedPropertyAccessException.
    lateinit var userHelper: UserPreferenceHelper

    // Moxy injects this presenter. initData binds it to a UserPreferenceHelper before any other
    // call is made on it.
    @InjectPresenter
    internal lateinit var mPresenter: PaymentMixedFragmentPresenter

    // The total as text, set in initData either from the "total_sum" extra or from the presenter.
    // setDeliveryText, cardButton and cashButton parse it with BigDecimal(sum!!), so they throw if
    // it is null or not numeric.
    private var sum: String? = null
    // Read from the "TYPE" argument in initData. Bundle.getInt gives 0 for a missing key, so after
    // initData it is never null. The value 5 switches every branch below to the money-back flow.
    internal var type: Int? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    private fun cardButton() {
        // The body runs only when the guard accepts mLastClickTime, and the next line stamps the
        // time so that a rapid second tap is ignored.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime()
            // atCash is the total minus the certificate and is passed as the popup's second
            // argument. For example, a total of 100.00 with a certificate of 20.00 passes "80.00".
            val totalCalc = BigDecimal(sum!!)
            val checkCertificate = BigDecimal(certificate_edit.text.toString())
            val atCash = totalCalc.subtract(checkCertificate)
            // In money-back mode, the card and cash fields are kept summing to the total. Entering
            // 30 on a total of 50.00 sets the card to 30.00 and the cash to 20.00, and the total
            // button shows only while the card is above zero.
            if (type != null && type == 5) {
                ScreensController.addFragmentInFrameBackNull(
                    this, CalculatorPopupFragment.newInstance(
                        card_edit.text.toString(), atCash.toString(),
                        "MIXED_CARD_MONEYBACK",
                        object : CallBackResult {
                            override fun describeContents() = ParcelableHelper.describeContents(this)
                            override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                            override fun back(result: String) {
                                // Rounding to two places matters because checkVisibleButtonTotal
                                // compares the texts against "0.00" exactly. For example, 12.345
                                // becomes 12.35, and an input of 0 becomes "0.00", not "0".
                                val decimal = BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP)
                                card_edit.text = decimal.toString()
                                val sub = BigDecimal(sum!!).subtract(decimal).setScale(2, BigDecimal.ROUND_HALF_UP)
                                cash_edit.text = sub.toString()
                                if (decimal.toFloat() > 0) {
                                    total_button.visibility = View.VISIBLE
                                } else {
                                    total_button.visibility = View.GONE
                                }
                                setDeliveryText()
                            }
                        }
                    )
                )
            } else {
                // In sale mode only the card field changes. Button visibility comes from the full
                // rule in checkVisibleButtonTotal, and setDeliveryText then refreshes the change
                // and the remainder.
                ScreensController.addFragmentInFrameBackNull(
                    this, CalculatorPopupFragment.newInstance(
                        card_edit.text.toString(), atCash.toString(),
                        "MIXED_CARD",
                        object : CallBackResult {
                            override fun describeContents() = ParcelableHelper.describeContents(this)
                            override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                            override fun back(result: String) {
                                val decimal = BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP)
                                card_edit.text = decimal.toString()
                                checkVisibleButtonTotal()

                                setDeliveryText()
                            }
                        }
                    )
                )
            }
        }
    }


    // Uses the calculator overload that also receives the total and the current card amount. The
    // result only replaces the certificate field, after which visibility and change are recomputed
    // as for card input.
    private fun certificateButton() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime()
            ScreensController.addFragmentInFrameBackNull(
                this, CalculatorPopupFragment.newInstance(
                    this.sum,
                    card_edit.text.toString(),
                    certificate_edit.text.toString(),
                    "MIXED_CERTIFICATE",
                    object : CallBackResult {
                        override fun describeContents() = ParcelableHelper.describeContents(this)
                        override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                        override fun back(result: String) {
                            val decimal = BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP)
                            certificate_edit.text = decimal.toString()
                            checkVisibleButtonTotal()

                            setDeliveryText()
                        }
                    }
                )
            )
        }
    }


    // For intent-driven calls, a total button still hidden after initData's first visibility check
    // closes the app with the INVALID_CASHBOX_REST error. initData therefore has to run
    // checkVisibleButtonTotal before this.
    private fun checkValidBodyIntent() {
        if (IntentUseCase.checkIntentData() && total_button.visibility == View.GONE) {
            IntentUseCase.closeAppAndReturnErrorResult(
                requireActivity(),
                OperationError.INVALID_CASHBOX_REST.code, requireActivity().resources.getString(R.string.error_title),
                OperationError.INVALID_CASHBOX_REST.message
            )
        }
    }

    // The cases are tried in order. With a non-zero certificate, the button shows if the card or
    // the cash is non-zero. With the certificate at 0.00, it shows only when both card and cash
    // are non-zero. For example, card 30.00, cash 20.00 and certificate 0.00 shows it, but card
    // 50.00 with cash 0.00 and certificate 0.00 hides it, and all three at 0.00 hides it.
    private fun checkVisibleButtonTotal() {
        if (card_edit.text.toString() != "0.00" && certificate_edit.text.toString() != "0.00") {
            total_button.visibility = View.VISIBLE
        } else if (cash_edit.text.toString() != "0.00" && certificate_edit.text.toString() != "0.00") {
            total_button.visibility = View.VISIBLE
        } else if (cash_edit.text.toString() == "0.00") {
            total_button.visibility = View.GONE
        } else if (card_edit.text.toString() == "0.00") {
            total_button.visibility = View.GONE
        } else {
            total_button.visibility = View.VISIBLE
        }
    }

    // Chooses by the saved terminal name. EXTERNAL skips any terminal call, and the three
    // smart-terminal names go through transaction. Any other name matches no branch, and the
    // method returns without doing anything.
    private fun executeExternal(typTerminal: String) {
        when (typTerminal) {
            TypeTerminal.EXTERNAL.name -> {
                externalEx()
            }
            TypeTerminal.GANDLYAROK.name, TypeTerminal.PAY_IKASSA.name, TypeTerminal.TAPXPHONE.name -> {
                // rrn is captured by both closures. The edit-text callback writes it, and the
                // dialog's button listener reads it, so transaction receives whatever value rrn
                // holds when the button is clicked, which is empty if the text callback has not
                // run.
                var rrn = ""
                if (type != null && type == 5) {
                    AlertUtils.showAlertWithEditText(
                        activity,
                        "Введите rrn",
                        "Готово",
                        object : CallBackResult {
                    override fun back(result: String?) { rrn = result ?: "" }
                    override fun describeContents(): Int = ParcelableHelper.describeContents(this)
                    override fun writeToParcel(parcel: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, parcel, flags)
                },
                        DialogInterface.OnClickListener { _, _ ->
                            transaction(rrn)
                        }
                    )
                } else {
                    transaction("")
                }
            }
        }
    }

    private fun executeInternal() {
        var rrn = ""
        // Only DORVOVAN internal terminals ask for an rrn on refund. Every other case starts with an
        // empty rrn.
        if (type != null && type == 5 && TerminalFlowController.typeTerminal == TerminalFlowController.TypeTerminal.DORVOVAN) {
            // Same capture pattern as executeExternal: transactionInternal gets the rrn value
            // current at the moment the dialog button is pressed.
            AlertUtils.showAlertWithEditText(
                activity,
                "Введите rrn",
                "Готово",
                object : CallBackResult {
                    override fun back(result: String?) { rrn = result ?: "" }
                    override fun describeContents(): Int = ParcelableHelper.describeContents(this)
                    override fun writeToParcel(parcel: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, parcel, flags)
                },
                DialogInterface.OnClickListener { _, _ ->
                    transactionInternal(rrn)
                }
            )
        } else {
            transactionInternal("")
        }
    }

    private fun executeOperation() {
        // The saved terminal type decides between the internal terminal controller and
        // executeExternal, which receives the stored name as a string.
        val preference = PreferenceManager(activity)
        if(preference.typeTerminal == TypeTerminal.INTERNAL.name) {
            executeInternal()
        } else {
            executeExternal(preference.typeTerminal.toString())
        }
    }

    // The presenter receives the change text, the total and the three amount texts together with
    // this view. Within this fragment, executeSale is reached only from the sale branch of
    // executeTransaction.
    private fun executeSale() {
        mPresenter.totalButtonPressed(
            delivery.text.toString(), sum, card_edit.text.toString(),
            cash_edit.text.toString(), certificate_edit.text.toString(), this
        )
    }

    private fun executeTransaction() {
        // A failed battery check or a printer status other than SUCCESS only hides the progress
        // overlay and re-enables the total button, so the user can retry.
        if (CashBoxUtils.checkBatteryStatus(requireActivity())) {
            ClientApplication.application!!.printerController.getStatusPrinter(requireActivity(),
                object : CallBackResult {
                    override fun describeContents() = ParcelableHelper.describeContents(this)
                    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                    override fun back(result: String) {
                        if (result == PrinterFlowController.ResponePrinter.SUCCESS.name) {

                            // In money-back mode, the cash to be paid out must not exceed the
                            // cashbox balance. BigDecimal.compareTo returns exactly -1, 0 or 1, so
                            // 1 and 0 mean that enough cash is present. For example, a balance of
                            // 40.00 against a cash field of 50.00 gives -1 and shows the
                            // INVALID_CASHBOX_REST dialog.
                            if (type != null && type == 5) {
                                val cashBoxExecutor = ClientApplication.application!!.cashboxAdapter!!.cashBoxExecutor
                                val remain = cashBoxExecutor.getCashBalance(OpenShiftOperation.getListCourses())
                                // Only the first operationValue entry is compared, so the balance
                                // result must contain at least one entry.
                                val balance: BigDecimal = remain.operationValue!![0].balance
                                val checkBalance: Int = balance.compareTo(BigDecimal(
                                    cash_edit.text.toString() ))
                                when (checkBalance) {
                                    1, 0 -> {
                                        executeOperation()
                                    }
                                    else -> {
                                        setStateTotalButton(true)
                                        ScreensController.showFragment(
                                            this@PaymentMixedFragment,
                                            ErrorDialogFragment.newInstance(
                                                ErrorMessageHelper.getMessageFromState(State.INVALID_CASHBOX_REST),
                                                null, ""
                                            )
                                        )
                                    }
                                }
                            } else {
                                // For a sale, the cash amount first goes through isBalanceNotMax.
                                // It is then checked with checkMoneyLimits against the first
                                // currency report of the presenter's X report, using that report's
                                // withdraw and sale-cash sums. If there are no currency reports,
                                // the limit check is skipped and the sale goes straight on.
                                val cashBoxExecutor =
                                    ClientApplication.application!!.cashboxAdapter!!.cashBoxExecutor
                                val listCourses: List<CurrencyCourse> = OpenShiftOperation.getListCourses()
                                if (cashBoxExecutor.isBalanceNotMax(listCourses, cash_edit.text.toString())) {
                                    // A sale does not call executeOperation here. In this file,
                                    // the terminal step for a sale is reached only through
                                    // setDialogPaymentMethodConfirmFragment or
                                    // setDialogPaymentMethodFragment.
                                    val avXReport = mPresenter.avXReport
                                    val listReports = avXReport.currencyReports
                                    if (listReports.isNotEmpty()) {
                                        if (ClientApplication.application!!.cashboxAdapter!!.checkMoneyLimits(
                                                BigDecimal(sum!!),
                                                mPresenter.avXReport.currencyReports[0].withdrawSum,
                                                mPresenter.avXReport.currencyReports[0].saleCashSum
                                            )
                                        ) {
                                            executeSale()
                                        } else {
                                            setStateTotalButton(true)
                                            AlertUtils.showAlertNoCustom(
                                                activity, requireActivity().getString(R.string.error_popup_x_report)
                                            )
                                        }
                                    } else {
                                        executeSale()
                                    }
                                } else {
                                    setStateTotalButton(true)
                                    AlertUtils.showAlertNoCustom(
                                        activity,
                                        requireActivity().getString(R.string.error_popup_comporate) + "549755813887.99 BYN"
                                    )
                                }
                            }
                        } else {
                            setProgressState(false)
                            setStateTotalButton(true)
                        }
                    }
                })
        } else {
            setProgressState(false)
            setStateTotalButton(true)
        }
    }

    private fun initData() {

        // getInt returns 0 when "TYPE" is missing, which selects the sale layout.
        type = requireArguments().getInt("TYPE")

        // The money-back layout hides the certificate input with its icon and currency label, the
        // deposit remainder and view23, and it relabels the titles for a refund.
        if (type == 5) {
            certificate_edit.visibility = View.GONE
            textViewCert.visibility = View.GONE
            imageViewCert.visibility = View.GONE

            currency3.visibility = View.GONE

            title.setText(R.string.money_back)
            title_non_cash.text = "К возврату безналичными"
            title_cash.text = "К возврату наличными"
            title_header_money_back.text = "Итого к возврату"
            title_deposit_to.setVisible(false)
            balance_for_deposit.setVisible(false)

            view23.setVisible(false)
        }
        val preference = PreferenceManager(activity)
        // The presenter must be bound before getXreport and initDataIntent use it.
        // executeTransaction later reads the X report that getXreport loads.
        mPresenter.bind(UserPreferenceHelper(requireActivity()))
        currency.text = preference.currencyName
        currency2.text = preference.currencyName
        currency3.text = preference.currencyName
        userHelper = UserPreferenceHelper(requireActivity())

        mPresenter.getXreport()

        // In standalone use, the total comes from the activity's "total_sum" extra. Intent-driven
        // calls take the total, count and all three amounts from the presenter, and only when
        // initDataIntent reports success.
        if (!IntentUseCase.checkIntentData()) {
            sum = requireActivity().intent.getStringExtra("total_sum")
            requireActivity().intent.getStringExtra("total_count")!!
        } else {
            val settingIntent = mPresenter.initDataIntent(requireActivity())
            if (settingIntent) {
                sum = mPresenter.totalSum
                val count = mPresenter.count
                cash_edit.text = mPresenter.cash
                card_edit.text = mPresenter.cashless
                certificate_edit.text = mPresenter.certificate

                // When the incoming operation already names a money type, all three amount fields
                // are made neither enabled nor clickable, so the amounts supplied by the caller
                // cannot be edited.
                if (mPresenter.saleOperationIntent.typeMoneyOperation.isNotEmpty()) {
                    card_edit.isEnabled = false
                    cash_edit.isEnabled = false
                    certificate_edit.isEnabled = false
                    card_edit.isClickable = false
                    cash_edit.isClickable = false
                    certificate_edit.isClickable = false

                }

                total_count_text.text = count
            }
        }

        total_sum_text.text = getString(R.string.format_xx_byn, sum, preference.currencyName)
        mPresenter.setTotalValue(sum)
        // The visibility must be set before checkValidBodyIntent reads it, and setDeliveryText
        // needs sum to be assigned by this point.
        checkVisibleButtonTotal()
        checkValidBodyIntent()
        setDeliveryText()
        // Intent calls that need no user participation start the total flow at once, before
        // onActivityCreated has wired the click listeners.
        if(IntentUseCase.checkIntentData() && !IntentUseCase.isUserParticipation()) {
            totalBtn()
        }
    }

    private fun initListener() {
        // Back, total and the three amount fields are the only interactive views. Card and
        // certificate taps pass the double-click guard, but cash taps go straight to cashButton.
        total_button.setOnClickListener { totalBtn() }
        back_btn.setOnClickListener { back() }
        card_edit.setOnClickListener { cardButton() }
        cash_edit.setOnClickListener { cashButton() }
        certificate_edit.setOnClickListener { certificateButton() }
        // consumes clicks so the views under the progress overlay stay inactive
        progress_bar.setOnClickListener { }
    }

    @SuppressLint("SetTextI18n")
    private fun setDeliveryText() {
        // Change is the cash minus what card and certificate leave unpaid. With a total of 100.00,
        // card 30.00, certificate 20.00 and cash 60.00, the change is 60 − 50 = 10.00.
        val total = BigDecimal(sum!!)
        val atCard = BigDecimal(card_edit.text.toString())
        val contributedNonCashCash = BigDecimal(cash_edit.text.toString())
        val atCertificate = BigDecimal(certificate_edit.text.toString())

        val change =
            contributedNonCashCash.subtract(total.subtract(atCard).subtract(atCertificate))
                .setScale(2, BigDecimal.ROUND_HALF_UP)
        delivery.text = change.toString()

        setBalanceForDeposit()

        // The remainder still to collect is the total minus all three amounts, shown only when
        // positive. In the example above it is 100 − 30 − 60 − 20 = −10, so "0.00" is shown. With
        // cash 40.00 it is 10.00, and the change of −10.00 is hidden by setVisibleDelivery.
        val text = total.subtract(atCard).subtract(contributedNonCashCash).subtract(atCertificate)

        var balanceForDeposit = "0.00"
        if (text > BigDecimal.ZERO) {
            balanceForDeposit = text.toString()
        }

        balance_for_deposit.text = "$balanceForDeposit BYN"

        setVisibleDelivery()
    }

    private fun setBalanceForDeposit() {
    }

    // Instead of waiting for a real activity result, this calls its own onActivityResult with
    // RESULT_FR, which passes the bank receipt on to successPaymentCard. The confirmation fragment
    // is shown first, and state loss is allowed so that the replace can run even after state has
    // been saved.
    fun setSuccessFragment(bankReceipt: String) {
        setVisibleProgress(true)
        ScreensController.replaceFragmentInFrameBackNullAllowingStateLoss(
            this,
            OkDialogPaymentFragment.newInstance()
        )
        val intent = Intent()
        intent.putExtra("BANK_RECEIPT", bankReceipt)
        onActivityResult(RESULT_FR, Activity.RESULT_OK, intent)
    }

    // Sets only the text. Change visibility is recomputed only when setDeliveryText runs.
    override fun setChange(result: String) {
        delivery.text = result
    }

    // Proceeds only when ValidUtils.isAutoTimeSettings returns false, and otherwise does nothing.
    // On success, the self-call with RESULT_MONEYBACK_FR leads to the money-back cheque print in
    // onActivityResult.
    fun setSuccessFragmentMoneyBack() {
        if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
            setVisibleProgress(true)
            ScreensController.replaceFragmentInFrameBackNullAllowingStateLoss(
                this,
                OkDialogPaymentFragment.newInstance()
            )
            onActivityResult(RESULT_MONEYBACK_FR, Activity.RESULT_OK, Intent())
        }
    }

    private fun setVisibleDelivery() {
        // The change row with its icon and title is shown only for a positive amount. For example,
        // 10.00 shows it, while 0.00 or −10.00 hides it. The delivery text must parse as a number.
        if (BigDecimal(delivery.text.toString()).toFloat() <= 0f) {
            imageView7.visibility = View.GONE
            delivery.visibility = View.GONE
            delivery_title.visibility = View.GONE
        } else {
            imageView7.visibility = View.VISIBLE
            delivery.visibility = View.VISIBLE
            delivery_title.visibility = View.VISIBLE
        }
    }

    private fun totalBtn() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime()
            // This static flag lives in BaseFragment and is shared beyond this fragment. It is set
            // to false before the time check, so it changes even when nothing else happens.
            BaseFragment.checkBackPressClickable = false
            if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
                // Disabling the button also shows the progress overlay. Each path that ends the
                // attempt here calls setStateTotalButton(true) to undo this.
                setStateTotalButton(false)
                mPresenter.checkValidData(
                    card_edit.text.toString(),
                    cash_edit.text.toString(),
                    certificate_edit.text.toString(),
                    requireActivity().intent.getParcelableArrayListExtra("item_list"),
                    chequeDiscount
                )
            }
        }
    }

    private fun transactionInternal(rrn: String) {
        activity?.intent!!.getParcelableArrayListExtra<Parcelable>("item_list")
        // Type 5 requests MONEY_BACK from the internal terminal, and every other type requests
        // SALE.
        val operationType = if (type != null && type == 5) {
            TerminalFlowController.OperationType.MONEY_BACK
        } else {
            TerminalFlowController.OperationType.SALE
        }

        // Only the card part goes to the terminal; its answer comes back on the main thread to the
        // same success paths as the smart terminal's (the cheque), or to the error toast.
        val card = card_edit.text.toString().toDouble()
        // The activity is captured on the main thread, and the work runs on a CoroutineScope that
        // is not tied to this fragment's lifecycle. The activity check below therefore drops the
        // result when the fragment has been detached in the meantime.
        val activity = requireActivity()
        CoroutineScope(Dispatchers.IO).launch {
            val result = TerminalFlowController.startTransaction(activity, operationType, card, rrn, "")
            withContext(Dispatchers.Main) {
                if (this@PaymentMixedFragment.activity == null) return@withContext
                if (!result.first) {
                    showMessageToast(result.second)
                } else if (type == null || type != 5) {
                    setSuccessFragment(result.second)
                } else {
                    setSuccessFragmentMoneyBack()
                }
            }
        }
    }

    fun transaction(rrn: String) {
        // Only the card amount is sent to the smart terminal, as a BigDecimal parsed from the card
        // field. The request constant matches the sale or money-back mode.
        val transactionType = if (type == null || type != 5) {
            TerminalSmartController.SALE_MIXED_OPERATION_REQUEST
        } else {
            TerminalSmartController.MONEY_BACK_MIXED_OPERATION_REQUEST
        }
        TerminalSmartController.transactionOperation(requireActivity(), BigDecimal(card_edit.text.toString()), transactionType, rrn, object : CallBackPairResult {
            override fun back(result: Pair<Boolean, String>) {
                if (!result.first) {
                    showMessageToast(result.second)
                } else if (type == null || type != 5) {
                    setSuccessFragment(result.second)
                } else {
                    setSuccessFragmentMoneyBack()
                }
            }
            override fun describeContents(): Int = CallBackParcelHelper.describeParceble(this)
            override fun writeToParcel(parcel: Parcel, flags: Int) = CallBackParcelHelper.writeParceble(this, parcel, flags)
        })

    }

    // An intent-driven call returns a CANCEL_USER error to the caller, while standalone use simply
    // finishes the activity. Nothing happens when the fragment is detached.
    internal fun back() {
        if (activity != null) {
            if (IntentUseCase.checkIntentData()) {
                IntentUseCase.closeAppAndReturnErrorResult(
                    requireActivity(), OperationError.CANCEL_USER.code,requireActivity().resources.getString(R.string.error_title),
                    OperationError.CANCEL_USER.message
                )
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun backPress() {
        back()
    }

    @SuppressLint("SetTextI18n")
    internal fun cashButton() {
        // If card and certificate already cover the total, only a toast is shown. For example, a
        // total of 100.00 with card 70.00 and certificate 40.00 gives −10 and opens no calculator,
        // while an exact 0 still opens it. Unlike the card and certificate taps, there is no
        // double-click guard here.
        val totalCalc = BigDecimal(sum!!)
        val checkCertificate = BigDecimal(certificate_edit.text.toString())
        val atCard = BigDecimal(card_edit.text.toString())
        val atCash = totalCalc.subtract(atCard.add(checkCertificate))
        if (atCash.toFloat() < 0f) {
            showMessageToast("Введенных сумм достаточно для оплаты. Доплата наличными не требуется")
        } else {
            // In money-back mode, the card field is set to the total minus the entered cash. For
            // example, 20 on a total of 50.00 gives cash 20.00 and card 30.00. The button shows
            // only while the cash is above zero.
            if (type != null && type == 5) {
                ScreensController.addFragmentInFrameBackNull(
                    this, CalculatorPopupFragment.newInstance(
                        cash_edit.text.toString(), sum,
                        "MIXED_CASH_MONEYBACK",
                        object : CallBackResult {
                            override fun describeContents() = ParcelableHelper.describeContents(this)
                            override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                            override fun back(result: String) {
                                val decimal = BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP)
                                cash_edit.text = decimal.toString()
                                val sub = BigDecimal(sum!!).subtract(decimal).setScale(2, BigDecimal.ROUND_HALF_UP)
                                card_edit.text = sub.toString()
                                if (decimal.toFloat() > 0) {
                                    total_button.visibility = View.VISIBLE
                                } else {
                                    total_button.visibility = View.GONE
                                }

                                setDeliveryText()
                            }
                        }
                    )
                )
            } else {
                // In sale mode the popup receives the full total, not the unpaid remainder, and
                // only the cash field is updated.
                ScreensController.addFragmentInFrameBackNull(
                    this, CalculatorPopupFragment.newInstance(
                        cash_edit.text.toString(), sum,
                        "MIXED_CASH",
                        object : CallBackResult {
                            override fun describeContents() = ParcelableHelper.describeContents(this)
                            override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                            override fun back(result: String) {
                                val decimal = BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP)
                                cash_edit.text = decimal.toString()
                                checkVisibleButtonTotal()

                                setDeliveryText()
                            }
                        }
                    )
                )
            }
        }
    }

    // No terminal is called on this path. The stored last RRN is cleared, and success follows
    // directly with an empty bank receipt.
    fun externalEx() {
        PreferenceManager(requireContext()).saveRRNLAST("")
        if (type == null || type != 5) {
            setSuccessFragment("")
        } else {
            setSuccessFragmentMoneyBack()
        }
    }

    // Comes from the "cheque_discount" extra. A missing or empty value gives 0.00, any other value
    // is rounded to two places (for example, "5.5" becomes 5.50), and a non-numeric value makes
    // the BigDecimal constructor throw NumberFormatException.
    val chequeDiscount: BigDecimal
        get() {
            val stringExtra: String? = requireActivity().intent.getStringExtra("cheque_discount")
            return if (stringExtra == null || stringExtra.isEmpty()) {
                BigDecimal(BigDecimal.ZERO.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
            } else BigDecimal(stringExtra).setScale(2, BigDecimal.ROUND_HALF_UP)
        }

    override fun hideProgress() {
        setVisibleProgress(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initData may already start totalBtn for automatic intent calls, before listeners are
        // attached. The repeated visibility check afterwards re-applies the rule to the final
        // field texts.
        initData()
        initListener()
        checkVisibleButtonTotal()
    }

    override fun onActivityResult(rCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(rCode, resultCode, data)
        when (rCode) {
            // Request code 1 is the standalone start of PaymentTotalActivity. Only
            // RESULT_NEW_PAYMENT is forwarded to this activity's caller before finishing. Any
            // other request code, 2000 included, only reaches super.
            1 -> {
                if (resultCode == SaleFragment.RESULT_NEW_PAYMENT) {
                    requireActivity().setResult(SaleFragment.RESULT_NEW_PAYMENT, data)
                    requireActivity().finish()
                }
            }
            RESULT_FR -> {
                // A missing receipt extra becomes an empty string, so successPaymentCard never
                // receives null.
                var bankReceipt = data?.getStringExtra("BANK_RECEIPT")
                if (bankReceipt == null) {
                    bankReceipt = ""
                }
                successPaymentCard(bankReceipt)
            }
            // The refund cheque is printed with the cash and card texts as they stand at this
            // moment.
            RESULT_MONEYBACK_FR -> {
                val helper = UserPreferenceHelper(requireActivity())
                mPresenter.printChequeMoneyBack(
                    requireActivity(),
                    this,
                    helper,
                    cash_edit.text.toString(),
                    card_edit.text.toString()
                )
            }
        }
    }

    // Within this fragment, this is the only route that sends a sale to a terminal through
    // executeOperation.
    override fun setDialogPaymentMethodConfirmFragment() {
        executeOperation()
    }

    override fun setDialogPaymentMethodFragment() {
        setDialogPaymentMethodConfirmFragment()
    }


    override fun setTotalSummKasa(resultBalasnce: Float) {

    }

    // Unlike setStateTotalButton, this changes only isEnabled, not isClickable, and always hides
    // the progress overlay.
    override fun setEnabledBtn(enable: Boolean) {
        setVisibleProgress(false)
        total_button.isEnabled = enable
    }

    // An empty text only hides the progress overlay and shows no toast.
    fun setError(text: String) {
        hideProgress()
        if (text.isNotEmpty()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        }
    }

    // true means idle, so the button is usable and the overlay is hidden. false means busy, so the
    // button is blocked and the overlay, which swallows clicks, is shown.
    override fun setStateTotalButton(state: Boolean) {
        total_button.isEnabled = state
        total_button.isClickable = state
        setVisibleProgress(!state)
    }

    fun setVisibleProgress(state: Boolean) {
        if (state) {
            progress_bar.visibility = View.VISIBLE
        } else {
            progress_bar.visibility = View.GONE
        }
    }

    // Standalone use shows a toast with the state code appended. Intent-driven calls instead close
    // the app with an UNKNOWN error carrying the state's message.
    override fun showErrorFiscalToast(state: State) {
        if (activity != null) {
            setStateTotalButton(true)
            if (!IntentUseCase.checkIntentData()) {
                Toast.makeText(
                    context,
                    getString(R.string.error_fiscal_cheque) + state.stateCode,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                IntentUseCase.closeAppAndReturnErrorResult(
                    requireActivity(), OperationError.UNKNOWN.code,resources.getString(R.string.error_title),
                    ErrorMessageHelper.getMessageFromState(state)
                )
            }
            setVisibleProgress(false)
        }
    }

    // An "OK" from the dialog opens the system date settings screen. Any result then hides the
    // progress overlay.
    override fun showErrorTime() {
        setStateTotalButton(true)
        ScreensController.showFragment(
            this, ErrorDialogFragment.newInstance(
                requireActivity().resources
                    .getString(R.string.error_time_),
                object : CallBackResult {
                    override fun describeContents() = ParcelableHelper.describeContents(this)
                    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
                    override fun back(result: String) {
                        if (result == "OK") {
                            requireActivity().startActivity(Intent("android.settings.DATE_SETTINGS"))
                        }
                        hideProgress()
                    }
                }, "TIME"
            )
        )
    }

    // Shows the same INVALID_CASHBOX_REST dialog that executeTransaction shows when the cash
    // balance is too low for a money-back.
    override fun showMessage() {
        if (activity != null) {
            setStateTotalButton(true)
            setVisibleProgress(false)
            ScreensController.showFragment(
                this, ErrorDialogFragment.newInstance(
                    ErrorMessageHelper.getMessageFromState(State.INVALID_CASHBOX_REST),
                    null, ""
                )
            )
        }
    }

    // Standalone use shows the same limit alert as the isBalanceNotMax failure in
    // executeTransaction. Intent-driven calls close the app with LIMIT_SUM_CASHBOX.
    override fun showMessageLimit() {
        if (activity != null) {
            setStateTotalButton(true)
            if (!IntentUseCase.checkIntentData()) {
                AlertUtils.showAlertNoCustom(
                    activity,
                    requireActivity().getString(R.string.error_popup_comporate) + "549755813887.99 BYN"
                )
            } else {
                IntentUseCase.closeAppAndReturnErrorResult(
                    requireActivity(), OperationError.LIMIT_SUM_CASHBOX.code,requireActivity().resources.getString(R.string.error_title),
                    OperationError.LIMIT_SUM_CASHBOX.message
                )
            }
        }
    }

    // Shared by terminal failures and cashButton. In intent-driven mode, any text passed here
    // closes the app with an UNKNOWN error instead of showing a toast.
    override fun showMessageToast(text: String) {
        if (activity != null) {
            setStateTotalButton(true)
            if (!IntentUseCase.checkIntentData()) {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show()
            } else {
                IntentUseCase.closeAppAndReturnErrorResult(
                    requireActivity(), OperationError.UNKNOWN.code,resources.getString(R.string.error_title),
                    text
                )
            }
        }
    }

    override fun startMoneyBack() {
        // Opens MainActivity with operation_type 5, the same value this fragment uses for
        // money-back.
        val intent: Intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("operation_type", 5)
        startActivity(intent)
    }

    override fun startOperation() {
        // Work launched on Dispatchers.Main is queued rather than run inline. A card amount of
        // exactly "0.00" needs no terminal, so the configuration check is skipped. Otherwise an
        // unconfigured terminal re-enables the button, restarts the connection and shows the
        // configuration alert.
        CoroutineScope(Dispatchers.Main).launch {
            if (card_edit.text.toString() == "0.00" || TerminalFlowController.isConfigured()) {
                executeTransaction()
            } else {
                setStateTotalButton(true)
                TerminalFlowController.restartConnectTerminal(requireActivity())
                showAlertNoConfigPax()
            }
        }
    }

    // Copies all extras of the current intent and then overrides "change". Standalone use waits on
    // request code 1, while intent calls also overwrite change, total and count and use request
    // code 2000.
    override fun startTotalPayment(args: String) {
        val intent = requireActivity().intent
        val totalIntent = PaymentTotalActivity.getIntent(activity, args)
        totalIntent.putExtras(intent)
        totalIntent.putExtra("change", mPresenter.changeValue.toString())

        if (!IntentUseCase.checkIntentData()) {
            startActivityForResult(totalIntent, 1)
        } else {
            totalIntent.putExtra("change", delivery.text.toString())
            totalIntent.putExtra("total_sum", mPresenter.totalSum)
            totalIntent.putExtra("total_count", mPresenter.count)

            startActivityForResult(totalIntent, 2000)
        }
    }

    override fun startTotalPayment(args: String, extras: Bundle) {
        // The change is passed only while its row is visible, and is otherwise "0.00". Because
        // putExtras runs afterwards, a "change" extra already present on the activity intent
        // replaces this value.
        var strChange = "0.00"

        if (delivery.visibility == View.VISIBLE) {
            strChange = delivery.text.toString()
        }

        val intent = requireActivity().intent
        val totalIntent = PaymentTotalActivity.getIntent(activity, args)
        totalIntent.putExtra("change", strChange)
        totalIntent.putExtras(intent)
        totalIntent.putExtra("TYPE", "MIXED")
        // Intent-driven calls wait for a result on request code 2000. Standalone use starts the
        // activity without a result.
        if (IntentUseCase.checkIntentData()) {
            totalIntent.putExtra("change", delivery.text.toString())
            totalIntent.putExtra("total_sum", mPresenter.totalSum)
            totalIntent.putExtra("total_count", mPresenter.count)

            startActivityForResult(totalIntent, 2000)
        } else {
            startActivity(totalIntent)
        }
    }

    // The progress overlay stays visible, and the presenter receives the three amount texts, the
    // item list, the discount, all intent extras and the bank receipt.
    override fun successPaymentCard(bankReceipt: String) {
        val intent = requireActivity().intent
        setVisibleProgress(true)
        val card = card_edit.text.toString()
        val cash = cash_edit.text.toString()
        val certificate = certificate_edit.text.toString()
        val chequeDiscount: BigDecimal = this.chequeDiscount

        mPresenter.saleFromCashlessMethod(
            card,
            cash,
            certificate,
            intent.getParcelableArrayListExtra("item_list"),
            chequeDiscount,
            intent.extras,
            this,
            bankReceipt
        )
    }

    companion object {

        /**
         * Private request codes used only for this fragment's own onActivityResult calls. They are
         * kept distinct from 1 and 2000, which the activity starts use.
         */
        private const val RESULT_FR = 8888

        private const val RESULT_MONEYBACK_FR = 8889

        const val TAG = "PaymentMixedFragment"

        @JvmStatic
        fun newInstance(type: Int?): PaymentMixedFragment {
            val paymentMixedFragment = PaymentMixedFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type!!)
            paymentMixedFragment.arguments = bundle
            return paymentMixedFragment
        }
    }
}
