/*
 * Declares the currency screen's view contract: a progress toggle, a three-value currency display
 * and an error signal. Every method uses the one-execution strategy, so a missed call is delivered
 * once on reattach.
 */
package by.synoza.pks.client.ui.presentation.view.curryncy;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface CurrencyView extends MvpView {

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void stateProgress(boolean state);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void setCurrency(double usd, double rur, double eur);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void errorMessage();

}
