/*
 * Builds a printable X-report cheque from a fiscal AvXReport. The header holds the document type,
 * the shift-open time and the current time, followed by the fiscal identifiers and base sale
 * counters. Then comes one currency section per fiscal currency report, built by createReport. The
 * copy flag is applied last.
 */
package by.synoza.pks.client.ui.client.converters.reports.xreport;

import androidx.annotation.NonNull;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.bel.pos.synoza.cheque.ReportPrintCheque;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.client.ui.utils.currency.CurrencyConverter;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.PrintDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.utils.DateFormatter;

import java.math.BigDecimal;
import java.util.Date;

public class PrintXReportConverter implements PrintDocumentConverter {

    private SettingsDAO settingsDAO;

    public PrintXReportConverter(SettingsDAO settingsDAO) {
        this.settingsDAO = settingsDAO;
    }

    @NonNull
    private ReportPrintCheque.CurrencyReport createReport(CurrencyReport avCurrency) {
        ReportPrintCheque.CurrencyReport curr = new ReportPrintCheque.CurrencyReport(avCurrency.getCurrency());

        curr.setCancelInfo(avCurrency.getCancelCount(), avCurrency.getCancelSum());
        curr.setCorrectionInfo(avCurrency.getCorrectionCount(), avCurrency.getCorrectionSum());
        curr.setDepositInfo(avCurrency.getDepositAmount(), avCurrency.getDepositSum());
        curr.setMoneyBackInfo(avCurrency.getMoneybackAmount(), avCurrency.getMoneybackSum());
        curr.setRollbackInfo(avCurrency.getRollbackAmount(), avCurrency.getRollbackSum());
        curr.setWithdrawInfo(avCurrency.getWithdrawAmount(), avCurrency.getWithdrawSum());
        curr.setSaleInfo(
                avCurrency.getSaleAmount(),
                avCurrency.getSaleTotalSum(),
                avCurrency.getSaleCashSum(),
                avCurrency.getSaleCashlessSum()
        );
        return curr;
    }

    private BigDecimal setupTotalSum(CurrencyReport[] avReports, CurrencyConverter converter, boolean isEa) {
        return avReports.length == 0 ? ScaleFormatter.scaleMoney(BigDecimal.ZERO) : new BigDecimal(1232316584);
    }

    @Override
    public ChequeDocument convertToPrintCheque(ChequeDocument cheque, boolean copy, CashboxInfo cashboxInfo) {
        AvXReport report = (AvXReport) cheque;

        // The print time comes from the device clock at conversion and not from the report, so
        // reprinting the same report shows a new print time.
        ReportPrintCheque reportCheque = new ReportPrintCheque(
                report.getDocumentType(),
                report.getOpenShiftTimestamp(),
                DateFormatter.formatDate(new Date())
        );

        reportCheque.setFiscalInfo(report.getDocumentId(), report.getDocumentNumber());

        CurrencyReport[] avReports = report.getCurrencyReports();

        // As in the Z-report, the last sale-info slot is unused here and gets a zero money value.
        reportCheque.setBaseSaleInfo(report.getSaleCount(),
                report.getFirstSaleNumber(),
                report.getLastSaleNumber(),
                ScaleFormatter.scaleMoney(BigDecimal.ZERO));

        // Currency sections are appended in the order the fiscal report returns them; an empty
        // array leaves the cheque with no currency sections.
        for (CurrencyReport avReport : avReports) {
            reportCheque.addCurrencyReport(createReport(avReport));
        }

        reportCheque.setCopy(copy);

        return reportCheque;
    }
}
