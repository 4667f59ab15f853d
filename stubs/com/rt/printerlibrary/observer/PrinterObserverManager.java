package com.rt.printerlibrary.observer;

import com.rt.printerlibrary.connect.PrinterInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): passes connection changes and read messages to every observer added. */
public class PrinterObserverManager {
    private static final PrinterObserverManager INSTANCE = new PrinterObserverManager();
    private final List<PrinterObserver> observers = new CopyOnWriteArrayList<>();

    public static PrinterObserverManager getInstance() {
        return INSTANCE;
    }

    public void add(PrinterObserver observer) {
        observers.add(observer);
    }

    public void remove(PrinterObserver observer) {
        observers.remove(observer);
    }

    public void notifyObserver(PrinterInterface<?> printerInterface, int state) {
        for (PrinterObserver o : observers) o.printerObserverCallback(printerInterface, state);
    }

    public void notifyReadMsg(PrinterInterface<?> printerInterface, byte[] msg) {
        for (PrinterObserver o : observers) o.printerReadMsgCallback(printerInterface, msg);
    }
}
