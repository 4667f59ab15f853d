package by.peltelin.crypto.conscrypt.util;

import java.security.GeneralSecurityException;

/**
 * A GeneralSecurityException subclass, so callers handling general security failures also catch
 * it.
 */
public class ValidationException extends GeneralSecurityException {

	private static final long serialVersionUID = -7286347662922350348L;

	/**
	 * Creates a {@code ValidationException} with no detail message.
	 */
	public ValidationException() {
		super();
	}

	/**
	 * Creates a {@code ValidationException} with the specified
	 * detail message and cause.
	 *
	 * @param message the detail message
	 * @param cause the {@code Throwable} that caused this exception to be raised.
	 */
	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Creates a {@code ValidationException} with the specified
	 * detail message.
	 *
	 * @param msg the detail message
	 */
	public ValidationException(String msg) {
		super(msg);
	}

	/**
	 * Creates a {@code ValidationException} with the specified
	 * cause and a detail message of <code>(cause==null ? null : cause.toString())</code>
	 *
	 * @param cause the {@code Throwable} that caused this exception to be raised.
	 */
	public ValidationException(Throwable cause) {
		super(cause);
	}
}
