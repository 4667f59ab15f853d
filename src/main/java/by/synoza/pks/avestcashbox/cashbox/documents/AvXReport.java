/*
 * Builds an X report document from an XReport, copying the shift number, the shift opening time,
 * the range and count of pay documents, and one CurrencyReport per counter into fields named for
 * Gson. All of this conversion happens in the constructor. The creation timestamp is not filled
 * there and is set only through setCreationReportTimestamp. getDocumentNumber reports the shift
 * number.
 */
package by.synoza.pks.avestcashbox.cashbox.documents;

import android.annotation.SuppressLint;
import android.os.Parcel;

import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ReportCounter;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.XReport;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.DateFormatter;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("ParcelCreator")
public class AvXReport implements ChequeDocument {
    @SerializedName("report_creation_timestamp_at_utc")
    private String creationReportTimestamp;

    @SerializedName("shift_number")
    private long shiftNumber;

    @SerializedName("shift_open_timestamp_at_utc")
    private String openShiftTimestamp;

    @SerializedName("first_pay_document_number")
    private long firstSaleNumber;

    @SerializedName("last_pay_document_number")
    private long lastSaleNumber;

    @SerializedName("currency_count")
    private int currencyCount;

    @SerializedName("pay_documents_count")
    private long saleCount;

    @SerializedName("currency_reports")
    private CurrencyReport[] currencyReports;

    /**
     * getCounters() is read once for the count and again for each index, so currencyReports[i] is
     * built from counter i and keeps the counters' order.
     */
    public AvXReport(XReport xReport) {
        shiftNumber = xReport.getNumber();
        // The shift open date is year-corrected by formatDate before DateFormatter turns it into
        // the stored string.
        openShiftTimestamp = DateFormatter.formatDate(formatDate(xReport.getShiftOpenDate()));
        firstSaleNumber = xReport.getFirstSaleNumber();
        lastSaleNumber = xReport.getLastSaleNumber();
        // currencyCount and the length of currencyReports start out equal, but the two setters
        // change each one without touching the other.
        currencyCount = xReport.getCounters().size();
        saleCount = xReport.getSalesCount();

        currencyReports = new CurrencyReport[currencyCount];
        for (int i = 0; i < currencyCount; i++) {
            currencyReports[i] = new CurrencyReport(xReport.getCounters().get(i));
        }
    }

    @Override
    public String getDocumentId() {
        return "";
    }

    // Years below 2000 are treated as two-digit years and shifted into the 2000s.
    private Date formatDate(Date date) {
        // Calendar.getInstance() uses the default time zone and locale for the year field.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        if (year < 2000) {
            // Example: a date in year 24 becomes year 2024, while a date already in 2023 comes
            // back unchanged.
            cal.add(Calendar.YEAR, 2000);
        }
        return cal.getTime();
    }

    @Override
    public Country getCountry() {
        return Country.BY;
    }

    public String getCreationReportTimestamp() {
        return creationReportTimestamp;
    }

    public long getCurrencyCount() {
        return currencyCount;
    }

    public CurrencyReport[] getCurrencyReports() {
        return currencyReports;
    }

    /**
     * The shift number is reported as the document number.
     */
    @Override
    public long getDocumentNumber() {
        return shiftNumber;
    }

    @Override
    public DocumentType getDocumentType() {
        return DocumentType.X_REPORT;
    }

    public long getFirstSaleNumber() {
        return firstSaleNumber;
    }

    public long getLastSaleNumber() {
        return lastSaleNumber;
    }

    public String getOpenShiftTimestamp() {
        return openShiftTimestamp;
    }

    public long getSaleCount() {
        return saleCount;
    }

    public void setCreationReportTimestamp(String creationReportTimestamp) {
        this.creationReportTimestamp = creationReportTimestamp;
    }

    public void setCurrencyCount(int currencyCount) {
        this.currencyCount = currencyCount;
    }

    public void setCurrencyReports(CurrencyReport[] currencyReports) {
        this.currencyReports = currencyReports;
    }

    /**
     * This setter and the other count setters below take int although their fields are long; the
     * value is widened on assignment.
     */
    public void setFirstSaleNumber(int firstSaleNumber) {
        this.firstSaleNumber = firstSaleNumber;
    }

    public void setLastSaleNumber(int lastSaleNumber) {
        this.lastSaleNumber = lastSaleNumber;
    }

    public void setOpenShiftTimestamp(String openShiftTimestamp) {
        this.openShiftTimestamp = openShiftTimestamp;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }
}
