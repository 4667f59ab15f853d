/*
 * Wraps a raw response byte array with accessors for its data, its two status bytes and a length;
 * each member throws RuntimeException.
 */
package com.pos.device.apdu;

public final class ResponseApdu {
	public ResponseApdu(byte[] response) {
		throw new RuntimeException();
	}
	public byte[] getData() {
		throw new RuntimeException();
	}
	public int getSW1() {
		throw new RuntimeException();
	}
	public int getSW2() {
		throw new RuntimeException();
	}
	public byte[] getBytes() {
		throw new RuntimeException();
	}
	public int getNr() {
		throw new RuntimeException();
	}
}
