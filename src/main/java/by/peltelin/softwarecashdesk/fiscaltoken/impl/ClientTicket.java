/*
 * Pairs a fiscal service ticket with an acceptance flag; error details are read from the ticket
 * only for rejected documents.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl;

import by.peltelin.fiscal.cheque.rest.response.Ticket;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocumentTicket;

public final class ClientTicket implements FiscalDocumentTicket {
	private boolean accept = true;
	private Ticket ticket;

	public ClientTicket(boolean accept, Ticket ticket) {
		this.accept = accept;
		this.ticket = ticket;
	}
	
	public int getErrorCode() {
		// When accepted, this yields 0 without touching the ticket, so a null ticket only fails
		// when the document is rejected.
		return accept ? 0 : ticket.getStatusCode();
	}

	public String getErrorMessage() {
		return accept ? null : ticket.getStatus();
	}

	public Ticket getTicket() {
		return ticket;
	}

	public boolean isAccepted() {
		return accept;
	}

}
