/*
 * Checked exception, built with or without a message, that callers must declare or catch.
 */
package azur.terminal.helpers.tlv;

public class TLVEncodingException extends Exception
{

	public TLVEncodingException ()
	{
		super ();
	}

	public TLVEncodingException (String message)
	{
		super (message);
	}
}
