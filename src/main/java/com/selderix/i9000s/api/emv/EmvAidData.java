package com.selderix.i9000s.api.emv;

/**
 * @ClassName: EmvAidData
 * @Description: describe the AID information data
 */
public class EmvAidData {

    /* AID */
    public String aid = "";

    /* Application Version Number */
    public String appVersion = "";

    /**
     * Every field here is public and starts as an empty string, not null, so callers can read any
     * field without first checking that it was set.
     */
    public String AppSelIndicator = "";

    /* Terminal App Priority */
    public String TerminalAppPriority = "";

    /* Terminal Action Code Default ( TAC-Default ) */
    public String contactTACDefault = "";

    /* Terminal Action Code Denial ( TAC-Denial ) */
    public String contactTACDenial = "";

    /* Terminal Action Code Online ( TAC-Online ) */
    public String contactTACOnline = "";

    /* Default TDOL */
    public String defaultTDOL = "";

    /* Default DDOL */
    public String defaultDDOL = "";

    /* Threshold Value */
    public String ThresholdValue = "";

    /* Target Percentage */
    public String TargetPercentage = "";

    /* Maximum Target Percentage */
    public String MaxTargetPercentage = "";

    /* CVM Required Limit Contactless */
    public String contactlessCVMRequiredLimit = "";

    /* Contactless Floor Limit */
    public String contactlessFloorLimit = "";

    /* Contactless Transaction Limit */
    public String contactlessTransactionLimit = "";

    /* Terminal Floor Limit */
    public String terminalFloorLimit = "";

    /* Acquirer Identifier */
    public String AcquirerIdentifier = "";

    /* Terminal Floor Limit check */
    public String terminalFloorLimitCheck = "";

}
