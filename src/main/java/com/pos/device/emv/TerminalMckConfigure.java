package com.pos.device.emv;

/**
 * It indicates the EMV basic information.
 *
 * @see EmvProcess
 */
public class TerminalMckConfigure {
    
    /**
     * Get AdditionalTerminalCapabilities.
     *
     * @return AdditionalTerminalCapabilities information.
     */
    public byte[] getAdditionalTerminalCapabilities() {
        // Every accessor in this class throws RuntimeException unconditionally, so none of these
        // settings can be read.
        throw new RuntimeException();
    }
    
    /**
     * Get Checksum.
     *
     * @return Checksum information.
     */
    public byte[] getChecksum() {
        // There is no setter for the checksum, and this getter throws, so the checksum is never
        // available in either direction.
        throw new RuntimeException();
    }
    
    /**
     * Get POS input mode.
     *
     * @return POS input mode.
     */
    public int getPosEntryMode() {
        // Unconditional throw; no entry mode value is returned.
        throw new RuntimeException();
    }
    
    /**
     * Get advice function.
     *
     * @return Advice function: true decides to support, and false decides to not support.
     */
    public boolean getSupportAdvices() {
        // Unconditional throw; the boolean flags below return neither true nor false.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support the offline data entry function.
     *
     * @return Whether to support the offline data entry function: true decides to support, and false decides to not support.
     */
    public boolean getSupportBatchDataCapture() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support password bypass.
     *
     * @return Whether to support password bypass: true decides to support, and false decides to not support.
     */
    public boolean getSupportByPassPinEntry() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support the request for card information voice.
     *
     * @return Whether to support the request for card information voice: true decides to support, and false decides to not support.
     */
    public boolean getSupportCardInitiatedVoiceReferrals() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support the card holder account confirmation.
     *
     * @return Whether to support the card holder account confirmation: true decides to support, and false decides to not support.
     */
    public boolean getSupportCardholderConfirmation() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get support certificate revocation.
     *
     * @return Support certificate revocation: true decides to support, and false decides to not support.
     */
    public boolean getSupportCertificateRevocation() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get support default DDOL.
     *
     * @return Support default DDOL: true decides to support, and false decides to not support.
     */
    public boolean getSupportDefaultDDOL() {
        // Unconditional throw; this flag and TerminalAidInfo.getDefaultDDOL both throw, so neither
        // side can be checked against the other.
        throw new RuntimeException();
    }
    
    /**
     * Get support default TDOL.
     *
     * @return Support default TDOL: true decides to support, and false decides to not support.
     */
    public boolean getSupportDefaultTDOL() {
        // Unconditional throw; this flag and TerminalAidInfo.getDefaultTDOL both throw, so neither
        // side can be checked against the other.
        throw new RuntimeException();
    }
    
    /**
     * Get support exception file.
     *
     * @return Support exception file: true decides to support, and false decides to not support.
     */
    public boolean getSupportExceptionFile() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get support floor limit.
     *
     * @return Support floor limit: true decides to support, and false decides to not support.
     */
    public boolean getSupportFloorLimitChecking() {
        // Unconditional throw; no floor limit check flag reaches the caller.
        throw new RuntimeException();
    }
    
    /**
     * Get support the force acceptance function.
     *
     * @return Support the force acceptance function: true decides to support, and false decides to not support.
     */
    public boolean getSupportForcedAcceptanceCapability() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get support the force online function.
     *
     * @return Support the force online function: true decides to support, and false decides to not support.
     */
    public boolean getSupportForcedOnlineCapability() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support the password retry count.
     *
     * @return Whether to support the password retry count: true decides to support, and false decides to not support.
     */
    public boolean getSupportGetPinTryCounter() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support the issuing bank to initiate the call function.
     *
     * @return Whether to support the issuing bank to initiate the call function: true decides to support, and false decides to not support.
     */
    public boolean getSupportIssuerInitiatedVoiceReferrals() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support multi-language.
     *
     * @return Whether to support multi-language: true decides to support, and false decides to not support.
     */
    public boolean getSupportMultiLanguage() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support Online data entry function.
     *
     * @return Whether to support Online data entry function: true decides to support, and false decides to not support.
     */
    public boolean getSupportOnlineDataCapture() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support the PSE selection method.
     *
     * @return Whether to support the PSE selection method: true decides to support, and false decides to not support.
     */
    public boolean getSupportPSESelectionMethod() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether random trade selection is supported.
     *
     * @return Whether random trade selection is supported: true decides to support, and false decides to not support.
     */
    public boolean getSupportRandomTransactionSelection() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether the terminal behavior analysis is supported.
     *
     * @return Whether the terminal behavior analysis is supported: true decides to support, and false decides to not support.
     */
    public boolean getSupportTerminalActionCodes() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support the trade log function.
     *
     * @return Whether to support the trade log function: true decides to support, and false decides to not support.
     */
    public boolean getSupportTransactionLog() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to select terminal risk management for AIP.
     *
     * @return Whether to select terminal risk management for AIP: true decides to support, and false decides to not support.
     */
    public boolean getSupportTrmBasedOnAip() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support speed control.
     *
     * @return Whether to support speed control: true decides to support, and false decides to not support.
     */
    public boolean getSupportVelocityChecking() {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get TerminalCapabilities.
     *
     * @return TerminalCapabilities information.
     */
    public byte[] getTerminalCapabilities() {
        // Unconditional throw; no capability bytes are returned.
        throw new RuntimeException();
    }
    
    /**
     * Get TerminalType.
     *
     * @return TerminalType information.
     */
    public int getTerminalType() {
        // Unconditional throw; no terminal type is returned.
        throw new RuntimeException();
    }
    
    /**
     * Set AdditionalTerminalCapabilities.
     *
     * @param additionalTerminalCapabilities Extended terminal function.
     */
    public void setAdditionalTerminalCapabilities(byte[] additionalTerminalCapabilities) {
        // Every setter in this class throws before storing its argument, so a later get call can't
        // see it. A null array gets the same exception as any other value.
        throw new RuntimeException();
    }
    
    /**
     * Set POS input mode.
     *
     * @param posEntryMode POS input mode.
     */
    public void setPosEntryMode(int posEntryMode) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set advice function.
     *
     * @param supportAdvices Advice function: true decides to support, and false decides to not support.
     */
    public void setSupportAdvices(boolean supportAdvices) {
        // Throws for both true and false; the same holds for every boolean setter below.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support the offline data entry function.
     *
     * @param supportBatchDataCapture Whether to support the offline data entry function: ttrue decides to support, and false decides to not support.
     */
    public void setSupportBatchDataCapture(boolean supportBatchDataCapture) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support bypass password verification.
     *
     * @param supportByPassPinEntry Whether to support bypass password verification: true decides to support, and false decides to not support.
     */
    public void setSupportByPassPinEntry(boolean supportByPassPinEntry) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support the request for card voice.
     *
     * @param supportCardInitiatedVoiceReferrals Whether to support the request for card voice: ttrue decides to support, and false decides to not support.
     */
    public void setSupportCardInitiatedVoiceReferrals(boolean supportCardInitiatedVoiceReferrals) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support the card holder to verify the account.
     *
     * @param supportCardholderConfirmation Support card holder account confirmation: true decides to support, and false decides to not support.
     */
    public void setSupportCardholderConfirmation(boolean supportCardholderConfirmation) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set support certificate revocation.
     *
     * @param supportCertificateRevocation Support certificate revocation: true decides to support, and fale decides to not support.
     */
    public void setSupportCertificateRevocation(boolean supportCertificateRevocation) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set support default DDOL.
     *
     * @param supportDefaultDDOL Support default DDOL: true decides to support, and fale decides to not support.
     */
    public void setSupportDefaultDDOL(boolean supportDefaultDDOL) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set support default TDOL.
     *
     * @param supportDefaultTDOL Support default TDOL: true decides to support, and fale decides to not support.
     */
    public void setSupportDefaultTDOL(boolean supportDefaultTDOL) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set support exception file.
     *
     * @param supportExceptionFile Support exception file: true decides to support, and fale decides to not support.
     */
    public void setSupportExceptionFile(boolean supportExceptionFile) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set support floor limit.
     *
     * @param supportFloorLimitChecking Support floor limit: true decides to support, and fale decides to not support.
     */
    public void setSupportFloorLimitChecking(boolean supportFloorLimitChecking) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to force acceptance function.
     *
     * @param supportForcedAcceptanceCapability Force acceptance function: true decides to support, and fale decides to not support.
     */
    public void setSupportForcedAcceptanceCapability(boolean supportForcedAcceptanceCapability) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to force online function.
     *
     * @param supportForcedOnlineCapability Forced online function: true decides to support, and fale decides to not support.
     */
    public void setSupportForcedOnlineCapability(boolean supportForcedOnlineCapability) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support password repeat attempts.
     *
     * @param supportGetPinTryCounter Whether to support password repeat attempts: true decides to support, and fale decides to not support.
     */
    public void setSupportGetPinTryCounter(boolean supportGetPinTryCounter) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether the issuing bank needs to initiate the call.
     *
     * @param supportIssuerInitiatedVoiceReferrals Whether the issuing bank needs to initiate the call: true decides to support, and fale decides to not support.
     */
    public void setSupportIssuerInitiatedVoiceReferrals(boolean supportIssuerInitiatedVoiceReferrals) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support multi-language.
     *
     * @param supportMultiLanguage 是否支持多语言：true表示支持，fale表示不支持
     */
    public void setSupportMultiLanguage(boolean supportMultiLanguage) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support the online data entry function.
     *
     * @param supportOnlineDataCapture Whether to support the online data entry function: true decides to support, and fale decides to not support.
     */
    public void setSupportOnlineDataCapture(boolean supportOnlineDataCapture) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support the PSE selection method.
     *
     * @param supportPSESelectionMethod Whether to support the PSE selection method: true decides to support, and fale decides to not support.
     */
    public void setSupportPSESelectionMethod(boolean supportPSESelectionMethod) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support random trade selection.
     *
     * @param supportRandomTransactionSelection Whether to support random trade selection: true decides to support, and fale decides to not support.
     */
    public void setSupportRandomTransactionSelection(boolean supportRandomTransactionSelection) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support the terminal behavior analysis.
     *
     * @param supportTerminalActionCodes Whether to support the terminal behavior analysis: true decides to support, and fale decides to not support.
     */
    public void setSupportTerminalActionCodes(boolean supportTerminalActionCodes) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support the trade log function.
     *
     * @param supportTransactionLog Whether to support the trade log function: true decides to support, and fale decides to not support.
     */
    public void setSupportTransactionLog(boolean supportTransactionLog) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to select terminal risk management for AIP.
     *
     * @param supportTrmBasedOnAip　Whether to select terminal risk management for AIP: true decides to support, and fale decides to not support.
     */
    public void setSupportTrmBasedOnAip(boolean supportTrmBasedOnAip) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support speed control.
     *
     * @param supportVelocityChecking Whether to support speed control: true decides to support, and fale decides to not support.
     */
    public void setSupportVelocityChecking(boolean supportVelocityChecking) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set TerminalCapabilities.
     *
     * @param terminalCapabilities TerminalCapabilities information.
     */
    public void setTerminalCapabilities(byte[] terminalCapabilities) {
        // Throws before the array is kept, whatever its length.
        throw new RuntimeException();
    }
    
    /**
     * Set TerminalType.
     *
     * @param terminalType TerminalType information.
     */
    public void setTerminalType(int terminalType) {
        // Throws for every input.
        throw new RuntimeException();
    }
}
