/*
 * Wraps a remote EMV payment service, reached through Android binder interfaces, so an app can
 * search for cards, run an EMV transaction, take online or offline PINs and manage the kernel's
 * parameters, keys and TLV store. Most calls look up the service manager through the stored
 * Context, turn the binder into an interface with Stub.asInterface and forward the call. A missing
 * service becomes -536674303 and a RemoteException becomes -536674302, and when Build.MODEL is
 * "F100" most calls stop early with 21 or null. During a transaction the card-holder-verification
 * handler records pinMode and offlinePinType, which StartPinInput reads later, so PIN entry has to
 * follow that callback. The static fields fallback, cardTypeSupport and pan carry state between
 * card search, transaction start and PIN entry.
 */
package com.bellevan.library.smartpos.emv;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.IServiceManagerF100;
import com.bellevan.apiservice.aidl.buzzer.IBuzzer;
import com.bellevan.apiservice.aidl.device.IDevice;
import com.bellevan.apiservice.aidl.emv.CAPublicKey;
import com.bellevan.apiservice.aidl.emv.CVMMethod;
import com.bellevan.apiservice.aidl.emv.CandidateAID;
import com.bellevan.apiservice.aidl.emv.ICS;
import com.bellevan.apiservice.aidl.emv.IEMV;
import com.bellevan.apiservice.aidl.emv.IEMVEventHandler;
import com.bellevan.apiservice.aidl.emv.IPinEntryListener;
import com.bellevan.apiservice.aidl.emv.ISearchCardListener;
import com.bellevan.apiservice.aidl.emv.PinpadRegion;
import com.bellevan.apiservice.aidl.systeminsider.ISystemInsiderF100;
import com.bellevan.library.smartpos.pin.GetRegionCallBack;
import com.bellevan.library.smartpos.pin.OnPinInputListener;
import com.bellevan.library.smartpos.pin.PinSeting;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;
import com.bellevan.library.smartpos.util.ITag;
import com.bellevan.library.smartpos.util.PaymentTags;
import com.bellevan.library.smartpos.util.TLV;
import com.bellevan.library.smartpos.util.TlvUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Only one instance is handed out (see getInstance), and its mutable fields describe a single
 * transaction at a time. Two transactions running together would overwrite each other's PIN mode,
 * card type and fallback code.
 */
public class Emv {
    /**
     * Upper-case digit table for the static toHexString helpers. It is indexed by a 4-bit nibble,
     * so nibble 0xA gives 'A'.
     */
    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Digit table used by bytesToHex. It holds the same characters as HEX, in the same order.
     */
    private static final char[] hexChars = "0123456789ABCDEF".toCharArray();
    private static final byte PIN_CANCELED_BY_USER = 0;
    private static final byte PIN_BYPASS = 1;
    private static final byte PIN_NORMAL = 2;
    private static final byte PIN_TIMEOUT = 3;
    private static final byte OFFLINE_PIN_EXCEED_LIMIT = 4;
    private static final byte OFFLINE_PIN_6983 = 5;
    /**
     * Holds error code 81 or 82 when the card-search listener reports one. While it is nonzero, it
     * replaces the reason passed to the onEndProcess handlers and the final-result branches.
     * searchCard, startTransaction and startEMV reset it to 0. It is static, so all callers share
     * it.
     */
    private static int fallback = 0;
    /**
     * These values are compared with CVMMethod.getCVM(), and each handler passes the same number
     * on to onPinEntry. 0x01 and 0x04 lead to offline PIN entry (offlinePinType 0 and 1), and 0x02
     * leads to online PIN entry. Any other value gets an immediate respondEvent(null).
     */
    public static final byte EMV_CVMFLAG_PLOFFLINE_PIN_SIGN = 0x01;
    public static final byte EMV_CVMFLAG_OLPIN_SIGN = 0x02;
    public static final byte EMV_CVMFLAG_ENOFFLINE_PIN_SIGN = 0x04;
    /**
     * Created lazily by getInstance under the class lock. It keeps the Context from the first
     * successful call.
     */
    private static Emv instance;
    // 0: online PIN, 1: offline PIN
    private byte pinMode;
    /**
     * Set to 0 after CVM flag 0x01 and to 1 after 0x04, and only those handlers change it. It is
     * read only when pinMode (declared above) is 1, where InternalStartPinInput passes it to
     * verifyOfflinePin as pinType.
     */
    private byte offlinePinType;
    /**
     * Reader mask copied from TransRequest.getCardType() when a transaction starts. searchCard
     * turns bit value 1 into supportICCard, 2 into supportRFCard and 8 into supportMagCard. A mask
     * of 0 adds no reader flags at all. The field is static, so the most recently started
     * transaction decides the readers for later searches.
     */
    private static int cardTypeSupport;
    /**
     * Hex text of the message the service sends with command id 0x07 during startEMV. Online PIN
     * entry uses it when PinSeting supplies no PAN. Nothing clears it, so it survives from one
     * transaction to the next.
     */
    private static String pan;
    /**
     * Context supplied to the first getInstance; every service lookup goes through it.
     */
    Context context;
    /**
     * Set by the searchCard listener when a card is found, and reset to 0 by startTransaction and
     * startEMV. A value of 0 therefore means no card has been detected since the last start.
     */
    private int transCardtype = 0;//1 inserted, 2 tapped, 8 swiped

    private Emv(Context context) {
        this.context = context;
    }

    /**
     * Get the Emv module class
     * @param context Context
     * @return Emv
     */
    public static Emv getInstance(Context context) {
        // The class lock makes check-and-create atomic, so concurrent callers share one instance.
        // The service check runs on every call, so a call can return null even after an earlier
        // call succeeded.
        synchronized (Emv.class) {
            if (!ServiceManager.checkServiceManager(context)) {
                return null;
            }

            // Once the instance exists, the Context passed to later calls is ignored.
            if (instance == null) {
                instance = new Emv(context);
            }
            return instance;
        }
    }

    /**
     * Routes the debug switch by model: "F100" goes through the system-insider service and every
     * other model through the EMV service. Both paths return -1 when a service is missing or the
     * binder call fails; otherwise they return the service's own result.
     */
    public int switchDebug(int flag) {
        if (Build.MODEL.equals("F100")) {
            return switchDebug_F100(flag);
        } else {
            return switchDebug_F200(flag);
        }
    }

    private int switchDebug_F100(int flag) {
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -1;
            }
            // On this model the debug switch sits behind getSystemInsider rather than getEmv.
            ISystemInsiderF100 emv = ISystemInsiderF100.Stub.asInterface(serviceManager.getSystemInsider());
            if (emv == null) {
                return -1;
            }

            return emv.switchDebug(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private int switchDebug_F200(int flag) {
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -1;
            }
            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -1;
            }

            return emv.switchDebug(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * This method waits for a card to be inserted, tapped or swiped
     *
     * @param stopSec Waiting time
     * @param callback Callback
     */
    public void searchCard(int stopSec, final OnSearchCardCallback callback) {
        // With no callback there is nowhere to report results, so the search never starts.
        if (callback == null) {
            return;
        }
        // Card search is not offered on this model, so code 21 is reported through onError and
        // nothing else happens.
        if (Build.MODEL.equals("F100")) {
            callback.onError(21);
            return;
        }

        final Bundle bundle = new Bundle();
        // Clears any fallback code left by an earlier search, so only an error from this search
        // can replace end reasons.
        fallback = 0;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                callback.onError(-536674303);
                return;
            }

            // The buzzer must be available: a missing buzzer aborts the search with the same code
            // as a missing service manager.
            final IBuzzer buzzer = IBuzzer.Stub.asInterface(serviceManager.getBuzzer());
            if (buzzer == null) {
                callback.onError(-536674303);
                return;
            }
            buzzer.beep(1, 0, 200, 0);

            // The timeout is always sent, and reader flags are added only when cardTypeSupport is
            // nonzero. For example, mask 9 (1 | 8) gives supportICCard true, supportRFCard false
            // and supportMagCard true.
            bundle.putInt("timeout", stopSec);
            if (cardTypeSupport != 0) {
                if ((cardTypeSupport & 1) == 1) {
                    bundle.putBoolean("supportICCard", true);
                } else {
                    bundle.putBoolean("supportICCard", false);
                }

                if ((cardTypeSupport & 2) == 2) {
                    bundle.putBoolean("supportRFCard", true);
                } else {
                    bundle.putBoolean("supportRFCard", false);
                }

                if ((cardTypeSupport & 8) == 8) {
                    bundle.putBoolean("supportMagCard", true);
                } else {
                    bundle.putBoolean("supportMagCard", false);
                }
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            // The listener methods may run on a binder thread when the service reports an event,
            // so the callback is not necessarily invoked on the thread that called searchCard.
            emv.searchCard(bundle, new ISearchCardListener.Stub() {
                @Override
                public void onCardTapped() throws RemoteException {
                    // The card type is recorded before the callback runs, so getTransCardtype
                    // already returns 2 inside onSuccess; the insert and swipe paths do the same
                    // with 1 and 8.
                    setTransCardtype(2);
                    callback.onSuccess(2, null);
                }

                @Override
                public void onCardInsert() throws RemoteException {
                    setTransCardtype(1);
                    callback.onSuccess(1, null);
                }

                @Override
                public void onCardSwiped(Bundle track) throws RemoteException {
                    // Each track arrives as a byte array. Its first two bytes form a big-endian
                    // status stored through set...errode, and the remaining bytes are the track
                    // text decoded as GB18030. For example, {0x00, 0x05, 0x31, 0x32} gives status
                    // 5 and text "12". An array that is null or has two bytes or fewer leaves the
                    // text null.
                    TrackData trackData = new TrackData();
                    try {
                        byte[] carddata = track.getByteArray("TRACK1");
                        if (carddata == null || carddata.length < 2) {
                            trackData.setTrack1Data(null);
                        } else {
                            // For track 1 the status is stored whenever at least two bytes arrive.
                            // Tracks 2 and 3 store it only when text follows the two status bytes.
                            trackData.setTrack1errode((carddata[1]&0xFF) | (carddata[0]&0xFF) << 8);
                            if ((carddata.length - 2) > 0)
                            {
                                byte[] temp = new byte[carddata.length - 2];
                                System.arraycopy(carddata, 2, temp, 0, carddata.length - 2);
                                trackData.setTrack1Data(new String(temp, "gb18030"));
                            } else {
                                trackData.setTrack1Data(null);
                            }
                        }

                        carddata = track.getByteArray("TRACK2");
                        if (carddata == null || carddata.length < 2) {
                            trackData.setTrack2Data(null);
                        } else {
                            if ((carddata.length - 2) > 0)
                            {
                                byte[] temp = new byte[carddata.length - 2];
                                trackData.setTrack2errode((carddata[1]&0xFF) | (carddata[0]&0xFF) << 8);
                                System.arraycopy(carddata, 2, temp, 0, carddata.length - 2);
                                trackData.setTrack2Data(new String(temp, "gb18030"));
                            } else {
                                trackData.setTrack2Data(null);
                            }
                        }

                        carddata = track.getByteArray("TRACK3");
                        if (carddata == null || carddata.length < 2) {
                            trackData.setTrack3Data(null);
                        } else {
                            if ((carddata.length - 2) > 0)
                            {
                                byte[] temp = new byte[carddata.length - 2];
                                trackData.setTrack3errode((carddata[1]&0xFF) | (carddata[0]&0xFF) << 8);
                                System.arraycopy(carddata, 2, temp, 0, carddata.length - 2);
                                trackData.setTrack3Data(new String(temp, "gb18030"));
                            } else {
                                trackData.setTrack3Data(null);
                            }
                        }

                        // Reached only after all three tracks are decoded without an exception.
                        setTransCardtype(8);
                        callback.onSuccess(8, trackData);
                    } catch (Exception e) {
                        // Any exception while decoding, such as a charset problem, reports
                        // -536674301 instead of success, and transCardtype keeps its previous
                        // value.
                        callback.onError(-536674301);
                    }
                }

                @Override
                public void onError(int error) throws RemoteException {
                    // Codes 81 and 82 are kept in fallback, so every end-process report made while
                    // it stays set carries that code instead of the kernel's reason. All errors,
                    // including these two, are still forwarded.
                    if (error == 81 || error == 82) {
                        fallback = error;
                    }
                    callback.onError(error);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onError(-536674302);
        }
    }

    private void setTransCardtype(int cardtype) {
        transCardtype = cardtype;
    }

    /**
     * Returns 1, 2 or 8 after a card is found, and 0 after a transaction start with no card seen
     * since.
     */
    public int getTransCardtype() {
        return transCardtype;
    }

    /**
     * Resumes a transaction in the service, optionally passing TLV text under "tlvData". The
     * service call blocks, so it runs on its own thread, and its result becomes callbacks exactly
     * as in startTransaction.
     */
    private void continueTransaction(String bCandidateAIDList, final OnTransactionResponse callback) {
        if (callback == null) {
            return;
        }
        if (Build.MODEL.equals("F100")) {
            callback.onEndProcess(21);
            return;
        }
        Bundle bundle = new Bundle();

        // Unlike startTransaction, this path does not reset fallback or transCardtype, so values
        // from the current transaction carry over.
        final IServiceManager serviceManager = ServiceManager.getServiceManager(context);
        if (serviceManager == null) {
            callback.onEndProcess(-536674303);
            return;
        }
        if (bCandidateAIDList != null) {
            bundle.putString("tlvData", bCandidateAIDList);
        }
        try {
            final IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                callback.onEndProcess(-536674303);
                return;
            }

            // continueTransaction blocks until the service finishes, so it runs on a new thread.
            // Handler callbacks and the final result therefore reach the caller off the calling
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int transCompleteInd = emv.continueTransaction(bundle, new IEMVEventHandler.Stub() {
                            @Override
                            public void onAppSelect(boolean bReselect, List<CandidateAID> candidateAIDList) throws RemoteException {
                                // Copies each candidate from the service type into the SDK's
                                // CandidateAIDInfo, keeping order and count, so position i in the
                                // list passed to onAppSelect is the service's candidate i.
                                List<CandidateAIDInfo> list = new ArrayList<CandidateAIDInfo>();
                                for (int i = 0; i < candidateAIDList.size(); i++) {
                                    CandidateAIDInfo candidateAIDInfo = new CandidateAIDInfo();

                                    candidateAIDInfo.setAppname_tag9F12(candidateAIDList.get(i).getAppname_tag9F12());
                                    candidateAIDInfo.setAPI_tag87(candidateAIDList.get(i).getAPI_tag87());
                                    candidateAIDInfo.setPpse_ASRPD_tag9F0A(candidateAIDList.get(i).getPpse_ASRPD_tag9F0A());
                                    candidateAIDInfo.setADF_ASRPD(candidateAIDList.get(i).getADF_ASRPD_tagxxxx());
                                    candidateAIDInfo.setCodeTableIndex_tag9F11(candidateAIDList.get(i).getCodeTableIndex_tag9F11());
                                    candidateAIDInfo.setApplicationLabel_tag50(candidateAIDList.get(i).getApplicationLabel_tag50());
                                    candidateAIDInfo.setDFName_tag84(candidateAIDList.get(i).getDFName_tag84());

                                    list.add(candidateAIDInfo);
                                }

                                callback.onAppSelect(bReselect, list);
                            }

                            @Override
                            public void onCardHolderVerify(CVMMethod tlvData) throws RemoteException {
                                // pinMode and offlinePinType are written before onPinEntry is
                                // called, because StartPinInput reads them to choose between
                                // online and offline entry. The value given to onPinEntry equals
                                // the CVM flag: 1, 2 or 4.
                                switch (tlvData.getCVM()) {
                                    case EMV_CVMFLAG_PLOFFLINE_PIN_SIGN:
                                        pinMode = 1;
                                        offlinePinType = 0;
                                        callback.onPinEntry(1);
                                        break;
                                    case EMV_CVMFLAG_OLPIN_SIGN:
                                        // offlinePinType keeps its previous value here, since it
                                        // is read only in offline mode.
                                        pinMode = 0;
                                        callback.onPinEntry(2);
                                        break;
                                    case EMV_CVMFLAG_ENOFFLINE_PIN_SIGN:
                                        pinMode = 1;
                                        offlinePinType = 1;
                                        callback.onPinEntry(4);
                                        break;
                                    default:
                                        // An unrecognised CVM never reaches the caller. It is
                                        // logged and answered with respondEvent(null), and a
                                        // failure of that reply is only printed.
                                        Log.e("FTSDK", "doCardHolderVerify =================== " + tlvData.getCVM());
                                        try {
                                            emv.respondEvent(null);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void onOnlineProcess(String tlvData) throws RemoteException {
                                // Online processing is answered at once with null, so on this path
                                // the caller is not asked for a host response.
                                emv.respondEvent(null);
                            }

                            @Override
                            public void onWaitCard(int timeout) throws RemoteException {
                                // The timeout given by the service is not passed on; the caller
                                // only learns that a card is awaited.
                                callback.onSearchCard();
                            }

                            @Override
                            public void onSendOut(int cmdid, byte[] msg) throws RemoteException {

                            }

                            @Override
                            public void onObtainData(int cmdid, byte[] msg, byte[] extobj) throws RemoteException {
                                // Data requests go to the caller unchanged, including the command
                                // id and both byte arrays.
                                callback.onObtainData(cmdid, msg, extobj);
                            }

                            @Override
                            public void onEndProcess(int reason, String tlvData) throws RemoteException {
                                // A fallback code from card search takes precedence over the
                                // kernel's own reason.
                                if (fallback != 0) {
                                    callback.onEndProcess(fallback);
                                } else {
                                    callback.onEndProcess(reason);
                                }
                            }

                            @Override
                            public void onUpdateParameters(byte[] extobj) throws RemoteException {
                                // Asks the caller for new amounts and sends them back as one TLV
                                // hex string holding the authorised and other amount tags. For
                                // example, 250 is formatted as "000000000250" and packed to 00 00
                                // 00 00 02 50.
                                Amount amount = callback.onUpdateTransAmount();
                                String azAmount = String.format(Locale.US, "%012d", amount.getmAmount());
                                String azOtherAmount = String.format(Locale.US, "%012d", amount.getmOtherAmount());
                                Map<ITag, TLV> tags = new HashMap<ITag, TLV>();
                                tags.put(PaymentTags.AMOUNT_AUTHORIZED_NUMERIC, new TLV(PaymentTags.AMOUNT_AUTHORIZED_NUMERIC, hexToBytes(azAmount)));
                                tags.put(PaymentTags.AMOUNT_OTHER_NUMERIC, new TLV(PaymentTags.AMOUNT_OTHER_NUMERIC, hexToBytes(azOtherAmount)));
                                String azTrans = TlvUtil.getTlvString(tags);
                                Log.e("FTSDK", "azTrans " + azTrans);
                                emv.respondEvent(azTrans);
                            }

                            @Override
                            public void onProcessInteractionPoint(int process_point) throws RemoteException {
                                emv.respondEvent(null);
                            }
                        });
                        // A result strictly between 0x1000 and 0x2000 means the transaction
                        // stopped at an interaction point rather than ending. Results 0x1001 to
                        // 0x1009 become 1 to 9, and any other value in that range (such as 0x100A)
                        // becomes 0. All other results go to onEndProcess, replaced by fallback
                        // when it is set.
                        if (transCompleteInd > 0x1000 && transCompleteInd < 0x2000) {
                            Log.e("FTDEMO", "onProcessInteractionPoint:" + Integer.toHexString(transCompleteInd));
                            int indicationvalue = 0;
                            switch (transCompleteInd) {
                                case 0x1001:
                                    indicationvalue = 1;
                                    break;
                                case 0x1002:
                                    indicationvalue = 2;
                                    break;
                                case 0x1003:
                                    indicationvalue = 3;
                                    break;
                                case 0x1004:
                                    indicationvalue = 4;
                                    break;
                                case 0x1005:
                                    indicationvalue = 5;
                                    break;
                                case 0x1006:
                                    indicationvalue = 6;
                                    break;
                                case 0x1007:
                                    indicationvalue = 7;
                                    break;
                                case 0x1008:
                                    indicationvalue = 8;
                                    break;
                                case 0x1009:
                                    indicationvalue = 9;
                                    break;
                                default:
                                    break;
                            }
                            callback.onProcessInteractionPoint(indicationvalue);
                        } else if (fallback != 0) {
                            callback.onEndProcess(fallback);
                        } else {
                            callback.onEndProcess(transCompleteInd);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // A binder failure during the blocking call is reported from the worker
                        // thread as -536674302.
                        callback.onEndProcess(-536674302);
                    }
                }
            }).start();

        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onEndProcess(-536674302);
        }

    }

    /**
     * Returns the service's own result, 21 on "F100", -536674303 when the service manager or EMV
     * binder is missing, and -536674302 when the call throws.
     */
    private int endTransaction() {
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        IServiceManager serviceManager = ServiceManager.getServiceManager(context);
        if (serviceManager == null) {
            return -536674303;
        }
        try {
            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }

            int result = emv.endTransaction();
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * Get emvic card data flow
     * @param amount Amount
     * @param transRequest TransRequest
     * @param callback OnTransactionResponse
     */
    private void startTransaction(Amount amount, TransRequest transRequest, final OnTransactionResponse callback) {
        // Builds the TLV input and callback switches for a new transaction, then runs the blocking
        // startTransaction service call on a new thread. The handler forwards application
        // selection (when enabled), cardholder verification, card waiting, data requests and
        // amount updates to the callback. It answers online processing and interaction points
        // itself with null.
        if (callback == null) {
            return;
        }
        if (Build.MODEL.equals("F100")) {
            callback.onEndProcess(21);
            return;
        }
        final Bundle bundle = new Bundle();
        Map<ITag, TLV> tags = new HashMap<ITag, TLV>();
        // Resets the per-transaction state first, so a card type or fallback code from an earlier
        // run cannot leak into this run's results.
        setTransCardtype(0);
        fallback = 0;
        IServiceManager serviceManager = ServiceManager.getServiceManager(context);
        if (serviceManager == null) {
            callback.onEndProcess(-536674303);
            return;
        }

        // A null request returns without any callback. This happens after the service check and
        // after the resets above.
        if (transRequest == null) {
            return;
        }

        // Saved so that a searchCard made during this transaction knows which readers to enable.
        cardTypeSupport = transRequest.getCardType();

        if (amount != null) {
            // Both amounts must lie in 0..4294967295, which is 2^32 - 1; anything outside ends
            // with code 1. A null Amount leaves both amount tags out of the TLV data.
            if ((amount.getmAmount() < 0) || (amount.getmOtherAmount() < 0)) {
                callback.onEndProcess(1);
                return;
            }

            if ((amount.getmAmount() > 4294967295L) || (amount.getmOtherAmount() > 4294967295L)) {
                Log.e("FTSDK", "Please enter the correct amount(0 - 4,294,967,295) ");
                callback.onEndProcess(1);
                return;
            }

            // Each amount is formatted as 12 decimal digits, and hexToBytes packs the digits two
            // per byte. The maximum 4294967295 becomes "004294967295" and then the bytes 00 42 94
            // 96 72 95.
            String azAmount = String.format(Locale.US, "%012d", amount.getmAmount());
            String azOtherAmount = String.format(Locale.US, "%012d", amount.getmOtherAmount());
            Log.e("FTSDK", "azAmount " + azAmount);
            tags.put(PaymentTags.AMOUNT_AUTHORIZED_NUMERIC, new TLV(PaymentTags.AMOUNT_AUTHORIZED_NUMERIC, hexToBytes(azAmount)));
            tags.put(PaymentTags.AMOUNT_OTHER_NUMERIC, new TLV(PaymentTags.AMOUNT_OTHER_NUMERIC, hexToBytes(azOtherAmount)));
        }

        // The transaction type is formatted as two decimal digits packed into one byte: type 9
        // gives "09", which is 0x09, and type 20 gives "20", which is 0x20.
        String azTransType = String.format(Locale.US, "%02d", transRequest.getmTransType());
        Log.e("FTSDK", "azTransType " + azTransType);
        tags.put(PaymentTags.TRANSACTION_TYPE, new TLV(PaymentTags.TRANSACTION_TYPE, hexToBytes(azTransType)));

        if (transRequest.getmCurrencyCode() != null) {
            // The currency code is taken as hex text exactly as supplied, two characters per byte,
            // with no padding or formatting added here.
            tags.put(PaymentTags.TRANSACTION_CURRENCY_CODE, new TLV(PaymentTags.TRANSACTION_CURRENCY_CODE, hexToBytes(transRequest.getmCurrencyCode())));
        }

        // This flag is inverted relative to its getter: service-code processing on writes 00 and
        // off writes 01. The quick-pass and PIN-skip flags below write 01 when true.
        String magFallback = transRequest.isMagTransServiceCodeProcess() ? "00" : "01";
        tags.put(PaymentTags.FT_MAG_TRAMS_FALLBACK_FLAG, new TLV(PaymentTags.FT_MAG_TRAMS_FALLBACK_FLAG, hexToBytes(magFallback)));

        String magQuickPass = transRequest.isMagTransQuickPass() ? "01" : "00";
        tags.put(PaymentTags.FT_MAG_QUICK_PASS, new TLV(PaymentTags.FT_MAG_QUICK_PASS, hexToBytes(magQuickPass)));

        String bypass = transRequest.isVerifyPinSkip() ? "01" : "00";
        tags.put(PaymentTags.FT_VERIFY_PIN_SKIP, new TLV(PaymentTags.FT_VERIFY_PIN_SKIP, hexToBytes(bypass)));

        // The generated tags come first, and the request's additional TLV text is appended
        // unchanged, so that text must already be hex-encoded TLV.
        String azTrans = TlvUtil.getTlvString(tags);
        if (transRequest.getAdditionalTlvData() != null) {
            azTrans = azTrans + transRequest.getAdditionalTlvData();
        }
        Log.e("FTSDK", "azTrans " + azTrans);
        try {
            // The service reads the timeout, the TLV string and nine boolean switches from this
            // bundle; each switch comes from the matching TransRequest getter.
            bundle.putInt("timeout", transRequest.getMaxTimeoutEMVThreadWait());
            bundle.putString("tlvData", azTrans);
            bundle.putBoolean("finalSelect", transRequest.isFinalSelectCallback());
            bundle.putBoolean("getProcessOption", transRequest.isGetProcessOptionCallback());
            bundle.putBoolean("readRecord", transRequest.isReadRecordCallback());

            bundle.putBoolean("offlineDataAuthentication", transRequest.isOfflineDataAuthenticationCallback());
            bundle.putBoolean("processLimit", transRequest.isProcessLimitCallback());
            bundle.putBoolean("cardHolderVerify", transRequest.isCardHolderVerfyCallback());
            bundle.putBoolean("terminalRiskManage", transRequest.isTerminalRiskCallback());
            bundle.putBoolean("terminalActionAnalysis", transRequest.isTerminalActionAnalysisCallback());
            bundle.putBoolean("issuerAuthentication", transRequest.isIssuerAuthenticationCallback());

            final IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                callback.onEndProcess(-536674303);
                return;
            }

            // The blocking service call runs on a new thread, so callbacks and the final result
            // arrive off the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int transCompleteInd = emv.startTransaction(bundle, new IEMVEventHandler.Stub() {
                            @Override
                            public void onUpdateParameters(byte[] extobj) throws RemoteException {
                                // Same amount-update reply as in continueTransaction: the caller
                                // supplies the amounts, and the two amount tags are sent back as
                                // TLV hex.
                                Amount amount = callback.onUpdateTransAmount();

                                String azAmount = String.format(Locale.US, "%012d", amount.getmAmount());
                                String azOtherAmount = String.format(Locale.US, "%012d", amount.getmOtherAmount());
                                Map<ITag, TLV> tags = new HashMap<ITag, TLV>();
                                tags.put(PaymentTags.AMOUNT_AUTHORIZED_NUMERIC, new TLV(PaymentTags.AMOUNT_AUTHORIZED_NUMERIC, hexToBytes(azAmount)));
                                tags.put(PaymentTags.AMOUNT_OTHER_NUMERIC, new TLV(PaymentTags.AMOUNT_OTHER_NUMERIC, hexToBytes(azOtherAmount)));
                                String azTrans = TlvUtil.getTlvString(tags);
                                Log.e("FTSDK", "azTrans " + azTrans);
                                emv.respondEvent(azTrans);
                            }

                            @Override
                            public void onAppSelect(boolean bReselect, List<CandidateAID> candidateAIDList) throws RemoteException {
                                // When app-select callbacks are disabled, the caller never sees
                                // the candidates, and the service receives the fixed reply
                                // "1F660100" instead.
                                if (transRequest.isEnableAppSelectCallback()) {
                                    List<CandidateAIDInfo> list = new ArrayList<CandidateAIDInfo>();
                                    for (int i = 0; i < candidateAIDList.size(); i++) {
                                        CandidateAIDInfo candidateAIDInfo = new CandidateAIDInfo();

                                        candidateAIDInfo.setAppname_tag9F12(candidateAIDList.get(i).getAppname_tag9F12());
                                        candidateAIDInfo.setAPI_tag87(candidateAIDList.get(i).getAPI_tag87());
                                        candidateAIDInfo.setPpse_ASRPD_tag9F0A(candidateAIDList.get(i).getPpse_ASRPD_tag9F0A());
                                        candidateAIDInfo.setADF_ASRPD(candidateAIDList.get(i).getADF_ASRPD_tagxxxx());
                                        candidateAIDInfo.setCodeTableIndex_tag9F11(candidateAIDList.get(i).getCodeTableIndex_tag9F11());
                                        candidateAIDInfo.setApplicationLabel_tag50(candidateAIDList.get(i).getApplicationLabel_tag50());
                                        candidateAIDInfo.setDFName_tag84(candidateAIDList.get(i).getDFName_tag84());

                                        list.add(candidateAIDInfo);
                                    }
                                    callback.onAppSelect(bReselect, list);
                                } else {
                                    emv.respondEvent("1F660100");
                                }
                            }

                            @Override
                            public void onCardHolderVerify(CVMMethod tlvData) throws RemoteException {
                                // Same CVM mapping as in continueTransaction: pinMode and
                                // offlinePinType are set before onPinEntry is called with the flag
                                // value.
                                switch (tlvData.getCVM()) {
                                    case EMV_CVMFLAG_PLOFFLINE_PIN_SIGN:
                                        pinMode = 1;
                                        offlinePinType = 0;
                                        callback.onPinEntry(1);
                                        break;
                                    case EMV_CVMFLAG_OLPIN_SIGN:
                                        pinMode = 0;
                                        callback.onPinEntry(2);
                                        break;
                                    case EMV_CVMFLAG_ENOFFLINE_PIN_SIGN:
                                        pinMode = 1;
                                        offlinePinType = 1;
                                        callback.onPinEntry(4);
                                        break;
                                    default:
                                        Log.e("FTSDK", "doCardHolderVerify =================== " + tlvData.getCVM());
                                        try {
                                            emv.respondEvent(null);
                                        } catch (RemoteException e7) {
                                            e7.printStackTrace();
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void onOnlineProcess(String tlvData) throws RemoteException {
                                // Online processing is answered immediately with null, without
                                // consulting the caller.
                                emv.respondEvent(null);
                            }

                            @Override
                            public void onWaitCard(int timeout) throws RemoteException {
                                callback.onSearchCard();
                            }

                            @Override
                            public void onSendOut(int cmdid, byte[] msg) throws RemoteException {

                            }

                            @Override
                            public void onObtainData(int cmdid, byte[] msg, byte[] extobj) throws RemoteException {
                                callback.onObtainData(cmdid, msg, extobj);
                            }

                            @Override
                            public void onEndProcess(int reason, String tlvData) throws RemoteException {
                                // A fallback code from card search takes precedence over the
                                // kernel's reason.
                                if (fallback != 0) {
                                    callback.onEndProcess(fallback);
                                } else {
                                    callback.onEndProcess(reason);
                                }
                            }

                            @Override
                            public void onProcessInteractionPoint(int process_point) throws RemoteException {
                                // Interaction points reported during the call are answered
                                // immediately. The caller learns of one only through the final
                                // result check below.
                                emv.respondEvent(null);
                            }
                        });
                        // Same result mapping as in continueTransaction: 0x1001 to 0x1009 become 1
                        // to 9, other values in that range become 0, and everything else is an end
                        // reason that fallback may override.
                        if (transCompleteInd > 0x1000 && transCompleteInd < 0x2000) {
                            Log.e("FTDEMO", "onProcessInteractionPoint:" + Integer.toHexString(transCompleteInd));
                            int indicationvalue = 0;
                            switch (transCompleteInd) {
                                case 0x1001:
                                    indicationvalue = 1;
                                    break;
                                case 0x1002:
                                    indicationvalue = 2;
                                    break;
                                case 0x1003:
                                    indicationvalue = 3;
                                    break;
                                case 0x1004:
                                    indicationvalue = 4;
                                    break;
                                case 0x1005:
                                    indicationvalue = 5;
                                    break;
                                case 0x1006:
                                    indicationvalue = 6;
                                    break;
                                case 0x1007:
                                    indicationvalue = 7;
                                    break;
                                case 0x1008:
                                    indicationvalue = 8;
                                    break;
                                case 0x1009:
                                    indicationvalue = 9;
                                    break;
                                default:
                                    break;
                            }
                            callback.onProcessInteractionPoint(indicationvalue);
                        } else if (fallback != 0) {
                            callback.onEndProcess(fallback);
                        } else {
                            callback.onEndProcess(transCompleteInd);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        callback.onEndProcess(-536674302);
                    }
                }
            }).start();

        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onEndProcess(-536674302);
        }
    }

    /**
     * Pin Input
     * @param pinseting PinSeting
     * @param callback OnPinInputListener
     */
    public void StartPinInput(PinSeting pinseting, OnPinInputListener callback) {
        // Starts PIN entry without a region callback by passing null to the shared implementation.
        if (callback == null) {
            return;
        }
        if (Build.MODEL.equals("F100")) {
            callback.onError(21);
            return;
        }
        InternalStartPinInput(pinseting, callback, null);
    }

    /**
     * Pin Input
     * @param pinseting PinSeting
     * @param callback OnPinInputListener
     * @param callBack GetRegionCallBack
     */
    public void StartPinInput(PinSeting pinseting, OnPinInputListener callback, GetRegionCallBack callBack) {
        // Same as the two-argument form, but hands the GetRegionCallBack to
        // PinSeting.getSafeKeyboard when the keypad region is built.
        if (callback == null) {
            return;
        }
        if (Build.MODEL.equals("F100")) {
            callback.onError(21);
            return;
        }
        InternalStartPinInput(pinseting, callback, callBack);
    }

    /**
     * Validates the PIN settings, packs them into a config word and then, based on pinMode from
     * the last CVM callback, calls either inputOnlinePin or verifyOfflinePin. Both paths wrap the
     * caller's listener so that service error 89 becomes onTimeout.
     */
    private void InternalStartPinInput(PinSeting pinseting, final OnPinInputListener callback, final GetRegionCallBack callBack) {
        if (callback == null) {
            return;
        }
        try {
            // A nonzero result from keyboardInit stops here without any further callback from this
            // method. A missing service manager also returns silently, unlike a missing EMV
            // binder.
            if (pinseting.keyboardInit(callback) != 0) {
                return;
            }
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                callback.onError(-536674303);
                return;
            }
            // configuration
            boolean pinBypass = pinseting.getOnlinePinByPass();
            // The minimum must be at least 1, the maximum at most 15, and the minimum no larger
            // than the maximum; otherwise -536674301 is reported. For example, min 6 with max 4
            // fails.
            if ((pinseting.getMinPinLen() < 1) || (pinseting.getMaxPinLen() > 15)) {
                callback.onError(-536674301);
                return;
            } else if (pinseting.getMinPinLen() > pinseting.getMaxPinLen()) {
                callback.onError(-536674301);
                return;
            }
            // Packs min << 8, max << 4 and the bypass bit together. For example, min 4, max 12 and
            // bypass true give 0x400 | 0xC0 | 1 = 0x4C1. Capping max at 15 keeps it within the
            // four bits between the min field and the bypass bit.
            int config = pinseting.getMinPinLen() << 8 | (pinseting.getMaxPinLen() << 4)
                    | (pinBypass?1:0);
            int timeout = pinseting.getTimeout();
            int pinBlockFormat;
            int keyIndex;
            // The working-key algorithm is passed to the service as a one-byte array under
            // "keyworkalg".
            byte[] keyworkalg = new byte[1];

            if (pinseting.getWorkingKeyAlg() != 0) {
                keyworkalg[0] = pinseting.getWorkingKeyAlg();
            } else {
                keyworkalg[0] = 0;
            }

            // pinMode 0 (the initial value, or the value after CVM 0x02) selects online PIN.
            // Because only the CVM handlers change pinMode, it reflects the last verification the
            // kernel requested.
            if (this.pinMode == 0) {
                pinBlockFormat = pinseting.getOnlinePinBlockFormat();
                keyIndex = pinseting.getOnlinePinKeyIndex();
                int keyType = pinseting.getOnlinePinKeyType();
                String pan = pinseting.getPan();
                // Uses the PAN from the settings, or else the static pan captured by startEMV. If
                // both are null, formatPan is null because hexStringToBytes returns null.
                inputOnlinePin(timeout, keyType, keyIndex, pinBlockFormat, pan == null? Emv.pan: pan, config, keyworkalg, (pinseting.getSafeKeyboard(callBack)),
                        new OnPinEntryCallback(){
                            @Override
                            public void onError(int errorCode)
                            {
                                Log.e("FTSDK", "inputOnlinePin onError " + errorCode);
                                // Service code 89 is reported as a timeout; all other codes pass
                                // through as errors.
                                if (errorCode == 89) {
                                    callback.onTimeout();
                                } else {
                                    callback.onError(errorCode);
                                }
                            }
                            @Override
                            public void onCancel(){
                                Log.e("FTSDK", "inputOnlinePin onCancel");
                                callback.onCancel();
                            }
                            @Override
                            public void onConfirm(byte[] data){
                                Log.e("FTSDK", "inputOnlinePin onConfirm =================== ");
                                callback.onSuccess(data);
                            }
                            @Override
                            public void onKeyDown(int reTryCounter, int mode){
                                Log.e("FTSDK", "inputOnlinePin onKeyDown" + reTryCounter + "  " + mode);
                                callback.onDispalyPin(reTryCounter, mode);
                            }
                        });
            } else {
                // offlinePinType is copied into a final local before the asynchronous call.
                final int offlineType = this.offlinePinType;
                final Bundle encryData = new Bundle();
                verifyOfflinePin(timeout, offlineType, config, (pinseting.getSafeKeyboard(callBack)),
                        new OnPinEntryCallback() {
                            @Override
                            public void onError(int errorCode)
                            {
                                if (errorCode == 89) {
                                    callback.onTimeout();
                                } else {
                                    callback.onError(errorCode);
                                }
                            }
                            @Override
                            public void onCancel(){
                                Log.e("FTSDK", "verifyOfflinePin onCancel =================== ");
                                callback.onCancel();
                            }
                            @Override
                            public void onConfirm(byte[] data){
                                // The first two reply bytes form an ISO 7816 status word, and only
                                // 0x9000 counts as success. For example, bytes 0x63 0xC2 give sw
                                // 0x63C2, which is passed to onError as a number. Success reports
                                // null, so no PIN data reaches the caller.
                                int sw = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
                                if (sw == 0x9000)
                                {
                                    Log.e("FTSDK", "verifyOfflinePin onConfirm =================== " + bytesToHex(data));
                                    callback.onSuccess(null);
                                }
                                else
                                {
                                    Log.e("FTSDK", "verifyOfflinePin onError =================== " + bytesToHex(data));
                                    callback.onError(sw);
                                }
                            }
                            @Override
                            public void onKeyDown(int reTryCounter, int mode){
                                callback.onDispalyPin(reTryCounter, mode);
                            }
                        });
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onError(-536674302);
        }
    }

    /**
     * Sends an online PIN request to the service and relays its four listener events unchanged.
     * Key type and index are combined as keyType << 8 | keyIndex; for example, type 2 and index 5
     * give 0x205.
     */
    private void inputOnlinePin(int timeout, int keyType, int keyIndex, int blockFormat, String pan, int bypass, byte[] workingKeyAlg, PinpadRegion region, final OnPinEntryCallback callback) {
        if (callback == null) {
            return;
        }
        if (Build.MODEL.equals("F100")) {
            callback.onError(21);
            return;
        }
        Bundle param = new Bundle();
        int keyworkindex = keyType << 8 | keyIndex;
        param.putInt("timeout", timeout);
        param.putInt("pinBlockFormat", blockFormat);
        param.putByteArray("formatPan", hexStringToBytes(pan));
        // The value sent under "bypass" is the whole config word built by InternalStartPinInput,
        // not just the bypass bit.
        param.putInt("bypass", bypass);
        param.putByteArray("keyworkalg", workingKeyAlg);
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                callback.onError(-536674303);
                return;
            }
            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                callback.onError(-536674303);
                return;
            }
            emv.inputOnlinePin(keyworkindex, param, region, new IPinEntryListener.Stub() {
                @Override
                public void onCancel() throws RemoteException {
                    callback.onCancel();
                }
                @Override
                public void onConfirm(byte[] pinBlock) throws RemoteException {
                    callback.onConfirm(pinBlock);
                }
                @Override
                public void onError(int errorCode) throws RemoteException {
                    callback.onError(errorCode);
                }
                @Override
                public void onKeyDown(int reTryCounter, int mode) throws RemoteException {
                    callback.onKeyDown(reTryCounter, mode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onError(-536674302);
        }
    }

    /**
     * Sends an offline PIN request, with pinType taken from offlinePinType and byPass holding the
     * full config word, and relays the listener events unchanged.
     */
    private void verifyOfflinePin(int timeout, int pinType, int byPass, PinpadRegion region, final OnPinEntryCallback callback) {
        if (callback == null) {
            return;
        }
        if (Build.MODEL.equals("F100")) {
            callback.onError(21);
            return;
        }
        Bundle param = new Bundle();
        param.putInt("timeout", timeout);
        param.putInt("bypass", byPass);
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                callback.onError(-536674303);
                return;
            }
            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                callback.onError(-536674303);
                return;
            }
            emv.verifyOfflinePin(pinType, param, region, new IPinEntryListener.Stub() {
                @Override
                public void onCancel() throws RemoteException {
                    callback.onCancel();
                }
                @Override
                public void onConfirm(byte[] encryp) throws RemoteException {
                    callback.onConfirm(encryp);
                }
                @Override
                public void onError(int errorCode) throws RemoteException {
                    callback.onError(errorCode);
                }
                @Override
                public void onKeyDown(int reTryCounter, int mode) throws RemoteException {
                    callback.onKeyDown(reTryCounter, mode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onError(-536674302);
        }
    }

    /**
     * Get the card data
     * @param dataStorage Data to query
     * @return Card data, or null
     */
    public String getCardData(String dataStorage) {
        // Returns null on "F100", when the service is missing, when dataStorage is null or when
        // the binder call throws; otherwise it returns the service's string.
        if (Build.MODEL.equals("F100")) {
            return null;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return null;
            }
            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return null;
            }

            if (dataStorage == null) {
                return null;
            }
            return emv.getCardData(dataStorage);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads one tag through getTlvList and copies only its value bytes into the caller's buffer,
     * setting len[0] to the byte count. The value is found by parsing the returned TLV text with
     * tlvFindGetData.
     */
    public void getTLV(int tag, byte[] value, int[] len) {
        if (Build.MODEL.equals("F100")) {
            return;
        }
        // len[0] is cleared first, so every failure path after this point leaves 0. On "F100" len
        // is not touched, and len must have at least one element.
        len[0] = 0;
        Log.d("FTSDK", "getTLV :" + tag);
        if (value == null) {
            return;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return;
            }

            // Integer.toHexString gives lower-case text without leading zeros, so 0x9F26 becomes
            // "9f26" and 0x5A becomes "5a". tlvFindGetData upper-cases both strings before
            // searching.
            String tagval = Integer.toHexString(tag);
            String getstr = emv.getTlvList(tagval);
            if (getstr == null) {
                return;
            }
            String hex_str = tlvFindGetData(getstr, tagval);
            if (hex_str == null) {
                return;
            }
            Log.d("FTSDK", "getTLV result:" + hex_str);
            // The caller's buffer must hold the whole value, because System.arraycopy throws
            // IndexOutOfBoundsException if it is too small. That exception is not caught here.
            byte[] buff = hexStringToBytes(hex_str);
            System.arraycopy(buff, 0, value, 0, buff.length);
            len[0] = (int) buff.length;
        } catch (RemoteException localRemoteException) {
        }
    }

    /**
     * Unlike the int overload, this form does not parse TLV. The whole getTlvList result is
     * converted to bytes and copied, and an empty or null result leaves len[0] at 0.
     */
    public void getTLV(String tag, byte[] value, int[] len)
    {
        if (Build.MODEL.equals("F100")) {
            return;
        }
        len[0] = 0;
        if (value == null) {
            return;
        }
        Log.d("FTSDK", "getTLV :" + tag);
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return;
            }
            String ret= emv.getTlvList(tag);
            if (ret == null) {
                return;
            }
            if (ret.length() == 0) {
                return;
            }

            Log.d("FTSDK", "getTLV result:" + ret);
            byte[] buff = hexStringToBytes(ret);
            System.arraycopy(buff, 0, value, 0, buff.length);
            len[0] = (int)buff.length;
        } catch (RemoteException e) {
        }
    }


    /**
     * Finds the first occurrence of the tag text anywhere in the hex block and decodes the BER
     * length after it, giving the value as hex text. For example, in "9F2603AABBCC" with tag
     * "9F26", the length byte "03" is 3, so the result is "AABBCC". All positions are character
     * offsets, two per byte.
     */
    private String tlvFindGetData(String TLVBlock,String tag_str_Hex_string)
    {
        if(TLVBlock == null && tag_str_Hex_string == null){
            return null;
        }
        int tagIndex = TLVBlock.toUpperCase().indexOf(tag_str_Hex_string.toUpperCase());
        if(tagIndex == -1){
            return null;
        }
        int tagLength = tag_str_Hex_string.length();
        int tagLenLength = 2;
        String dataStr;
        byte[] dataFreeTLV = hexStringToBytes(TLVBlock.substring(tagIndex+tagLength,tagIndex+tagLength+tagLenLength));
        int dataLen = 0;
        int dataPos = tagIndex+tagLength+tagLenLength;
        int lenByte = dataFreeTLV[0] & 0xFF;
        // Short form: a length byte below 128 is the byte count itself.
        if(lenByte < 128)
        {
            dataLen = lenByte;
            dataStr = TLVBlock.substring(dataPos,dataPos+dataLen*2);
        }
        else
        {
            // Long form 0x81: the next byte is the length, for example "8180" gives 128, and the
            // value starts two characters later.
            if((lenByte & 0x7F) == 1)
            {
                dataFreeTLV = hexStringToBytes(TLVBlock.substring(dataPos,tagIndex+tagLength+4));
                dataLen = (dataFreeTLV[0] & 0xFF);
                dataPos += 2;
            }
            // Long form 0x82: the next two bytes form a big-endian length, for example "820100"
            // gives 256, and the value starts four characters later. Any other long form leaves
            // dataLen at 0, so the result is an empty string.
            if((lenByte & 0x7F) == 2)
            {
                byte[] lenBytes = hexStringToBytes(TLVBlock.substring(dataPos,tagIndex+tagLength+6));
                dataLen = ((lenBytes[0] & 0xFF) <<8)|(lenBytes[1] & 0xFF);
                dataPos += 4;
            }
            dataStr = TLVBlock.substring(dataPos,dataPos+dataLen*2);
        }

        return dataStr;
    }

    /**
     * This method responds to a pending EMV event
     *
     * @return Return value
     */
    public int respondEvent(String data) {
        // Passes data straight to the service's respondEvent. It returns 21 on "F100", -536674303
        // when the service is missing and -536674302 when the call throws.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }

            return emv.respondEvent(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * This method stops the EMV process
     */
    public void stopEMV() {
        // Asks the service to stop EMV processing. It reports nothing: a missing service or a
        // binder failure simply returns.
        if (Build.MODEL.equals("F100")) {
            return;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return;
            }

            emv.stopEMV();
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * This method configures the working parameters
     *
     * @param appConfig Default parameters
     * @return Return value
     */
    public int setDefaultAppParameters(byte[] appConfig) {
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }
            // The ICS flags come from a freshly constructed ICSparameter, so its default values
            // are sent on every call, regardless of any earlier setICS call.
            ICSparameter parameter = new ICSparameter();
            ICS ics = new ICS();
            ics.setSupportPSESelection(parameter.isEMVSupportPSESelection());
            ics.setSupportCardholderConfirm(parameter.isEMVSupportCardholderConfirm());
            ics.setSupportPartialAIDSelect(parameter.isEMVSupportPartialAIDSelect());
            ics.setSupportMultiLanguage(parameter.isEMVSupportMultiLanguage());
            ics.setSupportASRPD(parameter.isEMVSupportASRPD());
            ics.setSupportRevocationOfIssuerPubKeyCert(parameter.isEMVSupportRevocationOfIssuerPubKeyCert());
            ics.setSupportDefaultDDOL(parameter.isEMVSupportDefaultDDOL());
            ics.setSupportPINBypass(parameter.isEMVSupportPINBypass());
            ics.setSupportSubsequentPINBypass(parameter.isEMVSupportSubsequentPINBypass());
            ics.setSupportGetPINTryCounter(parameter.isEMVSupportGetPINTryCounter());
            ics.setSupportExceptionFile(parameter.isEMVSupportExceptionFile());
            ics.setSupportDefaultActionCodeSkipped(parameter.isEMVSupportDefaultActionCodeSkipped());
            ics.setSupportForcedOnline(parameter.isEMVSupportForcedOnline());
            ics.setSupportForcedAcceptance(parameter.isEMVSupportForcedAcceptance());
            ics.setSupportAdvice(parameter.isEMVSupportAdvice());
            ics.setSupportIssuerReferral(parameter.isEMVSupportIssuerReferral());
            ics.setSupportDefaultTDOL(parameter.isEMVSupportDefaultTDOL());
            // The result of setICS is not checked; the method returns only the result of
            // setDefaultAppParameters.
            emv.setICS(ics);
            return emv.setDefaultAppParameters(appConfig);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * This method configures advanced working parameters
     *
     * @param parameter Advanced parameters
     * @return Return value
     */
    public int setICS(ICSparameter parameter) {
        // Copies all 17 ICS support flags from the SDK parameter object into the service's ICS
        // type and sends it. A null parameter gives -536674301, checked only after the service
        // lookups.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }

        ICS ics = new ICS();
        int ret = 0;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }

            if (parameter == null) {
                return -536674301;
            }

            ics.setSupportPSESelection(parameter.isEMVSupportPSESelection());
            ics.setSupportCardholderConfirm(parameter.isEMVSupportCardholderConfirm());
            ics.setSupportPartialAIDSelect(parameter.isEMVSupportPartialAIDSelect());
            ics.setSupportMultiLanguage(parameter.isEMVSupportMultiLanguage());
            ics.setSupportASRPD(parameter.isEMVSupportASRPD());
            ics.setSupportRevocationOfIssuerPubKeyCert(parameter.isEMVSupportRevocationOfIssuerPubKeyCert());
            ics.setSupportDefaultDDOL(parameter.isEMVSupportDefaultDDOL());
            ics.setSupportPINBypass(parameter.isEMVSupportPINBypass());
            ics.setSupportSubsequentPINBypass(parameter.isEMVSupportSubsequentPINBypass());
            ics.setSupportGetPINTryCounter(parameter.isEMVSupportGetPINTryCounter());
            ics.setSupportExceptionFile(parameter.isEMVSupportExceptionFile());
            ics.setSupportDefaultActionCodeSkipped(parameter.isEMVSupportDefaultActionCodeSkipped());
            ics.setSupportForcedOnline(parameter.isEMVSupportForcedOnline());
            ics.setSupportForcedAcceptance(parameter.isEMVSupportForcedAcceptance());
            ics.setSupportAdvice(parameter.isEMVSupportAdvice());
            ics.setSupportIssuerReferral(parameter.isEMVSupportIssuerReferral());
            ics.setSupportDefaultTDOL(parameter.isEMVSupportDefaultTDOL());
            ret = emv.setICS(ics);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * This method sets AID parameters
     *
     * @param appData AID parameter list
     * @return Return value
     */
    public int manageEmvAppParameters(int appAction, byte[] appData) {
        // Forwards the action and AID data to the service unchanged and returns its result or the
        // usual lookup and binder error codes.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }

            return emv.manageEmvAppParameters(appAction, appData);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * This method updates public keys
     *
     * @param ManMode      Update option
     * @param capublickkey Public Key
     * @return Return value
     */
    public int manageCAPubKey(int ManMode, CAPublicKeyInfo capublickkey) {
        // For ManMode 2 an empty CAPublicKey is sent and capublickkey is never read, so it may be
        // null. Every other mode copies eight fields from it and needs a non-null argument.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        // Stays -536674302 if the binder call throws, so that code is what the caller sees.
        int ret = -536674302;
        CAPublicKey ca = new CAPublicKey();
        if (ManMode != 2) {
            ca.setAlg(capublickkey.getAlg());
            ca.setDigest(capublickkey.getDigest());
            ca.setDigestFlag(capublickkey.getDigestFlag());
            ca.setExpDate(capublickkey.getExpDate());
            ca.setExponent(capublickkey.getExponent());
            ca.setIndex(capublickkey.getIndex());
            ca.setPubKey(capublickkey.getPubKey());
            ca.setRid(capublickkey.getRid());
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }
            ret = emv.manageCAPubKey(ManMode, ca);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * This method manages the DRL data
     *
     * @param updataAction Update option
     * @param blackList    DRL data
     * @return Return value
     */
    public int manageDRL(int updataAction, byte[] blackList) {
        // Forwards the update action and list bytes; -536674302 remains the result if the call
        // throws.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        int ret = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }

            ret = emv.manageDRL(updataAction, blackList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * This method updates the revoked certificate list (CRL)
     *
     * @param updataAction Update option
     * @param crl          Certificate list
     * @return Return value
     */
    public int setCRL(int updataAction, byte[] crl) {
        // Forwards the update action and CRL bytes; -536674302 remains the result if the call
        // throws.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        int ret = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }

            ret = emv.setCRL(updataAction, crl);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * This method internally stores TLV data
     *
     * @param tag Tag
     * @param val Value
     * @return Return value
     */
    public int setTLV(String tag, String val) {
        // Stores one tag and value in the service. Null arguments give -536674301, checked only
        // after the service lookups.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        int ret = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }

            if ((tag == null) || (val == null)) {
                return -536674301;
            }
            ret = emv.setTLV(tag, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * This method retrieves TLV value from internal storage
     *
     * @param tagList Tag list
     * @return Return value
     */
    public String getTlvList(String tagList) {
        // Returns the service's TLV text for the requested tags, or null on "F100", a missing
        // service, a null tag list or a binder failure.
        if (Build.MODEL.equals("F100")) {
            return null;
        }
        String ret = null;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return null;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return null;
            }
            if (tagList == null) {
                return null;
            }
            ret = emv.getTlvList(tagList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * This method sets the exception list
     *
     * @param keyType List type
     * @param initSrc List data
     * @return Return value
     */
    public int setExceptionList(int keyType, byte[] initSrc) {
        // Forwards the list type and data; -536674302 remains the result if the call throws.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        int ret = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }

            ret = emv.setExceptionList(keyType, initSrc);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * This method sets the EMV authorized response
     *
     * @param status Response status
     * @param _81    Unused
     * @param _8a    Response code
     * @param _91    Value for tag 91
     * @param _71    Value for tag 71
     * @param _72    Value for tag 72
     * @return Return value
     */
    public int setIssuerOnlineResponseData(int status, String _81, String _8a, String _91, String _71, String _72) {
        // Writes the host response into the service's TLV store: status first under tag 1F11, then
        // each optional tag that is not null. The method returns 0 without checking the individual
        // setTLV results.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }

            // Only status 0 and 1 are accepted and stored as "00" or "01". Any other status
            // returns -536674301 before any tag is written.
            if (status == 0) {
                emv.setTLV("1F11", "00");
            } else if (status == 1) {
                emv.setTLV("1F11", "01");
            } else {
                return -536674301;
            }
            if (_8a != null) {
                // The response code is text, so its bytes are hex-encoded before storing; for
                // example, "00" becomes "3030". Tags 91, 71 and 72 are stored as given, so they
                // must already be hex text.
                emv.setTLV("8A", toHexString(_8a.getBytes()));
            }
            if (_91 != null) {
                emv.setTLV("91", _91);
            }
            if (_71 != null) {
                emv.setTLV("71", _71);
            }
            if (_72 != null) {
                emv.setTLV("72", _72);
            }
            return 0;
        } catch (RemoteException e) {
            return -536674302;
        }
    }

    /**
     * A null or empty input gives an empty string instead of reaching the table lookup.
     */
    private static String toHexString(byte... buf) {
        if (buf == null || buf.length == 0) {
            return "";
        }
        return toHexString(buf, 0, buf.length);
    }

    /**
     * Writes two characters per byte from the HEX table; masking with 0xF also handles negative
     * bytes. For example, byte 0xAB gives "AB", and offset 1 with length 2 over {1, 2, 3} gives
     * "0203".
     */
    private static String toHexString(byte[] buf, int offset, int length) {
        char[] out = new char[length * 2];
        int i = 0;
        int j = offset;
        while (i < out.length) {
            byte c = buf[j++];
            out[(i++)] = HEX[(c >> 4 & 0xF)];
            out[(i++)] = HEX[(c >> 0 & 0xF)];
        }
        return new String(out);
    }

    /**
     * Converts each byte to two upper-case hex digits, treating bytes as unsigned via & 0xFF. For
     * example, {0x0F, (byte) 0xA0} gives "0FA0".
     */
    private String bytesToHex(byte[] bytes) {
        char[] hexChr = new char[bytes.length * 2];
        int v, h;
        h = 0;
        for (byte a : bytes) {
            v = a & 0xFF;
            hexChr[h++] = hexChars[v >>> 4];
            hexChr[h++] = hexChars[v & 0x0F];
        }
        return new String(hexChr);
    }

    /**
     * Packs text two characters per byte, treating characters up to '9' as digits and all others
     * as letters. Here it is fed decimal strings from String.format, so "0250" becomes {0x02,
     * 0x50}. Upper-casing lets a to f work, and an odd final character is dropped.
     */
    private byte[] hexToBytes(String hex) {
        hex = hex.toUpperCase();
        // create a byte array
        byte[] bytes = new byte[hex.length() / 2];
        int j = 0;
        int k = 0;
        // convert hex to byte (2 hex char = 1 byte)
        for (int i = 0; i < bytes.length; i++) {
            int a = hex.charAt(j++);
            if (a <= '9') {
                k = a - '0';
            } else {
                k = a - 'A' + 10;
            }
            k <<= 4;
            a = hex.charAt(j++);
            if (a <= '9') {
                k += a - '0';
            } else {
                k += a - 'A' + 10;
            }
            bytes[i] = (byte) k;
        }
        return bytes;
    }

    /**
     * Builds a BER length field for the value. Lengths of 256 or more use 0x82 plus two bytes (300
     * gives 82 01 2C), 128 to 255 use 0x81 plus one byte (200 gives 81 C8), and shorter lengths
     * use a single byte. Null or empty values return "".
     */
    private static String getTLVData(byte[] tag, byte[] value) {
        if ((value != null) && (value.length > 0)) {
            int valueLen = value.length;
            byte[] lenFields = {};
            if (valueLen >= 256) {
                lenFields = new byte[]{(byte) 0x82, (byte) ((valueLen & 0xFF00) >> 8), (byte) (valueLen & 0xFF)};
            } else if (valueLen >= 128) {
                lenFields = new byte[]{(byte) 0x81, (byte) (valueLen & 0xFF)};
            } else if (valueLen > 0) {
                lenFields = new byte[]{(byte) (valueLen & 0xFF)};
            } else {
                return "";
            }
            ByteBuffer byteBuffer = ByteBuffer.allocate(tag.length + lenFields.length + value.length);
            byteBuffer.put(tag);
            byteBuffer.put(lenFields);
            byteBuffer.put(value);
            return toHexString(value);
        }
        return "";
    }

    /**
     * Converts hex text to bytes two characters at a time after upper-casing. For example, "9f26"
     * gives {0x9F, 0x26}. Null or empty text returns null, and an odd final character is ignored.
     */
    private static byte[] hexStringToBytes(String hexStr) {
        // create a byte array
        if ((hexStr == null) || hexStr.equals("")) {
            return null;
        }
        hexStr = hexStr.toUpperCase();
        int length = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            int high = charToByte(hexChars[pos]) << 4;
            int dest = high |= charToByte(hexChars[pos + 1]);
            bytes[i] = (byte) (dest);
        }
        return bytes;
    }

    /**
     * Returns the character's position in the upper-case digit string, which is its nibble value;
     * callers upper-case their text first.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Rotates the string left by index, because reversing both parts and then reversing the joined
     * result puts the second part first. For example, "ABCDE" with index 2 gives "BA" + "EDC" =
     * "BAEDC", which reversed is "CDEAB".
     */
    private static String leftMoveIndex(String from, int index) {
        String first = from.substring(0, index);
        String second = from.substring(index);
        return reChange(reChange(first) + reChange(second));
    }

    // Reverses the characters of the string
    private static String reChange(String from) {
        // Swaps characters from both ends toward the middle; in an odd-length string the middle
        // character stays, so "abc" gives "cba".
        char[] chars = from.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length / 2; i++) {
            char temp = chars[i];
            int j = length - 1 - i;
            chars[i] = chars[j];
            chars[j] = temp;
        }
        return String.valueOf(chars);
    }

    // Number of minor-unit digits for an ISO 4217 numeric currency code
    private int getCurrencyExponent(int currencyCode) {
        int exponent;
        // Exponents are by explicit list: for example, 48 gives 3, 392 gives 0 and 478 gives 1.
        // Any code not listed, including 0, falls to the default of 2.
        switch (currencyCode) {
            case 48:
            case 368:
            case 400:
            case 414:
            case 434:
            case 512:
            case 788:
            case 990:
                exponent = 3;
                break;
            case 132:
            case 152:
            case 174:
            case 262:
            case 324:
            case 352:
            case 392:
            case 410:
            case 548:
            case 600:
            case 646:
            case 704:
            case 800:
            case 940:
            case 950:
            case 952:
            case 953:
                exponent = 0;
                break;
            case 478:
            case 969:
                exponent = 1;
                break;
            default:
                exponent = 2;
                break;
        }
        return exponent;
    }

    /**
     * Derives a shorter device serial from the device's serial number, choosing the rule by serial
     * prefix and product model. It returns null when a service or value is missing, when the
     * format does not match a rule, or when the binder call throws.
     */
    public String getDefaultIFDSerial() {
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return null;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }

            String protectedSerial = device.getSerialNumber();
            if (protectedSerial == null) {
                return null;
            }
            String ifdSerial = null;
            // A serial whose first four characters are "BLUE" keeps everything from character 7
            // onward.
            if ("BLUE".regionMatches(0, protectedSerial, 0, 4)) {
                ifdSerial = protectedSerial.substring(7);
            } else {
                String productModel = device.getProductModel();
                if (productModel == null) {
                    return null;
                }
                // For models "F20" and "F300", a 15-character serial starting "F20" or "F30" keeps
                // character 6, maps characters 7 and 8 from "01" to "12" into one digit from 1 to
                // 9, A, B or C, and appends the rest from index 9. For example, "F20ABCX11123456"
                // becomes "XB123456". Any other row code returns null.
                if (productModel.equals("F20") || productModel.equals("F300")) {
                    if (protectedSerial.length() == 15
                            && ("F20".equals(protectedSerial.substring(0, 3))
                            || "F30".equals(protectedSerial.substring(0, 3)))) {
                        String delayECRC = protectedSerial.substring(6, 7);
                        String rowNo = protectedSerial.substring(7, 9);
                        switch (rowNo) {
                            case "01":
                                ifdSerial = delayECRC + "1";
                                break;
                            case "02":
                                ifdSerial = delayECRC + "2";
                                break;
                            case "03":
                                ifdSerial = delayECRC + "3";
                                break;
                            case "04":
                                ifdSerial = delayECRC + "4";
                                break;
                            case "05":
                                ifdSerial = delayECRC + "5";
                                break;
                            case "06":
                                ifdSerial = delayECRC + "6";
                                break;
                            case "07":
                                ifdSerial = delayECRC + "7";
                                break;
                            case "08":
                                ifdSerial = delayECRC + "8";
                                break;
                            case "09":
                                ifdSerial = delayECRC + "9";
                                break;
                            case "10":
                                ifdSerial = delayECRC + "A";
                                break;
                            case "11":
                                ifdSerial = delayECRC + "B";
                                break;
                            case "12":
                                ifdSerial = delayECRC + "C";
                                break;
                            default:
                                return null;
                        }
                        ifdSerial = ifdSerial + protectedSerial.substring(9);
                    } else {
                        // Otherwise the serial must have 16 characters with '2' at index 5; the
                        // same row mapping is applied, and the tail is taken from index 10.
                        if (protectedSerial.length() != 16) {
                            return null;
                        }
                        String Main = protectedSerial.substring(5, 6);
                        if (!"2".equals(Main))
                            return null;
                        String delayECRC = protectedSerial.substring(6, 7);
                        String rowNo = protectedSerial.substring(7, 9);
                        switch (rowNo) {
                            case "01":
                                ifdSerial = delayECRC + "1";
                                break;
                            case "02":
                                ifdSerial = delayECRC + "2";
                                break;
                            case "03":
                                ifdSerial = delayECRC + "3";
                                break;
                            case "04":
                                ifdSerial = delayECRC + "4";
                                break;
                            case "05":
                                ifdSerial = delayECRC + "5";
                                break;
                            case "06":
                                ifdSerial = delayECRC + "6";
                                break;
                            case "07":
                                ifdSerial = delayECRC + "7";
                                break;
                            case "08":
                                ifdSerial = delayECRC + "8";
                                break;
                            case "09":
                                ifdSerial = delayECRC + "9";
                                break;
                            case "10":
                                ifdSerial = delayECRC + "A";
                                break;
                            case "11":
                                ifdSerial = delayECRC + "B";
                                break;
                            case "12":
                                ifdSerial = delayECRC + "C";
                                break;
                            default:
                                return null;
                        }
                        ifdSerial = ifdSerial + protectedSerial.substring(10);
                    }
                } else {
                    // Any other model keeps the last eight characters and needs a serial at least
                    // that long.
                    if (protectedSerial.length() < 8) {
                        return null;
                    }
                    ifdSerial = protectedSerial.substring(protectedSerial.length() - 8);
                }
            }

            return ifdSerial;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    public int manageEmvclAppParameters(int appAction, byte[] data) {
        // Forwards contactless AID parameters to the service. It returns 21 on "F100", -536674303
        // for a missing service and -536674302 after a binder failure.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return -536674303;
            }

            return emv.manageEmvclAppParameters(appAction, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -536674302;
    }

    /**
     * Returns the service's initPinEntry string, or null on "F100", a missing service or a binder
     * failure.
     */
    public String initPinEntry() {
        if (Build.MODEL.equals("F100")) {
            return null;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return null;
            }
            IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                return null;
            }

            return emv.initPinEntry();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Public entry for a transaction. It builds the same TLV input and callback switches as
     * startTransaction, then calls the service's startEMV directly on the caller's thread without
     * checking its return value. The handler passes online processing and interaction points to
     * the callback instead of answering them, and it captures the PAN from command 0x07.
     */
    public void startEMV(Amount amount, TransRequest transRequest, final OnEmvResponse callback) {
        if (callback == null) {
            return;
        }
        // Unlike startTransaction, a null request is rejected before the model check and before
        // any state is reset.
        if (transRequest == null) {
            return;
        }
        if (Build.MODEL.equals("F100")) {
            callback.onEndProcess(21, null);
            return;
        }
        final Bundle bundle = new Bundle();
        Map<ITag, TLV> tags = new HashMap<ITag, TLV>();
        // Per-transaction state is cleared so an earlier run's card type or fallback code cannot
        // affect this one.
        setTransCardtype(0);
        fallback = 0;
        IServiceManager serviceManager = ServiceManager.getServiceManager(context);
        if (serviceManager == null) {
            callback.onEndProcess(-536674303, null);
            return;
        }

        // Saved so that a searchCard made during this transaction enables the requested readers.
        cardTypeSupport = transRequest.getCardType();

        if (amount != null) {
            // The same 0..4294967295 limit as startTransaction applies; a violation ends with code
            // 1 and null TLV data.
            if ((amount.getmAmount() < 0) || (amount.getmOtherAmount() < 0)) {
                callback.onEndProcess(1, null);
                return;
            }

            if ((amount.getmAmount() > 4294967295L) || (amount.getmOtherAmount() > 4294967295L)) {
                Log.e("FTSDK", "Please enter the correct amount(0 - 4,294,967,295) ");
                callback.onEndProcess(1, null);
                return;
            }

            // Amounts become 12 decimal digits packed two per byte; for example, 1234 gives 00 00
            // 00 00 12 34.
            String azAmount = String.format(Locale.US, "%012d", amount.getmAmount());
            String azOtherAmount = String.format(Locale.US, "%012d", amount.getmOtherAmount());
            Log.e("FTSDK", "azAmount " + azAmount);
            tags.put(PaymentTags.AMOUNT_AUTHORIZED_NUMERIC, new TLV(PaymentTags.AMOUNT_AUTHORIZED_NUMERIC, hexToBytes(azAmount)));
            tags.put(PaymentTags.AMOUNT_OTHER_NUMERIC, new TLV(PaymentTags.AMOUNT_OTHER_NUMERIC, hexToBytes(azOtherAmount)));
        }

        String azTransType = String.format(Locale.US, "%02d", transRequest.getmTransType());
        Log.e("FTSDK", "azTransType " + azTransType);
        tags.put(PaymentTags.TRANSACTION_TYPE, new TLV(PaymentTags.TRANSACTION_TYPE, hexToBytes(azTransType)));

        if (transRequest.getmCurrencyCode() != null) {
            tags.put(PaymentTags.TRANSACTION_CURRENCY_CODE, new TLV(PaymentTags.TRANSACTION_CURRENCY_CODE, hexToBytes(transRequest.getmCurrencyCode())));
        }

        // Inverted flag: service-code processing on writes 00 and off writes 01.
        String magFallback = transRequest.isMagTransServiceCodeProcess() ? "00" : "01";
        tags.put(PaymentTags.FT_MAG_TRAMS_FALLBACK_FLAG, new TLV(PaymentTags.FT_MAG_TRAMS_FALLBACK_FLAG, hexToBytes(magFallback)));

        String magQuickPass = transRequest.isMagTransQuickPass() ? "01" : "00";
        tags.put(PaymentTags.FT_MAG_QUICK_PASS, new TLV(PaymentTags.FT_MAG_QUICK_PASS, hexToBytes(magQuickPass)));

        String bypass = transRequest.isVerifyPinSkip() ? "01" : "00";
        tags.put(PaymentTags.FT_VERIFY_PIN_SKIP, new TLV(PaymentTags.FT_VERIFY_PIN_SKIP, hexToBytes(bypass)));

        // The generated tags come first, followed by the request's extra TLV text appended
        // unchanged.
        String azTrans = TlvUtil.getTlvString(tags);
        if (transRequest.getAdditionalTlvData() != null) {
            azTrans = azTrans + transRequest.getAdditionalTlvData();
        }
        Log.e("FTSDK", "azTrans " + azTrans);
        try {
            bundle.putInt("timeout", transRequest.getMaxTimeoutEMVThreadWait());
            bundle.putString("tlvData", azTrans);
            bundle.putBoolean("finalSelect", transRequest.isFinalSelectCallback());
            bundle.putBoolean("getProcessOption", transRequest.isGetProcessOptionCallback());
            bundle.putBoolean("readRecord", transRequest.isReadRecordCallback());

            bundle.putBoolean("offlineDataAuthentication", transRequest.isOfflineDataAuthenticationCallback());
            bundle.putBoolean("processLimit", transRequest.isProcessLimitCallback());
            bundle.putBoolean("cardHolderVerify", transRequest.isCardHolderVerfyCallback());
            bundle.putBoolean("terminalRiskManage", transRequest.isTerminalRiskCallback());
            bundle.putBoolean("terminalActionAnalysis", transRequest.isTerminalActionAnalysisCallback());
            bundle.putBoolean("issuerAuthentication", transRequest.isIssuerAuthenticationCallback());

            final IEMV emv = IEMV.Stub.asInterface(serviceManager.getEmv());
            if (emv == null) {
                callback.onEndProcess(-536674303, null);
                return;
            }

            emv.startEMV(bundle, new IEMVEventHandler.Stub() {
                @Override
                public void onOnlineProcess(String tlvData) throws RemoteException {
                    // The service's TLV text is not passed on; the callback receives null, and no
                    // respondEvent is sent here, unlike the private transaction paths.
                    callback.onOnlineProcess(null);
                }

                @Override
                public void onAppSelect(boolean bReselect, List<CandidateAID> candidateAIDList) throws RemoteException {
                    // With app-select callbacks disabled, the fixed reply "1F660100" goes straight
                    // to the service.
                    if (transRequest.isEnableAppSelectCallback()) {
                        List<CandidateAIDInfo> list = new ArrayList<CandidateAIDInfo>();
                        for (int i = 0; i < candidateAIDList.size(); i++) {
                            CandidateAIDInfo candidateAIDInfo = new CandidateAIDInfo();

                            candidateAIDInfo.setAppname_tag9F12(candidateAIDList.get(i).getAppname_tag9F12());
                            candidateAIDInfo.setAPI_tag87(candidateAIDList.get(i).getAPI_tag87());
                            candidateAIDInfo.setPpse_ASRPD_tag9F0A(candidateAIDList.get(i).getPpse_ASRPD_tag9F0A());
                            candidateAIDInfo.setADF_ASRPD(candidateAIDList.get(i).getADF_ASRPD_tagxxxx());
                            candidateAIDInfo.setCodeTableIndex_tag9F11(candidateAIDList.get(i).getCodeTableIndex_tag9F11());
                            candidateAIDInfo.setApplicationLabel_tag50(candidateAIDList.get(i).getApplicationLabel_tag50());
                            candidateAIDInfo.setDFName_tag84(candidateAIDList.get(i).getDFName_tag84());

                            list.add(candidateAIDInfo);
                        }
                        callback.onAppSelect(bReselect, list);
                    } else {
                        emv.respondEvent("1F660100");
                    }
                }

                @Override
                public void onCardHolderVerify(CVMMethod tlvData) throws RemoteException {
                    // Sets pinMode and offlinePinType before onPinEntry, so a StartPinInput call
                    // made from that callback picks the matching online or offline path.
                    switch (tlvData.getCVM()) {
                        case EMV_CVMFLAG_PLOFFLINE_PIN_SIGN:
                            pinMode = 1;
                            offlinePinType = 0;
                            callback.onPinEntry(1);
                            break;
                        case EMV_CVMFLAG_OLPIN_SIGN:
                            pinMode = 0;
                            callback.onPinEntry(2);
                            break;
                        case EMV_CVMFLAG_ENOFFLINE_PIN_SIGN:
                            pinMode = 1;
                            offlinePinType = 1;
                            callback.onPinEntry(4);
                            break;
                        default:
                            Log.e("FTSDK", "doCardHolderVerify =================== " + tlvData.getCVM());
                            try {
                                emv.respondEvent(null);
                            } catch (RemoteException e7) {
                                e7.printStackTrace();
                            }
                            break;
                    }
                }

                @Override
                public void onWaitCard(int timeout) throws RemoteException {
                    callback.onSearchCard();
                }

                @Override
                public void onSendOut(int cmdid, byte[] msg) throws RemoteException {
                    // Only command id 0x07 is used. Its bytes become hex text in the static pan
                    // field, which is shown to the caller and later serves as the default PAN for
                    // online PIN entry.
                    if (cmdid == 0x07) {
                        pan = bytesToHex(msg);
                        callback.onDisplayPanInfo(pan);
                    }
                }

                @Override
                public void onObtainData(int cmdid, byte[] msg, byte[] extobj) throws RemoteException {
                    callback.onObtainData(cmdid, msg, extobj);
                }

                @Override
                public void onEndProcess(int reason, String tlvData) throws RemoteException {
                    // A fallback code from card search replaces the kernel's reason, and tlvData
                    // is never passed on.
                    if (fallback != 0) {
                        callback.onEndProcess(fallback, null);
                    } else {
                        callback.onEndProcess(reason, null);
                    }
                }

                @Override
                public void onUpdateParameters(byte[] extobj) throws RemoteException {
                    // No range check is made on the updated amounts; they are formatted to 12
                    // digits, packed and returned as TLV.
                    Amount amount1 = callback.onUpdateTransAmount();
                    String azAmount = String.format(Locale.US, "%012d", amount1.getmAmount());
                    String azOtherAmount = String.format(Locale.US, "%012d", amount1.getmOtherAmount());
                    Map<ITag, TLV> tags = new HashMap<ITag, TLV>();
                    tags.put(PaymentTags.AMOUNT_AUTHORIZED_NUMERIC, new TLV(PaymentTags.AMOUNT_AUTHORIZED_NUMERIC, hexToBytes(azAmount)));
                    tags.put(PaymentTags.AMOUNT_OTHER_NUMERIC, new TLV(PaymentTags.AMOUNT_OTHER_NUMERIC, hexToBytes(azOtherAmount)));
                    String azTrans = TlvUtil.getTlvString(tags);
                    Log.e("FTSDK", "azTrans " + azTrans);
                    emv.respondEvent(azTrans);
                }

                @Override
                public void onProcessInteractionPoint(int process_point) throws RemoteException {
                    // Interaction points are forwarded with the service's own value rather than
                    // answered automatically.
                    callback.onProcessInteractionPoint(process_point);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // A binder failure here reports -536674302 with an empty string, where the other error
            // paths pass null.
            callback.onEndProcess(-536674302, "");
        }

    }

}
