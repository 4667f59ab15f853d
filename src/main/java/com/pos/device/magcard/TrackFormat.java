package com.pos.device.magcard;

/**
 * Track format.
 *
 * @see MagCardReader
 */
public class TrackFormat {
    
    /**
     * Number of the bits of the compression code bit, with range of 5 and 6; number of the bits of 6
     * includes verification bit.
     */
    public int bitPerCode = -1;
    /**
     * Start-character, with range of 0 and 63, covering all the previous code sparse.
     */
    public int startFlag = -1;
    /**
     * End-character, with range of 0 and 63, covering all the previous code sparse.
     */
    public int endFlag = -1;
    /**
     * Base compression code.
     * Note:
     * I.  It will not initialize the filed, if the field is kept to a default value;
     * II. If the value of the filed is negative number, it also will not initialize;
     * III. If you need to set it as 0, then set it as a value higher than 0 at first,
     * and then set as 0.
     */
    public int base = -1;
    
    /**
     * Return a string that contains the information of the TrackFormat object.
     */
    @Override
    public String toString() {
        // Unconditional throw; printing or concatenating a TrackFormat fails.
        throw new RuntimeException();
    }
    
    /**
     * The public constructor method without parameter.
     */
    public TrackFormat() {
        // This throws, so the -1 field defaults are never seen on a built object.
        throw new RuntimeException();
    }
    
    /**
     * The public constructor method with parameters.
     */
    public TrackFormat(int bitPerCode, int startFlag, int endFlag, int base) {
        // This throws, so the four arguments are never stored.
        throw new RuntimeException();
    }
}
