/*
 * Presenter for PaymentMethodView with no logic of its own; Moxy injects its view state.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import by.synoza.pks.client.ui.presentation.view.payment.PaymentMethodView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class PaymentMethodPresenter extends MvpPresenter<PaymentMethodView> {
}
