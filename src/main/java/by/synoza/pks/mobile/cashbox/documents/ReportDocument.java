/*
 * Report document giving its country, document type and body as text.
 */
package by.synoza.pks.mobile.cashbox.documents;

public interface ReportDocument {

    Country getCountry();

    DocumentType getDocumentType();

    String getBody();

}
