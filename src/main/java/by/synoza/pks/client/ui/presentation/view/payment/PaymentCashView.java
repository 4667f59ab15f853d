/*
 * Cash-payment view contract that declares nothing beyond MvpView itself.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import moxy.MvpView;

public interface PaymentCashView extends MvpView {

}
