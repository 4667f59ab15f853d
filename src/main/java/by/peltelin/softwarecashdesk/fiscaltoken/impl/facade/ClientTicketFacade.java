package by.peltelin.softwarecashdesk.fiscaltoken.impl.facade;

import by.peltelin.fiscal.cheque.rest.response.Ticket;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocumentTicket;

/**
 * Для случая, когда со стороны сервиса получен отклик на входящий запрос.
 */
public final class ClientTicketFacade implements FiscalDocumentTicket {
    private final boolean accept;
    private final Ticket ticket;

    /**
     * Конструктор.
     *
     * @param accept признак принятия операции
     * @param ticket квитанция
     */
    public ClientTicketFacade(boolean accept, Ticket ticket) {
        this.accept = accept;
        this.ticket = ticket;
    }

    @Override
    public int getErrorCode() {
        // An accepted result always reports 0 and ignores the ticket, so ticket may be null then.
        return accept ? 0 : ticket.getStatusCode();
    }

    @Override
    public String getErrorMessage() {
        return accept ? null : ticket.getStatus();
    }

    public Ticket getTicket() {
        return ticket;
    }

    @Override
    public boolean isAccepted() {
        return accept;
    }
}
