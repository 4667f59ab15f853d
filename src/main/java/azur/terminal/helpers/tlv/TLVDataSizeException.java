package azur.terminal.helpers.tlv;

/**
 * Checked exception raised when a value is longer than a TLV length field can carry.
 */
public class TLVDataSizeException extends Exception
{
	public TLVDataSizeException ()
	{
		super ();
	}

	public TLVDataSizeException (String message)
	{
		super (message);
	}
}
