/*
 * Moxy presenter bound to PaymentCashView that adds no behaviour to what MvpPresenter already
 * provides.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import by.synoza.pks.client.ui.presentation.view.payment.PaymentCashView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class PaymentCashPresenter extends MvpPresenter<PaymentCashView> {


}
