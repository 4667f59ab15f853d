package com.bellevan.library.smartpos.magreader;

/**
 * Data object received after magnetic card swiping
 */
public class TrackDataInfo {

    /**
     * Any track may be null when the service left it unset; getters return the stored array
     * itself.
     */
    byte track1Data[];
    byte track2Data[];
    byte track3Data[];

    /**
     * Get track 1 data
     *
     * @return byte array data of track 1
     */
    public byte[] getmTrack1Data() {
        return track1Data;
    }

    /**
     * Get track 2 data
     *
     * @return byte array data of track 2
     */
    public byte[] getmTrack2Data() {
        return track2Data;
    }

    /**
     * Get track 3 data
     *
     * @return byte array data of track 3
     */
    public byte[] getmTrack3Data() {
        return track3Data;
    }
    
    /**
     * Set track 1 data
     *
     * @param track1Data byte array data of track 1
     */
    public void setmTrack1Data(byte[] track1Data) {
        // The array is stored without copying, so later changes by the caller show through the
        // getter.
        this.track1Data = track1Data;
    }
    
    /**
     * Set track 2 data
     *
     * @param track2Data byte array data of track 2
     */
    public void setmTrack2Data(byte[] track2Data) {
        this.track2Data = track2Data;
    }
    
    /**
     * Set track 3 data
     *
     * @param track3Data byte array data of track 3
     */
    public void setmTrack3Data(byte[] track3Data) {
        this.track3Data = track3Data;
    }
}
