/*
 * Picks the on-screen converter for a document type. Unlike the fiscal and print factories it
 * keeps no cache: each call builds a new converter, and unsupported types get null.
 */
package by.synoza.pks.client.ui.client.converters;

import by.synoza.pks.client.ui.client.converters.deposit.UIDepositConverter;
import by.synoza.pks.client.ui.client.converters.moneyback.UIMoneybackConverter;
import by.synoza.pks.client.ui.client.converters.reports.xreport.UIXReportConverter;
import by.synoza.pks.client.ui.client.converters.reports.zreport.UIZReportConverter;
import by.synoza.pks.client.ui.client.converters.rollback.UIRollbackConverter;
import by.synoza.pks.client.ui.client.converters.sale.UISaleConverter;
import by.synoza.pks.client.ui.client.converters.withdraw.UIWithdrawConverter;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.mobile.cashbox.UIDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;

public class UIDocumentConverterFactory {
    /**
     * Only the Z-report and X-report converters use the settings argument, so it may be ignored
     * for other types. A null type makes the switch throw NullPointerException.
     */
    public static UIDocumentConverter getConverter(DocumentType type, SettingsDAO settingsDAO) {
        UIDocumentConverter converter = null;

        switch (type) {
            case Z_REPORT:
                converter = getZReportConverter(settingsDAO);
                break;
            case X_REPORT:
                converter = new UIXReportConverter(settingsDAO);
                break;
            case DEPOSIT:
                converter = getDepositConverter();
                break;
            case WITHDRAW:
                converter = getWithdrawConverter();
                break;
            case SALE:
                converter = getSaleConverter();
                break;
            case ROLLBACK:
                converter = new UIRollbackConverter();
                break;
            case MONEY_BACK:
                converter = getUiMoneybackConverter();
                break;
            default:
                // The variable keeps its initial null, and that null is returned.
                break;
        }
        return converter;
    }

    private static UIDepositConverter getDepositConverter() {
        return new UIDepositConverter();
    }

    private static UISaleConverter getSaleConverter() {
        return new UISaleConverter();
    }

    private static UIMoneybackConverter getUiMoneybackConverter() {
        return new UIMoneybackConverter();
    }

    private static UIWithdrawConverter getWithdrawConverter() {
        return new UIWithdrawConverter();
    }

    private static UIZReportConverter getZReportConverter(SettingsDAO settingsDAO) {
        return new UIZReportConverter(settingsDAO);
    }
}
