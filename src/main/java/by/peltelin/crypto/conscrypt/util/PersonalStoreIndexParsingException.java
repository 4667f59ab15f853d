/*
 * Signals a malformed personal store index line; as an IOException, the same handlers that take
 * file errors catch it.
 */
package by.peltelin.crypto.conscrypt.util;

import java.io.IOException;

public class PersonalStoreIndexParsingException extends IOException {

	private static final long serialVersionUID = 1357098564777462819L;

	public PersonalStoreIndexParsingException() {
		super();
	}

	public PersonalStoreIndexParsingException(String message) {
		super(message);
	}
}
