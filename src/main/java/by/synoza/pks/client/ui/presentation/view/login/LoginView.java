/*
 * Declares the login screen's view contract: setting up the user navigation menu, toggling the
 * enter button, showing a forgot-password dialog, an error string, a message or an error dialog
 * for a State, and passing other info for an intent. Every method uses the one-execution strategy,
 * so a call made while no view is attached is delivered once when a view attaches. Once delivered,
 * a call is not repeated on reattachment.
 */
package by.synoza.pks.client.ui.presentation.view.login;

import by.synoza.pks.client.ui.client.modelintent.OtherInfoForIntent;
import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface LoginView extends MvpView {

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void setupUserNavigationMenu();


    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void setEnabledEnterBtn(boolean enabled);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showDialogForgotPassword();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showError(String message);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void sendOtherInfoForIntent(OtherInfoForIntent otherInfoForIntent);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showMessage();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showErrorDialog(State state);
}
