/*
 * Horizontal alignment of a PrinterLine, written to JSON by constant name.
 */
package com.jalrivio.psconnector.ecr.printer.document;

@SuppressWarnings("unused")
public enum PrintAlign {
    LEFT, RIGHT, CENTER;
}
