/*
 * Holds the settings for one piece of print content as a mutable bean: the payload string, its
 * alignment, font size, height, offset, and whether it is text or a QR code.
 */
package com.selderix.sdk.print.paint;

public class PrintContentBean {
    /**
     * These are the values for printType, which defaults to 0 and so matches Print_Text.
     */
    public static final int Print_QR_Code = 1;
    public static final int Print_Text = 0;
    /**
     * align, content and fontSize are public, so callers can set them directly as well as through
     * the setters.
     */
    public int align = 0;
    public String content = "";
    public int fontSize = 1;
    private int height;
    private int offset;
    private int printType;

    public int getAlign() {
        return this.align;
    }

    public String getContent() {
        return this.content;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public int getHeight() {
        return this.height;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getPrintType() {
        return this.printType;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }
}
