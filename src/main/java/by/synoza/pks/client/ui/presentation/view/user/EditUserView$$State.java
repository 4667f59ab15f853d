/*
 * Moxy view state for EditUserView that stands between the presenter and the screen. Each of the
 * three view calls builds a command and queues it with beforeApply. It then calls every attached
 * view directly and runs afterApply, which under the one-execution strategy drops the command
 * again. When no view is attached the method returns early, so the command stays queued and Moxy
 * applies it once when a view attaches. The nested command classes carry the call's arguments for
 * that later apply.
 */
package by.synoza.pks.client.ui.presentation.view.user;

import by.synoza.pks.client.ui.client.sharedprefs.user.User;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class EditUserView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.user.EditUserView> implements by.synoza.pks.client.ui.presentation.view.user.EditUserView {

    @Override
    public void errorDelete() {
        by.synoza.pks.client.ui.presentation.view.user.EditUserView$$State.ErrorDeleteCommand command = new by.synoza.pks.client.ui.presentation.view.user.EditUserView$$State.ErrorDeleteCommand();
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, which is what keeps the command queued for a view that
        // attaches later.
        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.user.EditUserView view : views) {
            view.errorDelete();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void successDelete() {
        by.synoza.pks.client.ui.presentation.view.user.EditUserView$$State.SuccessDeleteCommand command = new by.synoza.pks.client.ui.presentation.view.user.EditUserView$$State.SuccessDeleteCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.user.EditUserView view : views) {
            view.successDelete();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setupUI(User user) {
        by.synoza.pks.client.ui.presentation.view.user.EditUserView$$State.SetupUICommand command = new by.synoza.pks.client.ui.presentation.view.user.EditUserView$$State.SetupUICommand(user);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.user.EditUserView view : views) {
            view.setupUI(user);
        }

        viewCommands.afterApply(command);
    }

    public class ErrorDeleteCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.user.EditUserView> {

        ErrorDeleteCommand() {
            // The name and strategy class passed here identify the command and its one-time
            // handling to Moxy.
            super("errorDelete", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.user.EditUserView mvpView) {
            mvpView.errorDelete();
        }
    }

    public class SuccessDeleteCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.user.EditUserView> {

        SuccessDeleteCommand() {
            super("successDelete", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.user.EditUserView mvpView) {
            mvpView.successDelete();
        }
    }

    public class SetupUICommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.user.EditUserView> {
        public final User user;

        SetupUICommand(User user) {
            super("setupUI", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.user.EditUserView mvpView) {
            // apply is the replay path; the methods above call the views directly instead.
            mvpView.setupUI(user);
        }
    }
}
