/*
 * Converts a fiscal AvZReport into the ZReportUI shown to the user. It copies the document id and
 * number, the shift timestamps and the sale count with its first and last sale numbers.
 * Utils.addCurrencyReports then fills in the per-currency reports, using the base currency BYN.
 */
package by.synoza.pks.client.ui.client.converters.reports.zreport;

import by.synoza.pks.avestcashbox.cashbox.documents.AvZReport;
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.client.ui.client.converters.Utils;
import by.synoza.pks.client.ui.client.documents.ZReportUI;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.mobile.cashbox.UIDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class UIZReportConverter implements UIDocumentConverter {
    private SettingsDAO settingsDAO;
    public UIZReportConverter(SettingsDAO settingsDAO) {
        this.settingsDAO = settingsDAO;
    }

    @Override
    public ZReportUI convert(ChequeDocument document) {
        // Only an AvZReport is accepted; another document type throws ClassCastException here.
        final AvZReport report = (AvZReport) document;
        final CurrencyReport[] currencyReports = report.getCurrencyReports();
        final ZReportUI zReportUI = new ZReportUI(report.getDocumentId(), report.getDocumentNumber(), "BYN");
        zReportUI.setTimestampInfo(report.getOpenShiftTimestamp(), report.getCloseShiftTimestamp());
        zReportUI.setTotalSaleInfo(report.getSaleCount(), report.getFirstSaleNumber(), report.getLastSaleNumber());

        // Matches the literal passed to the ZReportUI constructor; change both together so the
        // report and its currency sections agree.
        String baseCurrency = "BYN";
        Utils.addCurrencyReports(zReportUI, currencyReports, baseCurrency);
        return zReportUI;
    }
}
