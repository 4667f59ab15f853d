package com.bellevan.library.smartpos.servicemanager;

/**
 * Result of ServiceManager.bindPosServer: onSuccess once the POS service is bound, onFail with
 * the error code when it can't be.
 */
public interface OnServiceConnectCallback {
    void onSuccess();

    /**
     * errorCode is the service's value; this interface gives it no meanings.
     */
    void onFail(int errorCode);
}
