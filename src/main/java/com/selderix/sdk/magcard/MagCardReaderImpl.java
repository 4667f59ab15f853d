/*
 * Reads magnetic stripe cards through the platform MagManager and reports each outcome to a single
 * MagCardListener. searchCard opens the reader, starts a worker HandlerThread if there is none,
 * and posts a read request plus an optional delayed timeout to the worker's handler. The handler
 * starts a polling thread that waits for a swipe, parses the tracks into a Bundle and posts a
 * success or failure message back. Success, failure, timeout and stop each clear the polling flag
 * and discard the poller, and listener callbacks run on the worker thread.
 */
package com.selderix.sdk.magcard;

import android.device.MagManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.selderix.sdk.magcard.listener.MagCardListener;
import com.selderix.sdk.magcard.utils.Constant;

public class MagCardReaderImpl {

    private static final String TAG = "SELDERIX_printLog" + MagCardReaderImpl.class.getSimpleName();

    /**
     * Created on first use by enableCardReader and kept for later open and close calls; the poll
     * thread also reads from it.
     */
    private MagManager MAGReader;
    public static MagCardReaderImpl mMagCardReader;
    /**
     * Replaced on each searchCard and cleared by stopSearch, so a result that arrives after
     * stopping reaches no one.
     */
    private MagCardListener mOnSearchMagCardListener;
    /**
     * The thread and mWorkHandler are created together on the first searchCard and nulled together
     * by stopSearch; the handler runs on this thread's looper.
     */
    private WorkHandlerThread mWorkHandlerThread;
    private WorkHandler mWorkHandler;


    /**
     * Constructs the manager on the first call, then opens or closes the device; searchCard opens
     * before posting the read, and stopSearch closes last.
     */
    private void enableCardReader(boolean isOpen) {
        if (MAGReader == null) {
            MAGReader = new MagManager();
        }
        if (isOpen) {
            MAGReader.open();
        } else {
            MAGReader.close();
        }
    }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static MagCardReaderImpl getInstance() {
        if (mMagCardReader == null) {
            mMagCardReader = new MagCardReaderImpl();
        }
        return mMagCardReader;
    }

    /**
     * time is in seconds, and zero or less means no timeout; for example, 30 posts
     * MESSAGE_READ_TIMEOUT after 30000 ms.
     */
    public void searchCard(int time, MagCardListener listener) throws RemoteException {
        this.mOnSearchMagCardListener = listener;
        // startThread must follow the constructor because it is what creates the mWorkHandler used
        // just below.
        if (mWorkHandlerThread == null) {
            mWorkHandlerThread = new WorkHandlerThread("MAG-CARD");
            mWorkHandlerThread.startThread();
        }

        enableCardReader(true);

        // Dropping a timeout left over from an earlier search keeps it from cutting this one
        // short.
        mWorkHandler.removeMessages(WorkHandler.MESSAGE_READ_TIMEOUT);
        // Handled on the worker thread, where cardFeedback ignores the request if a poller is
        // already running.
        Message msg = Message.obtain(mWorkHandler, WorkHandler.MESSAGE_CARD_READ);
        mWorkHandler.sendMessage(msg);
        Log.d(TAG, "searchCard timeout" + time);

        if (time > 0) {
            mWorkHandler.sendEmptyMessageDelayed(WorkHandler.MESSAGE_READ_TIMEOUT, 1000 * time);
        }
    }

    public void stopSearch() throws RemoteException {
        Log.d(TAG, "stopSearch");
        // Clearing the listener first means no callback fires for a read that finishes during
        // shutdown.
        this.mOnSearchMagCardListener = null;

        if (mWorkHandlerThread != null) {
            if (mWorkHandler != null){
                Message msg = Message.obtain(mWorkHandler, WorkHandler.MESSAGE_STOP_WORK);
                mWorkHandler.sendMessage(msg);
            }

            // quitSafely still delivers messages that are already due, so the STOP_WORK just
            // posted is handled while the pending delayed timeout is dropped.
            mWorkHandlerThread.getLooper().quitSafely();

            // The pause lets the worker handle STOP_WORK before the handler reference is dropped.
            try {
                Thread.currentThread().sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mWorkHandler = null;
            mWorkHandlerThread.interrupt();
            mWorkHandlerThread = null;
        }

        // Runs even if no search was started, and creates the manager if needed.
        enableCardReader(false);
    }

    /**
     * Starts itself in the constructor and caches its looper; getLooper blocks until the looper is
     * prepared, so the cached value is set.
     */
    private class WorkHandlerThread extends HandlerThread {
        private Looper myLooper;

        public WorkHandlerThread(String name) {
            super(name);
            this.start();
            myLooper = this.getLooper();
        }

        /**
         * Binds the outer mWorkHandler to this thread's looper, so everything sent through it is
         * handled on this thread.
         */
        public void startThread() {
            mWorkHandler = new WorkHandler(myLooper);
        }
    }

    private class WorkHandler extends Handler {
        public static final int MESSAGE_CARD_READ = 1;
        public static final int MESSAGE_STOP_WORK = 2;
        public static final int MESSAGE_MSRCARD_DATA_OK = 3;
        public static final int MESSAGE_MSRCARD_DATA_FAIL = 4;
        public static final int MESSAGE_SHOW_READ_CARD = 5;
        public static final int MESSAGE_READ_TIMEOUT = 6;

        /**
         * Guards the creation, start and disposal of CardNotify between cardFeedback and the
         * terminal message cases.
         */
        private final Object cardReadEvent = new Object();
        /**
         * The poll loop keeps running while this is true; cardFeedback sets it, and the poller and
         * every terminal message clear it.
         */
        private boolean cardReadNotified = false;
        /**
         * Created up front, so the first cardFeedback starts this instance; once a terminal
         * message has nulled it, cardFeedback builds a fresh one.
         */
        private CardNotifyThread CardNotify = new CardNotifyThread();
        /**
         * Raw buffer that getAllStripInfo refills on every read; only the poll thread writes to
         * it.
         */
        byte[] cardData = new byte[1024];

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage Sub Thread ID------------>" + Thread.currentThread().getId() + "--msg----------->" + msg.what);

            switch (msg.what) {
                case MESSAGE_CARD_READ:
                    this.cardFeedback();
                    break;
                // Stop, success, failure and timeout all clear the flag, which ends the poll loop
                // at its next test, and null CardNotify so the next read request starts a new
                // thread.
                case MESSAGE_STOP_WORK:
                    if (mWorkHandler != null) {
                        mWorkHandler.removeMessages(MESSAGE_READ_TIMEOUT);
                    }
                    this.cardReadNotified = false;
                    synchronized (cardReadEvent) {
                        if (CardNotify != null) {
                            CardNotify.interrupt();
                            CardNotify = null;
                        }
                    }
                    break;

                case MESSAGE_MSRCARD_DATA_OK:
                    if (mWorkHandler != null) {
                        mWorkHandler.removeMessages(MESSAGE_READ_TIMEOUT);
                    }
                    this.cardReadNotified = false;
                    synchronized (cardReadEvent) {
                        if (CardNotify != null) {
                            CardNotify.interrupt();
                            CardNotify = null;
                        }
                    }

                    // The poller attached the parsed track Bundle as obj.
                    Bundle data = (Bundle) msg.obj;
                    if (mOnSearchMagCardListener != null) {
                        // Listener exceptions are caught so they do not propagate out of
                        // handleMessage.
                        try {
                            mOnSearchMagCardListener.onSuccess(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MESSAGE_MSRCARD_DATA_FAIL:
                    if (mWorkHandler != null) {
                        mWorkHandler.removeMessages(MESSAGE_READ_TIMEOUT);
                    }
                    this.cardReadNotified = false;
                    synchronized (cardReadEvent) {
                        if (CardNotify != null) {
                            CardNotify.interrupt();
                            CardNotify = null;
                        }
                    }

                    if (mOnSearchMagCardListener != null) {
                        try {
                            // Every failure gives only MAG_SWIPE_ERROR with an empty message,
                            // whether track 2 was empty or no strip data came back.
                            mOnSearchMagCardListener.onError(Constant.ErrorCode.MAG_SWIPE_ERROR, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Arrives only when searchCard was given a positive time and nothing removed the
                // message first.
                case MESSAGE_READ_TIMEOUT:
                    this.cardReadNotified = false;
                    synchronized (cardReadEvent) {
                        if (CardNotify != null) {
                            CardNotify.interrupt();
                            CardNotify = null;
                        }
                    }
                    if (mOnSearchMagCardListener != null) {
                        try {
                            mOnSearchMagCardListener.onTimeout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

        private class CardNotifyThread extends Thread {
            @Override
            public void run() {
                // Spins without any pause until checkCard returns 0 or another thread clears the
                // flag.
                while (cardReadNotified) {
                    int flags = MAGReader.checkCard();

                    if (flags != 0) {
                        continue;
                    }

                    // A length of zero or less is treated as a failed swipe.
                    int statusLen = MAGReader.getAllStripInfo(cardData);


                    if (statusLen > 0) {
                        Bundle data = new Bundle();

                        // The buffer layout as read here: byte 1 holds the track 1 length, with
                        // its data from byte 2, and each later track has one skipped byte, then a
                        // length byte, then its data. With track1Len 10 and track2Len 20, the
                        // track 2 length is at 13 with data from 14, and the track 3 length is at
                        // 35 with data from 36.
                        int track1Len = cardData[1];
                        if (track1Len != 0) {
                            String track1 = new String(cardData, 2, (int) track1Len);
                            data.putString("TRACK1", track1);
                        }

                        int track2Len = cardData[3 + track1Len];
                        String track2 = "";
                        if (track2Len != 0) {
                            track2 = new String(cardData, 4 + track1Len, (int) track2Len);
                        }
                        String EXPIRED_DATE = "", SERVICE_CODE = "";

                        // A missing track 2 fails the whole read even when other tracks are
                        // present; because the flag is now clear, continue leaves the loop.
                        if (track2.equals("")) {
                            cardReadNotified = false;
                            if (mWorkHandler != null) {
                                mWorkHandler.sendEmptyMessage(MESSAGE_MSRCARD_DATA_FAIL);
                            }
                            continue;
                        } else {
                            String PAN = "";
                            data.putString("TRACK2", track2.trim());

                            // Everything before '=' becomes PAN, followed by four expiry
                            // characters and three service code characters. For "1234=25121010",
                            // equal is 4, the expiry is "2512", and because the length of 13
                            // reaches 12 the service code is "101".
                            int equal = track2.indexOf("=");
                            // Without '=', only TRACK2 is stored, and the PAN, expiry and service
                            // code keys are absent.
                            if (equal != -1) {
                                PAN = track2.substring(0, equal);
                                data.putString("PAN", PAN);

                                if (TextUtils.isEmpty(track2.substring(equal + 1))) {
                                    data.putString("EXPIRED_DATE", EXPIRED_DATE);
                                    data.putString("SERVICE_CODE", SERVICE_CODE);
                                } else {
                                    // Too short for four expiry characters, so both fields are
                                    // stored as empty strings.
                                    if (track2.length() < equal + 5) {
                                        data.putString("EXPIRED_DATE", EXPIRED_DATE);
                                        data.putString("SERVICE_CODE", SERVICE_CODE);
                                    } else {
                                        EXPIRED_DATE = track2.substring(equal + 1, equal + 5);
                                        data.putString("EXPIRED_DATE", EXPIRED_DATE);

                                        if (track2.length() < equal + 8) {
                                            data.putString("SERVICE_CODE", SERVICE_CODE);
                                        } else {
                                            SERVICE_CODE = track2.substring(equal + 5, equal + 8);
                                            data.putString("SERVICE_CODE", SERVICE_CODE);
                                        }
                                    }
                                }
                            }

                        }

                        int track3Len = cardData[5 + track1Len + track2Len];
                        if (track3Len != 0) {
                            String track3 = new String(cardData, 6 + track1Len + track2Len, (int) track3Len);
                            data.putString("TRACK3", track3.trim());
                        }

                        // Clearing the flag before posting makes this pass the last one, so one
                        // swipe yields one result message.
                        cardReadNotified = false;

                        if (mWorkHandler != null) {
                            Message msg = mWorkHandler.obtainMessage(MESSAGE_MSRCARD_DATA_OK);
                            msg.obj = data;
                            mWorkHandler.sendMessage(msg);
                        }
                    } else {
                        cardReadNotified = false;
                        if (mWorkHandler != null) {
                            mWorkHandler.sendEmptyMessage(MESSAGE_MSRCARD_DATA_FAIL);
                        }
                    }
                }
            }
        }

        /**
         * Creates a poller when none exists; if one is flagged or still alive the request is
         * ignored, so repeated searchCard calls do not start a second poller.
         */
        private void cardFeedback() {
            synchronized (cardReadEvent) {
                if (null == this.CardNotify) {
                    CardNotify = new CardNotifyThread();
                } else if (this.cardReadNotified || this.CardNotify.isAlive()) {
                    Log.d(TAG, "CardNotify is working " + this.cardReadNotified);
                    return;
                }
                if (this.CardNotify != null) {
                    this.cardReadNotified = true;
                    this.CardNotify.start();
                }
            }
        }
    }
}
