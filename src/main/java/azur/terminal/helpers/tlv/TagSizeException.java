/*
 * Checked exception that can carry a message, a cause, both, or neither.
 */
package azur.terminal.helpers.tlv;

public class TagSizeException extends Exception
{
	/**
	 * Leaves both the message and the cause null.
	 */
	public TagSizeException ()
	{

	}

	public TagSizeException (String message)
	{
		super (message);
	}

	public TagSizeException (String message, Throwable cause)
	{
		super (message, cause);
	}

	public TagSizeException (Throwable cause)
	{
		super (cause);
	}

}
