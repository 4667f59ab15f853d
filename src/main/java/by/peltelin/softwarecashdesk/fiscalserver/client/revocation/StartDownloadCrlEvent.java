/*
 * Revocation event that carries a label beside the source passed to RevocationEvent.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.revocation;

public class StartDownloadCrlEvent extends RevocationEvent {
	
	private final String label;

	public StartDownloadCrlEvent(Object source, String label) {
		super(source);
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
