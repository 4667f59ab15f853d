/*
 * Drives a token session over a byte sender. open obtains a session id, and authorize runs a
 * handshake that yields a security context. execute frames each packet as version, command,
 * session id and payload. Once a context exists, each outgoing payload is wrapped, and each
 * non-empty reply is unwrapped after dropping a 4-byte header. send and authorize open the session
 * on demand, while close sends command 53 when a session id is held and clears both id and
 * context.
 */
package by.peltelin.fiscal.hidapi.token;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscaltoken.crypto.SecCtxTerm;
import by.peltelin.fiscaltoken.crypto.SecRng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class TokenSession implements ITokenSession {

	/**
	 * Non-null only after a completed handshake; it switches encryption on for every later
	 * exchange.
	 */
	private SecCtxTerm ctx;

	private byte[] sid;

	private final IPacketSender<BytePacket> packetSender;

	public TokenSession(final IPacketSender<BytePacket> packetSender) {
		super();
		this.packetSender = packetSender;
	}

	/**
	 * Empty replies pass through unchanged even when a context exists.
	 */
	private byte[] decrypt(byte[] data) throws FiscalTokenException {
		if (ctx != null && data.length > 0) {
			final byte[] encryptedData = readContent(data);
			data = ctx.unwrap(encryptedData);
		}
		return data;
	}

	private byte[] encrypt(byte[] data) {
		if (ctx != null) {
			data = ctx.wrap(data);
		}
		return data;
	}

	/**
	 * Frame layout: version byte, command byte, the raw sid bytes, then the content, which is
	 * wrapped when a context is set.
	 */
	private byte[] execute(final byte[] sid, final TokenPacket packet)
			throws IOException, DeviceNotConnectedException, FiscalTokenException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(packet.getVersion());
		baos.write(packet.getCommand());
		baos.write(sid);
		if (packet.hasContent()) {
			baos.write(encrypt(packet.getContent()));
		}
		final byte[] output = packetSender.send(new BytePacket(baos.toByteArray()));
		return decrypt(output);
	}

	private byte[] readContent(final byte[] data) {
		// skip the 4-byte header, keep only the content
		byte[] result = new byte[data.length - 4];
		System.arraycopy(data, 4, result, 0, result.length);
		return result;
	}

	/**
	 * The reply starts with one length byte, followed by that many bytes; anything after them is
	 * ignored.
	 */
	private byte[] readMContent(final byte[] data) {
		if (data.length > 0) {
			final byte[] result = new byte[data[0]];
			System.arraycopy(data, 1, result, 0, result.length);
			return result;
		}
		throw new IllegalStateException("Unexpected content data length [" + data.length + "]");
	}

	private String toHex(final byte[] arr) {
		final StringBuilder sb = new StringBuilder(arr.length * 2);
		for (final byte b : arr) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString().toUpperCase();
	}

	@Override
	public void authorize(final Authorizible authorizible)
			throws IOException, DeviceNotConnectedException, FiscalTokenException, IncorrectPinException, IllegalMesssageException {
		if (!isOpened()) {
			open();
		}
		// Built locally and published only once established, so a failed handshake leaves the
		// earlier state; until then, packets use whatever this.ctx already holds.
		final SecCtxTerm ctx = new SecCtxTerm();
		ctx.setRng(new SecRng());
		ctx.setUserId(authorizible.getRole());
		// String.getBytes() encodes with the platform default charset.
		ctx.setPass(authorizible.getPinCode().getBytes());
		byte[] inBuf = ctx.initSecContext(new byte[0]);
		while (!ctx.isEstablished()) {
			// Each round sends command 54 carrying the context's latest output, then feeds the
			// length-prefixed reply back into initSecContext.
			final TokenPacket tokenPacket = new TokenPacket.Builder().setCommand(54).addContent(inBuf).build();
			final byte[] recv = readMContent(send(tokenPacket));
			inBuf = ctx.initSecContext(recv);
		}
		this.ctx = ctx;
	}

	@Override
	public void close() throws IOException, DeviceNotConnectedException, FiscalTokenException {
		try {
			if (sid != null) {
				final TokenPacket tokenPacket = new TokenPacket.Builder().setCommand(53).build();
				send(tokenPacket);
			}
		} finally {
			// Runs even when the closing command throws, so the object always ends up closed and
			// unauthorized.
			this.sid = null;
			this.ctx = null;
		}
	}

	@Override
	public boolean isAuthorized() {
		return ctx != null;
	}

	@Override
	public boolean isOpened() {
		return sid != null;
	}

	@Override
	public void open() throws IOException, DeviceNotConnectedException, FiscalTokenException {
		// Opening uses the guest session id. The reply's first byte is the sid length, for example
		// 04 followed by four sid bytes.
		final TokenPacket tokenPacket = new TokenPacket.Builder().setCommand(0x34).build();
		final byte[] recvData = execute(CommandConst.GUEST_SID, tokenPacket);
		final byte[] sid = new byte[recvData[0]];
		System.arraycopy(recvData, 1, sid, 0, sid.length);
		this.sid = sid;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("TokenSession [");
		if (sid != null) {
			builder.append("sid=");
			builder.append(toHex(sid));
			builder.append(", ");
		}
		builder.append("opened=");
		builder.append(isOpened());
		builder.append(", authorized=");
		builder.append(isAuthorized());
		builder.append("]");
		return builder.toString();
	}

	@Override
	public byte[] send(final TokenPacket packet) throws IOException, DeviceNotConnectedException, FiscalTokenException {
		// Lazily opens, so the first send on a fresh session makes two round trips.
		if (!isOpened()) {
			open();
		}
		return execute(sid, packet);
	}

}
