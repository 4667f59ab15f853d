/*
 * Declares a command unit built from raw bytes, with accessors for its header fields and lengths;
 * every constructor and method throws RuntimeException.
 */
package com.pos.device.apdu;

public final class CommandApdu {
	public CommandApdu(byte[] data) {
		throw new RuntimeException();
	}
	/**
	 * Takes the slice of data that starts at dataOffset and runs datalen bytes, instead of the
	 * whole array.
	 */
	public CommandApdu(byte[] data, int dataOffset, int datalen) {
		throw new RuntimeException();
	}
	public byte[] getBytes() {
		throw new RuntimeException();
	}
	public byte[] getData() {
		throw new RuntimeException();
	}
	public int getCLA() {
		throw new RuntimeException();
	}
	public int getINS() {
		throw new RuntimeException();
	}
	public int getP1() {
		throw new RuntimeException();
	}
	public int getP2() {
		throw new RuntimeException();
	}
	public int getNc() {
		throw new RuntimeException();
	}
	public int getNe() {
		throw new RuntimeException();
	}
}
