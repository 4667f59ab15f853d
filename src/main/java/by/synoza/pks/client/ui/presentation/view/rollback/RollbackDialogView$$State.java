/*
 * Buffers and forwards calls to a RollbackDialogView so that the dialog does not miss updates made
 * while it is detached. Each of the seven interface methods builds a ViewCommand holding its
 * arguments and passes it to beforeApply on the inherited viewCommands queue. It then calls the
 * same method on each attached view and finishes with afterApply. All seven commands use
 * OneExecutionStateStrategy, so a command waits in the queue only until one delivery has happened.
 * Calls made with no view attached are replayed once, in the order they were queued, when a view
 * attaches.
 */
package by.synoza.pks.client.ui.presentation.view.rollback;

import by.synoza.pks.client.ui.client.documents.RollbackUI;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RollbackDialogView$$State extends MvpViewState<RollbackDialogView> implements RollbackDialogView {

    @Override
    public void backView() {
        BackViewCommand backViewCommand = new BackViewCommand();
        viewCommands.beforeApply(backViewCommand);

        // Returning here skips afterApply, which is what leaves the command queued for replay when
        // no view is attached.
        if (hasNotView()) return;

        for (RollbackDialogView view : views) {
            view.backView();
        }

        viewCommands.afterApply(backViewCommand);
    }

    public class BackViewCommand extends ViewCommand<RollbackDialogView> {
        BackViewCommand() {
            // The string names the command; the strategy class is the rule the queue uses to keep
            // or drop it.
            super("backView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RollbackDialogView mvpView) {
            mvpView.backView();
        }
    }

    @Override
    public void cardMethod() {
        CardMethodCommand cardMethodCommand = new CardMethodCommand();
        viewCommands.beforeApply(cardMethodCommand);

        if (hasNotView()) return;

        for (RollbackDialogView view : views) {
            view.cardMethod();
        }

        viewCommands.afterApply(cardMethodCommand);
    }

    public class CardMethodCommand extends ViewCommand<RollbackDialogView> {
        CardMethodCommand() {
            super("cardMethod", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RollbackDialogView mvpView) {
            mvpView.cardMethod();
        }
    }

    @Override
    public void setError(String error) {
        // The error text is captured in the command so a dialog attaching later still receives it.
        SetErrorCommand setErrorCommand = new SetErrorCommand(error);
        viewCommands.beforeApply(setErrorCommand);

        if (hasNotView()) return;

        for (RollbackDialogView view : views) {
            view.setError(error);
        }

        viewCommands.afterApply(setErrorCommand);
    }

    /**
     * Replay form of setError; the field is named text but carries the same error string passed to
     * setError.
     */
    public class SetErrorCommand extends ViewCommand<RollbackDialogView> {
        public final String text;

        SetErrorCommand(String t) {
            super("setError", OneExecutionStateStrategy.class);

            text = t;
        }

        @Override
        public void apply(RollbackDialogView mvpView) {
            mvpView.setError(text);
        }
    }

    @Override
    public void setRollbackInfo(RollbackUI rollbackUI) {
        // The command keeps a reference to the RollbackUI object itself, so a replay shows
        // whatever that object holds at replay time.
        SetRollbackInfoCommand setRollbackInfoCommand = new SetRollbackInfoCommand(rollbackUI);
        viewCommands.beforeApply(setRollbackInfoCommand);

        if (hasNotView()) return;

        for (RollbackDialogView view : views) {
            view.setRollbackInfo(rollbackUI);
        }

        viewCommands.afterApply(setRollbackInfoCommand);
    }

    public class SetRollbackInfoCommand extends ViewCommand<RollbackDialogView> {
        public final RollbackUI rollbackUI;

        SetRollbackInfoCommand(RollbackUI r) {
            super("setRollbackInfo", OneExecutionStateStrategy.class);

            rollbackUI = r;
        }

        @Override
        public void apply(RollbackDialogView mvpView) {
            mvpView.setRollbackInfo(rollbackUI);
        }
    }

    @Override
    public void setVisiblyProgressBar(boolean state) {
        // Each show or hide of the progress bar is queued as its own command. A dialog attaching
        // after several toggles therefore receives all of them in the order they were made.
        SetVisiblyProgressBarCommand setVisiblyProgressBarCommand = new SetVisiblyProgressBarCommand(state);
        viewCommands.beforeApply(setVisiblyProgressBarCommand);

        if (hasNotView()) return;

        for (RollbackDialogView view : views) {
            view.setVisiblyProgressBar(state);
        }

        viewCommands.afterApply(setVisiblyProgressBarCommand);
    }

    /**
     * Holds the requested visibility; apply passes it unchanged to the view.
     */
    public class SetVisiblyProgressBarCommand extends ViewCommand<RollbackDialogView> {
        public final boolean state;

        SetVisiblyProgressBarCommand(boolean s) {
            super("setVisiblyProgressBar", OneExecutionStateStrategy.class);

            state = s;
        }

        @Override
        public void apply(RollbackDialogView mvpView) {
            mvpView.setVisiblyProgressBar(state);
        }
    }

    @Override
    public void showSuccessToast(RollbackUI rollbackUI) {
        // Takes the same RollbackUI type as setRollbackInfo but is queued as a separate command
        // under its own name.
        ShowSuccessToastCommand showSuccessToastCommand = new ShowSuccessToastCommand(rollbackUI);
        viewCommands.beforeApply(showSuccessToastCommand);

        if (hasNotView()) return;

        for (RollbackDialogView view : views) {
            view.showSuccessToast(rollbackUI);
        }

        viewCommands.afterApply(showSuccessToastCommand);
    }

    public class ShowSuccessToastCommand extends ViewCommand<RollbackDialogView> {
        public final RollbackUI rollbackUI;

        ShowSuccessToastCommand(RollbackUI r) {
            super("showSuccessToast", OneExecutionStateStrategy.class);

            rollbackUI = r;
        }

        @Override
        public void apply(RollbackDialogView mvpView) {
            mvpView.showSuccessToast(rollbackUI);
        }
    }

    @Override
    public void showErrorTime() {
        // Carries no arguments, so the command only records that the call happened.
        ShowErrorTimeCommand showErrorTimeCommand = new ShowErrorTimeCommand();
        viewCommands.beforeApply(showErrorTimeCommand);

        if (hasNotView()) return;

        for (RollbackDialogView view : views) {
            view.showErrorTime();
        }

        viewCommands.afterApply(showErrorTimeCommand);
    }

    public class ShowErrorTimeCommand extends ViewCommand<RollbackDialogView> {
        ShowErrorTimeCommand() {
            super("showErrorTime", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RollbackDialogView mvpView) {
            mvpView.showErrorTime();
        }
    }
}
