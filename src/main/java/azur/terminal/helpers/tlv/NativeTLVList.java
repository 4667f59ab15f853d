package azur.terminal.helpers.tlv;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A flat list of TLV items, kept in the order they were added or read.
 */
public class NativeTLVList
{
	private final List<GPTLV_Generic> items = new ArrayList<> ();

	public NativeTLVList ()
	{
	}

	/** Reads every item of the data; bytes that end inside an item are an encoding error. */
	public NativeTLVList (byte[] data) throws TLVEncodingException, TLVDataSizeException, TagSizeException
	{
		int i = 0;
		while (i < data.length)
		{
			int tag = data[i++] & 0xFF;
			if ((tag & 0x1F) == 0x1F)
			{
				int b;
				do
				{
					if (i >= data.length)
						throw new TLVEncodingException ("Tag cut short");
					b = data[i++] & 0xFF;
					tag = (tag << 8) | b;
				}
				while ((b & 0x80) != 0);
			}
			if (i >= data.length)
				throw new TLVEncodingException ("No length for tag " + Integer.toHexString (tag));
			int length = data[i++] & 0xFF;
			if (length > 0x80)
			{
				int count = length - 0x80;
				if (count > 2 || i + count > data.length)
					throw new TLVEncodingException ("Bad length for tag " + Integer.toHexString (tag));
				length = 0;
				for (int k = 0; k < count; k++)
					length = (length << 8) | (data[i++] & 0xFF);
			}
			if (i + length > data.length)
				throw new TLVEncodingException ("Value cut short for tag " + Integer.toHexString (tag));
			byte[] value = new byte[length];
			System.arraycopy (data, i, value, 0, length);
			i += length;
			items.add (new GPTLV_Generic (tag, value));
		}
	}

	public void addTag (GPTLV_Generic item)
	{
		items.add (item);
	}

	/** The first item with the tag, or null. */
	public GPTLV_Generic get (int tag)
	{
		for (GPTLV_Generic item : items)
			if (item.getTag () == tag)
				return item;
		return null;
	}

	public byte[] getBytes ()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream ();
		for (GPTLV_Generic item : items)
		{
			byte[] bytes = item.getBytes ();
			out.write (bytes, 0, bytes.length);
		}
		return out.toByteArray ();
	}
}
