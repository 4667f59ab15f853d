/*
 * Buffers calls made on the money-back fragment's view interface and forwards them to the attached
 * views. Each method wraps its arguments in a command and passes it to viewCommands.beforeApply.
 * It stops there if no view is attached; otherwise it invokes the same method on each view in
 * views and then calls afterApply. Because every command uses OneExecutionStateStrategy, a command
 * is queued before delivery and removed after it, so a command issued with no view attached is
 * held and applied once when a view attaches. The two showMessage overloads are kept apart by
 * separate command classes, ShowMessageCommand and ShowMessage1Command.
 */
package by.synoza.pks.client.ui.presentation.view.moneyback;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements MoneyBackFragmentView, including the methods it inherits from CalculatorView, so it
 * can be used anywhere that view type is expected.
 */
public class MoneyBackFragmentView$$State extends MvpViewState<MoneyBackFragmentView> implements MoneyBackFragmentView {
    /**
     * As in every method here, the command is registered before views are checked; reversing that
     * order would lose calls made while the fragment has no view.
     */
    public void clearOperation() {
        ClearOperationCommand clearOperationCommand = new ClearOperationCommand();
        this.viewCommands.beforeApply(clearOperationCommand);
        // The early return skips afterApply, so the command stays in the queue and is applied when
        // a view attaches.
        if (this.hasNotView()) {
            return;
        }
        // Each attached view receives the call, in the iteration order of views.
        for (MoneyBackFragmentView next : this.views) {
            next.clearOperation();
        }
        // afterApply drops the command so the same clearOperation is not repeated on the next
        // attach.
        this.viewCommands.afterApply(clearOperationCommand);
    }

    /**
     * The text is stored unchanged in the command; a null text is passed on to each view as null.
     */
    public void printOperationExpandText(String text) {
        PrintOperationExpandTextCommand printOperationExpandTextCommand = new PrintOperationExpandTextCommand(text);
        this.viewCommands.beforeApply(printOperationExpandTextCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.printOperationExpandText(text);
        }
        this.viewCommands.afterApply(printOperationExpandTextCommand);
    }

    /**
     * Calls with different text become separate commands. For example, printSum("1") then
     * printSum("12") with no view attached queues both; on attach, the view gets printSum("1") and
     * then printSum("12"), and both leave the queue.
     */
    public void printSum(String text) {
        PrintSumCommand printSumCommand = new PrintSumCommand(text);
        this.viewCommands.beforeApply(printSumCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.printSum(text);
        }
        this.viewCommands.afterApply(printSumCommand);
    }

    /**
     * The count arrives already formatted as text, and the view state passes it through without
     * parsing it.
     */
    public void printTotalCount(String text) {
        PrintTotalCountCommand printTotalCountCommand = new PrintTotalCountCommand(text);
        this.viewCommands.beforeApply(printTotalCountCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.printTotalCount(text);
        }
        this.viewCommands.afterApply(printTotalCountCommand);
    }

    /**
     * Same as printTotalCount, but routed to printTotalSum; the two queue as separate commands.
     */
    public void printTotalSum(String text) {
        PrintTotalSumCommand printTotalSumCommand = new PrintTotalSumCommand(text);
        this.viewCommands.beforeApply(printTotalSumCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.printTotalSum(text);
        }
        this.viewCommands.afterApply(printTotalSumCommand);
    }

    /**
     * resetAllFields and resetSumFields are independent commands; queuing either one does not
     * remove earlier print commands still waiting in the queue, so on replay they run in the order
     * issued.
     */
    public void resetAllFields() {
        ResetAllFieldsCommand resetAllFieldsCommand = new ResetAllFieldsCommand();
        this.viewCommands.beforeApply(resetAllFieldsCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.resetAllFields();
        }
        this.viewCommands.afterApply(resetAllFieldsCommand);
    }

    public void resetSumFields() {
        ResetSumFieldsCommand resetSumFieldsCommand = new ResetSumFieldsCommand();
        this.viewCommands.beforeApply(resetSumFieldsCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.resetSumFields();
        }
        this.viewCommands.afterApply(resetSumFieldsCommand);
    }

    /**
     * The boolean is copied into the command's field named it, so a later replay uses the value
     * from the time of the call.
     */
    public void setCatalog(boolean isCatalogSelected) {
        SetCatalogCommand setCatalogCommand = new SetCatalogCommand(isCatalogSelected);
        this.viewCommands.beforeApply(setCatalogCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.setCatalog(isCatalogSelected);
        }
        this.viewCommands.afterApply(setCatalogCommand);
    }

    /**
     * Overload of showMessage without arguments, backed by ShowMessageCommand; showMessage(String)
     * below uses a different command class.
     */
    public void showMessage() {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand();
        this.viewCommands.beforeApply(showMessageCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.showMessage();
        }
        this.viewCommands.afterApply(showMessageCommand);
    }

    public void showMessageToast() {
        ShowMessageToastCommand showMessageToastCommand = new ShowMessageToastCommand();
        this.viewCommands.beforeApply(showMessageToastCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.showMessageToast();
        }
        this.viewCommands.afterApply(showMessageToastCommand);
    }

    /**
     * The tag string is carried as given to each view's showOversizeSumDialog.
     */
    public void showOversizeSumDialog(String tag) {
        ShowOversizeSumDialogCommand showOversizeSumDialogCommand = new ShowOversizeSumDialogCommand(tag);
        this.viewCommands.beforeApply(showOversizeSumDialogCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.showOversizeSumDialog(tag);
        }
        this.viewCommands.afterApply(showOversizeSumDialogCommand);
    }

    public void showSingleItemDialog() {
        ShowSingleItemDialogCommand showSingleItemDialogCommand = new ShowSingleItemDialogCommand();
        this.viewCommands.beforeApply(showSingleItemDialogCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.showSingleItemDialog();
        }
        this.viewCommands.afterApply(showSingleItemDialogCommand);
    }

    /**
     * Because the command is removed after delivery, a view that attaches again later does not
     * receive startPaymentMethodScreen a second time.
     */
    public void startPaymentMethodScreen() {
        StartPaymentMethodScreenCommand startPaymentMethodScreenCommand = new StartPaymentMethodScreenCommand();
        this.viewCommands.beforeApply(startPaymentMethodScreenCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.startPaymentMethodScreen();
        }
        this.viewCommands.afterApply(startPaymentMethodScreenCommand);
    }

    /**
     * Same one-time delivery as startPaymentMethodScreen: replayed at most once after a view
     * attaches.
     */
    public void startProvisionalChequeScreen() {
        StartProvisionalChequeScreenCommand startProvisionalChequeScreenCommand = new StartProvisionalChequeScreenCommand();
        this.viewCommands.beforeApply(startProvisionalChequeScreenCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.startProvisionalChequeScreen();
        }
        this.viewCommands.afterApply(startProvisionalChequeScreenCommand);
    }

    /**
     * One-argument form that carries only the string, with no Bundle.
     */
    public void startTotalPayment(String args) {
        StartTotalPaymentCommand startTotalPaymentCommand = new StartTotalPaymentCommand(args);
        this.viewCommands.beforeApply(startTotalPaymentCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView next : this.views) {
            next.startTotalPayment(args);
        }
        this.viewCommands.afterApply(startTotalPaymentCommand);
    }

    /**
     * Overload of showMessage that takes text; it uses ShowMessage1Command so the queued entry
     * carries the text.
     */
    public void showMessage(String text) {
        ShowMessage1Command showMessage1Command = new ShowMessage1Command(text);
        // Registered before the view check, like the other methods, so a message sent with no view
        // attached is kept until one attaches.
        viewCommands.beforeApply(showMessage1Command);

        if (hasNotView()) {
            return;
        }
        for (MoneyBackFragmentView view : views) {
            view.showMessage(text);
        }

        // Drops the delivered command so the message is not shown again on reattach.
        viewCommands.afterApply(showMessage1Command);
    }

    /**
     * Command for clearOperation with no arguments; it exists only so the call can be queued and
     * replayed.
     */
    public class ClearOperationCommand extends ViewCommand<MoneyBackFragmentView> {
        ClearOperationCommand() {
            // The tag is the method name, and every command in this class uses
            // OneExecutionStateStrategy.
            super("clearOperation", OneExecutionStateStrategy.class);
        }

        /**
         * The queue calls apply to replay the stored call on a view.
         */
        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.clearOperation();
        }
    }

    /**
     * Holds the text argument in a final field for replay.
     */
    public class PrintOperationExpandTextCommand extends ViewCommand<MoneyBackFragmentView> {
        public final String text;

        PrintOperationExpandTextCommand(String text) {
            super("printOperationExpandText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.printOperationExpandText(this.text);
        }
    }

    public class PrintSumCommand extends ViewCommand<MoneyBackFragmentView> {
        public final String text;

        PrintSumCommand(String text) {
            super("printSum", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.printSum(this.text);
        }
    }

    public class PrintTotalCountCommand extends ViewCommand<MoneyBackFragmentView> {
        public final String text;

        PrintTotalCountCommand(String text) {
            super("printTotalCount", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.printTotalCount(this.text);
        }
    }

    public class PrintTotalSumCommand extends ViewCommand<MoneyBackFragmentView> {
        public final String text;

        PrintTotalSumCommand(String text) {
            super("printTotalSum", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.printTotalSum(this.text);
        }
    }

    public class ResetAllFieldsCommand extends ViewCommand<MoneyBackFragmentView> {
        ResetAllFieldsCommand() {
            super("resetAllFields", OneExecutionStateStrategy.class);
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.resetAllFields();
        }
    }

    public class ResetSumFieldsCommand extends ViewCommand<MoneyBackFragmentView> {
        ResetSumFieldsCommand() {
            super("resetSumFields", OneExecutionStateStrategy.class);
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.resetSumFields();
        }
    }

    /**
     * The field named it holds the isCatalogSelected value passed to setCatalog.
     */
    public class SetCatalogCommand extends ViewCommand<MoneyBackFragmentView> {
        public final boolean it;

        SetCatalogCommand(boolean isCatalogSelected) {
            super("setCatalog", OneExecutionStateStrategy.class);
            this.it = isCatalogSelected;
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.setCatalog(this.it);
        }
    }

    /**
     * Uses the same tag, "showMessage", as ShowMessageCommand; the two differ by class and by the
     * text they carry.
     */
    public class ShowMessage1Command extends ViewCommand<MoneyBackFragmentView> {
        public final String text;

        ShowMessage1Command(String text) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.showMessage(this.text);
        }
    }

    /**
     * Command for the showMessage overload that takes no arguments.
     */
    public class ShowMessageCommand extends ViewCommand<MoneyBackFragmentView> {
        ShowMessageCommand() {
            super("showMessage", OneExecutionStateStrategy.class);
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.showMessage();
        }
    }

    public class ShowMessageToastCommand extends ViewCommand<MoneyBackFragmentView> {
        ShowMessageToastCommand() {
            super("showMessageToast", OneExecutionStateStrategy.class);
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.showMessageToast();
        }
    }

    /**
     * Holds the tag passed to showOversizeSumDialog so a replay shows the dialog with the same
     * value.
     */
    public class ShowOversizeSumDialogCommand extends ViewCommand<MoneyBackFragmentView> {
        public final String tag;

        ShowOversizeSumDialogCommand(String tag) {
            super("showOversizeSumDialog", OneExecutionStateStrategy.class);
            this.tag = tag;
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.showOversizeSumDialog(this.tag);
        }
    }

    public class ShowSingleItemDialogCommand extends ViewCommand<MoneyBackFragmentView> {
        ShowSingleItemDialogCommand() {
            super("showSingleItemDialog", OneExecutionStateStrategy.class);
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.showSingleItemDialog();
        }
    }

    public class StartPaymentMethodScreenCommand extends ViewCommand<MoneyBackFragmentView> {
        StartPaymentMethodScreenCommand() {
            super("startPaymentMethodScreen", OneExecutionStateStrategy.class);
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.startPaymentMethodScreen();
        }
    }

    public class StartProvisionalChequeScreenCommand extends ViewCommand<MoneyBackFragmentView> {
        StartProvisionalChequeScreenCommand() {
            super("startProvisionalChequeScreen", OneExecutionStateStrategy.class);
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.startProvisionalChequeScreen();
        }
    }

    /**
     * Holds the single string argument of startTotalPayment.
     */
    public class StartTotalPaymentCommand extends ViewCommand<MoneyBackFragmentView> {
        public final String args;

        StartTotalPaymentCommand(String args) {
            super("startTotalPayment", OneExecutionStateStrategy.class);
            this.args = args;
        }

        public void apply(MoneyBackFragmentView moneyBackFragmentView) {
            moneyBackFragmentView.startTotalPayment(this.args);
        }
    }
}
