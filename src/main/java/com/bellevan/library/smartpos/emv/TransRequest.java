/*
 * Carries the settings for one transaction: a transaction type, which both constructors require,
 * an optional currency code, per-step callback switches, a wait limit, two mag-stripe switches, a
 * card type, a PIN-skip switch, an application-selection callback switch and an extra TLV string.
 * Fields start from their initializers, the chosen constructor sets the type and possibly the
 * currency, and setters change the rest. Getters return the fields unchanged, and no setter
 * validates its input.
 */
package com.bellevan.library.smartpos.emv;

public class TransRequest {

    // for transaction information
    private int mTransType = 0;
	/**
	 * Stays null when the single-argument constructor is used, until setmCurrencyCode is called.
	 */
	private String mCurrencyCode;
	
	// for callback information
	private boolean isFinalSelectCallback = false;
	/**
	 * These nine flags all start false, so no per-step callback is requested unless its setter is
	 * called; their step names correspond to the nine INTERACTION_POINT keys in IEMVData.
	 */
	private boolean isGetProcessOptionCallback = false;
	private boolean isOfflineDataAuthenticationCallback = false;
	private boolean isReadRecordCallback = false;
	private boolean isProcessLimitCallback = false;
	private boolean isCardHolderVerfyCallback = false;
	private boolean isTerminalRiskCallback = false;
	private boolean isTerminalActionAnalysisCallback = false;
	private boolean isIssuerAuthenticationCallback = false;
    // maximum wait time of the EMV thread while a callback is handled
    private int MaxTimeoutEMVThreadWait = 0;

    /**
     * Starts true, unlike MagTransQuickPass, which starts false; both are returned unchanged
     * through their getters.
     */
    private boolean MagTransServiceCodeProcess = true;

    private boolean MagTransQuickPass = false;

	/**
	 * Starts at 0; no constants here give meanings to its values, and setCardType accepts any int.
	 */
	private int cardType = 0;

	// Whether to skip the PIN input
	private boolean VerifyPinSkip = false;

	// Whether to enable Application Selection Callback
	private boolean EnableAppSelectCallback = true;
	
	// additional TLV data
	private String additionalTlvData = null;

	/**
	 * Leaves mCurrencyCode null and all other fields at their initializer values.
	 */
	public TransRequest (int transType) {
		mTransType = transType;
    }
	
	/**
	 * Stores the currency code as given; passing null gives the same state as the single-argument
	 * constructor.
	 */
	public TransRequest(int transType, String currencyCode) {
		mTransType = transType;
		mCurrencyCode = currencyCode;
    }
    
    /**
     * Returns null until setAdditionalTlvData is called, so callers must handle an absent value.
     */
    public String getAdditionalTlvData() {
		return additionalTlvData;
	}

	public int getCardType() {
		return cardType;
	}

	/**
	 * Returns 0 on a new request; the setter accepts any int, negatives included.
	 */
	public int getMaxTimeoutEMVThreadWait() {
        return MaxTimeoutEMVThreadWait;
    }

	public String getmCurrencyCode() {
		return mCurrencyCode;
	}

	public int getmTransType() {
		return mTransType;
	}

	public boolean isCardHolderVerfyCallback() {
		return isCardHolderVerfyCallback;
	}
	
	/**
	 * The only callback switch that starts true, so the application selection callback stays on
	 * unless it is turned off.
	 */
	public boolean isEnableAppSelectCallback() {
		return EnableAppSelectCallback;
	}

	public boolean isFinalSelectCallback() {
		return isFinalSelectCallback;
	}

	public boolean isGetProcessOptionCallback() {
		return isGetProcessOptionCallback;
	}

	public boolean isIssuerAuthenticationCallback() {
		return isIssuerAuthenticationCallback;
	}
	
	public boolean isMagTransQuickPass() {
        return MagTransQuickPass;
    }

    public boolean isMagTransServiceCodeProcess() {
        return MagTransServiceCodeProcess;
    }

	public boolean isOfflineDataAuthenticationCallback() {
		return isOfflineDataAuthenticationCallback;
	}

	public boolean isProcessLimitCallback() {
		return isProcessLimitCallback;
	}

	public boolean isReadRecordCallback() {
		return isReadRecordCallback;
	}

	public boolean isTerminalActionAnalysisCallback() {
		return isTerminalActionAnalysisCallback;
	}

	public boolean isTerminalRiskCallback() {
		return isTerminalRiskCallback;
	}

	public boolean isVerifyPinSkip() {
		return VerifyPinSkip;
	}

	public void setAdditionalTlvData(String additionalTlvData) {
		this.additionalTlvData = additionalTlvData;
	}

	public void setCardHolderVerfyCallback(boolean isCardHolderVerfyCallback) {
		this.isCardHolderVerfyCallback = isCardHolderVerfyCallback;
	}

    /**
     * Configure card type parameters
     * @param cardType Card type
     */
	public void setCardType(int cardType) {
		// Stores the value unchanged, with no range check.
		this.cardType = cardType;
	}
	
	/**
	 * The parameter starts lowercase, so it does not shadow EnableAppSelectCallback and a plain
	 * assignment writes the field; the same holds for the other setters written without this.
	 */
	public void setEnableAppSelectCallback(boolean enableAppSelectCallback) {
		EnableAppSelectCallback = enableAppSelectCallback;
	}

	public void setFinalSelectCallback(boolean isFinalSelectCallback) {
		this.isFinalSelectCallback = isFinalSelectCallback;
	}

	public void setGetProcessOptionCallback(boolean isGetProcessOptionCallback) {
		this.isGetProcessOptionCallback = isGetProcessOptionCallback;
	}

	public void setIssuerAuthenticationCallback(boolean isIssuerAuthenticationCallback) {
		this.isIssuerAuthenticationCallback = isIssuerAuthenticationCallback;
	}
	
	public void setMagTransQuickPass(boolean magTransQuickPass) {
        MagTransQuickPass = magTransQuickPass;
    }

    public void setMagTransServiceCodeProcess(boolean magTransServiceCodeProcess) {
        MagTransServiceCodeProcess = magTransServiceCodeProcess;
    }

	public void setMaxTimeoutEMVThreadWait(int maxTimeoutEMVThreadWait) {
        MaxTimeoutEMVThreadWait = maxTimeoutEMVThreadWait;
    }

	public void setOfflineDataAuthenticationCallback(boolean isOfflineDataAuthenticationCallback) {
		this.isOfflineDataAuthenticationCallback = isOfflineDataAuthenticationCallback;
	}

	public void setProcessLimitCallback(boolean isProcessLimitCallback) {
		this.isProcessLimitCallback = isProcessLimitCallback;
	}

	public void setReadRecordCallback(boolean isReadRecordCallback) {
		this.isReadRecordCallback = isReadRecordCallback;
	}

	public void setTerminalActionAnalysisCallback(boolean isTerminalActionAnalysisCallback) {
		this.isTerminalActionAnalysisCallback = isTerminalActionAnalysisCallback;
	}

	public void setTerminalRiskCallback(boolean isTerminalRiskCallback) {
		this.isTerminalRiskCallback = isTerminalRiskCallback;
	}

	/**
	 * skip PIN
	 * @param verifyPinSkip default false
	 */
	public void setVerifyPinSkip(boolean verifyPinSkip) {
		// Replaces the false default with the value as given.
		VerifyPinSkip = verifyPinSkip;
	}

	public void setmCurrencyCode(String mCurrencyCode) {
		this.mCurrencyCode = mCurrencyCode;
	}

	/**
	 * Replaces the type set by the constructor; there is no check, so any int is accepted.
	 */
	public void setmTransType(int mTransType) {
		this.mTransType = mTransType;
	}
}
