/*
 * Forwards ReportsFragmentView calls to the presenter's attached views and queues them for a view
 * that is not yet attached. Each method builds a command with its arguments, hands it to
 * beforeApply, invokes the same method on each attached view and finally calls afterApply. Under
 * OneExecutionStateStrategy, that last call removes the command, so each call reaches the views
 * once. Returning early when no view is attached leaves the command queued, and Moxy applies it on
 * attach.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ReportsFragmentView$$State extends MvpViewState<ReportsFragmentView> implements ReportsFragmentView {

    @Override
    public void back(boolean state, String error) {
        // state and error are kept together in BackCommand, so a deferred back call receives the
        // same flag and error text.
        ReportsFragmentView$$State.BackCommand backCommand = new ReportsFragmentView$$State.BackCommand(state, error);
        viewCommands.beforeApply(backCommand);

        if (hasNotView()) {
            return;
        }

        for (ReportsFragmentView view : views) {
            view.back(state, error);
        }

        viewCommands.afterApply(backCommand);
    }

    @Override
    public void openLogOperation() {
        // openLogOperation takes no arguments, so its command carries only the method name and the
        // strategy.
        ReportsFragmentView$$State.OpenLogOperationCommand openLogOperationCommand = new ReportsFragmentView$$State.OpenLogOperationCommand();
        viewCommands.beforeApply(openLogOperationCommand);

        if (hasNotView()) {
            return;
        }

        for (ReportsFragmentView view : views) {
            view.openLogOperation();
        }

        viewCommands.afterApply(openLogOperationCommand);
    }

    @Override
    public void setProgressBar(boolean visible) {
        // Calling setProgressBar(true) and then setProgressBar(false) while no view is attached
        // queues two commands. They are applied in order on attach, so the bar ends up hidden.
        ReportsFragmentView$$State.SetProgressBarCommand setProgressBarCommand = new ReportsFragmentView$$State.SetProgressBarCommand(visible);
        viewCommands.beforeApply(setProgressBarCommand);

        // Skipping afterApply on this path is what leaves the command in the queue.
        if (hasNotView()) {
            return;
        }

        for (ReportsFragmentView view : views) {
            view.setProgressBar(visible);
        }

        viewCommands.afterApply(setProgressBarCommand);
    }

    @Override
    public void setVisibleControlTape(boolean visible) {
        // The visible argument is stored in the command's field named state.
        ReportsFragmentView$$State.SetVisibleControlTapeCommand setVisibleControlTapeCommand = new ReportsFragmentView$$State.SetVisibleControlTapeCommand(visible);
        viewCommands.beforeApply(setVisibleControlTapeCommand);

        if (hasNotView()) {
            return;
        }

        for (ReportsFragmentView view : views) {
            view.setVisibleControlTape(visible);
        }

        viewCommands.afterApply(setVisibleControlTapeCommand);
    }

    @Override
    public void showMessage(String message) {
        ReportsFragmentView$$State.ShowMessageCommand showMessageCommand = new ReportsFragmentView$$State.ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (ReportsFragmentView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    public class SetVisibleControlTapeCommand extends ViewCommand<ReportsFragmentView> {
        /**
         * Holds the visible flag passed to setVisibleControlTape.
         */
        public final boolean state;

        SetVisibleControlTapeCommand(boolean state) {
            super("setVisibleControlTape", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ReportsFragmentView mvpView) {
            mvpView.setVisibleControlTape(state);
        }
    }

    public class BackCommand extends ViewCommand<ReportsFragmentView> {
        /**
         * Holds the boolean passed to back, and error below holds the text that goes with it.
         */
        public final boolean state;

        public final String error;

        BackCommand(boolean state, String error) {
            // Every command here uses OneExecutionStateStrategy, so none is replayed to a view
            // after it has been delivered once.
            super("back", OneExecutionStateStrategy.class);
            this.state = state;
            this.error = error;
        }

        @Override
        public void apply(ReportsFragmentView mvpView) {
            mvpView.back(state, error);
        }
    }

    public class OpenLogOperationCommand extends ViewCommand<ReportsFragmentView> {
        OpenLogOperationCommand() {
            super("openLogOperation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReportsFragmentView mvpView) {
            mvpView.openLogOperation();
        }
    }

    public class ShowMessageCommand extends ViewCommand<ReportsFragmentView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ReportsFragmentView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class SetProgressBarCommand extends ViewCommand<ReportsFragmentView> {
        /**
         * Holds the visible flag from setProgressBar, and apply hands it back unchanged.
         */
        public final boolean state;

        SetProgressBarCommand(boolean state) {
            super("setProgressBar", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ReportsFragmentView mvpView) {
            mvpView.setProgressBar(state);
        }
    }
}
