/*
 * Queues no commands, since PaymentTotalFragmentView declares no methods; it only tracks attached
 * views.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import moxy.viewstate.MvpViewState;

public class PaymentTotalFragmentView$$State extends MvpViewState<PaymentTotalFragmentView> implements PaymentTotalFragmentView {

}
