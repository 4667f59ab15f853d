package azur.terminal.helpers.tlv;

import java.io.ByteArrayOutputStream;

/**
 * One BER-TLV item: a tag of one to three bytes, a length, and the value. The tag is kept as the
 * number its bytes form, for example 0x9F06 for the bytes 9F 06.
 */
public class GPTLV_Generic
{
	/** Values up to this size fit the two-byte length form 82 LL LL. */
	public static final int MAX_VALUE_SIZE = 0xFFFF;

	private final int tag;
	private final byte[] value;

	public GPTLV_Generic (int tag, byte[] value) throws TagSizeException, TLVDataSizeException
	{
		if (tag <= 0 || tag > 0xFFFFFF)
			throw new TagSizeException ("Bad tag " + Integer.toHexString (tag));
		if (value.length > MAX_VALUE_SIZE)
			throw new TLVDataSizeException ("Value of " + value.length + " bytes for tag " + Integer.toHexString (tag));
		this.tag = tag;
		this.value = value;
	}

	public int getTag ()
	{
		return tag;
	}

	public byte[] getValue ()
	{
		return value;
	}

	public byte[] getBytes ()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream ();
		for (int shift = 16; shift >= 0; shift -= 8)
		{
			int b = (tag >> shift) & 0xFF;
			if (b != 0 || out.size () > 0 || shift == 0)
				out.write (b);
		}
		if (value.length < 0x80)
		{
			out.write (value.length);
		}
		else if (value.length <= 0xFF)
		{
			out.write (0x81);
			out.write (value.length);
		}
		else
		{
			out.write (0x82);
			out.write (value.length >> 8);
			out.write (value.length & 0xFF);
		}
		out.write (value, 0, value.length);
		return out.toByteArray ();
	}
}
