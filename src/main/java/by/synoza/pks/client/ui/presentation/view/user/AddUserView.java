/*
 * Moxy view for adding a user, with one call that shows a message given as an int and runs once.
 */
package by.synoza.pks.client.ui.presentation.view.user;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface AddUserView extends MvpView {

    void showMessage(int message);
}
