/*
 * Parcelable value holder for a CA public key record: algorithm, digest and digest flag, expiry
 * date, exponent, index, key bytes and RID. Callers fill it through setters and pass it across
 * Binder. writeToParcel and the Parcel constructor must read and write the eight fields in the
 * same order.
 */
package com.bellevan.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class CAPublicKey implements Parcelable {
    /**
     * Used by Parcel to rebuild instances and typed arrays on the receiving side.
     */
    public static final Creator<CAPublicKey> CREATOR = new Creator<CAPublicKey>() {
        public CAPublicKey createFromParcel(Parcel parcel) {
            return new CAPublicKey(parcel);
        }

        public CAPublicKey[] newArray(int size) {
            return new CAPublicKey[size];
        }
    };
    private byte mAlg;
    /**
     * Array fields hold whatever reference the setter was given; getters return that same array,
     * not a copy.
     */
    private byte[] mDigest;
    private byte mDigestFlag;
    private byte[] mExpDate;
    private byte[] mExponent;
    private byte mIndex;
    private byte[] mPubKey;
    private byte[] mRid;

    public int describeContents() {
        return 0;
    }

    public byte getAlg() {
        return this.mAlg;
    }

    public byte[] getDigest() {
        return this.mDigest;
    }

    public byte getDigestFlag() {
        return this.mDigestFlag;
    }

    public byte[] getExpDate() {
        return this.mExpDate;
    }

    public byte[] getExponent() {
        return this.mExponent;
    }

    public byte getIndex() {
        return this.mIndex;
    }

    public byte[] getPubKey() {
        return this.mPubKey;
    }

    public byte[] getRid() {
        return this.mRid;
    }

    public void setAlg(byte alg) {
        this.mAlg = alg;
    }

    public void setDigest(byte[] digest) {
        this.mDigest = digest;
    }

    public void setDigestFlag(byte digestFlag) {
        this.mDigestFlag = digestFlag;
    }

    public void setExpDate(byte[] expDate) {
        this.mExpDate = expDate;
    }

    public void setExponent(byte[] exponent) {
        this.mExponent = exponent;
    }

    public void setIndex(byte index) {
        this.mIndex = index;
    }

    public void setPubKey(byte[] pubKey) {
        this.mPubKey = pubKey;
    }

    public void setRid(byte[] rid) {
        this.mRid = rid;
    }

    /**
     * Order is exponent, expiry date, digest, digest flag, index, RID, key, algorithm. Changing it
     * without changing the constructor below shifts every later field.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(this.mExponent);
        parcel.writeByteArray(this.mExpDate);
        parcel.writeByteArray(this.mDigest);
        parcel.writeByte(this.mDigestFlag);
        parcel.writeByte(this.mIndex);
        parcel.writeByteArray(this.mRid);
        parcel.writeByteArray(this.mPubKey);
        parcel.writeByte(this.mAlg);
    }

    /**
     * Mirrors writeToParcel field by field; createByteArray restores a null array written by
     * writeByteArray as null.
     */
    protected CAPublicKey(Parcel parcel) {
        this.mExponent = parcel.createByteArray();
        this.mExpDate = parcel.createByteArray();
        this.mDigest = parcel.createByteArray();
        this.mDigestFlag = parcel.readByte();
        this.mIndex = parcel.readByte();
        this.mRid = parcel.createByteArray();
        this.mPubKey = parcel.createByteArray();
        this.mAlg = parcel.readByte();
    }

    public CAPublicKey() {
    }
}
