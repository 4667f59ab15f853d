package by.peltelin.fiscal.hidapi.token;

/**
 * Raw bytes on their way to the device; the array is kept by reference.
 */
public class BytePacket implements IPacket {

	private final byte[] array;

	public BytePacket(final byte[] array) {
		this.array = array;
	}

	public byte[] getArray() {
		return array;
	}
}
