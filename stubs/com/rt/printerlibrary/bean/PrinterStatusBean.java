package com.rt.printerlibrary.bean;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): a printer status reply. */
public class PrinterStatusBean {
    public boolean blPrintReady;
    public boolean blPrintSucc;
    public boolean blNoPaper;
    public boolean blLowPower;
    public boolean blPaperJammed;
}
