package com.rt.printerlibrary.utils;

import com.rt.printerlibrary.bean.PrinterStatusBean;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): reads the printer's DLE EOT status
 * byte (bit 5 paper end, bit 3 error, bit 6 power); an empty reply is a finished job.
 */
public class PrinterStatusPareseUtils {
    public static PrinterStatusBean parsePrinterStatusResult(byte[] result) {
        PrinterStatusBean bean = new PrinterStatusBean();
        if (result == null || result.length == 0) {
            bean.blPrintSucc = true;
            return bean;
        }
        int b = result[0] & 0xFF;
        bean.blNoPaper = (b & 0x20) != 0;
        bean.blPaperJammed = (b & 0x08) != 0;
        bean.blLowPower = (b & 0x40) != 0;
        bean.blPrintReady = !bean.blNoPaper && !bean.blPaperJammed && !bean.blLowPower;
        bean.blPrintSucc = bean.blPrintReady;
        return bean;
    }
}
