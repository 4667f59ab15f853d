/*
 * Contract for a fiscal document holder that reports only its Country.
 */
package by.synoza.pks.mobile.cashbox.documents;

public interface FiscalDocumentContainer {

    Country getCountry();

}
