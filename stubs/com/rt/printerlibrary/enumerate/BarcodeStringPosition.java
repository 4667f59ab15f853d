package com.rt.printerlibrary.enumerate;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): where a barcode's text goes. */
public enum BarcodeStringPosition {
    NONE, ABOVE_BARCODE, BELOW_BARCODE, ABOVE_BELOW_BARCODE
}
