/*
 * Chooses the print converter for a document type and caches it per factory instance. Z-report,
 * X-report and sale converters are given the settings object passed to the constructor, while
 * deposit, withdraw, rollback and money-back converters are built without it. Other types get
 * null.
 */
package by.synoza.pks.client.ui.client.converters;

import by.synoza.pks.client.ui.client.converters.deposit.PrintDepositConverter;
import by.synoza.pks.client.ui.client.converters.moneyback.PrintMoneybackConverter;
import by.synoza.pks.client.ui.client.converters.reports.xreport.PrintXReportConverter;
import by.synoza.pks.client.ui.client.converters.reports.zreport.PrintZReportConverter;
import by.synoza.pks.client.ui.client.converters.rollback.PrintRollbackConverter;
import by.synoza.pks.client.ui.client.converters.sale.PrintSaleConverter;
import by.synoza.pks.client.ui.client.converters.withdraw.PrintWithdrawConverter;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.mobile.cashbox.PrintDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;

import java.util.HashMap;

public class PrintDocumentConverterFactory {
    /**
     * Fixed at construction, and passed to every settings-dependent converter this factory
     * creates.
     */
    private SettingsDAO settingsDAO;
    /**
     * Maps each type to its converter. An unsupported type is stored with a null value.
     */
    private HashMap<DocumentType, PrintDocumentConverter> converterMap;

    public PrintDocumentConverterFactory(SettingsDAO settingsDAO) {
        this.settingsDAO = settingsDAO;
        converterMap = new HashMap<>();
    }

    private static PrintDocumentConverter getPrintDepositConverter() {
        return new PrintDepositConverter();
    }

    private static PrintMoneybackConverter getPrintMoneybackConverter() {
        return new PrintMoneybackConverter();
    }

    private static PrintDocumentConverter getPrintSaleConverter(SettingsDAO settingsDAO) {
        return new PrintSaleConverter(settingsDAO);
    }

    private static PrintDocumentConverter getPrintWithdrawConverter() {
        return new PrintWithdrawConverter();
    }

    private static PrintDocumentConverter getPrintXReportConverter(SettingsDAO settingsDAO) {
        return new PrintXReportConverter(settingsDAO);
    }

    private static PrintDocumentConverter getPrintZReportConverter(SettingsDAO settingsDAO) {
        return new PrintZReportConverter(settingsDAO);
    }

    public PrintDocumentConverter getConverter(DocumentType type) {
        PrintDocumentConverter converter;
        // A cached null looks the same as a miss, so unsupported types run the switch again on
        // each call.
        converter = converterMap.get(type);
        if (converter == null) {
            switch (type) {
                case Z_REPORT:
                    converter = getPrintZReportConverter(settingsDAO);
                    break;
                case X_REPORT:
                    converter = getPrintXReportConverter(settingsDAO);
                    break;
                case SALE:
                    converter = getPrintSaleConverter(settingsDAO);
                    break;
                case DEPOSIT:
                    converter = getPrintDepositConverter();
                    break;
                case WITHDRAW:
                    converter = getPrintWithdrawConverter();
                    break;
                case ROLLBACK:
                    converter = new PrintRollbackConverter();
                    break;
                case MONEY_BACK:
                    converter = getPrintMoneybackConverter();
                    break;
                // Leaves the converter null, so callers must check for null before printing an
                // unsupported type.
                default:
                    break;
            }
            // Stores the new converter, or null for an unsupported type, so later calls for a
            // supported type reuse one instance that is tied to the settings held here.
            converterMap.put(type, converter);
        }
        return converter;
    }
}
