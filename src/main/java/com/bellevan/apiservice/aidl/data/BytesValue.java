/*
 * Wraps a byte array for passing across a Parcel and can render it as uppercase hexadecimal;
 * getData and setData hand over the array reference itself, with no copy.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class BytesValue implements Parcelable {

    private byte[] mData;

    public BytesValue() {

    }

    public int describeContents() {
        return 0;
    }

    public byte[] getData() {
        return this.mData;
    }

    public void readFromParcel(Parcel parcel) {
        this.mData = parcel.createByteArray();
    }

    public void setData(byte[] data) {
        this.mData = data;
    }

    /**
     * Builds two hex digits per byte; a null array gives the empty string, as does an empty one.
     * Locale.US keeps the uppercase mapping the same whatever the device locale.
     */
    public String toHexString() {
        if (this.mData == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : this.mData) {
            // Masking with 255 turns a negative byte into 0 to 255, so -1 yields "ff" while 0x0A
            // yields "a", which gets a leading zero; bytes {0x0A, -1} end as "0AFF".
            String toHexString = Integer.toHexString(b & 255);
            if (toHexString.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(toHexString);
        }
        return stringBuilder.toString().toUpperCase(Locale.US);
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByteArray(mData);
    }

    public static final Creator<BytesValue> CREATOR = new Creator<BytesValue>() {
        @Override
        public BytesValue createFromParcel(Parcel in) {
            return new BytesValue(in);
        }

        @Override
        public BytesValue[] newArray(int size) {
            return new BytesValue[size];
        }
    };

    protected BytesValue(Parcel in) {
        readFromParcel(in);
    }
}
