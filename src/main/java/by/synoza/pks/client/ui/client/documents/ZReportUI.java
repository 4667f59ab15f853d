/*
 * Describes a Z report that closes a shift. The id and report number are fixed at construction.
 * ReportUI receives the shift's opening timestamp. The closing timestamp stays null until
 * setTimestampInfo is called.
 */
package by.synoza.pks.client.ui.client.documents;

import android.annotation.SuppressLint;

import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;

@SuppressLint("ParcelCreator")
public class ZReportUI extends ReportUI {

    private String documentID;
    private long reportNumber;
    private String closeShiftTimestamp;

    /**
     * The parent receives the opening time of the shift, while the closing time is left unset
     * here.
     */
    public ZReportUI(String documentID, long reportNumber, String openShiftTimestamp) {
        super(openShiftTimestamp);
        this.documentID = documentID;
        this.reportNumber = reportNumber;
    }

    public String getCloseShiftTimestamp() {
        return closeShiftTimestamp;
    }

    @Override
    public Country getCountry() {
        return Country.BY;
    }

    @Override
    public String getDocumentId() {
        return documentID;
    }

    @Override
    public long getDocumentNumber() {
        return reportNumber;
    }

    @Override
    public DocumentType getDocumentType() {
        return DocumentType.Z_REPORT;
    }

    /**
     * Replaces the opening timestamp held in ReportUI and records the closing one in this class,
     * both in one call.
     */
    public void setTimestampInfo(String openTimestamp, String closeTimestamp) {
        super.setOpenShiftTimestamp(openTimestamp);
        this.closeShiftTimestamp = closeTimestamp;
    }
}
