/*
 * Parcelable wrapper around a single byte, sent across Binder with writeByte and read back with
 * readByte.
 */
package com.bellevan.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class CVMMethod implements Parcelable {
    public static final Creator<CVMMethod> CREATOR = new Creator<CVMMethod>() {
        public CVMMethod createFromParcel(Parcel parcel) {
            return new CVMMethod(parcel);
        }

        public CVMMethod[] newArray(int size) {
            return new CVMMethod[size];
        }
    };
    private byte mCVM;

    public int describeContents() {
        return 0;
    }

    public byte getCVM() {
        return this.mCVM;
    }

    public void setCVM(byte cvm) {
        this.mCVM = cvm;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(this.mCVM);
    }

    /**
     * Reads the one byte written by writeToParcel.
     */
    protected CVMMethod(Parcel parcel) {
        this.mCVM = parcel.readByte();
    }

    public CVMMethod() {
    }
}
