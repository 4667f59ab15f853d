/*
 * Carries one key record as RID, index, exponent, modulus, expiration date and checksum, with
 * separate length fields for modulus and exponent, and is Serializable; every getter and setter
 * throws RuntimeException.
 */
package com.pos.device.emv;

import java.io.Serializable;

public class CAPublicKey implements Serializable {
    public byte[] getRID() {
    	throw new RuntimeException();
    }

    public int getIndex() {
    	throw new RuntimeException();
    }

    public byte[] getExponent() {
    	throw new RuntimeException();
    }

    public byte[] getModulus() {
    	throw new RuntimeException();
    }

    public byte[] getExpirationDate() {
    	throw new RuntimeException();
    }

    public byte[] getChecksum() {
    	throw new RuntimeException();
    }
    
    public int getLenOfModulus() {
    	throw new RuntimeException();
    }

    public int getLenOfExponent() {
    	throw new RuntimeException();
    }

    public void setRID(byte[] RID) {
    	throw new RuntimeException();
    }

    public void setIndex(int index) {
    	throw new RuntimeException();
    }

    public void setExponent(byte[] exponent) {
    	throw new RuntimeException();
    }

    public void setModulus(byte[] modulus) {
    	throw new RuntimeException();
    }

    /**
     * The modulus and exponent lengths have setters of their own, apart from setModulus and
     * setExponent; the signatures do not tie a length to its byte array.
     */
    public void setLenOfModulus(int len) {
    	throw new RuntimeException();
    }

    public void setLenOfExponent(int len) {
    	throw new RuntimeException();
    }

    public void setExpirationDate(byte[] date) {
    	throw new RuntimeException();
    }

    public void setChecksum(byte[] checksum) {
    	throw new RuntimeException();
    }
}
