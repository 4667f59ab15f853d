/*
 * Callback contract for swipe results: parsed track data, an error code, or a timeout.
 */
package com.selderix.sdk.magcard.listener;

import android.os.Bundle;

public interface MagCardListener {
    void onSuccess(Bundle cardinfo);

    void onError(int errorCode, String message);

    void onTimeout();
}
