/*
 * Integer codes for LED light colours, grouped under the nested Light interface.
 */
package com.selderix.sdk.led.utils;

public interface Constant {
    interface Light {
        int YELLOW = 2;
        int GREEN = 3;
        int RED = 4;
        int BLUE = 1;
        int PINK = 2;
    }
}
