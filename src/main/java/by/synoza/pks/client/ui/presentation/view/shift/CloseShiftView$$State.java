/*
 * Carries each update of the shift-closing screen to attached views through Moxy's view state. The
 * updates are X-report values, progress, closed-shift state, errors in three forms, a success uid,
 * cash-in text and a withdrawCash call with a callback. Each of the eleven methods builds a
 * command holding its arguments and passes it to viewCommands.beforeApply. It then forwards the
 * same call to each view in views and calls afterApply last. All commands use
 * OneExecutionStateStrategy, so a call made while no view is attached stays queued and is
 * delivered once on attach.
 */
package by.synoza.pks.client.ui.presentation.view.shift;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool;
import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements CloseShiftView itself, so the same calls can be made on it as on a concrete view,
 * with queuing added.
 */
public class CloseShiftView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> implements by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView {

    @Override
    public void setViewValue(AvXReport report) {
        SetViewValueCommand command = new SetViewValueCommand(report);
        // The command holds the report reference, not a copy. If the report object changes before
        // a queued command is replayed, the view sees it as it is at replay time.
        viewCommands.beforeApply(command);

        // With no view attached the method returns without afterApply and leaves the command
        // queued. A setViewValue issued between a detach and the next attach therefore reaches the
        // newly attached view.
        if (hasNotView()) {
            return;
        }

        // Each attached view receives the same report reference.
        for (CloseShiftView view : views) {
            view.setViewValue(report);
        }

        // Removes the delivered command from the queue, so a view that attaches later is not given
        // an old report again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // Showing and hiding progress are separate commands, each queued on its own. If both are
        // issued while detached, both are replayed in the order they were called.
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloseShiftView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloseShiftView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setCloseShiftState() {
        SetCloseShiftStateCommand command = new SetCloseShiftStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloseShiftView view : views) {
            view.setCloseShiftState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorTime() {
        ShowErrorTimeCommand command = new ShowErrorTimeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloseShiftView view : views) {
            view.showErrorTime();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void errorClose(String message) {
        // errorClose, errorState and errorString each queue their own command type, so a queued
        // error is replayed through the same method it was reported with.
        ErrorCloseCommand command = new ErrorCloseCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloseShiftView view : views) {
            view.errorClose(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void errorState(State state) {
        ErrorStateCommand command = new ErrorStateCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloseShiftView view : views) {
            view.errorState(state);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void errorString(String message) {
        ErrorStringCommand command = new ErrorStringCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloseShiftView view : views) {
            view.errorString(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void successClose(String uid) {
        // The uid string is stored as given, including null, and passed unchanged to each view.
        SuccessCloseCommand command = new SuccessCloseCommand(uid);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloseShiftView view : views) {
            view.successClose(uid);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCashIn(String cashIn) {
        ShowCashInCommand command = new ShowCashInCommand(cashIn);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloseShiftView view : views) {
            view.showCashIn(cashIn);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void withdrawCash(CallBackBool callBackBool) {
        // The callback object is kept in the command, so a view that attaches later receives the
        // same callback instance the caller supplied.
        WithdrawCashCommand command = new WithdrawCashCommand(callBackBool);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloseShiftView view : views) {
            view.withdrawCash(callBackBool);
        }

        viewCommands.afterApply(command);
    }

    public class SetViewValueCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {
        /**
         * Command field names differ from the interface parameters (report becomes xReport,
         * message becomes error), and apply passes them back in order.
         */
        public final AvXReport xReport;

        SetViewValueCommand(AvXReport xReport) {
            super("setViewValue", OneExecutionStateStrategy.class);

            this.xReport = xReport;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            mvpView.setViewValue(xReport);
        }
    }
    public class ShowProgressCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {

        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            mvpView.showProgress();
        }
    }
    public class HideProgressCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {

        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            mvpView.hideProgress();
        }
    }
    public class SetCloseShiftStateCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {

        SetCloseShiftStateCommand() {
            super("setCloseShiftState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            mvpView.setCloseShiftState();
        }
    }
    public class ShowErrorTimeCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {

        ShowErrorTimeCommand() {
            super("showErrorTime", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            mvpView.showErrorTime();
        }
    }
    public class ErrorCloseCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {
        public final String error;

        ErrorCloseCommand(String error) {
            super("errorClose", OneExecutionStateStrategy.class);

            this.error = error;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            mvpView.errorClose(error);
        }
    }
    public class ErrorStateCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {
        /**
         * Holds the State value itself, unlike the two error commands that carry a String.
         */
        public final State error;

        ErrorStateCommand(State error) {
            super("errorState", OneExecutionStateStrategy.class);

            this.error = error;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            mvpView.errorState(error);
        }
    }
    public class ErrorStringCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {
        public final String error;

        ErrorStringCommand(String error) {
            super("errorString", OneExecutionStateStrategy.class);

            this.error = error;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            mvpView.errorString(error);
        }
    }
    /**
     * successClose and errorClose are separate commands, so if both are issued while detached,
     * both are queued and replayed.
     */
    public class SuccessCloseCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {
        public final String uid;

        SuccessCloseCommand(String uid) {
            super("successClose", OneExecutionStateStrategy.class);

            this.uid = uid;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            mvpView.successClose(uid);
        }
    }
    public class ShowCashInCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {
        /**
         * cashIn is carried as text and forwarded unchanged.
         */
        public final String cashIn;

        ShowCashInCommand(String cashIn) {
            super("showCashIn", OneExecutionStateStrategy.class);

            this.cashIn = cashIn;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            mvpView.showCashIn(cashIn);
        }
    }
    public class WithdrawCashCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView> {
        /**
         * Keeps the caller's callback reference for as long as this command is held in the queue.
         */
        public final CallBackBool callBack;

        WithdrawCashCommand(CallBackBool callBack) {
            super("withdrawCash", OneExecutionStateStrategy.class);

            this.callBack = callBack;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView mvpView) {
            // On replay the stored callback goes to the view attached at replay time, not to
            // whichever view was attached when the call was first made.
            mvpView.withdrawCash(callBack);
        }
    }
}
