/*
 * Holds the data string and an int error code for each of tracks 1, 2 and 3, written and read
 * through plain setters and getters with no validation.
 */
package com.bellevan.library.smartpos.emv;

/**
 * The fields carry no access modifier, so code in this package can read or write them directly and
 * bypass the accessors.
 */
public class TrackData {
    //track 2 data
    String track2Data;
    //track 3 data
    String track3Data;
    //track 1 data
    String track1Data;
    //error code for track 1
    int track1ErrorCode;
    //error code for track 2
    int track2ErrorCode;
    //error code for track 3
    int track3ErrorCode;

    /**
     * Returns null until setTrack1Data is called; the track 2 and 3 data getters behave the same
     * way.
     */
    public String getTrack1Data() {
        return track1Data;
    }

    /**
     * An unset code reads 0, Java's int default, so a stored 0 cannot be told apart from no value;
     * the same holds for tracks 2 and 3.
     */
    public int getTrack1errode() {
        return track1ErrorCode;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public int getTrack2errode() {
        return track2ErrorCode;
    }

    public String getTrack3Data() {
        return track3Data;
    }

    public int getTrack3errode() {
        return track3ErrorCode;
    }

    public void setTrack1Data(String track1Data) {
        this.track1Data = track1Data;
    }

    public void setTrack1errode(int track1errode) {
        this.track1ErrorCode = track1errode;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public void setTrack2errode(int track2errode) {
        this.track2ErrorCode = track2errode;
    }

    public void setTrack3Data(String track3Data) {
        this.track3Data = track3Data;
    }

    public void setTrack3errode(int track3errode) {
        this.track3ErrorCode = track3errode;
    }
}
