/*
 * Empty view state for PaymentCashView, which has no calls to queue.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import moxy.viewstate.MvpViewState;

public class PaymentCashView$$State extends MvpViewState<PaymentCashView> implements PaymentCashView {

}
