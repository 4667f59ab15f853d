package by.peltelin.softwarecashdesk.fiscalserver.client.revocation;

import java.util.EventObject;

/**
 * Progress of the revocation list download, sent to the subscribers.
 */
public abstract class RevocationEvent extends EventObject {

	/**
	 * Abstract; subscribers tell progress steps apart by the concrete subclass.
	 */
	protected RevocationEvent(Object source) {
		super(source);
	}
}
