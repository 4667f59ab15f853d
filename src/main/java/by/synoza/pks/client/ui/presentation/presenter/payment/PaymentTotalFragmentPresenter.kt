/*
 * Moxy presenter bound to PaymentTotalFragmentView, giving that view a presenter whose
 * act-printing entry point receives the SaleUI to print.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment

import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.presentation.view.payment.PaymentTotalFragmentView
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class PaymentTotalFragmentPresenter : MvpPresenter<PaymentTotalFragmentView>() {

    fun printAct(sale: SaleUI) {

    }
}
