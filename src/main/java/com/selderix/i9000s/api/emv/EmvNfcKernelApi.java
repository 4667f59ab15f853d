/*
 * Routes payment-kernel calls to one of two kernels held in static fields: an EmvApi for contact
 * (ICC) cards and a PayPassApi for contactless (PICC) cards, which is built around that same
 * EmvApi. Most transaction-time methods read the current slot from mEmvApi.getCardSlot() and
 * forward to the matching kernel. When the slot does not match, they return a fixed fallback such
 * as -1, 0, false or null. Configuration methods for AIDs, CAPKs and terminal parameters take the
 * slot or card type as an argument and may write to both kernels. startKernel() hands the
 * transaction data to both kernels and then starts the contactless one.
 */
package com.selderix.i9000s.api.emv;

import android.content.Context;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.List;

/**
 * 本类同时整合两个API：EmvApi、PayPassApi 来控制交易流程
 */
public class EmvNfcKernelApi {
    /**
     * Static so that every caller of getInstance() shares one kernel pair; the slot reported by
     * this object drives routing throughout the class.
     */
    private static EmvApi mEmvApi;
    private static PayPassApi mNfcApi;
    private static EmvNfcKernelApi KernelApi;

    /**
     * EmvApi must be created before PayPassApi, because PayPassApi receives mEmvApi in its
     * constructor and would otherwise be given null.
     */
    private EmvNfcKernelApi() {
        if (mEmvApi == null) {
            synchronized (EmvApi.class) {
                if (mEmvApi == null) {
                    mEmvApi = new EmvApi();
                }
            }
        }
        if (mNfcApi == null) {
            synchronized (PayPassApi.class) {
                if (mNfcApi == null) {
                    mNfcApi = new PayPassApi(mEmvApi);
                }
            }
        }
    }

    /**
     * Lazy double-checked singleton; the first call builds both kernels through the private
     * constructor.
     */
    public static EmvNfcKernelApi getInstance() {
        if (KernelApi == null) {
            synchronized (EmvNfcKernelApi.class) {
                if (KernelApi == null) {
                    KernelApi = new EmvNfcKernelApi();
                }
            }
        }

        return KernelApi;

    }

    /**
     * Kernel的log开关
     */
    public void LogOutEnable(int switcher) {
        mEmvApi.LogOutEnable(switcher);
        mNfcApi.LogOutEnable(switcher);
    }

    /**
     * 重复输入密码
     */
    public void ProcOnlinePinAgain() {
        // Any slot other than ICC or PICC does nothing.
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            mEmvApi.ProcOnlinePinAgain();
        } else if (mEmvApi.getCardSlot() == ContantPara.CardSlot.PICC) {
            mNfcApi.ProcOnlinePinAgain();
        }
    }

    /**
     * emv通道设置Tlv数据
     */
    public int SetTLV(int tag,byte[] value,int valueLen) {
        // Writes only through the contact kernel; -1 means the current slot is not ICC, or the
        // kernel's own code is passed through.
        int ret=-1;
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            ret=mEmvApi.SetTLV(tag,value,valueLen);
        }
        return ret;
    }

    /**
     *  结束交易 kernel
     */
    public void abortKernel() {
        // Only the contactless kernel is aborted here; the contact kernel gets no abort call from
        // this method.
        mNfcApi.abortPayPass();
    }

    /**
     * 跳过 输入密码
     */
    public void bypassPinEntry() {
        // Unlike ProcOnlinePinAgain, any non-ICC slot (not only PICC) goes to the contactless
        // kernel.
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            mEmvApi.bypassPinEntry();
        } else {
            mNfcApi.bypassPinEntry();
        }
    }

    /**
     * 计算mac值
     */
    public int calcMac(int Length, int Mode, int wk_flag, byte[] gBuff, byte[] resBuff, int Mode1) {
        int ret=-1;
        // Always goes through the contact kernel, whatever the current slot.
        ret=mEmvApi.calcMac(Length, Mode,wk_flag,gBuff,resBuff,Mode1);
        return ret;
    }

    /**
     * 取消输入密码
     */
    public void cancelPinEntry() {
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            mEmvApi.cancelPinEntry();
        } else {
            mNfcApi.cancelPinEntry();
        }
    }

    /**
     * 取消 select Application
     */
    public void cancelSelectApplication() {
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            mEmvApi.cancelSelectApplication();
        }
    }

    /**
     * 获取所有Aid号码
     */
    public List<String> getAIDList(ContantPara.CardSlot cardSlot) {
        List<String> list = null;

        // Uses the caller's slot rather than the kernel's current slot, so it works outside a
        // transaction; any other slot yields null.
        if (cardSlot == ContantPara.CardSlot.ICC) {
            list = mEmvApi.getAIDList();
        } else if (cardSlot == ContantPara.CardSlot.PICC) {
            list = mNfcApi.getAIDList();
        }

        return list;
    }

    /**
     * 获取 CAPK 数据
     */
    public List<CAPK> getCAPKDetail(ContantPara.CardSlot cardSlot) {
        List<CAPK> capkDetailList = null;
        if (cardSlot == ContantPara.CardSlot.ICC) {
            capkDetailList = mEmvApi.getCAPKDetail();
        } else if (cardSlot == ContantPara.CardSlot.PICC) {
            capkDetailList = mNfcApi.getCAPKDetail();
        }

        return capkDetailList;
    }

    /**
     * 获取 CAPK 列表
     */
    public List<Hashtable<String, String>> getCAPKList(ContantPara.CardSlot cardSlot) {
        List<Hashtable<String, String>> list = null;

        if (cardSlot == ContantPara.CardSlot.ICC) {
            list = mEmvApi.getCAPKList();
        } else if (cardSlot == ContantPara.CardSlot.PICC) {
            list = mNfcApi.getCAPKList();
        }

        return list;
    }

    /**
     * 获取Kernel 库版本
     */
    public String getEMVLibVers(ContantPara.CardSlot cardSlot) {
        // Any slot other than ICC, including null, returns the contactless kernel's jar version
        // rather than a library version.
        if (cardSlot == ContantPara.CardSlot.ICC) {
            return mEmvApi.getEMVLibVers();
        } else {
            return mNfcApi.getEMVjarVers();
        }
    }

    /**
     * 获取Kernel Jar 版本
     */
    public String getEMVjarVers() {
        return mEmvApi.getEMVjarVers();
    }

    /**
     * 获取所有EmvAidData
     */
    public List<EmvAidData> getEmvAIDDetail() {
        // Contact-kernel AIDs only; contactless AIDs come from getNfcAIDDetail().
        List<EmvAidData> aidDetailList = mEmvApi.getAIDDetail();

        return aidDetailList;
    }

    /**
     * 查询ICC卡发卡行脚本通知执行结果
     * @return true: 执行成功 false: 执行失败
     */
    public boolean getIssuerScriptResult() {
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            // The contact kernel reports success as 0; any other code, or a non-ICC slot, gives
            // false.
            return mEmvApi.getIssuerScriptResult() == 0;
        }
        return false;
    }

    /**
     * get M strip flag
     */
    public int getMstripFlag() {
        return mNfcApi.GetMstripFlag();
    }

    /**
     * get nfc Aid Details
     */
    public List<ContactlessAidData> getNfcAIDDetail() {
        List<ContactlessAidData> aidDetailList = mNfcApi.getAIDDetail();

        return aidDetailList;
    }

    /**
     * 查询脱机PIN尝试剩余次数
     */
    public int getOfflinePinTryTimes() {
        // 0 is returned for any non-ICC slot, the same value a card with no tries left might
        // report.
        int pinTryTmp = 0;

        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            pinTryTmp = mEmvApi.getOfflinePinTryTimes();
        }
        return pinTryTmp;
    }

    /**
     * get Tlv Package By TagList
     * 根据标签取对应的TLV格式数据
     */
    public String getTlvByTagLists(List<String> tagList) {
        String tlv = "";

        // Reads through the contact kernel for both slots; the initial empty string is always
        // replaced by the call's result.
        tlv = mEmvApi.getTlvByTagLists(tagList);

        return tlv;
    }

    /**
     * 根据标签取对应数据,单个标签
     */
    public String getValByTag(int tag) {
        return mEmvApi.getValByTag(tag);
    }
    /**
     * 选择Application
     */

    public void selectApplication(int index) {
        // Runs on a new thread so the caller returns at once; any result must arrive through the
        // listener. Non-ICC slots are ignored.
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mEmvApi.selectApplication(index);
                }
            }).start();
        }
    }

    /**
     * 卡号确认或取消
     */
    public void sendConfirmCardnoResult(boolean confirmOK) {
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            mEmvApi.sendConfirmCardnoResult(confirmOK);
        }
    }

    /**
     * during final select application, confirm or cancelled
     *
     * @param confirmOK if confirmed transaction
     */

    public void sendFinalConfirmResult(boolean confirmOK) {
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            mEmvApi.sendFinalConfirmResult(confirmOK);
        }
    }

    /**
     * ICC 卡用户输入脱机PIN后调用
     *
     * @return -1 if the card is not ICC
     */
    public int sendOfflinePINVerifyResult(int result) {
        int ret = -1;

        // -1 marks a non-ICC slot; otherwise the contact kernel's code is returned unchanged.
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            ret = mEmvApi.sendOfflinePINVerifyResult(result);
        }

        return ret;
    }

    /**
     * 导入联机结果
     *
     * @param result 联机结果
     * @param tlv    后台返回的联机数据, TLV格式
     */
    public Boolean sendOnlineProcessResult(Boolean result, String tlv) {
        int ret = -1;

        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            // ICC succeeds only when the kernel returns 0.
            ret = mEmvApi.sendOnlineProcessResult(result, tlv);
            if (ret == 0) {
                return true;
            }
        } else if (mEmvApi.getCardSlot() == ContantPara.CardSlot.PICC) {
            // For contactless, the value of tag 8A is taken from the host TLV and converted from
            // hex before import, and the full TLV is passed as well; this branch returns true
            // whatever the kernel does.
            String temp = Funs.TLV_Find("8A", tlv);
            String stringHex = Funs.convertHexToString(temp);
            mNfcApi.importOnlineResp(result, stringHex, tlv);
            return true;
        }

        return false;
    }

    /**
     * emv 交易时输入密码
     */
    public void sendPinEntry() {
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            // Contact kernel gets an empty PIN result; contactless gets a fixed hex string.
            mEmvApi.sendPinEntryResult("");
        } else if (mEmvApi.getCardSlot() == ContantPara.CardSlot.PICC) {
            mNfcApi.importPin("303030303030");
        }
    }

    /**
     * setAmountEx
     */
    public boolean setAmountEx(String amount, String otherAmount) {
        boolean result = false;

        // Amounts are applied only on the contact kernel; false for any other slot.
        if (mEmvApi.getCardSlot() == ContantPara.CardSlot.ICC) {
            result = mEmvApi.setAmountEx(amount, otherAmount);
        }

        return result;
    }

    /**
     * Kernel设置Context
     */
    public void setContext(Context context) {
        // Only the contact kernel receives the Context.
        mEmvApi.emv_setContext(context);
    }

    /**
     * register listener
     */
    public void setListener(EmvListener emvListener) {
        // Both kernels report to the same listener, so callbacks from either slot reach one
        // handler.
        mEmvApi.SetListener(emvListener);
        mNfcApi.SetListener(emvListener);
    }
    
    /**
     * synchronized so that two callers cannot interleave parameter setup and kernel start.
     */
    public synchronized void startKernel(Hashtable<String, Object> transData) {
        // Parameters go to both kernels before the contactless kernel starts, so the kernel in use
        // for this card already has them.
        mNfcApi.setTransParams(transData);
        mEmvApi.setTransParams(transData);

        // 开始非接触交易
        mNfcApi.startNfcKernel(transData);

        LOG.d("emvlog", "startKernel end------");
    }

    /**
     * 更新Aid
     * updateAID
     *
     * @param operation 包括增加与清除Aid
     * @param fieldList 待更新Aid对应的数据
     * @return true：更新成功 false: 更新失败
     */
    public boolean updateAID(ContantPara.Operation operation, Hashtable<String, String> fieldList) {
        boolean ret = true;
        // Null field data is accepted only for CLEAR; ADD with null fails before any kernel is
        // touched.
        if (operation != ContantPara.Operation.CLEAR && fieldList == null) {
            ret = false;
            return ret;
        }
        if (operation == ContantPara.Operation.CLEAR) {
            mEmvApi.clearAID();
            // Clears both kernels together, so the two AID sets stay in step after a CLEAR.
            mNfcApi.updateAID(3, null);
            ret = true;
        } else if (operation == ContantPara.Operation.ADD) {
            // A missing CardType fails; "IcCard" goes to the contact kernel and any other value to
            // the contactless kernel.
            String cardType = fieldList.get("CardType");
            if (cardType == null) {
                ret = false;
            } else if (cardType.equals("IcCard")) {
                ret = mEmvApi.updateAID(fieldList);
            } else {
                ret = mNfcApi.updateAID(fieldList);
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Adds or clears CAPKs; ADD needs a non-empty "Rid" and returns the first failing kernel's
     * result.
     */
    public boolean updateCAPK(ContantPara.Operation operation, Hashtable<String, String> Value) {
        boolean ret = true;
        if (operation != ContantPara.Operation.CLEAR && Value == null) {
            ret = false;
            return ret;
        }
        if (operation == ContantPara.Operation.CLEAR) {
            mEmvApi.clearCAPK();
            mNfcApi.updateCAPK(3, null);
            ret = true;
        } else if (operation == ContantPara.Operation.ADD) {
            String rid = Value.get("Rid");
            if (TextUtils.isEmpty(rid)) {
                ret = false;
            } else {
                // Index, Exponent, Modulus and Checksum are copied as given; missing keys leave
                // null fields.
                CAPK capk = new CAPK();
                capk.rid = Value.get("Rid");
                capk.index = Value.get("Index");
                capk.exponent = Value.get("Exponent");
                capk.modulus = Value.get("Modulus");
                capk.checksum = Value.get("Checksum");
                // Contact kernel first; if it rejects the key, the contactless kernel is not
                // updated.
                ret = mEmvApi.updateCAPK(capk);
                if (!ret) {
                    return ret;
                }
                // A key whose Rid is "A000000333" is stored in the contact kernel only.
                if(!rid.equals("A000000333")) {
                    ret = mNfcApi.updateCAPK(Value);
                    if (!ret) {
                        return ret;
                    }
                }

            }
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * 更新黑白名单
     */
    public boolean updateExceptFile(int exceptFileList_CardNo, String padNum) {
        return mEmvApi.updateExceptFile(exceptFileList_CardNo, padNum);
    }


    /**
     * ICC updates the contact kernel, PICC updates the contactless kernel, and any other slot
     * (null included) updates both, contact first.
     */
    public boolean updateTerminalParamters(ContantPara.CardSlot cardSlot, String inTlv) {
        boolean ret = false;

        if (cardSlot == ContantPara.CardSlot.ICC) {
            ret = mEmvApi.updateTerminalSetting(inTlv);
        } else if (cardSlot == ContantPara.CardSlot.PICC) {
            // Only tags 9F01, 9F1E, 9F40, 9F33, 9F1A and 9F35 are taken from the TLV; absent or
            // empty ones leave TermParaData at its defaults.
            TermParaData termParaData = new TermParaData();

            if (!TextUtils.isEmpty(Funs.TLV_Find("9F01", inTlv))) {
                termParaData.setAcquirerIdentifier_9F01(Funs.TLV_Find("9F01", inTlv));
            }
            if (!TextUtils.isEmpty(Funs.TLV_Find("9F1E", inTlv))) {
                termParaData.setIFDsn_9F1E(Funs.TLV_Find("9F1E", inTlv));
            }
            if (!TextUtils.isEmpty(Funs.TLV_Find("9F40", inTlv))) {
                termParaData.setTermAddCap_9F40(Funs.TLV_Find("9F40", inTlv));
            }
            if (!TextUtils.isEmpty(Funs.TLV_Find("9F33", inTlv))) {
                termParaData.setTermCap_9F33(Funs.TLV_Find("9F33", inTlv));
            }
            if (!TextUtils.isEmpty(Funs.TLV_Find("9F1A", inTlv))) {
                termParaData.setTermCode_9F1A(Funs.TLV_Find("9F1A", inTlv));
            }
            if (!TextUtils.isEmpty(Funs.TLV_Find("9F35", inTlv))) {
                termParaData.setTermTpye_9F35(Funs.TLV_Find("9F35", inTlv));
            }

            // The contactless kernel reports success as 0.
            ret = mNfcApi.setTermPara(termParaData) == 0;
        } else {
           ret = mEmvApi.updateTerminalSetting(inTlv);
            // A contact-kernel failure stops here, so the contactless kernel is left unchanged.
            if (!ret) {
                return ret;
            }
            TermParaData termParaData = new TermParaData();

            if (!TextUtils.isEmpty(Funs.TLV_Find("9F01", inTlv))) {
                termParaData.setAcquirerIdentifier_9F01(Funs.TLV_Find("9F01", inTlv));
            }
            if (!TextUtils.isEmpty(Funs.TLV_Find("9F1E", inTlv))) {
                termParaData.setIFDsn_9F1E(Funs.TLV_Find("9F1E", inTlv));
            }
            if (!TextUtils.isEmpty(Funs.TLV_Find("9F40", inTlv))) {
                termParaData.setTermAddCap_9F40(Funs.TLV_Find("9F40", inTlv));
            }
            if (!TextUtils.isEmpty(Funs.TLV_Find("9F33", inTlv))) {
                termParaData.setTermCap_9F33(Funs.TLV_Find("9F33", inTlv));
            }
            if (!TextUtils.isEmpty(Funs.TLV_Find("9F1A", inTlv))) {
                termParaData.setTermCode_9F1A(Funs.TLV_Find("9F1A", inTlv));
            }
            if (!TextUtils.isEmpty(Funs.TLV_Find("9F35", inTlv))) {
                termParaData.setTermTpye_9F35(Funs.TLV_Find("9F35", inTlv));
            }

            ret = mNfcApi.setTermPara(termParaData) == 0;
        }


        return ret;
    }
}
