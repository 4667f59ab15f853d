/*
 * Declares what a presenter can ask this view to do: show or hide progress and messages, enable
 * buttons, open dialogs, display a float sum and a change string, and trigger payment, money-back
 * and operation steps. Every method is annotated with OneExecutionStateStrategy, so each call
 * reaches a view once, either at once or on the next attach, and is not restored after the view is
 * recreated. startTotalPayment is overloaded with and without a Bundle, and the state class gives
 * each overload its own command. A method added here must also be implemented in
 * PaymentMixedView$$State.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import android.os.Bundle;

import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PaymentMixedView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideProgress();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setStateTotalButton(boolean enable);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessageToast(String message);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessageLimit();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setDialogPaymentMethodFragment();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setDialogPaymentMethodConfirmFragment();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setTotalSummKasa(float resultBalsnce);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setChange(String result);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startTotalPayment(String typePay);

    /**
     * Overload of the one-argument method that also passes a Bundle to the view.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startTotalPayment(String typePay, Bundle payBundle);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void successPaymentCard(String result);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorFiscalToast(State state);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startOperation();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorTime();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setEnabledBtn(boolean enabled);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startMoneyBack();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage();

}
