/*
 * Groups byte card-slot mode codes and int voltage codes; VOL_DEFAULT equals VOL_5 (both 2).
 */
package com.selderix.sdk.insertcard.utils;

public interface Constant {

    interface Mode {
        byte MODE_USER = 0;
        byte MODE_PSAM1 = 1;
        byte MODE_PSAM2 = 2;
    }

    interface Voltage {

        int VOL_3 = 1;
        int VOL_5 = 2;
        int VOL_18 = 3;
        int VOL_DEFAULT = 2;

    }

}
