package by.synoza.pks.client.ui.client.print

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

/**
 * The bitmap on white paper with ten blank pixels on every side.
 */
internal fun Bitmap.padTenPixel(): Bitmap {
    // 20 is 10 pixels on each side, so a 100x50 bitmap becomes 120x70.
    val padded = Bitmap.createBitmap(width + 20, height + 20, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(padded)
    canvas.drawColor(Color.WHITE)
    canvas.drawBitmap(this, 10f, 10f, null)
    return padded
}
