/*
 * Describes a cheque document by its country, number, string id and document type, and extends
 * MyParceble.
 */
package by.synoza.pks.mobile.cashbox.documents;

import androidx.annotation.NonNull;

import by.synoza.pks.mobile.utils.MyParceble;

public interface ChequeDocument extends MyParceble {

    @NonNull
    Country getCountry();

    long getDocumentNumber();

    String getDocumentId();

    @NonNull
    DocumentType getDocumentType();
}
