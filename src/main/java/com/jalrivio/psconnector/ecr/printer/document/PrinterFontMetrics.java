/*
 * Immutable font setting placed among a document's elements: a font name, a size held as text, and
 * bold and italic flags. Gson writes the name under the key font and the rest under their field
 * names. Equality and hashing cover all four fields.
 */
package com.jalrivio.psconnector.ecr.printer.document;

import com.google.gson.annotations.SerializedName;
import com.jalrivio.psconnector.ecr.printer.Printable;

import java.util.Objects;

@SuppressWarnings({"unused", "EqualsReplaceableByObjectsCall"})
public class PrinterFontMetrics implements Printable {
    @SerializedName("font")
    private final String fontName;
    private final String size;
    private final boolean bold;
    private final boolean italic;

    // Gives an empty font name and size with plain style.
    public PrinterFontMetrics() {
        fontName = "";
        size = "";
        bold = false;
        italic = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a PrinterFontMetrics.
        if (o == null || getClass() != o.getClass()) return false;
        PrinterFontMetrics that = (PrinterFontMetrics) o;
        return bold == that.bold &&
                italic == that.italic &&
                Objects.equals(fontName, that.fontName) &&
                Objects.equals(size, that.size);
    }

    public String getFontName() {
        return fontName;
    }

    public String getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fontName, size, bold, italic);
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    @Override
    public String toString() {
        return "PrinterFontMetrics{" +
                "fontName='" + fontName + '\'' +
                ", size='" + size + '\'' +
                ", bold=" + bold +
                ", italic=" + italic +
                '}';
    }

    // Sets only the size, leaving the name empty and the style plain; for example, new
    // PrinterFontMetrics("2") equals new PrinterFontMetrics("", "2", false, false).
    public PrinterFontMetrics(String size) {
        this.size = size;
        fontName = "";
        bold = false;
        italic = false;
    }

    public PrinterFontMetrics(String fontName, String size, boolean bold, boolean italic) {
        this.fontName = fontName;
        this.size = size;
        this.bold = bold;
        this.italic = italic;
    }
}
