/*
 * Queues and forwards presenter calls for XreportFragmentView using Moxy. Each method packs its
 * arguments into a ViewCommand and hands it to the inherited viewCommands queue. It then calls the
 * same method on every attached view and finally lets the strategy settle the command. Every
 * command uses OneExecutionStateStrategy. A call made while no view is attached therefore waits in
 * the queue and reaches the next view once. A call delivered straight away is removed from the
 * queue afterwards. The inner command classes keep the captured arguments so a queued call can be
 * replayed later through apply.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements the view interface itself, so a presenter can treat this object as its view. The
 * inherited views set and viewCommands queue are the state that every method below reads and
 * updates.
 */
public class XreportFragmentView$$State extends MvpViewState<XreportFragmentView> implements XreportFragmentView {
    @Override
    public void disablePrintButton() {
        // The command is built first so that one instance is both queued by beforeApply and
        // removed by afterApply.
        DisablePrintButtonCommand disablePrintButtonCommand = new DisablePrintButtonCommand();
        // Under the one-shot strategy beforeApply puts the command in the queue. It has to run
        // before the view check, or a call made with no view attached would be lost.
        viewCommands.beforeApply(disablePrintButtonCommand);
        // When no view is attached the method returns with the command still queued. Moxy then
        // applies it once to the next view that attaches and drops it.
        if(hasNotView()) return;

        // Calls the view directly rather than through the command. If several views are attached,
        // each one gets the call.
        for (XreportFragmentView view : views) {
            view.disablePrintButton();
        }

        // For the one-shot strategy this removes the command again, so a view that re-attaches
        // later does not get it a second time.
        viewCommands.afterApply(disablePrintButtonCommand);
    }

    @Override
    public void enablePrintButton() {
        EnablePrintButtonCommand enablePrintButtonCommand = new EnablePrintButtonCommand();
        viewCommands.beforeApply(enablePrintButtonCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.enablePrintButton();
        }

        viewCommands.afterApply(enablePrintButtonCommand);
    }

    @Override
    public void finishPrint() {
        FinishPrintCommand finishPrintCommand = new FinishPrintCommand();
        viewCommands.beforeApply(finishPrintCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.finishPrint();
        }

        viewCommands.afterApply(finishPrintCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showCashIn(String printText) {
        // The text arrives as printText but is stored as the command's cashIn field. A queued
        // replay passes that same string to showCashIn.
        ShowCashInCommand showCashInCommand = new ShowCashInCommand(printText);
        viewCommands.beforeApply(showCashInCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.showCashIn(printText);
        }

        viewCommands.afterApply(showCashInCommand);
    }

    @Override
    public void showCashboxInfo(CashboxInfo cashboxInfo) {
        // The command keeps the CashboxInfo reference as given. Any change made to that object
        // before a queued replay is what the view will see.
        ShowCashboxInfoCommand showCashboxInfoCommand = new ShowCashboxInfoCommand(cashboxInfo);
        viewCommands.beforeApply(showCashboxInfoCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.showCashboxInfo(cashboxInfo);
        }

        viewCommands.afterApply(showCashboxInfoCommand);
    }

    @Override
    public void showErrorCashboxToast(State state) {
        // The State value is captured unchanged and handed to showErrorCashboxToast, both now and
        // on any replay.
        ShowErrorCashboxToastCommand showErrorCashboxToastCommand = new ShowErrorCashboxToastCommand(state);
        viewCommands.beforeApply(showErrorCashboxToastCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.showErrorCashboxToast(state);
        }

        viewCommands.afterApply(showErrorCashboxToastCommand);
    }

    @Override
    public void showErrorDialog(String message) {
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(message);
        viewCommands.beforeApply(showErrorDialogCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.showErrorDialog(message);
        }

        viewCommands.afterApply(showErrorDialogCommand);
    }

    @Override
    public void showErrorSupportPrinter() {
        ShowErrorSupportPrinterCommand showErrorSupportPrinterCommand = new ShowErrorSupportPrinterCommand();
        viewCommands.beforeApply(showErrorSupportPrinterCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.showErrorSupportPrinter();
        }

        viewCommands.afterApply(showErrorSupportPrinterCommand);
    }

    @Override
    public void showMessageNullXReport() {
        ShowMessageNullXReportCommand showMessageNullXReportCommand = new ShowMessageNullXReportCommand();
        viewCommands.beforeApply(showMessageNullXReportCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.showMessageNullXReport();
        }

        viewCommands.afterApply(showMessageNullXReportCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showXReport(AvXReport document) {
        // The document is stored in the command as report. A null document is queued and forwarded
        // like any other value, with no check here.
        ShowXReportCommand showXReportCommand = new ShowXReportCommand(document);
        viewCommands.beforeApply(showXReportCommand);
        if(hasNotView()) return;

        for (XreportFragmentView view : views) {
            view.showXReport(document);
        }

        viewCommands.afterApply(showXReportCommand);
    }

    /**
     * The name string passed to super identifies the command in the queue. The strategy class
     * matches the annotation on the interface method, so queue handling agrees with the declared
     * contract.
     */
    public class ShowMessageNullXReportCommand extends ViewCommand<XreportFragmentView> {
        ShowMessageNullXReportCommand() {
            super("showMessageNullXReport", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.showMessageNullXReport();
        }
    }

    /**
     * Takes no arguments, so replaying it only needs the view. The same holds for every
     * argument-free command below.
     */
    public class DisablePrintButtonCommand extends ViewCommand<XreportFragmentView> {
        DisablePrintButtonCommand() {
            super("disablePrintButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.disablePrintButton();
        }
    }

    public class EnablePrintButtonCommand extends ViewCommand<XreportFragmentView> {
        EnablePrintButtonCommand() {
            super("enablePrintButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.enablePrintButton();
        }
    }

    public class ShowErrorSupportPrinterCommand extends ViewCommand<XreportFragmentView> {
        ShowErrorSupportPrinterCommand() {
            super("showErrorSupportPrinter", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.showErrorSupportPrinter();
        }
    }

    public class ShowErrorCashboxToastCommand extends ViewCommand<XreportFragmentView> {
        /**
         * Public final field that holds the argument captured when the command was created. apply
         * reads it on replay.
         */
        public final State state;

        ShowErrorCashboxToastCommand(State state) {
            super("showErrorCashboxToast", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.showErrorCashboxToast(state);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<XreportFragmentView> {
        /**
         * The message is kept exactly as passed, null included.
         */
        public final String message;

        ShowErrorDialogCommand(String message) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.showErrorDialog(message);
        }
    }

    public class FinishPrintCommand extends ViewCommand<XreportFragmentView> {
        FinishPrintCommand() {
            super("finishPrint", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.finishPrint();
        }
    }

    public class HideProgressCommand extends ViewCommand<XreportFragmentView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<XreportFragmentView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowCashboxInfoCommand extends ViewCommand<XreportFragmentView> {
        public final CashboxInfo cashboxInfo;

        ShowCashboxInfoCommand(CashboxInfo cashboxInfo) {
            super("showCashboxInfo", OneExecutionStateStrategy.class);
            this.cashboxInfo = cashboxInfo;
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.showCashboxInfo(cashboxInfo);
        }
    }

    public class ShowCashInCommand extends ViewCommand<XreportFragmentView> {
        /**
         * Holds the text received as printText in showCashIn.
         */
        public final String cashIn;

        ShowCashInCommand(String cashIn) {
            super("showCashIn", OneExecutionStateStrategy.class);
            this.cashIn = cashIn;
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.showCashIn(cashIn);
        }
    }

    public class ShowXReportCommand extends ViewCommand<XreportFragmentView> {
        /**
         * The report is kept by reference until apply hands it to showXReport.
         */
        public final AvXReport report;

        ShowXReportCommand(AvXReport report) {
            super("showXReport", OneExecutionStateStrategy.class);
            this.report = report;
        }

        @Override
        public void apply(XreportFragmentView mvpView) {
            mvpView.showXReport(report);
        }
    }
}
