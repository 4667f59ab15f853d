/*
 * Queues no commands, since PaymentTotalView declares no methods; it only tracks attached views.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import moxy.viewstate.MvpViewState;

public class PaymentTotalView$$State extends MvpViewState<PaymentTotalView> implements PaymentTotalView {

}
