/*
 * Revocation event that records a label, the CRL's thisUpdate date and its CRL number. The Date is
 * stored and returned by the same reference, not copied.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.revocation;

import java.util.Date;

public class DownloadCrlSuccededEvent extends RevocationEvent {

	private final String label;
	
	private final Date crlThisUpdate;
	
	private final long crlNumber;

	public DownloadCrlSuccededEvent(Object source, String label, Date crlThisUpdate, long crlNumber ) {
		super(source);
		this.label = label;
		this.crlThisUpdate = crlThisUpdate;
		this.crlNumber = crlNumber;
	}

	public long getCrlNumber() {
		return crlNumber;
	}

	public Date getCrlThisUpdate() {
		return crlThisUpdate;
	}

	public String getLabel() {
		return label;
	}

}
