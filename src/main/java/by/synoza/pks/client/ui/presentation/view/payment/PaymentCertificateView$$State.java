/*
 * Buffers and relays the nine PaymentCertificateView calls for the certificate-payment views
 * attached to a presenter. Each method wraps its arguments in a command and queues it with
 * viewCommands.beforeApply. If no view is attached it returns there, which keeps the command for
 * the next view that attaches. Otherwise it calls each attached view and then releases the command
 * with afterApply. The one-execution strategy used by every command means a call is delivered once
 * and is not replayed after delivery.
 */
package by.synoza.pks.client.ui.presentation.view.payment;

import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PaymentCertificateView$$State extends MvpViewState<PaymentCertificateView> implements PaymentCertificateView {

    @Override
    public void showErrorFiscalToast(final State state) {
        ShowErrorFiscalToastCommand command = new ShowErrorFiscalToastCommand(state);
        // beforeApply runs before the attachment check, so a fiscal error reported while no view
        // is attached is still shown once a view attaches.
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCertificateView view: views) {
            view.showErrorFiscalToast(state);
        }

        // Releasing the command here, only after delivery, stops a later attach from showing the
        // same fiscal error again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorTime() {
        // This call has no argument, so two calls while detached queue two commands, and the
        // attaching view receives showErrorTime twice.
        ShowErrorTimeCommand command = new ShowErrorTimeCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCertificateView view: views) {
            view.showErrorTime();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage() {
        ShowMessageCommand command = new ShowMessageCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCertificateView view: views) {
            view.showMessage();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageErrorText(final String text) {
        // The text is stored in the command and passed to each view as it is; a null is not
        // filtered out here.
        ShowMessageErrorTextCommand command = new ShowMessageErrorTextCommand(text);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCertificateView view: views) {
            view.showMessageErrorText(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageToast(final String text) {
        // This call uses the same buffering as showMessageErrorText, but reaches a separate view
        // method and its own command.
        ShowMessageToastCommand command = new ShowMessageToastCommand(text);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCertificateView view: views) {
            view.showMessageToast(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startOperation() {
        // When no view is attached, the early return skips afterApply. The queued command then
        // starts the operation on the next view that attaches.
        StartOperationCommand command = new StartOperationCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCertificateView view: views) {
            view.startOperation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startTotalPayment(final String args) {
        // The args string is kept in the command so a replay uses the value from the time of the
        // call.
        StartTotalPaymentCommand command = new StartTotalPaymentCommand(args);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCertificateView view: views) {
            view.startTotalPayment(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void stateProgressBar(final boolean state) {
        // For example, stateProgressBar(true) then stateProgressBar(false) while detached queues
        // both commands. The attaching view applies them in order and ends in the false state.
        StateProgressBarCommand command = new StateProgressBarCommand(state);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCertificateView view: views) {
            view.stateProgressBar(state);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void successCertificate() {
        // A success reported while detached is queued and delivered once to the next view that
        // attaches.
        SuccessCertificateCommand command = new SuccessCertificateCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(final PaymentCertificateView view: views) {
            view.successCertificate();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The State reference is held as given. The view receives whatever that object contains when
     * the command is applied.
     */
    public class ShowErrorFiscalToastCommand extends ViewCommand<PaymentCertificateView> {

        public final State state;

        ShowErrorFiscalToastCommand(State state) {
            super("showErrorFiscalToast", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PaymentCertificateView mvpView) {
            mvpView.showErrorFiscalToast(state);
        }
    }

    /**
     * The name passed to super identifies the command for this method. The strategy class has to
     * agree with the annotation on the interface method.
     */
    public class ShowErrorTimeCommand extends ViewCommand<PaymentCertificateView> {

        ShowErrorTimeCommand() {
            super("showErrorTime", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentCertificateView mvpView) {
            mvpView.showErrorTime();
        }
    }

    public class ShowMessageCommand extends ViewCommand<PaymentCertificateView> {

        ShowMessageCommand() {
            super("showMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentCertificateView mvpView) {
            mvpView.showMessage();
        }
    }

    public class ShowMessageErrorTextCommand extends ViewCommand<PaymentCertificateView> {

        /**
         * Public and final, so the queued error text cannot change while it waits for a view.
         */
        public final String text;

        ShowMessageErrorTextCommand(String text) {
            super("showMessageErrorText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PaymentCertificateView mvpView) {
            mvpView.showMessageErrorText(text);
        }
    }

    public class ShowMessageToastCommand extends ViewCommand<PaymentCertificateView> {

        public final String text;

        ShowMessageToastCommand(String text) {
            super("showMessageToast", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PaymentCertificateView mvpView) {
            mvpView.showMessageToast(text);
        }
    }

    public class StartOperationCommand extends ViewCommand<PaymentCertificateView> {

        StartOperationCommand() {
            super("startOperation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentCertificateView mvpView) {
            mvpView.startOperation();
        }
    }

    public class StartTotalPaymentCommand extends ViewCommand<PaymentCertificateView> {

        public final String args;

        StartTotalPaymentCommand(String args) {
            super("startTotalPayment", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(PaymentCertificateView mvpView) {
            mvpView.startTotalPayment(args);
        }
    }

    public class StateProgressBarCommand extends ViewCommand<PaymentCertificateView> {

        /**
         * Each queued command keeps its own flag, so the replay order decides the final
         * progress-bar state.
         */
        public final boolean state;

        StateProgressBarCommand(boolean state) {
            super("stateProgressBar", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PaymentCertificateView mvpView) {
            mvpView.stateProgressBar(state);
        }
    }

    /**
     * This command carries no data, like the other no-argument commands in this class.
     */
    public class SuccessCertificateCommand extends ViewCommand<PaymentCertificateView> {

        SuccessCertificateCommand() {
            super("successCertificate", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentCertificateView mvpView) {
            mvpView.successCertificate();
        }
    }
}
