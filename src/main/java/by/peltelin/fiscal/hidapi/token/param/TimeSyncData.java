package by.peltelin.fiscal.hidapi.token.param;

/**
 * A time synchronisation document and its signature, in the order the token sends them.
 */
public class TimeSyncData {

    private final byte[] sign;
    private final byte[] document;

    /**
     * Signature comes before document; swapping the arguments compiles but mixes the two up.
     */
    public TimeSyncData(byte[] sign, byte[] document) {
        this.sign = sign;
        this.document = document;
    }

    public byte[] getDocument() {
        return document;
    }

    public byte[] getSign() {
        return sign;
    }
}
