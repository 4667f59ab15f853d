/*
 * Holds the same three status fields as a Parcelable, with the same wire layout: gray level, paper
 * flag and temperature, each as one int in that order. CREATOR builds instances through the Parcel
 * constructor, which delegates to readFromParcel. The read and write orders must therefore stay
 * matched, or fields shift into each other.
 */
package com.bellevan.apiservice.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Printer status passed back through a Parcel as an out value: gray level, paper present,
 * temperature.
 */
public class StatusPrinterF100 implements Parcelable {

    private int mGray;
    private boolean mIsHavePaper;
    private int mTemperature;

    public StatusPrinterF100() {
    }

    public StatusPrinterF100(Parcel parcel) {
        readFromParcel(parcel);
    }

    public int getmGray() {
        return mGray;
    }

    public void setmGray(int gray) {
        mGray = gray;
    }

    public boolean getmIsHavePaper() {
        return mIsHavePaper;
    }

    public void setmIsHavePaper(boolean isHavePaper) {
        mIsHavePaper = isHavePaper;
    }

    public int getmTemperature() {
        return mTemperature;
    }

    public void setmTemperature(int temperature) {
        mTemperature = temperature;
    }

    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel parcel) {
        mGray = parcel.readInt();
        mIsHavePaper = parcel.readInt() != 0;
        mTemperature = parcel.readInt();
    }

    /**
     * Writes true as 1 and false as 0, the only two values this side produces, while
     * readFromParcel treats any nonzero int as true.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mGray);
        parcel.writeInt(mIsHavePaper ? 1 : 0);
        parcel.writeInt(mTemperature);
    }

    public static final Creator<StatusPrinterF100> CREATOR = new Creator<StatusPrinterF100>() {
        @Override
        public StatusPrinterF100 createFromParcel(Parcel in) {
            return new StatusPrinterF100(in);
        }

        @Override
        public StatusPrinterF100[] newArray(int size) {
            return new StatusPrinterF100[size];
        }
    };
}
