package com.bellevan.library.smartpos.printer;

/**
 * Result of Printer.print: onSuccess once the cached content is printed, onError with the
 * service's error code otherwise.
 */
public interface OnPrinterCallback {
    void onSuccess();

    /**
     * errorCode is the service's value; this interface gives it no meanings.
     */
    void onError(int errorCode);
}
