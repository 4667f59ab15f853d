package com.selderix.sdk.print;

import android.graphics.Bitmap;

/**
 * The barcode and QR helpers of the print module; the bar code form comes from the shared
 * com.dallafen.client.EncodingHandler.
 */
public class EncodingHandler extends com.dallafen.client.EncodingHandler {

    /** Square-or-not QR code of the given size; null when the text can't be encoded. */
    public static Bitmap createQRImage(String content, int width, int height) {
        // Only forwards to the shared createQrBitmap, so its size and failure rules apply here
        // unchanged.
        return createQrBitmap(content, width, height);
    }
}
