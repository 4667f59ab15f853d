/*
 * Ordered list of printable elements making up one receipt, which ReceiptEncoder turns to and from
 * JSON.
 */
package com.jalrivio.psconnector.ecr.printer;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class PrinterDocument implements Serializable {

    private final List<Printable> printables;

    public PrinterDocument() {
        printables = new LinkedList<>();
    }

    public void addPrintable(Printable printable) {
        printables.add(printable);
    }

    public List<Printable> getPrintables() {
        return printables;
    }

    // Keeps the given list itself rather than a copy, so later changes to that list show in the
    // document.
    public PrinterDocument(List<Printable> printables) {
        this.printables = printables;
    }
}
