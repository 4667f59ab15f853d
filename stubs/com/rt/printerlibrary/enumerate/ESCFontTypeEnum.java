package com.rt.printerlibrary.enumerate;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): ESC/POS fonts. */
public enum ESCFontTypeEnum {
    FONT_A_12x24, FONT_B_9x24
}
