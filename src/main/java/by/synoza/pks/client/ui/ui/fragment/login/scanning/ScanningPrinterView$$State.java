/*
 * Stands between ScanningPrinterPresenter and its views. Each view call is recorded as a command
 * under OneExecutionStateStrategy, forwarded to every attached view, and then dropped from the
 * queue. With no view attached, the command stays queued and is replayed once when a view
 * attaches, so an error message or a printer list is not lost while the activity is being
 * recreated.
 */
package by.synoza.pks.client.ui.ui.fragment.login.scanning;

import by.synoza.pks.storage.model.Printers;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of ScanningPrinterView: queues each call as a command and hands it to the attached views once.
 */
public class ScanningPrinterView$$State extends MvpViewState<ScanningPrinterView> implements ScanningPrinterView {

    @Override
    public void errorMessage(String text) {
        ErrorMessageCommand errorMessageCommand = new ErrorMessageCommand(text);
        // beforeApply queues the command before any delivery is tried.
        viewCommands.beforeApply(errorMessageCommand);

        // This returns before afterApply, which leaves the command queued for the next view that
        // attaches.
        if (hasNotView()) {
            return;
        }

        for (ScanningPrinterView view : views) {
            view.errorMessage(text);
        }

        // Under the one-execution strategy, afterApply removes the command, so a view that
        // attaches later does not receive it again.
        viewCommands.afterApply(errorMessageCommand);
    }

    @Override
    public void setPrinters(Printers printers) {
        SetPrintersCommand setPrintersCommand = new SetPrintersCommand(printers);
        viewCommands.beforeApply(setPrintersCommand);

        if (hasNotView()) {
            return;
        }

        for (ScanningPrinterView view : views) {
            view.setPrinters(printers);
        }

        viewCommands.afterApply(setPrintersCommand);
    }

    /**
     * The message is kept in the command so it can be replayed exactly as it was sent.
     */
    public class ErrorMessageCommand extends ViewCommand<ScanningPrinterView> {
        public final String text;

        ErrorMessageCommand(String text) {
            super("errorMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ScanningPrinterView mvpView) {
            mvpView.errorMessage(text);
        }
    }

    /**
     * This holds the printers object passed to setPrinters, so a view that attaches later gets
     * that same object.
     */
    public class SetPrintersCommand extends ViewCommand<ScanningPrinterView> {
        public final Printers printers;

        SetPrintersCommand(Printers printers) {
            super("setPrinters", OneExecutionStateStrategy.class);
            this.printers = printers;
        }

        @Override
        public void apply(ScanningPrinterView mvpView) {
            mvpView.setPrinters(printers);
        }
    }
}
