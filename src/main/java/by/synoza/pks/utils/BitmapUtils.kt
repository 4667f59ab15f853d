package by.synoza.pks.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Decodes a base64 image (Base64.DEFAULT); null when the bytes are no image.
 */
fun convertBase64ToBitmap(base64: String): Bitmap? {
    // Text that is not valid base64 throws IllegalArgumentException here instead of returning
    // null.
    val bytes = Base64.decode(base64.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
