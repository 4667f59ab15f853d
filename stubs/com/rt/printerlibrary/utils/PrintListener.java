package com.rt.printerlibrary.utils;

import com.rt.printerlibrary.bean.PrinterStatusBean;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): the status the printer sends back. */
public interface PrintListener {
    void onPrinterStatus(PrinterStatusBean statusBean);
}
