/*
 * Wraps a single long for passing across a Parcel; the public Parcel constructor delegates to
 * readFromParcel, so writeToParcel and readFromParcel alone define the one-long format that
 * CREATOR relies on.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LongValue implements Parcelable {

    private long mData;

    public LongValue() {
    }

    public int describeContents() {
        return 0;
    }

    public long getData() {
        return this.mData;
    }

    public void readFromParcel(Parcel parcel) {
        this.mData = parcel.readLong();
    }

    public void setData(long data) {
        this.mData = data;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(mData);
    }

    /**
     * Public, so code outside CREATOR can also build an instance straight from a Parcel.
     */
    public LongValue(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static final Creator<LongValue> CREATOR = new Creator<LongValue>() {
        @Override
        public LongValue createFromParcel(Parcel in) {
            return new LongValue(in);
        }

        @Override
        public LongValue[] newArray(int size) {
            return new LongValue[size];
        }
    };
}
