/*
 * Relays a presenter's calls to PaymentMixedView: each call becomes a command that viewCommands
 * queues, that is forwarded to every attached view, and that is then removed. Every command uses
 * OneExecutionStateStrategy, so a call made while no view is attached waits in the queue and runs
 * once on the next attach, in arrival order. A call that was delivered is not replayed when the
 * view is recreated. The String, float, boolean, Bundle and State arguments travel inside the
 * nested commands, so a deferred call gets the values passed at call time. The two
 * startTotalPayment overloads each get their own command class.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import android.os.Bundle;

import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements PaymentMixedView so the presenter talks to this object instead of a concrete view;
 * the views set and viewCommands queue come from MvpViewState.
 */
public class PaymentMixedView$$State extends MvpViewState<PaymentMixedView> implements PaymentMixedView {

    @Override
    public void hideProgress() {
        PaymentMixedView$$State.HideProgressCommand hideProgressCommand = new PaymentMixedView$$State.HideProgressCommand();
        // Queued before the attach check so hideProgress is not lost when no view is present; a
        // later attach replays it.
        viewCommands.beforeApply(hideProgressCommand);

        // The early return skips afterApply, which is what keeps the command queued for the next
        // view.
        if (hasNotView()) {
            return;
        }

        // Forwards to each attached view in turn; with none the loop would not run, but the check
        // above has already returned.
        for (PaymentMixedView view : views) {
            view.hideProgress();
        }

        // Dequeues the command now that the views have handled it, so it is not replayed on
        // reattach.
        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void setStateTotalButton(boolean enable) {
        // enable is stored in the command as its field state, so a deferred call applies the value
        // given now, not a later one.
        PaymentMixedView$$State.SetStateTotalButtonCommand setStateTotalButtonCommand = new PaymentMixedView$$State.SetStateTotalButtonCommand(enable);
        viewCommands.beforeApply(setStateTotalButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.setStateTotalButton(enable);
        }

        viewCommands.afterApply(setStateTotalButtonCommand);
    }

    @Override
    public void showMessageToast(String text) {
        // Each toast call is queued separately; if three are made with no view attached, all three
        // are shown in call order on attach.
        PaymentMixedView$$State.ShowMessageToastCommand showMessageToastCommand = new PaymentMixedView$$State.ShowMessageToastCommand(text);
        viewCommands.beforeApply(showMessageToastCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.showMessageToast(text);
        }

        viewCommands.afterApply(showMessageToastCommand);
    }

    @Override
    public void showMessageLimit() {
        PaymentMixedView$$State.ShowMessageLimitCommand showMessageLimitCommand = new PaymentMixedView$$State.ShowMessageLimitCommand();
        viewCommands.beforeApply(showMessageLimitCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.showMessageLimit();
        }

        viewCommands.afterApply(showMessageLimitCommand);
    }

    @Override
    public void setDialogPaymentMethodFragment() {
        // A dialog call made with no view attached is applied on attach; once delivered it is not
        // reapplied when the view is recreated.
        PaymentMixedView$$State.SetDialogPaymentMethodFragmentCommand setDialogPaymentMethodFragmentCommand = new PaymentMixedView$$State.SetDialogPaymentMethodFragmentCommand();
        viewCommands.beforeApply(setDialogPaymentMethodFragmentCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.setDialogPaymentMethodFragment();
        }

        viewCommands.afterApply(setDialogPaymentMethodFragmentCommand);
    }

    @Override
    public void setDialogPaymentMethodConfirmFragment() {
        PaymentMixedView$$State.SetDialogPaymentMethodConfirmFragmentCommand setDialogPaymentMethodConfirmFragmentCommand = new PaymentMixedView$$State.SetDialogPaymentMethodConfirmFragmentCommand();
        viewCommands.beforeApply(setDialogPaymentMethodConfirmFragmentCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.setDialogPaymentMethodConfirmFragment();
        }

        viewCommands.afterApply(setDialogPaymentMethodConfirmFragmentCommand);
    }

    @Override
    public void setTotalSummKasa(float resultBalsnce) {
        // The float is copied into the command, so a deferred call delivers exactly the value
        // passed, for example 12.5f stays 12.5f even if the presenter's own field changes later.
        PaymentMixedView$$State.SetTotalSummKasaCommand setTotalSummKasaCommand = new PaymentMixedView$$State.SetTotalSummKasaCommand(resultBalsnce);
        viewCommands.beforeApply(setTotalSummKasaCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.setTotalSummKasa(resultBalsnce);
        }

        viewCommands.afterApply(setTotalSummKasaCommand);
    }

    @Override
    public void setChange(String result) {
        // result is stored as SetChangeCommand.value; nothing here checks it, so a null is stored
        // and forwarded as is.
        PaymentMixedView$$State.SetChangeCommand setChangeCommand = new PaymentMixedView$$State.SetChangeCommand(result);
        viewCommands.beforeApply(setChangeCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.setChange(result);
        }

        viewCommands.afterApply(setChangeCommand);
    }

    @Override
    public void startTotalPayment(String typePay) {
        // One-argument overload; it uses StartTotalPaymentCommand, a separate class from the
        // Bundle overload's command.
        PaymentMixedView$$State.StartTotalPaymentCommand startTotalPaymentCommand = new PaymentMixedView$$State.StartTotalPaymentCommand(typePay);
        viewCommands.beforeApply(startTotalPaymentCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.startTotalPayment(typePay);
        }

        viewCommands.afterApply(startTotalPaymentCommand);
    }

    @Override
    public void startTotalPayment(String typePay, Bundle payBundle) {
        // The Bundle reference is held in the command; if the call is queued, the view sees that
        // same Bundle, including changes made to it before the view attached.
        PaymentMixedView$$State.StartTotalPayment1Command startTotalPayment1Command = new PaymentMixedView$$State.StartTotalPayment1Command(typePay, payBundle);
        viewCommands.beforeApply(startTotalPayment1Command);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.startTotalPayment(typePay, payBundle);
        }

        viewCommands.afterApply(startTotalPayment1Command);
    }

    @Override
    public void successPaymentCard(String result) {
        // result is kept as bankReceipt in the command and passed unchanged to the view.
        PaymentMixedView$$State.SuccessPaymentCardCommand successPaymentCardCommand = new PaymentMixedView$$State.SuccessPaymentCardCommand(result);
        viewCommands.beforeApply(successPaymentCardCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.successPaymentCard(result);
        }

        viewCommands.afterApply(successPaymentCardCommand);
    }

    @Override
    public void showErrorFiscalToast(State state) {
        // The State object is held in the command by reference and forwarded as is.
        PaymentMixedView$$State.ShowErrorFiscalToastCommand showErrorFiscalToastCommand = new PaymentMixedView$$State.ShowErrorFiscalToastCommand(state);
        viewCommands.beforeApply(showErrorFiscalToastCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.showErrorFiscalToast(state);
        }

        viewCommands.afterApply(showErrorFiscalToastCommand);
    }

    @Override
    public void startOperation() {
        // Like the other argument-free calls, this is delivered once, now or on the next attach.
        PaymentMixedView$$State.StartOperationCommand startOperationCommand = new PaymentMixedView$$State.StartOperationCommand();
        viewCommands.beforeApply(startOperationCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.startOperation();
        }

        viewCommands.afterApply(startOperationCommand);
    }

    @Override
    public void showErrorTime() {
        PaymentMixedView$$State.ShowErrorTimeCommand showErrorTimeCommand = new PaymentMixedView$$State.ShowErrorTimeCommand();
        viewCommands.beforeApply(showErrorTimeCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.showErrorTime();
        }

        viewCommands.afterApply(showErrorTimeCommand);
    }

    @Override
    public void setEnabledBtn(boolean enabled) {
        // Queued calls to this and to setStateTotalButton are separate commands and replay in the
        // order they were made, interleaved with every other queued command.
        PaymentMixedView$$State.SetEnabledBtnCommand setEnabledBtnCommand = new PaymentMixedView$$State.SetEnabledBtnCommand(enabled);
        viewCommands.beforeApply(setEnabledBtnCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.setEnabledBtn(enabled);
        }

        viewCommands.afterApply(setEnabledBtnCommand);
    }

    @Override
    public void startMoneyBack() {
        // If no view is attached, this waits in the queue behind any earlier calls and runs after
        // them on attach.
        PaymentMixedView$$State.StartMoneyBackCommand startMoneyBackCommand = new PaymentMixedView$$State.StartMoneyBackCommand();
        viewCommands.beforeApply(startMoneyBackCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.startMoneyBack();
        }

        viewCommands.afterApply(startMoneyBackCommand);
    }

    @Override
    public void showMessage() {
        PaymentMixedView$$State.ShowMessageCommand showMessageCommand = new PaymentMixedView$$State.ShowMessageCommand();
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentMixedView view : views) {
            view.showMessage();
        }

        viewCommands.afterApply(showMessageCommand);
    }

    /**
     * Each command carries a tag and a strategy class; viewCommands asks the strategy where to put
     * the command and when to remove it, and apply replays the call on one view.
     */
    public class HideProgressCommand extends ViewCommand<PaymentMixedView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class SetStateTotalButtonCommand extends ViewCommand<PaymentMixedView> {
        /**
         * Holds the boolean passed to setStateTotalButton as enable.
         */
        public final boolean state;

        SetStateTotalButtonCommand(boolean state) {
            super("setStateTotalButton", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.setStateTotalButton(state);
        }
    }

    public class ShowMessageToastCommand extends ViewCommand<PaymentMixedView> {
        /**
         * Kept for replay; an empty or null string is stored and forwarded unchanged.
         */
        public final String text;

        ShowMessageToastCommand(String text) {
            super("showMessageToast", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.showMessageToast(text);
        }
    }

    public class ShowMessageLimitCommand extends ViewCommand<PaymentMixedView> {
        ShowMessageLimitCommand() {
            super("showMessageLimit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.showMessageLimit();
        }
    }

    public class SetDialogPaymentMethodFragmentCommand extends ViewCommand<PaymentMixedView> {
        SetDialogPaymentMethodFragmentCommand() {
            super("setDialogPaymentMethodFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.setDialogPaymentMethodFragment();
        }
    }

    public class SetDialogPaymentMethodConfirmFragmentCommand extends ViewCommand<PaymentMixedView> {
        SetDialogPaymentMethodConfirmFragmentCommand() {
            super("setDialogPaymentMethodConfirmFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.setDialogPaymentMethodConfirmFragment();
        }
    }

    public class SetTotalSummKasaCommand extends ViewCommand<PaymentMixedView> {
        /**
         * Primitive copy of the float passed at call time.
         */
        public final float resultBalsnce;

        SetTotalSummKasaCommand(float resultBalsnce) {
            super("setTotalSummKasa", OneExecutionStateStrategy.class);
            this.resultBalsnce = resultBalsnce;
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.setTotalSummKasa(resultBalsnce);
        }
    }

    public class SetChangeCommand extends ViewCommand<PaymentMixedView> {
        /**
         * Holds the change string passed as result.
         */
        public final String value;

        SetChangeCommand(String value) {
            super("setChange", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.setChange(value);
        }
    }

    public class StartTotalPaymentCommand extends ViewCommand<PaymentMixedView> {
        /**
         * Holds the payment type passed as typePay.
         */
        public final String args;

        StartTotalPaymentCommand(String args) {
            super("startTotalPayment", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.startTotalPayment(args);
        }
    }

    /**
     * Handles the Bundle overload of startTotalPayment; the 1 in its name keeps it apart from
     * StartTotalPaymentCommand.
     */
    public class StartTotalPayment1Command extends ViewCommand<PaymentMixedView> {
        public final String args;
        /**
         * Held by reference; the view receives this same Bundle.
         */
        public final Bundle extras;

        StartTotalPayment1Command(String args, Bundle extras) {
            // Shares the tag startTotalPayment with the one-argument command; under
            // OneExecutionStateStrategy the tag plays no part in queueing, since each command is
            // added and removed as its own object.
            super("startTotalPayment", OneExecutionStateStrategy.class);
            this.args = args;
            this.extras = extras;
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.startTotalPayment(args, extras);
        }
    }

    public class SuccessPaymentCardCommand extends ViewCommand<PaymentMixedView> {
        /**
         * Holds the string passed as result to successPaymentCard.
         */
        public final String bankReceipt;

        SuccessPaymentCardCommand(String bankReceipt) {
            super("successPaymentCard", OneExecutionStateStrategy.class);
            this.bankReceipt = bankReceipt;
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.successPaymentCard(bankReceipt);
        }
    }

    public class ShowErrorFiscalToastCommand extends ViewCommand<PaymentMixedView> {
        /**
         * Kept by reference and forwarded unchanged.
         */
        public final State state;

        ShowErrorFiscalToastCommand(State state) {
            super("showErrorFiscalToast", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.showErrorFiscalToast(state);
        }
    }

    public class StartOperationCommand extends ViewCommand<PaymentMixedView> {
        StartOperationCommand() {
            super("startOperation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.startOperation();
        }
    }

    public class ShowErrorTimeCommand extends ViewCommand<PaymentMixedView> {
        ShowErrorTimeCommand() {
            super("showErrorTime", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.showErrorTime();
        }
    }

    public class SetEnabledBtnCommand extends ViewCommand<PaymentMixedView> {
        /**
         * Holds the boolean passed as enabled.
         */
        public final boolean enable;

        SetEnabledBtnCommand(boolean enable) {
            super("setEnabledBtn", OneExecutionStateStrategy.class);
            this.enable = enable;
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.setEnabledBtn(enable);
        }
    }

    public class StartMoneyBackCommand extends ViewCommand<PaymentMixedView> {
        StartMoneyBackCommand() {
            super("startMoneyBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.startMoneyBack();
        }
    }

    /**
     * Argument-free command; apply simply repeats showMessage on the given view.
     */
    public class ShowMessageCommand extends ViewCommand<PaymentMixedView> {
        ShowMessageCommand() {
            super("showMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMixedView mvpView) {
            mvpView.showMessage();
        }
    }
}
