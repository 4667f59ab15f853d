package com.rt.printerlibrary.observer;

import com.rt.printerlibrary.connect.PrinterInterface;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): hears connection changes (1 connected, 0 not) and messages read from a printer. */
public interface PrinterObserver {
    void printerObserverCallback(PrinterInterface<?> printerInterface, int state);

    void printerReadMsgCallback(PrinterInterface<?> printerInterface, byte[] msg);
}
