/*
 * Declares the calls a presenter makes on the X-report screen: progress, print button state, error
 * messages, cashbox info, cash-in text and the report. Every method is marked
 * OneExecutionStateStrategy. Moxy therefore keeps each call only until one view has received it
 * and never replays it after that.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface XreportFragmentView extends MvpView {
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showProgress();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideProgress();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorSupportPrinter();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void disablePrintButton();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void enablePrintButton();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showCashboxInfo(CashboxInfo cashboxInfo);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorCashboxToast(State state);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorDialog(String message);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void finishPrint();

    /**
     * Receives the report document. Any null handling is left to the implementing view.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showXReport(AvXReport document);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessageNullXReport();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showCashIn(String cashIn);
}
