/*
 * Runs a money-back operation that arrives through an intent. validationIntentData must run first:
 * it loads the preference manager, takes the transaction from IntentUseCase and builds the
 * one-item itemList that the other methods read through lateinit and !! fields.
 * printChequeMoneyBack then builds a MoneyBackUI through getMoneyBackUi, runs MoneyBackOperation
 * on an IO thread and reports the fiscal state to the view on the main thread. Both validation and
 * building compare the cashbox balance in the configured currency against the cash part and show a
 * warning when it is short, but neither stops the operation.
 */
package by.synoza.pks.client.ui.presentation.presenter.intent

import android.annotation.SuppressLint
import android.app.Activity

import by.synoza.pks.avestcashbox.cashbox.documents.serializer.Serializer
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.ErrorMessageHelper
import by.synoza.pks.client.ui.client.documents.MoneyBackUI
import by.synoza.pks.client.ui.client.modelintent.MoneyBackTransaction
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.TypeMoney
import by.synoza.pks.client.ui.client.operaitons.moneyback.MoneyBackOperation
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.presenter.moneyback.MoneyBackFormatter
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.client.ui.presentation.view.intent.MoneyBackIntentView
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.storage.model.PreferenceManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

import moxy.InjectViewState
import moxy.MvpPresenter

import timber.log.Timber

@InjectViewState
class MoneyBackIntentPresenter() : MvpPresenter<MoneyBackIntentView>() {

    /**
     * Assigned in validationIntentData; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferenceManager: PreferenceManager
    var moneyBackTransaction: MoneyBackTransaction? = null
    /**
     * Cache for typeOperation, filled on its first read.
     */
    var type: TypeMoney? = null
    /**
     * Holds exactly one SaleItem built from the transaction, with a zero discount.
     */
    lateinit var itemList: ArrayList<SaleItem>

    @SuppressLint("CheckResult", "LogNotTimber")
    fun printChequeMoneyBack(activity: Activity, userHelper: UserPreferenceHelper) {
        // Of the branches below, only BAD_DATE_TIME calls hideProgress.
        viewState.showProgress()

        // The argument, including its synchronous cashbox balance query, is built on the calling
        // thread; subscribeOn only moves the subscription work of the returned stream to
        // Schedulers.io().
        MoneyBackOperation.getInstance().execute(getMoneyBackUi(activity, userHelper))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { operationResult ->
                    when (operationResult.fiscalState) {
                        State.SUCCESS -> {
                            // Assumes a successful result carries a MoneyBackUI; the cast throws
                            // for any other document type.
                            getArgsForCopyCheque(operationResult.document as MoneyBackUI)
                            viewState.startMoneyBack(operationResult.document)
                        }
                        State.BAD_DATE_TIME -> {
                            viewState.showErrorTime()
                            viewState.hideProgress()
                        }
                        else -> {
                            // Any other fiscal state is turned into a user message by
                            // ErrorMessageHelper.
                            viewState.showMessage(
                                ErrorMessageHelper.getMessageFromState(operationResult.fiscalState)
                            )
                        }
                    }
                },
                { error ->
                    viewState.showMessage(error.message ?: error.toString())
                    Timber.d(error, "===========%s", error.message)
                }
            )
    }

    /**
     * Serializes the document using its runtime class as the target type.
     */
    private fun getArgsForCopyCheque(moneyBackUI: MoneyBackUI): String {
        return Serializer().serialize(moneyBackUI, moneyBackUI.javaClass)
    }

    /**
     * Maps the payment type onto formatMoneyBack's arguments. CASH puts sum first, CASHLESS puts
     * sum second, and MIXED passes cash and cashless separately; the third argument is always
     * zero. Example: MIXED with cash 30 and cashless 70 calls formatMoneyBack(30, 70, 0).
     */
    fun getMoneyBackUi(activity: Activity, userHelper: UserPreferenceHelper): MoneyBackUI {

        // The balance check runs only when there is a cash part; compareTo ignores scale, so 0.00
        // counts as zero.
        if (moneyBackTransaction!!.cash.compareTo(BigDecimal.ZERO) != 0) {

            val cash = moneyBackTransaction!!.cash

            var rest = BigDecimal.ZERO

            // Throws if the application or its cashbox adapter is null.
            val resultCashBalance = ClientApplication.application?.cashboxAdapter!!
                .cashBoxExecutor.getCashBalance(OpenShiftOperation.getListCourses())

            if (resultCashBalance.operationValue != null) {
                // If several entries share the currency name, the last one wins; if none matches,
                // rest stays zero and any positive cash triggers the warning.
                for (i in 0 until resultCashBalance.operationValue.size) {
                    if (resultCashBalance.operationValue[i].currency == preferenceManager.currencyName) {
                        rest = resultCashBalance.operationValue[i].balance
                    }
                }

                // The cashbox holds less cash in this currency than has to be paid back
                if (rest.compareTo(cash) < 0)
                    // This is only a warning, and the document is still built below.
                    viewState.showMessage(activity.resources.getString(R.string.error_cashbox_no_money))
            }
        }

        // valueOf throws IllegalArgumentException for a name that matches no TypeMoney constant; a
        // constant not handled below gives null, and the trailing !! then throws.
        return when (TypeMoney.valueOf(moneyBackTransaction!!.typeMoneyOperation)) {
            TypeMoney.CASH -> {
                MoneyBackFormatter.getInstance(
                    userHelper.getSelectedUser()?.name,
                    preferenceManager.currencyName,
                    itemList,
                    BigDecimal.ZERO
                ).formatMoneyBack(moneyBackTransaction!!.sum, BigDecimal.ZERO, BigDecimal.ZERO)
            }
            TypeMoney.CASHLESS -> {
                MoneyBackFormatter.getInstance(
                    userHelper.getSelectedUser()?.name,
                    preferenceManager.currencyName,
                    itemList,
                    BigDecimal.ZERO
                ).formatMoneyBack(BigDecimal.ZERO, moneyBackTransaction!!.sum, BigDecimal.ZERO)
            }
            TypeMoney.MIXED -> {
                MoneyBackFormatter.getInstance(
                    userHelper.getSelectedUser()?.name,
                    preferenceManager.currencyName,
                    itemList,
                    BigDecimal.ZERO
                ).formatMoneyBack(
                    moneyBackTransaction!!.cash,
                    moneyBackTransaction!!.cashless,
                    BigDecimal.ZERO
                )
            }
            else -> null
        }!!
    }

    /**
     * If no transaction is present, the app closes with the INVALID_CASHBOX_REST error through
     * IntentUseCase; otherwise it sets up the state that printChequeMoneyBack and getMoneyBackUi
     * need.
     */
    fun validationIntentData(activity: Activity) {

        preferenceManager = PreferenceManager(ClientApplication.application!!.applicationContext)
        moneyBackTransaction = IntentUseCase.moneyBackTransaction
        if (moneyBackTransaction != null) {
            itemList = ArrayList()

            // Price, priceNoTax and amount are copied from the transaction, and the discount is
            // forced to zero.
            val item = SaleItem()
            item.price = moneyBackTransaction!!.price
            item.priceNoTax = moneyBackTransaction!!.priceNoTax
            item.amount = moneyBackTransaction!!.amount
            item.setDiscount(BigDecimal.ZERO)

            itemList.add(item)

            if (moneyBackTransaction!!.cash.compareTo(BigDecimal.ZERO) != 0) {

                val cash = moneyBackTransaction!!.cash

                var rest = BigDecimal.ZERO

                val resultCashBalance = ClientApplication.application?.cashboxAdapter!!
                    .cashBoxExecutor.getCashBalance(OpenShiftOperation.getListCourses())

                if (resultCashBalance.operationValue != null) {
                    for (i in 0 until resultCashBalance.operationValue.size) {
                        if (resultCashBalance.operationValue[i].currency == preferenceManager.currencyName) {
                            rest = resultCashBalance.operationValue[i].balance
                        }
                    }

                    // Example: a balance of 50.00 and cash of 80.00 make compareTo return -1, so
                    // the no-money message is shown.
                    if (rest.compareTo(cash) < 0)
                        viewState.showMessage(activity.resources.getString(R.string.error_cashbox_no_money))
                }
            }

        } else {
            // The property name below is spelled with a Cyrillic "с"
            IntentUseCase.closeAppAndReturnErrorResult(
                activity,
                OperationError.INVALID_CASHBOX_REST.code,
                activity.resources.getString(R.string.error_title),
                OperationError.INVALID_CASHBOX_REST.message
            )
        }
    }

    /**
     * Parses typeMoneyOperation once and caches it in type, so later changes to the transaction
     * are not seen; reading it while moneyBackTransaction is null throws.
     */
    val typeOperation: TypeMoney
        get() {
            if (type == null) {
                type = TypeMoney.valueOf(moneyBackTransaction!!.typeMoneyOperation)
            }
            return type!!
        }
}
