/*
 * Records and forwards the calls made on a ResetPinView so that none are lost while no view is
 * attached. Each interface method wraps its arguments in a matching ViewCommand and hands it to
 * the inherited viewCommands queue through beforeApply. It then calls the same method on every
 * attached view and finishes with afterApply. Every command uses OneExecutionStateStrategy: a
 * command stays in the queue until it has been delivered once and is then dropped, so a call made
 * with no view attached is replayed a single time when a view attaches.
 */
package by.synoza.pks.client.ui.presentation.view.reset_pin;

import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ResetPinView$$State extends MvpViewState<ResetPinView> implements ResetPinView {

    @Override
    public void errorState(State state) {
        // The command captures the argument before anything else, so the queue holds it even if no
        // view is attached at this moment.
        ErrorStateCommand errorStateCommand = new ErrorStateCommand(state);
        viewCommands.beforeApply(errorStateCommand);

        // With no attached view the method returns before afterApply, so the command stays queued
        // and is applied to the next view that attaches. With views present it is delivered now
        // and removed.
        if (hasNotView()) return;

        // Every attached view receives the call directly; the queued copy is only used for replay.
        for (ResetPinView view : views) {
            view.errorState(state);
        }

        viewCommands.afterApply(errorStateCommand);
    }

    /**
     * Replay form of errorState: it keeps the State argument so apply can repeat the call on a
     * view that attaches later.
     */
    public class ErrorStateCommand extends ViewCommand<ResetPinView> {
        public final State state;

        /**
         * The first argument to super names the command; the second selects the strategy that
         * decides when the queue drops it.
         */
        ErrorStateCommand(State s) {
            super("errorState", OneExecutionStateStrategy.class);

            state = s;
        }

        @Override
        public void apply(ResetPinView mvpView) {
            mvpView.errorState(state);
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) return;

        for (ResetPinView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    public class HideProgressCommand extends ViewCommand<ResetPinView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ResetPinView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void login() {
        LoginCommand loginCommand = new LoginCommand();
        viewCommands.beforeApply(loginCommand);

        if (hasNotView()) return;

        for (ResetPinView view : views) {
            view.login();
        }

        viewCommands.afterApply(loginCommand);
    }

    public class LoginCommand extends ViewCommand<ResetPinView> {
        LoginCommand() {
            super("login", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ResetPinView mvpView) {
            mvpView.login();
        }
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for (ResetPinView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    public class ShowMessageCommand extends ViewCommand<ResetPinView> {
        /**
         * The field is named text but holds the same string passed to showMessage as message.
         */
        public final String text;

        ShowMessageCommand(String t) {
            super("showMessage", OneExecutionStateStrategy.class);

            text = t;
        }

        @Override
        public void apply(ResetPinView mvpView) {
            mvpView.showMessage(text);
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (ResetPinView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<ResetPinView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ResetPinView mvpView) {
            mvpView.showProgress();
        }
    }
}
