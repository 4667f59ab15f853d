/*
 * Revocation event that carries only a label string beside the source passed to RevocationEvent.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.revocation;

public class DownloadConfigSuccededEvent extends RevocationEvent {
	
	private final String label;

	public DownloadConfigSuccededEvent(Object source, String label) {
		super(source);
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
