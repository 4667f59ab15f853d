/*
 * Declares the nine calls a certificate-payment view must handle: progress, messages, errors,
 * operation start, total payment and certificate success. Every method is annotated with the
 * one-execution strategy, so each call is delivered once. A call made while no view is attached is
 * held for the next view. New methods need a matching method and command in the state class with
 * the same strategy.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PaymentCertificateView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void stateProgressBar(boolean state);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startTotalPayment(String args);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorFiscalToast(State state);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startOperation();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void successCertificate();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorTime();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessageToast(String text);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessageErrorText(String text);
}
