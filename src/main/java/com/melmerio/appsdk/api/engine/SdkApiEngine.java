/*
 * Lets a client process fetch device handler objects from a service through Android Binder, and
 * holds both the service-side and the client-side plumbing for that. A service subclasses the
 * abstract Stub and implements the getters. Stub.onTransact maps each incoming transaction code to
 * one getter and writes the returned handler's binder into the reply. Clients pass a binder to
 * Stub.asInterface and get back either the local object, when it lives in the same process, or a
 * Proxy that turns each getter into a blocking transact call. Each getter has a fixed code from 1
 * to 26, and Proxy and onTransact must agree on it or a call would reach the wrong handler.
 */
package com.melmerio.appsdk.api.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.melmerio.appsdk.api.authface.AuthFaceHandler;
import com.melmerio.appsdk.api.cards.At24cXXHandler;
import com.melmerio.appsdk.api.cards.At88scXXHandler;
import com.melmerio.appsdk.api.cards.ContactlessHandler;
import com.melmerio.appsdk.api.cards.DesfireHandler;
import com.melmerio.appsdk.api.cards.ICHandler;
import com.melmerio.appsdk.api.cards.MAGHandler;
import com.melmerio.appsdk.api.cards.PICCHandler;
import com.melmerio.appsdk.api.common.ApnHandler;
import com.melmerio.appsdk.api.common.CommHandler;
import com.melmerio.appsdk.api.devinform.DevinformHandler;
import com.melmerio.appsdk.api.finger.FingerHandler;
import com.melmerio.appsdk.api.fiscal.FiscalHandler;
import com.melmerio.appsdk.api.hsm.HsmHandler;
import com.melmerio.appsdk.api.lcd.LcdHandler;
import com.melmerio.appsdk.api.location.LocationHandler;
import com.melmerio.appsdk.api.numkeyboard.NumKeyBoardHandler;
import com.melmerio.appsdk.api.ped.PedHandler;
import com.melmerio.appsdk.api.printer.PrinterHandler;
import com.melmerio.appsdk.api.rs232.Rs232Handler;
import com.melmerio.appsdk.api.scan.ScanHandler;
import com.melmerio.appsdk.api.sign.SignHandler;
import com.melmerio.appsdk.api.sm.SmHandler;
import com.melmerio.appsdk.api.system.SystemHandler;
import com.melmerio.appsdk.api.taxcontrol.TaxControlHandle;
import com.melmerio.appsdk.api.wifiprobe.WIFIProbeHandler;

/**
 * Every getter takes no arguments and returns another Binder-backed handler interface. A client
 * first obtains this engine, then fetches the handler it needs, and further work goes through that
 * handler's own binder. Each getter declares RemoteException because, when called through a Proxy,
 * it is a cross-process call that can fail in transit.
 */
public interface SdkApiEngine extends IInterface {
    /**
     * Travels as transaction code 1 in both Proxy and onTransact; when this returns null on the
     * service side, a remote caller receives a null binder rather than an error.
     */
    ICHandler getIcHandler() throws RemoteException;

    MAGHandler getMagHandler() throws RemoteException;

    PICCHandler getPiccHandler() throws RemoteException;

    CommHandler getCommHandler() throws RemoteException;

    LcdHandler getLcdHandler() throws RemoteException;

    PedHandler getPedHandler() throws RemoteException;

    PrinterHandler getPrinterHandler() throws RemoteException;

    Rs232Handler getRs232Handler() throws RemoteException;

    SystemHandler getSystemHandler() throws RemoteException;

    DevinformHandler getDevinformHandler() throws RemoteException;

    ScanHandler getScanHandler() throws RemoteException;

    HsmHandler getHsmHandler() throws RemoteException;

    SignHandler getSignHandler() throws RemoteException;

    /**
     * The return type is spelled TaxControlHandle rather than with the Handler suffix the other
     * getters use; it travels as code 14.
     */
    TaxControlHandle getTaxControlHandle() throws RemoteException;

    At88scXXHandler getAt88scXXHandler() throws RemoteException;

    At24cXXHandler getAt24cXXHandler() throws RemoteException;

    ApnHandler getApnHandler() throws RemoteException;

    SmHandler getSmHandler() throws RemoteException;

    ContactlessHandler getContactlessHandler() throws RemoteException;

    WIFIProbeHandler getWifiProbeHandler() throws RemoteException;

    FingerHandler getFingerHandler() throws RemoteException;

    LocationHandler getLocationHandler() throws RemoteException;

    FiscalHandler getFiscalHandler() throws RemoteException;

    AuthFaceHandler getAuthFaceHandler() throws RemoteException;

    NumKeyBoardHandler getNumKeyBoardHandler() throws RemoteException;

    /**
     * Last getter, code 26. A new getter needs the next unused code, 27, together with a matching
     * case in onTransact and a Proxy method that sends that same number.
     */
    DesfireHandler getDesfireHandler() throws RemoteException;

    /**
     * Service-side base class: a service subclasses Stub, implements the 26 getters and hands the
     * Stub out as its binder. Binder then delivers each incoming call to onTransact, which
     * dispatches to those getters.
     */
    public abstract static class Stub extends Binder implements SdkApiEngine {
        /**
         * Interface token written first by every Proxy call, checked by enforceInterface in each
         * onTransact case, and used as the key for the local lookup in asInterface. Both sides
         * must use the identical string, or every call is rejected before reaching a getter.
         */
        private static final String DESCRIPTOR = "com.melmerio.appsdk.api.engine.SdkApiEngine";

        public  Stub(){
            // Registers this object under DESCRIPTOR so that queryLocalInterface with the same
            // string returns the object itself. Without this, asInterface would wrap even an
            // in-process Stub in a Proxy, and every getter call would go through Parcel
            // marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw binder into this interface, choosing between a direct reference and a Proxy
         * depending on where the binder's object lives.
         */
        public static SdkApiEngine asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before calling any getter on it.
            if (binder == null) {
                return null;
            } else {
                // Returns the object attached under DESCRIPTOR when the binder belongs to this
                // process, and null for a binder from another process.
                android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                // A local object is returned as is, so its getters run as plain method calls.
                // Otherwise a new Proxy is created on each call, so two calls with the same binder
                // give two distinct Proxy objects wrapping one remote binder.
                return (SdkApiEngine)(iin != null && iin instanceof SdkApiEngine
                        ? (SdkApiEngine)iin
                        : new Stub.Proxy(binder));
            }
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, which is why a service can return this object directly
            // and Binder routes transactions for it to onTransact.
            return this;
        }

        /**
         * Runs for each incoming transaction; returning true tells Binder the code was handled and
         * the reply is complete. Every case from 1 to 26 writes in the same order: check the
         * token, call the getter, write the no-exception marker, then write the handler binder.
         * This matches the order in which the Proxy reads, readException first and
         * readStrongBinder second.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Standard framework query for the descriptor; it is answered without reading or
                // checking a token in data.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Code 1 pairs with Proxy.getIcHandler. Each case through 26 has this shape and
                // differs only in the getter it calls and the handler type it writes.
                case 1:
                    // Throws SecurityException if the first entry in data is not DESCRIPTOR, so a
                    // parcel built for another interface never reaches the getter.
                    data.enforceInterface(DESCRIPTOR);
                    ICHandler icHandler= this.getIcHandler();
                    // The marker must come before the payload, because the Proxy's readException
                    // consumes it first and would otherwise misread the binder.
                    reply.writeNoException();
                    // A getter that returns null produces a null binder here instead of a
                    // NullPointerException in the service.
                    reply.writeStrongBinder(icHandler != null ? icHandler.asBinder() : null);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    MAGHandler magHandler= this.getMagHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(magHandler != null ? magHandler.asBinder() : null);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    PICCHandler piccHandler= this.getPiccHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(piccHandler != null ? piccHandler.asBinder() : null);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    CommHandler commHandler= this.getCommHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(commHandler != null ? commHandler.asBinder() : null);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    LcdHandler lcdHandler= this.getLcdHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(lcdHandler != null ? lcdHandler.asBinder() : null);
                    return true;
                // Code 6 pairs with Proxy.getPedHandler; the numbers here and in the Proxy methods
                // are the only link between the two sides.
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    PedHandler pedHandler= this.getPedHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(pedHandler != null ? pedHandler.asBinder() : null);
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    PrinterHandler printerHandler= this.getPrinterHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(printerHandler != null ? printerHandler.asBinder() : null);
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    Rs232Handler rs232Handler= this.getRs232Handler();
                    reply.writeNoException();
                    reply.writeStrongBinder(rs232Handler != null ? rs232Handler.asBinder() : null);
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    SystemHandler systemHandler= this.getSystemHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(systemHandler != null ? systemHandler.asBinder() : null);
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    DevinformHandler devinformHandler= this.getDevinformHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(devinformHandler != null ? devinformHandler.asBinder() : null);
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    ScanHandler scanHandler= this.getScanHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(scanHandler != null ? scanHandler.asBinder() : null);
                    return true;
                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    HsmHandler hsmHandler= this.getHsmHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(hsmHandler != null ? hsmHandler.asBinder() : null);
                    return true;
                case 13:
                    data.enforceInterface(DESCRIPTOR);
                    SignHandler signHandler= this.getSignHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(signHandler != null ? signHandler.asBinder() : null);
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    // Code 14 pairs with Proxy.getTaxControlHandle.
                    TaxControlHandle taxControlHandle = this.getTaxControlHandle();
                    reply.writeNoException();
                    reply.writeStrongBinder(taxControlHandle != null ? taxControlHandle.asBinder() : null);
                    return true;
                case 15:
                    data.enforceInterface(DESCRIPTOR);
                    At88scXXHandler at88scXXHandler = this.getAt88scXXHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(at88scXXHandler != null ? at88scXXHandler.asBinder() : null);
                    return true;
                case 16:
                    data.enforceInterface(DESCRIPTOR);
                    At24cXXHandler at24cXXHandler = this.getAt24cXXHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(at24cXXHandler != null ? at24cXXHandler.asBinder() : null);
                    return true;
                case 17:
                    data.enforceInterface(DESCRIPTOR);
                    ApnHandler apnHandler = this.getApnHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(apnHandler != null ? apnHandler.asBinder() : null);
                    return true;
                case 18:
                    data.enforceInterface(DESCRIPTOR);
                    SmHandler smHandler= this.getSmHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(smHandler != null ? smHandler.asBinder() : null);
                    return true;
                case 19:
                    data.enforceInterface(DESCRIPTOR);
                    ContactlessHandler contactlessHandler= this.getContactlessHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(contactlessHandler != null ? contactlessHandler.asBinder() : null);
                    return true;
                case 20:
                    data.enforceInterface(DESCRIPTOR);
                    // The local variable reuses the type name WIFIProbeHandler, so in the
                    // expressions below that name refers to the variable, not the type. Code 20
                    // pairs with Proxy.getWifiProbeHandler.
                    WIFIProbeHandler WIFIProbeHandler= this.getWifiProbeHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(WIFIProbeHandler != null ? WIFIProbeHandler.asBinder() : null);
                    return true;
                case 21:
                    data.enforceInterface(DESCRIPTOR);
                    FingerHandler fingerHandler= this.getFingerHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(fingerHandler != null ? fingerHandler.asBinder() : null);
                    return true;
                case 22:
                    data.enforceInterface(DESCRIPTOR);
                    LocationHandler locationHandler= this.getLocationHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(locationHandler != null ? locationHandler.asBinder() : null);
                    return true;
                case 23:
                    data.enforceInterface(DESCRIPTOR);
                    FiscalHandler fiscalHandler= this.getFiscalHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(fiscalHandler != null ? fiscalHandler.asBinder() : null);
                    return true;
                case 24:
                    data.enforceInterface(DESCRIPTOR);
                    AuthFaceHandler authFaceHandler= this.getAuthFaceHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(authFaceHandler != null ? authFaceHandler.asBinder() : null);
                    return true;
                case 25:
                    data.enforceInterface(DESCRIPTOR);
                    NumKeyBoardHandler numKeyBoardHandler= this.getNumKeyBoardHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(numKeyBoardHandler != null ? numKeyBoardHandler.asBinder() : null);
                    return true;
                // Code 26 is the highest code handled; Proxy.getDesfireHandler sends the same
                // number.
                case 26:
                    data.enforceInterface(DESCRIPTOR);
                    DesfireHandler desfireHandler= this.getDesfireHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(desfireHandler != null ? desfireHandler.asBinder() : null);
                    return true;
                // Codes not listed above, including anything over 26, fall to Binder's own
                // handling. That handling covers the framework's standard transactions and reports
                // false for the rest.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation used when the engine lives in another process. It keeps only
         * the remote binder, and each getter sends its code and reads back a binder. It is
         * private, so callers reach it only through Stub.asInterface.
         */
        private static class Proxy implements SdkApiEngine{
            /**
             * The remote Stub's binder, set once in the constructor; every transact in this class
             * goes to it.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder rather than this Proxy, so handing it to another process
             * or back to asInterface still refers to the same remote object.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Reports the same DESCRIPTOR string the Stub registers and checks.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public ICHandler getIcHandler() throws RemoteException {
                // Both parcels come from Parcel's pool and are returned in the finally block,
                // including when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ICHandler result;
                try {
                    // Must be the first write, because the Stub's enforceInterface reads the token
                    // before anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 1 selects getIcHandler in onTransact. Flags 0 makes this a two-way call
                    // that blocks until the remote onTransact has filled reply.
                    this.mRemote.transact(1, data, reply, 0);
                    // Consumes the marker written by writeNoException. If the remote side wrote an
                    // exception instead, it is rethrown here and the binder is never read.
                    reply.readException();
                    // The returned binder is wrapped by the handler's own Stub.asInterface, so the
                    // caller gets an object of the handler interface. A null binder from the
                    // service side is passed through to that call as null.
                    result = ICHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    // The binder has already been read out of reply at this point, so recycling
                    // the parcel does not invalidate the reference held in result.
                    reply.recycle();
                    data.recycle();
                }

                // Reached only when transact and readException did not throw, so result has been
                // assigned on every path that gets here.
                return result;
            }


            /**
             * Same sequence as getIcHandler with code 2. Every Proxy getter below repeats it with
             * only the code and the handler type changed, and each code must equal the onTransact
             * case that calls the same getter.
             */
            @Override
            public MAGHandler getMagHandler() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                MAGHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 2 selects getMagHandler in onTransact.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    result = MAGHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }


            @Override
            public PICCHandler getPiccHandler() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                PICCHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 3 selects getPiccHandler in onTransact.
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    result = PICCHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }


            @Override
            public CommHandler getCommHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                CommHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 4 selects getCommHandler in onTransact.
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    result = CommHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public LcdHandler getLcdHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                LcdHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 5 selects getLcdHandler in onTransact.
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    result = LcdHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public PedHandler getPedHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                PedHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 6 selects getPedHandler in onTransact.
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    result = PedHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }


            @Override
            public PrinterHandler getPrinterHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                PrinterHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 7 selects getPrinterHandler in onTransact.
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    result = PrinterHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }


            @Override
            public Rs232Handler getRs232Handler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Rs232Handler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 8 selects getRs232Handler in onTransact.
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    result = Rs232Handler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public SystemHandler getSystemHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                SystemHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 9 selects getSystemHandler in onTransact.
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    result = SystemHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public DevinformHandler getDevinformHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                DevinformHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 10 selects getDevinformHandler in onTransact.
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                    result = DevinformHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public ScanHandler getScanHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ScanHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 11 selects getScanHandler in onTransact.
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                    result = ScanHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public HsmHandler getHsmHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                HsmHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 12 selects getHsmHandler in onTransact.
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    result = HsmHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public SignHandler getSignHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                SignHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 13 selects getSignHandler in onTransact.
                    this.mRemote.transact(13, data, reply, 0);
                    reply.readException();
                    result = SignHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public TaxControlHandle getTaxControlHandle()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                TaxControlHandle result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 14 selects getTaxControlHandle in onTransact.
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                    result = TaxControlHandle.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }


            @Override
            public At88scXXHandler getAt88scXXHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                At88scXXHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 15 selects getAt88scXXHandler in onTransact.
                    this.mRemote.transact(15, data, reply, 0);
                    reply.readException();
                    result = At88scXXHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public At24cXXHandler getAt24cXXHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                At24cXXHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 16 selects getAt24cXXHandler in onTransact.
                    this.mRemote.transact(16, data, reply, 0);
                    reply.readException();
                    result = At24cXXHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public ApnHandler getApnHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ApnHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 17 selects getApnHandler in onTransact.
                    this.mRemote.transact(17, data, reply, 0);
                    reply.readException();
                    result = ApnHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }


            @Override
            public SmHandler getSmHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                SmHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 18 selects getSmHandler in onTransact.
                    this.mRemote.transact(18, data, reply, 0);
                    reply.readException();
                    result = SmHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }


            @Override
            public ContactlessHandler getContactlessHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ContactlessHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 19 selects getContactlessHandler in onTransact.
                    this.mRemote.transact(19, data, reply, 0);
                    reply.readException();
                    result = ContactlessHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }


            @Override
            public WIFIProbeHandler getWifiProbeHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                WIFIProbeHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 20 selects getWifiProbeHandler in onTransact, where the variable shares
                    // the type's name.
                    this.mRemote.transact(20, data, reply, 0);
                    reply.readException();
                    result = WIFIProbeHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }


            @Override
            public FingerHandler getFingerHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                FingerHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 21 selects getFingerHandler in onTransact.
                    this.mRemote.transact(21, data, reply, 0);
                    reply.readException();
                    result = FingerHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public LocationHandler getLocationHandler()  throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                LocationHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 22 selects getLocationHandler in onTransact.
                    this.mRemote.transact(22, data, reply, 0);
                    reply.readException();
                    result = LocationHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public FiscalHandler getFiscalHandler() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                FiscalHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 23 selects getFiscalHandler in onTransact.
                    this.mRemote.transact(23, data, reply, 0);
                    reply.readException();
                    result = FiscalHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public AuthFaceHandler getAuthFaceHandler() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                AuthFaceHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 24 selects getAuthFaceHandler in onTransact.
                    this.mRemote.transact(24, data, reply, 0);
                    reply.readException();
                    result = AuthFaceHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public NumKeyBoardHandler getNumKeyBoardHandler() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                NumKeyBoardHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 25 selects getNumKeyBoardHandler in onTransact.
                    this.mRemote.transact(25, data, reply, 0);
                    reply.readException();
                    result = NumKeyBoardHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
            /**
             * Last Proxy getter; it uses the highest code, 26, so a getter added after it would
             * send 27 here and need a case 27 in onTransact.
             */
            @Override
            public DesfireHandler getDesfireHandler() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Left unassigned at declaration; the return below compiles because every path
                // that reaches it has assigned result inside the try block.
                DesfireHandler result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 26 selects getDesfireHandler in onTransact. It blocks like the others,
                    // so calling it on the main thread waits for the service's reply.
                    this.mRemote.transact(26, data, reply, 0);
                    // A failure on the service side that was written into reply surfaces here as
                    // an exception, before any binder is read.
                    reply.readException();
                    // Wrapped through DesfireHandler's own Stub.asInterface, just as the other
                    // getters wrap their handler binders.
                    result = DesfireHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    // Runs on both the success and the failure path, so neither parcel goes back
                    // to the pool while still in use.
                    reply.recycle();
                    data.recycle();
                }

                // Hands back the handler interface built from the reply binder.
                return result;
            }
        }
    }
}
