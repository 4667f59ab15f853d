/*
 * Wraps a TimeSyncRequest as the TimeSync that FiscalClient.synchronizeTime takes. getPayload
 * hands the same request object back.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.facade;

import by.peltelin.fiscal.cheque.rest.request.time.TimeSyncRequest;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSync;

public final class TokenTimeSyncFacade implements TimeSync {
    private final TimeSyncRequest payload;

    public TokenTimeSyncFacade(TimeSyncRequest payload) {
        this.payload = payload;
    }

    public TimeSyncRequest getPayload() {
        return payload;
    }
}
