/*
 * Helpers shared by the report and document converters. They copy currency totals into report
 * objects and build fixed-width upper-case hex UIDs from a document id and a cashbox id. Encoding
 * between Base64 and hex is done by Base64Utils.
 */
package by.synoza.pks.client.ui.client.converters;

import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.avestcashbox.utils.Base64Utils;
import by.synoza.pks.client.ui.client.documents.ReportUI;

public class Utils {
    public static final int LENGTH_DOCUMENT_ID = 16;
    public static final int LENGTH_REG_ID = 10;
    public static final int MAX_UID_LENGTH = 26;

    /**
     * An empty array still gives the report one entry, a placeholder built from regId. A null
     * array throws NullPointerException.
     */
    public static void addCurrencyReports(ReportUI reportUI, CurrencyReport[] currencyReports, String regId) {
        if (currencyReports.length > 0) {
            for (CurrencyReport currencyReport : currencyReports) {
                reportUI.addCurrencyReport(convertCurrencyReport(currencyReport));
            }
        } else {
            reportUI.addCurrencyReport(getNullableCurrencyReport(regId));
        }
    }

    /**
     * The UID is the cashbox id in hex followed by the hex form of the Base64 document id. It is
     * left-padded with zeros to 26 characters and upper-cased. A longer result is not cut, and a
     * null document id gives null.
     */
    public static String buildUid(String documentId, int cashboxId) {
        if (documentId == null) {
            return null;
        }

        String cID = Base64Utils.convertBsase64ToHex(documentId);
        String newDocumentId = Base64Utils.connvertToHex(cashboxId) + cID;
        newDocumentId = fillStringToStart(newDocumentId, "0", MAX_UID_LENGTH);
        return newDocumentId.toUpperCase();
    }

    public static ReportUI.CurrencyReport convertCurrencyReport(CurrencyReport currencyReport) {
        ReportUI.CurrencyReport cr = new ReportUI.CurrencyReport(currencyReport.getCurrency());

        cr.setRollbackInfo(currencyReport.getRollbackAmount(), currencyReport.getRollbackSum());
        cr.setWithdrawInfo(currencyReport.getWithdrawAmount(), currencyReport.getWithdrawSum());
        cr.setMoneyBackInfo(currencyReport.getMoneybackAmount(), currencyReport.getMoneybackSum());
        cr.setSaleInfo(currencyReport.getSaleAmount(), currencyReport.getSaleTotalSum(),
                currencyReport.getSaleCashSum(), currencyReport.getSaleCashlessSum());
        cr.setDepositInfo(currencyReport.getDepositAmount(), currencyReport.getDepositSum());
        cr.setCorrectionInfo(currencyReport.getCorrectionCount(), currencyReport.getCorrectionSum());
        cr.setCancelInfo(currencyReport.getCancelCount(), currencyReport.getCancelSum());
        return cr;
    }

    /**
     * Example: source "ab", fill "0", maxLength 5 gives "000ab". A source already at or past
     * maxLength is returned as it is. The fill string is appended once per missing character, so a
     * fill longer than one character makes the result longer than maxLength.
     */
    public static String fillStringToStart(String source, String fillSymbol, int maxLength) {
        if (source.length() >= maxLength) {
            return source;
        }
        StringBuilder resultString = new StringBuilder(maxLength + 3);
        for (int i = source.length(); i < maxLength; i++) {
            resultString.append(fillSymbol);
        }
        resultString.append(source);

        return resultString.toString();
    }

    /**
     * Drops the first 10 characters and Base64-encodes the rest. A UID shorter than 10 throws
     * StringIndexOutOfBoundsException.
     */
    public static String getDocumentIdFromUID(String documentUID) {
        return Base64Utils.convertToBase64(documentUID.substring(LENGTH_REG_ID));
    }

    public static ReportUI.CurrencyReport getNullableCurrencyReport(String regId) {
        // Uses the one-argument constructor with regId, where convertCurrencyReport passes the
        // currency. No sale, deposit or other totals are set.
        return new ReportUI.CurrencyReport(regId);
    }

}
