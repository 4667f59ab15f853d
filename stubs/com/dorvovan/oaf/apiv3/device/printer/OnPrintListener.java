package com.dorvovan.oaf.apiv3.device.printer;

/** Stand-in for the DorvoVan OAF apiv3 print result listener; 0 is success. */
public interface OnPrintListener {
    void onPrintResult(int result);
}
