/*
 * Presenter for PaymentTotalView with no logic of its own beyond MvpPresenter.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import by.synoza.pks.client.ui.presentation.view.payment.PaymentTotalView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class PaymentTotalPresenter extends MvpPresenter<PaymentTotalView> {
}
