/*
 * Queues IncomeBalanceView calls for the presenter's views. Each method wraps its arguments in a
 * command, passes it to beforeApply, calls the attached views directly and then calls afterApply,
 * which drops the command. With no view attached, it returns early and the command waits in the
 * queue until a view attaches.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class IncomeBalanceView$$State extends MvpViewState<IncomeBalanceView> implements IncomeBalanceView {

    @Override
    public void showBalance(String sumText, String dateStartCertificate) {
        // Both strings travel together in one command, so a replayed balance always shows the sum
        // with the start date it was sent with.
        IncomeBalanceView$$State.ShowBalanceCommand showBalanceCommand = new IncomeBalanceView$$State.ShowBalanceCommand(sumText, dateStartCertificate);
        viewCommands.beforeApply(showBalanceCommand);

        if (hasNotView()) {
            return;
        }

        for (IncomeBalanceView view : views) {
            view.showBalance(sumText, dateStartCertificate);
        }

        viewCommands.afterApply(showBalanceCommand);
    }

    @Override
    public void showMessage(String message) {
        IncomeBalanceView$$State.ShowMessageCommand showMessageCommand = new IncomeBalanceView$$State.ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (IncomeBalanceView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    public class ShowMessageCommand extends ViewCommand<IncomeBalanceView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(IncomeBalanceView mvpView) {
            // Delivers the stored message when Moxy replays this command.
            mvpView.showMessage(message);
        }
    }

    public class ShowBalanceCommand extends ViewCommand<IncomeBalanceView> {
        /**
         * Keeps the two showBalance arguments, and apply passes them back in the same order.
         */
        public final String sumText;

        public final String dateStartCertificate;

        ShowBalanceCommand(String sumText, String dateStartCertificate) {
            super("showBalance", OneExecutionStateStrategy.class);
            this.sumText = sumText;
            this.dateStartCertificate = dateStartCertificate;
        }

        @Override
        public void apply(IncomeBalanceView mvpView) {
            mvpView.showBalance(sumText, dateStartCertificate);
        }
    }
}
