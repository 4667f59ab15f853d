/*
 * Sends a time synchronisation request to the fiscal server and wraps the reply in a ticket. A 401
 * reply yields a negative ticket with no payload, and any other non-200 code throws an
 * IOException. A 200 body is parsed, and the ticket is positive only when its status code equals
 * SUCCESS.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl;

import by.peltelin.fiscal.cheque.rest.request.time.TimeSyncRequest;
import by.peltelin.fiscal.cheque.rest.request.time.TimeSyncResponse;
import by.peltelin.softwarecashdesk.fiscalserver.client.http.HttpRepository;
import by.peltelin.softwarecashdesk.fiscalserver.client.http.ObjectMarshaller;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpResponse;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.ClientTimeSyncTicketFacade;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.TokenTimeSyncFacade;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSync;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSyncTicket;

import java.io.IOException;

class HttpTimeClient {

    /**
     * Status code in the parsed reply that marks success; any other value gives a negative ticket
     * that still carries the reply.
     */
    private static final int SUCCESS = 36864;
    private static final int REJECTED_BY_HTTP_CODE = 401;
    private final HttpRepository repository;
    private final ObjectMarshaller marshaller;

    public HttpTimeClient(HttpRepository repository, ObjectMarshaller marshaller) {
        this.repository = repository;
        this.marshaller = marshaller;
    }

    private void checkSucceeded(HttpResponse response) throws IOException {
        int code = response.getCode();
        if (code != 200) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unexpected response [").append(code)
                    .append("]");
            if (response.getMessage() != null) {
                sb.append(" ").append(response.getMessage());
            }
            throw new IOException(sb.toString());
        }
    }

    private TimeSyncResponse parseResponse(byte[] bytes) throws IOException {
        try {
            return marshaller.unmarshall(TimeSyncResponse.class, bytes);
        } catch (IOException e) {
            throw new IOException("Can't parse received ticket", e);
        }
    }

    /**
     * Only TokenTimeSyncFacade instances are accepted; the cast fails for any other TimeSync.
     */
    public TimeSyncTicket execute(TimeSync timeSync) throws IOException {
        return execute(((TokenTimeSyncFacade) timeSync).getPayload());
    }

    private TimeSyncTicket execute(TimeSyncRequest timeSyncRequest) throws IOException {
        HttpResponse response = repository.synchronizeTime(marshaller.marshall(timeSyncRequest));
        // 401 is checked before checkSucceeded, so an authentication refusal is returned as a
        // result instead of being thrown.
        if (response.getCode() == REJECTED_BY_HTTP_CODE) {
            // не смогли пройти аутентификацию
            return new ClientTimeSyncTicketFacade(false, null);
        } else {
            checkSucceeded(response);
            // Parse failures are rethrown as an IOException with the original cause attached.
            TimeSyncResponse timeSyncResponse = parseResponse(response.getBody());
            return new ClientTimeSyncTicketFacade(timeSyncResponse.getStatusCode() == SUCCESS, timeSyncResponse);
        }
    }

}
