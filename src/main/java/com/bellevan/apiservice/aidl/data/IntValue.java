/*
 * Wraps a single int for passing across a Parcel, written and read as one writeInt/readInt pair.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IntValue implements Parcelable {

    private int mData;

    public IntValue() {
    }

    public int describeContents() {
        return 0;
    }

    public int getData() {
        return this.mData;
    }

    public void readFromParcel(Parcel parcel) {
        this.mData = parcel.readInt();
    }

    public void setData(int data) {
        this.mData = data;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mData);
    }

    /**
     * Reads the int directly instead of calling readFromParcel; both must consume exactly one int,
     * so a change to the wire format has to be made in both places.
     */
    public IntValue(Parcel parcel) {
        mData = parcel.readInt();
    }

    public static final Creator<IntValue> CREATOR = new Creator<IntValue>() {
        @Override
        public IntValue createFromParcel(Parcel in) {
            return new IntValue(in);
        }

        @Override
        public IntValue[] newArray(int size) {
            return new IntValue[size];
        }
    };
}
