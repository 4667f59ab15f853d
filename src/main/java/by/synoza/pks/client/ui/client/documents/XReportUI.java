/*
 * Describes an X report for a shift, on top of the timestamp kept by ReportUI. The shift number
 * given to the constructor is reported as the document number. No document id is held.
 */
package by.synoza.pks.client.ui.client.documents;

import androidx.annotation.NonNull;

import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;

public class XReportUI extends ReportUI {

    private long shiftNumber;

    public XReportUI(long shiftNumber, String currentTimestamp) {
        super(currentTimestamp);
        this.shiftNumber = shiftNumber;
    }

    @Override
    @NonNull
    public Country getCountry() {
        return Country.BY;
    }

    @Override
    public long getDocumentNumber() {
        // The shift number serves as the document number, so two X reports from the same shift
        // report the same number.
        return shiftNumber;
    }

    @NonNull
    @Override
    public DocumentType getDocumentType() {
        return DocumentType.X_REPORT;
    }

    @Override
    public String getDocumentId() {
        // Returns an empty string rather than null when asked for an id.
        return "";
    }
}
