package com.pos.device.ped;

/**
 * Holds the command header fields and RSA key for an offline PIN exchange with the card; it is
 * passed to Ped.getOfflinePin. Every accessor here throws RuntimeException, so an instance cannot
 * carry values in this form. The getter and setter names follow a card command layout of cla, ins,
 * p1, p2 and le, with leflg kept as its own int.
 */
public class IccOfflinePinApdu {
    /**
     * Get the cla.
     * @return the cla.
     */
    public int getCla() { throw new RuntimeException(); }

    /**
     * Set the cla.
     * @param cla the cla to set.
     */
    public void setCla(int cla) { throw new RuntimeException(); }

    /**
     * Get the ins.
     * @return the ins.
     */
    public int getIns() { throw new RuntimeException(); }

    /**
     * Set the ins.
     * @param ins the ins to set.
     */
    public void setIns(int ins) { throw new RuntimeException(); }

    /**
     * Get the p1.
     * @return the p1.
     */
    public int getP1() { throw new RuntimeException(); }

    /**
     * Set the p1.
     * @param p1 the p1 to set.
     */
    public void setP1(int p1) { throw new RuntimeException(); }

    /**
     * Get the p2.
     * @return the p2.
     */
    public int getP2() { throw new RuntimeException(); }

    /**
     * Set the p2.
     * @param p2 the p2 to set.
     */
    public void setP2(int p2) { throw new RuntimeException(); }

    /**
     * Get the leflg.
     * @return the leflg.
     */
    public int getLeflg() { throw new RuntimeException(); }

    /**
     * Set the leflg.
     * @param leflg the leflg to set.
     */
    public void setLeflg(int leflg) { throw new RuntimeException(); }

    /**
     * Get the le.
     * @return the le.
     */
    public int getLe() { throw new RuntimeException(); }

    /**
     * Set the le.
     * @param le the le to set.
     */
    public void setLe(int le) { throw new RuntimeException(); }

    /**
     * Get the rsakey.
     * @return the rsakey.
     */
    public RsaPinKey getRsakey() { throw new RuntimeException(); }

    /**
     * Set the rsakey.
     * @param rsakey the rsakey to set.
     */
    public void setRsakey(RsaPinKey rsakey) { throw new RuntimeException(); }

}
