/*
 * Wraps one boolean so it can cross a Parcel, encoded as the int 1 for true and 0 for false;
 * CREATOR rebuilds it through the protected constructor, which calls readFromParcel.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BooleanValue implements Parcelable {

    private boolean mValue;

    public BooleanValue() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BooleanValue && this.mValue == ((BooleanValue)obj).isTrue();

    }

    public boolean isTrue() {
        return this.mValue;
    }

    public void readFromParcel(Parcel parcel) {
        // Any int other than 1, not just 0, decodes as false.
        boolean value = true;
        if (parcel.readInt() != 1) {
            value = false;
        }
        this.mValue = value;
    }

    public void setValue(boolean value) {
        this.mValue = value;
    }

    @Override
    public String toString() {
        return this.mValue ? "true" : "false";
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mValue ? 1 : 0);
    }

    public static final Creator<BooleanValue> CREATOR = new Creator<BooleanValue>() {
        @Override
        public BooleanValue createFromParcel(Parcel in) {
            return new BooleanValue(in);
        }

        @Override
        public BooleanValue[] newArray(int size) {
            return new BooleanValue[size];
        }
    };

    protected BooleanValue(Parcel in) {
        readFromParcel(in);
    }
}
