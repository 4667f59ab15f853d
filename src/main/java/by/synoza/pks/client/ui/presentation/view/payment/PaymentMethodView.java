/*
 * Declares no methods, so a presenter bound to it has no view calls to make.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import moxy.MvpView;

public interface PaymentMethodView extends MvpView {

}
