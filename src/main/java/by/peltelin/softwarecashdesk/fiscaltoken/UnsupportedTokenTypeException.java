/*
 * A checked exception with only a message, for a token type that is not handled.
 */
package by.peltelin.softwarecashdesk.fiscaltoken;

public class UnsupportedTokenTypeException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnsupportedTokenTypeException(String message) {
		super(message);
	}
}
