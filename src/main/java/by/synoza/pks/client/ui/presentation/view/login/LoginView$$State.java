/*
 * Relays login-screen calls from a presenter to every attached LoginView and records each call as
 * a command, so calls made while no view is attached are replayed later. Each interface method
 * builds a command capturing its arguments and queues it through viewCommands. It then forwards
 * the call to each view in views and confirms delivery through afterApply. Because every command
 * uses the one-execution strategy, delivery removes it from the queue. A delivered menu setup,
 * button state, error, dialog, intent payload or message is therefore not repeated when the view
 * reattaches, while an undelivered one runs once on the next attach.
 */
package by.synoza.pks.client.ui.presentation.view.login;

import by.synoza.pks.client.ui.client.modelintent.OtherInfoForIntent;
import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LoginView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.login.LoginView> implements by.synoza.pks.client.ui.presentation.view.login.LoginView {

    @Override
    public void setupUserNavigationMenu() {
        SetupUserNavigationMenuCommand setupUserNavigationMenuCommand = new SetupUserNavigationMenuCommand();
        // Queued first so the menu setup is not lost if the presenter calls it before any view is
        // attached.
        viewCommands.beforeApply(setupUserNavigationMenuCommand);

        // No attached view means no delivery; skipping afterApply keeps the command for replay.
        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.login.LoginView view : views) {
            view.setupUserNavigationMenu();
        }

        // Delivered commands are removed here, so a recreated view does not rebuild the menu from
        // this command.
        viewCommands.afterApply(setupUserNavigationMenuCommand);
    }

    @Override
    public void setEnabledEnterBtn(boolean enabled) {
        // The enabled flag is stored in the command, so a false sent while detached is replayed as
        // false, not as a default.
        SetEnabledEnterBtnCommand setEnabledEnterBtnCommand = new SetEnabledEnterBtnCommand(enabled);
        viewCommands.beforeApply(setEnabledEnterBtnCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.login.LoginView view : views) {
            view.setEnabledEnterBtn(enabled);
        }

        viewCommands.afterApply(setEnabledEnterBtnCommand);
    }

    @Override
    public void showDialogForgotPassword() {
        // The forgot-password dialog request is queued so it still appears if the view attaches
        // after the call.
        ShowDialogForgotPasswordCommand showDialogForgotPasswordCommand = new ShowDialogForgotPasswordCommand();
        viewCommands.beforeApply(showDialogForgotPasswordCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.login.LoginView view : views) {
            view.showDialogForgotPassword();
        }

        viewCommands.afterApply(showDialogForgotPasswordCommand);
    }

    @Override
    public void showError(String message) {
        // The message string is kept as-is, null included, and replayed unchanged.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.login.LoginView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void sendOtherInfoForIntent(OtherInfoForIntent otherInfoForIntent) {
        // The OtherInfoForIntent reference is held by the command until delivery, so the same
        // object reaches the view on replay.
        SendOtherInfoForIntentCommand sendOtherInfoForIntentCommand = new SendOtherInfoForIntentCommand(otherInfoForIntent);
        viewCommands.beforeApply(sendOtherInfoForIntentCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.login.LoginView view : views) {
            view.sendOtherInfoForIntent(otherInfoForIntent);
        }

        viewCommands.afterApply(sendOtherInfoForIntentCommand);
    }

    @Override
    public void showMessage() {
        // No arguments are captured; the queued command only triggers showMessage on delivery or
        // replay.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand();
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.login.LoginView view : views) {
            view.showMessage();
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void showErrorDialog(State state) {
        // The State value is stored in the command and passed unchanged to showErrorDialog on each
        // attached view.
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(state);
        viewCommands.beforeApply(showErrorDialogCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.login.LoginView view : views) {
            view.showErrorDialog(state);
        }

        // After delivery the error dialog command is dropped, so reattaching the view does not
        // show the same dialog again.
        viewCommands.afterApply(showErrorDialogCommand);
    }

    public class SetupUserNavigationMenuCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.login.LoginView> {
        SetupUserNavigationMenuCommand() {
            // The method-name tag and strategy class set here decide how the view state stores and
            // removes this command.
            super("setupUserNavigationMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.login.LoginView mvpView) {
            mvpView.setupUserNavigationMenu();
        }
    }

    public class SetEnabledEnterBtnCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.login.LoginView> {
        public final boolean enabled;

        SetEnabledEnterBtnCommand(boolean enabled) {
            super("setEnabledEnterBtn", OneExecutionStateStrategy.class);
            // Stored as a public final field, so replay cannot change the flag after the command
            // is built.
            this.enabled = enabled;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.login.LoginView mvpView) {
            mvpView.setEnabledEnterBtn(enabled);
        }
    }

    public class ShowDialogForgotPasswordCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.login.LoginView> {
        ShowDialogForgotPasswordCommand() {
            super("showDialogForgotPassword", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.login.LoginView mvpView) {
            mvpView.showDialogForgotPassword();
        }
    }

    public class ShowErrorCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.login.LoginView> {
        /**
         * The showError argument is kept under the name text; apply passes it back as the message.
         */
        public final String text;

        ShowErrorCommand(String text) {
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.login.LoginView mvpView) {
            mvpView.showError(text);
        }
    }

    public class SendOtherInfoForIntentCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.login.LoginView> {
        public final OtherInfoForIntent otherInfoForIntent;

        SendOtherInfoForIntentCommand(OtherInfoForIntent otherInfoForIntent) {
            super("sendOtherInfoForIntent", OneExecutionStateStrategy.class);
            // The command holds only a reference to the intent payload, so changes made to that
            // object before replay are visible to the view.
            this.otherInfoForIntent = otherInfoForIntent;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.login.LoginView mvpView) {
            mvpView.sendOtherInfoForIntent(otherInfoForIntent);
        }
    }

    public class ShowMessageCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.login.LoginView> {
        ShowMessageCommand() {
            super("showMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.login.LoginView mvpView) {
            mvpView.showMessage();
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.login.LoginView> {
        public final State state;

        ShowErrorDialogCommand(State state) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.login.LoginView mvpView) {
            // Invoked on replay to a newly attached view with the State captured when the
            // presenter made the call.
            mvpView.showErrorDialog(state);
        }
    }
}
