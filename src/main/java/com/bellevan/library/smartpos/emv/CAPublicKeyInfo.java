package com.bellevan.library.smartpos.emv;

/**
 *class for ca public key information request
 */
public class CAPublicKeyInfo {

    private String index;
    private byte mRid[];
    private byte mAlg;
    private byte mIndex;
    private byte mPubKey[];
    private byte mExpDate[];
    private byte mDigestFlag;
    private byte mDigest[];
    private byte mExponent[];

    /**
     * Parses a hex string into bytes. An odd length gets a leading "0", so "ABC" becomes 0x0A
     * 0xBC. A null string gives a single 0 byte.
     */
    private  byte[] hexToBytes(String hex){
        if(hex==null){
            return new byte[]{0};
        }
        if((hex.length()%2)==1){
            hex="0"+hex;
        }
        hex=hex.toUpperCase();
        byte[] outPutByte=new byte[(hex.length())/2];
        int temp=0;
        for(int i=0;i<outPutByte.length;i++){
            // each hex digit is decoded on its own
            int high=hex.charAt(temp);
            int low=hex.charAt(temp+1);
            // Characters up to '9' (57) are taken as digits and all others as letters, so only 0-9
            // and A-F decode correctly after uppercasing; for example 'C' gives 67-65+10 = 12.
            high=(high<=57)?(high-48):(high-65+10);
            low=(low<=57)?(low-48):(low-65+10);
            outPutByte[i]=(byte)((high<<4)|low);
            temp=temp+2;
        }
        return outPutByte;
    }

    public byte getAlg() {
        return mAlg;
    }

    public byte[] getDigest() {
        return mDigest;
    }

    public byte getDigestFlag() {
        return mDigestFlag;
    }

    public byte[] getExpDate() {
        return mExpDate;
    }

    public byte[] getExponent() {
        return mExponent;
    }

    public byte getIndex() {
        return mIndex;
    }

    public byte[] getPubKey() {
        return mPubKey;
    }

    public byte[] getRid() {
        return mRid;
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

    /**
     * set CA public key index
     *
     * @param index the string,such as "1C"
     */
    public void setIndex(String index) {
        this.index = index;
        // Only the first decoded byte is kept: "1C" gives 0x1C, "11C" is padded to "011C" and
        // gives 0x01. An empty string throws ArrayIndexOutOfBoundsException because zero bytes are
        // decoded.
        this.mIndex = hexToBytes(index)[0];
    }

    /**
     *set CA public key
     * @param pubkey:public key
     */
    public void setPubKey(byte[] pubkey) {
        this.mPubKey = pubkey;
    }

    /**
     * set CA public key rid
     * @param rid：public key rid
     */
    public void setRid(byte[] rid) {
        this.mRid = rid;
    }

    /**
     * set CA public key index
     *
     * @param index the byte of the index
     */
    public void setIndex(byte index) {
        // This overload leaves the string index field unchanged, so it may no longer match mIndex.
        this.mIndex  = index;
    }

}
