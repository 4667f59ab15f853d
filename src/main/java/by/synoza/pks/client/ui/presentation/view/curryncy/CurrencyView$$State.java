/*
 * Relays the currency screen's calls from a presenter to every attached CurrencyView and records
 * each call as a command object, so a call made while no view is attached is kept and replayed
 * later. Each interface method wraps its arguments in a nested command and hands it to
 * viewCommands. It then forwards the call to each view in views and reports delivery through
 * afterApply. Under the one-execution strategy named in every command, a delivered command leaves
 * the queue and is not repeated when a view reattaches. An undelivered one runs once, through its
 * apply, on the next attach.
 */
package by.synoza.pks.client.ui.presentation.view.curryncy;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CurrencyView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView> implements by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView {

    @Override
    public void stateProgress(boolean state) {
        // The progress flag is captured in the command now, so a replay after reattach passes the
        // same value the presenter sent.
        StateProgressCommand stateProgressCommand = new StateProgressCommand(state);
        // This must run before the early return below, so the command is queued even when no view
        // is present.
        viewCommands.beforeApply(stateProgressCommand);

        // With no view attached, returning here skips afterApply, which leaves the command queued
        // for the next view that attaches.
        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView view : views) {
            view.stateProgress(state);
        }

        // Only reached after delivery; the one-execution strategy removes the command here, so a
        // view that attaches later does not receive it again.
        viewCommands.afterApply(stateProgressCommand);
    }

    @Override
    public void setCurrency(double usd, double rur, double eur) {
        // All three doubles are copied into the command, so a call such as setCurrency(1.0, 2.0,
        // 3.0) made with no view is later replayed with exactly 1.0, 2.0 and 3.0.
        SetCurrencyCommand setCurrencyCommand = new SetCurrencyCommand(usd, rur, eur);
        viewCommands.beforeApply(setCurrencyCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView view : views) {
            view.setCurrency(usd, rur, eur);
        }

        viewCommands.afterApply(setCurrencyCommand);
    }

    @Override
    public void errorMessage() {
        // The command carries no arguments; it is still queued, so an error signalled while
        // detached reaches the next attached view once.
        ErrorMessageCommand errorMessageCommand = new ErrorMessageCommand();
        viewCommands.beforeApply(errorMessageCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView view : views) {
            view.errorMessage();
        }

        viewCommands.afterApply(errorMessageCommand);
    }

    public class StateProgressCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView> {
        public final boolean state;

        StateProgressCommand(boolean state) {
            // The first argument tags the command with its method name, and the second selects the
            // strategy that decides when it is queued and removed.
            super("stateProgress", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView mvpView) {
            // Called when a queued command is replayed to a view that has just attached, using the
            // flag stored at construction.
            mvpView.stateProgress(state);
        }
    }

    public class SetCurrencyCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView> {
        public final double usd;
        public final double rur;
        public final double eur;

        SetCurrencyCommand(double usd, double rur, double eur) {
            super("setCurrency", OneExecutionStateStrategy.class);
            this.usd = usd;
            this.rur = rur;
            this.eur = eur;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView mvpView) {
            // Replay passes the stored values in the same usd, rur, eur order as the original
            // call.
            mvpView.setCurrency(usd, rur, eur);
        }
    }

    public class ErrorMessageCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView> {
        ErrorMessageCommand() {
            super("errorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView mvpView) {
            mvpView.errorMessage();
        }
    }
}
