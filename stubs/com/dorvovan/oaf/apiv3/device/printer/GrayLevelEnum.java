package com.dorvovan.oaf.apiv3.device.printer;

/** Stand-in for the DorvoVan OAF apiv3 print density levels. */
public enum GrayLevelEnum {
    LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4
}
