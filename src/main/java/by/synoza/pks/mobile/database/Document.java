/*
 * Value object for one stored cashbox document, created with its registration id and then filled
 * through chained setters. The setters for body, country, documentId and type reject null with a
 * RuntimeException, yet those fields stay null until set. equals and hashCode cover all six
 * fields, so two documents are equal only when every field matches.
 */
package by.synoza.pks.mobile.database;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import java.util.Objects;

@SuppressLint("ParcelCreator")
public class Document implements ChequeDocument {
    private DocumentType type;
    private long regID;
    private String documentId;
    private long documentNumber;
    private Country country;
    private String body;

    /**
     * Only regID is required; DBOperationStorage passes the int read from the cursor, widened to
     * long.
     */
    public Document(long regID) {
        this.regID = regID;
    }

    /**
     * Shared null guard; it throws before the field is assigned, so a rejected call leaves the
     * previous value in place.
     */
    private void chequeOnNull(Object obj) {
        if (obj == null) {
            throw new RuntimeException("Instance can be non null!");
        }
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain Document.
        if (o == null || getClass() != o.getClass()) return false;
        Document document = (Document) o;
        return regID == document.regID && documentNumber == document.documentNumber && type == document.type && Objects.equals(documentId, document.documentId) && country == document.country && Objects.equals(body, document.body);
    }

    /**
     * Nullable because a Document built only through the constructor has no body until setBody is
     * called.
     */
    @Nullable
    public String getBody() {
        return body;
    }

    @Override
    @Nullable
    public Country getCountry() {
        return country;
    }

    @Override
    @Nullable
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public long getDocumentNumber() {
        return documentNumber;
    }

    @Override
    @Nullable
    public DocumentType getDocumentType() {
        return type;
    }

    public long getRegID() {
        return regID;
    }

    @Override
    public int hashCode() {
        return Objects.hash(regID, type, documentId, documentNumber, country, body);
    }

    public Document setBody(@NonNull String body) {
        chequeOnNull(body);
        this.body = body;
        return this;
    }

    public Document setCountry(@NonNull Country country) {
        chequeOnNull(country);
        this.country = country;
        return this;
    }

    public Document setDocumentId(@NonNull String documentId) {
        chequeOnNull(documentId);
        this.documentId = documentId;
        return this;
    }

    /**
     * A primitive long needs no null check; it stays 0 when never set.
     */
    public Document setDocumentNumber(long documentNumber) {
        this.documentNumber = documentNumber;
        return this;
    }

    public Document setType(@NonNull DocumentType type) {
        chequeOnNull(type);
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "Document{" +
                "regID=" + regID +
                ", type=" + type +
                ", documentId='" + documentId + '\'' +
                ", documentNumber=" + documentNumber +
                ", country=" + country +
                ", body='" + body + '\'' +
                '}';
    }

    /**
     * Parceling is delegated to ParcelableHelper; no CREATOR is declared here, hence the lint
     * suppression.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }
}
