package com.dorvovan.oaf.apiv3;

import com.dorvovan.oaf.apiv3.device.printer.Printer;

/** Stand-in for the DorvoVan OAF apiv3 device engine: only the printer is used. */
public class DeviceEngine {
    private final Printer printer = new Printer();

    public Printer getPrinter() {
        return printer;
    }
}
