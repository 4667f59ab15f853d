/*
 * Adapts the EmvInterface API to a remote EMV kernel whose binder comes from the DeviceManagerImpl
 * holder. Each method forwards its call and turns any exception into a fallback result: -1 for
 * most int results, 0 for isNeedAdvice, and null for objects and lists. Kernel callbacks arrive
 * through the inner listener on a binder thread. They are reposted as Message objects to the
 * Handler stored by initialize, so the caller handles them on that Handler's thread. initialize
 * must run before a transaction so that the kernel has a listener and events have somewhere to go.
 * Any event that arrives while no handler is set is logged and dropped.
 */
package com.calsadex.sdk.device.impl;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.IEmvKernel;
import com.calsadex.sdk.device.aidl.IEmvKernelListener;
import com.calsadex.sdk.device.emv.EmvInterface;

import java.util.ArrayList;
import java.util.List;

public class EmvInterfaceImpl extends EmvInterface {
    private final static String TAG = EmvInterfaceImpl.class.getSimpleName() + "-SDK:";
    protected boolean initialized = false;
    protected int deviceType = -1;
    private DeviceManagerImpl mHolder;
    private IEmvKernel mIEmvKernel;
    private EmvKernelListener mIEmvKernelListener;
    private boolean mbSmartCardReaderOpened = false;
    private boolean mbContactlessCardReaderOpened = false;
    /**
     * Target for reposted kernel events. It stays null until initialize is called, and while it is
     * null the post methods only log.
     */
    private Handler mMyHandler;
    /**
     * Last card event reported by the kernel. It is written under this instance's monitor just
     * before notify, so a thread woken from wait() on this object reads the new value.
     */
    private int mCardEvent = -1;

    public EmvInterfaceImpl(DeviceManagerImpl holder) {
        this.mHolder = holder;
        // asInterface wraps the holder's raw binder, giving a local object if the service is
        // in-process and a proxy otherwise.
        mIEmvKernel = IEmvKernel.Stub.asInterface(holder.getEmvKernelInterface());
        // This listener is replaced by a fresh one each time initialize runs.
        mIEmvKernelListener = new EmvKernelListener();
    }

    private static byte[] arrycopy(byte[] data, int len) {
        byte[] ret = new byte[data.length + len];
        System.arraycopy(data, 0, ret, 0, data.length);
        return ret;
    }

    /**
     * Sends a card event to the handler, with the event in arg1 and 0 in arg2. It uses a different
     * what value from process events so the handler can tell the two kinds apart.
     */
    private void postCardEvent(int event) {

        if (mMyHandler == null) {
            Log.e(TAG, "Missed one emv card event =" + event);
            return;
        }
        // message id for EMV card events
        Message m = Message.obtain(mMyHandler, 1879048191, event, 0);
        mMyHandler.sendMessage(m);
    }

    /**
     * Sends a kernel status/code pair to the handler in arg1 and arg2, under what =
     * Integer.MAX_VALUE.
     */
    private void postEmvProcessEvent(int status, int code) {

        if (mMyHandler == null) {
            Log.e(TAG, "Missed one emv message-status=" + status + " code=" + code);
            return;
        }
        // message id for EMV process events
        Message m = Message.obtain(mMyHandler, Integer.MAX_VALUE, status, code);
        SzztDebug.d(TAG, "postEmvProcessEvent status=" + status + " code=" + code);
        mMyHandler.sendMessage(m);

    }

    /**
     * Like most forwarders below, this one swallows any exception, including RemoteException, so
     * callers see only -1 and no log.
     */
    @Override
    public int addCardBlack(byte[] blacklist) {
        try {
            return mIEmvKernel.addCardBlack(blacklist);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int addCertBlack(byte[] blacklist) {
        try {
            return mIEmvKernel.addCertBlack(blacklist);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int clearAidParam() {
        try {
            return mIEmvKernel.clearAidParam();
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int clearCAPKParam() {
        try {
            return mIEmvKernel.clearCAPKParam();
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int clearCardBlack() {
        try {
            return mIEmvKernel.clearCardBlack();
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int clearCertBlack() {
        try {
            return mIEmvKernel.clearCertBlack();
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * On failure the error is logged and -1 is returned.
     */
    @Override
    public int clrTranslog() {
        try {
            return mIEmvKernel.clrTranslog();
        } catch (Exception e) {
            SzztDebug.e(TAG, "getTerminal failed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * Reads every AID record by asking the kernel for index 0, 1, 2 and so on, each time into a
     * new 1024-byte buffer, and stops at the first non-positive length. For example, lengths 37,
     * 52 and then 0 give a list of two arrays of 37 and 52 bytes. If the first call returns 0, the
     * result is an empty list. Any exception returns null and discards records already read.
     */
    @Override
    public List<byte[]> getAidParam() {

        List<byte[]> ret_list = null;
        try {
            ret_list = new ArrayList<byte[]>();
            int len = 0;
            int i = 0;
            do {
                byte[] data = new byte[1024];
                len = mIEmvKernel.getAidParam(i, data);
                // A length of zero or less marks the end of the records or an error, so the loop
                // ends there.
                if (len <= 0) {
                    break;
                }
                // The record is trimmed to the reported length so callers do not receive the
                // unused tail of the 1024-byte buffer.
                byte[] record = new byte[len];
                System.arraycopy(data, 0, record, 0, len);
                ret_list.add(record);
                i++;
            } while (len > 0);
            return ret_list;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getAidParam failed:" + e.getMessage());
            return null;
        }
    }

    /**
     * Reads CAPK records by index with the same scheme as getAidParam: an empty list if there are
     * none, and null on exception.
     */
    @Override
    public List<byte[]> getCapkParam() {

        List<byte[]> ret_list = null;
        try {
            ret_list = new ArrayList<byte[]>();
            int len = 0;
            int i = 0;
            do {
                byte[] data = new byte[1024];
                len = mIEmvKernel.getCapkParam(i, data);
                if (len <= 0) {
                    break;
                }
                byte[] record = new byte[len];
                System.arraycopy(data, 0, record, 0, len);
                ret_list.add(record);
                i++;
            } while (len > 0);
            return ret_list;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getCapkParam failed:" + e.getMessage());
            return null;
        }
    }

    @Override
    public int getCardCandidateList(byte[] byCardCandiateList) {
        try {
            return mIEmvKernel.getCardCandidateList(byCardCandiateList);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int getICCTagData(int tag, byte[] byData) {
        try {
            return mIEmvKernel.getICCTagData(tag, byData);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int getKernelIndex() {
        try {
            return mIEmvKernel.getKernelIndex();
        } catch (Exception e) {
            SzztDebug.e(TAG, "getTerminal failed:" + e.getMessage());
        }
        return -1;
    }

    @Override
    public int getTagData(int tag, byte[] byData) {
        try {
            return mIEmvKernel.getTagData(tag, byData);
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Returns the terminal parameters trimmed to the length the kernel reports. It returns null
     * when that length is zero or negative, or when the call throws.
     */
    @Override
    public byte[] getTerminal() {
        try {
            byte[] data = new byte[1024];
            int len = mIEmvKernel.getTerminalParam(data);
            if (len > 0) {
                byte[] record = new byte[len];
                System.arraycopy(data, 0, record, 0, len);
                return record;
            }
        } catch (Exception e) {
            SzztDebug.e(TAG, "getTerminal failed:" + e.getMessage());
        }
        return null;
    }

    @Override
    public int getTransLog(int nRecNo, byte[] Buffer) {
        try {
            // The buffer's capacity is passed as the available length, so a null buffer is sent as
            // length 0 and not rejected here.
            int len = Buffer == null ? 0 : Buffer.length;
            return mIEmvKernel.getTransLog(nRecNo, Buffer, len);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public String getVersion() {
        try {
            return mIEmvKernel.getVersion();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Stores the handler before registering the listener, so that callbacks fired during or right
     * after registration find a target. Each call creates and registers a new listener. An
     * exception is ignored, which leaves the handler set even though registration may have failed.
     */
    @Override
    public void initialize(Handler handler) {
        try {
            initialized = false;
            mMyHandler = handler;
            mIEmvKernelListener = new EmvKernelListener();
            Log.w(TAG, "mIEmvKernelListener-->" + mIEmvKernelListener);
            mIEmvKernel.initialize(mIEmvKernelListener);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the other int forwarders, this one falls back to 0, not -1, when the call throws.
     */
    @Override
    public int isNeedAdvice() {
        try {
            return mIEmvKernel.isNeedAdvice();
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public int isNeedSignature() {
        try {
            return mIEmvKernel.isNeedSignature();
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int preprocess(int type) {
        try {
            return mIEmvKernel.preprocess(type);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int process() {
        try {
            return mIEmvKernel.process();
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int processExit() {
        try {
            return mIEmvKernel.processExit();
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setAccountTypeSelected(int index) {
        try {
            return mIEmvKernel.setAccountTypeSelected(index);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setCardCandidateListResult(int result) {
        try {
            return mIEmvKernel.setCardCandidateListResult(result);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setCardType(int cardtype) {
        try {
            return mIEmvKernel.setCardType(cardtype);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setECComfirm(int AEFlag) {
        try {
            return mIEmvKernel.setECComfirm(AEFlag);
        } catch (Exception e) {
            SzztDebug.e(TAG, "getTerminal failed:" + e.getMessage());
        }
        return -1;
    }

    @Override
    public int setForceOnline(int force) {
        try {
            return mIEmvKernel.setForceOnline(force);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setICCTagData(int tag, byte[] byData) {
        try {
            return mIEmvKernel.setICCTagData(tag, byData);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setIdCheckResult(int cardtype) {
        try {
            return mIEmvKernel.setIdCheckResult(cardtype);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setIssrefResult(int result) {
        try {
            return mIEmvKernel.setIssrefResult(result);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setKernelIndex(int nKernelIndex) {
        try {
            return mIEmvKernel.setKernelIndex(nKernelIndex);
        } catch (Exception e) {
            SzztDebug.e(TAG, "getTerminal failed:" + e.getMessage());
        }
        return -1;
    }

    @Override
    public int setOfflinePinEntered(int result, byte[] pin, int end) {
        try {
            return mIEmvKernel.setOfflinePinEntered(result, pin, end);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setOnlinePinEntered(int result, byte[] pinBlock, int type) {
        try {
            return mIEmvKernel.setOnlinePinEntered(result, pinBlock, type);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setOnlineResult(int result, byte[] recvField, int len) {
        try {
            return mIEmvKernel.setOnlineResult(result, recvField, len);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setOtherAmount(long ammount) {
        try {
            return mIEmvKernel.setOtherAmount(ammount);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setPinByPassConfirmed(int pinbypasscomfirm) {
        try {
            return mIEmvKernel.setPinByPassConfirmed(pinbypasscomfirm);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setTerminalParam(byte[] param) {
        try {
            return mIEmvKernel.setTerminalParam(param);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setTransAmount(long ammount) {
        try {
            return mIEmvKernel.setTransAmount(ammount);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int setTransType(byte trantype) {
        try {
            return mIEmvKernel.setTransType(trantype);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int updateAidParam(int index, byte[] param) {
        try {
            return mIEmvKernel.updateAidParam(index, param);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int updateCAPKParam(int index, byte[] param) {
        try {
            return mIEmvKernel.updateCAPKParam(index, param);
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Receives kernel callbacks on a binder thread and hands them to the outer object's post
     * methods.
     */
    private class EmvKernelListener extends IEmvKernelListener.Stub {
        @Override
        public void emvCallback(int status, int code)
                throws RemoteException {
            Log.e(TAG, "emvCallback");
            postEmvProcessEvent(status, code);
        }

        @Override
        public void emvCardEventCallback(int event)
                throws RemoteException {
            // notify may only be called while holding this monitor, which is why the block
            // synchronizes on the outer instance. The event is stored before notify so a thread
            // waiting on the instance sees it when it wakes.
            synchronized (EmvInterfaceImpl.this) {
                try {
                    mCardEvent = event;
                    EmvInterfaceImpl.this.notify();

                    // The handler message is sent even when no thread is waiting, so Handler-based
                    // callers also receive each card event.
                    postCardEvent(event);
                } catch (Exception e) {
                }
            }
        }
    }
}
