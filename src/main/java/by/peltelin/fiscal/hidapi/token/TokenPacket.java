/*
 * Describes one token command: a version byte (default 0x01), a command code, and content bytes
 * assembled through the Builder. Builder appends pieces in call order, and build snapshots the
 * buffer into the packet it returns.
 */
package by.peltelin.fiscal.hidapi.token;

import java.io.ByteArrayOutputStream;

public class TokenPacket implements IPacket {

	public static class Builder {
		private final TokenPacket tokenPacket;

		private final ByteArrayOutputStream baos;

		public Builder() {
			super();
			tokenPacket = new TokenPacket();
			baos = new ByteArrayOutputStream();
		}

		public Builder addContent(final byte[] data) {
			baos.write(data, 0, data.length);
			return this;
		}

		public Builder addContentAsBlob(final byte[] data) {
			// Two-byte little-endian length prefix, for example 300 bytes gives 0x2C 0x01 followed
			// by the data; only the low 16 bits of the length are kept.
			final byte[] len = { (byte) data.length, (byte) (data.length >> 8) };
			final byte[] blob = new byte[data.length + 2];
			System.arraycopy(len, 0, blob, 0, 2);
			System.arraycopy(data, 0, blob, 2, data.length);
			baos.write(blob, 0, blob.length);
			return this;
		}

		/**
		 * Each call returns the same TokenPacket instance with its content replaced by the buffer
		 * so far.
		 */
		public TokenPacket build() {
			tokenPacket.content = baos.toByteArray();
			return tokenPacket;
		}

		public Builder setCommand(final int command) {
			tokenPacket.command = command;
			return this;
		}

		public Builder setVersion(final int version) {
			tokenPacket.version = version;
			return this;
		}
	}

	private static final int DEFAULT_VERSION = 0x01;

	private int version = DEFAULT_VERSION;
	private int command;
	private byte[] content;

	public int getCommand() {
		return command;
	}

	public byte[] getContent() {
		return content;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Lets the session skip the payload entirely when build stored an empty buffer.
	 */
	public boolean hasContent() {
		return content != null && content.length > 0;
	}

}
