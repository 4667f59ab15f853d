/*
 * Defines the Binder callback through which received bytes and their channel number are handed to
 * a listener, the type IPSECRTunnel.setTransportCallback registers. Its Stub, Proxy and Default
 * follow the same pattern as that interface: Stub decodes code 1 into onReceived, Proxy marshals
 * the same two arguments under code 1, and Default ignores them.
 */
package com.jalrivio.psecr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITransportListener extends IInterface {
    abstract class Stub extends Binder implements ITransportListener {
        /**
         * Must match on both sides; it is written into every request and checked with
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "com.jalrivio.psecr.ITransportListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Local objects are returned as they are, remote binders get a Proxy, and a null binder
         * yields null, which IPSECRTunnel.Stub passes on as a null callback.
         */
        public static ITransportListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface attr = binder.queryLocalInterface(DESCRIPTOR);
            if ((attr != null) && (attr instanceof ITransportListener)) {
                return (ITransportListener) attr;
            }
            return new Stub.Proxy(binder);
        }

        public static ITransportListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null value is kept; later calls return false.
         */
        public static boolean setDefaultImpl(ITransportListener impl) {
            if ((Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    onReceived(data.createByteArray(), data.readInt());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ITransportListener {
            public static ITransportListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onReceived(byte[] message, int channel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(message);
                    data.writeInt(channel);
                    // Waits for the reply since flags are 0; if transact returns false and a
                    // default impl is set, the call is repeated on it instead of reading the
                    // reply.
                    boolean _status = this.mRemote.transact(1, data, reply, 0);
                    if ((_status || (Stub.getDefaultImpl() == null))) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onReceived(message, channel);
                        return;
                    }
                } finally {
                    // Recycled in finally so the pooled parcels go back even when readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    void onReceived(byte[] message, int channel) throws RemoteException;

    /**
     * Does nothing with received data; asBinder returns null, so sending it yields a null binder.
     */
    class Default implements ITransportListener {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onReceived(byte[] message, int channel) throws RemoteException {

        }
    }
}
