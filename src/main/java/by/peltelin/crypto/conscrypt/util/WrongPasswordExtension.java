package by.peltelin.crypto.conscrypt.util;

import java.security.GeneralSecurityException;

/**
 * Uses the same serialVersionUID as ValidationException; the two classes are still distinct types.
 */
public class WrongPasswordExtension extends GeneralSecurityException {

	private static final long serialVersionUID = -7286347662922350348L;

	/**
	 * Creates a {@code WrongPasswordExtension} with no detail message.
	 */
	public WrongPasswordExtension() {
		super();
	}

	/**
	 * Creates a {@code WrongPasswordExtension} with the specified
	 * detail message and cause.
	 *
	 * @param message the detail message
	 * @param cause the {@code Throwable} that caused this exception to be raised.
	 */
	public WrongPasswordExtension(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Creates a {@code WrongPasswordExtension} with the specified
	 * detail message.
	 *
	 * @param msg the detail message
	 */
	public WrongPasswordExtension(String msg) {
		super(msg);
	}

	/**
	 * Creates a {@code WrongPasswordExtension} with the specified
	 * cause and a detail message of <code>(cause==null ? null : cause.toString())</code>
	 *
	 * @param cause the {@code Throwable} that caused this exception to be raised.
	 */
	public WrongPasswordExtension(Throwable cause) {
		super(cause);
	}
}
