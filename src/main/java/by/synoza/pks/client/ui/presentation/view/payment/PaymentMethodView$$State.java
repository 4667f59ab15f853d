/*
 * Queues no commands, since PaymentMethodView declares no methods; it only tracks attached views
 * through MvpViewState.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import moxy.viewstate.MvpViewState;

public class PaymentMethodView$$State extends MvpViewState<PaymentMethodView> implements PaymentMethodView {

}
