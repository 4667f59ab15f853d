/*
 * Base for Binder proxies that build request parcels, send them to a remote binder and clean up
 * the parcels.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa implements IInterface {

    /**
     * Remote binder that every transaction goes through.
     */
    private final IBinder zaa;
    /**
     * Written as the interface token at the start of each request parcel.
     */
    private final String zab;

    protected zaa(IBinder binder, String descriptor) {
        this.zaa = binder;
        this.zab = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return zaa;
    }

    /**
     * Callers append arguments to this parcel, then pass it to c, d or e, which recycle it.
     */
    protected final Parcel b() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(zab);
        return obtain;
    }

    /**
     * Synchronous call that returns the reply parcel, which the caller must recycle. readException
     * rethrows any exception the remote side wrote. On a RuntimeException the reply is recycled
     * before rethrowing, and the request is always recycled.
     */
    protected final Parcel c(int code, Parcel req) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            zaa.transact(code, req, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            req.recycle();
        }
    }

    /**
     * Same as c, but the reply is only checked for a remote exception and then recycled.
     */
    protected final void d(int code, Parcel req) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            zaa.transact(code, req, obtain, 0);
            obtain.readException();
        } finally {
            req.recycle();
            obtain.recycle();
        }
    }

    /**
     * Flag 1 is FLAG_ONEWAY, so the call returns without waiting and no reply parcel is needed.
     */
    protected final void e(int code, Parcel req) throws RemoteException {
        try {
            zaa.transact(code, req, null, 1);
        } finally {
            req.recycle();
        }
    }
}
