/*
 * Checked exception that the cheque parsers throw for input they refuse, such as a null stream;
 * its constructors mirror those of Exception.
 */
package by.peltelin.fiscal.cheque;

public class ParseException extends Exception {

	private static final long serialVersionUID = -518955873317256095L;

	public ParseException() {
		super();
	}

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}

	public ParseException(String message) {
		super(message);
	}

	public ParseException(Throwable cause) {
		super(cause);
	}
}
