/*
 * Declares the withdraw screen's view calls; the type-level strategy makes each call run once on a
 * view, not replay on reattach.
 */
package by.synoza.pks.client.ui.presentation.view.withdraw;

import io.reactivex.Flowable;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface WithdrawView extends MvpView {
    void setSumFlow(Flowable<String> sumFlow);

    void setKeyBtnClickListeners();
}
