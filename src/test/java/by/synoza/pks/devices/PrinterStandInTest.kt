package by.synoza.pks.devices

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import by.synoza.pks.printer.IPrinterFlowController
import dorvovan.printer.PrinterDorvoVan
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A printer driver hands the receipt bitmap it is given to its vendor SDK (here the stand-in's PNG). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrinterStandInTest {

    @Test
    fun dorvoVanPrintsTheGivenReceipt() {
        val dir = File("target/printed-test").apply { deleteRecursively() }
        System.setProperty("printed.dir", dir.path)
        val app = RuntimeEnvironment.getApplication()
        val printer = PrinterDorvoVan(object : IPrinterFlowController {
            override fun successPrint() {}
            override fun errorPrint() {}
        }, app)
        printer.initPrinter(app, null)
        val receipt = Bitmap.createBitmap(384, 120, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            setPixel(10, 20, Color.BLACK)
        }

        assertEquals(0, runBlocking { printer.print(receipt, null, 0, false, false, null) })
        val png = dir.listFiles()!!.single().readBytes()
        val printed = BitmapFactory.decodeByteArray(png, 0, png.size)
        assertEquals(384, printed.width)
        assertEquals(120, printed.height)
        assertEquals(Color.BLACK, printed.getPixel(10, 20))
        System.clearProperty("printed.dir")
    }
}
