package com.dorvovan.oaf.apiv3.device.printer;

/** Stand-in for the DorvoVan OAF apiv3 printer alignment. */
public enum AlignEnum {
    LEFT, CENTER, RIGHT
}
