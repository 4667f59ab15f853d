/*
 * Sends fiscal documents and device events to the fiscal server over HTTP and turns the replies
 * into tickets. A document is marshalled and posted; a 200 or 201 reply may carry a ticket in its
 * body, a Location header, or both. A ticket with a final status is returned at once. Otherwise
 * the client polls the Location, sleeping before each request, until a final status appears or the
 * attempt limit runs out. Time synchronisation is passed to a new HttpTimeClient that shares the
 * same repository and marshaller.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl;

import by.peltelin.fiscal.cheque.rest.event.request.CashDeskEvent;
import by.peltelin.fiscal.cheque.rest.request.CashDoc;
import by.peltelin.fiscal.cheque.rest.request.Signature;
import by.peltelin.fiscal.cheque.rest.request.SignatureType;
import by.peltelin.fiscal.cheque.rest.response.Ticket;
import by.peltelin.softwarecashdesk.event.DeviceEvent;
import by.peltelin.softwarecashdesk.event.SignedEvent;
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClient;
import by.peltelin.softwarecashdesk.fiscalserver.client.http.HttpRepository;
import by.peltelin.softwarecashdesk.fiscalserver.client.http.ObjectMarshaller;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpRequest;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpResponse;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocumentTicket;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.ClientTicketFacade;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.TokenDocumentFacade;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSync;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSyncTicket;

import java.io.IOException;

class HttpFiscalClient implements FiscalClient {
    /**
     * Defaults: with 2000 ms per wait and 5 attempts, polling sleeps at least 10 seconds in total
     * before it gives up.
     */
    private static final int GET_TICKET_TIMEOUT_MILLIS = 2000;
    private static final int ATTEMPTS_TO_GET_TICKET = 5;
    private final HttpRepository repository;
    private final ObjectMarshaller marshaller;
    private long getTicketTimeout;
    private int attemptsToGetTicket;

    public HttpFiscalClient(HttpRepository repository, ObjectMarshaller marshaller) {
        this(repository, marshaller, GET_TICKET_TIMEOUT_MILLIS, ATTEMPTS_TO_GET_TICKET);
    }

    public HttpFiscalClient(HttpRepository repository, ObjectMarshaller marshaller,
                            long getTicketTimeout, int attemptsToGetTicket) {
        this.repository = repository;
        this.marshaller = marshaller;
        this.getTicketTimeout = getTicketTimeout;
        this.attemptsToGetTicket = attemptsToGetTicket;
    }

    /**
     * Only the repository-accepted code counts as acceptance; every other final code produces a
     * ticket marked as not accepted.
     */
    private boolean accepted(Ticket ticket) {
        return ticket.getStatusCode() == Ticket.CODE_REPO_ACCEPTED;
    }

    /**
     * Accepts both 200 and 201 for submissions; any other code throws an IOException carrying the
     * code and the message.
     */
    private void checkSucceeded(HttpResponse response) throws IOException {
        int code = response.getCode();
        if (code != 200 && code != 201) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unexpected response [").append(code)
                    .append("]");
            if (response.getMessage() != null) {
                sb.append(" ").append(response.getMessage());
            }
            throw new IOException(sb.toString());
        }
    }

    /**
     * Checks the code first, then reads an optional ticket from the body and the Location header;
     * either of them may be null.
     */
    private ResponseResult getResult(HttpResponse response) throws IOException {
        checkSucceeded(response);
        return new ResponseResult(tryToGetTicketFrom(response), getLocationFrom(response));
    }

    /**
     * Polling requires a ticket in the body and treats an empty one as an error, unlike the first
     * submission, where Location can stand in for it.
     */
    private Ticket getTicketByLocation(String location) throws IOException {
        Ticket ticket = getResult(repository.getTicket(location)).ticket;
        if (ticket == null) {
            throw new IOException("Can't get a ticket by location, ticket is empty");
        }
        return ticket;
    }

    private String getLocationFrom(HttpResponse response) throws IOException {
        return response.getHeaders().get("Location");
    }

    /**
     * The statuses listed here end polling; any other code keeps the loop asking the location
     * again.
     */
    private boolean isFinalStatus(int statusCode) {
        switch (statusCode) {
            case Ticket.CODE_REPO_ACCEPTED:
            case Ticket.CODE_REPO_DECLINED:
            case Ticket.CODE_REPO_ERROR:
            case Ticket.CODE_ERROR:
            case Ticket.CODE_BAD_FORMAT:
            case Ticket.CODE_BAD_SIGNATURE:
            case Ticket.CODE_INVALID_CERTIFICATE:
                return true;
            default:
                return false;
        }
    }

    private Ticket readTicket(byte[] response) throws IOException {
        try {
            return marshaller.unmarshall(Ticket.class, response);
        } catch (IOException e) {
            throw new IOException("Can't parse received ticket", e);
        }
    }

    /**
     * The do-while makes at least one request, even when attemptsToGetTicket is 0 or less. With
     * the default of 5, it stops after five non-final tickets and returns the last one, which
     * accepted then reports as false. An interrupt during the sleep becomes an IOException.
     */
    private Ticket tryToGetAcceptedTicket(String location) throws IOException {
        Ticket ticket;
        int count = 0;
        do {
            try {
                // поскольку мы не знаем, когда будет обработан наш документ, то пока будем ждать
                delay();
                ticket = getTicketByLocation(location);
                if (isFinalStatus(ticket.getStatusCode())) {
                    return ticket;
                }
            } catch (InterruptedException e) {
                throw new IOException("Interrupted", e);
            }
            count++;
        } while (count < attemptsToGetTicket);
        // вышли по счетчику, вернем что есть
        return ticket;
    }

    /**
     * A missing or empty body yields null rather than an error, so the caller can fall back on
     * Location.
     */
    private Ticket tryToGetTicketFrom(HttpResponse response) throws IOException {
        Ticket ticket = null;
        byte[] entity = response.getBody();
        if (entity != null && entity.length > 0) {
            ticket = readTicket(entity);
        }
        return ticket;
    }

    /**
     * Package-private and non-final, so a subclass in this package can replace the wait; the sleep
     * lasts the configured timeout.
     */
    void delay() throws InterruptedException {
        Thread.sleep(getTicketTimeout);
    }

    @Override
    public HttpResponse execute(HttpRequest request) throws IOException {
        return repository.execute(request);
    }

    @Override
    public void sendEvent(DeviceEvent anEvent) throws IOException {

        if (anEvent == null) {
            throw new IllegalArgumentException("event == null");
        }

        CashDeskEvent event = new CashDeskEvent();
        event.setAttachment(anEvent.getAttachment());
        event.setCashRegisterId(anEvent.getCashRegisterId());
        event.setCode(anEvent.getCode());
        event.setDate(anEvent.getDate());
        event.setParameter(anEvent.getParameter());
        event.setTokenSerial(anEvent.getTokenSerial());

        // Only signed events carry a signature: its type value is converted with
        // SignatureType.forValue, and the value and certificate are passed through.
        if (anEvent instanceof SignedEvent) {
            SignedEvent.Signature sourceSignature = ((SignedEvent) anEvent).getSignature();
            Signature signature = new Signature();
            signature.setType(SignatureType.forValue(sourceSignature.getType()));
            signature.setValue(sourceSignature.getValue());
            signature.setCertificate(sourceSignature.getCertificate());

            event.setSignature(signature);
        }

        // Event replies are only checked for their status code; no ticket is read from them.
        checkSucceeded(repository.sendEvent(marshaller.marshall(event)));
    }

    @Override
    public FiscalDocumentTicket submitDocument(FiscalDocument document) throws IOException {
        // Only TokenDocumentFacade documents are supported; any other FiscalDocument fails with a
        // ClassCastException.
        Ticket ticket = submitDocument(((TokenDocumentFacade) document).getCashDoc());
        return new ClientTicketFacade(accepted(ticket), ticket);
    }

    @Override
    public TimeSyncTicket synchronizeTime(TimeSync timeSync) throws IOException {
        // A new time client is created for each call and keeps no state between calls.
        return new HttpTimeClient(repository, marshaller).execute(timeSync);
    }

    private Ticket submitDocument(CashDoc cashDoc) throws IOException {
        ResponseResult responseResult = getResult(repository.submitDocument(marshaller.marshall(cashDoc)));
        // With neither a ticket nor a Location there is nothing to return and nothing to poll.
        if (responseResult.ticket == null && !responseResult.hasLocation()) {
            throw new IOException("Response does not contains ticket or location");
        }
        // мы хорошо прошли
        if (responseResult.ticket != null && isFinalStatus(responseResult.ticket.getStatusCode())) {
            return responseResult.ticket;
        }
        // мы хорошо прошли, но не получили тикет
        if (responseResult.hasLocation()) {
            return tryToGetAcceptedTicket(responseResult.location);
        } else {
            // плохо прошли
            throw new IOException("Response does not contains location");
        }
    }

    /**
     * Pairs the optional ticket with the Location header taken from one response.
     */
    private class ResponseResult {
        final Ticket ticket;
        final String location;

        public ResponseResult(Ticket ticket, String location) {
            this.ticket = ticket;
            this.location = location;
        }

        /**
         * A null Location and an empty one are both treated as absent.
         */
        boolean hasLocation() {
            return location != null && !location.isEmpty();
        }
    }
}
