/*
 * Carries a fixed set of terminal capability switches between processes as an Android Parcelable:
 * 44 boolean flags plus one byte value, laid out as a block of general flags followed by several
 * prefixed groups. Callers fill an instance through the plain setters, or start from the
 * no-argument constructor, then pass it through a Parcel, for example in an AIDL call, where
 * writeToParcel flattens it. The receiving side rebuilds it through CREATOR, which calls the
 * Parcel constructor. The two sides share no state beyond the parcel, so they stay in step only
 * because the write order and the read order match field for field.
 */
package com.bellevan.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only primitives, so a parcel round trip reproduces every value exactly; there are no
 * references to copy and no nulls to handle.
 */
public class ICS implements Parcelable {

    /**
     * General flags, written as parcel values 0 through 20 in declaration order; each is false
     * until a setter or the Parcel constructor changes it.
     */
    private boolean mSupportPSESelection;
    private boolean mSupportCardholderConfirm;
    private boolean mSupportPartialAIDSelect;
    private boolean mSupportMultiLanguage;
    private boolean mSupportASRPD;
    private boolean mSupportRevocationOfIssuerPubKeyCert;
    private boolean mSupportDefaultDDOL;
    private boolean mSupportPINBypass;
    private boolean mSupportSubsequentPINBypass;
    private boolean mSupportGetPINTryCounter;
    private boolean mSupportFloorLimitChecking;
    private boolean mSupportRandomTransactionSelection;
    private boolean mSupportVelocityChecking;
    private boolean mSupportTransactionLog;
    private boolean mSupportExceptionFile;
    private boolean mSupportDefaultActionCodeSkipped;
    private boolean mSupportForcedOnline;
    private boolean mSupportForcedAcceptance;
    private boolean mSupportAdvice;
    private boolean mSupportIssuerReferral;
    private boolean mSupportDefaultTDOL;

    /**
     * Group written as values 21 to 27; it mixes six flags with one raw byte at position 25, the
     * one slot where the 1/0 boolean encoding does not apply.
     */
    private boolean mPaywaveSupportTrack1;
    private boolean mPaywaveSupportTrack2;
    private boolean mPaywaveSupportDRL;
    private boolean mPaywaveSupportExceptionFile;
    /**
     * The only non-boolean field. It travels unchanged as a signed byte, so setting (byte) 0x80
     * reads back as -128 on the other side; no range is checked anywhere in this class.
     */
    private byte mPaywaveVOQOS;
    private boolean mPaywaveSupportAUCForCash;
    private boolean mPaywaveSupprotAUCForCashback;

    /**
     * Values 28 to 33 in the parcel, in declaration order.
     */
    private boolean mJSpeedySupportEMVMode;
    private boolean mJSpeedySupportMagstripeMode;
    private boolean mJSpeedySupportLegacyMode;
    private boolean mJSpeedySupportOfflineDataAuth;
    private boolean mJSpeedySupportExceptionFile;
    private boolean mJSpeedySupportIssuerUpdate;

    /**
     * Values 34 to 40 in the parcel, in declaration order.
     */
    private boolean mAmexSupportDetectCDAFailure;
    private boolean mAmexSupportExceptionFile;
    private boolean mAmexSupportRevocationOfIssuerPubKeyCert;
    private boolean mAmexSupportAUCForCash;
    private boolean mAmexSupportAUCForPurchase;
    private boolean mAmexSupportATM;
    private boolean mAmexSupportMembership;

    /**
     * Values 41 and 42 in the parcel.
     */
    private boolean mQuicsSupportExceptionFile;
    private boolean mQuicsSupportRevocationOfIssuerPubKeyCert;

    /**
     * Values 43 and 44, the last two; the parcel holds 45 values in all.
     */
    private boolean mPureSupportRevocationOfIssuerPubKeyCert;
    private boolean mPureSupportExceptionFile;

    /**
     * Every accessor is a direct field read or write with no checks and no side effects, so any
     * combination of flags is accepted and nothing here ties one flag to another.
     */
    public boolean isSupportPSESelection() {
        return mSupportPSESelection;
    }

    public void setSupportPSESelection(boolean supportPSESelection) {
        this.mSupportPSESelection = supportPSESelection;
    }

    public boolean isSupportCardholderConfirm() {
        return mSupportCardholderConfirm;
    }

    public void setSupportCardholderConfirm(boolean supportCardholderConfirm) {
        this.mSupportCardholderConfirm = supportCardholderConfirm;
    }

    public boolean isSupportPartialAIDSelect() {
        return mSupportPartialAIDSelect;
    }

    public void setSupportPartialAIDSelect(boolean supportPartialAIDSelect) {
        this.mSupportPartialAIDSelect = supportPartialAIDSelect;
    }

    public boolean isSupportMultiLanguage() {
        return mSupportMultiLanguage;
    }

    public void setSupportMultiLanguage(boolean supportMultiLanguage) {
        this.mSupportMultiLanguage = supportMultiLanguage;
    }

    public boolean isSupportASRPD() {
        return mSupportASRPD;
    }

    public void setSupportASRPD(boolean supportASRPD) {
        this.mSupportASRPD = supportASRPD;
    }

    /**
     * General revocation flag at position 5; three groups keep their own flags of the same name at
     * positions 36, 42 and 43, each set independently of this one.
     */
    public boolean isSupportRevocationOfIssuerPubKeyCert() {
        return mSupportRevocationOfIssuerPubKeyCert;
    }

    public void setSupportRevocationOfIssuerPubKeyCert(boolean supportRevocationOfIssuerPubKeyCert) {
        this.mSupportRevocationOfIssuerPubKeyCert = supportRevocationOfIssuerPubKeyCert;
    }

    public boolean isSupportDefaultDDOL() {
        return mSupportDefaultDDOL;
    }

    public void setSupportDefaultDDOL(boolean supportDefaultDDOL) {
        this.mSupportDefaultDDOL = supportDefaultDDOL;
    }

    public boolean isSupportPINBypass() {
        return mSupportPINBypass;
    }

    public void setSupportPINBypass(boolean supportPINBypass) {
        this.mSupportPINBypass = supportPINBypass;
    }

    public boolean isSupportSubsequentPINBypass() {
        return mSupportSubsequentPINBypass;
    }

    public void setSupportSubsequentPINBypass(boolean supportSubsequentPINBypass) {
        this.mSupportSubsequentPINBypass = supportSubsequentPINBypass;
    }

    public boolean isSupportGetPINTryCounter() {
        return mSupportGetPINTryCounter;
    }

    public void setSupportGetPINTryCounter(boolean supportGetPINTryCounter) {
        this.mSupportGetPINTryCounter = supportGetPINTryCounter;
    }

    public boolean isSupportFloorLimitChecking() {
        return mSupportFloorLimitChecking;
    }

    public void setSupportFloorLimitChecking(boolean supportFloorLimitChecking) {
        this.mSupportFloorLimitChecking = supportFloorLimitChecking;
    }

    public boolean isSupportRandomTransactionSelection() {
        return mSupportRandomTransactionSelection;
    }

    public void setSupportRandomTransactionSelection(boolean supportRandomTransactionSelection) {
        this.mSupportRandomTransactionSelection = supportRandomTransactionSelection;
    }

    public boolean isSupportVelocityChecking() {
        return mSupportVelocityChecking;
    }

    public void setSupportVelocityChecking(boolean supportVelocityChecking) {
        this.mSupportVelocityChecking = supportVelocityChecking;
    }

    public boolean isSupportTransactionLog() {
        return mSupportTransactionLog;
    }

    public void setSupportTransactionLog(boolean supportTransactionLog) {
        this.mSupportTransactionLog = supportTransactionLog;
    }

    /**
     * General exception-file flag at position 14; the prefixed groups each carry a separate
     * exception-file flag, at positions 24, 32, 35, 41 and 44, and nothing here links them.
     */
    public boolean isSupportExceptionFile() {
        return mSupportExceptionFile;
    }

    public void setSupportExceptionFile(boolean supportExceptionFile) {
        this.mSupportExceptionFile = supportExceptionFile;
    }

    public boolean isSupportDefaultActionCodeSkipped() {
        return mSupportDefaultActionCodeSkipped;
    }

    public void setSupportDefaultActionCodeSkipped(boolean supportDefaultActionCodeSkipped) {
        this.mSupportDefaultActionCodeSkipped = supportDefaultActionCodeSkipped;
    }

    public boolean isSupportForcedOnline() {
        return mSupportForcedOnline;
    }

    public void setSupportForcedOnline(boolean supportForcedOnline) {
        this.mSupportForcedOnline = supportForcedOnline;
    }

    public boolean isSupportForcedAcceptance() {
        return mSupportForcedAcceptance;
    }

    public void setSupportForcedAcceptance(boolean supportForcedAcceptance) {
        this.mSupportForcedAcceptance = supportForcedAcceptance;
    }

    public boolean isSupportAdvice() {
        return mSupportAdvice;
    }

    public void setSupportAdvice(boolean supportAdvice) {
        this.mSupportAdvice = supportAdvice;
    }

    public boolean isSupportIssuerReferral() {
        return mSupportIssuerReferral;
    }

    public void setSupportIssuerReferral(boolean supportIssuerReferral) {
        this.mSupportIssuerReferral = supportIssuerReferral;
    }

    public boolean isSupportDefaultTDOL() {
        return mSupportDefaultTDOL;
    }

    public void setSupportDefaultTDOL(boolean supportDefaultTDOL) {
        this.mSupportDefaultTDOL = supportDefaultTDOL;
    }

    public boolean isPaywaveSupportTrack1() {
        return mPaywaveSupportTrack1;
    }

    public void setPaywaveSupportTrack1(boolean paywaveSupportTrack1) {
        this.mPaywaveSupportTrack1 = paywaveSupportTrack1;
    }

    public boolean isPaywaveSupportTrack2() {
        return mPaywaveSupportTrack2;
    }

    public void setPaywaveSupportTrack2(boolean paywaveSupportTrack2) {
        this.mPaywaveSupportTrack2 = paywaveSupportTrack2;
    }

    public boolean isPaywaveSupportDRL() {
        return mPaywaveSupportDRL;
    }

    public void setPaywaveSupportDRL(boolean paywaveSupportDRL) {
        this.mPaywaveSupportDRL = paywaveSupportDRL;
    }

    public boolean isPaywaveSupportExceptionFile() {
        return mPaywaveSupportExceptionFile;
    }

    public void setPaywaveSupportExceptionFile(boolean paywaveSupportExceptionFile) {
        this.mPaywaveSupportExceptionFile = paywaveSupportExceptionFile;
    }

    /**
     * Returns the raw byte as stored, any of the 256 values.
     */
    public byte getPaywaveVOQOS() {
        return mPaywaveVOQOS;
    }

    /**
     * Stored without validation and parcelled as-is, so whatever value is set here is exactly what
     * the receiver reads.
     */
    public void setPaywaveVOQOS(byte paywaveVOQOS) {
        this.mPaywaveVOQOS = paywaveVOQOS;
    }

    public boolean isPaywaveSupportAUCForCash() {
        return mPaywaveSupportAUCForCash;
    }

    public void setPaywaveSupportAUCForCash(boolean paywaveSupportAUCForCash) {
        this.mPaywaveSupportAUCForCash = paywaveSupportAUCForCash;
    }

    /**
     * Accessors for the field parcelled at position 27; the method names follow the field's own
     * spelling.
     */
    public boolean isPaywaveSupprotAUCForCashback() {
        return mPaywaveSupprotAUCForCashback;
    }

    public void setPaywaveSupprotAUCForCashback(boolean paywaveSupprotAUCForCashback) {
        this.mPaywaveSupprotAUCForCashback = paywaveSupprotAUCForCashback;
    }

    public boolean isJSpeedySupportEMVMode() {
        return mJSpeedySupportEMVMode;
    }

    public void setJSpeedySupportEMVMode(boolean jSpeedySupportEMVMode) {
        this.mJSpeedySupportEMVMode = jSpeedySupportEMVMode;
    }

    /**
     * This pair reads and writes mJSpeedySupportMagstripeMode, the field parcelled at position 29;
     * callers must use these exact method names.
     */
    public boolean ismJSpeedySupportMagstripeModeMode() {
        return mJSpeedySupportMagstripeMode;
    }

    public void setmJSpeedySupportMagstripeMode(boolean mJSpeedySupportMagstripeModeMode) {
        this.mJSpeedySupportMagstripeMode = mJSpeedySupportMagstripeModeMode;
    }

    public boolean isJSpeedySupportLegacyMode() {
        return mJSpeedySupportLegacyMode;
    }

    public void setJSpeedySupportLegacyMode(boolean jSpeedySupportLegacyMode) {
        this.mJSpeedySupportLegacyMode = jSpeedySupportLegacyMode;
    }

    public boolean isJSpeedySupportOfflineDataAuth() {
        return mJSpeedySupportOfflineDataAuth;
    }

    public void setJSpeedySupportOfflineDataAuth(boolean jSpeedySupportOfflineDataAuth) {
        this.mJSpeedySupportOfflineDataAuth = jSpeedySupportOfflineDataAuth;
    }

    public boolean isJSpeedySupportExceptionFile() {
        return mJSpeedySupportExceptionFile;
    }

    public void setJSpeedySupportExceptionFile(boolean jSpeedySupportExceptionFile) {
        this.mJSpeedySupportExceptionFile = jSpeedySupportExceptionFile;
    }

    public boolean isJSpeedySupportIssuerUpdate() {
        return mJSpeedySupportIssuerUpdate;
    }

    public void setJSpeedySupportIssuerUpdate(boolean jSpeedySupportIssuerUpdate) {
        this.mJSpeedySupportIssuerUpdate = jSpeedySupportIssuerUpdate;
    }

    public boolean isAmexSupportDetectCDAFailure() {
        return mAmexSupportDetectCDAFailure;
    }

    public void setAmexSupportDetectCDAFailure(boolean amexSupportDetectCDAFailure) {
        this.mAmexSupportDetectCDAFailure = amexSupportDetectCDAFailure;
    }

    public boolean isAmexSupportExceptionFile() {
        return mAmexSupportExceptionFile;
    }

    public void setAmexSupportExceptionFile(boolean amexSupportExceptionFile) {
        this.mAmexSupportExceptionFile = amexSupportExceptionFile;
    }

    public boolean isAmexSupportRevocationOfIssuerPubKeyCert() {
        return mAmexSupportRevocationOfIssuerPubKeyCert;
    }

    public void setAmexSupportRevocationOfIssuerPubKeyCert(boolean amexSupportRevocationOfIssuerPubKeyCert) {
        this.mAmexSupportRevocationOfIssuerPubKeyCert = amexSupportRevocationOfIssuerPubKeyCert;
    }

    /**
     * The four accessor pairs from here carry an m after is/set in their names; they map to the
     * fields parcelled at positions 37 to 40.
     */
    public boolean ismAmexSupportAUCForCash() {
        return mAmexSupportAUCForCash;
    }

    public void setmAmexSupportAUCForCash(boolean mAmexSupportAUCForCash) {
        this.mAmexSupportAUCForCash = mAmexSupportAUCForCash;
    }

    public boolean ismAmexSupportAUCForPurchase() {
        return mAmexSupportAUCForPurchase;
    }

    public void setmAmexSupportAUCForPurchase(boolean mAmexSupportAUCForPurchase) {
        this.mAmexSupportAUCForPurchase = mAmexSupportAUCForPurchase;
    }

    public boolean ismAmexSupportATM() {
        return mAmexSupportATM;
    }

    public void setmAmexSupportATM(boolean mAmexSupportATM) {
        this.mAmexSupportATM = mAmexSupportATM;
    }

    public boolean ismAmexSupportMembership() {
        return mAmexSupportMembership;
    }

    public void setmAmexSupportMembership(boolean mAmexSupportMembership) {
        this.mAmexSupportMembership = mAmexSupportMembership;
    }

    public boolean isQuicsSupportExceptionFile() {
        return mQuicsSupportExceptionFile;
    }

    public void setQuicsSupportExceptionFile(boolean quicsSupportExceptionFile) {
        this.mQuicsSupportExceptionFile = quicsSupportExceptionFile;
    }

    public boolean isQuicsSupportRevocationOfIssuerPubKeyCert() {
        return mQuicsSupportRevocationOfIssuerPubKeyCert;
    }

    public void setQuicsSupportRevocationOfIssuerPubKeyCert(boolean quicsSupportRevocationOfIssuerPubKeyCert) {
        this.mQuicsSupportRevocationOfIssuerPubKeyCert = quicsSupportRevocationOfIssuerPubKeyCert;
    }

    public boolean isPureSupportRevocationOfIssuerPubKeyCert() {
        return mPureSupportRevocationOfIssuerPubKeyCert;
    }

    public void setPureSupportRevocationOfIssuerPubKeyCert(boolean pureSupportRevocationOfIssuerPubKeyCert) {
        this.mPureSupportRevocationOfIssuerPubKeyCert = pureSupportRevocationOfIssuerPubKeyCert;
    }

    public boolean isPureSupportExceptionFile() {
        return mPureSupportExceptionFile;
    }

    public void setPureSupportExceptionFile(boolean pureSupportExceptionFile) {
        this.mPureSupportExceptionFile = pureSupportExceptionFile;
    }

    /**
     * Leaves every flag at the Java default of false and the byte at 0, so an unconfigured
     * instance parcels as 45 zero values.
     */
    public ICS() {
    }

    /**
     * Returns 0 because the object holds no file descriptors; only primitive values go into the
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one byte value per field in a fixed order and ignores flags. Booleans become 1 or 0;
     * for example, with only mSupportPINBypass and mSupportForcedOnline set, the first 21 values
     * are 0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,1,0,0,0,0, since those fields sit at positions 7 and 16.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in ICS(Parcel) exactly; adding, removing or moving a
        // field on one side only shifts every later value, and the reader then assigns them to the
        // wrong fields without raising any error.
        dest.writeByte(this.mSupportPSESelection ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportCardholderConfirm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportPartialAIDSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportMultiLanguage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportASRPD ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportRevocationOfIssuerPubKeyCert ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportDefaultDDOL ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportPINBypass ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportSubsequentPINBypass ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportGetPINTryCounter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportFloorLimitChecking ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportRandomTransactionSelection ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportVelocityChecking ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportTransactionLog ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportExceptionFile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportDefaultActionCodeSkipped ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportForcedOnline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportForcedAcceptance ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportAdvice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportIssuerReferral ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportDefaultTDOL ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mPaywaveSupportTrack1 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mPaywaveSupportTrack2 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mPaywaveSupportDRL ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mPaywaveSupportExceptionFile ? (byte) 1 : (byte) 0);
        // Written raw rather than as 1/0, keeping all eight bits of the value.
        dest.writeByte(this.mPaywaveVOQOS);
        dest.writeByte(this.mPaywaveSupportAUCForCash ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mPaywaveSupprotAUCForCashback ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mJSpeedySupportEMVMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mJSpeedySupportMagstripeMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mJSpeedySupportLegacyMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mJSpeedySupportOfflineDataAuth ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mJSpeedySupportExceptionFile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mJSpeedySupportIssuerUpdate ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mAmexSupportDetectCDAFailure ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAmexSupportExceptionFile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAmexSupportRevocationOfIssuerPubKeyCert ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAmexSupportAUCForCash ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAmexSupportAUCForPurchase ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAmexSupportATM ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAmexSupportMembership ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mQuicsSupportExceptionFile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mQuicsSupportRevocationOfIssuerPubKeyCert ? (byte) 1 : (byte) 0);

        // Last two values. Appending a new field after these, and after the matching read at the
        // end of the Parcel constructor, leaves positions 0 to 44 unchanged.
        dest.writeByte(this.mPureSupportRevocationOfIssuerPubKeyCert ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mPureSupportExceptionFile ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance by reading the values back in write order. Each flag is true for any
     * nonzero byte, so a hand-built parcel carrying 2 at position 0 still yields
     * mSupportPSESelection true. The parcel must be positioned at the first of the 45 values, and
     * the constructor consumes exactly 45 of them.
     */
    protected ICS(Parcel in) {
        this.mSupportPSESelection = in.readByte() != 0;
        this.mSupportCardholderConfirm = in.readByte() != 0;
        this.mSupportPartialAIDSelect = in.readByte() != 0;
        this.mSupportMultiLanguage = in.readByte() != 0;
        this.mSupportASRPD = in.readByte() != 0;
        this.mSupportRevocationOfIssuerPubKeyCert = in.readByte() != 0;
        this.mSupportDefaultDDOL = in.readByte() != 0;
        this.mSupportPINBypass = in.readByte() != 0;
        this.mSupportSubsequentPINBypass = in.readByte() != 0;
        this.mSupportGetPINTryCounter = in.readByte() != 0;
        this.mSupportFloorLimitChecking = in.readByte() != 0;
        this.mSupportRandomTransactionSelection = in.readByte() != 0;
        this.mSupportVelocityChecking = in.readByte() != 0;
        this.mSupportTransactionLog = in.readByte() != 0;
        this.mSupportExceptionFile = in.readByte() != 0;
        this.mSupportDefaultActionCodeSkipped = in.readByte() != 0;
        this.mSupportForcedOnline = in.readByte() != 0;
        this.mSupportForcedAcceptance = in.readByte() != 0;
        this.mSupportAdvice = in.readByte() != 0;
        this.mSupportIssuerReferral = in.readByte() != 0;
        this.mSupportDefaultTDOL = in.readByte() != 0;

        this.mPaywaveSupportTrack1 = in.readByte() != 0;
        this.mPaywaveSupportTrack2 = in.readByte() != 0;
        this.mPaywaveSupportDRL = in.readByte() != 0;
        this.mPaywaveSupportExceptionFile = in.readByte() != 0;
        // Read back as-is, with no != 0 test, mirroring the raw write so negative and large values
        // survive.
        this.mPaywaveVOQOS = in.readByte();
        this.mPaywaveSupportAUCForCash = in.readByte() != 0;
        this.mPaywaveSupprotAUCForCashback = in.readByte() != 0;

        this.mJSpeedySupportEMVMode = in.readByte() != 0;
        this.mJSpeedySupportMagstripeMode = in.readByte() != 0;
        this.mJSpeedySupportLegacyMode = in.readByte() != 0;
        this.mJSpeedySupportOfflineDataAuth = in.readByte() != 0;
        this.mJSpeedySupportExceptionFile = in.readByte() != 0;
        this.mJSpeedySupportIssuerUpdate = in.readByte() != 0;

        this.mAmexSupportDetectCDAFailure = in.readByte() != 0;
        this.mAmexSupportExceptionFile = in.readByte() != 0;
        this.mAmexSupportRevocationOfIssuerPubKeyCert = in.readByte() != 0;
        this.mAmexSupportAUCForCash = in.readByte() != 0;
        this.mAmexSupportAUCForPurchase = in.readByte() != 0;
        this.mAmexSupportATM = in.readByte() != 0;
        this.mAmexSupportMembership = in.readByte() != 0;

        this.mQuicsSupportExceptionFile = in.readByte() != 0;
        this.mQuicsSupportRevocationOfIssuerPubKeyCert = in.readByte() != 0;

        this.mPureSupportRevocationOfIssuerPubKeyCert = in.readByte() != 0;
        this.mPureSupportExceptionFile = in.readByte() != 0;
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR; the framework and
     * AIDL-generated code look it up to rebuild ICS objects from a parcel.
     */
    public static final Parcelable.Creator<ICS> CREATOR = new Parcelable.Creator<ICS>() {
        @Override
        public ICS createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the 45 values from source in
            // write order.
            return new ICS(source);
        }

        @Override
        public ICS[] newArray(int size) {
            // Returns an array of nulls of the requested length; the framework fills it when it
            // unparcels a typed array of ICS.
            return new ICS[size];
        }
    };
}
