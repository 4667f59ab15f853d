/*
 * Chooses the fiscal converter for a document type and keeps each one in a per-instance map, so
 * later requests for the same type get the same object. Sale, deposit, withdraw, rollback and
 * money-back types get their own converters, and any other type gets one that returns the document
 * unchanged.
 */
package by.synoza.pks.client.ui.client.converters;

import by.synoza.pks.client.ui.client.converters.deposit.FiscalDepositConverter;
import by.synoza.pks.client.ui.client.converters.moneyback.FiscalMoneybackConverter;
import by.synoza.pks.client.ui.client.converters.rollback.FiscalRollbackConverter;
import by.synoza.pks.client.ui.client.converters.sale.FiscalSaleConverter;
import by.synoza.pks.client.ui.client.converters.withdraw.FiscalWithdrawConverter;
import by.synoza.pks.mobile.cashbox.FiscalDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.cashbox.documents.FiscalConverterFactory;

import java.util.HashMap;

public class FiscalDocumentConverterFactory implements FiscalConverterFactory {

    /**
     * Caches one converter per document type. Entries are created on first use and never removed.
     */
    private HashMap<DocumentType, FiscalDocumentConverter> converterMap = new HashMap<>();

    // Returns the document unchanged.
    private static FiscalDocumentConverter getDefaultConverter() {
        return document -> document;
    }

    private static FiscalDocumentConverter getDepositConverter() {
        return new FiscalDepositConverter();
    }

    private static FiscalMoneybackConverter getMoneybackConverter() {
        return new FiscalMoneybackConverter();
    }

    private static FiscalDocumentConverter getSaleConverter() {
        return new FiscalSaleConverter();
    }

    private static FiscalDocumentConverter getWithdrawConverter() {
        return new FiscalWithdrawConverter();
    }

    @Override
    public FiscalDocumentConverter getConverter(DocumentType type) {
        FiscalDocumentConverter converter;
        // A null type misses the map, and the switch below then throws NullPointerException.
        converter = converterMap.get(type);
        if (converter == null) {
            switch (type) {
                case SALE:
                    converter = getSaleConverter();
                    break;
                case DEPOSIT:
                    converter = getDepositConverter();
                    break;
                case WITHDRAW:
                    converter = getWithdrawConverter();
                    break;
                case ROLLBACK:
                    converter = new FiscalRollbackConverter();
                    break;
                case MONEY_BACK:
                    converter = getMoneybackConverter();
                    break;
                // Any type without its own converter, such as a report type, passes through
                // unchanged, so this method never returns null for a non-null type.
                default:
                    converter = getDefaultConverter();
                    break;
            }
            // The cached instance is handed back on every later call, so converters must not keep
            // per-document state between calls.
            converterMap.put(type, converter);
        }
        return converter;
    }
}
