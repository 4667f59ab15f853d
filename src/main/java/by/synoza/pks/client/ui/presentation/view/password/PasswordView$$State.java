/*
 * Buffers and relays the two password-screen calls for the PasswordView instances that are
 * attached. Each call is wrapped in a command and queued by beforeApply. It is then forwarded to
 * every attached view and released by afterApply. With no view attached, the command stays queued,
 * so a view that attaches later still receives it.
 */
package by.synoza.pks.client.ui.presentation.view.password;

import androidx.annotation.StringRes;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PasswordView$$State extends MvpViewState<PasswordView> implements PasswordView {

    @Override
    public void changePassword() {
        ChangePasswordCommand command = new ChangePasswordCommand();
        // Queueing comes before the attachment check, so a call made while no view is attached is
        // held rather than dropped.
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PasswordView view: views) {
            view.changePassword();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(@StringRes final int message) {
        // The int is a string resource id. It is stored in the command as resId so that a replay
        // passes the same id.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PasswordView view: views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class ChangePasswordCommand extends ViewCommand<PasswordView> {

        ChangePasswordCommand() {
            super("changePassword", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PasswordView mvpView) {
            mvpView.changePassword();
        }
    }

    public class ShowMessageCommand extends ViewCommand<PasswordView> {

        @StringRes
        public final int resId;

        ShowMessageCommand(@StringRes int resId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(PasswordView mvpView) {
            mvpView.showMessage(resId);
        }
    }
}
