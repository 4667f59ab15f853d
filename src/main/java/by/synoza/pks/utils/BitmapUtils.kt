package by.synoza.pks.utils

import android.graphics.Bitmap
import by.synoza.pks.client.ui.utils.PrinterUtils

/**
 * Decodes a base64 image; null when the bytes are no image.
 */
fun convertBase64ToBitmap(base64: String): Bitmap? = PrinterUtils.convertBase64ToBitmap(base64)
