/*
 * Holds one Z-report as a ChequeDocument that Jackson or Gson can serialize through its annotated
 * fields and that can be written to an Android Parcel. An instance is filled either by the empty
 * constructor and setters, or by the constructor taking a ZReport. That constructor converts the
 * timestamps through Parser.transformDate and builds one CurrencyReport per counter. equals and
 * hashCode cover every field except documentId, and they compare the currency array element by
 * element through CurrencyReport.equals.
 */
package by.synoza.pks.avestcashbox.cashbox.documents;

import android.annotation.SuppressLint;
import android.os.Parcel;

import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ReportCounter;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ZReport;
import by.synoza.pks.avestcashbox.parser.Parser;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

/**
 * The class declares no static CREATOR field, so the lint check that requires one on Parcelable
 * types is suppressed.
 */
@SuppressLint("ParcelCreator")
public class AvZReport implements ChequeDocument {

    /**
     * Gson uses the key given by SerializedName, while the empty JsonProperty makes Jackson use
     * the Java field name unless a naming strategy is configured, so the two libraries can write
     * different keys for the same field.
     */
    @JsonProperty
    @SerializedName("document_id")
    private String documentId;

    @JsonProperty
    @SerializedName("z-report_number")
    private long numberReport;

    @JsonProperty
    @SerializedName("shift_open_timestamp_at_utc")
    private String openShiftTimestamp;

    @JsonProperty
    @SerializedName("report_creation_timestamp_at_utc")
    private String closeShiftTimestamp;

    @JsonProperty
    @SerializedName("first_pay_document_number")
    private long firstSaleNumber;

    @JsonProperty
    @SerializedName("last_pay_document_number")
    private long lastSaleNumber;

    /**
     * The ZReport constructor sets this from the counter list size, but setCurrencyReports leaves
     * it unchanged, and equals compares it separately from the array.
     */
    @JsonProperty
    @SerializedName("currency_count")
    private int currencyCount;

    @JsonProperty
    @SerializedName("pay_documents_count")
    private long saleCount;

    @JsonProperty
    @SerializedName("currency_reports")
    private CurrencyReport[] currencyReports;

    /**
     * Lets deserializers create an empty instance before filling fields; until then references are
     * null and numbers zero.
     */
    @SuppressWarnings("unused")
    public AvZReport() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AvZReport avZReport = (AvZReport) o;

        // documentId is not compared, so reports differing only in their id are equal; hashCode
        // omits it too, keeping the two consistent.
        if (numberReport != avZReport.numberReport) return false;
        if (firstSaleNumber != avZReport.firstSaleNumber) return false;
        if (lastSaleNumber != avZReport.lastSaleNumber) return false;
        if (currencyCount != avZReport.currencyCount) return false;
        if (saleCount != avZReport.saleCount) return false;
        if (openShiftTimestamp != null ? !openShiftTimestamp.equals(avZReport.openShiftTimestamp) : avZReport.openShiftTimestamp != null)
            return false;
        if (closeShiftTimestamp != null ? !closeShiftTimestamp.equals(avZReport.closeShiftTimestamp) : avZReport.closeShiftTimestamp != null)
            return false;
        // This is true when both arrays are null, or when they have the same length and
        // pairwise-equal elements, so element order matters.
        return Arrays.equals(currencyReports, avZReport.currencyReports);
    }

    public String getCloseShiftTimestamp() {
        return closeShiftTimestamp;
    }

    @Override
    public Country getCountry() {
        return Country.BY;
    }

    public int getCurrencyCount() {
        return currencyCount;
    }

    public CurrencyReport[] getCurrencyReports() {
        return currencyReports;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public long getDocumentNumber() {
        return numberReport;
    }

    @Override
    public DocumentType getDocumentType() {
        return DocumentType.Z_REPORT;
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

    @Override
    public int hashCode() {
        // Objects.hash boxes the scalar fields, and the array is hashed by content separately,
        // matching the element-wise comparison in equals.
        int result = Objects.hash(numberReport, openShiftTimestamp, closeShiftTimestamp,
                firstSaleNumber, lastSaleNumber, currencyCount, saleCount);
        result = 31 * result + Arrays.hashCode(currencyReports);
        return result;
    }

    public void setCloseShiftTimestamp(String closeShiftTimestamp) {
        this.closeShiftTimestamp = closeShiftTimestamp;
    }

    public void setCurrencyCount(int currencyCount) {
        this.currencyCount = currencyCount;
    }

    public void setCurrencyReports(CurrencyReport[] currencyReports) {
        this.currencyReports = currencyReports;
    }

    public void setDocumentId(String docId) {
        this.documentId = docId;
    }

    public void setFirstSaleNumber(long firstSaleNumber) {
        this.firstSaleNumber = firstSaleNumber;
    }

    public void setLastSaleNumber(long lastSaleNumber) {
        this.lastSaleNumber = lastSaleNumber;
    }

    public void setNumberReport(long numberReport) {
        this.numberReport = numberReport;
    }

    public void setOpenShiftTimestamp(String openShiftTimestamp) {
        this.openShiftTimestamp = openShiftTimestamp;
    }

    public void setSaleCount(long saleCount) {
        this.saleCount = saleCount;
    }

    /**
     * Each counter, in list order, becomes one CurrencyReport, so three counters give
     * currencyCount 3 and an array of length 3, while no counters give 0 and an empty array rather
     * than null.
     */
    public AvZReport(ZReport zReport) {
        numberReport = zReport.getNumber();
        openShiftTimestamp = Parser.transformDate(zReport.getShiftOpenDate());
        closeShiftTimestamp = Parser.transformDate(zReport.getDate());
        firstSaleNumber = zReport.getFirstSaleNumber();
        lastSaleNumber = zReport.getLastSaleNumber();
        currencyCount = zReport.getCounters().size();
        saleCount = zReport.getSalesCount();
        documentId = zReport.getId();
        currencyReports = new CurrencyReport[currencyCount];
        // getCounters() is called again on every pass and indexed by position, so its size must
        // stay equal to currencyCount for the loop to stay in range.
        for (int i = 0; i < currencyCount; ++i) {
            currencyReports[i] = new CurrencyReport(zReport.getCounters().get(i));
        }
    }

    /**
     * Both Parcelable methods hand the whole object to ParcelableHelper, which decides what
     * reaches the Parcel.
     */
    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }

}
