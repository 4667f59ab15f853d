/*
 * Records and forwards PukView calls for the presenter's attached views. Each method builds a
 * command holding its arguments, registers it with beforeApply, calls the same method on each
 * attached view and then calls afterApply. Under OneExecutionStateStrategy, afterApply removes the
 * command again. With no view attached, the method returns before afterApply, so the command stays
 * queued and is applied once a view attaches.
 */
package by.synoza.pks.client.ui.presentation.view.puk;

import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PukView$$State extends MvpViewState<PukView> implements PukView {

    /**
     * The State passed here is stored in the command, so a view that attaches later receives the
     * same object.
     */
    @Override
    public void errorState(State state) {
        PukView$$State.ErrorStateCommand errorStateCommand = new PukView$$State.ErrorStateCommand(state);
        viewCommands.beforeApply(errorStateCommand);

        // Skipping afterApply here is what keeps the command, with its argument, available for
        // replay.
        if (hasNotView()) {
            return;
        }

        for (PukView view : views) {
            view.errorState(state);
        }

        viewCommands.afterApply(errorStateCommand);
    }

    /**
     * If showProgress and then hideProgress are called with no view attached, both commands stay
     * queued. On attach they run in that order, so the progress indicator ends up hidden.
     */
    @Override
    public void hideProgress() {
        PukView$$State.HideProgressCommand hideProgressCommand = new PukView$$State.HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (PukView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    /**
     * Once openChangePin has been delivered to the attached views, it is removed and not repeated
     * when a view reattaches.
     */
    @Override
    public void openChangePin() {
        PukView$$State.OpenChangePinCommand openChangePinCommand = new PukView$$State.OpenChangePinCommand();
        viewCommands.beforeApply(openChangePinCommand);

        if (hasNotView()) {
            return;
        }

        for (PukView view : views) {
            view.openChangePin();
        }

        viewCommands.afterApply(openChangePinCommand);
    }

    @Override
    public void showMessage(String message) {
        PukView$$State.ShowMessageCommand showMessageCommand = new PukView$$State.ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (PukView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void showProgress() {
        PukView$$State.ShowProgressCommand showProgressCommand = new PukView$$State.ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (PukView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    public class ErrorStateCommand extends ViewCommand<PukView> {
        public final State state;

        ErrorStateCommand(State state) {
            // The strategy class decides when the command leaves the queue, which for
            // OneExecutionStateStrategy is right after its first delivery.
            super("errorState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PukView mvpView) {
            // Moxy invokes this when replaying the queued command to a newly attached view.
            mvpView.errorState(state);
        }
    }

    public class ShowProgressCommand extends ViewCommand<PukView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PukView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<PukView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PukView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class OpenChangePinCommand extends ViewCommand<PukView> {
        OpenChangePinCommand() {
            super("openChangePin", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PukView mvpView) {
            mvpView.openChangePin();
        }
    }

    public class ShowMessageCommand extends ViewCommand<PukView> {
        /**
         * Holds the message text given to showMessage.
         */
        public final String s;

        ShowMessageCommand(String s) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.s = s;
        }

        @Override
        public void apply(PukView mvpView) {
            mvpView.showMessage(s);
        }
    }
}
