package com.rt.printerlibrary.utils;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): status queries by printer model (DLE EOT n). */
public enum PrintStatusCmd {
    cmd_Print_RPP02N(1);

    private final int n;

    PrintStatusCmd(int n) {
        this.n = n;
    }

    public int getN() {
        return n;
    }
}
