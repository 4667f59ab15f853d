/*
 * Relays deposit-screen calls from a presenter to every attached DepositView and queues each one
 * as a command, so calls made while no view is attached are replayed once a view attaches. Each
 * method builds a command holding its arguments and passes it to viewCommands before delivery. It
 * then calls the same method on each view and confirms delivery with afterApply, which under the
 * one-execution strategy removes the command. Navigation requests, listener setup, the sum stream
 * and error dialogs therefore each reach a view once and are not repeated after reattachment.
 */
package by.synoza.pks.client.ui.presentation.view.deposit;

import io.reactivex.Flowable;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DepositView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.deposit.DepositView> implements by.synoza.pks.client.ui.presentation.view.deposit.DepositView {

    @Override
    public void setKeyBtnClickListeners() {
        SetKeyBtnClickListenersCommand setKeyBtnClickListenersCommand = new SetKeyBtnClickListenersCommand();
        // Queuing happens before the view check so that a call made with no view attached is not
        // lost.
        viewCommands.beforeApply(setKeyBtnClickListenersCommand);

        // Returning early keeps the command in the queue because afterApply is not reached.
        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.deposit.DepositView view : views) {
            view.setKeyBtnClickListeners();
        }

        // Reached only after every attached view has run the call; the command is then dropped, so
        // reattached views do not wire their listeners twice through this command.
        viewCommands.afterApply(setKeyBtnClickListenersCommand);
    }

    @Override
    public void setSumFlow(Flowable<String> sumFlow) {
        // The command keeps a reference to the same Flowable, so a replay hands the view the
        // original stream object rather than a new one.
        SetSumFlowCommand setSumFlowCommand = new SetSumFlowCommand(sumFlow);
        viewCommands.beforeApply(setSumFlowCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.deposit.DepositView view : views) {
            view.setSumFlow(sumFlow);
        }

        viewCommands.afterApply(setSumFlowCommand);
    }

    @Override
    public void openSaleFragment() {
        OpenSaleFragmentCommand openSaleFragmentCommand = new OpenSaleFragmentCommand();
        // A navigation request made while no view is attached stays queued and opens the screen
        // once a view attaches.
        viewCommands.beforeApply(openSaleFragmentCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.deposit.DepositView view : views) {
            view.openSaleFragment();
        }

        viewCommands.afterApply(openSaleFragmentCommand);
    }

    @Override
    public void openAdministrationFragment() {
        OpenAdministrationFragmentCommand openAdministrationFragmentCommand = new OpenAdministrationFragmentCommand();
        viewCommands.beforeApply(openAdministrationFragmentCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.deposit.DepositView view : views) {
            view.openAdministrationFragment();
        }

        // Once delivered, the request is removed, so rotating or reattaching the view does not
        // navigate again.
        viewCommands.afterApply(openAdministrationFragmentCommand);
    }

    @Override
    public void showErrorDialog(int code) {
        // The int code is stored unchanged, and a replay shows the dialog with that same code.
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(code);
        viewCommands.beforeApply(showErrorDialogCommand);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.deposit.DepositView view : views) {
            view.showErrorDialog(code);
        }

        viewCommands.afterApply(showErrorDialogCommand);
    }

    public class SetKeyBtnClickListenersCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.deposit.DepositView> {
        SetKeyBtnClickListenersCommand() {
            // This command has no fields; replay simply calls setKeyBtnClickListeners on the newly
            // attached view.
            super("setKeyBtnClickListeners", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.deposit.DepositView mvpView) {
            mvpView.setKeyBtnClickListeners();
        }
    }

    public class SetSumFlowCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.deposit.DepositView> {
        public final Flowable<String> sumFlow;

        SetSumFlowCommand(Flowable<String> sumFlow) {
            super("setSumFlow", OneExecutionStateStrategy.class);
            // The stored reference is public and final, so the command always replays the stream
            // it was built with.
            this.sumFlow = sumFlow;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.deposit.DepositView mvpView) {
            mvpView.setSumFlow(sumFlow);
        }
    }

    public class OpenSaleFragmentCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.deposit.DepositView> {
        OpenSaleFragmentCommand() {
            super("openSaleFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.deposit.DepositView mvpView) {
            mvpView.openSaleFragment();
        }
    }

    public class OpenAdministrationFragmentCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.deposit.DepositView> {
        OpenAdministrationFragmentCommand() {
            super("openAdministrationFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.deposit.DepositView mvpView) {
            mvpView.openAdministrationFragment();
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.deposit.DepositView> {
        public final int code;

        ShowErrorDialogCommand(int code) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            // The code travels with the command, so it survives the view being detached until
            // delivery.
            this.code = code;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.deposit.DepositView mvpView) {
            mvpView.showErrorDialog(code);
        }
    }
}
