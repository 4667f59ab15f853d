/*
 * Records each WithdrawView call as a Moxy command and forwards it to the attached views. Each
 * interface method wraps its arguments in a command and passes it to viewCommands.beforeApply. It
 * then returns early when no view is attached; otherwise it calls every attached view directly and
 * then afterApply. Under OneExecutionStateStrategy, a command is kept only until a view has run it
 * once.
 */
package by.synoza.pks.client.ui.presentation.view.withdraw;

import io.reactivex.Flowable;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class WithdrawView$$State extends MvpViewState<WithdrawView> implements WithdrawView {
    public class SetSumFlowCommand extends ViewCommand<WithdrawView> {
        public final Flowable<String> sumFlow;
        SetSumFlowCommand(Flowable<String> sumFlow) {
            // The name string and strategy class tell the command queue how long to keep this
            // command.
            super("setSumFlow", OneExecutionStateStrategy.class);
            this.sumFlow = sumFlow;
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.setSumFlow(sumFlow);
        }
    }

    public class SetKeyBtnClickListenersCommand extends ViewCommand<WithdrawView> {
        SetKeyBtnClickListenersCommand() {
            super("setKeyBtnClickListeners", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.setKeyBtnClickListeners();
        }
    }

    @Override
    public void setSumFlow(Flowable<String> sumFlow) {
        WithdrawView$$State.SetSumFlowCommand setSumFlowCommand = new WithdrawView$$State.SetSumFlowCommand(sumFlow);
        viewCommands.beforeApply(setSumFlowCommand);

        // With no view attached, the command stays queued from beforeApply, so a view that
        // attaches later still receives it. afterApply is skipped here.
        if (hasNotView()) {
            return;
        }

        for (WithdrawView view : views) {
            view.setSumFlow(sumFlow);
        }

        viewCommands.afterApply(setSumFlowCommand);
    }

    @Override
    public void setKeyBtnClickListeners() {
        WithdrawView$$State.SetKeyBtnClickListenersCommand setKeyBtnClickListenersCommand = new WithdrawView$$State.SetKeyBtnClickListenersCommand();
        viewCommands.beforeApply(setKeyBtnClickListenersCommand);

        if (hasNotView()) {
            return;
        }

        for (WithdrawView view : views) {
            view.setKeyBtnClickListeners();
        }

        viewCommands.afterApply(setKeyBtnClickListenersCommand);
    }
}
