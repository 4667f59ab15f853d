/* Stand-in for com.budiyev.android:code-scanner (not served by the registry): a camera barcode scanner; there is no camera here, so no frames are decoded. */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable error);
}
