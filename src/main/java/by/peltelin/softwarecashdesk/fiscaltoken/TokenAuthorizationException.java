package by.peltelin.softwarecashdesk.fiscaltoken;

/**
 * Checked exception for failed token authorization, created with a message and an optional cause.
 */
public class TokenAuthorizationException extends Exception {

	/**
	 * @param message
	 *            the message of this exception
	 */
	public TokenAuthorizationException(String message) {
		super(message);
	}

	/**
	 * 
	 * @param message
	 *            the message of this exception
	 * @param cause
	 *            the original cause of this exception
	 */
	public TokenAuthorizationException(String message, Throwable cause) {
		super(message, cause);
	}

}
