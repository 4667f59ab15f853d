/*
 * Callback contract with one method and no arguments. The client implements Stub and passes it to
 * IDeviceManagerService.registerClient; the service holds the matching Proxy and calls
 * notifyFromServer on it. Each call carries only the interface token, so it works as a bare signal
 * with nothing attached.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (DeviceManagerServiceListener), as its callers in this SDK use it.
 */
public interface IDeviceManagerServiceListener extends IInterface {
    void notifyFromServer() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceManagerServiceListener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IDeviceManagerServiceListener";

        /**
         * The only method gets code 1.
         */
        static final int TRANSACTION_notifyFromServer = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * When service and client share a process, the listener comes back as itself and
         * notifyFromServer becomes a plain method call on the caller's thread.
         */
        public static IDeviceManagerServiceListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDeviceManagerServiceListener))) {
                return ((IDeviceManagerServiceListener) iin);
            }
            return new IDeviceManagerServiceListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_notifyFromServer: {
                    data.enforceInterface(DESCRIPTOR);
                    // For a remote caller, this runs on a binder thread of the listener's process,
                    // not its main thread, so the implementation must hand off any work that needs
                    // the main thread.
                    this.notifyFromServer();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDeviceManagerServiceListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void notifyFromServer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 keeps the calling thread waiting until notifyFromServer has returned
                    // in the listener's process, so a slow handler holds up the caller for that
                    // long.
                    mRemote.transact(Stub.TRANSACTION_notifyFromServer, _data, _reply, 0);
                    // An exception thrown by the listener's implementation is rethrown here in the
                    // calling process.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
