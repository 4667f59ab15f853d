/*
 * Wraps a fiscal-token ticket so it can travel as a FiscalTicket tagged with the BY country,
 * storing and returning the ticket as given.
 */
package by.synoza.pks.avestcashbox.cashbox.documents;

import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocumentTicket;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.FiscalTicket;

public class AvFiscalTicket implements FiscalTicket {

    private FiscalDocumentTicket ticket;

    public AvFiscalTicket(FiscalDocumentTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public Country getCountry() {
        return Country.BY;
    }

    public FiscalDocumentTicket getTicket() {
        return ticket;
    }
}
