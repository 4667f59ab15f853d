package com.pax.dal.exceptions;

/** Stand-in for the PAX DAL printer error. */
public class PrinterDevException extends Exception {
    public PrinterDevException(String message) {
        super(message);
    }
}
