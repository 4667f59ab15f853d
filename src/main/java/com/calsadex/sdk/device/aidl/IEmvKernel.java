/*
 * Carries the calls of a kernel service across Android Binder: each of the 41 operations becomes
 * one Parcel transaction with its own code. The nested Stub is the receiving side: onTransact
 * unpacks each incoming Parcel and calls the concrete implementation. Stub.Proxy is the sending
 * side: it packs the arguments, blocks on transact and unpacks the reply. asInterface picks
 * between the two, returning the local object inside the same process and a Proxy otherwise. Both
 * sides rely on the shared DESCRIPTOR and transaction codes, and on each Proxy method writing its
 * arguments in the exact order that its onTransact case reads them.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (EmvKernel), as its callers in this SDK use it.
 */
public interface IEmvKernel extends IInterface {
    /**
     * The array goes to the service as a single byte array and is never copied back into arg0; the
     * int reply is whatever the implementation returns.
     */
    int addCardBlack(byte[] arg0) throws RemoteException;

    /**
     * Same wire shape as addCardBlack: one array out, one int back, under its own transaction
     * code.
     */
    int addCertBlack(byte[] arg0) throws RemoteException;

    /**
     * Takes no arguments, so the request holds only the interface token and the reply holds only
     * the exception header and the int. clearCAPKParam, clearCardBlack, clearCertBlack,
     * clrTranslog, getKernelIndex, isNeedAdvice, isNeedSignature, process and processExit use the
     * same shape.
     */
    int clearAidParam() throws RemoteException;

    int clearCAPKParam() throws RemoteException;

    int clearCardBlack() throws RemoteException;

    int clearCertBlack() throws RemoteException;

    int clrTranslog() throws RemoteException;

    /**
     * arg1 is an in-out buffer. Its contents go to the service, and after the call the Proxy
     * copies the array the service writes back into this same arg1 object. Callers therefore read
     * the output from their own array, and the int return value is a separate result.
     */
    int getAidParam(int arg0, byte[] arg1) throws RemoteException;

    /**
     * Same in-out contract as getAidParam: arg0 is sent as an int, and arg1 is sent and then
     * overwritten in place from the reply.
     */
    int getCapkParam(int arg0, byte[] arg1) throws RemoteException;

    /**
     * The only argument is an in-out buffer. The reply carries the int result first and the filled
     * array second, and the Proxy reads them in that order.
     */
    int getCardCandidateList(byte[] arg0) throws RemoteException;

    /**
     * In-out, unlike setICCTagData: the same int-plus-array request, but here the array the
     * service writes back is copied into arg1.
     */
    int getICCTagData(int arg0, byte[] arg1) throws RemoteException;

    /**
     * No arguments; the int comes back through the reply exactly as the service returned it.
     */
    int getKernelIndex() throws RemoteException;

    /**
     * In-out buffer with the same layout as getICCTagData (int, then array), under its own
     * transaction code.
     */
    int getTagData(int arg0, byte[] arg1) throws RemoteException;

    /**
     * In-out counterpart of setTerminalParam. setTerminalParam only sends its array, while this
     * method also copies the service's array back into arg0.
     */
    int getTerminalParam(byte[] arg0) throws RemoteException;

    /**
     * The request is laid out as int, array, int. arg1 is in-out, and this is the only method
     * whose Proxy checks for a null array and then skips the copy-back.
     */
    int getTransLog(int arg0, byte[] arg1, int arg2) throws RemoteException;

    /**
     * The only method with a String result. It travels as a Parcel string, so a null returned by
     * the service arrives as null.
     */
    String getVersion() throws RemoteException;

    /**
     * The only void method: the reply carries just the exception header. The listener crosses as a
     * binder object, so the service gets a reference it can call back through. A null listener is
     * sent as a null binder and reaches the implementation as null.
     */
    void initialize(IEmvKernelListener arg0) throws RemoteException;

    int isNeedAdvice() throws RemoteException;

    int isNeedSignature() throws RemoteException;

    /**
     * A single int argument, written with writeInt and read with readInt. Most of the set methods
     * below share this one-int request and one-int reply.
     */
    int preprocess(int arg0) throws RemoteException;

    int process() throws RemoteException;

    int processExit() throws RemoteException;

    int setAccountTypeSelected(int arg0) throws RemoteException;

    int setCardCandidateListResult(int arg0) throws RemoteException;

    int setCardType(int arg0) throws RemoteException;

    int setECComfirm(int arg0) throws RemoteException;

    int setForceOnline(int arg0) throws RemoteException;

    /**
     * One-way array: the bytes are sent, but nothing comes back into arg1, even though the layout
     * matches getICCTagData.
     */
    int setICCTagData(int arg0, byte[] arg1) throws RemoteException;

    int setIdCheckResult(int arg0) throws RemoteException;

    int setIssrefResult(int arg0) throws RemoteException;

    int setKernelIndex(int arg0) throws RemoteException;

    /**
     * The request is laid out as int, array, int, in that order on both sides. The array is only
     * sent, never copied back; setOnlinePinEntered and setOnlineResult use the same layout.
     */
    int setOfflinePinEntered(int arg0, byte[] arg1, int arg2) throws RemoteException;

    int setOnlinePinEntered(int arg0, byte[] arg1, int arg2) throws RemoteException;

    int setOnlineResult(int arg0, byte[] arg1, int arg2) throws RemoteException;

    /**
     * The amount crosses as a 64-bit long, so values beyond the int range, such as 3000000000,
     * arrive unchanged.
     */
    int setOtherAmount(long arg0) throws RemoteException;

    int setPinByPassConfirmed(int arg0) throws RemoteException;

    int setTerminalParam(byte[] arg0) throws RemoteException;

    /**
     * Same 64-bit transport as setOtherAmount, under its own transaction code.
     */
    int setTransAmount(long arg0) throws RemoteException;

    /**
     * The only method with a byte argument. It is written with writeByte and read with readByte,
     * so both sides must keep the byte type for the wire layout to line up.
     */
    int setTransType(byte arg0) throws RemoteException;

    /**
     * int plus array, sent one way only; updateCAPKParam has the same shape.
     */
    int updateAidParam(int arg0, byte[] arg1) throws RemoteException;

    int updateCAPKParam(int arg0, byte[] arg1) throws RemoteException;

    /**
     * The receiving side. A service subclasses this, implements the 41 methods and hands the
     * instance out as its binder. Incoming calls arrive in onTransact on a Binder thread of the
     * service process, so implementations may be entered from several threads at once.
     */
    abstract class Stub extends Binder implements IEmvKernel {
        /**
         * The interface token. Every Proxy request starts with it, and enforceInterface checks it.
         * It also answers the framework's descriptor query and is the key for attachInterface and
         * queryLocalInterface, so both peers must use the identical string.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IEmvKernel";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, which is 1, so addCardBlack is 1,
         * getVersion is 16 and updateCAPKParam is 41. Client and service must agree on every
         * offset: inserting or reordering a constant shifts every code after it, and a peer built
         * against the old order would run a different method.
         */
        static final int TRANSACTION_addCardBlack = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_addCertBlack = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_clearAidParam = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_clearCAPKParam = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_clearCardBlack = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_clearCertBlack = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_clrTranslog = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getAidParam = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getCapkParam = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getCardCandidateList = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getICCTagData = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getKernelIndex = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getTagData = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_getTerminalParam = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getTransLog = (IBinder.FIRST_CALL_TRANSACTION + 14);
        /**
         * Code 16, the only transaction whose reply carries a String.
         */
        static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 15);
        /**
         * Code 17, the only transaction whose request carries a binder rather than plain data.
         */
        static final int TRANSACTION_initialize = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_isNeedAdvice = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_isNeedSignature = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_preprocess = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_process = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_processExit = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_setAccountTypeSelected = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_setCardCandidateListResult = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_setCardType = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_setECComfirm = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_setForceOnline = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_setICCTagData = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_setIdCheckResult = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_setIssrefResult = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_setKernelIndex = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_setOfflinePinEntered = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_setOnlinePinEntered = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_setOnlineResult = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_setOtherAmount = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_setPinByPassConfirmed = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_setTerminalParam = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_setTransAmount = (IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_setTransType = (IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_updateAidParam = (IBinder.FIRST_CALL_TRANSACTION + 39);
        /**
         * The last code, 41. A new operation needs the next offset here, a matching case in
         * onTransact and a Proxy method that sends that code.
         */
        static final int TRANSACTION_updateCAPKParam = (IBinder.FIRST_CALL_TRANSACTION + 40);

        /**
         * attachInterface registers this object under DESCRIPTOR. This lets queryLocalInterface
         * return it directly to callers in the same process, so their calls skip Parcel
         * marshalling entirely.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder, for example one received from a service connection, into an
         * IEmvKernel that callers can invoke.
         */
        public static IEmvKernel asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before calling through it.
            if ((obj == null)) {
                return null;
            }
            // Returns a non-null value only when the binder was created in this process and
            // attached under the same descriptor by the Stub constructor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps the cast from failing if some other interface object was
            // registered under this descriptor.
            if (((iin != null) && (iin instanceof IEmvKernel))) {
                return ((IEmvKernel) iin);
            }
            // Remote case: a fresh Proxy wraps obj, and every call on it becomes a blocking
            // transact across processes.
            return new IEmvKernel.Stub.Proxy(obj);
        }

        /**
         * The Stub is itself the Binder, so the object to hand to other processes is this
         * instance.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Framework descriptor query. It is answered before the switch and without
            // enforceInterface, and the reply holds only the descriptor string.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Every case follows the same pattern: enforce the token, read the arguments in the
            // order the Proxy wrote them, call the implementation, then write writeNoException
            // followed by any results. Returning true tells Binder the code was handled.
            switch (code) {
                case TRANSACTION_addCardBlack: {
                    // Reads and checks the token. A mismatch throws a SecurityException before any
                    // argument is read or any implementation method runs.
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray allocates a fresh array of the sent length, or returns null
                    // if the Proxy wrote a null array.
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.addCardBlack(_arg0);
                    // The header must lead the reply because the Proxy calls readException before
                    // readInt. If the implementation throws, control leaves this case before
                    // either write happens.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addCertBlack: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same one-array request as addCardBlack; the array is not written back.
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.addCertBlack(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearAidParam: {
                    data.enforceInterface(DESCRIPTOR);
                    // The only thing read from data is the token, because the Proxy writes nothing
                    // after it for this code.
                    int _result = this.clearAidParam();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearCAPKParam: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.clearCAPKParam();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearCardBlack: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.clearCardBlack();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearCertBlack: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.clearCertBlack();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clrTranslog: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.clrTranslog();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getAidParam: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read before the array, matching the Proxy's writeInt followed by
                    // writeByteArray. Swapping these two reads would misparse every field after
                    // them.
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    // The implementation fills _arg1 in place. It can change the bytes but not the
                    // length, because the array object is fixed.
                    int _result = this.getAidParam(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Writes the same array object back after the result. Because this is the
                    // array created from the request, the reply length equals the length the Proxy
                    // sent, and readByteArray on the Proxy side needs that match.
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_getCapkParam: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    // Same in-out handling as getAidParam: the result goes first, then the
                    // possibly modified buffer.
                    int _result = this.getCapkParam(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_getCardCandidateList: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    // Here the buffer is the only argument. The implementation writes into _arg0,
                    // and that array follows the int in the reply.
                    int _result = this.getCardCandidateList(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The Proxy reads this array into the caller's own buffer after reading the
                    // int.
                    reply.writeByteArray(_arg0);
                    return true;
                }
                case TRANSACTION_getICCTagData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    // In-out, so the array is written back here; the setICCTagData case below
                    // reads the same layout but never writes the array back.
                    int _result = this.getICCTagData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_getKernelIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    // A no-argument read: the token check is the only step before the call.
                    int _result = this.getKernelIndex();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getTagData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    // Same in-out layout as getICCTagData: int, then array, with the array echoed
                    // after the result.
                    int _result = this.getTagData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_getTerminalParam: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    // The filled _arg0 is echoed after the result, which makes this the reading
                    // counterpart of setTerminalParam.
                    int _result = this.getTerminalParam(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    return true;
                }
                case TRANSACTION_getTransLog: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    // The trailing int is read after the array, following the Proxy's int, array,
                    // int order.
                    int _arg2 = data.readInt();
                    int _result = this.getTransLog(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The array is written back even when it is null. writeByteArray(null) writes
                    // a length of -1, and the Proxy skips reading that entry when its own arg1 was
                    // null.
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    // String result; the reply carries a Parcel string after the exception header.
                    String _result = this.getVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_initialize: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder returns the caller's listener binder, or null.
                    // IEmvKernelListener.Stub.asInterface wraps it so the implementation can call
                    // back into the client, or passes null through.
                    IEmvKernelListener _arg0 = IEmvKernelListener.Stub.asInterface(data.readStrongBinder());
                    this.initialize(_arg0);
                    // Void call: only the exception header is written, and the Proxy reads nothing
                    // more.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isNeedAdvice: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.isNeedAdvice();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isNeedSignature: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same no-argument shape as isNeedAdvice, under code 19.
                    int _result = this.isNeedSignature();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_preprocess: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A single int in and a single int out, the shape shared by most of the set
                    // cases that follow.
                    int _result = this.preprocess(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_process: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments; whatever int the implementation returns goes straight into the
                    // reply.
                    int _result = this.process();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_processExit: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments, same as process, under code 22.
                    int _result = this.processExit();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setAccountTypeSelected: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // One int read from data and one int written to the reply.
                    int _result = this.setAccountTypeSelected(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setCardCandidateListResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setCardCandidateListResult(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setCardType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // One int read from data and one int written to the reply; setECComfirm and
                    // setForceOnline follow the same steps.
                    int _result = this.setCardType(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setECComfirm: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setECComfirm(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setForceOnline: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setForceOnline(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setICCTagData: {
                    data.enforceInterface(DESCRIPTOR);
                    // The array is read but, unlike getICCTagData, never written back. Any changes
                    // the implementation makes to _arg1 stay inside the service.
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.setICCTagData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setIdCheckResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setIdCheckResult(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setIssrefResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setIssrefResult(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setKernelIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // One int in and one int out, using code 31.
                    int _result = this.setKernelIndex(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setOfflinePinEntered: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three reads follow the Proxy's order of int, array, int. The array goes
                    // only from client to service.
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.setOfflinePinEntered(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setOnlinePinEntered: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Same int, array, int layout as setOfflinePinEntered, and again nothing is
                    // echoed back.
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.setOnlinePinEntered(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setOnlineResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Same three-part layout. Only the int result goes into the reply; the array
                    // is not returned.
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.setOnlineResult(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setOtherAmount: {
                    data.enforceInterface(DESCRIPTOR);
                    // readLong matches the Proxy's writeLong. Reading an int here would take the
                    // wrong number of bytes and break every later read.
                    long _arg0 = data.readLong();
                    int _result = this.setOtherAmount(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPinByPassConfirmed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // One int in and one int out, using code 36.
                    int _result = this.setPinByPassConfirmed(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setTerminalParam: {
                    data.enforceInterface(DESCRIPTOR);
                    // One-way array: this is the sending counterpart of getTerminalParam, and
                    // nothing is echoed back.
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.setTerminalParam(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setTransAmount: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same 64-bit read as setOtherAmount.
                    long _arg0 = data.readLong();
                    int _result = this.setTransAmount(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setTransType: {
                    data.enforceInterface(DESCRIPTOR);
                    // readByte pairs with the Proxy's writeByte. Both sides must keep the byte
                    // type for the wire layout to match.
                    byte _arg0 = data.readByte();
                    int _result = this.setTransType(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateAidParam: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    // int then array, read only. updateCAPKParam below uses the same steps.
                    int _result = this.updateAidParam(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateCAPKParam: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    // The last dispatched case, code 41: the array stays in the service, and only
                    // the int is returned.
                    int _result = this.updateCAPKParam(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not matched above go to Binder.onTransact. That method handles the framework's
            // own transaction codes and returns false for any other unknown code, which reports
            // the call as unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The sending side. It holds a remote binder, and each method obtains two Parcels, writes
         * the token and arguments, transacts with the method's code, reads the exception header
         * and results, then recycles both Parcels.
         */
        private static class Proxy implements IEmvKernel {
            /**
             * The binder to the service. It is set once in the constructor and used for every
             * transact call.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder rather than this wrapper, so passing the proxy into
             * another Binder call forwards the original service reference.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Answers from the local constant without any transaction. It is not part of
             * IEmvKernel, so it is reachable only on the Proxy type itself.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int addCardBlack(byte[] arg0) throws RemoteException {
                // Parcel.obtain takes Parcels from a shared pool. The finally block returns both
                // to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The token must be the first item written, because the Stub's
                    // enforceInterface reads it before anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    // Flags of 0 make this a two-way call: transact blocks until the service has
                    // written the reply, and it throws a RemoteException if the service process
                    // has gone away.
                    mRemote.transact(Stub.TRANSACTION_addCardBlack, _data, _reply, 0);
                    // Rethrows any exception the service recorded in the reply. This happens
                    // before the result is read, so no result is taken from a failed reply.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both Parcels go back to the pool here and must not be touched afterwards.
                    // That is why _result is copied out inside the try block.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int addCertBlack(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    // Same sequence as addCardBlack with code 2: write the array, transact, check
                    // for an exception, read the int.
                    mRemote.transact(Stub.TRANSACTION_addCertBlack, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int clearAidParam() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Nothing but the token is written, matching the Stub case, which reads
                    // nothing after enforceInterface.
                    mRemote.transact(Stub.TRANSACTION_clearAidParam, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int clearCAPKParam() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same no-argument sequence as clearAidParam, using code 4.
                    mRemote.transact(Stub.TRANSACTION_clearCAPKParam, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int clearCardBlack() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No-argument call using code 5; the reply holds only the header and the int.
                    mRemote.transact(Stub.TRANSACTION_clearCardBlack, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int clearCertBlack() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No-argument call using code 6.
                    mRemote.transact(Stub.TRANSACTION_clearCertBlack, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int clrTranslog() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No-argument call using code 7.
                    mRemote.transact(Stub.TRANSACTION_clrTranslog, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getAidParam(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int and then the array are written, in the order the Stub case reads
                    // them.
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_getAidParam, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the service's array into the caller's arg1 in place, after the int,
                    // as the reply was written. Parcel throws a RuntimeException if the lengths
                    // differ. For example, a 64-byte arg1 goes out as 64 bytes and comes back
                    // filled into the same 64-byte array.
                    _reply.readByteArray(arg1);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCapkParam(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_getCapkParam, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Same in-place copy as getAidParam: the buffer the caller passed in now holds
                    // the service's output.
                    _reply.readByteArray(arg1);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCardCandidateList(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_getCardCandidateList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // The caller's only argument is overwritten in place with the array the
                    // service wrote after the int.
                    _reply.readByteArray(arg0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getICCTagData(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_getICCTagData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Overwrites arg1 in place, in contrast to setICCTagData, which sends the same
                    // layout but reads nothing back.
                    _reply.readByteArray(arg1);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getKernelIndex() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No-argument call using code 12; the result is read straight from the reply.
                    mRemote.transact(Stub.TRANSACTION_getKernelIndex, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getTagData(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_getTagData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // In-place copy into arg1, following the same pattern as getICCTagData.
                    _reply.readByteArray(arg1);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getTerminalParam(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_getTerminalParam, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // The caller's array receives the service's bytes. This is how the contents
                    // set through setTerminalParam can be read back.
                    _reply.readByteArray(arg0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getTransLog(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    // The trailing int is written after the array, matching the Stub's read order
                    // for code 15.
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_getTransLog, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // With a null arg1 there is nothing to copy into, so the array entry left in
                    // the reply is never read and is discarded when the Parcel is recycled.
                    if (arg1 != null) {
                        _reply.readByteArray(arg1);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    // Reads the String the Stub wrote with writeString; a null written by the
                    // service comes back as null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void initialize(IEmvKernelListener arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder. Otherwise its asBinder result is
                    // sent, and for a listener Stub in this process that is the Stub itself, which
                    // the service can then transact on.
                    _data.writeStrongBinder(((((arg0 != null)) ? (arg0.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_initialize, _data, _reply, 0);
                    // Void call: after the exception check there is nothing left to read.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int isNeedAdvice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No-argument call using code 18.
                    mRemote.transact(Stub.TRANSACTION_isNeedAdvice, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int isNeedSignature() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No-argument call using code 19.
                    mRemote.transact(Stub.TRANSACTION_isNeedSignature, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int preprocess(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A single int follows the token; the Stub reads it with readInt.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_preprocess, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int process() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No-argument call using code 21.
                    mRemote.transact(Stub.TRANSACTION_process, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int processExit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No-argument call using code 22.
                    mRemote.transact(Stub.TRANSACTION_processExit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setAccountTypeSelected(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int argument, written after the token, for code 23.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setAccountTypeSelected, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setCardCandidateListResult(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int argument for code 24.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setCardCandidateListResult, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setCardType(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int argument for code 25.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setCardType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setECComfirm(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int argument for code 26.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setECComfirm, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setForceOnline(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int argument for code 27.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setForceOnline, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setICCTagData(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // The array is sent but never read back, so any changes made by the service do
                    // not reach arg1.
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_setICCTagData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setIdCheckResult(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int argument for code 29.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setIdCheckResult, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setIssrefResult(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int argument for code 30.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setIssrefResult, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setKernelIndex(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int argument for code 31.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setKernelIndex, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setOfflinePinEntered(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // The array sits between the two ints. The Stub reads int, array, int, so the
                    // order of these three writes must not change.
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_setOfflinePinEntered, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setOnlinePinEntered(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Same int, array, int order as setOfflinePinEntered; the array is not copied
                    // back.
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_setOnlinePinEntered, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setOnlineResult(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Same three-part layout, using code 34; only the int result is read from the
                    // reply.
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_setOnlineResult, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setOtherAmount(long arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeLong sends the full 64 bits, so the Stub must read the value with
                    // readLong.
                    _data.writeLong(arg0);
                    mRemote.transact(Stub.TRANSACTION_setOtherAmount, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setPinByPassConfirmed(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int argument for code 36.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setPinByPassConfirmed, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setTerminalParam(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The array is sent one way; use getTerminalParam to read the values back.
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_setTerminalParam, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setTransAmount(long arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The full 64-bit amount, which the Stub reads with readLong for code 38.
                    _data.writeLong(arg0);
                    mRemote.transact(Stub.TRANSACTION_setTransAmount, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setTransType(byte arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByte pairs with the Stub's readByte for code 39.
                    _data.writeByte(arg0);
                    mRemote.transact(Stub.TRANSACTION_setTransType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int updateAidParam(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // int then array, read only, for code 40; nothing is copied back into arg1.
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_updateAidParam, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int updateCAPKParam(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Same layout as updateAidParam, for the last code, 41.
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_updateCAPKParam, _data, _reply, 0);
                    _reply.readException();
                    // Only the int is read, because the Stub writes nothing after it for this
                    // code.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
