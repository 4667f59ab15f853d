package com.pos.device.icc;

/**
 * Contact card.
 *
 * @see IccReader
 */
public final class ContactCard {
    
    /**
     * Get the Answer to Reset (ATR) of contact card.
     *
     * @return Answer to Reset.
     */
    public byte[] getATR() {
        // This throws, so no ATR bytes, not even an empty array, are returned.
        throw new RuntimeException();
    }
    
    /**
     * Get the operating mode.
     *
     * @return Operating mode, APDU or T=0.
     */
    public OperatorMode getMode() {
        // Unconditional throw; no OperatorMode is returned.
        throw new RuntimeException();
    }
    
    /**
     * Get the operating voltage.
     *
     * @return Operating voltage, 5V or 3V.
     */
    public VCC getVCC() {
        // Unconditional throw; no VCC is returned.
        throw new RuntimeException();
    }
}
