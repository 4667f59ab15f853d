/*
 * A cash-desk event that also carries an encoded signature string, so the event and its signature
 * travel together.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl;

import by.peltelin.fiscal.cheque.rest.event.request.CashDeskEvent;

public class SignedCashDeskEvent extends CashDeskEvent {
    private String encodedSignature;

    public SignedCashDeskEvent() {
    }

    public String getEncodedSignature() {
        return encodedSignature;
    }

    public void setEncodedSignature(String encodedSignature) {
        this.encodedSignature = encodedSignature;
    }

    /**
     * Copies the six event fields from the source. encodedSignature stays null until
     * setEncodedSignature is called.
     */
    public SignedCashDeskEvent(CashDeskEvent event) {
    	setAttachment(event.getAttachment());
    	setCashRegisterId(event.getCashRegisterId());
        setCode(event.getCode());
        setDate(event.getDate());
        setParameter(event.getParameter());
        setTokenSerial(event.getTokenSerial());
    }
}
