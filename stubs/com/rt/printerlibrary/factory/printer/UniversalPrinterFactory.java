package com.rt.printerlibrary.factory.printer;

import com.rt.printerlibrary.printer.RTPrinter;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): makes a printer object. */
public class UniversalPrinterFactory {
    public <T> RTPrinter<T> create() {
        return new RTPrinter<>();
    }
}
