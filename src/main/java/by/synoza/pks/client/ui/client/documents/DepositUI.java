/*
 * Holds a deposit cheque for the UI: cashier, currency, a total scaled as money, document ID and
 * number, a raw timestamp, and separately set date and time strings. Country and document type are
 * fixed to BY and DEPOSIT. Parceling goes through ParcelableHelper, and equals and hashCode cover
 * all eight fields.
 */
package by.synoza.pks.client.ui.client.documents;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;

import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * The lint check for a missing CREATOR field is silenced; writing to a Parcel is delegated to
 * ParcelableHelper instead.
 */
@SuppressLint("ParcelCreator")
public class DepositUI implements ChequeDocument {
  private String dateWithoutTime;
  private String documentId;
  private long documentNumber;
  private String timeWithoutDate;
  private String timestamp;
  private String cashier;
  private String currency;
  private BigDecimal totalSum;

  /**
   * Only cashier, currency and total are required here. ID, number and the timestamp strings
   * arrive later through setters and stay null, or 0 for the number, until then.
   */
  public DepositUI(String cashier, String currency, BigDecimal totalSum) {
    this.cashier = cashier;
    this.currency = currency;
    // Scaling matters for equals, because BigDecimal.equals compares scale: 1.5 and 1.50 differ
    // unless both pass through scaleMoney first.
    this.totalSum = ScaleFormatter.scaleMoney(totalSum);
  }

  public String getCashier() {
    return cashier;
  }

  @NonNull
  @Override
  public Country getCountry() {
    return Country.BY;
  }

  public String getCurrency() {
    return currency;
  }

  public String getDateWithoutTime() {
    return dateWithoutTime;
  }

  @Override
  public String getDocumentId() {
    return documentId;
  }

  @Override
  public long getDocumentNumber() {
    return documentNumber;
  }

  @NonNull
  @Override
  public DocumentType getDocumentType() {
    return DocumentType.DEPOSIT;
  }

  public String getTimeWithoutDate() {
    return timeWithoutDate;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public BigDecimal getTotalSum() {
    return totalSum;
  }

  /**
   * The date and time strings are not derived from timestamp in this class; callers must set them
   * to match it.
   */
  public void setDateWithoutTime(String dateWithoutTime) {
    this.dateWithoutTime = dateWithoutTime;
  }

  public void setDocumentId(String documentId) {
    this.documentId = documentId;
  }

  public void setDocumentNumber(long documentNumber) {
    this.documentNumber = documentNumber;
  }

  public void setTimeWithoutDate(String timeWithoutDate) {
    this.timeWithoutDate = timeWithoutDate;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public int describeContents() {
    return ParcelableHelper.describeContents(this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ParcelableHelper.writeToParcel(this, dest, flags);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DepositUI depositUI = (DepositUI) o;
    // Two deposits are equal only when all eight fields match, the display strings included.
    return documentNumber == depositUI.documentNumber &&
        Objects.equals(documentId, depositUI.documentId) &&
        Objects.equals(timestamp, depositUI.timestamp) &&
        Objects.equals(timeWithoutDate, depositUI.timeWithoutDate) &&
        Objects.equals(dateWithoutTime, depositUI.dateWithoutTime) &&
        Objects.equals(cashier, depositUI.cashier) &&
        Objects.equals(currency, depositUI.currency) &&
        Objects.equals(totalSum, depositUI.totalSum);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, which keeps the two consistent.
    return Objects.hash(
        documentId,
        documentNumber,
        timestamp,
        timeWithoutDate,
        dateWithoutTime,
        cashier,
        currency,
        totalSum
    );
  }
}
