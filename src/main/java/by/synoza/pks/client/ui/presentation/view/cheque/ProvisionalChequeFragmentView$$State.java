/*
 * Stands between a presenter and every attached ProvisionalChequeFragmentView. Each interface
 * method wraps its arguments in a command object and hands it to the view-command queue. It then
 * forwards the call to each attached view and reports the command as applied. All commands use
 * OneExecutionStateStrategy, so a command issued while no view is attached stays queued and is
 * replayed once to the next view that attaches, then dropped. A command delivered directly is
 * removed in afterApply and never replayed. The nested command classes carry the arguments and
 * repeat the call on replay.
 */
package by.synoza.pks.client.ui.presentation.view.cheque;

import by.synoza.pks.client.ui.ui.utils.callback.TaxRateRange;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ProvisionalChequeFragmentView$$State extends MvpViewState<ProvisionalChequeFragmentView> implements ProvisionalChequeFragmentView {
    @Override
    public void setTitle(int titleRes) {
        // The command is built and passed to beforeApply before the view check, so the call is
        // recorded even with no view attached; under the one-execution strategy it is appended to
        // the end of the queue.
        SetTitleCommand command = new SetTitleCommand(titleRes);
        viewCommands.beforeApply(command);

        // With no view the method returns before afterApply, leaving the command queued. For
        // example, setTitle(r) while the fragment is detached queues one SetTitleCommand, applied
        // once on reattach. Two calls while detached queue two commands, replayed in call order.
        if (hasNotView()) {
            return;
        }

        // views may hold more than one view, and each receives the same call with the same
        // argument.
        for (ProvisionalChequeFragmentView view : views) {
            view.setTitle(titleRes);
        }

        // Under OneExecutionStateStrategy afterApply removes the command from the queue, so a view
        // attaching later does not receive this title again.
        viewCommands.afterApply(command);
    }

    @Override
    public void setTaxRate(TaxRateRange rate) {
        // Follows the same queue-then-deliver order as setTitle. The command keeps the same
        // TaxRateRange reference, so a replay passes that object unchanged.
        SetTaxRateCommand command = new SetTaxRateCommand(rate);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProvisionalChequeFragmentView view : views) {
            view.setTaxRate(rate);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSubtotalText(String subtotalText) {
        // The string goes to the view exactly as the presenter built it, both on direct delivery
        // and on replay; no formatting happens here.
        SetSubtotalTextCommand command = new SetSubtotalTextCommand(subtotalText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProvisionalChequeFragmentView view : views) {
            view.setSubtotalText(subtotalText);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTotalDiscountText(String totalDiscountText) {
        // Same pattern as setSubtotalText; each text setter has its own command class and tag, so
        // the texts queue independently of each other.
        SetTotalDiscountTextCommand command = new SetTotalDiscountTextCommand(totalDiscountText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProvisionalChequeFragmentView view : views) {
            view.setTotalDiscountText(totalDiscountText);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTotalSumText(String totalSumText) {
        SetTotalSumTextCommand command = new SetTotalSumTextCommand(totalSumText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProvisionalChequeFragmentView view : views) {
            view.setTotalSumText(totalSumText);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void finishWithItemRefresh() {
        // Being one-execution, a finish requested while detached is delivered once on reattach and
        // not again after any later reattach, so the view receives the call exactly once.
        FinishWithItemRefreshCommand command = new FinishWithItemRefreshCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProvisionalChequeFragmentView view : views) {
            view.finishWithItemRefresh();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setChequeDiscountText(String chequeDiscountText) {
        SetChequeDiscountTextCommand command = new SetChequeDiscountTextCommand(chequeDiscountText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProvisionalChequeFragmentView view : views) {
            view.setChequeDiscountText(chequeDiscountText);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setChequeDiscountValue(String chequeDiscountValue) {
        // The discount value travels as a string, separate from setChequeDiscountText, so the two
        // can be queued and replayed independently.
        SetChequeDiscountValueCommand command = new SetChequeDiscountValueCommand(chequeDiscountValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProvisionalChequeFragmentView view : views) {
            view.setChequeDiscountValue(chequeDiscountValue);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startPaymentMethodScreen(String totalSum, String totalCount, String percentChequeDiscount) {
        // All three strings travel in one command, so a replay delivers them as a single call in
        // the order totalSum, totalCount, percentChequeDiscount.
        StartPaymentMethodScreenCommand command = new StartPaymentMethodScreenCommand(totalSum, totalCount, percentChequeDiscount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProvisionalChequeFragmentView view : views) {
            view.startPaymentMethodScreen(totalSum, totalCount, percentChequeDiscount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startMoneybackMethodScreen(String totalSum, String totalCount, String percentChequeDiscount) {
        // Uses the same argument order as startPaymentMethodScreen, but it is a separate command
        // class with its own tag, and each replays at most once.
        StartMoneybackMethodScreenCommand command = new StartMoneybackMethodScreenCommand(totalSum, totalCount, percentChequeDiscount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProvisionalChequeFragmentView view : views) {
            view.startMoneybackMethodScreen(totalSum, totalCount, percentChequeDiscount);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The tag string passed to super names the view method, and resId keeps the titleRes argument
     * for replay.
     */
    public class SetTitleCommand extends ViewCommand<ProvisionalChequeFragmentView> {
        public final int resId;

        SetTitleCommand(int resId) {
            super("setTitle", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(ProvisionalChequeFragmentView mvpView) {
            mvpView.setTitle(this.resId);
        }
    }

    /**
     * Keeps the rate as a final field so the queued command replays it unchanged.
     */
    public class SetTaxRateCommand extends ViewCommand<ProvisionalChequeFragmentView> {
        public final TaxRateRange taxRateRange;

        SetTaxRateCommand(TaxRateRange taxRateRange) {
            super("setTaxRate", OneExecutionStateStrategy.class);
            this.taxRateRange = taxRateRange;
        }

        @Override
        public void apply(ProvisionalChequeFragmentView mvpView) {
            mvpView.setTaxRate(this.taxRateRange);
        }
    }

    /**
     * Keeps the subtotal text for replay through setSubtotalText.
     */
    public class SetSubtotalTextCommand extends ViewCommand<ProvisionalChequeFragmentView> {
        public final String text;

        SetSubtotalTextCommand(String text) {
            super("setSubtotalText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ProvisionalChequeFragmentView mvpView) {
            mvpView.setSubtotalText(this.text);
        }
    }

    /**
     * Keeps the total discount text for replay.
     */
    public class SetTotalDiscountTextCommand extends ViewCommand<ProvisionalChequeFragmentView> {
        public final String text;

        SetTotalDiscountTextCommand(String text) {
            super("setTotalDiscountText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ProvisionalChequeFragmentView mvpView) {
            mvpView.setTotalDiscountText(this.text);
        }
    }

    /**
     * Keeps the total sum text for replay.
     */
    public class SetTotalSumTextCommand extends ViewCommand<ProvisionalChequeFragmentView> {
        public final String text;

        SetTotalSumTextCommand(String text) {
            super("setTotalSumText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ProvisionalChequeFragmentView mvpView) {
            mvpView.setTotalSumText(this.text);
        }
    }

    /**
     * Carries no data; apply only repeats the finish call.
     */
    public class FinishWithItemRefreshCommand extends ViewCommand<ProvisionalChequeFragmentView> {
        FinishWithItemRefreshCommand() {
            super("finishWithItemRefresh", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProvisionalChequeFragmentView mvpView) {
            mvpView.finishWithItemRefresh();
        }
    }

    /**
     * Keeps the cheque discount text for replay.
     */
    public class SetChequeDiscountTextCommand extends ViewCommand<ProvisionalChequeFragmentView> {
        public final String text;

        SetChequeDiscountTextCommand(String text) {
            super("setChequeDiscountText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ProvisionalChequeFragmentView mvpView) {
            mvpView.setChequeDiscountText(this.text);
        }
    }

    /**
     * Keeps the cheque discount value string for replay.
     */
    public class SetChequeDiscountValueCommand extends ViewCommand<ProvisionalChequeFragmentView> {
        public final String value;

        SetChequeDiscountValueCommand(String value) {
            super("setChequeDiscountValue", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ProvisionalChequeFragmentView mvpView) {
            mvpView.setChequeDiscountValue(this.value);
        }
    }

    /**
     * Keeps the three payment-screen arguments as final fields so a queued command replays them
     * unchanged.
     */
    public class StartPaymentMethodScreenCommand extends ViewCommand<ProvisionalChequeFragmentView> {
        public final String totalSum;
        public final String totalCount;
        public final String percentChequeDiscount;

        StartPaymentMethodScreenCommand(String totalSum, String totalCount, String percentChequeDiscount) {
            super("startPaymentMethodScreen", OneExecutionStateStrategy.class);
            this.totalSum = totalSum;
            this.totalCount = totalCount;
            this.percentChequeDiscount = percentChequeDiscount;
        }

        @Override
        public void apply(ProvisionalChequeFragmentView mvpView) {
            mvpView.startPaymentMethodScreen(totalSum, totalCount, percentChequeDiscount);
        }
    }

    /**
     * Mirrors StartPaymentMethodScreenCommand for the money-back screen, with the same three final
     * fields.
     */
    public class StartMoneybackMethodScreenCommand extends ViewCommand<ProvisionalChequeFragmentView> {
        public final String totalSum;
        public final String totalCount;
        public final String percentChequeDiscount;

        StartMoneybackMethodScreenCommand(String totalSum, String totalCount, String percentChequeDiscount) {
            super("startMoneybackMethodScreen", OneExecutionStateStrategy.class);
            this.totalSum = totalSum;
            this.totalCount = totalCount;
            this.percentChequeDiscount = percentChequeDiscount;
        }

        @Override
        public void apply(ProvisionalChequeFragmentView mvpView) {
            mvpView.startMoneybackMethodScreen(totalSum, totalCount, percentChequeDiscount);
        }
    }

}
