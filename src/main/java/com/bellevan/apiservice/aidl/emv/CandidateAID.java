/*
 * Parcelable container for one candidate application entry, holding six byte arrays and one
 * single-byte field named after tags. The setters fill it, and the object is sent across Binder.
 * writeToParcel and the Parcel constructor must use the same field order.
 */
package com.bellevan.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class CandidateAID implements Parcelable {
    public static final Creator<CandidateAID> CREATOR = new Creator<CandidateAID>() {
        public CandidateAID createFromParcel(Parcel parcel) {
            return new CandidateAID(parcel);
        }

        public CandidateAID[] newArray(int size) {
            return new CandidateAID[size];
        }
    };
    private byte[] ADF_ASRPD_tagxxxx;
    private byte[] API_tag87;
    private byte[] DFName_tag84;
    private byte[] appname_tag9F12;
    /**
     * Only scalar field; it is written with writeByte, while every other field goes through
     * writeByteArray.
     */
    private byte codeTableIndex_tag9F11;
    private byte[] applicationLabel_tag50;
    private byte[] ppse_ASRPD_tag9F0A;

    public int describeContents() {
        return 0;
    }

    /**
     * Static accessor returning the same CREATOR instance as the public field.
     */
    public static Creator<CandidateAID> getCREATOR() {
        return CREATOR;
    }

    /**
     * Getters and setters store and return the caller's array reference directly, so later edits
     * to that array show in this object.
     */
    public byte[] getADF_ASRPD_tagxxxx() {
        return this.ADF_ASRPD_tagxxxx;
    }

    public byte[] getAPI_tag87() {
        return this.API_tag87;
    }

    public byte[] getApplicationLabel_tag50() {
        return this.applicationLabel_tag50;
    }

    public byte[] getAppname_tag9F12() {
        return this.appname_tag9F12;
    }

    public byte getCodeTableIndex_tag9F11() {
        return this.codeTableIndex_tag9F11;
    }

    public byte[] getDFName_tag84() {
        return this.DFName_tag84;
    }

    public byte[] getPpse_ASRPD_tag9F0A() {
        return this.ppse_ASRPD_tag9F0A;
    }

    public void setADF_ASRPD_tagxxxx(byte[] adfAsrpd) {
        this.ADF_ASRPD_tagxxxx = adfAsrpd;
    }

    public void setAPI_tag87(byte[] api) {
        this.API_tag87 = api;
    }

    public void setApplicationLabel_tag50(byte[] applicationLabel) {
        this.applicationLabel_tag50 = applicationLabel;
    }

    public void setAppname_tag9F12(byte[] appname) {
        this.appname_tag9F12 = appname;
    }

    public void setCodeTableIndex_tag9F11(byte codeTableIndex) {
        this.codeTableIndex_tag9F11 = codeTableIndex;
    }

    public void setDFName_tag84(byte[] dfName) {
        this.DFName_tag84 = dfName;
    }

    public void setPpse_ASRPD_tag9F0A(byte[] ppseAsrpd) {
        this.ppse_ASRPD_tag9F0A = ppseAsrpd;
    }

    /**
     * Order is appname, API, PPSE, ADF, code table index, label, DF name; the constructor below
     * reads in exactly this order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(this.appname_tag9F12);
        parcel.writeByteArray(this.API_tag87);
        parcel.writeByteArray(this.ppse_ASRPD_tag9F0A);
        parcel.writeByteArray(this.ADF_ASRPD_tagxxxx);
        parcel.writeByte(this.codeTableIndex_tag9F11);
        parcel.writeByteArray(this.applicationLabel_tag50);
        parcel.writeByteArray(this.DFName_tag84);
    }

    /**
     * Must stay in step with writeToParcel: moving one read shifts every later field, for example
     * putting a byte-array length where the code table index byte is expected.
     */
    protected CandidateAID(Parcel parcel) {
        this.appname_tag9F12 = parcel.createByteArray();
        this.API_tag87 = parcel.createByteArray();
        this.ppse_ASRPD_tag9F0A = parcel.createByteArray();
        this.ADF_ASRPD_tagxxxx = parcel.createByteArray();
        this.codeTableIndex_tag9F11 = parcel.readByte();
        this.applicationLabel_tag50 = parcel.createByteArray();
        this.DFName_tag84 = parcel.createByteArray();
    }

    public CandidateAID() {
    }
}
