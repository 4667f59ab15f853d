/*
 * Adds showZReport, which takes a ChequeDocument, and showNoReportLayout to the X-report view
 * contract, both delivered once per call. showCashboxInfo is declared again with the same one-shot
 * strategy, so its delivery is unchanged.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface ZreportFragmentView extends XreportFragmentView {

    @Override
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showCashboxInfo(CashboxInfo cashboxInfo);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showZReport(ChequeDocument document);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showNoReportLayout();
}
