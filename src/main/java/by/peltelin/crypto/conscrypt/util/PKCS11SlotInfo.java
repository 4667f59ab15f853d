/*
 * Carries one slot's ID, password length bounds, label and serial number, all set by the
 * constructor and read back through getters; toString joins the slot ID, label and serial as
 * key=value pairs.
 */
package by.peltelin.crypto.conscrypt.util;

public class PKCS11SlotInfo {
    private int slotID;
    private int minPasswordLen;
    private int maxPasswordLen;
    String label;
    String serialNumber;

    public PKCS11SlotInfo(int slotID, int minPasswordLen, int maxPasswordLen, String label, String serialNumber) {
        this.slotID = slotID;
        this.minPasswordLen = minPasswordLen;
        this.maxPasswordLen = maxPasswordLen;
        // The label is stored with surrounding whitespace trimmed, so a null label throws
        // NullPointerException here, while the serial number is kept exactly as given.
        this.label = label.trim();
        this.serialNumber = serialNumber;
    }

    public String getLabel() {
        return label;
    }

    public int getMaxPasswordLen() {
        return maxPasswordLen;
    }

    public int getMinPasswordLen() {
        return minPasswordLen;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getSlotID() {
        return slotID;
    }

    @Override
    public String toString() {
        return "slot_id=" + slotID + ",label=" + label + ",device_serial=" + serialNumber;
    }
}
