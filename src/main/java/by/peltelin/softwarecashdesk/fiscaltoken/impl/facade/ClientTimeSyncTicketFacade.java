package by.peltelin.softwarecashdesk.fiscaltoken.impl.facade;

import by.peltelin.fiscal.cheque.rest.request.time.TimeSyncResponse;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSyncTicket;

/**
 * Для случая, когда со стороны сервиса получен отклик на входящий запрос.
 */
public final class ClientTimeSyncTicketFacade implements TimeSyncTicket {
    private final boolean accepted;
    private final TimeSyncResponse payload;

    /**
     * Конструктор.
     *
     * @param accepted признак принятия операции
     * @param payload  данные ответного сообщения
     */
    public ClientTimeSyncTicketFacade(boolean accepted, TimeSyncResponse payload) {
        this.accepted = accepted;
        this.payload = payload;
    }

    /**
     * Returned regardless of the accepted flag.
     */
    public TimeSyncResponse getPayload() {
        return payload;
    }

    @Override
    public boolean isAccepted() {
        return accepted;
    }
}
