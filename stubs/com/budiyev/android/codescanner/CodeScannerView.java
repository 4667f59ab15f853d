/* Stand-in for com.budiyev.android:code-scanner (not served by the registry): a camera barcode scanner; there is no camera here, so no frames are decoded. */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty layout here, unlike the library's view, which shows the camera preview and a viewfinder
 * frame.
 */
public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
