/*
 * Wraps one String for passing across a Parcel; unlike the other wrappers here it has no
 * readFromParcel, so the Parcel constructor, reached through CREATOR, is the only path back from a
 * Parcel.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StringValue implements Parcelable {

    private String mData;

    public StringValue() {
    }

    public int describeContents() {
        return 0;
    }

    public String getData() {
        return this.mData;
    }

    public void setData(String str) {
        this.mData = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mData);
    }

    /**
     * A null string written by writeToParcel reads back as null.
     */
    public StringValue(Parcel parcel) {
        mData = parcel.readString();
    }
    public static final Creator<StringValue> CREATOR = new Creator<StringValue>() {
        @Override
        public StringValue createFromParcel(Parcel in) {
            return new StringValue(in);
        }

        @Override
        public StringValue[] newArray(int size) {
            return new StringValue[size];
        }
    };
}
