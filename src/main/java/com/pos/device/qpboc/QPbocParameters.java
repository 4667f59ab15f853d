package com.pos.device.qpboc;

/**
 * The Class for TLVList format parameter.
 * Java string format is HEX string
 * 
 * @note "TLVList" is a hexadecimal data string,
 *       like tag len + data + tag len + data...
 *       "Lc" is The Length value of TLVList
 *       "Ef74" is The terminal transaction properties of Paywave
 */

public class QPbocParameters {
	/**
	 * Set status check flag, tag Ef75
	 * 
	 * @param flag
	 *            the status check flag
	 */
	public void setStatusCheckSupported(byte flag) {
		// Throws RuntimeException, so the flag is never stored and the getter cannot return it.
		throw new RuntimeException();
	}

	/**
	 * get status check flag
	 */
	public byte getStatusCheckSupported() {
		throw new RuntimeException();
	}

	/**
	 * Get Visa PayWave or ExpressPay Transaction Property, tag Ef74
	 */
	public byte[] getTransactionProperty() {
		// Throws RuntimeException rather than returning an array, empty or not.
		throw new RuntimeException();
	}

	/**
	 * This method is for setting Visa PayWave or ExpressPay Transaction
	 * Properties, tag Ef74
	 * 
	 * @param transPro
	 *            transaction property byte array
	 */
	public void setTransactionProperty(byte[] transPro) {
		// Throws RuntimeException; the transPro array is not kept, whatever its length.
		throw new RuntimeException();
	}

};
