/*
 * Plain holder for one contactless application's identifier and limit settings as public strings,
 * each empty until assigned; it has no methods.
 */
package com.selderix.i9000s.api.emv;

public class ContactlessAidData {

    public String ApplicationIdentifier = "";
    public String NoOnDeviceCVM = "";
    public String OnDeviceCVM = "";
    public String ReaderCVMRequiredLimit = "";
    public String ReaderContactlessFloorLimit = "";
    public String TransactionLimit ="";

    public String CvmRequiredLimit ="";

    public String FloorLimit = "";

    public String EmvTerminalFloorLimit ="";



}
