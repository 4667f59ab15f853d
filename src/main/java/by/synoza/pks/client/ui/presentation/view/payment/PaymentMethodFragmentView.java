/*
 * Declares the calls a presenter may make on this payment-method view, each annotated with
 * OneExecutionStateStrategy so it is delivered once, either immediately to attached views or on
 * the next attach, and never replayed after that. PaymentMethodFragmentView$$State implements
 * every method here, so adding a method or changing its strategy means that class must be changed
 * to match.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PaymentMethodFragmentView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showProgress();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideProgress();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setTitle(int resString);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startCashPayment();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startMoneyBack();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorFiscalToast(State state);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorTime();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage();

}
