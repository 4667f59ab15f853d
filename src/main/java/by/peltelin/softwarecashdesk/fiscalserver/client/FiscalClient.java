/*
 * Connects the desk to the tax server. It forwards a raw HTTP request, reports a device event,
 * submits a stored fiscal document for a ticket, and exchanges a time sync request for a ticket.
 * Every call declares IOException.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client;

import by.peltelin.softwarecashdesk.event.DeviceEvent;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpRequest;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpResponse;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocumentTicket;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSync;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSyncTicket;

import java.io.IOException;

/**
 * Client of the tax server.
 */
public interface FiscalClient {

    HttpResponse execute(HttpRequest request) throws IOException;

    void sendEvent(DeviceEvent event) throws IOException;

    /**
     * The returned ticket is the type that FiscalSoftwareToken.acceptTicket takes.
     */
    FiscalDocumentTicket submitDocument(FiscalDocument document) throws IOException;

    TimeSyncTicket synchronizeTime(TimeSync timeSync) throws IOException;
}
