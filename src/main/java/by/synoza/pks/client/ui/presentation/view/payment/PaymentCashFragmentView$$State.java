/*
 * Sits between a presenter and the cash-payment fragment views attached to it, covering the twelve
 * calls of PaymentCashFragmentView. Every method follows the same sequence. It builds a command
 * that holds the arguments, hands it to viewCommands.beforeApply and returns early if no view is
 * attached. Otherwise it forwards the call to each attached view and then hands the command to
 * afterApply. Under the one-execution strategy, the first step queues the command and the last
 * step removes it. A call made while detached is therefore replayed once when a view attaches, and
 * is not replayed after it has been delivered. The nested command classes carry the arguments for
 * that replay.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PaymentCashFragmentView$$State extends MvpViewState<PaymentCashFragmentView> implements PaymentCashFragmentView {

    @Override
    public void openMain() {
        OpenMainCommand command = new OpenMainCommand();
        // beforeApply has to run before hasNotView. In the other order, calls made while detached
        // would be lost instead of held.
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.openMain();
        }

        // This line is reached only after every attached view has received the call. It takes the
        // command off the queue so that a later attach does not replay it.
        viewCommands.afterApply(command);
    }

    @Override
    public void setChange(final String change) {
        // The string is kept in the command as value. Nothing here checks it, so a null reaches
        // each view as it is.
        SetChangeCommand command = new SetChangeCommand(change);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.setChange(change);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setEnabledBtn(final boolean btn) {
        // The flag is stored as enable. For example, setEnabledBtn(false) while detached queues
        // one command, and a view that attaches later gets setEnabledBtn(false) once. Two calls
        // while detached queue two commands that replay in call order, so the last value is the
        // one left on the view.
        SetEnabledBtnCommand command = new SetEnabledBtnCommand(btn);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.setEnabledBtn(btn);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTotalSummKasa(final float resultBalsnce) {
        // The float is stored in the command as resultBalsnce. Because it is a primitive, a replay
        // delivers exactly the value that was passed at call time.
        SetTotalSummKasaCommand command = new SetTotalSummKasaCommand(resultBalsnce);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.setTotalSummKasa(resultBalsnce);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setWithChange() {
        // This call has no argument, yet repeated calls while detached are not merged. Two calls
        // queue two commands, and the view sees setWithChange twice.
        SetWithChangeCommand command = new SetWithChangeCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.setWithChange();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorFiscalToast(final State state) {
        // The command holds the same State reference, not a copy. If that object is modified
        // before a detached call is replayed, the view receives the modified object.
        ShowErrorFiscalToastCommand command = new ShowErrorFiscalToastCommand(state);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.showErrorFiscalToast(state);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorTime() {
        // Same buffering as the other calls: if no view is attached, it is held and shown once to
        // the next view that attaches.
        ShowErrorTimeCommand command = new ShowErrorTimeCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.showErrorTime();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage() {
        // This call takes no argument, so a replay only repeats the call itself. Each queued
        // instance is applied once.
        ShowMessageCommand command = new ShowMessageCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.showMessage();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageError(final String e) {
        // The text is stored in the command under the field name string and passed unchanged to
        // each view.
        ShowMessageErrorCommand command = new ShowMessageErrorCommand(e);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.showMessageError(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startOperation() {
        // If the presenter calls this while the fragment is detached, the operation start is
        // delivered when a view attaches rather than being skipped.
        StartOperationCommand command = new StartOperationCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.startOperation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startTotalPayment(final String args) {
        // The args string is captured in the command so that a replay uses the value from the time
        // of the call.
        StartTotalPaymentCommand command = new StartTotalPaymentCommand(args);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.startTotalPayment(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void stateProgressBar(final boolean state) {
        // For example, stateProgressBar(true) then stateProgressBar(false) while detached queues
        // both commands. A view attaching later applies true and then false, which leaves the bar
        // in the false state.
        StateProgressBarCommand command = new StateProgressBarCommand(state);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCashFragmentView view: views) {
            view.stateProgressBar(state);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The name given to super labels the command for this method. The strategy class given to
     * super must agree with the annotation on the interface method.
     */
    public class OpenMainCommand extends ViewCommand<PaymentCashFragmentView> {

        OpenMainCommand() {
            super("openMain", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.openMain();
        }
    }

    public class SetChangeCommand extends ViewCommand<PaymentCashFragmentView> {

        /**
         * Public and final, so the queued argument stays fixed and can be read while the command
         * waits.
         */
        public final String value;

        SetChangeCommand(String value) {
            super("setChange", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.setChange(value);
        }
    }

    public class SetEnabledBtnCommand extends ViewCommand<PaymentCashFragmentView> {

        /**
         * The field is named enable, while the method parameter is named btn; they carry the same
         * flag.
         */
        public final boolean enable;

        SetEnabledBtnCommand(boolean enable) {
            super("setEnabledBtn", OneExecutionStateStrategy.class);
            this.enable = enable;
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.setEnabledBtn(enable);
        }
    }

    public class SetTotalSummKasaCommand extends ViewCommand<PaymentCashFragmentView> {

        public final float resultBalsnce;

        SetTotalSummKasaCommand(float resultBalsnce) {
            super("setTotalSummKasa", OneExecutionStateStrategy.class);
            this.resultBalsnce = resultBalsnce;
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.setTotalSummKasa(resultBalsnce);
        }
    }

    /**
     * This command has no fields because the method takes no arguments. The other no-argument
     * commands in this class are built the same way.
     */
    public class SetWithChangeCommand extends ViewCommand<PaymentCashFragmentView> {

        SetWithChangeCommand() {
            super("setWithChange", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.setWithChange();
        }
    }

    /**
     * Captures the State argument for showErrorFiscalToast, so a view attaching later receives the
     * same object.
     */
    public class ShowErrorFiscalToastCommand extends ViewCommand<PaymentCashFragmentView> {

        public final State state;

        ShowErrorFiscalToastCommand(State state) {
            super("showErrorFiscalToast", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.showErrorFiscalToast(state);
        }
    }

    public class ShowErrorTimeCommand extends ViewCommand<PaymentCashFragmentView> {

        ShowErrorTimeCommand() {
            super("showErrorTime", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.showErrorTime();
        }
    }

    public class ShowMessageCommand extends ViewCommand<PaymentCashFragmentView> {

        ShowMessageCommand() {
            super("showMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.showMessage();
        }
    }

    public class ShowMessageErrorCommand extends ViewCommand<PaymentCashFragmentView> {

        public final String string;

        ShowMessageErrorCommand(String string) {
            super("showMessageError", OneExecutionStateStrategy.class);
            this.string = string;
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.showMessageError(string);
        }
    }

    public class StartOperationCommand extends ViewCommand<PaymentCashFragmentView> {

        StartOperationCommand() {
            super("startOperation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.startOperation();
        }
    }

    public class StartTotalPaymentCommand extends ViewCommand<PaymentCashFragmentView> {

        public final String args;

        StartTotalPaymentCommand(String args) {
            super("startTotalPayment", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.startTotalPayment(args);
        }
    }

    public class StateProgressBarCommand extends ViewCommand<PaymentCashFragmentView> {

        /**
         * Holds the progress-bar flag for replay, so each queued command keeps its own value.
         */
        public final boolean state;

        StateProgressBarCommand(boolean state) {
            super("stateProgressBar", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PaymentCashFragmentView mvpView) {
            mvpView.stateProgressBar(state);
        }
    }
}
