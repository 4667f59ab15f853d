/*
 * Turns a fiscal AvXReport into an on-screen X-report. It holds the document number, the
 * shift-open time and the overall sale counters, and Utils.addCurrencyReports appends the currency
 * reports. Both the report and that helper receive the fixed currency code "BYN".
 */
package by.synoza.pks.client.ui.client.converters.reports.xreport;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.client.ui.client.converters.Utils;
import by.synoza.pks.client.ui.client.documents.ReportUI;
import by.synoza.pks.client.ui.client.documents.XReportUI;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.mobile.cashbox.UIDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class UIXReportConverter implements UIDocumentConverter {

    private SettingsDAO settingsDAO;

    public UIXReportConverter(SettingsDAO settingsDAO) {
        this.settingsDAO = settingsDAO;
    }

    @Override
    public ChequeDocument convert(ChequeDocument cheque) {
        AvXReport report = (AvXReport) cheque;

        CurrencyReport[] avReports = report.getCurrencyReports();
        ReportUI reportUi = new XReportUI(report.getDocumentNumber(), "BYN");

        reportUi.setOpenShiftTimestamp(report.getOpenShiftTimestamp());
        // Only the sale count and the first and last sale numbers are set here; money figures come
        // from the currency reports added next.
        reportUi.setTotalSaleInfo(
                report.getSaleCount(),
                report.getFirstSaleNumber(),
                report.getLastSaleNumber()
        );

        Utils.addCurrencyReports(reportUi, avReports, "BYN");

        return reportUi;
    }
}
