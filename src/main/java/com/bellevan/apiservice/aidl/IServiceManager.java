/*
 * Lets a client fetch a version string and a set of IBinder handles, one per getter, and register
 * or unregister itself with a Bundle plus a callback binder, across process boundaries. A caller
 * turns a raw IBinder into this interface with Stub.asInterface, which returns the in-process Stub
 * itself or a Proxy that packs each call into a Parcel and sends it under a numbered transaction
 * code. In the service process, Stub.onTransact checks the interface token, calls the matching
 * abstract method and writes the result back in the layout the Proxy reads. Proxy and Stub depend
 * on the same DESCRIPTOR string and TRANSACTION_ numbering. A process-wide fallback
 * implementation, set at most once, answers any call the remote side reports it did not handle.
 */
package com.bellevan.apiservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call may go through a Proxy to another process,
 * where the transport can fail or the service can report an error.
 */
public interface IServiceManager extends IInterface {

    /**
     * An IServiceManager that does nothing: every getter returns null, and register and unregister
     * ignore their arguments. Its shape lets an instance be passed to Stub.setDefaultImpl as the
     * fallback that Proxy methods use when the remote side does not handle a transaction code.
     */
    class Default implements IServiceManager {
        @Override
        public IBinder asBinder() {
            // No Binder backs this object, so it has nothing of its own to send through a Parcel.
            return null;
        }

        @Override
        public String getVersion() throws RemoteException {
            // A null String still marshals cleanly, so callers that reach this fallback get null
            // rather than an exception.
            return null;
        }

        @Override
        public IBinder getDevice() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getBuzzer() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getLed() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getKeyManager() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getCrypto() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getIcReader() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getPsamReader() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getMagReader() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getNfcReader() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getPrinter() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getScanner() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getScanLicenceLoad() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getSerialPort() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getSystemManager() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getEmv() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getSystemInsider() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getMemoryCardReader() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getRtc() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getProduceTest() throws RemoteException {
            return null;
        }


        /**
         * Intentionally empty: the Bundle and binder are neither stored nor used, so a caller that
         * falls back here is not registered anywhere.
         */
        @Override
        public void register(Bundle bundle, IBinder transfer) throws RemoteException {

        }


        /**
         * Also empty, so unregistering through this fallback has no effect and cannot fail.
         */
        @Override
        public void unregister(Bundle bundle) throws RemoteException {

        }
    }

    /**
     * Sent back with writeString and read with readString, so a null version reaches the client as
     * null.
     */
    String getVersion() throws RemoteException;

    /**
     * Each getter returns an IBinder that crosses processes as a strong binder reference. The
     * client therefore gets a live handle to an object in the service process, or null when the
     * service returns null.
     */
    IBinder getDevice() throws RemoteException;

    IBinder getBuzzer() throws RemoteException;

    IBinder getLed() throws RemoteException;

    IBinder getKeyManager() throws RemoteException;

    IBinder getCrypto() throws RemoteException;

    IBinder getIcReader() throws RemoteException;

    IBinder getPsamReader() throws RemoteException;

    IBinder getMagReader() throws RemoteException;

    IBinder getNfcReader() throws RemoteException;

    IBinder getPrinter() throws RemoteException;

    IBinder getScanner() throws RemoteException;

    /**
     * Numbered +20, after register and unregister, so its position in the declaration order does
     * not match its transaction code.
     */
    IBinder getScanLicenceLoad() throws RemoteException;

    IBinder getSerialPort() throws RemoteException;

    IBinder getSystemManager() throws RemoteException;

    IBinder getEmv() throws RemoteException;

    IBinder getSystemInsider() throws RemoteException;

    /**
     * Numbered +21, the highest code in use here.
     */
    IBinder getMemoryCardReader() throws RemoteException;

    IBinder getRtc() throws RemoteException;

    IBinder getProduceTest() throws RemoteException;

    /**
     * bd may be null; it is marshalled behind a 1/0 presence flag. transfer goes as a strong
     * binder so the service receives a reference it can call back into while it holds it.
     */
    void register(Bundle bd, IBinder transfer) throws RemoteException;

    /**
     * Takes only the Bundle, with the same null encoding as register; no binder is sent.
     */
    void unregister(Bundle bd) throws RemoteException;

    /**
     * Service-side base class: a subclass implements the getters and register/unregister, and Stub
     * turns each incoming transaction into one of those calls.
     */
    abstract class Stub extends Binder implements IServiceManager {
        /**
         * Interface token that every Proxy call writes first and every Stub case checks. Both
         * sides must hold the identical string or enforceInterface rejects the call, and
         * INTERFACE_TRANSACTION replies with it.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.IServiceManager";
        /**
         * Transaction codes are the wire contract between Proxy and Stub. They are offsets from
         * FIRST_CALL_TRANSACTION and do not follow declaration order, but each must stay unique
         * and identical on both sides, or a call would land in the wrong method. With +0 to +21
         * taken, the next free offset is +22.
         */
        static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getBuzzer = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getCrypto = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getDevice = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getIcReader = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getKeyManager = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getLed = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getMagReader = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getNfcReader = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getPrinter = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getPsamReader = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getScanner = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getSerialPort = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_getSystemManager = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getEmv = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getSystemInsider = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getRtc = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getProduceTest = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_unregister = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_getScanLicenceLoad = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_getMemoryCardReader = (IBinder.FIRST_CALL_TRANSACTION + 21);

        /**
         * attachInterface records this object under DESCRIPTOR. That lets queryLocalInterface in
         * the same process return it, so asInterface can skip building a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A binder attached locally under DESCRIPTOR comes back as itself,
         * and calls on it are plain Java calls with no parcelling. Any other binder is wrapped in
         * a new Proxy on each call, so two calls give two distinct Proxy objects over the same
         * remote.
         */
        public static IServiceManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            // The cast happens only when the locally attached object really implements
            // IServiceManager. Otherwise the code falls through and builds a Proxy.
            if (iIn != null && (iIn instanceof IServiceManager)) {
                return (IServiceManager) iIn;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is itself the Binder that the service hands out to clients.
            return this;
        }

        /**
         * Reads the static field held on Proxy, so every Proxy in the process sees the same
         * fallback.
         */
        public static IServiceManager getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Set-once rule: only the first non-null impl is stored. For example, setDefaultImpl(a)
         * returns true, then setDefaultImpl(b) returns false and a stays in place;
         * setDefaultImpl(null) always returns false and changes nothing.
         */
        public static boolean setDefaultImpl(IServiceManager impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Runs in the service process for each incoming call. Every case follows the same order:
         * enforceInterface reads the token the Proxy wrote and throws if it differs from
         * DESCRIPTOR, then the implementation runs, then writeNoException writes the header, then
         * any result is written. The header must come before the payload because the Proxy calls
         * readException before it reads the result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is handled in the else branch. It replies with the descriptor
            // and checks no token, which is how a remote binder reports the interface it
            // implements.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // Dispatch depends only on the code value, so the order of the cases has no
                // effect.
                switch (code) {
                    case TRANSACTION_getBuzzer: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder buzzer = this.getBuzzer();
                        reply.writeNoException();
                        reply.writeStrongBinder(buzzer);
                        return true;
                    }
                    case TRANSACTION_getCrypto: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder crypto = this.getCrypto();
                        reply.writeNoException();
                        reply.writeStrongBinder(crypto);
                        return true;
                    }
                    case TRANSACTION_getDevice: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder device = this.getDevice();
                        reply.writeNoException();
                        reply.writeStrongBinder(device);
                        return true;
                    }
                    case TRANSACTION_getIcReader: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder icReader = this.getIcReader();
                        reply.writeNoException();
                        reply.writeStrongBinder(icReader);
                        return true;
                    }
                    case TRANSACTION_getKeyManager: {
                        data.enforceInterface(DESCRIPTOR);
                        // The Binder comes from getKeyManager despite the local variable's name,
                        // and it is marshalled the same way as every other getter's result.
                        IBinder crypto = this.getKeyManager();
                        reply.writeNoException();
                        reply.writeStrongBinder(crypto);
                        return true;
                    }
                    case TRANSACTION_getLed: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder led = this.getLed();
                        reply.writeNoException();
                        reply.writeStrongBinder(led);
                        return true;
                    }
                    case TRANSACTION_getMagReader: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder magReader = this.getMagReader();
                        reply.writeNoException();
                        reply.writeStrongBinder(magReader);
                        return true;
                    }
                    case TRANSACTION_getNfcReader: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder nfcReader = this.getNfcReader();
                        reply.writeNoException();
                        reply.writeStrongBinder(nfcReader);
                        return true;
                    }
                    case TRANSACTION_getPrinter: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder printer = this.getPrinter();
                        reply.writeNoException();
                        reply.writeStrongBinder(printer);
                        return true;
                    }
                    case TRANSACTION_getPsamReader: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder psamReader = this.getPsamReader();
                        reply.writeNoException();
                        reply.writeStrongBinder(psamReader);
                        return true;
                    }
                    case TRANSACTION_getScanner: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder scanner = this.getScanner();
                        reply.writeNoException();
                        reply.writeStrongBinder(scanner);
                        return true;
                    }
                    case TRANSACTION_getSerialPort: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder serialPort = this.getSerialPort();
                        reply.writeNoException();
                        reply.writeStrongBinder(serialPort);
                        return true;
                    }
                    case TRANSACTION_getSystemManager: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder systemManager = this.getSystemManager();
                        reply.writeNoException();
                        reply.writeStrongBinder(systemManager);
                        return true;
                    }
                    case TRANSACTION_getEmv: {
                        data.enforceInterface(DESCRIPTOR);
                        // Whatever getEmv returns, including null, goes back as a strong binder
                        // reference.
                        IBinder popEmv = this.getEmv();
                        reply.writeNoException();
                        reply.writeStrongBinder(popEmv);
                        return true;
                    }
                    case TRANSACTION_getSystemInsider: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder systemInsider = this.getSystemInsider();
                        reply.writeNoException();
                        reply.writeStrongBinder(systemInsider);
                        return true;
                    }
                    case TRANSACTION_getScanLicenceLoad: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder scanLicenceLoad = this.getScanLicenceLoad();
                        reply.writeNoException();
                        reply.writeStrongBinder(scanLicenceLoad);
                        return true;
                    }
                    case TRANSACTION_getRtc: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder rtc = this.getRtc();
                        reply.writeNoException();
                        reply.writeStrongBinder(rtc);
                        return true;
                    }
                    case TRANSACTION_getProduceTest: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder produceTest = this.getProduceTest();
                        reply.writeNoException();
                        reply.writeStrongBinder(produceTest);
                        return true;
                    }
                    case TRANSACTION_getVersion: {
                        data.enforceInterface(DESCRIPTOR);
                        // The only case whose payload is a String rather than a binder, matching
                        // Proxy.getVersion's readString.
                        String version = this.getVersion();
                        reply.writeNoException();
                        reply.writeString(version);
                        return true;
                    }
                    // Reads in exactly the order Proxy.register writes: token, presence int,
                    // optional Bundle, then binder. If either side changes its order, the other
                    // misreads the following bytes.
                    case TRANSACTION_register: {
                        data.enforceInterface(DESCRIPTOR);
                        Bundle bd;
                        // A non-zero flag means Bundle contents follow; 0 means null, and nothing
                        // more is read for it. Example: a Proxy called with bd null writes 0, so
                        // bd here becomes null and the next read is already the binder.
                        if (data.readInt() != 0) {
                            bd = Bundle.CREATOR.createFromParcel(data);
                        } else {
                            bd = null;
                        }
                        // Null when the client passed a null transfer, since writeStrongBinder
                        // accepts null.
                        IBinder transfer = data.readStrongBinder();
                        this.register(bd, transfer);
                        // register returns nothing, so the reply holds only the no-exception
                        // header.
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_unregister: {
                        data.enforceInterface(DESCRIPTOR);
                        Bundle bd;
                        // Same 1/0 presence decoding as register. There is no binder after the
                        // Bundle, so the reading stops here.
                        if (data.readInt() != 0) {
                            bd = Bundle.CREATOR.createFromParcel(data);
                        } else {
                            bd = null;
                        }
                        this.unregister(bd);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_getMemoryCardReader: {
                        data.enforceInterface(DESCRIPTOR);
                        IBinder memoryCardReader = this.getMemoryCardReader();
                        reply.writeNoException();
                        reply.writeStrongBinder(memoryCardReader);
                        return true;
                    }
                }
                // Codes not matched above go to Binder.onTransact, which returns false for codes
                // it does not handle. That false becomes the result of transact on the client side
                // and triggers the Proxy fallback there.
                return super.onTransact(code, data, reply, flags);
            } else {
                // The reply carries only the descriptor string, with no no-exception header.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements IServiceManager {
            /**
             * Process-wide fallback, written by Stub.setDefaultImpl and read through
             * Stub.getDefaultImpl by every Proxy method when transact returns false.
             */
            public static IServiceManager sDefaultImpl;
            /**
             * The binder passed to asInterface; each transaction in this Proxy goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Answered from the local constant, without a round trip to the service.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Returns the wrapped remote rather than the Proxy, so writing this object into a
             * Parcel sends the original remote binder.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Every Proxy method follows this shape. It obtains two pooled Parcels, writes the
             * token, calls transact, then either reads the reply or delegates to the fallback.
             * Both Parcels are always recycled in finally, even when readException throws or the
             * method returns early from inside try.
             */
            public String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the service's onTransact did not handle this
                    // code, for example a service whose Stub has no case for it.
                    boolean b = this.mRemote.transact(TRANSACTION_getVersion, data, reply, 0);
                    // The reply is read when the call was handled, or when there is no fallback to
                    // try. Only when b is false and a fallback is set does the fallback's
                    // getVersion supply the result.
                    if (b || getDefaultImpl() == null) {
                        // Rethrows an exception the service side recorded in the reply; otherwise
                        // it consumes the no-exception header so that readString starts at the
                        // payload.
                        reply.readException();
                        _result = reply.readString();
                        return _result;
                    }

                    // Reached only when b is false and getDefaultImpl is non-null, so the
                    // dereference has a target.
                    _result = getDefaultImpl().getVersion();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code +3 must match the Stub's getDevice case or the service would run a
                    // different method.
                    boolean b = this.mRemote.transact(TRANSACTION_getDevice, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // readStrongBinder gives back a handle to the object the service wrote, or
                        // null if it wrote null.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getDevice();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getBuzzer() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getBuzzer, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    // Fallback path: the result comes from the local default implementation, and
                    // no reply bytes are consumed.
                    _result = getDefaultImpl().getBuzzer();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getLed() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getLed, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // Read only after readException has passed the header, in the same order
                        // the Stub wrote them.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getLed();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getKeyManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Uses code +5, the same value the Stub's getKeyManager case switches on.
                    boolean b = this.mRemote.transact(TRANSACTION_getKeyManager, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getKeyManager();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getCrypto() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getCrypto, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // The returned binder is not wrapped here; turning it into a typed
                        // interface is left to the caller.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getCrypto();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getIcReader() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getIcReader, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    // The Parcels are still recycled by finally after the fallback returns.
                    _result = getDefaultImpl().getIcReader();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getPsamReader() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getPsamReader, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // Same marshalling as the other getters; only the transaction code +10
                        // differs.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getPsamReader();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getMagReader() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getMagReader, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // If the service recorded an exception, readException throws and this line
                        // does not run.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getMagReader();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getNfcReader() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getNfcReader, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // A null returned by the service comes back here as null.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getNfcReader();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getPrinter() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getPrinter, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // Reads a single strong binder, matching the one writeStrongBinder call in
                        // the Stub's getPrinter case.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getPrinter();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getScanner() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getScanner, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // Blocks until the service has run getScanner and replied, since flags 0
                        // is a two-way call.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getScanner();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getSerialPort() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getSerialPort, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // The order is header, then binder, as in the Stub's getSerialPort case.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getSerialPort();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getSystemManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getSystemManager, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        _result = reply.readStrongBinder();
                        // The handle stays usable only while the service process holds the
                        // underlying object.
                        return _result;
                    }

                    _result = getDefaultImpl().getSystemManager();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getEmv() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getEmv, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // Code +14 identifies getEmv on both sides.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getEmv();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getSystemInsider() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getSystemInsider, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    // The fallback's own getSystemInsider supplies the value when the remote
                    // reports the code as unhandled.
                    _result = getDefaultImpl().getSystemInsider();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public IBinder getMemoryCardReader() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getMemoryCardReader, data, reply, 0);
                    // Same result as the other getters with the condition turned around: the
                    // fallback runs only when transact returned false and a default exists. Every
                    // other case reads the reply, including an unhandled code with no fallback.
                    if (!_status && IServiceManager.Stub.getDefaultImpl() != null) {
                        // The return inside try still runs finally, so both Parcels are recycled
                        // before the fallback's result reaches the caller.
                        return IServiceManager.Stub.getDefaultImpl().getMemoryCardReader();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public IBinder getRtc() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getRtc, data, reply, 0);
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        // Reads the binder for code +16 once the header shows no exception.
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getRtc();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getScanLicenceLoad() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getScanLicenceLoad, data, reply, 0);
                    // Same inverted fallback test as getMemoryCardReader, and it chooses the same
                    // paths as the b-style getters.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getScanLicenceLoad();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public IBinder getProduceTest() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean b = this.mRemote.transact(TRANSACTION_getProduceTest, data, reply, 0);
                    // Code +17; the reply is read unless the code was unhandled and a fallback
                    // exists.
                    if (b || getDefaultImpl() == null) {
                        reply.readException();
                        _result = reply.readStrongBinder();
                        return _result;
                    }

                    _result = getDefaultImpl().getProduceTest();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public void register(Bundle bd, IBinder transfer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bd != null) {
                        data.writeInt(1);
                        // Writes the Bundle's contents into the same Parcel right after the flag,
                        // which the Stub reads back with Bundle.CREATOR.
                        bd.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Written last, after the Bundle, matching the Stub's readStrongBinder after
                    // the Bundle.
                    data.writeStrongBinder(transfer);
                    boolean _status = this.mRemote.transact(TRANSACTION_register, data, reply, 0);
                    // On an unhandled code with a fallback set, the same Bundle and binder objects
                    // are passed locally and the reply is not read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().register(bd, transfer);
                    } else {
                        // There is no return value, so this only surfaces a service-side exception
                        // or consumes the empty-result header.
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregister(Bundle bd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag encoding as register, so a null Bundle becomes a single
                    // 0.
                    if (bd != null) {
                        data.writeInt(1);
                        bd.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code +19 must map to the Stub's unregister case, which reads no binder after
                    // the Bundle.
                    boolean _status = this.mRemote.transact(TRANSACTION_unregister, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback receives the caller's Bundle object itself rather than a
                        // copy read back from the Parcel.
                        getDefaultImpl().unregister(bd);
                    } else {
                        // Throws here if the service's unregister recorded an exception; finally
                        // still recycles both Parcels.
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
