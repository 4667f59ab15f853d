/*
 * Wraps an int array for passing across a Parcel; writeIntArray and createIntArray carry the
 * length with the elements, so a null array comes back as null, and CREATOR rebuilds through the
 * protected constructor.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IntArrayValue implements Parcelable {

    private int[] mData;

    public IntArrayValue() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored array itself, so changes by the caller show up in this object.
     */
    public int[] getmData() {
        return mData;
    }

    public void readFromParcel(Parcel parcel) {
        mData = parcel.createIntArray();
    }

    public void setmData(int[] mData) {
        this.mData = mData;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeIntArray(mData);
    }

    public static final Creator<IntArrayValue> CREATOR = new Creator<IntArrayValue>() {
        @Override
        public IntArrayValue createFromParcel(Parcel in) {
            return new IntArrayValue(in);
        }

        @Override
        public IntArrayValue[] newArray(int size) {
            return new IntArrayValue[size];
        }
    };

    protected IntArrayValue(Parcel in) {
        readFromParcel(in);
    }
}
