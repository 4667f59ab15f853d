/*
 * Contract for a fiscal ticket that exposes only its Country.
 */
package by.synoza.pks.mobile.cashbox.documents;

public interface FiscalTicket {

    Country getCountry();

}
