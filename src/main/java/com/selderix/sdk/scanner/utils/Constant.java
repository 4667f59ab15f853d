/*
 * Shared integer constants: camera selectors (front 0, back 1) and error codes 1 to 5 for
 * initialisation, engine, licence and camera-open failures.
 */
package com.selderix.sdk.scanner.utils;

public interface Constant {

    interface CameraID {
        int FRONT = 0;
        int BACK = 1;
    }

    interface ErrorCode {
        int ERROR_INIT_FAIL = 1;
        int ERROR_ALREADY_INIT = 2;
        int ERROR_INIT_ENGINE = 3;
        int ERROR_AUTH_LICENSE = 4;
        int ERROR_OPEN_CAMERA = 5;
    }
}
