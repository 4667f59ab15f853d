package azur.terminal.helpers.tlv;

/**
 * A TLV item with an EMV tag: a tag whose first byte has its low five bits set goes on into
 * further bytes, each with the top bit set except the last (9F 06, 1F 70, 5F 42).
 */
public class GPTLV_EMV extends GPTLV_Generic
{
	public GPTLV_EMV (int tag, byte[] value) throws TagSizeException, TLVDataSizeException
	{
		super (tag, value);
		if (tag > 0xFF)
		{
			int first = tag > 0xFFFF ? tag >> 16 : tag >> 8;
			if ((first & 0x1F) != 0x1F)
				throw new TagSizeException ("Not an EMV multi-byte tag " + Integer.toHexString (tag));
		}
	}
}
