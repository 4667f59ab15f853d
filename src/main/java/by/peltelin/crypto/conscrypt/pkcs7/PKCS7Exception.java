/*
 * Checked GeneralSecurityException subclass for PKCS#7 failures; each constructor passes its
 * message and cause straight to the superclass.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

import java.security.GeneralSecurityException;

public class PKCS7Exception extends GeneralSecurityException {

	private static final long serialVersionUID = 5417355631312624021L;

	public PKCS7Exception() {}

	public PKCS7Exception(String message, Throwable cause) {
		super(message, cause);
	}

	public PKCS7Exception(String message) {
		super(message);
	}

	public PKCS7Exception(Throwable cause) {
		super(cause);
	}
}
