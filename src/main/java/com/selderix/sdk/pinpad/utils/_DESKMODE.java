/*
 * Byte codes for key types, passed as the first argument of SEManager.deleteKey in format. Values
 * repeat: 4 and 5 each appear twice.
 */
package com.selderix.sdk.pinpad.utils;

public final class _DESKMODE {

	public static final byte _MASTKEY = (byte) 4;
	public static final byte ENCDEC_KEY = (byte) 1;
	public static final byte _MACK_INDEX_H = (byte) 4;
	public static final byte _MACK_INDEX_L = (byte) 5;
	public static final byte MAC_KEY = (byte) 3;
	public static final byte _PINKEY = (byte) 2;
	public static final byte _TLK = (byte) 5;
	/**
	 * Declared int, but the literal is cast to byte first, so it holds 100.
	 */
	public static final int KeyId_TEK = (byte) 100;
	public static final byte _MASTKEY_ENC = (byte) 17;

}
