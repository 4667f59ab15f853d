/*
 * Builds a printable Z-report cheque from a ZReportUI. It copies the shift open and close
 * timestamps, the fiscal id and number, the base currency and the sale-document counters, then
 * adds one currency section per entry of the UI report. Each section is built by createReport. The
 * recipient flag decides whether the cheque is marked as a copy.
 */
package by.synoza.pks.client.ui.client.converters.reports.zreport;

import androidx.annotation.NonNull;

import by.synoza.pks.bel.pos.synoza.cheque.ReportPrintCheque;
import by.synoza.pks.client.ui.client.documents.ReportUI;
import by.synoza.pks.client.ui.client.documents.ZReportUI;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.PrintDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

import java.math.BigDecimal;

public class PrintZReportConverter implements PrintDocumentConverter {

    private SettingsDAO settingsDAO;

    public PrintZReportConverter(SettingsDAO settingsDAO) {
        this.settingsDAO = settingsDAO;
    }

    @NonNull
    private ReportPrintCheque.CurrencyReport createReport(ReportUI.CurrencyReport currencyReport) {
        final ReportPrintCheque.CurrencyReport report = new ReportPrintCheque.CurrencyReport(currencyReport.getCurrency());
        report.setCancelInfo(currencyReport.getCancelAmount(), currencyReport.getCancelSum());
        report.setCorrectionInfo(currencyReport.getCorrectionAmount(), currencyReport.getCorrectionSum());
        report.setDepositInfo(currencyReport.getDepositAmount(), currencyReport.getDepositSum());
        report.setMoneyBackInfo(currencyReport.getMoneybackAmount(), currencyReport.getMoneybackSum());
        report.setRollbackInfo(currencyReport.getRollbackAmount(), currencyReport.getRollbackSum());
        report.setWithdrawInfo(currencyReport.getWithdrawAmount(), currencyReport.getWithdrawSum());
        report.setSaleInfo(currencyReport.getSaleAmount(),
                currencyReport.getSaleTotalSum(),
                currencyReport.getSaleCashSum(),
                currencyReport.getSaleCashlessSum());
        return report;
    }

    @Override
    public ChequeDocument convertToPrintCheque(ChequeDocument document, boolean forRecipient, CashboxInfo cashboxInfo) {
        // The caller must pass a ZReportUI; any other document type makes this cast throw
        // ClassCastException.
        final ZReportUI zReportUI = (ZReportUI) document;
        final ReportPrintCheque zcheque = new ReportPrintCheque(zReportUI.getDocumentType(), zReportUI.getOpenShiftTimestamp(), zReportUI.getCloseShiftTimestamp());
        zcheque.setFiscalInfo(zReportUI.getDocumentId(), zReportUI.getDocumentNumber());
        zcheque.setBaseCurrency(zReportUI.getBaseCurrency());
        // The fourth argument of setBaseSaleInfo gets zero at money scale instead of a value taken
        // from the report.
        final BigDecimal notUsedInBelBankReport = ScaleFormatter.scaleMoney(BigDecimal.ZERO);
        zcheque.setBaseSaleInfo(zReportUI.getAmountSaleDoc(), zReportUI.getFirstSaleDoc(), zReportUI.getLastSaleDoc(), notUsedInBelBankReport);
        // Sections are added in the order getReports returns them. An empty collection gives a
        // cheque with base info only.
        for (ReportUI.CurrencyReport report : zReportUI.getReports()) {
            zcheque.addCurrencyReport(createReport(report));
        }
        // Printing for the recipient marks the cheque as a copy.
        zcheque.setCopy(forRecipient);
        return zcheque;
    }
}
