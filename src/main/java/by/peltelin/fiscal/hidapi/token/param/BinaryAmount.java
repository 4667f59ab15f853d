package by.peltelin.fiscal.hidapi.token.param;

/**
 * A currency code and a sum in the token's binary form; arrays are kept by reference.
 */
public class BinaryAmount {

    private final byte[] currency;
    private final byte[] value;

    /**
     * No copies are made, so a caller changing an array afterwards changes this amount.
     */
    public BinaryAmount(byte[] currency, byte[] value) {
        this.currency = currency;
        this.value = value;
    }

    public byte[] getCurrency() {
        return currency;
    }

    public byte[] getValue() {
        return value;
    }
}
