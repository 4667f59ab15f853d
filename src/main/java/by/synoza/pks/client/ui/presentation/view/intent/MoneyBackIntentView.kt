/*
 * Declares the calls a money-back presenter makes on its screen: starting cash payment or
 * money-back, a confirmation dialog, errors, messages and progress.
 */
package by.synoza.pks.client.ui.presentation.view.intent

import by.synoza.pks.client.ui.client.documents.MoneyBackUI
import by.synoza.pks.mobile.exceptions.State
import moxy.MvpView

interface MoneyBackIntentView : MvpView {

    fun startCashPayment()

    fun setDialogPaymentMethodConfirmFragment()

    fun startMoneyBack(moneyBackUI: MoneyBackUI)

    fun showErrorFiscalToast(state: State)

    fun showMessage(message: String)

    fun showErrorTime()

    fun showProgress()

    fun hideProgress()
}
