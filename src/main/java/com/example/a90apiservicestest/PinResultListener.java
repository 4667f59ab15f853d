/*
 * Receives PIN-entry callbacks as a binder stub of IGetPinResultListenner. Every callback,
 * including onEnter with its pin block, only logs the same fixed message under the tag "123".
 */
package com.example.a90apiservicestest;

import android.os.RemoteException;
import android.util.Log;

import com.melmerio.transex.ped.IGetPinResultListenner;

class PinResultListener extends IGetPinResultListenner.Stub{
    @Override
    public void onEnter(byte[] pinBlock) throws RemoteException {
        Log.i("123", "timeout");
    }

    @Override
    public void onCancle() throws RemoteException {
        Log.i("123", "timeout");
    }

    @Override
    public void onTimerOut() throws RemoteException {
        Log.i("123", "timeout");
    }

    @Override
    public void onClick(int type) throws RemoteException {
        Log.i("123", "timeout");
    }

    @Override
    public void onError(int errCode, String msg) throws RemoteException {
        Log.i("123", "timeout");
    }


}
