package com.pos.device.ped;

/**
 * This class includes the parameter configuration of the PED module.
 *
 */
public final class PedConfig {
    /**
     * The protected constructor always throws, so PedConfig is obtained through Ped.getConfig.
     */
    protected PedConfig() { throw new RuntimeException(); }

    /**
     * Get the DUKPT master key number.
     *
     * @return The number
     */
    public int getDukptKeyNum() { throw new RuntimeException(); }

    /**
     * Get the Master Session master key number.
     *
     * @return The number
     */
    public int getMasterKeyNum() { throw new RuntimeException(); }
    /**
     * Get the PIN key number.
     *
     * @return The number
     */
    public int getPinKeyNum() { throw new RuntimeException(); }
    /**
     * Get the MAC key number.
     *
     * @return The number
     */
    public int getMacKeyNum() { throw new RuntimeException(); }
    /**
     * Get the External Authentication key number.
     *
     * @return The number
     */
    public int getEakKeyNum() { throw new RuntimeException(); }

    /**
     * Get the current status of the PED module.
     *
     * @return The number
     */
    public int getStatus() { throw new RuntimeException(); }

    /**
     * Get the current temperature of this PED.
     *
     * @return The number
     */
    public int getCurTemp() { throw new RuntimeException(); }

    /**
     * Get the minimum temperature of this PED.
     *
     * @return The number
     */
    public int getMinTemp() { throw new RuntimeException(); }

    /**
     * Get the maximun tempreture of this PED.
     *
     * @return The number
     */
    public int getMaxTemp() { throw new RuntimeException(); }
    /**
     * Get the current time.
     *
     * @return The time
     */
    public int getCtime() { throw new RuntimeException(); }

    /**
     * Get the time of the magnet sensor.
     *
     * @return The value
     */
    public int getMagKeyTime() { throw new RuntimeException(); }

    /**
     * Get the status of the magnet sensor.
     *
     * @return The status
     */
    public int getMagKeyStatus() { throw new RuntimeException(); }

    /**
     * Get the maximum applications this PED can hold.
     *
     * @return The count
     */
    public int getMaxAppNum() { throw new RuntimeException(); }
    /**
     * Get the maximum bps of this PED.
     *
     * @return The count
     */
    public int getMaxBps() { throw new RuntimeException(); }
    /**
     * Get the hardware version of this PED.
     *
     * @return The string object
     */
    public String getHwVer() { throw new RuntimeException(); }
    /**
     * Get the software version of this PED.
     *
     * @return The string object
     */
    public String getSwVer() { throw new RuntimeException(); }
    /**
     * Get the model of this PED.
     *
     * @return The string object
     */
    public String getModel() { throw new RuntimeException(); }
    /**
     * Get number of slots in fix mode for PIN.
     *
     * @return The count
     */
    public int getFixPINKeyNum() { throw new RuntimeException(); }
    /**
     * Get number of slots in fix mode for MAC.
     *
     * @return The count
     */
    public int getFixMACKeyNum() { throw new RuntimeException(); }
    /**
     * Get number of slots in fix mode for EAK.
     *
     * @return The count
     */
    public int getFixEAKKeyNum() { throw new RuntimeException(); }

    /**
     * Get the reserved feild.
     *
     * @return The buffer
     */
    public byte[] getRes() { throw new RuntimeException(); }

    /**
     * toString is overridden and throws RuntimeException, so logging a PedConfig through string
     * concatenation fails as well.
     */
    @Override
    public String toString() { throw new RuntimeException(); }
}
