/*
 * Forwards calls to the connection given to setPrinterInterface; connect needs one set, the others
 * do nothing without it.
 */
package com.rt.printerlibrary.printer;

import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.utils.PrintListener;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): a printer reached through its connection. */
public class RTPrinter<T> {
    private PrinterInterface<T> printerInterface;

    @SuppressWarnings("unchecked")
    public void setPrinterInterface(PrinterInterface<?> printerInterface) {
        this.printerInterface = (PrinterInterface<T>) printerInterface;
    }

    public PrinterInterface<T> getPrinterInterface() {
        return printerInterface;
    }

    public void connect(T configObject) throws Exception {
        printerInterface.connect(configObject);
    }

    public void disConnect() {
        if (printerInterface != null) printerInterface.disConnect();
    }

    public void writeMsgAsync(byte[] msg) {
        if (printerInterface != null) printerInterface.writeMsgAsync(msg);
    }

    public void setPrintListener(PrintListener listener) {
        if (printerInterface != null) printerInterface.setPrintListener(listener);
    }
}
