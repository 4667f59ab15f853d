/*
 * RxJava mapping step that passes a rendered receipt bitmap and the held SaleUI to the coroutine's
 * controller printCheck and forwards its Int status.
 */
package by.synoza.pks.client.ui.client.print

import android.graphics.Bitmap
import by.synoza.pks.client.ui.client.documents.SaleUI
import io.reactivex.functions.Function

/**
 * mapper for printing client receipt.
 */
internal class PrintLastCheckBitmapMapper(
    private val ui: SaleUI,
    private val coroutine: PrintLastCheckCoroutine
) : Function<Bitmap, Int> {

    override fun apply(bitmap: Bitmap): Int? {
        return coroutine.controller.printCheck(bitmap, ui)
    }
}
