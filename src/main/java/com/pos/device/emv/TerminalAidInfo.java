package com.pos.device.emv;

import java.io.Serializable;

/**
 * It indicates the information of AppList.
 *
 * @see EmvApp
 */
public class TerminalAidInfo implements Serializable {
    
    /**
     * Get AidLength.
     *
     * @return AID length.
     */
    public int getAIDLength() {
        // Every method body in this class throws RuntimeException, so no getter or setter here can
        // return a value or store one.
        throw new RuntimeException();
    }
    
    /**
     * Get Aid.
     *
     * @return Aid data.
     */
    public byte[] getAId() {
        // This throws before any array is returned, so callers never get an AID, not even an empty
        // or null one.
        throw new RuntimeException();
    }
    
    /**
     * Get AcquirerIdentifier.
     * Only for PayPass.
     *
     * @return AcquirerIdentifier information.
     */
    public byte[] getAcquirerIdentifier() {
        // This throws like every other accessor, and that holds whether or not the application is
        // PayPass.
        throw new RuntimeException();
    }
    
    /**
     * Get ApplicationPriority.
     *
     * @return ApplicationPriority.
     */
    public int getApplicationPriority() {
        // Unconditional throw; no priority value, default or otherwise, ever reaches the caller.
        throw new RuntimeException();
    }
    
    /**
     * Get ApplicationVersion.
     *
     * @return ApplicationVersion.
     */
    public byte[] getApplicationVersion() {
        // Unconditional throw; no version bytes are produced.
        throw new RuntimeException();
    }
    
    /**
     * Get ClCvmRequiredLimit.
     * Only for PayPass.
     *
     * @return CvmRequiredLimit.
     */
    public int getClCVMAmount() {
        // Unconditional throw; the contactless CVM limit can't be read through this object.
        throw new RuntimeException();
    }
    
    /**
     * Get ClFloorLimit.
     * Only for PayPass.
     *
     * @return ClFloorLimit.
     */
    public int getClFloorLimit() {
        // Unconditional throw; the contactless floor limit can't be read through this object.
        throw new RuntimeException();
    }
    
    /**
     * Get ClReaderMaxTransactionAmount.
     * Only for PayPass.
     *
     * @return ClReaderMaxTransactionAmount.
     */
    public int getClReaderMaxTransAmount() {
        // Unconditional throw; the reader maximum transaction amount can't be read through this
        // object.
        throw new RuntimeException();
    }
    
    /**
     * Get DefaultDDOL.
     *
     * @return DefaultDDOL.
     */
    public byte[] getDefaultDDOL() {
        // Unconditional throw; there is no DDOL to pair with getLenOfDefaultDDOL.
        throw new RuntimeException();
    }
    
    /**
     * Get DefaultTDOL.
     *
     * @return DefaultTDOL.
     */
    public byte[] getDefaultTDOL() {
        // Unconditional throw; there is no TDOL to pair with getLenOfDefaultTDOL.
        throw new RuntimeException();
    }
    
    /**
     * Get LenOfDefaultDDOL.
     *
     * @return LenOfDefaultDDOL.
     */
    public int getLenOfDefaultDDOL() {
        // This throws as well, so no length can be checked against the DDOL array.
        throw new RuntimeException();
    }
    
    /**
     * Get LenOfDefaultTDOL.
     *
     * @return LenOfDefaultTDOL.
     */
    public int getLenOfDefaultTDOL() {
        // This throws as well, so no length can be checked against the TDOL array.
        throw new RuntimeException();
    }
    
    /**
     * Get LenOfTerminalRiskManagementData.
     *
     * @return LenOfTerminalRiskManagementData.
     */
    public int getLenOfTerminalRiskManagementData() {
        // This throws as well, so no length can be checked against the risk management data array.
        throw new RuntimeException();
    }
    
    /**
     * Get MaximumTargetPercentage.
     *
     * @return MaximumTargetPercentage.
     */
    public int getMaximumTargetPercentage() {
        // Unconditional throw; no percentage value or range is enforced here.
        throw new RuntimeException();
    }
    
    /**
     * Get whether to support partially matching.
     *
     * @return Whether to support partially matching: true decides to support, and false decides to not support.
     */
    public boolean getSupportPartialAIDSelect() {
        // Unconditional throw; neither true nor false is ever returned.
        throw new RuntimeException();
    }
    
    /**
     * Get TargetPercentage.
     *
     * @return TargetPercentage.
     */
    public int getTargetPercentage() {
        // Unconditional throw; no percentage value or range is enforced here.
        throw new RuntimeException();
    }
    
    /**
     * Get TerminalActionCodeDefault.
     *
     * @return TerminalActionCodeDefault.
     */
    public byte[] getTerminalActionCodeDefault() {
        // Unconditional throw; no action code bytes are returned.
        throw new RuntimeException();
    }
    
    /**
     * Get TerminalActionCodeDenial.
     *
     * @return TerminalActionCodeDenial.
     */
    public byte[] getTerminalActionCodeDenial() {
        // Unconditional throw; no action code bytes are returned.
        throw new RuntimeException();
    }
    
    /**
     * Get terminalActionCodeOnline.
     *
     * @return terminalActionCodeOnline.
     */
    public byte[] getTerminalActionCodeOnline() {
        // Unconditional throw; no action code bytes are returned.
        throw new RuntimeException();
    }
    
    /**
     * Get TerminalFloorLimit.
     *
     * @return TerminalFloorLimit.
     */
    public int getTerminalFloorLimit() {
        // Unconditional throw; no floor limit is returned.
        throw new RuntimeException();
    }
    
    /**
     * Get TerminalRiskManagementData.
     *
     * @return TerminalRiskManagementData.
     */
    public byte[] getTerminalRiskManagementData() {
        // Unconditional throw; no risk management bytes are returned.
        throw new RuntimeException();
    }
    
    /**
     * Get ThresholdValue.
     *
     * @return ThresholdValue
     */
    public int getThresholdValue() {
        // Unconditional throw; no threshold is returned.
        throw new RuntimeException();
    }
    
    /**
     * Set AIDLength.
     *
     * @param AIDLength AID data length.
     */
    public void setAIDdLength(int AIDLength) {
        // The setter name, setAIDdLength, does not match getAIDLength, and any caller must use it
        // exactly as written. Like every setter here, it throws before storing anything, so a
        // later getter can't see the value.
        throw new RuntimeException();
    }
    
    /**
     * Set Aid.
     *
     * @param aId AID data information.
     */
    public void setAId(byte[] aId) {
        // This throws before the array is kept, so a null or empty AID gets the same exception as
        // a valid one.
        throw new RuntimeException();
    }
    
    /**
     * Set AcquirerIdentifier.
     * Only for PayPass.
     *
     * @param acquirerIdentifier AcquirerIdentifier information.
     */
    public void setAcquirerIdentifier(byte[] acquirerIdentifier) {
        // This throws before the array is kept, so the argument, null or not, is never looked at.
        throw new RuntimeException();
    }
    
    /**
     * Set ApplicationPriority.
     *
     * @param applicationPriority ApplicationPriority.
     */
    public void setApplicationPriority(int applicationPriority) {
        // Throws for every input, so no priority range is checked.
        throw new RuntimeException();
    }
    
    /**
     * Set ApplicationVersion.
     *
     * @param applicationVersion ApplicationVersion.
     */
    public void setApplicationVersion(byte[] applicationVersion) {
        // Throws for every input, including null.
        throw new RuntimeException();
    }
    
    /**
     * Set ClCvmRequiredLimit.
     * Only for PayPass.
     *
     * @param clCVMAmount ClCvmRequiredLimit.
     */
    public void setClCVMAmount(int clCVMAmount) {
        // Throws for every input, including negative amounts.
        throw new RuntimeException();
    }
    
    /**
     * Set ClFloorLimit.
     * Only for PayPass.
     *
     * @param clFloorLimit ClFloorLimit.
     */
    public void setClFloorLimit(int clFloorLimit) {
        // Throws for every input, including negative amounts.
        throw new RuntimeException();
    }
    
    /**
     * Set ClReaderMaxTransactionAmountz.
     * Only for PayPass.
     *
     * @param clReaderMaxTransAmount ClReaderMaxTransactionAmount.
     */
    public void setClReaderMaxTransAmount(int clReaderMaxTransAmount) {
        // Throws for every input, including negative amounts.
        throw new RuntimeException();
    }
    
    /**
     * Set DefaultDDOL.
     *
     * @param defaultDDOL DefaultDDOL.
     */
    public void setDefaultDDOL(byte[] defaultDDOL) {
        // Throws before storing; a DDOL set here is never paired with setLenOfDefaultDDOL.
        throw new RuntimeException();
    }
    
    /**
     * Set DefaultTDOL.
     *
     * @param defaultTDOL DefaultTDOL.
     */
    public void setDefaultTDOL(byte[] defaultTDOL) {
        // Throws before storing; a TDOL set here is never paired with setLenOfDefaultTDOL.
        throw new RuntimeException();
    }
    
    /**
     * Set LenOfDefaultDDOL.
     *
     * @param lenOfDefaultDDOL LenOfDefaultDDOL.
     */
    public void setLenOfDefaultDDOL(int lenOfDefaultDDOL) {
        // Throws for every input; the length is never checked against any array.
        throw new RuntimeException();
    }
    
    /**
     * Set LenOfDefaultTDOL.
     *
     * @param lenOfDefaultTDOL LenOfDefaultTDOL.
     */
    public void setLenOfDefaultTDOL(int lenOfDefaultTDOL) {
        // Throws for every input; the length is never checked against any array.
        throw new RuntimeException();
    }
    
    /**
     * Set LenOfTerminalRiskManagementData.
     *
     * @param lenOfTerminalRiskManagementData LenOfTerminalRiskManagementData.
     */
    public void setLenOfTerminalRiskManagementData(int lenOfTerminalRiskManagementData) {
        // Throws for every input; the length is never checked against any array.
        throw new RuntimeException();
    }
    
    /**
     * Set MaximumTargetPercentage.
     *
     * @param maximumTargetPercentage　MaximumTargetPercentage.
     */
    public void setMaximumTargetPercentage(int maximumTargetPercentage) {
        // Throws for every input; no percentage bound is checked.
        throw new RuntimeException();
    }
    
    /**
     * Set whether to support partially matching.
     *
     * @param supportPartialAIDSelect Whether to support partially matching: true decides to support, and false decides to not support.
     */
    public void setSupportPartialAIDSelect(boolean supportPartialAIDSelect) {
        // Throws for both true and false.
        throw new RuntimeException();
    }
    
    /**
     * Set TargetPercentage.
     *
     * @param targetPercentage TargetPercentage.
     */
    public void setTargetPercentage(int targetPercentage) {
        // Throws for every input; no percentage bound is checked.
        throw new RuntimeException();
    }
    
    /**
     * Set TerminalActionCodeDefault.
     *
     * @param terminalActionCodeDefault TerminalActionCodeDefault.
     */
    public void setTerminalActionCodeDefault(byte[] terminalActionCodeDefault) {
        // Throws before the array is kept, whatever its length.
        throw new RuntimeException();
    }
    
    /**
     * Set TerminalActionCodeDenial.
     *
     * @param terminalActionCodeDenial TerminalActionCodeDenial.
     */
    public void setTerminalActionCodeDenial(byte[] terminalActionCodeDenial) {
        // Throws before the array is kept, whatever its length.
        throw new RuntimeException();
    }
    
    /**
     * Set TerminalActionCodeOnline.
     *
     * @param terminalActionCodeOnline TerminalActionCodeOnline.
     */
    public void setTerminalActionCodeOnline(byte[] terminalActionCodeOnline) {
        // Throws before the array is kept, whatever its length.
        throw new RuntimeException();
    }
    
    /**
     * Set TerminalFloorLimit.
     *
     * @param terminalFloorLimit TerminalFloorLimit.
     */
    public void setTerminalFloorLimit(int terminalFloorLimit) {
        // Throws for every input.
        throw new RuntimeException();
    }
    
    /**
     * Set TerminalRiskManagementData.
     *
     * @param terminalRiskManagementData TerminalRiskManagementData.
     */
    public void setTerminalRiskManagementData(byte[] terminalRiskManagementData) {
        // Throws before the array is kept, whatever its length.
        throw new RuntimeException();
    }
    
    /**
     * Set ThresholdValue.
     *
     * @param thresholdValue ThresholdValue.
     */
    public void setThresholdValue(int thresholdValue) {
        // Throws for every input.
        throw new RuntimeException();
    }
}
