/*
 * Carries a response as four values (an int return code, a byte array and two single bytes) across
 * an Android Parcel, with setters for the sending side and getters for the receiver. writeToParcel
 * and readFromParcel walk the fields in the same order, and CREATOR rebuilds an instance through
 * the protected constructor, which delegates to readFromParcel.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ApduResponse implements Parcelable {

    private int mRetCode;
    private byte[] mRespData;
    private byte mSw1;
    private byte mSw2;
    public ApduResponse() {
    }

    public byte[] getRespData() {
        return mRespData;
    }

    public int getRetCode() {
        return mRetCode;
    }

    public byte getSw1() {
        return mSw1;
    }

    public byte getSw2() {
        return mSw2;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, byte array, byte, byte. Changing
     * either side alone shifts every later field. A null array written on the other side comes
     * back as null.
     */
    public void readFromParcel(Parcel parcel) {
        this.mRetCode = parcel.readInt();
        this.mRespData = parcel.createByteArray();
        this.mSw1 = parcel.readByte();
        this.mSw2 = parcel.readByte();
    }

    public void setRespData(byte[] respData) {
        this.mRespData = respData;
    }

    public void setRetCode(int retCode) {
        this.mRetCode = retCode;
    }

    public void setSw1(byte Sw1) {
        this.mSw1 = Sw1;
    }

    public void setSw2(byte Sw2) {
        this.mSw2 = Sw2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mRetCode);
        parcel.writeByteArray(this.mRespData);
        parcel.writeByte(this.mSw1);
        parcel.writeByte(this.mSw2);
    }

    public static final Creator<ApduResponse> CREATOR = new Creator<ApduResponse>() {
        @Override
        public ApduResponse createFromParcel(Parcel in) {
            return new ApduResponse(in);
        }

        @Override
        public ApduResponse[] newArray(int size) {
            return new ApduResponse[size];
        }
    };

    protected ApduResponse(Parcel in) {
        readFromParcel(in);
    }
}
