package ru.galtatra.opensdk;

import android.content.Intent;

/**
 * Sends a request to the base financial app and reads its answer back from the activity result.
 */
public interface ITransAPI {
    /**
     * @return false when the base app is not installed or the request's arguments are wrong
     */
    boolean doTrans(BaseRequest request);

    /**
     * @return the response of the returned command type, or null when the result is not the
     * base app's
     */
    BaseResponse onResult(int requestCode, int resultCode, Intent data);
}
