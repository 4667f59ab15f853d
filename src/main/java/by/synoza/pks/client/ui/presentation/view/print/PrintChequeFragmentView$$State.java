/*
 * Queues and forwards every PrintChequeFragmentView call for the presenter's attached views. Each
 * method wraps its arguments in a matching command and hands it to viewCommands.beforeApply. It
 * then calls the same method on each attached view and finally calls afterApply. Under
 * OneExecutionStateStrategy, beforeApply adds the command to the queue and afterApply removes it,
 * so a call reaches the views present at that moment once and is not replayed later. With no view
 * attached, the method returns early, the command stays queued, and Moxy applies it through the
 * command's apply method when a view attaches.
 */
package by.synoza.pks.client.ui.presentation.view.print;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PrintChequeFragmentView$$State extends MvpViewState<PrintChequeFragmentView> implements PrintChequeFragmentView {

    @Override
    public void errorMessage() {
        PrintChequeFragmentView$$State.ErrorMessageCommand errorMessageCommand = new PrintChequeFragmentView$$State.ErrorMessageCommand();
        viewCommands.beforeApply(errorMessageCommand);

        // The early return skips afterApply, and that is what keeps the command queued for a view
        // that attaches later.
        if (hasNotView()) {
            return;
        }

        for (PrintChequeFragmentView view : views) {
            view.errorMessage();
        }

        viewCommands.afterApply(errorMessageCommand);
    }

    @Override
    public void hideProgressBar() {
        PrintChequeFragmentView$$State.HideProgressBarCommand hideProgressBarCommand = new PrintChequeFragmentView$$State.HideProgressBarCommand();
        viewCommands.beforeApply(hideProgressBarCommand);

        if (hasNotView()) {
            return;
        }

        for (PrintChequeFragmentView view : views) {
            view.hideProgressBar();
        }

        viewCommands.afterApply(hideProgressBarCommand);
    }

    @Override
    public void lockPrintBtn() {
        PrintChequeFragmentView$$State.LockPrintBtnCommand lockPrintBtnCommand = new PrintChequeFragmentView$$State.LockPrintBtnCommand();
        viewCommands.beforeApply(lockPrintBtnCommand);

        if (hasNotView()) {
            return;
        }

        for (PrintChequeFragmentView view : views) {
            view.lockPrintBtn();
        }

        viewCommands.afterApply(lockPrintBtnCommand);
    }

    @Override
    public void showErrorPrintToast(int code) {
        // The code is captured in the command, so a queued toast still shows the right value when
        // a view attaches later.
        PrintChequeFragmentView$$State.ShowErrorPrintToastCommand showErrorPrintToastCommand = new PrintChequeFragmentView$$State.ShowErrorPrintToastCommand(code);
        viewCommands.beforeApply(showErrorPrintToastCommand);

        if (hasNotView()) {
            return;
        }

        for (PrintChequeFragmentView view : views) {
            view.showErrorPrintToast(code);
        }

        viewCommands.afterApply(showErrorPrintToastCommand);
    }

    @Override
    public void showMessageEmail() {
        PrintChequeFragmentView$$State.ShowMessageEmailCommand showMessageEmailCommand = new PrintChequeFragmentView$$State.ShowMessageEmailCommand();
        viewCommands.beforeApply(showMessageEmailCommand);

        if (hasNotView()) {
            return;
        }

        for (PrintChequeFragmentView view : views) {
            view.showMessageEmail();
        }

        viewCommands.afterApply(showMessageEmailCommand);
    }

    /**
     * showProgressBar and hideProgressBar are separate commands. If both are called with no view
     * attached, both stay queued and are applied one after the other on attach, which leaves the
     * bar hidden.
     */
    @Override
    public void showProgressBar() {
        PrintChequeFragmentView$$State.ShowProgressBarCommand showProgressBarCommand = new PrintChequeFragmentView$$State.ShowProgressBarCommand();
        viewCommands.beforeApply(showProgressBarCommand);

        if (hasNotView()) {
            return;
        }

        for (PrintChequeFragmentView view : views) {
            view.showProgressBar();
        }

        viewCommands.afterApply(showProgressBarCommand);
    }

    /**
     * resId is stored in the command's stringId field, and both names refer to the same value.
     */
    @Override
    public void showToast(int resId) {
        PrintChequeFragmentView$$State.ShowToastCommand showToastCommand = new PrintChequeFragmentView$$State.ShowToastCommand(resId);
        viewCommands.beforeApply(showToastCommand);

        if (hasNotView()) {
            return;
        }

        for (PrintChequeFragmentView view : views) {
            view.showToast(resId);
        }

        viewCommands.afterApply(showToastCommand);
    }

    @Override
    public void success() {
        PrintChequeFragmentView$$State.SuccessCommand successCommand = new PrintChequeFragmentView$$State.SuccessCommand();
        viewCommands.beforeApply(successCommand);

        if (hasNotView()) {
            return;
        }

        for (PrintChequeFragmentView view : views) {
            view.success();
        }

        viewCommands.afterApply(successCommand);
    }

    @Override
    public void unlockPrintBtn() {
        PrintChequeFragmentView$$State.UnlockPrintBtnCommand unlockPrintBtnCommand = new PrintChequeFragmentView$$State.UnlockPrintBtnCommand();
        viewCommands.beforeApply(unlockPrintBtnCommand);

        if (hasNotView()) {
            return;
        }

        for (PrintChequeFragmentView view : views) {
            view.unlockPrintBtn();
        }

        viewCommands.afterApply(unlockPrintBtnCommand);
    }

    /**
     * The command classes hold no logic beyond the call they replay, so a no-argument command like
     * this one needs only the method name and the strategy.
     */
    public class ErrorMessageCommand extends ViewCommand<PrintChequeFragmentView> {
        ErrorMessageCommand() {
            // The first argument is the command's tag and the second picks the strategy that
            // decides when the command leaves the queue; changing the strategy class changes
            // whether a missed call is still delivered.
            super("errorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrintChequeFragmentView mvpView) {
            // Moxy calls this to deliver a queued command, and it repeats the same view call that
            // the outer method makes directly.
            mvpView.errorMessage();
        }
    }

    public class SuccessCommand extends ViewCommand<PrintChequeFragmentView> {
        SuccessCommand() {
            super("success", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrintChequeFragmentView mvpView) {
            mvpView.success();
        }
    }

    public class ShowMessageEmailCommand extends ViewCommand<PrintChequeFragmentView> {
        ShowMessageEmailCommand() {
            super("showMessageEmail", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrintChequeFragmentView mvpView) {
            mvpView.showMessageEmail();
        }
    }

    public class HideProgressBarCommand extends ViewCommand<PrintChequeFragmentView> {
        HideProgressBarCommand() {
            super("hideProgressBar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrintChequeFragmentView mvpView) {
            mvpView.hideProgressBar();
        }
    }

    public class ShowProgressBarCommand extends ViewCommand<PrintChequeFragmentView> {
        ShowProgressBarCommand() {
            super("showProgressBar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrintChequeFragmentView mvpView) {
            mvpView.showProgressBar();
        }
    }

    public class ShowToastCommand extends ViewCommand<PrintChequeFragmentView> {
        /**
         * Holds the resId passed to showToast, so a deferred apply shows the same resource.
         */
        public final int stringId;

        ShowToastCommand(int stringId) {
            super("showToast", OneExecutionStateStrategy.class);
            this.stringId = stringId;
        }

        @Override
        public void apply(PrintChequeFragmentView mvpView) {
            mvpView.showToast(stringId);
        }
    }

    public class UnlockPrintBtnCommand extends ViewCommand<PrintChequeFragmentView> {
        UnlockPrintBtnCommand() {
            super("unlockPrintBtn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrintChequeFragmentView mvpView) {
            mvpView.unlockPrintBtn();
        }
    }

    public class LockPrintBtnCommand extends ViewCommand<PrintChequeFragmentView> {
        LockPrintBtnCommand() {
            super("lockPrintBtn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrintChequeFragmentView mvpView) {
            mvpView.lockPrintBtn();
        }
    }

    public class ShowErrorPrintToastCommand extends ViewCommand<PrintChequeFragmentView> {
        /**
         * Copied from the showErrorPrintToast argument, so a delayed apply passes the same number.
         */
        public final int code;

        ShowErrorPrintToastCommand(int code) {
            super("showErrorPrintToast", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(PrintChequeFragmentView mvpView) {
            mvpView.showErrorPrintToast(code);
        }
    }
}
