/*
 * Immutable line of text with an alignment and left and right margins. Gson writes these under the
 * keys text, align, left and right, with the alignment as its constant name. Equality and hashing
 * cover all four fields.
 */
package com.jalrivio.psconnector.ecr.printer.document;

import com.google.gson.annotations.SerializedName;
import com.jalrivio.psconnector.ecr.printer.Printable;

import java.util.Objects;

@SuppressWarnings({"unused", "EqualsReplaceableByObjectsCall"})
public class PrinterLine implements Printable {
    private final String text;
    @SerializedName("align")
    private final PrintAlign printAlign;
    @SerializedName("left")
    private final int marginLeft;
    @SerializedName("right")
    private final int marginRight;

    // Left-aligned with both margins 0, so new PrinterLine("Total") is written as
    // {"text":"Total","align":"LEFT","left":0,"right":0}.
    public PrinterLine(String text) {
        this.text = text;
        printAlign = PrintAlign.LEFT;
        marginLeft = 0;
        marginRight = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Alignment is compared with == because enum constants are singletons.
        if (o == null || getClass() != o.getClass()) return false;
        PrinterLine that = (PrinterLine) o;
        return marginLeft == that.marginLeft &&
                marginRight == that.marginRight &&
                Objects.equals(text, that.text) &&
                printAlign == that.printAlign;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public PrintAlign getPrintAlign() {
        return printAlign;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, printAlign, marginLeft, marginRight);
    }

    @Override
    public String toString() {
        return "PrinterLine{" +
                "text='" + text + '\'' +
                ", printAlign=" + printAlign +
                ", marginLeft=" + marginLeft +
                ", marginRight=" + marginRight +
                '}';
    }

    // Margins are stored as given, with no range check.
    public PrinterLine(String text, PrintAlign printAlign, int marginLeft, int marginRight) {
        this.text = text;
        this.printAlign = printAlign;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    // Same as the four-argument form with both margins 0.
    public PrinterLine(String text, PrintAlign printAlign) {
        this.text = text;
        this.printAlign = printAlign;
        this.marginLeft = 0;
        this.marginRight = 0;
    }
}
