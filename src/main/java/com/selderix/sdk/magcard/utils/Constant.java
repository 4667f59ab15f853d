/*
 * Integer error codes passed to MagCardListener.onError, such as a failed swipe.
 */
package com.selderix.sdk.magcard.utils;

public interface Constant {

    interface ErrorCode {
        int MAG_SWIPE_ERROR = 90;
        int SERVICE_CRASH = 99;
        int REQUEST_EXCEPTION = 100;
    }
}
