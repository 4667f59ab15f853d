/*
 * Holds an RSA public key as bit length, modulus bytes and public exponent, and carries it through
 * a Parcel. writeToParcel, readFromParcel and the Parcel constructor all use the order bits,
 * modulus, exponent, so a change to one must be made in all three. CREATOR rebuilds instances on
 * the receiving side.
 */
package com.bellevan.apiservice.aidl.crypto;

import android.os.Parcel;
import android.os.Parcelable;

public class RsaKeyPair implements Parcelable {
    private int mBits;
    private byte[] mModulus;
    private int mPubExp;

    public int getmBits() {
        return mBits;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show in this
     * object.
     */
    public byte[] getmModulus() {
        return mModulus;
    }

    public int getmPubExp() {
        return mPubExp;
    }

    /**
     * Overwrites all three fields from the parcel, for refilling an existing object rather than
     * creating one through CREATOR.
     */
    public void readFromParcel(Parcel _reply) {
        this.mBits = _reply.readInt();
        this.mModulus = _reply.createByteArray();
        this.mPubExp = _reply.readInt();
    }

    public void setmBits(int mBits) {
        this.mBits = mBits;
    }

    public void setmModulus(byte[] mModulus) {
        this.mModulus = mModulus;
    }

    public void setmPubExp(int mPubExp) {
        this.mPubExp = mPubExp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mBits);
        dest.writeByteArray(this.mModulus);
        dest.writeInt(this.mPubExp);
    }

    protected RsaKeyPair(Parcel in) {
        this.mBits = in.readInt();
        this.mModulus = in.createByteArray();
        this.mPubExp = in.readInt();
    }

    public RsaKeyPair() {

    }

    public static final Creator<RsaKeyPair> CREATOR = new Creator<RsaKeyPair>() {
        @Override
        public RsaKeyPair createFromParcel(Parcel source) {
            return new RsaKeyPair(source);
        }

        @Override
        public RsaKeyPair[] newArray(int size) {
            return new RsaKeyPair[size];
        }
    };
}
