/*
 * Prints receipt text either as ESC/POS lines or by drawing onto a canvas. Fonts and DrawUtils are
 * built once from preferences on first access. initDrawHelper must then supply the EscPos stream,
 * canvas and printer before writeText, because those fields are lateinit. On the canvas path each
 * line moves drawUtils.y down by one middle-font line before drawing.
 */
package by.synoza.pks.client.ui.presentation.printer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import by.synoza.pks.bel.pos.common.utils.StringFormatter
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.DrawUtils
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.FontType
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.print.PrinterBlack
import by.synoza.pks.client.ui.client.print.PrinterPortable
import by.synoza.pks.printer.IPrinter
import by.synoza.pks.storage.model.PreferenceManager
import com.github.anastaciocintra.escpos.EscPos
import com.github.anastaciocintra.escpos.PrintModeStyle
import java.io.IOException

object DrawHelper {
    var pref = PreferenceManager(ClientApplication.application!!.applicationContext)

    lateinit var canvas: Canvas
    lateinit var drawUtils: DrawUtils

    lateinit var escPos: EscPos
    lateinit var typePrinter: IPrinter

    /**
     * Font sizes and symbol counts are read from preferences only here, at first access of the
     * object.
     */
    init {
        val typefaceRegular =
            Typeface.createFromAsset(ClientApplication.application!!.assets, "fonts/Iosevka.ttf")
        val typefaceBold =
            Typeface.createFromAsset(ClientApplication.application!!.assets, "fonts/Iosevka Bold.ttf")
        drawUtils = DrawUtils(ClientApplication.application!!.applicationContext)
            .setMiddleBoldFont(
                typefaceBold,
                pref.middleFont,
                pref.amountBoldMiddleSymbols
            )
            .setMiddleRegularFont(
                typefaceRegular,
                pref.middleFont,
                pref.amountRegularMiddleSymbols
            )
            .setSmallRegularFont(
                typefaceRegular,
                pref.smallFont,
                pref.amountRegularSmallSymbols
            )
    }

    /**
     * Line height is descent minus ascent; with ascent -24 and descent 8, y grows by 32.
     */
    fun addY(paint: Paint) {
        drawUtils.y += (paint.descent() - paint.ascent()).toLong()
    }

    /**
     * Width is the regular middle-font symbol count, reread from preferences on each call.
     */
    fun leftFormat(pair: Pair<String, String>): String {
        return StringFormatter.concatWithFillCenter(
            pair.first,
            pair.second,
            " ",
            pref.amountRegularMiddleSymbols
        )
    }

    fun centerFormat(text: String): String {
        return StringFormatter.toCenterAlignWithFill(
            text,
            " ",
            pref.amountRegularMiddleSymbols
        )
    }

    // Moves the drawing line down by one line of the middle font
    fun getPaint(): Paint? {
        val paint = DrawUtils.getPaint(FontType.MIDDLE)
        addY(paint)
        return DrawUtils.getPaint(FontType.MIDDLE)
    }

    /**
     * Must run before writeText, or the lateinit fields throw
     * UninitializedPropertyAccessException.
     */
    fun initDrawHelper(escPos: EscPos, canvas: Canvas, typePrinter: IPrinter) {
        this.escPos = escPos
        this.canvas = canvas
        this.typePrinter = typePrinter
    }

    @Throws(IOException::class)
    fun writeText(text: String) {
        val printModeStyle = PrintModeStyle()
        // These two printer types receive ESC/POS text; any other IPrinter gets it drawn on the
        // canvas.
        if (typePrinter is PrinterBlack || typePrinter is PrinterPortable) {
            escPos.writeLF(
                printModeStyle,
                text
            )
        } else {
            // y advances before drawing, so the first line's baseline sits one line height below
            // the starting y.
            val paint = getPaint()!!
            canvas.drawText(
                text,
                0f,
                drawUtils.y.toFloat(),
                paint
            )
        }
    }
}
