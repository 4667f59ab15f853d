package com.pos.device.ped;

/**
 * Holds RSA key material for offline PIN: modulus and exponent bytes with explicit lengths, plus
 * iccrandom. Every accessor throws RuntimeException. modlen and explen are separate setters, so
 * nothing here ties them to the length of the mod or exp arrays.
 */
public class RsaPinKey {
    /**
     * Get the mod.
     * @return the mod.
     */
    public byte[] getMod() { throw new RuntimeException(); }

    /**
     * Set the mod.
     * @param mod the mod to set.
     */
    public void setMod(byte[] mod) { throw new RuntimeException(); }

    /**
     * Get the exp.
     * @return the exp.
     */
    public byte[] getExp() { throw new RuntimeException(); }

    /**
     * Set the exp.
     * @param exp the exp to set.
     */
    public void setExp(byte[] exp) { throw new RuntimeException(); }

    /**
     * Get the modlen.
     * @return the modlen.
     */
    public int getModlen() { throw new RuntimeException(); }

    /**
     * Set the modlen.
     * @param modlen the modlen to set.
     */
    public void setModlen(int modlen) { throw new RuntimeException(); }

    /**
     * Get the explen.
     * @return the explen.
     */
    public int getExplen() { throw new RuntimeException(); }

    /**
     * Set the explen.
     * @param explen the explen to set.
     */
    public void setExplen(int explen) { throw new RuntimeException(); }

    /**
     * Get the iccrandom.
     * @return the iccrandom.
     */
    public byte[] getIccrandom() { throw new RuntimeException(); }

    /**
     * Set the iccrandom.
     * @param iccrandom the iccrandom to set.
     */
    public void setIccrandom(byte[] iccrandom) { throw new RuntimeException(); }

}
