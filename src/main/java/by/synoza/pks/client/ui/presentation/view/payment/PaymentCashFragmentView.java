/*
 * Declares the twelve calls a cash-payment fragment view must handle. Every method carries the
 * one-execution strategy, so each call is delivered once, and a call made while no view is
 * attached waits for the next view. Parameters reach the implementation unchanged, including the
 * State object and the strings. Adding a method here needs a matching method and command in the
 * state class that uses the same strategy.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PaymentCashFragmentView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void stateProgressBar(boolean state);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessageError(String e);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorTime();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorFiscalToast(State state);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startOperation();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startTotalPayment(String args);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setWithChange();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setChange(String change);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openMain();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setEnabledBtn(boolean btn);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setTotalSummKasa(float resultBalsnce);
}
