/*
 * Groups terminal and merchant settings as getter and setter pairs over byte arrays and ints, plus
 * an EMVTransType. IEMVHandler.setCoreInitParameter takes this type and getCoreInitParameter
 * returns it. Each accessor throws RuntimeException.
 */
package com.pos.device.emv;

public class CoreParam {
    public byte[] getTerminalId() {
    	throw new RuntimeException();
    }

    public void setTerminalId(byte[] tid) {
    	throw new RuntimeException();
    }

    public byte[] getMerchantId() {
    	throw new RuntimeException();
    }

    public void setMerchantId(byte[] MID) {
    	throw new RuntimeException();
    }

    public byte[] getMerchantNameLoc() {
    	throw new RuntimeException();
    }
    
    public void setMerchantNameLoc(byte[] nameLoc) {
    	throw new RuntimeException();
    }

    public byte[] getMerchantCateCode() {
    	throw new RuntimeException();
    }

    public void setMerchantCateCode(byte[] categoryCode) {
    	throw new RuntimeException();
    }

    public byte[] getTerminalCountryCode() {
    	throw new RuntimeException();
    }

    public void setTerminalCountryCode(byte[] countryCode) {
    	throw new RuntimeException();
    }

    public byte[] getTransactionCurrencyCode() {
    	throw new RuntimeException();
    }

    public void setTransactionCurrencyCode(byte[] TransCode) {
    	throw new RuntimeException();
    }

    /**
     * The currency exponent, reference exponent and coefficient are plain ints, and no signature
     * here enforces a range on them.
     */
    public int getTransactionCurrencyExponent() {
    	throw new RuntimeException();
    }

    public void setTransactionCurrencyExponent(int exponent) {
    	throw new RuntimeException();
    }

    public byte[] getReferCurrencyCode() {
    	throw new RuntimeException();
    }

    public void setReferCurrencyCode(byte[] ReferCode) {
    	throw new RuntimeException();
    }

    public int getReferCurrencyExponent() {
    	throw new RuntimeException();
    }

    public void setReferCurrencyExponent(int exponent) {
    	throw new RuntimeException();
    }

    public int getReferCurrencyCoefficient() {
    	throw new RuntimeException();
    }

    public void setReferCurrencyCoefficient(int Coefficient) {
    	throw new RuntimeException();
    }

    /**
     * The merchant name/location length is a field of its own beside the nameLoc byte array, so
     * the two are set separately.
     */
    public int getMerchantNameLocLen() {
    	throw new RuntimeException();
    }

    public void setMerchantNameLocLen(int nameLocLen) {
    	throw new RuntimeException();
    }

    /**
     * The type is held as the enum, not as its bit value. getTransType is protected, and in Java
     * that also grants access to classes in com.pos.device.emv, so this package can read the 0x01
     * to 0x80 flag while outside code cannot.
     */
    public IEMVHandler.EMVTransType getTransactionType() {
    	throw new RuntimeException();
    }

    public void setTransactionType(IEMVHandler.EMVTransType type) {
    	throw new RuntimeException();
    }
}
