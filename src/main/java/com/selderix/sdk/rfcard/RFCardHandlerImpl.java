/*
 * Wraps an Android PiccManager contactless reader behind a process-wide singleton. It offers
 * activation, key authentication, block read and write, value increment and decrement, and APDU
 * exchange, and each of these returns -1 or null on bad arguments before it touches the driver.
 * Card detection is asynchronous: searchCard opens the reader and lazily builds a looper thread
 * whose handler receives message 1, which starts a polling thread. When that thread sees a card,
 * it stores SAK, ATQA and UID in the shared cardInfo field and posts message 3, and the handler
 * then reports the classified type to the listener. authBlock and authSector refuse to run until
 * such a detection has filled cardInfo, and stopSearch posts message 2 and then tears the looper
 * thread down.
 */
package com.selderix.sdk.rfcard;

import android.device.PiccManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.selderix.file.logfile;
import com.selderix.sdk.rfcard.listener.RFSearchListener;
import com.selderix.sdk.rfcard.utils.RFCardType;
import com.selderix.sdk.utils.Funs;

public class RFCardHandlerImpl {
    private static final String TAG = "SELDERIX_printLog"+RFCardHandlerImpl.class.getSimpleName();
    /**
     * Process-wide instance, created on the first getInstance call and never cleared here.
     */
    public static RFCardHandlerImpl reRfCardHandler;
    private RFSearchListener mOnPassListener;
    /**
     * Static and set only in getInstance, so an instance built with plain new still finds it null
     * until getInstance has run, and every driver method then returns -1, false, null or an empty
     * array.
     */
    private static PiccManager RFReader;
    private WorkHandlerThread mWorkHandlerThread;
    private WorkHandler mWorkHandler;
    byte[] responseBuffer = new byte[128];
    /**
     * Reused by every exchangeApdu call: up to 256 response bytes plus the two status bytes,
     * copied into a fresh array before the method returns.
     */
    byte[] dataOut = new byte[256];
    byte[] statusWord = new byte[2];
    /**
     * The two null checks are independent, so the reader is also created when only it is missing;
     * later calls return the same instance.
     */
    public static RFCardHandlerImpl getInstance() {
        if (reRfCardHandler == null){
            reRfCardHandler = new RFCardHandlerImpl();
        }
        if (RFReader == null) {
            RFReader = new PiccManager();
        }
        return reRfCardHandler;
    }

    /**
     * The type string is only validated against the four accepted names and is not passed on, so
     * all four run the same activateEx call; the driver's result is returned as is.
     */
    public int activate(String type,byte[] responseData) throws RemoteException {
        logfile.printLog(TAG+"===activate: driver=" + type);
        //检查参数
        if (type == null || !("CPU".equals(type) || "PRO".equals(type)
                || "S50".equals(type) || "S70".equals(type))) {
            Log.e(TAG, " activate error driver " + type);
            return -1;
        }
        if (responseData == null) {
            Log.e(TAG, " activate error responseData ");
            return -1;
        }
        //执行方法
        int ret = -1;
        if (null != RFReader) {
            byte[] buffer = new byte[128];
            ret = RFReader.activateEx(buffer);
            // The driver's return value is used as the byte count, limited to the length of
            // responseData. Nothing is copied when it is negative.
            if (ret > 0) {
                System.arraycopy(buffer, 0, responseData, 0, Math.min(ret, responseData.length));
            }
            Log.d(TAG, "activate  ret = " + ret + " " + Funs.bytesToHexString(responseData));
        }
        return ret;
    }

    /**
     * Requires blkNo 0..255, keyType 1 or 2, a key of at least 6 bytes and a prior card detection,
     * because the UID captured at detection is sent with the key.
     */
    public int authBlock(int blkNo, int keyType, byte[] key) throws RemoteException {
        logfile.printLog(TAG+"===authBlock：blockNo=" + blkNo +"，keyType=" + keyType +"，key=" + (key == null ? "null" : "***"));
        //检查参数
        if (blkNo < 0 || blkNo > 255) {
            Log.e(TAG, " authBlock error blockNo " + blkNo);
            return -1;
        }
        if (keyType != 1 && keyType != 2) {
            Log.e(TAG, " authBlock error keyType " + keyType);
            return -1;
        }
        if (key == null || key.length < 6) {
            Log.e(TAG, " authBlock error key ");
            return -1;
        }
        if (cardInfo == null) {
            Log.e(TAG, " authBlock no check card ");
            return -1;
        }
        //执行方法
        int ret = -1;
        if (null != RFReader) {
            // The whole key length is passed, so a key longer than 6 bytes is handed to the driver
            // in full.
            ret = RFReader.m1_keyAuth(keyType, blkNo, key.length, key, cardInfo.uid.length, cardInfo.uid);
            logfile.printLog(TAG+"===authBlock ret " + ret);
        }
        return ret;
    }

    /**
     * Same checks as authBlock, except that sectors 0..64 are accepted and failures go to the file
     * log.
     */
    public int authSector(int secNo, int keyType, byte[] key) throws RemoteException {
        logfile.printLog(TAG+"===authSector：sectorNo=" + secNo +"，keyType=" + keyType +"，key=" + (key == null ? "null" : "***"));
        //检查参数
        if (secNo < 0 || secNo > 64) {
            Log.e(TAG, " authSector error sectorNo " + secNo);
            return -1;
        }
        if (keyType != 1 && keyType != 2) {
            logfile.printLog(TAG+"===authSector error keyType " + keyType);
            return -1;
        }
        if (key == null || key.length < 6) {
            logfile.printLog(TAG+"===authSector error key ");
            return -1;
        }
        if (cardInfo == null) {
            logfile.printLog(TAG+"===authSector no check card ");
            return -1;
        }
        //执行方法
        int ret = -1;
        if (null != RFReader) {
            // A sector is authenticated through its first block, secNo * 4: sector 3 authenticates
            // block 12.
            ret = RFReader.m1_keyAuth(keyType, secNo * 4, key.length, key, cardInfo.uid.length, cardInfo.uid);
            logfile.printLog(TAG+"===authSector ret " + ret);
        }
        return ret;
    }

    /**
     * Same activation as activate, but the answer is returned as a new array: a driver result of
     * 10 gives a 10-byte array.
     */
    public byte[] cardReset() throws RemoteException {
        //执行方法
        int ret = -1;
        if (null != RFReader) {
            byte[] buffer = new byte[128];
            ret = RFReader.activateEx(buffer);
            // The returned array is sized exactly to the driver's return value, or empty when it
            // is negative.
            byte[] rst = new byte[Math.max(ret, 0)];
            System.arraycopy(buffer, 0, rst, 0, rst.length);
            Log.d(TAG, "cardReset  ret = " + ret + " " + Funs.bytesToHexString(rst));
            return rst;
        }
        return new byte[0];
    }

    /**
     * Negative values are rejected, so the direction comes only from the choice of method. Unlike
     * the auth methods, it does not check cardInfo.
     */
    public int decreaseValue(int blkNo, int value) throws RemoteException {
        logfile.printLog(TAG+"===decreaseValue：blockNo=" + blkNo +"，value=" + value);
        //检查参数
        if (blkNo < 0 || blkNo > 255) {
            logfile.printLog(TAG+"===authBlock error blockNo " + blkNo);
            return -1;
        }
        if (value < 0) {
            logfile.printLog(TAG+"===authBlock error value " + value);
            return -1;
        }
        //执行方法
        int ret = -1;
        if (null != RFReader) {
            ret = RFReader.m1_decrement(blkNo, value);
            logfile.printLog(TAG+"===decreaseValue "  + " ------------ret =>" + ret);
        }
        return ret;
    }

    /**
     * Returns the response data followed by the two status bytes. For example, rlen 4 gives a
     * 6-byte array with the status at indices 4 and 5, and rlen 0 gives the status alone.
     */
    public byte[] exchangeApdu(byte[] apduData) throws RemoteException {
        logfile.printLog(TAG+"===exchangeApdu，apdu=" + Funs.bytesToHexString(apduData));
        //检查参数
        if (apduData == null || apduData.length == 0) {
            Log.e(TAG, "exchangeApdu error apdu ");
            return null;
        }
        //执行方法
        byte[] rst = null;
        if (null != RFReader) {
            int rlen = RFReader.apduTransmit(apduData, apduData.length, dataOut, statusWord);
            // A negative driver result leaves rst null, the same as bad input or a missing reader.
            if (rlen >= 0) {
                Log.d(TAG, "exchangeApdu sw " + Funs.bytesToHexString(statusWord));
                Log.d(TAG, "exchangeApdu dataout " + Funs.bytesToHexString(dataOut));
                rst = new byte[rlen + 2];
                System.arraycopy(dataOut, 0, rst, 0, rlen);
                System.arraycopy(statusWord, 0, rst, rlen, 2);
            }
        }
        return rst;
    }

    /**
     * Deactivates before closing; searchCard is the only method here that calls open() again.
     */
    public void halt() throws RemoteException {
        if (null != RFReader) {
            RFReader.deactivate((byte) 1);
            RFReader.close();
        }
    }

    public int increaseValue(int blkNo, int value) throws RemoteException {
        logfile.printLog(TAG+"===increaseValue：blockNo=" + blkNo +"，value=" + value);
        //检查参数
        if (blkNo < 0 || blkNo > 255) {
            Log.e(TAG, " blockNo error blockNo " + blkNo);
            return -1;
        }
        if (value < 0) {
            Log.e(TAG, " blockNo error value " + value);
            return -1;
        }
        //执行方法
        int ret = -1;
        if (null != RFReader) {
            ret = RFReader.m1_increment(blkNo, value);
            Log.d(TAG, "increaseValue " + " ------------ret =>" + ret);
        }
        return ret;
    }

    /**
     * A single request probe; it does not update cardInfo or start a search.
     */
    public boolean isExist() throws RemoteException {
        logfile.printLog(TAG+"："+"isExist");
        if (null != RFReader) {
            byte[] atq = new byte[32];
            byte[] tgt = new byte[32];
            int ret = RFReader.request(atq, tgt);
            return ret > 0;
        }
        return false;
    }

    /**
     * Fills the caller's array in place; a positive driver result maps to 0 and anything else to
     * -1.
     */
    public int readBlock(int blkNo, byte[] blkValue) throws RemoteException {
        logfile.printLog(TAG+ "===readBlock: blkNo=" + blkNo +"，blkValue=" + Funs.bytesToHexString(blkValue));
        //检查参数
        if (blkNo < 0 || blkNo > 255) {
            Log.e(TAG, " readBlock error blockNo " + blkNo);
            return -1;
        }
        if (blkValue == null || blkValue.length == 0) {
            Log.e(TAG, " readBlock error blkValue " + blkNo);
            return -1;
        }
        int ret = -1;
        if (null != RFReader) {
            int retRead = RFReader.m1_readBlock(blkNo, blkValue);
            logfile.printLog(TAG+ "===readBlock" + "------------ret =>" + retRead);
            if (retRead > 0) {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * The listener is stored before the reader check, so it receives the 0xff02 failure when there
     * is no reader.
     */
    public void searchCard( RFSearchListener mOnPassListener) throws RemoteException {
        this.mOnPassListener = mOnPassListener ;
        if (RFReader != null){

            RFReader.open();
            // The looper thread is built only once per search cycle; startThread must run before
            // any message is sent, since it creates mWorkHandler.
            if (mWorkHandlerThread == null) {
                logfile.printLog(TAG+ "："+"searchCard mWorkHandlerThread");
                mWorkHandlerThread = new WorkHandlerThread("RFCARD");
                mWorkHandlerThread.startThread();
            }
            // Clears any pending timeout message (6) before posting the read request (1).
            mWorkHandler.removeMessages(6);
            Message msg = Message.obtain(mWorkHandler, 1);
            mWorkHandler.sendMessage(msg);
        }else {
            if (mOnPassListener != null)
                mOnPassListener.onFail(0xff02,"初始化驱动失败");
        }
    }

    /**
     * The listener is cleared first, so a card found while tearing down is not reported.
     */
    public void stopSearch() throws RemoteException {
        Log.d(TAG, "stopWait ");
        mOnPassListener = null;
        if (mWorkHandlerThread != null) {
            Log.d(TAG, "stopSearch release");
            Message msg;
            if (mWorkHandler != null){
                msg = Message.obtain(mWorkHandler, 2);
                mWorkHandler.sendMessage(msg);
            }
            // quitSafely lets messages already queued, including the stop message, run before the
            // looper ends, and the sleep gives them time to do so.
            mWorkHandlerThread.getLooper().quitSafely();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // With the handler gone, the polling thread returns at its null check instead of
            // posting, and the next searchCard builds a fresh thread and handler.
            mWorkHandler = null;

            mWorkHandlerThread.interrupt();
            mWorkHandlerThread = null;
            Log.d(TAG, "stopSearch release end");
        }
    }

    /**
     * Passes the whole array length; returns 0 for any non-negative driver result but keeps
     * negative driver codes, unlike readBlock's fixed -1.
     */
    public int writeBlock(int blkNo, byte[] blkValue) throws RemoteException {
        logfile.printLog(TAG+"===writeBlock: blkNo=" + blkNo +"，blkValue=" + Funs.bytesToHexString(blkValue));
        //检查参数
        if (blkNo < 0 || blkNo > 255) {
            Log.e(TAG, " writeBlock error blockNo " + blkNo);
            return -1;
        }
        if (blkValue == null || blkValue.length == 0) {
            Log.e(TAG, " writeBlock error blkValue " + blkNo);
            return -1;
        }
        //执行方法
        int ret = -1;
        if (null != RFReader) {
            int retWite = RFReader.m1_writeBlock(blkNo, blkValue.length, blkValue);
            Log.d(TAG, "writeBlock" + "------------ret =>" + retWite);
            ret = retWite >= 0 ? 0 :retWite;
        }
        return ret;
    }

    /**
     * start() in the constructor runs the thread, and getLooper blocks until its looper exists, so
     * myLooper is ready before startThread uses it.
     */
    private class WorkHandlerThread extends HandlerThread {
        private Looper myLooper;
        public WorkHandlerThread(String threadName) {
            super(threadName);
            start();
            myLooper = getLooper();
        }
        public void startThread(){
            mWorkHandler = new WorkHandler(myLooper);
        }
    }

    /**
     * Only messages 1, 2, 3 and 6 are handled; any other value falls through the switch with no
     * effect.
     */
    private class WorkHandler extends Handler {
        public static final int MESSAGE_CARD_READ = 1;
        public static final int MESSAGE_STOP_WORK = 2;
        public static final int MESSAGE_MSRCARD_DATA_OK = 3;
        public static final int MESSAGE_READ_RFCARD = 4;
        public static final int MESSAGE_STOP_RFCARD = 5;
        public static final int MESSAGE_READ_TIMEOUT = 6;
        public static final int MESSAGE_RFREAD_TIMEOUT = 7;
        public static final int MESSAGE_READ_ERROR = 8;

        /**
         * The lock guards replacing CardNotify; cardReadNotified is also the polling loop's
         * condition, so clearing it ends the loop.
         */
        private final Object cardReadEvent = new Object();
        private boolean cardReadNotified = false;
        /**
         * Shared with the polling thread; selectBuffer's single byte receives the SAK from
         * antisel.
         */
        byte[] resultBuffer = new byte[128];
        byte[] requestBuffer = new byte[32];
        byte[] atqaBuffer = new byte[32];
        byte[] selectBuffer = new byte[] { 1 };
        byte[] uidBuffer = new byte[32];

        private CardNotifyThread CardNotify = new CardNotifyThread();

        public WorkHandler(Looper looper) {
            super(looper);
        }
        // Polls the reader until a card answers, then posts its type back to the handler
        private class CardNotifyThread extends Thread {
            @Override
            public void run() {
                int ret1;
                // Only clearing cardReadNotified ends this loop; every handler case that stops
                // polling clears it before interrupting.
                while (cardReadNotified) {
                    ret1 = RFReader.request(requestBuffer, atqaBuffer);
                    if (ret1 > 0) {
                        // Cleared before anticollision, so the loop stops after this one card.
                        cardReadNotified = false;
                        int rlen = RFReader.antisel(uidBuffer, selectBuffer);
                        // A negative anticollision result is treated as an empty UID.
                        if (rlen < 0) {
                            rlen = 0;
                        }
                        cardInfo = new CardInfo();
                        cardInfo.SAK = selectBuffer[0];
                        cardInfo.ATQA0 = atqaBuffer[0];
                        cardInfo.ATQA1 = atqaBuffer[1];
                        cardInfo.uid = new byte[rlen];
                        System.arraycopy(uidBuffer, 0, cardInfo.uid, 0, rlen);
                        // The type is derived from SAK, both ATQA bytes and the first byte of the
                        // request buffer.
                        int cardType = RFCardType.getCardType( cardInfo.SAK,cardInfo.ATQA0, cardInfo.ATQA1, requestBuffer[0]);
                        logfile.printLog(TAG +"===CardNotifyThread()"+"->cardType "+requestBuffer );
                        // The handler is null after stopSearch, and the result is then dropped.
                        if (mWorkHandler == null) {
                            return;
                        }
                        Message msg = mWorkHandler.obtainMessage(MESSAGE_MSRCARD_DATA_OK);
                        msg.arg1 = cardType;
                        mWorkHandler.sendMessage(msg);
                    }
                }
            }
        }

        /**
         * Starts polling unless it is already running. An empty slot gets a new thread, an alive
         * or flagged thread is left alone, and otherwise the existing unstarted thread created
         * with the handler is started.
         */
        private void cardFeedback() {
            synchronized (cardReadEvent) {
                if (CardNotify == null) {
                    CardNotify = new CardNotifyThread();
                } else if (cardReadNotified || CardNotify.isAlive()) {
                    Log.d(TAG, "CardNotify is working " + cardReadNotified);
                    return;
                }
                if (CardNotify != null) {
                    cardReadNotified = true;
                    CardNotify.start();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage " + "Sub Thread ID------------>" + Thread.currentThread().getId() + " pid " + Binder.getCallingPid() + " Uid "
                            + Binder.getCallingUid() + "--msg----------->" + msg.what);
            switch (msg.what) {
                case MESSAGE_CARD_READ:
                    cardFeedback();
                    break;
                case MESSAGE_STOP_WORK:
                    // Stop clears pending timeouts, then ends polling and drops the thread so the
                    // next read request creates a new one.
                    if (mWorkHandler != null){
                        mWorkHandler.removeMessages(MESSAGE_READ_TIMEOUT);
                    }
                    cardReadNotified = false;
                    synchronized (cardReadEvent) {
                        if (CardNotify != null) {
                            CardNotify.interrupt();
                            CardNotify = null;
                        }
                    }
                    break;
                // Timeout ends polling the same way as stop, without touching the message queue.
                case MESSAGE_READ_TIMEOUT:
                    cardReadNotified = false;
                    synchronized (cardReadEvent) {
                        if (CardNotify != null) {
                            CardNotify.interrupt();
                            CardNotify = null;
                        }
                    }
                    break;
                // Polling is ended before the listener runs, and listener exceptions are caught so
                // that the looper thread keeps processing messages.
                case MESSAGE_MSRCARD_DATA_OK:
                    mWorkHandler.removeMessages(MESSAGE_READ_TIMEOUT);
                    cardReadNotified = false;
                    synchronized (cardReadEvent) {
                        if (CardNotify != null) {
                            CardNotify.interrupt();
                            CardNotify = null;
                        }
                    }
                    int cardType = msg.arg1;
                    if (mOnPassListener != null){
                        try {
                            mOnPassListener.onCardPass(cardType);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Last detected card; null until the first detection and kept through stopSearch and halt.
     */
    private CardInfo cardInfo;
    /**
     * Filled by the polling thread on detection; uid is sized to the anticollision result.
     */
    class CardInfo {
        public byte SAK;
        public byte ATQA0;
        public byte ATQA1;
        public byte[] uid;
        public byte[] art;
    }
}
