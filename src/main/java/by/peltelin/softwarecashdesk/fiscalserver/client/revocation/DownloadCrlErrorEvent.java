/*
 * Revocation event that pairs a label with the exception raised; both are stored as given, with no
 * null checks.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.revocation;

public class DownloadCrlErrorEvent extends RevocationEvent {

	private final Exception exception;

	private final String label;

	public DownloadCrlErrorEvent(Object source, String label, Exception exception) {
		super(source);
		this.label = label;
		this.exception = exception;
	}

	public Exception getException() {
		return exception;
	}

	public String getLabel() {
		return label;
	}

}
