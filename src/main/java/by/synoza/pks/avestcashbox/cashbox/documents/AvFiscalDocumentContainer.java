/*
 * Wraps a list of fiscal documents for the BY country and records in order the list's size at
 * construction time.
 */
package by.synoza.pks.avestcashbox.cashbox.documents;

import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.FiscalDocumentContainer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvFiscalDocumentContainer implements FiscalDocumentContainer {

    @SerializedName("order")
    @JsonProperty
    private int order;

    @Expose(deserialize = false, serialize = false)
    @JsonProperty
    private List<FiscalDocument> documents;

    /**
     * The list is kept by reference, and a null list throws NullPointerException at size(). Built
     * with three documents, order is 3, and it stays 3 if a fourth is added to the list later.
     */
    public AvFiscalDocumentContainer(List<FiscalDocument> documents) {
        this.documents = documents;
        this.order = documents.size();
    }

    @Override
    public Country getCountry() {
        return Country.BY;
    }

    public List<FiscalDocument> getDocuments() {
        return documents;
    }
}
