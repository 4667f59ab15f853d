package by.peltelin.softwarecashdesk.fiscaltoken;

/**
 * A token command failed; the cause is the token's own exception and the code its error code.
 */
public class TokenException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int errorCode;

	/**
	 * No message of its own; the text comes from the wrapped cause.
	 */
	public TokenException(Throwable cause, int errorCode) {
		super(cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
