/*
 * Holds device attributes fixed at construction: version and label strings plus the PIN and PUK
 * code lengths. Nothing is checked, so null strings or negative lengths are kept as given.
 */
package by.peltelin.fiscal.hidapi.token.param;

public class DeviceAttributes {

    private final String version;
    private final String label;
    private final int pinCodeLen;
    private final int pukCodeLen;

    public DeviceAttributes(String version, String label, int pinCodeLen, int pukCodeLen) {
        this.version = version;
        this.label = label;
        this.pinCodeLen = pinCodeLen;
        this.pukCodeLen = pukCodeLen;
    }

    public String getLabel() {
        return label;
    }

    public int getPinCodeLen() {
        return pinCodeLen;
    }

    public int getPukCodeLen() {
        return pukCodeLen;
    }

    public String getVersion() {
        return version;
    }
}
