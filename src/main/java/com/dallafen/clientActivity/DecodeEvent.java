/*
 * Holds the outcome of a decode attempt: a status code (Decode_Success or Decode_fail) together
 * with the ZXing Result.
 */
package com.dallafen.clientActivity;

import com.google.zxing.Result;

public class DecodeEvent {

    public static final int Decode_Success = 0;
    public static final int Decode_fail = -1;

    /**
     * Defaults to 0, which equals Decode_Success until setResult is called.
     */
    private int result;
    private Result rawResult;

    public Result getRawResult() {
        return rawResult;
    }

    public int getResult() {
        return result;
    }

    public void setRawResult(Result rawResult) {
        this.rawResult = rawResult;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
