/*
 * Callback contract for a scan's outcome: scanned content, cancellation, timeout, or a numbered
 * error with text.
 */
package com.selderix.sdk.scanner.listener;

public interface ScannerListener {

    void onSuccess(String content);

    void onCancel();

    void onTimeout();

    void onError(int errno, String errInfo);
}
