/*
 * AddUserView$$State wraps showMessage in a command, passes it to the Moxy command queue before
 * and after delivery, and calls each attached view directly.
 */
package by.synoza.pks.client.ui.presentation.view.user;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AddUserView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.user.AddUserView> implements by.synoza.pks.client.ui.presentation.view.user.AddUserView {

    @Override
    public void showMessage(int message) {
        by.synoza.pks.client.ui.presentation.view.user.AddUserView$$State.ShowMessageCommand command = new by.synoza.pks.client.ui.presentation.view.user.AddUserView$$State.ShowMessageCommand(message);
        // beforeApply runs even when no view is attached, so the strategy records the command
        // before the early return.
        viewCommands.beforeApply(command);

        // With no view attached, nothing is shown now; under OneExecutionStateStrategy the queue
        // keeps the command and delivers it once when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.user.AddUserView view : views) {
            view.showMessage(message);
        }

        // afterApply lets the one-execution strategy drop the command once it has been shown.
        viewCommands.afterApply(command);
    }

    public class ShowMessageCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.user.AddUserView> {
        public final int message;

        ShowMessageCommand(int message) {
            // The name "showMessage" and the strategy class decide how the queue stores and
            // replays this command.
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.user.AddUserView mvpView) {
            mvpView.showMessage(message);
        }
    }
}
