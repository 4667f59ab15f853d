package com.pos.device.magcard;

/**
 * Three tracks of the data information.
 *
 * @see MagCardReader
 */
public class TrackInfo {
    
    /**
     * Correct.
     */
    public static final int DECODE_OK = 0;
    /**
     * Decoded data is not true.
     */
    public static final int DECODE_EER_RAW = 1;
    /**
     * Verify if LRC fails.
     */
    public static final int DECODE_EER_LRC = 2;
    /**
     * Verify if ODD fails.
     */
    public static final int DECODE_EER_ODD = 4;
    
    /**
     * Get the data content of the track.
     *
     * @return Data content of the track.
     */
    public String getData() {
        // This throws, so no track string, not even null, is returned.
        throw new RuntimeException();
    }
    
    /**
     * Get the status of the track magnetic card.
     *
     * @return Status of the track magnetic card. If there are two or more states, the returned value is the sum of these states.
     */
    public int getState() {
        // This throws. The DECODE_ constants 1, 2 and 4 are distinct bits, so a documented sum
        // such as 6 would mean both LRC and ODD failed. No state is ever returned here, though.
        throw new RuntimeException();
    }
    
    /**
     * The public constructor without parameter.
     */
    public TrackInfo() {
        // Unconditional throw; no TrackInfo can be built.
        throw new RuntimeException();
    }
}
