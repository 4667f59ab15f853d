/*
 * Sits between callers and the RollbackView screen, recording each command so none is lost across
 * view detach and reattach. Each of the eleven interface methods wraps its arguments in a
 * dedicated ViewCommand and registers it with beforeApply on the inherited viewCommands queue. It
 * then calls the same method on every attached view and calls afterApply. All eleven commands use
 * OneExecutionStateStrategy: a command stays queued until delivered once and is then removed, so
 * calls made while detached are replayed once when a view attaches. Listener objects travel inside
 * the commands unchanged.
 */
package by.synoza.pks.client.ui.presentation.view.rollback;

import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackDialogListener;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackMethodListener;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackRefListener;
import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RollbackView$$State extends MvpViewState<RollbackView> implements RollbackView {

    @Override
    public void closeScreen() {
        CloseScreenCommand closeScreenCommand = new CloseScreenCommand();
        // beforeApply must run first because it places the command in the queue; afterApply later
        // removes it once delivered.
        viewCommands.beforeApply(closeScreenCommand);

        // With no attached view the command is left in the queue, so closeScreen reaches the next
        // view that attaches instead of being lost.
        if (hasNotView()) return;

        // Several views can be attached at once; each receives the call directly rather than
        // through the queued command.
        for (RollbackView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(closeScreenCommand);
    }

    /**
     * Replay form of closeScreen; it has no fields, so every queued instance repeats the same
     * call.
     */
    public class CloseScreenCommand extends ViewCommand<RollbackView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.closeScreen();
        }
    }

    @Override
    public void runCashlessOperation(RollbackUI rollbackUI) {
        // The RollbackUI reference is stored, not copied, so a replayed runCashlessOperation sees
        // the object as it stands at replay time.
        RunCashlessOperationCommand runCashlessOperationCommand = new RunCashlessOperationCommand(rollbackUI);
        viewCommands.beforeApply(runCashlessOperationCommand);

        if (hasNotView()) return;

        for (RollbackView view : views) {
            view.runCashlessOperation(rollbackUI);
        }

        viewCommands.afterApply(runCashlessOperationCommand);
    }

    public class RunCashlessOperationCommand extends ViewCommand<RollbackView> {
        public final RollbackUI rollbackUI;

        /**
         * The argument is kept in a public final field, and apply reads it back so a delayed
         * delivery passes the same object.
         */
        RunCashlessOperationCommand(RollbackUI r) {
            super("runCashlessOperation", OneExecutionStateStrategy.class);

            rollbackUI = r;
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.runCashlessOperation(rollbackUI);
        }
    }

    @Override
    public void setVisiblyProgressBar(boolean isVisible) {
        // Every visibility change is queued separately. If the view is detached during a show
        // followed by a hide, both are replayed in that order on attach.
        SetVisiblyProgressBarCommand setVisiblyProgressBarCommand = new SetVisiblyProgressBarCommand(isVisible);
        viewCommands.beforeApply(setVisiblyProgressBarCommand);

        if (hasNotView()) return;

        for (RollbackView view : views) {
            view.setVisiblyProgressBar(isVisible);
        }

        viewCommands.afterApply(setVisiblyProgressBarCommand);
    }

    public class SetVisiblyProgressBarCommand extends ViewCommand<RollbackView> {
        /**
         * Visibility flag captured at call time for replay.
         */
        public final boolean isVisible;

        SetVisiblyProgressBarCommand(boolean i) {
            super("setVisiblyProgressBar", OneExecutionStateStrategy.class);

            isVisible = i;
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.setVisiblyProgressBar(isVisible);
        }
    }

    @Override
    public void showErrorState(State fiscalState) {
        // The State value is forwarded as is; nothing here inspects it.
        ShowErrorStateCommand showErrorStateCommand = new ShowErrorStateCommand(fiscalState);
        viewCommands.beforeApply(showErrorStateCommand);

        if (hasNotView()) return;

        for (RollbackView view : views) {
            view.showErrorState(fiscalState);
        }

        viewCommands.afterApply(showErrorStateCommand);
    }

    public class ShowErrorStateCommand extends ViewCommand<RollbackView> {
        public final State fiscalState;

        ShowErrorStateCommand(State s) {
            super("showErrorState", OneExecutionStateStrategy.class);

            fiscalState = s;
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.showErrorState(fiscalState);
        }
    }

    @Override
    public void showFailBankRollbackToast() {
        // A call with no arguments still gets a command, so the call itself can be replayed.
        ShowFailBankRollbackToastCommand showFailBankRollbackToastCommand = new ShowFailBankRollbackToastCommand();
        viewCommands.beforeApply(showFailBankRollbackToastCommand);

        if (hasNotView()) return;

        for (RollbackView view : views) {
            view.showFailBankRollbackToast();
        }

        viewCommands.afterApply(showFailBankRollbackToastCommand);
    }

    public class ShowFailBankRollbackToastCommand extends ViewCommand<RollbackView> {
        ShowFailBankRollbackToastCommand() {
            // The name and strategy class are the only data this command carries; apply simply
            // repeats the call.
            super("showFailBankRollbackToast", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.showFailBankRollbackToast();
        }
    }

    @Override
    public void showFailFindSaleToast() {
        ShowFailFindSaleToastCommand showFailFindSaleToastCommand = new ShowFailFindSaleToastCommand();
        viewCommands.beforeApply(showFailFindSaleToastCommand);

        if (hasNotView()) return;

        for (RollbackView view : views) {
            view.showFailFindSaleToast();
        }

        viewCommands.afterApply(showFailFindSaleToastCommand);
    }

    public class ShowFailFindSaleToastCommand extends ViewCommand<RollbackView> {
        ShowFailFindSaleToastCommand() {
            super("showFailFindSaleToast", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.showFailFindSaleToast();
        }
    }

    @Override
    public void showSuccessToast(RollbackUI rollbackUI) {
        // This success toast is queued only for RollbackView; RollbackDialogView$$State keeps its
        // own separate command.
        ShowSuccessToastCommand showSuccessToastCommand = new ShowSuccessToastCommand(rollbackUI);
        viewCommands.beforeApply(showSuccessToastCommand);

        if (hasNotView()) return;

        for (RollbackView view : views) {
            view.showSuccessToast(rollbackUI);
        }

        viewCommands.afterApply(showSuccessToastCommand);
    }

    public class ShowSuccessToastCommand extends ViewCommand<RollbackView> {
        public final RollbackUI rollbackUI;

        ShowSuccessToastCommand(RollbackUI r) {
            super("showSuccessToast", OneExecutionStateStrategy.class);

            rollbackUI = r;
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.showSuccessToast(rollbackUI);
        }
    }

    @Override
    public void showRollbackDialog(RollbackUI rollbackUI, RollbackDialogListener listener) {
        // Both the RollbackUI and the dialog listener are captured, so a dialog opened on replay
        // still reports back to the listener that was supplied.
        ShowRollbackDialogCommand showRollbackDialogCommand = new ShowRollbackDialogCommand(rollbackUI, listener);
        viewCommands.beforeApply(showRollbackDialogCommand);

        if (hasNotView()) return;

        for (RollbackView view : views) {
            view.showRollbackDialog(rollbackUI, listener);
        }

        viewCommands.afterApply(showRollbackDialogCommand);
    }

    public class ShowRollbackDialogCommand extends ViewCommand<RollbackView> {
        public final RollbackUI rollbackUI;
        /**
         * The listener field is named dialogListener while the method parameter is listener; apply
         * passes it as the second argument of showRollbackDialog.
         */
        public final RollbackDialogListener dialogListener;

        ShowRollbackDialogCommand(RollbackUI r, RollbackDialogListener d) {
            super("showRollbackDialog", OneExecutionStateStrategy.class);

            rollbackUI = r;

            dialogListener = d;
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.showRollbackDialog(rollbackUI, dialogListener);
        }
    }

    @Override
    public void showRefScreen(RollbackRefListener refListener) {
        // The queued command holds the listener until a view receives it, so a screen attached
        // later still gets the same callback object.
        ShowRefScreenCommand showRefScreenCommand = new ShowRefScreenCommand(refListener);
        viewCommands.beforeApply(showRefScreenCommand);

        if (hasNotView()) return;

        for (RollbackView view : views) {
            view.showRefScreen(refListener);
        }

        viewCommands.afterApply(showRefScreenCommand);
    }

    public class ShowRefScreenCommand extends ViewCommand<RollbackView> {
        public final RollbackRefListener refListener;

        ShowRefScreenCommand(RollbackRefListener r) {
            super("showRefScreen", OneExecutionStateStrategy.class);

            refListener = r;
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.showRefScreen(refListener);
        }
    }

    @Override
    public void showMethodScreen(RollbackMethodListener listener) {
        // Follows the same pattern as showRefScreen, carrying a RollbackMethodListener to the
        // view.
        ShowMethodScreenCommand showMethodScreenCommand = new ShowMethodScreenCommand(listener);
        viewCommands.beforeApply(showMethodScreenCommand);

        if (hasNotView()) return;

        for (RollbackView view : views) {
            view.showMethodScreen(listener);
        }

        viewCommands.afterApply(showMethodScreenCommand);
    }

    public class ShowMethodScreenCommand extends ViewCommand<RollbackView> {
        public final RollbackMethodListener listener;

        ShowMethodScreenCommand(RollbackMethodListener l) {
            super("showMethodScreen", OneExecutionStateStrategy.class);

            listener = l;
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.showMethodScreen(listener);
        }
    }

    @Override
    public void showFailFiscalToast(State state) {
        // The State is held in the command unchanged for replay.
        ShowFailFiscalToastCommand showFailFiscalToastCommand = new ShowFailFiscalToastCommand(state);
        viewCommands.beforeApply(showFailFiscalToastCommand);

        if (hasNotView()) return;

        for (RollbackView view : views) {
            view.showFailFiscalToast(state);
        }

        viewCommands.afterApply(showFailFiscalToastCommand);
    }

    public class ShowFailFiscalToastCommand extends ViewCommand<RollbackView> {
        public final State state;

        ShowFailFiscalToastCommand(State s) {
            super("showFailFiscalToast", OneExecutionStateStrategy.class);

            state = s;
        }

        @Override
        public void apply(RollbackView mvpView) {
            mvpView.showFailFiscalToast(state);
        }
    }
}
