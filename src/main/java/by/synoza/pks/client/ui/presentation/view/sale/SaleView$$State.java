/*
 * Records each SaleView call as a command object and forwards it to every attached view, so a
 * presenter can call the view state whether or not a screen is attached. Each interface method
 * builds its matching nested command from its arguments and hands it to viewCommands.beforeApply.
 * It then returns early if no view is attached; otherwise it calls the same method on each
 * attached view and hands the command to viewCommands.afterApply. Every command is tagged with its
 * method name and OneExecutionStateStrategy, so a command stays queued until it has run once on a
 * view and is then removed. Queued commands reach views attached later through their apply
 * methods.
 */
package by.synoza.pks.client.ui.presentation.view.sale;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Generated code from Moxy Compiler. Do not modify!
public class SaleView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.sale.SaleView> implements by.synoza.pks.client.ui.presentation.view.sale.SaleView {

    /**
     * Holds the argument of one backInOtherApp call so that the call can be replayed on a view
     * that was not attached when the call was made.
     */
    public class BackInOtherAppCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        /**
         * Filled from the backSum parameter and final, so a replay passes exactly the string given
         * at call time, including null if null was passed.
         */
        public final java.lang.String text;

        BackInOtherAppCommand(java.lang.String text)
        {
            // The first argument is the command's tag, here the method name. The second picks the
            // strategy that decides whether the queue keeps or drops the command.
            super("backInOtherApp", OneExecutionStateStrategy.class);
            this.text = text;
        }

        /**
         * Replays the stored call on one view; this runs when a queued command reaches a view
         * attached after the original call.
         */
        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.backInOtherApp(text);
        }
    }

    @Override
    public void backInOtherApp(java.lang.String backSum)
    {
        // The command is built before the view check because the queue needs it even when nothing
        // is attached.
        BackInOtherAppCommand command = new BackInOtherAppCommand(backSum);
        // Under OneExecutionStateStrategy this appends the command to the queue without merging it
        // with earlier entries, so the queue holds it whether or not a view can take it now.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays queued. For example, a call made
        // while the screen is detached is kept and runs once when a view attaches.
        if (hasNotView()) return;

        // Attached views are called directly with the parameter rather than through command.apply.
        // Both routes reach the same view method with the same value.
        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.backInOtherApp(backSum);
        }

        // Lets the strategy drop the command now that it has run, so attaching a view again does
        // not repeat it.
        viewCommands.afterApply(command);
    }

    /**
     * Carries no data: the tag and the strategy describe the call on their own, yet each call
     * still creates a separate instance.
     */
    public class CashIntentSaleCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        CashIntentSaleCommand()
        {
            super("cashIntentSale", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.cashIntentSale();
        }
    }

    @Override
    public void cashIntentSale()
    {
        // A fresh command per call means two calls made while no view is attached leave two queue
        // entries. A view attached later then gets cashIntentSale twice, in call order.
        CashIntentSaleCommand command = new CashIntentSaleCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.cashIntentSale();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same shape as the cash command: no fields, its own tag and the one-shot strategy, so the two
     * payment kinds never replace each other in the queue.
     */
    public class CashlessIntentSaleCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        CashlessIntentSaleCommand()
        {
            super("cashlessIntentSale", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.cashlessIntentSale();
        }
    }

    @Override
    public void cashlessIntentSale()
    {
        CashlessIntentSaleCommand command = new CashlessIntentSaleCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.cashlessIntentSale();
        }

        viewCommands.afterApply(command);
    }

    public class CertificateIntentSaleCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        CertificateIntentSaleCommand()
        {
            super("certificateIntentSale", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.certificateIntentSale();
        }
    }

    @Override
    public void certificateIntentSale()
    {
        // If several payment intents are queued while detached, for example certificate and then
        // cashless, a later view receives both, in that order.
        CertificateIntentSaleCommand command = new CertificateIntentSaleCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.certificateIntentSale();
        }

        viewCommands.afterApply(command);
    }

    public class ClearOperationCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        ClearOperationCommand()
        {
            super("clearOperation", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.clearOperation();
        }
    }

    @Override
    public void clearOperation()
    {
        ClearOperationCommand command = new ClearOperationCommand();
        viewCommands.beforeApply(command);

        // While nothing is attached, clearOperation waits behind any commands queued earlier,
        // because replay follows queue order.
        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.clearOperation();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps all three arguments of one closeAppAndReturnErrorResult call; the errorCode parameter
     * is stored as code.
     */
    public class CloseAppAndReturnErrorResultCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        public final int code;
        public final java.lang.String title;
        public final java.lang.String message;

        /**
         * Argument order matches the interface method: code, then title, then message. Title and
         * message are both String, so swapping them at a call site would still compile.
         */
        CloseAppAndReturnErrorResultCommand(int code, java.lang.String title, java.lang.String message)
        {
            super("closeAppAndReturnErrorResult", OneExecutionStateStrategy.class);
            this.code = code;
            this.title = title;
            this.message = message;
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.closeAppAndReturnErrorResult(code, title, message);
        }
    }

    @Override
    public void closeAppAndReturnErrorResult(int errorCode, java.lang.String title, java.lang.String message)
    {
        // For example, closeAppAndReturnErrorResult(5, "Error", "No link") made while detached
        // queues a command with code 5, and a later view receives the same three values.
        CloseAppAndReturnErrorResultCommand command = new CloseAppAndReturnErrorResultCommand(errorCode, title, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.closeAppAndReturnErrorResult(errorCode, title, message);
        }

        viewCommands.afterApply(command);
    }

    public class CloseSaleFrCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        CloseSaleFrCommand()
        {
            super("closeSaleFr", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.closeSaleFr();
        }
    }

    @Override
    public void closeSaleFr()
    {
        // Because closeSaleFr is one-shot, it is not replayed again on later attaches once it has
        // run.
        CloseSaleFrCommand command = new CloseSaleFrCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.closeSaleFr();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressBarCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        HideProgressBarCommand()
        {
            super("hideProgressBar", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.hideProgressBar();
        }
    }

    @Override
    public void hideProgressBar()
    {
        // Show and hide are separate commands, and neither replaces the other. Calling
        // showProgressBar and then hideProgressBar while detached leaves both queued, so a later
        // view runs them in that order and ends with the bar hidden.
        HideProgressBarCommand command = new HideProgressBarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.hideProgressBar();
        }

        viewCommands.afterApply(command);
    }

    public class LoginOpenCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        LoginOpenCommand()
        {
            super("loginOpen", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.loginOpen();
        }
    }

    @Override
    public void loginOpen()
    {
        // A loginOpen call made while detached opens the login screen once, on the next attach,
        // and not on every attach after that.
        LoginOpenCommand command = new LoginOpenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.loginOpen();
        }

        viewCommands.afterApply(command);
    }

    public class MixedIntentSaleCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        MixedIntentSaleCommand()
        {
            super("mixedIntentSale", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.mixedIntentSale();
        }
    }

    @Override
    public void mixedIntentSale()
    {
        MixedIntentSaleCommand command = new MixedIntentSaleCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.mixedIntentSale();
        }

        viewCommands.afterApply(command);
    }

    public class PaymentMethodCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        PaymentMethodCommand()
        {
            super("paymentMethod", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.paymentMethod();
        }
    }

    @Override
    public void paymentMethod()
    {
        // Has no arguments, so replay can only repeat the bare call, once per queued entry.
        PaymentMethodCommand command = new PaymentMethodCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.paymentMethod();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the text of one printOperationExpandText call for replay.
     */
    public class PrintOperationExpandTextCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        public final java.lang.String text;

        PrintOperationExpandTextCommand(java.lang.String text)
        {
            super("printOperationExpandText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.printOperationExpandText(text);
        }
    }

    @Override
    public void printOperationExpandText(java.lang.String text)
    {
        // Each call is queued separately, so several texts sent while detached are all applied to
        // a later view in call order, the last one applied last.
        PrintOperationExpandTextCommand command = new PrintOperationExpandTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.printOperationExpandText(text);
        }

        viewCommands.afterApply(command);
    }

    public class PrintSumCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        public final java.lang.String text;

        PrintSumCommand(java.lang.String text)
        {
            super("printSum", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.printSum(text);
        }
    }

    @Override
    public void printSum(java.lang.String sum)
    {
        // The sum travels as a String and is passed through unparsed; the sum parameter is stored
        // in the text field.
        PrintSumCommand command = new PrintSumCommand(sum);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.printSum(sum);
        }

        viewCommands.afterApply(command);
    }

    public class PrintTotalCountCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        public final java.lang.String text;

        PrintTotalCountCommand(java.lang.String text)
        {
            super("printTotalCount", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.printTotalCount(text);
        }
    }

    @Override
    public void printTotalCount(java.lang.String totalProductMoView)
    {
        // The totalProductMoView parameter is stored in the command's text field; both names refer
        // to the same value.
        PrintTotalCountCommand command = new PrintTotalCountCommand(totalProductMoView);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.printTotalCount(totalProductMoView);
        }

        viewCommands.afterApply(command);
    }

    public class PrintTotalSumCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        public final java.lang.String text;

        PrintTotalSumCommand(java.lang.String text)
        {
            super("printTotalSum", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.printTotalSum(text);
        }
    }

    @Override
    public void printTotalSum(java.lang.String text)
    {
        // printTotalSum, printSum and printTotalCount have distinct tags and commands, so queuing
        // one never removes another.
        PrintTotalSumCommand command = new PrintTotalSumCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.printTotalSum(text);
        }

        viewCommands.afterApply(command);
    }

    public class ResetAllFieldsCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        ResetAllFieldsCommand()
        {
            super("resetAllFields", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.resetAllFields();
        }
    }

    @Override
    public void resetAllFields()
    {
        // resetAllFields and resetSumFields are separate commands with different tags, so queuing
        // one does not cancel the other.
        ResetAllFieldsCommand command = new ResetAllFieldsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.resetAllFields();
        }

        viewCommands.afterApply(command);
    }

    public class ResetSumFieldsCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        ResetSumFieldsCommand()
        {
            super("resetSumFields", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.resetSumFields();
        }
    }

    @Override
    public void resetSumFields()
    {
        ResetSumFieldsCommand command = new ResetSumFieldsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.resetSumFields();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The flag is kept in a field named it, and apply passes it back to setCatalog unchanged.
     */
    public class SetCatalogCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        public final boolean it;

        SetCatalogCommand(boolean it)
        {
            super("setCatalog", OneExecutionStateStrategy.class);
            this.it = it;
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.setCatalog(it);
        }
    }

    @Override
    public void setCatalog(boolean flag)
    {
        // Calling setCatalog(true) and then setCatalog(false) while detached leaves two entries. A
        // later view receives true and then false, ending with false.
        SetCatalogCommand command = new SetCatalogCommand(flag);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.setCatalog(flag);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMessageCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        public final java.lang.String text;

        ShowMessageCommand(java.lang.String text)
        {
            super("showMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.showMessage(text);
        }
    }

    @Override
    public void showMessage(java.lang.String message)
    {
        // Each message is its own entry: two showMessage calls made while detached both reach the
        // next attached view, in order.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowOversizeSumDialogCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        /**
         * Holds the sumIndicator argument under the name tag. This is a plain field, separate from
         * the command tag string passed to super.
         */
        public final java.lang.String tag;

        ShowOversizeSumDialogCommand(java.lang.String tag)
        {
            super("showOversizeSumDialog", OneExecutionStateStrategy.class);
            this.tag = tag;
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.showOversizeSumDialog(tag);
        }
    }

    @Override
    public void showOversizeSumDialog(java.lang.String sumIndicator)
    {
        ShowOversizeSumDialogCommand command = new ShowOversizeSumDialogCommand(sumIndicator);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.showOversizeSumDialog(sumIndicator);
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressBarCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        ShowProgressBarCommand()
        {
            super("showProgressBar", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.showProgressBar();
        }
    }

    @Override
    public void showProgressBar()
    {
        // A showProgressBar queued without a matching hideProgressBar is replayed alone, so a view
        // attached later shows the bar until a hide call arrives.
        ShowProgressBarCommand command = new ShowProgressBarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.showProgressBar();
        }

        viewCommands.afterApply(command);
    }

    public class StartPaymentMethodScreenCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        StartPaymentMethodScreenCommand()
        {
            super("startPaymentMethodScreen", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.startPaymentMethodScreen();
        }
    }

    @Override
    public void startPaymentMethodScreen()
    {
        // After startPaymentMethodScreen has run on a view, afterApply removes it, so recreating
        // the view does not open the screen a second time.
        StartPaymentMethodScreenCommand command = new StartPaymentMethodScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.startPaymentMethodScreen();
        }

        viewCommands.afterApply(command);
    }

    public class StartProvisionalChequeScreenCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        StartProvisionalChequeScreenCommand()
        {
            super("startProvisionalChequeScreen", OneExecutionStateStrategy.class);
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.startProvisionalChequeScreen();
        }
    }

    @Override
    public void startProvisionalChequeScreen()
    {
        // Follows the same queue-then-dispatch path as startPaymentMethodScreen, and its own tag
        // keeps the two screen starts as separate entries.
        StartProvisionalChequeScreenCommand command = new StartProvisionalChequeScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.startProvisionalChequeScreen();
        }

        viewCommands.afterApply(command);
    }

    public class StartTotalPaymentCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.sale.SaleView> {
        /**
         * Holds the payment argument under the name args for replay.
         */
        public final java.lang.String args;

        StartTotalPaymentCommand(java.lang.String args)
        {
            super("startTotalPayment", OneExecutionStateStrategy.class);
            this.args = args;
        }

        public void apply(by.synoza.pks.client.ui.presentation.view.sale.SaleView mvpView)
        {
            mvpView.startTotalPayment(args);
        }
    }

    @Override
    public void startTotalPayment(java.lang.String payment)
    {
        // As in every method here, the command is queued before the view check, so a
        // startTotalPayment made while detached is kept for the next attached view.
        StartTotalPaymentCommand command = new StartTotalPaymentCommand(payment);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (by.synoza.pks.client.ui.presentation.view.sale.SaleView v : views)
        {
            v.startTotalPayment(payment);
        }

        // Reached only when at least one view was attached. Here the strategy removes the command
        // it queued in beforeApply.
        viewCommands.afterApply(command);
    }
}
