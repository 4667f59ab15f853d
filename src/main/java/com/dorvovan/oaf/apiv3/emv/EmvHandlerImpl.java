/*
 * Wraps a native EMV level-2 kernel (EmvL2) and the card reader driver (Ddi) behind the EmvHandler
 * interface, and runs each card transaction on one dedicated background thread. A transaction call
 * such as emvProcess queues a task that powers the contact or contactless slot, runs the kernel's
 * first flow, and turns the kernel's numeric return into a result code through mapResultCode.
 * While the kernel runs, its callbacks arrive in l2Listener, are packed into a PendingEvent and
 * passed to the caller's OnEmvProcessListener by dispatchEvent; the caller answers through the
 * onSet...Response methods, which go straight back to the kernel. A result asking for online
 * processing makes the caller send host data through onSetOnlineProcResponse, which runs the
 * kernel's second flow and reports the final result. The remaining methods load, list and delete
 * AID and CAPK parameter sets and convert them between entity objects and hex TLV strings.
 */
package com.dorvovan.oaf.apiv3.emv;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.FileUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.common.TlvUtils;
import com.dorvovan.libpboc.DynamicReaderLimit;
import com.dorvovan.libpboc.EmvL2;
import com.dorvovan.libpboc.EmvTransData;
import com.dorvovan.libpboc.callback.AppInfo;
import com.dorvovan.libpboc.callback.CandidateAppInfo;
import com.dorvovan.libpboc.callback.CerInfo;
import com.dorvovan.libpboc.callback.ConfirmCardNoInfo;
import com.dorvovan.libpboc.callback.InputPwdInfo;
import com.dorvovan.libpboc.callback.ReadCardAgainInfo;
import com.dorvovan.oaf.apiv3.card.manager.CardSlotManager;
import com.dorvovan.oaf.apiv3.device.reader.CardInfoEntity;
import com.dorvovan.oaf.apiv3.device.reader.CardSlotTypeEnum;
import com.dorvovan.oaf.apiv3.device.reader.CardTrackParser;
import com.xinguodu.ddiinterface.Ddi;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Instances are created only through the package-visible constructor that takes an appId. The
 * shared state below (listener, cancelled, isPicc, supportEc) belongs to whichever flow task
 * started last on the handler thread, because each new flow task overwrites it when it starts.
 */
class EmvHandlerImpl implements EmvHandler {

    /**
     * Listener of the flow task that started last; kernel callbacks and every dispatchEvent call
     * in the flows report to this field, so a flow started later also receives events that belong
     * to an unfinished earlier one.
     */
    private OnEmvProcessListener listener;
    /**
     * Bound to the looper of the private EmvThread, so posted tasks run one after another in post
     * order. The kernel flows started from those tasks run on that thread, not on the caller's.
     */
    private final Handler handler;

    private final String logTag = "EmvService";
    /**
     * Set by emvProcessCancel on the caller's thread and reset to false at the start of every flow
     * task. While it is set, each kernel callback answers the kernel negatively at once, and
     * dispatchEvent turns any event into onFinish(-8020, null).
     */
    private boolean cancelled;

    private Context context;

    /**
     * Chooses the reader slot for activateCard and powerOffCard: true drives the contactless RF
     * slot, false the contact slot ICC1 (Ddi slot 0). Each flow task sets it from its channel type
     * before activating the card.
     */
    private boolean isPicc;
    /**
     * Copied from the transaction data in emvProcess and passed to mapResultCode as isTryEc, where
     * it picks -8006 over -8007 for kernel returns 201 and 211.
     */
    private boolean supportEc;

    /**
     * Process-wide kernel obtained from EmvL2.getInstance(); it is initialised on the handler
     * thread by the first task that the private constructor posts.
     */
    private EmvL2 emvL2;

    /**
     * Powers the selected slot only when CardSlotManager does not already mark it active, and
     * marks it active on success. Returns true when no power-up was needed (ddiRet stays 0) or
     * when the Ddi call returned 0; any non-zero driver return gives false, which every flow task
     * reports as -8014. The contact power-on passes a fresh 64-byte buffer whose contents are not
     * read here.
     */
    private boolean activateCard() {
        int ddiRet = 0;
        if (isPicc) {
            if (!CardSlotManager.getInstance().isActive(CardSlotTypeEnum.RF)) {
                LogUtils.debug("卡片未激活，自动激活");
                ddiRet = Ddi.ddi_rf_activate();
                LogUtils.debug("", ddiRet == 0 ? "" : "");
                if (ddiRet == 0) {
                    CardSlotManager.getInstance().setActive(CardSlotTypeEnum.RF, true);
                }
            } else {
                LogUtils.debug("");
            }
        } else {
            if (!CardSlotManager.getInstance().isActive(CardSlotTypeEnum.ICC1)) {
                LogUtils.debug("卡片未上电，自动上电");
                ddiRet = Ddi.ddi_iccpsam_poweron(0, new byte[64]);
                LogUtils.debug("", ddiRet == 0 ? "" : "");
                if (ddiRet == 0) {
                    CardSlotManager.getInstance().setActive(CardSlotTypeEnum.ICC1, true);
                }
            }
        }
        return ddiRet == 0;
    }

    /**
     * Kernel callback bridge. Every callback follows one pattern: if the flow was cancelled, it
     * answers the kernel at once with the negative form of the matching onSet call (false, -1 or
     * null). Otherwise it copies the callback data into a PendingEvent and hands it to
     * dispatchEvent for the current listener, whose answer reaches the kernel later through this
     * class's public onSet...Response methods.
     */
    private EmvL2.OnEmvL2Listener l2Listener = new EmvL2.OnEmvL2Listener() {

        @Override
        public void onAfterFinalSelectedApp() {
            LogUtils.info("call onAfterFinalSelectedApp");
            if (cancelled) {
                emvL2.onSetAfterFinalSelectedAppResponse(false);
            } else {
                PendingEvent ev = new PendingEvent();
                ev.event = LocalEvent.AFTER_FINAL_SELECTED_APP;
                dispatchEvent(ev, listener);
            }
        }

        @Override
        public void onCardHolderInputPin(InputPwdInfo p1) {
            LogUtils.info("call onCardHolderInputPin");
            if (cancelled) {
                emvL2.onSetPinInputResponse(false, false);
            } else {
                PendingEvent ev = new PendingEvent();
                ev.event = LocalEvent.REQUEST_INPUT_PIN;
                // plainPin is true only when the kernel reports encrypt way 0; any other value is
                // passed on as false.
                ev.plainPin = p1.getIccEncryptWay() == 0;
                ev.pinTryCount = p1.getPinTryCount();
                dispatchEvent(ev, listener);
            }
        }

        @Override
        public void onCertVerify(CerInfo p1) {
            LogUtils.info("call onCertVerify");
            if (cancelled) {
                emvL2.onSetCertVerifyResponse(false);
            } else {
                PendingEvent ev = new PendingEvent();
                ev.event = LocalEvent.CONFIRM_CERT;
                ev.certName = p1.getCerName();
                ev.certNo = p1.getCerNo();
                dispatchEvent(ev, listener);
            }
        }

        @Override
        public void onConfirmCardNo(ConfirmCardNoInfo p1) {
            LogUtils.info("call onConfirmCardNo");
            if (cancelled) {
                emvL2.onSetConfirmCardNoResponse(false);
            } else {
                try {
                    CardInfoEntity c = new CardInfoEntity();

                    // Each value is written through reflection on a declared field of
                    // CardInfoEntity; accessibility is turned on for the write and turned back off
                    // afterwards.
                    Field cardNoField = CardInfoEntity.class.getDeclaredField("cardNo");
                    cardNoField.setAccessible(true);
                    cardNoField.set(c, p1.getCardNo());
                    cardNoField.setAccessible(false);

                    // Upper-case hex of tag 57 read from the kernel. It is stored in the entity
                    // and also fed to CardTrackParser to derive the service code and the expiry
                    // date below, so a null result here reaches both parsers.
                    String appPriority = getAppPriorityHex();

                    Field track2Field = CardInfoEntity.class.getDeclaredField("");
                    track2Field.setAccessible(true);
                    track2Field.set(c, appPriority);
                    track2Field.setAccessible(false);

                    Field track3Field = CardInfoEntity.class.getDeclaredField("");
                    track3Field.setAccessible(true);
                    track3Field.set(c, getTlvHexForKernel());
                    track3Field.setAccessible(false);

                    Field serviceCodeField = CardInfoEntity.class.getDeclaredField("serviceCode");
                    serviceCodeField.setAccessible(true);
                    serviceCodeField.set(c, CardTrackParser.getServiceCode(appPriority));
                    serviceCodeField.setAccessible(false);

                    Field expiredDateField = CardInfoEntity.class.getDeclaredField("expiredDate");
                    expiredDateField.setAccessible(true);
                    expiredDateField.set(c, CardTrackParser.getExpiredDate(appPriority));
                    expiredDateField.setAccessible(false);

                    Field emvFlagField = CardInfoEntity.class.getDeclaredField("");
                    emvFlagField.setAccessible(true);
                    emvFlagField.set(c, true);
                    emvFlagField.setAccessible(false);

                    // The event is dispatched only after every field write above has succeeded.
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.CONFIRM_CARD_NO;
                    ev.cardInfo = c;
                    dispatchEvent(ev, listener);
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onConfirmEcSwitch() {
            LogUtils.info("call onConfirmEcSwitch");
            if (cancelled) {
                emvL2.onSetConfirmEcSwitchResponse(false);
            } else {
                PendingEvent ev = new PendingEvent();
                ev.event = LocalEvent.CONFIRM_EC_SWITCH;
                dispatchEvent(ev, listener);
            }
        }

        // The raw prompt code is forwarded unchanged; dispatchEvent maps it to a PromptEnum value.
        @Override
        public void onPrompt(int p1) {
            LogUtils.info("call onPrompt");
            if (cancelled) {
                emvL2.onSetPromptResponse(false);
            } else {
                PendingEvent ev = new PendingEvent();
                ev.event = LocalEvent.PROMPT;
                ev.promptCode = p1;
                dispatchEvent(ev, listener);
            }
        }

        @Override
        public void onReadCardAgain(ReadCardAgainInfo p1) {
            LogUtils.info("call onReadCardAgain");
            if (cancelled) {
                emvL2.onSetReadCardAgainResponse(false);
            } else {
                PendingEvent ev = new PendingEvent();
                ev.event = LocalEvent.READ_CARD_AGAIN;
                ev.readMode = p1.getMode();
                dispatchEvent(ev, listener);
            }
        }

        @Override
        public void onRemoveCard() {
            LogUtils.info("call onRemoveCard");
            if (cancelled) {
                emvL2.onSetRemoveCardResponse();
            } else {
                PendingEvent ev = new PendingEvent();
                ev.event = LocalEvent.REMOVE_CARD;
                dispatchEvent(ev, listener);
            }
        }

        @Override
        public void onRequestAmount() {
            LogUtils.info("call onRequestAmount");
            if (cancelled) {
                // A cancelled amount request is answered with a null amount, the same value
                // emvProcessCancel sends.
                emvL2.onSetRequestAmountResponse(null);
            } else {
                PendingEvent ev = new PendingEvent();
                ev.event = LocalEvent.REQUEST_AMOUNT;
                dispatchEvent(ev, listener);
            }
        }

        @Override
        public void onSelApp(AppInfo p1) {
            LogUtils.info("");
            if (cancelled) {
                // -1 is the index used to answer application selection when cancelled;
                // emvProcessCancel sends the same value.
                emvL2.onSetSelAppResponse(-1);
            } else {
                // Copies each kernel CandidateAppInfo into a CandidateAppInfoEntity, keeping the
                // kernel's order; the list of application names is passed alongside unchanged.
                List<CandidateAppInfoEntity> candidateAppList = new ArrayList<>();
                for (CandidateAppInfo o : p1.getAppInfoList()
                        ) {
                    CandidateAppInfoEntity entity = new CandidateAppInfoEntity();
                    entity.aid = o.getAid();
                    entity.icti = o.getIcti();
                    entity.langPrefer = o.getLangPrefer();
                    entity.priority = o.getPriority();
                    entity.preferName = o.getPreferName();
                    candidateAppList.add(entity);
                }
                PendingEvent ev = new PendingEvent();
                ev.event = LocalEvent.SELECT_APP;
                ev.appNames = p1.getAppNameList();
                ev.candidateApps = candidateAppList;
                ev.firstSelect = p1.isFirstSelect();
                dispatchEvent(ev, listener);
            }
        }
    };

    /**
     * Rejects a null or empty appId before anything else. It then queues the parameter-path setup
     * behind the kernel init that this() already queued, so setAppId always runs after init on the
     * same thread. An appId that contains the file separator is used as the path as given;
     * otherwise the path is built under the app's private files directory and ends with appId and
     * a separator.
     */
    EmvHandlerImpl(Context context, String appId) {
        this();
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId can not be empty");
        }
        this.context = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                String path;
                if (TextUtils.isEmpty(appId)) {
                    path = context.getFilesDir().getAbsolutePath() + File.separator + "" + File.separator + "common" + File.separator;
                    emvL2.setAppId(path);
                    LogUtils.debug("emv param path {}", path);
                } else if (appId.contains(File.separator)) {
                    emvL2.setAppId(appId);
                    LogUtils.debug("emv param path {}", appId);
                } else {
                    path = context.getFilesDir().getAbsolutePath() + File.separator + "" + File.separator + appId + File.separator;
                    // Directory with the same appId on external storage. When it exists, it is
                    // moved into the private path before the kernel is pointed at that path, so
                    // parameters stored there are found under the new location.
                    String old = Environment.getExternalStorageDirectory().getPath() + File.separator + "" + File.separator + appId + File.separator;
                    if (FileUtils.isFileExists(old)) {
                        FileUtils.moveDir(old, path);
                    }
                    emvL2.setAppId(path);
                    LogUtils.debug("emv param path {}", path);
                }
            }
        });
    }

    /**
     * Starts the single worker thread (name EmvThread, priority -10 passed to HandlerThread) and
     * queues emvL2.init() as its first task, so every task posted later finds the kernel
     * initialised. Methods that call emvL2 directly on the caller's thread are not ordered behind
     * this task.
     */
    private EmvHandlerImpl() {
        emvL2 = EmvL2.getInstance();
        HandlerThread thread = new HandlerThread("EmvThread", -10);
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                emvL2.init();
            }
        });
    }

    /**
     * Shuts down the slot chosen by isPicc and clears its active flag in CardSlotManager, so the
     * next activateCard powers the slot up again instead of treating it as still on. Driver return
     * values are not checked.
     */
    private void powerOffCard() {
        if (isPicc) {
            Ddi.ddi_rf_remove();
            Ddi.ddi_rf_poweroff();
            LogUtils.debug("");
            Ddi.ddi_rf_close();
            CardSlotManager.getInstance().setActive(CardSlotTypeEnum.RF, false);
        } else {
            Ddi.ddi_iccpsam_poweroff(0);
            Ddi.ddi_iccpsam_close(0);
            CardSlotManager.getInstance().setActive(CardSlotTypeEnum.ICC1, false);
        }
    }

    /**
     * Runs synchronously on the calling thread and invokes at most one listener method per event.
     * A null listener drops the event. When cancelled is set, the event's type is ignored: the
     * listener gets onFinish(-8020, null) and the card is powered off. The card is powered off
     * only for PROCESS_FINISH, READ_CARD_AGAIN and the cancelled case; REQUEST_ONLINE leaves it
     * powered, so the second kernel flow can still reach it.
     */
    private void dispatchEvent(PendingEvent ev, OnEmvProcessListener listener) {
        if (listener == null) {
            return;
        }
        if (cancelled) {
            listener.onFinish(-8020, null);
            powerOffCard();
            return;
        }
        switch (ev.event) {
            case REQUEST_AMOUNT:
                listener.onRequestAmount();
                break;
            case SELECT_APP:
                listener.onSelApp(ev.appNames, ev.candidateApps, ev.firstSelect);
                break;
            case PROMPT:
                PromptEnum promptEnum = null;
                // Kernel prompt codes 0 to 3 map to PromptEnum values; any other code reaches
                // listener.onPrompt as null.
                switch (ev.promptCode) {
                    case 0:
                        promptEnum = PromptEnum.APP_SELECTION_IS_NOT_ACCEPTED;
                        break;

                    case 1:
                        promptEnum = PromptEnum.OFFLINE_PIN_INCORRECT;
                        break;

                    case 2:
                        promptEnum = PromptEnum.OFFLINE_PIN_CORRECT;
                        break;

                    case 3:
                        promptEnum = PromptEnum.OFFLINE_PIN_INCORRECT_TRY_AGAIN;
                        break;
                }
                listener.onPrompt(promptEnum);

                break;
            case REQUEST_INPUT_PIN:
                listener.onCardHolderInputPin(ev.plainPin, ev.pinTryCount);
                break;
            case REMOVE_CARD:
                listener.onRemoveCard();
                break;
            case CONFIRM_EC_SWITCH:
                listener.onConfirmEcSwitch();
                break;
            case CONFIRM_CARD_NO:
                listener.onConfirmCardNo(ev.cardInfo);
                break;
            case CONFIRM_CERT:
                listener.onCertVerify(ev.certName, ev.certNo);
                break;
            case READ_CARD_AGAIN:
                // The card is powered off before the listener is asked to present it again;
                // onSetReadCardAgainResponse powers it back up through activateCard before it
                // answers the kernel.
                powerOffCard();
                listener.onReadCardAgain();
                break;
            case AFTER_FINAL_SELECTED_APP:
                listener.onAfterFinalSelectedApp();
                break;
            case REQUEST_ONLINE:
                listener.onOnlineProc();
                break;
            case PROCESS_FINISH:
                // The listener receives the result before the card is powered off.
                listener.onFinish(ev.resultCode, ev.processResult);
                powerOffCard();
                break;
        }
    }

    /**
     * Converts the public transaction entity into the kernel's EmvTransData. Each optional string
     * field keeps the EmvTransData default when it is null or empty. The boolean flags and the
     * channel type are always written, so getChannelType() must return a non-null value, or
     * ordinal() throws.
     */
    private EmvTransData buildTransData(EmvTransDataEntity transDataEntity) {
        EmvTransData transData = new EmvTransData();
        if (transDataEntity.getAlgType() != null) {
            // RSA selects 0; any other non-null algorithm type selects 1.
            transData.algType = (byte) ((EmvAlgorithmTypeEnum.RSA.equals(transDataEntity.getAlgType())) ? 0 : 1);
        }
        if (transDataEntity.getProcType() != null) {
            // FULL, SIMPLE and QPASS become 0, 1 and 2; the balance and log flows in this class
            // use process types 3 and 4.
            switch (transDataEntity.getProcType()) {
                case FULL:
                    transData.procType = 0;
                    break;
                case SIMPLE:
                    transData.procType = 1;
                    break;
                case QPASS:
                    transData.procType = 2;
                    break;
                default:
                    transData.procType = 0;
                    break;
            }
        }

        if (!TextUtils.isEmpty(transDataEntity.getTraceNo())) {
            // The trace number is padded to 8 hex digits and packed two digits per byte: "123"
            // becomes "00000123" and then the 4 bytes 00 00 01 23. padLeft never truncates, so a
            // longer value keeps its full length.
            transData.traceNo = ByteUtils.hexString2ByteArray(padLeft(transDataEntity.getTraceNo(), 8, '0'));
        }
        if (!TextUtils.isEmpty(transDataEntity.getTransAmt())) {
            // Amounts stay ASCII digits instead of being packed: "100" becomes "000000000100",
            // which is 12 bytes of character codes, in the platform default charset.
            transData.transAmt = padLeft(transDataEntity.getTransAmt(), 12, '0').getBytes();
        }
        if (!TextUtils.isEmpty(transDataEntity.getCashbackAmt())) {
            transData.cashbackAmt = padLeft(transDataEntity.getCashbackAmt(), 12, '0').getBytes();
        }
        if (!TextUtils.isEmpty(transDataEntity.getTransDate())) {
            // Date and time are each padded to 6 digits and packed into 3 bytes: a time of "93015"
            // becomes "093015" and then 09 30 15.
            transData.transDate = ByteUtils.hexString2ByteArray(padLeft(transDataEntity.getTransDate(), 6, '0'));
        }
        if (!TextUtils.isEmpty(transDataEntity.getTransTime())) {
            transData.transTime = ByteUtils.hexString2ByteArray(padLeft(transDataEntity.getTransTime(), 6, '0'));
        }
        if (transDataEntity.getMerName() != null) {
            // The 40-byte array only supplies the upper bound. The name is copied from the entity
            // and cut to at most 40 bytes, and a shorter name keeps its own length.
            byte[] merName = new byte[40];
            int copyLength = Math.min(transDataEntity.getMerName().length, merName.length);
            transData.merName = Arrays.copyOfRange(transDataEntity.getMerName(), 0, copyLength);
        }
        if (!TextUtils.isEmpty(transDataEntity.getMerId())) {
            // Merchant and terminal ids stay ASCII, left-padded with '0' to 15 and 8 characters;
            // longer ids pass through unchanged.
            transData.merId = padLeft(transDataEntity.getMerId(), 15, '0').getBytes();
        }
        if (!TextUtils.isEmpty(transDataEntity.getTermId())) {
            transData.termId = padLeft(transDataEntity.getTermId(), 8, '0').getBytes();
        }

        transData.b9C = transDataEntity.getB9C();

        transData.isSupportEC = (byte) (transDataEntity.isSupportEC() ? 1 : 0);
        transData.channelType = (byte) transDataEntity.getChannelType().ordinal();
        transData.isForceOnline = (byte) (transDataEntity.isForceOnline() ? 1 : 0);
        transData.isDefaultEC = (byte) (transDataEntity.isDefaultEC() ? 1 : 0);
        transData.isSupportCDCVM = (byte) (transDataEntity.isSupportCDCVM() ? 1 : 0);
        transData.isSupportQpassFreePwd = (byte) (transDataEntity.isSupportQpassFreePwd() ? 1 : 0);
        // 0xFF is kept when the entity gives no contactless scheme list. Any non-null list, even
        // an empty one, replaces it with the OR of the scheme bits below, so an empty list gives
        // 0.
        transData.supportQpassTypes = (byte) 0xFF;
        transData.isQpbocForGlobal = (byte) (transDataEntity.isQpbocForGlobal == true ? 1 : 0);

        QpassEnum[] qpassSupport = transDataEntity.getQpassSupport();
        if (qpassSupport != null) {
            transData.supportQpassTypes = 0;
            for (QpassEnum qpassEnum : qpassSupport
                    ) {
                // One bit per scheme: {QPBOC, PAYPASS} gives 0x01 | 0x04 = 0x05. Repeating a
                // scheme changes nothing, and an enum value with no case here adds no bit.
                switch (qpassEnum) {
                    case QPBOC:
                        transData.supportQpassTypes |= (byte) 0x01;
                        break;
                    case PAYWAVE:
                        transData.supportQpassTypes |= (byte) 0x02;
                        break;
                    case PAYPASS:
                        transData.supportQpassTypes |= (byte) 0x04;
                        break;
                    case AMEX:
                        transData.supportQpassTypes |= (byte) 0x08;
                        break;
                    case DISCOVER:
                        transData.supportQpassTypes |= (byte) 0x10;
                        break;
                    case JCB:
                        transData.supportQpassTypes |= (byte) 0x20;
                        break;
                }
            }
        }
        return transData;
    }

    /**
     * Prepends ch until the string reaches len. A null source yields len copies of ch, and a
     * source already at or beyond len is returned as it is, never truncated. For example,
     * padLeft("7A", 4, '0') gives "007A".
     */
    private String padLeft(String src, int len, char ch) {
        if (src != null && src.length() >= len) {
            return src;
        }
        StringBuilder stringBuilder = new StringBuilder(src == null ? "" : src);
        while (stringBuilder.length() < len) {
            stringBuilder.insert(0, ch);
        }
        return stringBuilder.toString();
    }

    /**
     * Translates a kernel return into the result code reported to the listener. The returns 1,
     * 202, 208, 209, 210, 212, 213 and 214 all become 0, and any return not listed becomes -1. For
     * example, a kernel return of -205 yields -8009, and -109 yields -8027.
     */
    private int mapResultCode(int ret, boolean isTryEc, boolean isPaywave) {
        int resultCode;
        switch (ret) {
            case 201:
            case 211:
                // For 201 and 211 the paywave flag takes precedence: with isPaywave true the
                // result is -8002 whatever isTryEc is; otherwise isTryEc picks -8006 over -8007.
                if (isTryEc) {
                    resultCode = -8006;
                } else {
                    resultCode = -8007;
                }
                if (isPaywave) {
                    resultCode = -8002;
                }
                break;
            case 1:
            case 202:
            case 208:
            case 209:
            case 210:
            case 212:
            case 213:
            case 214:
                resultCode = 0;
                break;
            // Only emvProcess turns -8019 into a REQUEST_ONLINE event; the balance, log and
            // second-flow paths report it as an ordinary non-zero finish code.
            case 203:
                // kernel asks for online processing unless a paywave card matches
                resultCode = -8019;
                if (isPaywave && hasAidTag()) {
                    resultCode = -8003;
                }
                break;
            case -209:
            case -219:
            case -222:
                resultCode = -8021;
                break;
            case -224:
                resultCode = -8016;
                break;
            case -211:
                resultCode = -8010;
                break;
            case -213:
                resultCode = -8014;
                break;
            case -214:
                resultCode = -8013;
                break;
            case -215:
                resultCode = -8024;
                break;
            case -204:
            case -205:
            case -206:
                resultCode = -8009;
                break;
            case -225:
                resultCode = -8017;
                break;
            case -210:
                resultCode = -8020;
                break;
            case -223:
                resultCode = -8001;
                break;
            case -242:
            case -109:
                resultCode = -8027;
                break;
            case -221:
                resultCode = -8028;
                break;
            case -207:
                resultCode = -8012;
                break;
            case -220:
            case -229:
            case -202:
                resultCode = -8025;
                break;
            case -231:
                resultCode = -8015;
                break;
            default:
                resultCode = -1;
                break;
        }
        LogUtils.debug("resultFliter in {} out {}", ret, resultCode);
        return resultCode;
    }

    /**
     * Reads two kernel-side tags and returns true only when both bits are set: bit 0x40 of byte
     * index 4 of tag 95, and bit 0x10 of byte index 0 of tag 9B. If the first tag is missing or
     * its bit is clear, the result is false and the second tag is not read.
     * onSetOnlineProcResponse uses the result to replace the final code with -8026 or -8022.
     */
    private boolean checkTvrFlags() {
        boolean pass = false;
        byte[] tvr = emvL2.getIccReadTLV(new byte[]{(byte) 0x95}, false);
        if (tvr != null && 0x40 == (tvr[4] & 0x40)) {
            pass = true;
        }
        if (pass) {
            tvr = emvL2.getIccReadTLV(new byte[]{(byte) 0x9B}, false);
            if (tvr != null && 0x10 == (tvr[0] & 0x10)) {
                pass = true;
            } else {
                pass = false;
            }
        }
        return pass;
    }

    /**
     * Looks up tag 84 from the kernel and falls back to tag 9F06 when 84 is absent, then tests the
     * upper-case hex of the value. mapResultCode consults it only for paywave transactions that
     * end with kernel return 203.
     */
    private boolean hasAidTag() {
        byte[] tagAid = new byte[]{(byte) 0x84};
        byte[] aid = getTlv(tagAid, EmvDataSourceEnum.FROM_KERNEL);
        if (aid == null) {
            tagAid = new byte[]{(byte) 0x9F, (byte) 0x06};
            aid = getTlv(tagAid, EmvDataSourceEnum.FROM_KERNEL);
        }
        String tlvString = ByteUtils.byteArray2HexString(aid).toUpperCase();
        return tlvString.contains("");
    }

    /**
     * The AID and CAPK management methods are synchronized on this instance. This orders them
     * against each other, but not against flow tasks running on the handler thread.
     */
    @Override
    public synchronized void delAllAid() {
        LogUtils.info("call delAllAid");
        emvL2.delAllAid();
    }

    @Override
    public synchronized void delAllCapk() {
        LogUtils.info("call delAllCapk");
        emvL2.delAllCapk();
    }

    @Override
    public synchronized boolean delOneAid(byte[] aid) {
        LogUtils.info("call delOneAid");
        // A null aid is rejected without calling the kernel. Otherwise success means the kernel
        // returned exactly 1; any other value, including 0, gives false.
        return aid != null && emvL2.delOneAid(aid, aid.length) == 1;
    }

    @Override
    public synchronized boolean delOneCapk(byte[] rid, int capkIndex) {
        LogUtils.info("call delOneCapk");
        // Same rule as delOneAid: a null rid gives false, and only a kernel return of 1 counts as
        // deleted.
        return rid != null && emvL2.delOneCapk(rid, capkIndex) == 1;
    }

    @Override
    public void emvDebugLog(boolean enableLog) {
        emvL2.emvDebugLog(enableLog);
    }

    /**
     * Returns 0 as soon as the task is queued, so the return value only reports the argument check
     * (-2 for a null listener); the balance itself arrives through listener.onFinish. The task
     * runs kernel process type 3 with an otherwise default EmvTransData. On success it reads up to
     * two currency and balance pairs from the kernel, and pairs the kernel does not return are
     * left unset in the result.
     */
    @Override
    public int emvGetEcBalance(final EmvChannelTypeEnum channelType, final OnEmvProcessListener listener) {
        LogUtils.info("call emvGetEcBalance");
        if (listener == null) {
            return -2;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared at the start of every flow task, so a cancel flag left from earlier work
                // does not affect this flow, including a cancel issued while this task was still
                // queued.
                cancelled = false;

                isPicc = channelType == EmvChannelTypeEnum.FROM_PICC;

                EmvHandlerImpl.this.listener = listener;

                if (!activateCard()) {
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = -8014;
                    ev.processResult = null;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                    return;
                }

                EmvTransData transData = new EmvTransData();
                transData.procType = 3;  //余额查询交易
                // Kernel channel byte: 0 for the contact channel, 1 for every other channel value.
                transData.channelType = (byte) (EmvChannelTypeEnum.FROM_ICC.equals(channelType) ? 0 : 1);

                // Runs the whole first kernel flow on this worker thread before returning; kernel
                // callbacks raised during the flow go through l2Listener.
                int result = emvL2.emvProcessFlow1(transData, l2Listener);

                // Both flags are false here, so 201 and 211 map to -8007, and 203 maps to -8019,
                // which this method reports as a failure code.
                int errorCode = mapResultCode(result, false, false);

                if (errorCode == 0) {
                    EmvProcessResultEntity processResult = new EmvProcessResultEntity();
                    byte[] currencyCode = emvL2.getIccReadTLV(new byte[]{(byte) 0x9F, 0x51}, false);
                    byte[] balance = emvL2.getIccReadTLV(new byte[]{(byte) 0x9F, 0x79}, false);
                    LogUtils.debug("balance {}", ByteUtils.byteArray2HexString(balance));
                    if (currencyCode != null) {
                        processResult.currencyCode = currencyCode;
                    }
                    if (balance != null) {
                        processResult.ecBalance = balance;
                    }
                    // Second currency and balance pair, read from tags DF71 and DF79; each is set
                    // only when the kernel returns data for it.
                    byte[] secondCurrencyCode = emvL2.getIccReadTLV(new byte[]{(byte) 0xDF, 0x71}, false);
                    byte[] secondBalance = emvL2.getIccReadTLV(new byte[]{(byte) 0xDF, 0x79}, false);
                    if (secondCurrencyCode != null) {
                        processResult.secondCurrencyCode = secondCurrencyCode;
                    }
                    if (secondBalance != null) {
                        processResult.secondEcBalance = secondBalance;
                    }

                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = 0;
                    ev.processResult = processResult;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                } else {
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = errorCode;
                    ev.processResult = null;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                }
            }
        });
        return 0;
    }

    /**
     * Queues one full transaction and returns 0 at once, or returns -2 without queueing when the
     * listener or the transaction data is null. The task stores the listener and flags, powers the
     * slot and runs the first kernel flow. It then either finishes or, on -8019, raises
     * REQUEST_ONLINE and leaves the transaction to be continued by onSetOnlineProcResponse.
     */
    @Override
    public int emvProcess(final EmvTransDataEntity emvTransData, final OnEmvProcessListener listener) {
        LogUtils.info("call emvProcess");
        if (listener == null || emvTransData == null) {
            return -2;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stored before the card is activated, so even an activation failure is reported
                // to this call's listener.
                EmvHandlerImpl.this.listener = listener;

                cancelled = false;

                isPicc = emvTransData.getChannelType() == EmvChannelTypeEnum.FROM_PICC;

                supportEc = emvTransData.isSupportEC();

                // Only the QPASS process type counts as paywave for result mapping.
                boolean isPaywave = emvTransData.getProcType() == EmvTransFlowEnum.QPASS;

                if (!activateCard()) {
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = -8014;
                    ev.processResult = null;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                    return;
                }

                if (EmvChannelTypeEnum.FROM_ICC.equals(emvTransData.getChannelType())) {
                    // Raises the driver timeout to 120 seconds around the contact-card kernel flow
                    // and sets it to 30 seconds afterwards; contactless flows leave the timeout
                    // unchanged.
                    Ddi.ddi_sys_set_timeout(120*1000);
                }
                int result = emvL2.emvProcessFlow1(buildTransData(emvTransData), l2Listener);
                if (EmvChannelTypeEnum.FROM_ICC.equals(emvTransData.getChannelType())) {
                    Ddi.ddi_sys_set_timeout(30*1000);
                }

                int code = mapResultCode(result, supportEc, isPaywave);

                // -8019 leaves the card powered and asks the listener to go online. Every other
                // code, including 0, finishes the transaction, and dispatchEvent then powers the
                // card off.
                if (code == -8019) {
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.REQUEST_ONLINE;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                } else {
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = code;
                    ev.processResult = null;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                }
            }
        });
        return 0;
    }

    /**
     * Runs on the caller's thread instead of being posted, so it does not wait behind a flow task
     * that is still inside the kernel. It sets the flag and then sends the negative answer for
     * every kind of kernel request, whichever one is outstanding. Callbacks that arrive later see
     * the flag and answer negatively themselves.
     */
    @Override
    public void emvProcessCancel() {
        LogUtils.info("call emvProcessCancel");
        cancelled = true;
        emvL2.onSetRequestAmountResponse(null);
        emvL2.onSetConfirmEcSwitchResponse(false);
        emvL2.onSetSelAppResponse(-1);
        emvL2.onSetConfirmCardNoResponse(false);
        emvL2.onSetPinInputResponse(false, false);
        emvL2.onSetCertVerifyResponse(false);
        emvL2.onSetReadCardAgainResponse(false);
        emvL2.onSetPromptResponse(false);
        emvL2.onSetAfterFinalSelectedAppResponse(false);
        emvL2.onSetRemoveCardResponse();
    }

    /**
     * Returns null when the kernel gives no list, but an empty list when the kernel list is empty.
     * Each raw kernel entry is converted to hex and decoded by parseAid.
     */
    @Override
    public synchronized List<AidEntity> getAidList() {
        List<AidEntity> aidEntityList = new ArrayList<>();
        List<byte[]> aidList = emvL2.getAidList();
        if (aidList == null) {
            return null;
        }
        for (byte[] aid : aidList) {
            aidEntityList.add(parseAid(ByteUtils.byteArray2HexString(aid)));
        }
        return aidEntityList;
    }

    @Override
    public synchronized int getAidListNum() {
        return emvL2.getAidNum();
    }

    /**
     * Unlike getAidList, an empty kernel list also yields null instead of an empty list.
     */
    @Override
    public synchronized List<CapkEntity> getCapkList() {
        List<CapkEntity> capkEntities = new ArrayList<>();
        List<byte[]> capkList = emvL2.getCapkList();
        if (capkList == null || capkList.size() == 0) {
            return null;
        }
        for (byte[] capk : capkList) {
            capkEntities.add(parseCapk(ByteUtils.byteArray2HexString(capk)));
        }
        return capkEntities;
    }

    @Override
    public synchronized int getCapkListNum() {
        return emvL2.getCapkNum();
    }

    /**
     * Queues a kernel flow of process type 4. On success it reads the card's load-log records
     * together with a 100-byte format buffer that the kernel fills, and parses each record with
     * parseCardLoadLog against that format. Returns -2 for a null listener or channel type,
     * otherwise 0 once the task is queued.
     */
    @Override
    public int getEmvCardLoadLog(final EmvChannelTypeEnum channelType, final OnEmvProcessListener listener) {
        LogUtils.info("call getEmvCardLoadLog");
        if (listener == null || channelType == null) {
            return -2;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                cancelled = false;

                isPicc = channelType == EmvChannelTypeEnum.FROM_PICC;

                EmvHandlerImpl.this.listener = listener;

                if (!activateCard()) {
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = -8014;
                    ev.processResult = null;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                    return;
                }

                EmvTransData transData = new EmvTransData();
                transData.procType = 4;  //非金融交易
                transData.channelType = (byte) (EmvChannelTypeEnum.FROM_ICC.equals(channelType) ? 0 : 1);

                int result = emvL2.emvProcessFlow1(transData, l2Listener);

                int errorCode = mapResultCode(result, false, false);

                if (errorCode == 0) {
                    byte[] logFormat = new byte[100];

                    // logFormat is passed in zero-filled and read afterwards. The parser stops at
                    // the first zero byte in it, so unused trailing bytes end the parse.
                    List<byte[]> emvLogList = emvL2.readEcLoadLog(isPicc, logFormat);

                    // A null record list finishes with -1, not with a mapped kernel code.
                    if (emvLogList == null) {
                        PendingEvent ev = new PendingEvent();
                        ev.event = LocalEvent.PROCESS_FINISH;
                        ev.resultCode = -1;
                        ev.processResult = null;
                        dispatchEvent(ev, EmvHandlerImpl.this.listener);
                        return;
                    }
                    LogUtils.debug("logFormat {}", ByteUtils.byteArray2HexString(logFormat));
                    ArrayList<EmvCardLoadLogEntity> emvCardLoadLogList = new ArrayList<>();
                    for (byte[] emvLog : emvLogList
                            ) {
                        LogUtils.debug("log {}", ByteUtils.byteArray2HexString(emvLog));
                        EmvCardLoadLogEntity entity = parseCardLoadLog(logFormat, emvLog);
                        emvCardLoadLogList.add(entity);

                        LogUtils.debug("TransDate {}", entity.getTransDate());
                        LogUtils.debug("TransTime {}", entity.getTransTime());
                        LogUtils.debug("CntCode {}", entity.getCntCode());
                        LogUtils.debug("", new Object[]{entity.getMerName()});
                        LogUtils.debug("", entity.getP1());
                        LogUtils.debug("", entity.getP2());
                        LogUtils.debug("before {}", entity.getBefore());
                        LogUtils.debug("after {}", entity.getAfter());
                    }

                    EmvProcessResultEntity processResult = new EmvProcessResultEntity();
                    processResult.emvLoadLog = emvCardLoadLogList;
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = 0;
                    ev.processResult = processResult;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                } else {
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = errorCode;
                    ev.processResult = null;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                }
            }
        });
        return 0;
    }

    /**
     * Follows the same sequence as getEmvCardLoadLog, but reads the transaction log with readEcLog
     * and parses the records with parseCardLog into EmvProcessResultEntity.emvLog.
     */
    @Override
    public int getEmvCardLog(final EmvChannelTypeEnum channelType, final OnEmvProcessListener listener) {
        LogUtils.info("call getEmvCardLog");
        if (listener == null || channelType == null) {
            return -2;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelled = false;

                isPicc = channelType == EmvChannelTypeEnum.FROM_PICC;

                EmvHandlerImpl.this.listener = listener;

                if (!activateCard()) {
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = -8014;
                    ev.processResult = null;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                    return;
                }

                EmvTransData transData = new EmvTransData();
                transData.procType = 4;  //非金融交易
                transData.channelType = (byte) (EmvChannelTypeEnum.FROM_ICC.equals(channelType) ? 0 : 1);

                int result = emvL2.emvProcessFlow1(transData, l2Listener);

                int errorCode = mapResultCode(result, false, false);

                if (errorCode == 0) {
                    byte[] logFormat = new byte[100];

                    List<byte[]> emvLogList = emvL2.readEcLog(isPicc, logFormat);

                    if (emvLogList == null) {
                        PendingEvent ev = new PendingEvent();
                        ev.event = LocalEvent.PROCESS_FINISH;
                        ev.resultCode = -1;
                        ev.processResult = null;
                        dispatchEvent(ev, EmvHandlerImpl.this.listener);
                        return;
                    }
                    LogUtils.debug("logFormat {}", ByteUtils.byteArray2HexString(logFormat));
                    ArrayList<EmvCardLogEntity> emvCardLogList = new ArrayList<>();
                    for (byte[] emvLog : emvLogList
                            ) {
                        LogUtils.debug("log {}", ByteUtils.byteArray2HexString(emvLog));
                        emvCardLogList.add(parseCardLog(logFormat, emvLog));
                    }
                    EmvProcessResultEntity processResult = new EmvProcessResultEntity();
                    processResult.emvLog = emvCardLogList;
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = 0;
                    ev.processResult = processResult;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                } else {
                    PendingEvent ev = new PendingEvent();
                    ev.event = LocalEvent.PROCESS_FINISH;
                    ev.resultCode = errorCode;
                    ev.processResult = null;
                    dispatchEvent(ev, EmvHandlerImpl.this.listener);
                }
            }
        });
        return 0;
    }

    @Override
    public EmvModeEnum getEmvContactlessMode() {
        // Any kernel mode other than 0 is reported as MSD.
        return emvL2.getEmvContectLessMode() == 0 ? EmvModeEnum.EMV : EmvModeEnum.MSD;
    }

    @Override
    public QpbocErrCodeEnum getQPBOCErrCode() {
        int ret = emvL2.getQPBOCErrCode();
        // The kernel code is used directly as an index into QpbocErrCodeEnum.values(), so it must
        // lie between 0 and the enum size minus one, or an ArrayIndexOutOfBoundsException is
        // thrown.
        return QpbocErrCodeEnum.values()[ret];
    }

    @Override
    public boolean getSignNeed() {
        return emvL2.getSignNeed();
    }

    /**
     * Reads from the card data when dataSource is FROM_CARD and from the kernel for any other
     * value, including null. A null or empty tag returns null without calling the kernel, and a
     * null kernel result is returned as null.
     */
    @Override
    public byte[] getTlv(byte[] tag, EmvDataSourceEnum dataSource) {
        LogUtils.info("call getTlv");
        if (tag == null || tag.length == 0) {
            return null;
        }
        LogUtils.debug("tag {} form {}", ByteUtils.byteArray2HexString(tag), dataSource == EmvDataSourceEnum.FROM_CARD ? "card" : "kernel");
        byte[] data = emvL2.getIccReadTLV(tag, dataSource == EmvDataSourceEnum.FROM_CARD);
        if (data != null) {
            LogUtils.debug("tag {},data {}", ByteUtils.byteArray2HexString(tag), ByteUtils.byteArray2HexString(data));
        } else {
            LogUtils.debug("data null");
        }
        return data;
    }

    /**
     * Builds one hex string of TLV items for the given hex tags, in the order given. Each tag is
     * read from the kernel, and tags with no value or an empty value are skipped. The bytes are
     * collected in a fixed 512-byte buffer, so a combined size beyond 512 makes put throw
     * BufferOverflowException; only the written part is converted to hex.
     */
    @Override
    public String getTlvByTags(String[] tags) {
        ByteBuffer stringBuilder = ByteBuffer.allocate(512);
        for (String tag : tags) {
            byte[] value = getTlv(ByteUtils.hexString2ByteArray(tag), EmvDataSourceEnum.FROM_KERNEL);
            if (value != null && value.length > 0) {
                stringBuilder.put(TlvUtils.getTLVData(tag, value));
            }
        }
        return ByteUtils.byteArray2HexString(Arrays.copyOfRange(stringBuilder.array(), 0, stringBuilder.position()));
    }

    @Override
    public int initTermConfig(byte[] termParam) {
        LogUtils.info("call initTermConfig");
        if (termParam == null) {
            return -2;
        }

        // The whole array is handed to the kernel with its length. The kernel's return is not
        // checked, and 0 is returned for any non-null array.
        emvL2.setTerminalAttribute(termParam, termParam.length);
        return 0;
    }

    /**
     * The new-prefixed methods mirror the methods above one for one but call the kernel's
     * new-prefixed store; their null checks, return conventions and synchronization are the same.
     */
    @Override
    public synchronized void newDelAllAid() {
        LogUtils.info("call newDelAllAid");
        emvL2.newDelAllAid();
    }

    @Override
    public synchronized void newDelAllCapk() {
        LogUtils.info("call newDelAllCapk");
        emvL2.newDelAllCapk();
    }

    @Override
    public synchronized boolean newDelOneAid(byte[] aid) {
        LogUtils.info("call newDelOneAid");
        return aid != null && emvL2.newDelOneAid(aid, aid.length) == 1;
    }

    @Override
    public synchronized boolean newDelOneCapk(byte[] rid, int capkIndex) {
        LogUtils.info("call newDelOneCapk");
        return rid != null && emvL2.newDelOneCapk(rid, capkIndex) == 1;
    }

    @Override
    public synchronized List<AidEntity> newGetAidList() {
        List<AidEntity> aidEntityList = new ArrayList<>();
        List<byte[]> aidList = emvL2.newGetAidList();
        if (aidList == null) {
            return null;
        }
        for (byte[] aid : aidList) {
            aidEntityList.add(parseAid(ByteUtils.byteArray2HexString(aid)));
        }
        return aidEntityList;
    }

    @Override
    public synchronized int newGetAidListNum() {
        return emvL2.newGetAidNum();
    }

    @Override
    public synchronized List<CapkEntity> newGetCapkList() {
        List<CapkEntity> capkEntities = new ArrayList<>();
        List<byte[]> capkList = emvL2.newGetCapkList();
        if (capkList == null || capkList.size() == 0) {
            return null;
        }
        for (byte[] capk : capkList) {
            capkEntities.add(parseCapk(ByteUtils.byteArray2HexString(capk)));
        }
        return capkEntities;
    }

    @Override
    public synchronized int newGetCapkListNum() {
        return emvL2.newGetCapkNum();
    }

    /**
     * Accepts a mixed list of raw byte arrays, AidEntity objects (encoded by encodeAid) and hex
     * strings, and stores each one in order. The first element of any other type returns -2, and
     * the first kernel return other than 1 returns -1. In both cases the earlier elements stay
     * stored, because nothing is rolled back.
     */
    @Override
    public synchronized <T> int newSetAidParaList(List<T> list) {
        LogUtils.info("call newSetAidParaList");
        if (list == null || list.size() == 0) {
            return -2;
        }
        for (Object o : list) {
            byte[] data;
            if (o instanceof byte[]) {
                data = (byte[]) o;
            } else if (o instanceof AidEntity) {
                data = ByteUtils.hexString2ByteArray(encodeAid((AidEntity) o));
            } else if (o instanceof String) {
                data = ByteUtils.hexString2ByteArray((String) o);
            } else {
                return -2;
            }
            if (emvL2.newSetAid(data, data.length) != 1) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Same element rules and partial-store behaviour as newSetAidParaList, with each CapkEntity
     * encoded by encodeCapk.
     */
    @Override
    public synchronized <T> int newSetCAPKList(List<T> list) {
        LogUtils.info("call newSetCAPKList");
        if (list == null || list.size() == 0) {
            return -2;
        }
        for (Object o : list) {
            byte[] data;
            if (o instanceof byte[]) {
                data = (byte[]) o;
            } else if (o instanceof CapkEntity) {
                data = ByteUtils.hexString2ByteArray(encodeCapk((CapkEntity) o));
            } else if (o instanceof String) {
                data = ByteUtils.hexString2ByteArray((String) o);
            } else {
                return -2;
            }
            if (emvL2.newSetCapk(data, data.length) != 1) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * The onSet...Response methods forward the listener's answer straight to the kernel on the
     * caller's thread, without checking that the matching request is outstanding.
     */
    @Override
    public void onSetAfterFinalSelectedAppResponse(boolean agree) {
        LogUtils.info("call onSetAfterFinalSelectedAppResponse");
        emvL2.onSetAfterFinalSelectedAppResponse(agree);
    }

    @Override
    public void onSetCertVerifyResponse(boolean agree) {
        LogUtils.info("call onSetCertVerifyResponse");
        emvL2.onSetCertVerifyResponse(agree);
    }

    @Override
    public void onSetConfirmCardNoResponse(boolean agree) {
        LogUtils.info("call onSetConfirmCardNoResponse");
        emvL2.onSetConfirmCardNoResponse(agree);
    }

    @Override
    public void onSetConfirmEcSwitchResponse(boolean agree) {
        LogUtils.info("call onSetConfirmEcSwitchResponse");
        emvL2.onSetConfirmEcSwitchResponse(agree);
    }

    /**
     * Continues a transaction after -8019 by queueing the kernel's second flow, with the host
     * result, on the handler thread. A null emvOnlineResult sends null for the rejection code, the
     * auth code and the received field 55.
     */
    @Override
    public void onSetOnlineProcResponse(final int onlineProcFlag, final EmvOnlineResultEntity emvOnlineResult) {
        LogUtils.info("call onSetOnlineProcResponse");
        handler.post(new Runnable() {
            @Override
            public void run() {
                byte[] rejCode = null;
                byte[] authCode = null;
                byte[] recvField55 = null;

                if (emvOnlineResult != null) {
                    LogUtils.debug("", emvOnlineResult.getRejCode());
                    LogUtils.debug("authCode {}", emvOnlineResult.getAuthCode());
                    LogUtils.debug("recvF55 {}", ByteUtils.byteArray2HexString(emvOnlineResult.getRecvField55()));

                    // Empty codes become null instead of empty arrays; non-empty codes are sent as
                    // the string's bytes in the platform default charset.
                    rejCode = TextUtils.isEmpty(emvOnlineResult.getRejCode()) ? null : emvOnlineResult.getRejCode().getBytes();
                    authCode = TextUtils.isEmpty(emvOnlineResult.getAuthCode()) ? null : emvOnlineResult.getAuthCode().getBytes();
                    recvField55 = emvOnlineResult.getRecvField55();
                }

                // The flag is inverted for the kernel: onlineProcFlag 0 sends 1, and any other
                // value sends 0.
                int result = emvL2.emvProcessFlow2((byte) (onlineProcFlag == 0 ? 1 : 0), rejCode, authCode, recvField55);

                LogUtils.debug("", result);

                int errorCode = mapResultCode(result, false, false);

                // The script result is read from the kernel whatever the outcome, but it is
                // attached only to the results that carry the entity, 0 and -8026.
                byte[] scriptResult = emvL2.getIccReadTLV(new byte[]{(byte) 0xDF, 0x31}, false);
                LogUtils.debug("scriptResult {}", ByteUtils.byteArray2HexString(scriptResult));
                EmvProcessResultEntity processResult = new EmvProcessResultEntity();
                if (scriptResult != null && scriptResult.length > 0) {
                    processResult.scriptResult = scriptResult;
                }
                // There are four outcomes. A mapped 0 gives -8026 when checkTvrFlags is true and 0
                // otherwise, both with the result entity. A non-zero mapping gives -8022 when
                // checkTvrFlags is true and the mapped code otherwise, both without a result
                // entity.
                if (errorCode == 0) {
                    if (checkTvrFlags()) {
                        PendingEvent ev = new PendingEvent();
                        ev.event = LocalEvent.PROCESS_FINISH;
                        ev.resultCode = -8026;
                        ev.processResult = processResult;
                        dispatchEvent(ev, EmvHandlerImpl.this.listener);
                    } else {
                        PendingEvent ev = new PendingEvent();
                        ev.event = LocalEvent.PROCESS_FINISH;
                        ev.resultCode = 0;
                        ev.processResult = processResult;
                        dispatchEvent(ev, EmvHandlerImpl.this.listener);
                    }
                } else {
                    if (checkTvrFlags()) {
                        PendingEvent ev = new PendingEvent();
                        ev.event = LocalEvent.PROCESS_FINISH;
                        ev.resultCode = -8022;
                        ev.processResult = null;
                        dispatchEvent(ev, EmvHandlerImpl.this.listener);
                    } else {
                        PendingEvent ev = new PendingEvent();
                        ev.event = LocalEvent.PROCESS_FINISH;
                        ev.resultCode = errorCode;
                        ev.processResult = null;
                        dispatchEvent(ev, EmvHandlerImpl.this.listener);
                    }
                }
            }
        });
    }

    @Override
    public void onSetPinInputResponse(boolean plainPin, boolean bypass) {
        LogUtils.info("call onSetPinInputResponse");
        emvL2.onSetPinInputResponse(plainPin, bypass);
    }

    @Override
    public void onSetPromptResponse(boolean confirm) {
        LogUtils.info("call onSetPromptResponse");
        emvL2.onSetPromptResponse(confirm);
    }

    @Override
    public void onSetReadCardAgainResponse(boolean retry) {
        LogUtils.info("call onSetReadCardAgainResponse");
        // Powers the slot up again on the caller's thread before the kernel is told to retry, even
        // when retry is false; an activation failure is not reported.
        activateCard();
        emvL2.onSetReadCardAgainResponse(retry);
    }

    @Override
    public void onSetRemoveCardResponse() {
        LogUtils.info("call onSetRemoveCardResponse");
        emvL2.onSetRemoveCardResponse();
    }

    @Override
    public void onSetRequestAmountResponse(String amount) {
        LogUtils.info("call onSetRequestAmountResponse");
        emvL2.onSetRequestAmountResponse(amount);
    }

    @Override
    public void onSetSelAppResponse(int index) {
        LogUtils.info("call onSetSelAppResponse");
        emvL2.onSetSelAppResponse(index);
    }

    @Override
    public int selectAidFirst(boolean paypass, byte lenAid, byte[] aid) {
        // Rejects a declared length under 5, or an aid array shorter than 5 bytes, with -2 before
        // the kernel is called.
        if (lenAid < 5 || aid == null || aid.length < 5) {
            return -2;
        }
        return emvL2.selectAidFirst(paypass, lenAid, aid);
    }

    /**
     * Same element rules and partial-store behaviour as newSetAidParaList, but stores each element
     * through the kernel's setAid.
     */
    @Override
    public synchronized <T> int setAidParaList(List<T> list) {
        LogUtils.info("call setAidParaList");
        if (list == null || list.size() == 0) {
            return -2;
        }
        for (Object o : list) {
            byte[] data;
            if (o instanceof byte[]) {
                data = (byte[]) o;
            } else if (o instanceof AidEntity) {
                data = ByteUtils.hexString2ByteArray(encodeAid((AidEntity) o));
            } else if (o instanceof String) {
                data = ByteUtils.hexString2ByteArray((String) o);
            } else {
                return -2;
            }
            if (emvL2.setAid(data, data.length) != 1) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Same element rules and partial-store behaviour as newSetCAPKList, but stores each element
     * through the kernel's setCapk.
     */
    @Override
    public synchronized <T> int setCAPKList(List<T> list) {
        LogUtils.info("call setCAPKList");
        if (list == null || list.size() == 0) {
            return -2;
        }
        for (Object o : list) {
            byte[] data;
            if (o instanceof byte[]) {
                data = (byte[]) o;
            } else if (o instanceof CapkEntity) {
                data = ByteUtils.hexString2ByteArray(encodeCapk((CapkEntity) o));
            } else if (o instanceof String) {
                data = ByteUtils.hexString2ByteArray((String) o);
            } else {
                return -2;
            }

            if (emvL2.setCapk(data, data.length) != 1) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Builds one DynamicReaderLimit per entity, in list order, and sends the whole array in a
     * single kernel call, returning 0 only when the kernel returns 1. A null or empty list returns
     * -2.
     */
    @Override
    public int setDynamicReaderLimitList(List<DynamicReaderLimitEntity> config) {
        if (config == null || config.size() == 0) {
            return -2;
        }

        int length = config.size();

        DynamicReaderLimit[] drl = new DynamicReaderLimit[length];

        for (int i = 0; i < length; i++) {
            DynamicReaderLimitEntity entity = config.get(i);

            drl[i] = new DynamicReaderLimit();
            drl[i].appProgIDlen = (byte) (entity.getAppProgID().length);
            // Copies the program ID up to the capacity of the destination array; longer IDs are
            // cut.
            System.arraycopy(entity.getAppProgID(), 0, drl[i].appProgID, 0, Math.min(entity.getAppProgID().length, drl[i].appProgID.length));

            // paywaveRCP[0] collects six check flags from the entity in bits 0x80 down to 0x04,
            // and its low two bits are always set. For example, status check and CVM limit check
            // alone give 0x80 | 0x08 | 0x03 = 0x8B.
            drl[i].paywaveRCP[0] |= entity.isStatusCheck() ? 0x80 : 0;

            drl[i].paywaveRCP[0] |= entity.isAuthOfZeroCheck() ? 0x40 : 0;

            // This bit comes from a numeric option and is set only for values above 0; zero and
            // negative values leave it clear.
            drl[i].paywaveRCP[0] |= entity.getAuthOfZeroCheckOption() > 0 ? 0x20 : 0;

            drl[i].paywaveRCP[0] |= entity.isReaderContactlessTransLimitCheck() ? 0x10 : 0;

            drl[i].paywaveRCP[0] |= entity.isReaderCVMReqLimitCheck() ? 0x08 : 0;

            drl[i].paywaveRCP[0] |= entity.isReaderContactlessFloorLimitCheck() ? 0x04 : 0;

            drl[i].paywaveRCP[0] |= 0x03;

            // Each limit is copied byte for byte up to the destination size; a shorter source
            // leaves the remaining destination bytes as the constructor left them.
            System.arraycopy(entity.getReaderContactlessTransLimit(), 0, drl[i].paywaveTransLimit, 0, Math.min(entity.getReaderContactlessTransLimit().length, drl[i].paywaveTransLimit.length));

            System.arraycopy(entity.getReaderCVMReqLimit(), 0, drl[i].paywaveCVMLimit, 0, Math.min(entity.getReaderCVMReqLimit().length, drl[i].paywaveCVMLimit.length));

            System.arraycopy(entity.getReaderContactlessFloorLimit(), 0, drl[i].paywaveFloorLimit, 0, Math.min(entity.getReaderContactlessFloorLimit().length, drl[i].paywaveFloorLimit.length));

        }

        return emvL2.setDrl(drl) == 1 ? 0 : -1;
    }

    @Override
    public int setTlv(byte[] tag, byte[] value) {
        LogUtils.info("call setTlv");
        if (tag == null || tag.length == 0 || value == null) {
            return -2;
        }

        // An empty value array is allowed and is sent with length 0; only a kernel return of 1
        // gives 0.
        return emvL2.setIccConfigTLV(tag, value, value.length) == 1 ? 0 : -1;
    }

    @Override
    public int clearLog() {
        // Returns 0 whatever happens in the kernel call.
        emvL2.clearLog();
        return 0;
    }

    /**
     * Serialises an AidEntity into one upper-case hex string of 16 TLV items in a fixed order,
     * from the AID to the contactless floor limit. This is the form in which setAidParaList and
     * newSetAidParaList send entities to the kernel.
     */
    private String encodeAid(AidEntity aid) {
        String tlvAid = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(aid.getAid())));
        // Single-byte fields keep only the low 8 bits of the int; for example, an ASI of 257 is
        // stored as 01.
        String tlvAsi = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", new byte[]{(byte) aid.getAsi()}));
        String tlvAppVer = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(aid.getAppVerNum())));
        String tlvTacDefault = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(aid.getTacDefault())));
        String tlvTacOnline = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(aid.getTacOnline())));
        String tlvTacDenial = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(aid.getTacDenial())));
        // The floor limit and the threshold are cast to int, written in hex and padded to 8
        // digits, which gives 4 bytes: a floor limit of 5000 becomes 1388, then 00001388, then 00
        // 00 13 88.
        String tlvFloorLimit = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(padLeft(Integer.toHexString((int) aid.getFloorLimit()), 8, '0'))));
        String tlvThreshold = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(padLeft(Integer.toHexString((int) aid.getThreshold()), 8, '0'))));
        String tlvMaxTarget = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", new byte[]{(byte) aid.getMaxTargetPercent()}));
        String tlvTarget = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", new byte[]{(byte) aid.getTargetPercent()}));
        String tlvDDOL = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(aid.getDDOL())));
        String tlvOnlinePin = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", new byte[]{(byte) aid.getOnlinePinCap()}));
        String tlvTransLimit = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(String.format(Locale.ENGLISH, "", aid.getTransLimit()))));
        String tlvContactlessCvmLimit = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(String.format(Locale.ENGLISH, "", aid.getContactlessCvmLimit()))));
        String tlvContactlessTransLimit = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(String.format(Locale.ENGLISH, "", aid.getContactlessTransLimit()))));
        String tlvContactlessFloorLimit = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(String.format(Locale.ENGLISH, "", aid.getContactlessFloorLimit()))));
        String tlv = tlvAid +
                tlvAsi +
                tlvAppVer +
                tlvTacDefault +
                tlvTacOnline +
                tlvTacDenial +
                tlvFloorLimit +
                tlvThreshold +
                tlvMaxTarget +
                tlvTarget +
                tlvDDOL +
                tlvOnlinePin +
                tlvTransLimit +
                tlvContactlessCvmLimit +
                tlvContactlessTransLimit +
                tlvContactlessFloorLimit;
        return tlv.toUpperCase();
    }

    /**
     * Serialises a CapkEntity into 8 upper-case TLV items in a fixed order: RID, index, expiry
     * date, hash indicator, algorithm indicator, modulus, exponent and check sum. The index and
     * both indicators are single bytes holding the low 8 bits of their ints.
     */
    private String encodeCapk(CapkEntity capk) {
        String tlvRid = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(capk.getRid())));
        String tlvIndex = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", new byte[]{(byte) capk.getCapkIdx()}));
        String tlvDate = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(capk.getExpireDate())));
        String tlvHash = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", new byte[]{(byte) capk.getHashInd()}));
        String tlvArith = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", new byte[]{(byte) capk.getArithInd()}));
        String tlvModulus = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(capk.getModulus())));
        String tlvExponent = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(capk.getExponent())));
        String tlvCheckSun = ByteUtils.byteArray2HexString(TlvUtils.getTLVData("", ByteUtils.hexString2ByteArray(capk.getCheckSum())));
        String tlv = tlvRid +
                tlvIndex +
                tlvDate +
                tlvHash +
                tlvArith +
                tlvModulus +
                tlvExponent +
                tlvCheckSun;
        return tlv.toUpperCase();
    }

    /**
     * Walks the format buffer as a list of tag and length pairs and slices the record by those
     * lengths in order; the record holds values only, with no tags of its own. A tag is two bytes
     * when the low five bits of its first byte are all set, otherwise one byte, and one length
     * byte follows it. The walk stops at a zero format byte or at the end of either array. For
     * example, format 9F 36 02 00 with record 00 2A sets atc to "002A". Unknown tags are skipped
     * but still consume their bytes, and either array being null returns null.
     */
    private EmvCardLogEntity parseCardLog(byte[] logFormat, byte[] lastLog) {
        if (logFormat == null || lastLog == null) {
            return null;
        }
        EmvCardLogEntity entity = new EmvCardLogEntity();
        int cursor = 0;
        int logCursor = 0;
        while (logCursor < lastLog.length && cursor < logFormat.length && logFormat[cursor] != 0) {
            int tagStart = cursor;
            if ((logFormat[cursor] & 0x1F) == 0x1F) {  //after this byte has other byte
                cursor += 2;
            } else {
                cursor += 1;
            }
            // Stops when the tag has used up the format and no length byte is left to read.
            if (cursor >= logFormat.length) {
                break;
            }
            byte[] tag = Arrays.copyOfRange(logFormat, tagStart, cursor);
            int tagLength = logFormat[cursor++] & 0xFF;
            // A length longer than the rest of the record ends the walk; the fields already set
            // are kept.
            if (tagLength > lastLog.length - logCursor) {
                break;
            }
            byte[] value = Arrays.copyOfRange(lastLog, logCursor, logCursor + tagLength);
            logCursor += tagLength;
            if (Arrays.equals(tag, new byte[]{(byte) 0x9A})) {  //交易日期
                // "20" is prepended to the value's hex digits, so a three-byte value gives an
                // eight-character string.
                entity.transDate = "20" + ByteUtils.byteArray2HexString(value);
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9F, (byte) 0x21})) {  //交易时间
                entity.transTime = ByteUtils.byteArray2HexString(value);
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9F, (byte) 0x02})) {  //交易金额
                entity.amt = ByteUtils.byteArray2HexString(value);
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9F, (byte) 0x03})) {  //其他金额
                entity.otherAmt = ByteUtils.byteArray2HexString(value);
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9F, (byte) 0x1A})) {  //交易国家代码
                entity.cntCode = ByteUtils.byteArray2HexString(value);
            } else if (Arrays.equals(tag, new byte[]{})) {  //交易币种代码
                entity.curCode = ByteUtils.byteArray2HexString(value);
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9F, (byte) 0x4E})) {  //商户名称
                entity.merName = value;
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9C})) {  //交易类型
                entity.serveType = ByteUtils.byteArray2HexString(value);
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9F, (byte) 0x36})) {  //ATC
                entity.atc = ByteUtils.byteArray2HexString(value);
            }
        }
        return entity;
    }

    /**
     * Uses the same walk as parseCardLog, but the record starts with 14 fixed bytes ahead of the
     * part the format describes. Bytes 0 and 1 become p1 and p2 as unpadded lower-case hex (0x0A
     * gives "a"). Bytes 2 to 7 become before and bytes 8 to 13 become after, as hex. The walk then
     * starts at offset 14.
     */
    private EmvCardLoadLogEntity parseCardLoadLog(byte[] logFormat, byte[] lastLog) {
        if (logFormat == null || lastLog == null) {
            return null;
        }
        EmvCardLoadLogEntity entity = new EmvCardLoadLogEntity();
        int cursor = 0;
        int logCursor = 0;
        // Arrays.copyOfRange pads with zero bytes when the record has fewer than 14 bytes. A short
        // record therefore yields zero-filled fixed fields and, because the walk starts at 14, no
        // tagged fields.
        byte[] frontValues = Arrays.copyOfRange(lastLog, 0, 14);
        entity.p1 = Integer.toHexString(((frontValues[0] & 0xFF)));
        entity.p2 = Integer.toHexString(((frontValues[1] & 0xFF)));
        entity.before = ByteUtils.byteArray2HexString(Arrays.copyOfRange(frontValues, 2, 8));
        entity.after = ByteUtils.byteArray2HexString(Arrays.copyOfRange(frontValues, 8, 14));

        logCursor = 14;

        while (logCursor < lastLog.length && cursor < logFormat.length && logFormat[cursor] != 0) {
            int tagStart = cursor;
            if ((logFormat[cursor] & 0x1F) == 0x1F) {  //after this byte has other byte
                cursor += 2;
            } else {
                cursor += 1;
            }
            if (cursor >= logFormat.length) {
                break;
            }
            byte[] tag = Arrays.copyOfRange(logFormat, tagStart, cursor);
            int tagLength = logFormat[cursor++] & 0xFF;
            if (tagLength > lastLog.length - logCursor) {
                break;
            }
            byte[] value = Arrays.copyOfRange(lastLog, logCursor, logCursor + tagLength);
            logCursor += tagLength;
            if (Arrays.equals(tag, new byte[]{(byte) 0x9A})) {  //交易日期
                entity.transDate = "20" + ByteUtils.byteArray2HexString(value);
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9F, (byte) 0x21})) {  //交易时间
                entity.transTime = ByteUtils.byteArray2HexString(value);
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9F, (byte) 0x1A})) {  //交易国家代码
                entity.cntCode = ByteUtils.byteArray2HexString(value);
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9F, (byte) 0x4E})) {  //商户名称
                entity.merName = value;
            } else if (Arrays.equals(tag, new byte[]{(byte) 0x9F, (byte) 0x36})) {  //ATC
                entity.atc = ByteUtils.byteArray2HexString(value);
            }
        }
        return entity;
    }

    /**
     * Finds each CAPK field by searching the hex string for its tag with TlvUtils.decodingTLV and
     * taking the first match; a field whose tag is absent keeps the CapkEntity default. The index
     * and both indicators are parsed as hex, so "0A" gives 10, and a non-hex value throws
     * NumberFormatException.
     */
    private CapkEntity parseCapk(String capkData) {
        CapkEntity capk = new CapkEntity();
        List<String> struct = TlvUtils.decodingTLV(capkData, "");
        if (!struct.isEmpty()) {
            capk.setRid(struct.get(0));
        }
        struct = TlvUtils.decodingTLV(capkData, "");
        if (!struct.isEmpty()) {
            capk.setCapkIdx(Integer.parseInt(struct.get(0), 16));
        }
        struct = TlvUtils.decodingTLV(capkData, "");
        if (!struct.isEmpty()) {
            capk.setExpireDate(struct.get(0));
        }
        struct = TlvUtils.decodingTLV(capkData, "");
        if (!struct.isEmpty()) {
            capk.setHashInd(Integer.parseInt(struct.get(0), 16));
        }
        struct = TlvUtils.decodingTLV(capkData, "");
        if (!struct.isEmpty()) {
            capk.setArithInd(Integer.parseInt(struct.get(0), 16));
        }
        struct = TlvUtils.decodingTLV(capkData, "");
        if (!struct.isEmpty()) {
            capk.setModulus(struct.get(0));
        }
        struct = TlvUtils.decodingTLV(capkData, "");
        if (!struct.isEmpty()) {
            capk.setExponent(struct.get(0));
        }
        struct = TlvUtils.decodingTLV(capkData, "");
        if (!struct.isEmpty()) {
            capk.setCheckSum(struct.get(0));
        }
        return capk;
    }

    /**
     * Uses the same per-tag lookup as parseCapk for the AID fields, but number parsing differs by
     * field. The floor limit, threshold, both percentages and the online PIN capability are parsed
     * as hex. ASI and the four limits are parsed as decimal with Integer.valueOf and Long.valueOf,
     * so a limit "000000010000" gives 10000, and a hex letter in those fields throws
     * NumberFormatException.
     */
    private AidEntity parseAid(String aidData) {
        AidEntity aid = new AidEntity();
        List<String> struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setAid(struct.get(0));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setAsi(Integer.valueOf(struct.get(0)));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setAppVerNum(struct.get(0));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setTacDefault(struct.get(0));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setTacOnline(struct.get(0));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setTacDenial(struct.get(0));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setFloorLimit(Integer.parseInt(struct.get(0), 16));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setThreshold(Integer.parseInt(struct.get(0), 16));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setMaxTargetPercent(Integer.parseInt(struct.get(0), 16));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setTargetPercent(Integer.parseInt(struct.get(0), 16));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setDDOL(struct.get(0));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setOnlinePinCap(Integer.parseInt(struct.get(0), 16));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setTransLimit(Long.valueOf(struct.get(0)));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setContactlessCvmLimit(Long.valueOf(struct.get(0)));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setContactlessTransLimit(Long.valueOf(struct.get(0)));
        }
        struct = TlvUtils.decodingTLV(aidData, "");
        if (!struct.isEmpty()) {
            aid.setContactlessFloorLimit(Long.valueOf(struct.get(0)));
        }
        return aid;
    }

    /**
     * Returns the upper-case hex of tag 57 from the kernel, or null when the kernel has none;
     * onConfirmCardNo stores the result and derives the service code and the expiry date from it.
     */
    private String getAppPriorityHex() {
        byte[] support = getTlv(new byte[]{(byte) 0x57}, EmvDataSourceEnum.FROM_KERNEL);
        String preferHex = null;
        if (support != null) {
            preferHex = ByteUtils.byteArray2HexString(support).toUpperCase();
            if (preferHex.endsWith("")) {
                preferHex = preferHex.substring(0, preferHex.length() - 1);
            }
        }
        return preferHex;
    }

    /**
     * Returns the upper-case hex of the kernel value, or null when getTlv returns null.
     */
    private String getTlvHexForKernel() {
        byte[] supportEc = getTlv(new byte[]{}, EmvDataSourceEnum.FROM_KERNEL);
        String preferHex = null;
        if (supportEc == null) {
            return null;
        }
        preferHex = ByteUtils.byteArray2HexString(supportEc).toUpperCase();
        return preferHex;
    }

    /**
     * Carries one event on its way to dispatchEvent; only the fields that event needs are set, and
     * the rest keep Java defaults.
     */
    private class PendingEvent {
        LocalEvent event;
        int promptCode;
        String certName;
        String certNo;
        boolean plainPin;
        int pinTryCount;
        byte readMode;
        boolean firstSelect;
        List<String> appNames;
        List<CandidateAppInfoEntity> candidateApps;
        CardInfoEntity cardInfo;
        EmvProcessResultEntity processResult;
        int resultCode;
    }

    /**
     * One constant for each listener call that dispatchEvent can make. REQUEST_ONLINE and
     * PROCESS_FINISH are raised by this class's flow tasks, and the others by the l2Listener
     * callbacks.
     */
    enum LocalEvent {
        REQUEST_AMOUNT,
        SELECT_APP,
        CONFIRM_EC_SWITCH,
        CONFIRM_CARD_NO,
        REQUEST_INPUT_PIN,
        CONFIRM_CERT,
        REQUEST_ONLINE,
        READ_CARD_AGAIN,
        AFTER_FINAL_SELECTED_APP,
        PROCESS_FINISH,
        PROMPT,
        REMOVE_CARD
    }

}
