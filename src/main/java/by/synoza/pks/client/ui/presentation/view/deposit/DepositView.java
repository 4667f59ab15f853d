/*
 * Declares the deposit screen's view contract: wiring key button listeners, receiving a stream of
 * sum strings, navigating to the sale or administration screens, and showing an error dialog by
 * int code. Every method uses the one-execution strategy, so each call is delivered once.
 */
package by.synoza.pks.client.ui.presentation.view.deposit;

import io.reactivex.Flowable;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface DepositView extends MvpView {

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void setKeyBtnClickListeners();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void setSumFlow(Flowable<String> sumFlow);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void openSaleFragment();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void openAdministrationFragment();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showErrorDialog(int code);
}
