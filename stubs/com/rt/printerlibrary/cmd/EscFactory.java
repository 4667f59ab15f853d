package com.rt.printerlibrary.cmd;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): makes an empty ESC/POS job. */
public class EscFactory {
    public EscCmd create() {
        return new EscCmd();
    }
}
