/*
 * Stands between a presenter and its PaymentMethodFragmentView: each interface call is wrapped in
 * a command, queued through viewCommands, forwarded to every attached view, then dropped from the
 * queue. Every command uses OneExecutionStateStrategy. A call made while no view is attached stays
 * queued and is delivered once when a view attaches. A call that already reached attached views is
 * removed and is not replayed when the view is recreated. The nested command classes hold the
 * call's arguments, so a deferred call later runs with the values given at call time. Queued calls
 * replay in the order they arrived, so call order from the presenter is the order the view sees.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements the view interface so the presenter can call this object as if it were the view; the
 * views set and the viewCommands queue are inherited from MvpViewState.
 */
public class PaymentMethodFragmentView$$State extends MvpViewState<PaymentMethodFragmentView> implements PaymentMethodFragmentView {

    @Override
    public void showProgress() {
        PaymentMethodFragmentView$$State.ShowProgressCommand showProgressCommand = new PaymentMethodFragmentView$$State.ShowProgressCommand();
        // beforeApply runs before the attach check so the command is queued even when no view is
        // present; that queued entry is what lets the call reach a view attached later.
        viewCommands.beforeApply(showProgressCommand);

        // With no attached view, return with the command still queued; reaching afterApply here
        // would remove it and the call would be lost.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call, so with two attached views both show progress.
        for (PaymentMethodFragmentView view : views) {
            view.showProgress();
        }

        // Under the one-execution strategy afterApply removes the command, so a view attached
        // after this point does not show progress again.
        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        PaymentMethodFragmentView$$State.HideProgressCommand hideProgressCommand = new PaymentMethodFragmentView$$State.HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMethodFragmentView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void setTitle(int resString) {
        // resString is captured in the command so the same resource id is used if the call has to
        // wait for a view.
        PaymentMethodFragmentView$$State.SetTitleCommand setTitleCommand = new PaymentMethodFragmentView$$State.SetTitleCommand(resString);
        viewCommands.beforeApply(setTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMethodFragmentView view : views) {
            view.setTitle(resString);
        }

        viewCommands.afterApply(setTitleCommand);
    }

    @Override
    public void startCashPayment() {
        PaymentMethodFragmentView$$State.StartCashPaymentCommand startCashPaymentCommand = new PaymentMethodFragmentView$$State.StartCashPaymentCommand();
        viewCommands.beforeApply(startCashPaymentCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMethodFragmentView view : views) {
            view.startCashPayment();
        }

        viewCommands.afterApply(startCashPaymentCommand);
    }

    @Override
    public void startMoneyBack() {
        PaymentMethodFragmentView$$State.StartMoneyBackCommand startMoneyBackCommand = new PaymentMethodFragmentView$$State.StartMoneyBackCommand();
        viewCommands.beforeApply(startMoneyBackCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMethodFragmentView view : views) {
            view.startMoneyBack();
        }

        viewCommands.afterApply(startMoneyBackCommand);
    }

    @Override
    public void showErrorFiscalToast(State state) {
        // The State object is held by reference in the command; if it is queued, the attaching
        // view receives that same object, including any changes made to it in the meantime.
        PaymentMethodFragmentView$$State.ShowErrorFiscalToastCommand showErrorFiscalToastCommand = new PaymentMethodFragmentView$$State.ShowErrorFiscalToastCommand(state);
        viewCommands.beforeApply(showErrorFiscalToastCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMethodFragmentView view : views) {
            view.showErrorFiscalToast(state);
        }

        viewCommands.afterApply(showErrorFiscalToastCommand);
    }

    @Override
    public void showErrorTime() {
        PaymentMethodFragmentView$$State.ShowErrorTimeCommand showErrorTimeCommand = new PaymentMethodFragmentView$$State.ShowErrorTimeCommand();
        viewCommands.beforeApply(showErrorTimeCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMethodFragmentView view : views) {
            view.showErrorTime();
        }

        viewCommands.afterApply(showErrorTimeCommand);
    }

    @Override
    public void showMessage() {
        PaymentMethodFragmentView$$State.ShowMessageCommand showMessageCommand = new PaymentMethodFragmentView$$State.ShowMessageCommand();
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMethodFragmentView view : views) {
            view.showMessage();
        }

        viewCommands.afterApply(showMessageCommand);
    }

    /**
     * Replays showProgress on one view; the tag and strategy class passed to super decide how
     * viewCommands queues and removes it.
     */
    public class ShowProgressCommand extends ViewCommand<PaymentMethodFragmentView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMethodFragmentView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<PaymentMethodFragmentView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMethodFragmentView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class SetTitleCommand extends ViewCommand<PaymentMethodFragmentView> {
        /**
         * Holds the resource id passed as resString; it is final, so a queued command always
         * delivers the value from call time.
         */
        public final int resId;

        SetTitleCommand(int resId) {
            super("setTitle", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(PaymentMethodFragmentView mvpView) {
            mvpView.setTitle(resId);
        }
    }

    public class StartCashPaymentCommand extends ViewCommand<PaymentMethodFragmentView> {
        StartCashPaymentCommand() {
            super("startCashPayment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMethodFragmentView mvpView) {
            mvpView.startCashPayment();
        }
    }

    public class StartMoneyBackCommand extends ViewCommand<PaymentMethodFragmentView> {
        StartMoneyBackCommand() {
            super("startMoneyBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMethodFragmentView mvpView) {
            mvpView.startMoneyBack();
        }
    }

    public class ShowErrorFiscalToastCommand extends ViewCommand<PaymentMethodFragmentView> {
        /**
         * Forwarded unchanged to the view when the command is applied, whether at once or on a
         * later attach.
         */
        public final State state;

        ShowErrorFiscalToastCommand(State state) {
            super("showErrorFiscalToast", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PaymentMethodFragmentView mvpView) {
            mvpView.showErrorFiscalToast(state);
        }
    }

    public class ShowErrorTimeCommand extends ViewCommand<PaymentMethodFragmentView> {
        ShowErrorTimeCommand() {
            super("showErrorTime", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMethodFragmentView mvpView) {
            mvpView.showErrorTime();
        }
    }

    public class ShowMessageCommand extends ViewCommand<PaymentMethodFragmentView> {
        ShowMessageCommand() {
            super("showMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMethodFragmentView mvpView) {
            mvpView.showMessage();
        }
    }
}
