/*
 * Declares the two password-screen calls, each marked for one-time delivery to match the strategy
 * used by its state class.
 */
package by.synoza.pks.client.ui.presentation.view.password;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PasswordView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(int message);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void changePassword();
}
