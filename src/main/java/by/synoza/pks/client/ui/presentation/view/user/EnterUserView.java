package by.synoza.pks.client.ui.presentation.view.user;

import by.synoza.pks.client.ui.client.sharedprefs.user.User;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Cashier login screen: where to go after a right password, and the routes of another app's request.
 */
@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface EnterUserView extends MvpView {

    /**
     * All methods use the one-execution strategy from the interface annotation, so none is
     * replayed after it has reached a view.
     */
    void setupUserField(User user);

    void showMessage(int messageRes);

    void startAdministrative(User user);

    void intentAdministrative(User user);

    void intentSale();

    void intentLoginFinish();

    void logOperation();

    void controlTape();

    void printLastCheck();

    void printBase64();
}
