/*
 * Wraps another byte sender and strips a two-byte status header from each reply, turning a nonzero
 * status byte into a FiscalTokenException.
 */
package by.peltelin.fiscal.hidapi.token;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;

import java.io.IOException;

class TokenByteSender implements IPacketSender<BytePacket> {

	private static final int AV_PACKET_SIZE = 2;

	private final IPacketSender<BytePacket> packetSender;

	public TokenByteSender(final IPacketSender<BytePacket> packetSender) {
		super();
		this.packetSender = packetSender;
	}

	@Override
	public byte[] send(final BytePacket packet) throws IOException, DeviceNotConnectedException, FiscalTokenException {
		final byte[] bytes = packetSender.send(packet);
		// Replies shorter than the header fail here, before the status byte is read; byte 0 is
		// never checked.
		if (bytes.length < AV_PACKET_SIZE) {
			throw new IOException("Invalid response length");
		}
		final byte err = bytes[1];
		if (err != 0) {
			throw new FiscalTokenException(err);
		}
		// Example: a 5-byte reply with status 0 yields its last 3 bytes, and a 2-byte reply yields
		// an empty array.
		final byte[] result = new byte[bytes.length - AV_PACKET_SIZE];
		System.arraycopy(bytes, AV_PACKET_SIZE, result, 0, result.length);
		return result;
	}

}
