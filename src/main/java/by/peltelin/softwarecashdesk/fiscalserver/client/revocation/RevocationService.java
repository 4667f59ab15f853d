package by.peltelin.softwarecashdesk.fiscalserver.client.revocation;

/**
 * Keeps the revocation lists of the tax server's certificates up to date.
 */
public interface RevocationService {

	void start();

	void stop();

	/**
	 * Subscribers receive RevocationEvent progress through onRevocationServiceEvent.
	 */
	void subscribe(RevocationSubscriber subscriber);

	void unsubscribe(RevocationSubscriber subscriber);
}
