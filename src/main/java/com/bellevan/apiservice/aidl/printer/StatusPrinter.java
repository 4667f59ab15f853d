/*
 * Carries three printer status values across a Binder call as a Parcelable. writeToParcel flattens
 * the gray level, paper flag and temperature as three ints. readFromParcel, which the Parcel
 * constructor and CREATOR use, reads them back in that same order. The no-argument constructor
 * gives a zeroed object for the service to fill in.
 */
package com.bellevan.apiservice.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Printer status passed back through a Parcel as an out value: gray level, paper present,
 * temperature.
 */
public class StatusPrinter implements Parcelable {

    private int mGray;
    private boolean mIsHavePaper;
    private int mTemperature;

    public StatusPrinter() {
    }

    public StatusPrinter(Parcel parcel) {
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
        // The flag travels as an int, and any nonzero value reads back as true, so a written 1 and
        // a stray 5 both mean paper present.
        mIsHavePaper = parcel.readInt() != 0;
        mTemperature = parcel.readInt();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mGray);
        parcel.writeInt(mIsHavePaper ? 1 : 0);
        parcel.writeInt(mTemperature);
    }

    public static final Creator<StatusPrinter> CREATOR = new Creator<StatusPrinter>() {
        @Override
        public StatusPrinter createFromParcel(Parcel in) {
            return new StatusPrinter(in);
        }

        @Override
        public StatusPrinter[] newArray(int size) {
            return new StatusPrinter[size];
        }
    };
}
