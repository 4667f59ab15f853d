/*
 * Receives the revocation service's events after it subscribes.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.revocation;

public interface RevocationSubscriber {

	void onRevocationServiceEvent(RevocationEvent event);
}
