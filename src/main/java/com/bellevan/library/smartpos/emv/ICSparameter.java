/*
 * Holds a fixed set of feature switches, grouped by the name prefixes EMV, Paywave, JSpeedy, Amex,
 * Quics and Pure, plus one byte value, PaywaveVOQOS. A new instance takes its values from the
 * field initializers, callers change them through the setters, and other code reads them back
 * through the getters. Every field has exactly one getter and one setter, and each reads or writes
 * only its own field, with no check. toString is the only method that reads all fields at once,
 * and it prints them in declaration order.
 */
package com.bellevan.library.smartpos.emv;

public class ICSparameter {

    /**
     * On a new instance every boolean here reads true except EMVSupportASRPD, so an object used
     * without any setter call enables nearly every listed option; code that wants an option off
     * must call its setter with false.
     */
    private  boolean EMVSupportPSESelection = true;		            //Whether support application selection.
    private  boolean EMVSupportCardholderConfirm = true;	            //Whether support cardholder confirm
    private  boolean EMVSupportPartialAIDSelect = true;	            //Whether support Partial AID Select
    private  boolean EMVSupportMultiLanguage = true;       //Whehter support issue display language selection.
    /**
     * The only boolean whose initializer is false, so isEMVSupportASRPD returns false until
     * setEMVSupportASRPD(true) is called.
     */
    private  boolean EMVSupportASRPD = false;				            //Whether support ASRPD function.
    private  boolean EMVSupportRevocationOfIssuerPubKeyCert = true; 	//Whether support revoced cert function
    private  boolean EMVSupportDefaultDDOL = true;
    private  boolean EMVSupportPINBypass = true;				//whether support bypass pin.
    private  boolean EMVSupportSubsequentPINBypass = true;
    private  boolean EMVSupportGetPINTryCounter = true;	    //whether support try counter dispaly.
    private  boolean EMVSupportExceptionFile = true;
    private  boolean EMVSupportDefaultActionCodeSkipped = true;
    private  boolean EMVSupportForcedOnline = true;
    private  boolean EMVSupportForcedAcceptance = true;		 		//Whether support force accept function in this app.
    private  boolean EMVSupportAdvice = true;		 					//Whether support advice function in this app.
    private  boolean EMVSupportIssuerReferral = true;		 			//Whether support issuer referral function in this app.
    private  boolean EMVSupportDefaultTDOL = true;			 	//Whether support default TDOL in this app.
    private  boolean PaywaveSupportTrack1 = true;			 	//Whether support track1 in Paywave
    private  boolean PaywaveSupportTrack2 = true;			 	//Whether support track 2 in Paywave
    private  boolean PaywaveSupportDRL = true;           	 	//Whether support DRL function of Paywave
    private  boolean PaywaveSupportExceptionFile = true; 	 	//Whether support exception file in paywave
    /**
     * The only non-boolean field: a signed byte that starts at 0 and is stored and returned
     * unchanged, so it holds -128 to 127 with no range check beyond that type.
     */
    private  byte PaywaveVOQOS = 0;
    private  boolean PaywaveSupportAUCForCash = true;     	 	//Whether support AUC dectection for cash in paywave
    private  boolean PaywaveSupprotAUCForCashback = true; 	 	//Whether support AUC detection for cashback in paywave
    private  boolean JSpeedySupportEMVMode = true;		 		//Whether support EMV mode in Jspeedy
    private  boolean JSpeedySupportMagstripeMode = true;	 	//Whether support magstrip mode in Jspeedy
    private  boolean JSpeedySupportLegacyMode = true;    	 	//Whether support legecy mode in Jspeedy
    private  boolean JSpeedySupportOfflineDataAuth = true; 	//Whether support off line data auth in Jspeedy
    private  boolean JSpeedySupportExceptionFile = true;   	//Whether support exception file in Jspeedy
    private  boolean JSpeedySupportIssuerUpdate = true;    	//Whether support issue update function in Jspeedy
    private  boolean AmexSupportDetectCDAFailure = true;  	//Whether support cda failure detection in amex.
    private  boolean AmexSupportExceptionFile = true;	 		//Whether support exception file in amex.
    private  boolean AmexSupportRevocationOfIssuerPubKeyCert = true;    //whether support cert revoce function in Amex.
    private  boolean AmexSupportAUCForCash = true;	 		//Whether support AUC for cash in Amex.
    private  boolean AmexSupportAUCForPurchase = true; 	    //Whether support AUC for purchase in Amex.
    private  boolean AmexSupportATM = true; 	 				//Whether support ATM in Amex.
    private  boolean AmexSupportMembership = true; 	 		//Whether support membership in Amex.
    private  boolean QuicsSupportExceptionFile = true; 	    //Whether support exception file in quics.
    private  boolean QuicsSupportRevocationOfIssuerPubKeyCert = true;  //Whether support cert revoce function in quics.
    private  boolean PureSupportRevocationOfIssuerPubKeyCert = true;  //Whether support cert revoce function in pure.
    private  boolean PureSupportExceptionFile = true;                 //Whether support exception file in pure.

    /**
     * The body is empty; Java runs the field initializers before the constructor body, so every
     * instance starts from the same defaults and nothing passed in at creation can change them.
     */
    public ICSparameter() {

    }

    /**
     * Returns the raw signed byte; a caller that needs it as 0 to 255 must widen it with & 0xFF,
     * for example a stored (byte) 200 comes back as -56, and -56 & 0xFF gives 200.
     */
    public byte getPaywaveVOQOS() {
        return PaywaveVOQOS;
    }

    /**
     * Like every getter in this class, it returns the stored field with no derived logic, so
     * prefixes do not share values: EMV, Amex, Quics and Pure each keep their own revocation flag,
     * and clearing one leaves the other three as they were.
     */
    public boolean isAmexSupportATM() {
        return AmexSupportATM;
    }

    public boolean isAmexSupportAUCForCash() {
        return AmexSupportAUCForCash;
    }

    public boolean isAmexSupportAUCForPurchase() {
        return AmexSupportAUCForPurchase;
    }

    public boolean isAmexSupportDetectCDAFailure() {
        return AmexSupportDetectCDAFailure;
    }

    public boolean isAmexSupportExceptionFile() {
        return AmexSupportExceptionFile;
    }

    public boolean isAmexSupportMembership() {
        return AmexSupportMembership;
    }

    public boolean isAmexSupportRevocationOfIssuerPubKeyCert() {
        return AmexSupportRevocationOfIssuerPubKeyCert;
    }

    /**
     * Because of its false initializer, this is the only boolean getter that returns false on a
     * fresh instance.
     */
    public boolean isEMVSupportASRPD() {
        return EMVSupportASRPD;
    }

    public boolean isEMVSupportAdvice() {
        return EMVSupportAdvice;
    }

    public boolean isEMVSupportCardholderConfirm() {
        return EMVSupportCardholderConfirm;
    }

    public boolean isEMVSupportDefaultActionCodeSkipped() {
        return EMVSupportDefaultActionCodeSkipped;
    }

    public boolean isEMVSupportDefaultDDOL() {
        return EMVSupportDefaultDDOL;
    }

    public boolean isEMVSupportDefaultTDOL() {
        return EMVSupportDefaultTDOL;
    }

    /**
     * The exception-file option has a separate flag under each of the six prefixes (EMV, Paywave,
     * JSpeedy, Amex, Quics, Pure); this getter reads only the EMV one, and no setter keeps the six
     * in step.
     */
    public boolean isEMVSupportExceptionFile() {
        return EMVSupportExceptionFile;
    }

    public boolean isEMVSupportForcedAcceptance() {
        return EMVSupportForcedAcceptance;
    }

    public boolean isEMVSupportForcedOnline() {
        return EMVSupportForcedOnline;
    }

    public boolean isEMVSupportGetPINTryCounter() {
        return EMVSupportGetPINTryCounter;
    }

    public boolean isEMVSupportIssuerReferral() {
        return EMVSupportIssuerReferral;
    }

    public boolean isEMVSupportMultiLanguage() {
        return EMVSupportMultiLanguage;
    }

    /**
     * PIN bypass and subsequent PIN bypass are stored separately; setting this one to false does
     * not change isEMVSupportSubsequentPINBypass, so a caller wanting both off must clear both.
     */
    public boolean isEMVSupportPINBypass() {
        return EMVSupportPINBypass;
    }

    public boolean isEMVSupportPSESelection() {
        return EMVSupportPSESelection;
    }

    public boolean isEMVSupportPartialAIDSelect() {
        return EMVSupportPartialAIDSelect;
    }

    public boolean isEMVSupportRevocationOfIssuerPubKeyCert() {
        return EMVSupportRevocationOfIssuerPubKeyCert;
    }

    public boolean isEMVSupportSubsequentPINBypass() {
        return EMVSupportSubsequentPINBypass;
    }

    /**
     * The three JSpeedy mode flags (EMV, magstripe, legacy) all start true and are never checked
     * against each other, so all three may be true, or all false, at the same time.
     */
    public boolean isJSpeedySupportEMVMode() {
        return JSpeedySupportEMVMode;
    }

    public boolean isJSpeedySupportExceptionFile() {
        return JSpeedySupportExceptionFile;
    }

    public boolean isJSpeedySupportIssuerUpdate() {
        return JSpeedySupportIssuerUpdate;
    }

    public boolean isJSpeedySupportLegacyMode() {
        return JSpeedySupportLegacyMode;
    }

    public boolean isJSpeedySupportMagstripeMode() {
        return JSpeedySupportMagstripeMode;
    }

    public boolean isJSpeedySupportOfflineDataAuth() {
        return JSpeedySupportOfflineDataAuth;
    }

    public boolean isPaywaveSupportAUCForCash() {
        return PaywaveSupportAUCForCash;
    }

    public boolean isPaywaveSupportDRL() {
        return PaywaveSupportDRL;
    }

    public boolean isPaywaveSupportExceptionFile() {
        return PaywaveSupportExceptionFile;
    }

    /**
     * The Paywave track 1 and track 2 flags are independent fields that both start true; nothing
     * here stops a caller from setting both to false.
     */
    public boolean isPaywaveSupportTrack1() {
        return PaywaveSupportTrack1;
    }

    public boolean isPaywaveSupportTrack2() {
        return PaywaveSupportTrack2;
    }

    public boolean isPaywaveSupprotAUCForCashback() {
        return PaywaveSupprotAUCForCashback;
    }

    public boolean isPureSupportExceptionFile() {
        return PureSupportExceptionFile;
    }

    public boolean isPureSupportRevocationOfIssuerPubKeyCert() {
        return PureSupportRevocationOfIssuerPubKeyCert;
    }

    public boolean isQuicsSupportExceptionFile() {
        return QuicsSupportExceptionFile;
    }

    public boolean isQuicsSupportRevocationOfIssuerPubKeyCert() {
        return QuicsSupportRevocationOfIssuerPubKeyCert;
    }

    /**
     * Amex, Paywave, Pure and Quics setters name their parameter with a lowercase first letter, so
     * it does not shadow the field and a plain assignment writes the field; renaming the parameter
     * to the exact field name would turn this into a self-assignment of the parameter, and the
     * field would silently keep its old value.
     */
    public void setAmexSupportATM(boolean amexSupportATM) {
        AmexSupportATM = amexSupportATM;
    }

    public void setAmexSupportAUCForCash(boolean amexSupportAUCForCash) {
        AmexSupportAUCForCash = amexSupportAUCForCash;
    }

    public void setAmexSupportAUCForPurchase(boolean amexSupportAUCForPurchase) {
        AmexSupportAUCForPurchase = amexSupportAUCForPurchase;
    }

    public void setAmexSupportDetectCDAFailure(boolean amexSupportDetectCDAFailure) {
        AmexSupportDetectCDAFailure = amexSupportDetectCDAFailure;
    }

    public void setAmexSupportExceptionFile(boolean amexSupportExceptionFile) {
        AmexSupportExceptionFile = amexSupportExceptionFile;
    }

    public void setAmexSupportMembership(boolean amexSupportMembership) {
        AmexSupportMembership = amexSupportMembership;
    }

    public void setAmexSupportRevocationOfIssuerPubKeyCert(boolean amexSupportRevocationOfIssuerPubKeyCert) {
        AmexSupportRevocationOfIssuerPubKeyCert = amexSupportRevocationOfIssuerPubKeyCert;
    }

    /**
     * EMV setters give the parameter the same name as the field, so the parameter shadows it and
     * the this. prefix is what makes the write reach the field; dropping this. still compiles but
     * leaves the field unchanged.
     */
    public void setEMVSupportASRPD(boolean EMVSupportASRPD) {
        this.EMVSupportASRPD = EMVSupportASRPD;
    }

    public void setEMVSupportAdvice(boolean EMVSupportAdvice) {
        this.EMVSupportAdvice = EMVSupportAdvice;
    }

    public void setEMVSupportCardholderConfirm(boolean EMVSupportCardholderConfirm) {
        this.EMVSupportCardholderConfirm = EMVSupportCardholderConfirm;
    }

    public void setEMVSupportDefaultActionCodeSkipped(boolean EMVSupportDefaultActionCodeSkipped) {
        this.EMVSupportDefaultActionCodeSkipped = EMVSupportDefaultActionCodeSkipped;
    }

    public void setEMVSupportDefaultDDOL(boolean EMVSupportDefaultDDOL) {
        this.EMVSupportDefaultDDOL = EMVSupportDefaultDDOL;
    }

    public void setEMVSupportDefaultTDOL(boolean EMVSupportDefaultTDOL) {
        this.EMVSupportDefaultTDOL = EMVSupportDefaultTDOL;
    }

    public void setEMVSupportExceptionFile(boolean EMVSupportExceptionFile) {
        this.EMVSupportExceptionFile = EMVSupportExceptionFile;
    }

    public void setEMVSupportForcedAcceptance(boolean EMVSupportForcedAcceptance) {
        this.EMVSupportForcedAcceptance = EMVSupportForcedAcceptance;
    }

    public void setEMVSupportForcedOnline(boolean EMVSupportForcedOnline) {
        this.EMVSupportForcedOnline = EMVSupportForcedOnline;
    }

    public void setEMVSupportGetPINTryCounter(boolean EMVSupportGetPINTryCounter) {
        this.EMVSupportGetPINTryCounter = EMVSupportGetPINTryCounter;
    }

    public void setEMVSupportIssuerReferral(boolean EMVSupportIssuerReferral) {
        this.EMVSupportIssuerReferral = EMVSupportIssuerReferral;
    }

    public void setEMVSupportMultiLanguage(boolean EMVSupportMultiLanguage) {
        this.EMVSupportMultiLanguage = EMVSupportMultiLanguage;
    }

    public void setEMVSupportPINBypass(boolean EMVSupportPINBypass) {
        this.EMVSupportPINBypass = EMVSupportPINBypass;
    }

    public void setEMVSupportPSESelection(boolean EMVSupportPSESelection) {
        this.EMVSupportPSESelection = EMVSupportPSESelection;
    }

    public void setEMVSupportPartialAIDSelect(boolean EMVSupportPartialAIDSelect) {
        this.EMVSupportPartialAIDSelect = EMVSupportPartialAIDSelect;
    }

    public void setEMVSupportRevocationOfIssuerPubKeyCert(boolean EMVSupportRevocationOfIssuerPubKeyCert) {
        this.EMVSupportRevocationOfIssuerPubKeyCert = EMVSupportRevocationOfIssuerPubKeyCert;
    }

    public void setEMVSupportSubsequentPINBypass(boolean EMVSupportSubsequentPINBypass) {
        this.EMVSupportSubsequentPINBypass = EMVSupportSubsequentPINBypass;
    }

    /**
     * Same shadowing as in the EMV setters: the this. prefix is required for the value to be
     * stored.
     */
    public void setJSpeedySupportEMVMode(boolean JSpeedySupportEMVMode) {
        this.JSpeedySupportEMVMode = JSpeedySupportEMVMode;
    }

    public void setJSpeedySupportExceptionFile(boolean JSpeedySupportExceptionFile) {
        this.JSpeedySupportExceptionFile = JSpeedySupportExceptionFile;
    }

    public void setJSpeedySupportIssuerUpdate(boolean JSpeedySupportIssuerUpdate) {
        this.JSpeedySupportIssuerUpdate = JSpeedySupportIssuerUpdate;
    }

    public void setJSpeedySupportLegacyMode(boolean JSpeedySupportLegacyMode) {
        this.JSpeedySupportLegacyMode = JSpeedySupportLegacyMode;
    }

    public void setJSpeedySupportMagstripeMode(boolean JSpeedySupportMagstripeMode) {
        this.JSpeedySupportMagstripeMode = JSpeedySupportMagstripeMode;
    }

    public void setJSpeedySupportOfflineDataAuth(boolean JSpeedySupportOfflineDataAuth) {
        this.JSpeedySupportOfflineDataAuth = JSpeedySupportOfflineDataAuth;
    }

    /**
     * The parameter starts lowercase, so it does not shadow the field, and the bare name on the
     * left of the assignment is the field.
     */
    public void setPaywaveSupportAUCForCash(boolean paywaveSupportAUCForCash) {
        PaywaveSupportAUCForCash = paywaveSupportAUCForCash;
    }

    public void setPaywaveSupportDRL(boolean paywaveSupportDRL) {
        PaywaveSupportDRL = paywaveSupportDRL;
    }

    public void setPaywaveSupportExceptionFile(boolean paywaveSupportExceptionFile) {
        PaywaveSupportExceptionFile = paywaveSupportExceptionFile;
    }

    public void setPaywaveSupportTrack1(boolean paywaveSupportTrack1) {
        PaywaveSupportTrack1 = paywaveSupportTrack1;
    }

    public void setPaywaveSupportTrack2(boolean paywaveSupportTrack2) {
        PaywaveSupportTrack2 = paywaveSupportTrack2;
    }

    public void setPaywaveSupprotAUCForCashback(boolean paywaveSupprotAUCForCashback) {
        PaywaveSupprotAUCForCashback = paywaveSupprotAUCForCashback;
    }

    /**
     * Accepts any byte; an int constant above 127 must be cast first, for example
     * setPaywaveVOQOS((byte) 200) stores -56, which toString then prints as -56.
     */
    public void setPaywaveVOQOS(byte paywaveVOQOS) {
        PaywaveVOQOS = paywaveVOQOS;
    }

    /**
     * Pure and Quics setters follow the Amex pattern: lowercase parameter, plain assignment, no
     * validation.
     */
    public void setPureSupportExceptionFile(boolean pureSupportExceptionFile) {
        PureSupportExceptionFile = pureSupportExceptionFile;
    }

    public void setPureSupportRevocationOfIssuerPubKeyCert(boolean pureSupportRevocationOfIssuerPubKeyCert) {
        PureSupportRevocationOfIssuerPubKeyCert = pureSupportRevocationOfIssuerPubKeyCert;
    }

    public void setQuicsSupportExceptionFile(boolean quicsSupportExceptionFile) {
        QuicsSupportExceptionFile = quicsSupportExceptionFile;
    }

    public void setQuicsSupportRevocationOfIssuerPubKeyCert(boolean quicsSupportRevocationOfIssuerPubKeyCert) {
        QuicsSupportRevocationOfIssuerPubKeyCert = quicsSupportRevocationOfIssuerPubKeyCert;
    }

    @Override
    public String toString() {
        // Built by hand with one entry per field in declaration order: the first entry has no
        // leading separator, each later one starts with a newline and a comma, and every value
        // sits in single quotes. With defaults the text starts ICSparameter{, a newline,
        // EMVSupportPSESelection='true', then a newline and ,EMVSupportCardholderConfirm='true',
        // and it ends with a newline and }. A field added to the class shows up here only if a
        // line is added for it.
        return "ICSparameter{\n" +
                "EMVSupportPSESelection='" + EMVSupportPSESelection + '\'' +
                "\n,EMVSupportCardholderConfirm='" + EMVSupportCardholderConfirm + '\'' +
                "\n,EMVSupportPartialAIDSelect='" + EMVSupportPartialAIDSelect + '\'' +
                "\n,EMVSupportMultiLanguage='" + EMVSupportMultiLanguage + '\'' +
                "\n,EMVSupportASRPD='" + EMVSupportASRPD + '\'' +
                "\n,EMVSupportRevocationOfIssuerPubKeyCert='" + EMVSupportRevocationOfIssuerPubKeyCert + '\'' +
                "\n,EMVSupportDefaultDDOL='" + EMVSupportDefaultDDOL + '\'' +
                "\n,EMVSupportPINBypass='" + EMVSupportPINBypass + '\'' +
                "\n,EMVSupportSubsequentPINBypass='" + EMVSupportSubsequentPINBypass + '\'' +
                "\n,EMVSupportGetPINTryCounter='" + EMVSupportGetPINTryCounter + '\'' +
                "\n,EMVSupportExceptionFile='" + EMVSupportExceptionFile + '\'' +
                "\n,EMVSupportDefaultActionCodeSkipped='" + EMVSupportDefaultActionCodeSkipped + '\'' +
                "\n,EMVSupportForcedOnline='" + EMVSupportForcedOnline + '\'' +
                "\n,EMVSupportForcedAcceptance='" + EMVSupportForcedAcceptance + '\'' +
                "\n,EMVSupportAdvice='" + EMVSupportAdvice + '\'' +
                "\n,EMVSupportIssuerReferral='" + EMVSupportIssuerReferral + '\'' +
                "\n,EMVSupportDefaultTDOL='" + EMVSupportDefaultTDOL + '\'' +
                "\n,PaywaveSupportTrack1='" + PaywaveSupportTrack1 + '\'' +
                "\n,PaywaveSupportTrack2='" + PaywaveSupportTrack2 + '\'' +
                "\n,PaywaveSupportDRL='" + PaywaveSupportDRL + '\'' +
                "\n,PaywaveSupportExceptionFile='" + PaywaveSupportExceptionFile + '\'' +
                "\n,PaywaveVOQOS='" + PaywaveVOQOS + '\'' +
                "\n,PaywaveSupportAUCForCash='" + PaywaveSupportAUCForCash + '\'' +
                "\n,PaywaveSupprotAUCForCashback='" + PaywaveSupprotAUCForCashback + '\'' +
                "\n,JSpeedySupportEMVMode='" + JSpeedySupportEMVMode + '\'' +
                "\n,JSpeedySupportMagstripeMode='" + JSpeedySupportMagstripeMode + '\'' +
                "\n,JSpeedySupportLegacyMode='" + JSpeedySupportLegacyMode + '\'' +
                "\n,JSpeedySupportOfflineDataAuth='" + JSpeedySupportOfflineDataAuth + '\'' +
                "\n,JSpeedySupportExceptionFile='" + JSpeedySupportExceptionFile + '\'' +
                "\n,JSpeedySupportIssuerUpdate='" + JSpeedySupportIssuerUpdate + '\'' +
                "\n,AmexSupportDetectCDAFailure='" + AmexSupportDetectCDAFailure + '\'' +
                "\n,AmexSupportExceptionFile='" + AmexSupportExceptionFile + '\'' +
                "\n,AmexSupportRevocationOfIssuerPubKeyCert='" + AmexSupportRevocationOfIssuerPubKeyCert + '\'' +
                "\n,AmexSupportAUCForCash='" + AmexSupportAUCForCash + '\'' +
                "\n,AmexSupportAUCForPurchase='" + AmexSupportAUCForPurchase + '\'' +
                "\n,AmexSupportATM='" + AmexSupportATM + '\'' +
                "\n,AmexSupportMembership='" + AmexSupportMembership + '\'' +
                "\n,QuicsSupportExceptionFile='" + QuicsSupportExceptionFile + '\'' +
                "\n,QuicsSupportRevocationOfIssuerPubKeyCert='" + QuicsSupportRevocationOfIssuerPubKeyCert + '\'' +
                "\n,PureSupportRevocationOfIssuerPubKeyCert='" + PureSupportRevocationOfIssuerPubKeyCert + '\'' +
                "\n,PureSupportExceptionFile='" + PureSupportExceptionFile + '\'' +
                "\n}";
    }
}
