package com.rt.printerlibrary.setting;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): page settings sent before a job; align 0 is left. */
public class CommonSetting {
    private int align;

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }
}
