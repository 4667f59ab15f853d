package com.pax.dal;

/** Stand-in for the PAX DAL device access layer (an interface in the SDK): the printer and the system keys. */
public class IDAL {
    private final IPrinter printer = new IPrinter();
    private final ISys sys = new ISys();

    public IPrinter getPrinter() {
        return printer;
    }

    public ISys getSys() {
        return sys;
    }
}
