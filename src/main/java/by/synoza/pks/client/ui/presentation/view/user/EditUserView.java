/*
 * Moxy view for one user's form: setupUI fills it from a User, and two calls report how a delete
 * ended, each run once.
 */
package by.synoza.pks.client.ui.presentation.view.user;

import by.synoza.pks.client.ui.client.sharedprefs.user.User;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface EditUserView extends MvpView {

    void errorDelete();

    void successDelete();

    void setupUI(User user);
}
