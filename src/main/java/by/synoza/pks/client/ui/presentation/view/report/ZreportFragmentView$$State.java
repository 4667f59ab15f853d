/*
 * Queues and forwards presenter calls for ZreportFragmentView. It covers every inherited X-report
 * call plus showZReport and showNoReportLayout. Each method wraps its arguments in a ViewCommand
 * and passes it through the inherited viewCommands queue before calling the attached views. All
 * commands use OneExecutionStateStrategy. A call made with no view attached stays queued until one
 * view receives it. A call forwarded immediately is removed by afterApply. The nested command
 * classes are separate from the X-report ones because they are typed to ZreportFragmentView.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements ZreportFragmentView, which also makes it an XreportFragmentView, so it must handle
 * the inherited calls as well as the Z-report ones.
 */
public class ZreportFragmentView$$State extends MvpViewState<ZreportFragmentView> implements ZreportFragmentView {
    @Override
    public void disablePrintButton() {
        DisablePrintButtonCommand disablePrintButtonCommand = new DisablePrintButtonCommand();
        // Queues the command before checking for views, so a call made while the fragment is
        // detached can still be delivered once it attaches.
        viewCommands.beforeApply(disablePrintButtonCommand);
        // With an empty views set the method returns here and skips afterApply. The command
        // therefore stays queued for the next view.
        if(hasNotView()) return;

        // Calls each attached view directly; the command object is only used for queueing.
        for (ZreportFragmentView view : views) {
            view.disablePrintButton();
        }

        // Removes the one-shot command now that every current view has received the call.
        viewCommands.afterApply(disablePrintButtonCommand);
    }

    @Override
    public void enablePrintButton() {
        EnablePrintButtonCommand enablePrintButtonCommand = new EnablePrintButtonCommand();
        viewCommands.beforeApply(enablePrintButtonCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.enablePrintButton();
        }

        viewCommands.afterApply(enablePrintButtonCommand);
    }

    @Override
    public void finishPrint() {
        FinishPrintCommand finishPrintCommand = new FinishPrintCommand();
        viewCommands.beforeApply(finishPrintCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.finishPrint();
        }

        viewCommands.afterApply(finishPrintCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showCashIn(String printText) {
        // The printText argument becomes the command's cashIn field, and a replay passes it back
        // to showCashIn.
        ShowCashInCommand showCashInCommand = new ShowCashInCommand(printText);
        viewCommands.beforeApply(showCashInCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.showCashIn(printText);
        }

        viewCommands.afterApply(showCashInCommand);
    }

    @Override
    public void showCashboxInfo(CashboxInfo cashboxInfo) {
        // Builds the ZreportFragmentView version of this command. Its redeclared interface method
        // uses the same one-shot strategy as the parent.
        ShowCashboxInfoCommand showCashboxInfoCommand = new ShowCashboxInfoCommand(cashboxInfo);
        viewCommands.beforeApply(showCashboxInfoCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.showCashboxInfo(cashboxInfo);
        }

        viewCommands.afterApply(showCashboxInfoCommand);
    }

    @Override
    public void showErrorCashboxToast(State state) {
        ShowErrorCashboxToastCommand showErrorCashboxToastCommand = new ShowErrorCashboxToastCommand(state);
        viewCommands.beforeApply(showErrorCashboxToastCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.showErrorCashboxToast(state);
        }

        viewCommands.afterApply(showErrorCashboxToastCommand);
    }

    @Override
    public void showErrorDialog(String message) {
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(message);
        viewCommands.beforeApply(showErrorDialogCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.showErrorDialog(message);
        }

        viewCommands.afterApply(showErrorDialogCommand);
    }

    @Override
    public void showErrorSupportPrinter() {
        ShowErrorSupportPrinterCommand showErrorSupportPrinterCommand = new ShowErrorSupportPrinterCommand();
        viewCommands.beforeApply(showErrorSupportPrinterCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.showErrorSupportPrinter();
        }

        viewCommands.afterApply(showErrorSupportPrinterCommand);
    }

    @Override
    public void showMessageNullXReport() {
        ShowMessageNullXReportCommand showMessageNullXReportCommand = new ShowMessageNullXReportCommand();
        viewCommands.beforeApply(showMessageNullXReportCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.showMessageNullXReport();
        }

        viewCommands.afterApply(showMessageNullXReportCommand);
    }

    @Override
    public void showNoReportLayout() {
        // Carries no data, so delivery only depends on whether a view is attached at the time of
        // the call.
        ShowNoReportLayoutCommand showNoReportLayoutCommand = new ShowNoReportLayoutCommand();
        viewCommands.beforeApply(showNoReportLayoutCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.showNoReportLayout();
        }

        viewCommands.afterApply(showNoReportLayoutCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showXReport(AvXReport document) {
        // The X-report path is still available on this screen. The AvXReport is captured by
        // reference for a possible replay.
        ShowXReportCommand showXReportCommand = new ShowXReportCommand(document);
        viewCommands.beforeApply(showXReportCommand);
        if(hasNotView()) return;

        for (ZreportFragmentView view : views) {
            view.showXReport(document);
        }

        viewCommands.afterApply(showXReportCommand);
    }

    @Override
    public void showZReport(ChequeDocument document) {
        // The Z-report arrives as a ChequeDocument, not an AvXReport. It is stored as the
        // command's report field and forwarded unchanged, with null passed through.
        ShowZReportCommand showZReportCommand = new ShowZReportCommand(document);
        viewCommands.beforeApply(showZReportCommand);
        if(hasNotView()) return;

        // Every attached view gets the ChequeDocument before afterApply drops the queued copy.
        for (ZreportFragmentView view : views) {
            view.showZReport(document);
        }

        viewCommands.afterApply(showZReportCommand);
    }

    /**
     * The super call registers the command under the method name and the one-shot strategy.
     * Replaying it simply calls the view method again.
     */
    public class ShowMessageNullXReportCommand extends ViewCommand<ZreportFragmentView> {
        ShowMessageNullXReportCommand() {
            super("showMessageNullXReport", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.showMessageNullXReport();
        }
    }

    public class DisablePrintButtonCommand extends ViewCommand<ZreportFragmentView> {
        DisablePrintButtonCommand() {
            super("disablePrintButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.disablePrintButton();
        }
    }

    public class EnablePrintButtonCommand extends ViewCommand<ZreportFragmentView> {
        EnablePrintButtonCommand() {
            super("enablePrintButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.enablePrintButton();
        }
    }

    public class ShowErrorSupportPrinterCommand extends ViewCommand<ZreportFragmentView> {
        ShowErrorSupportPrinterCommand() {
            super("showErrorSupportPrinter", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.showErrorSupportPrinter();
        }
    }

    public class ShowErrorCashboxToastCommand extends ViewCommand<ZreportFragmentView> {
        /**
         * The captured State is held in a final field and used only by apply.
         */
        public final State state;

        ShowErrorCashboxToastCommand(State state) {
            super("showErrorCashboxToast", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.showErrorCashboxToast(state);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<ZreportFragmentView> {
        /**
         * Keeps the message string for showErrorDialog, as passed.
         */
        public final String message;

        ShowErrorDialogCommand(String message) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.showErrorDialog(message);
        }
    }

    public class FinishPrintCommand extends ViewCommand<ZreportFragmentView> {
        FinishPrintCommand() {
            super("finishPrint", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.finishPrint();
        }
    }

    public class HideProgressCommand extends ViewCommand<ZreportFragmentView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<ZreportFragmentView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowCashInCommand extends ViewCommand<ZreportFragmentView> {
        /**
         * Holds the cash-in text for replay through showCashIn.
         */
        public final String cashIn;

        ShowCashInCommand(String cashIn) {
            super("showCashIn", OneExecutionStateStrategy.class);
            this.cashIn = cashIn;
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.showCashIn(cashIn);
        }
    }

    public class ShowXReportCommand extends ViewCommand<ZreportFragmentView> {
        /**
         * Keeps the AvXReport for a later showXReport call if the command was queued.
         */
        public final AvXReport report;

        ShowXReportCommand(AvXReport report) {
            super("showXReport", OneExecutionStateStrategy.class);
            this.report = report;
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.showXReport(report);
        }
    }

    /**
     * No fields, so apply needs nothing but the view.
     */
    public class ShowNoReportLayoutCommand extends ViewCommand<ZreportFragmentView> {
        ShowNoReportLayoutCommand() {
            super("showNoReportLayout", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.showNoReportLayout();
        }
    }

    public class ShowCashboxInfoCommand extends ViewCommand<ZreportFragmentView> {
        /**
         * The CashboxInfo reference stays in the command until the one-shot strategy removes it.
         */
        public final CashboxInfo cashboxInfo;

        ShowCashboxInfoCommand(CashboxInfo cashboxInfo) {
            super("showCashboxInfo", OneExecutionStateStrategy.class);
            this.cashboxInfo = cashboxInfo;
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.showCashboxInfo(cashboxInfo);
        }
    }

    public class ShowZReportCommand extends ViewCommand<ZreportFragmentView> {
        /**
         * Holds the Z-report as a ChequeDocument under the field name report, the same name the
         * X-report command uses for its AvXReport.
         */
        public final ChequeDocument report;

        ShowZReportCommand(ChequeDocument report) {
            super("showZReport", OneExecutionStateStrategy.class);
            this.report = report;
        }

        @Override
        public void apply(ZreportFragmentView mvpView) {
            mvpView.showZReport(report);
        }
    }
}
