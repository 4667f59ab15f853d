/*
 * Element with no fields, written to JSON as an empty object; equals returns true for every
 * argument and hashCode is always 0.
 */
package com.jalrivio.psconnector.ecr.printer.document;

import androidx.annotation.Nullable;

import com.jalrivio.psconnector.ecr.printer.Printable;

@SuppressWarnings("all")
public class PrinterNewLine implements Printable {

    @Override
    public boolean equals(@Nullable Object obj) {
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
