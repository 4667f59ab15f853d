/*
 * Wraps two native contactless kernels, PayPassApiJni and MirApiJni, behind one facade. Callers
 * load terminal, AID and CAPK parameters and store a transaction table with setTransParams.
 * setAmount then runs startNfcKernel on a worker thread, which builds a PayPassTransData and
 * passes it to processPayPassKernel. The kernel calls back into this object through the JNI
 * listener interfaces, and the callbacks turn kernel codes into ContantPara enums for the
 * EmvListener. Static state in EmvApi picks the target of each later call: g_CardInterfaceType 1
 * means PayPass and 2 means Mir, and isQpboc diverts to UROPElibJni.
 */
package com.selderix.i9000s.api.emv;

import android.text.TextUtils;

import com.garsatix.UROPElibJni;
import com.selderix.mirApi.MirApiJni;
import com.selderix.paypassApi.PayPassApiJni;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * PayPassApi is the Api class that control kernel contactless transaction.
 */

public class PayPassApi implements PayPassApiJni.JniPayPassListener,
        PayPassApiJni.JniCheckCardListener {

    /**
     * Target of every forwarded kernel event. It is set by SetListener or by the two-argument
     * processPayPassKernel. Most forwards check it for null. Several branches of
     * requestTipsConfirm call it directly, so it has to be set before a card check begins.
     */
    private EmvListener mPayPassListener;
    /**
     * Transaction data last handed to the kernel. onErrorInfor reads it to rerun the same type,
     * currency and amounts on the QPBOC path (code 9) or on the Mir kernel (code 10). It is
     * assigned only after kernel initialisation succeeds, so a failed init keeps the previous
     * run's value.
     */
    private PayPassTransData mTransParam;
    /**
     * Result of the latest NativeInitialKernel call from either kernel; a negative value stops the
     * run before processing. The Mir worker thread in onErrorInfor also writes it.
     */
    private int iRet = -1;
    /**
     * Only the EmvApi constructor assigns this. The inserted-card handover in requestTipsConfirm
     * and the QPBOC handover in onErrorInfor both call through it, so those paths need an instance
     * built with that constructor.
     */
    private EmvApi mEmvApi;

    /**
     * KernelMode choose which kernel to open.
     *
     * @see #updateAID update AIDlist parameters
     * @see #LogOutEnable make kernel printf enable or disable
     */
    public PayPassApi(int KernelMode){
        // Fixed configuration directory. The (int, String) constructor takes the same steps with a
        // caller-chosen path.
        String configPath = "/sdcard/UROPE/";
        LOG.d("emvlog","path=" + configPath);
        // The path goes to native code as the platform-default encoded bytes together with an
        // explicit length; no terminating zero byte is added.
        byte[] data=configPath.getBytes();

        // Both kernels receive the same mode and path, so either one can run later; onErrorInfor
        // can switch a running transaction over to Mir.
        PayPassApiJni.NativeSetConfigInfor(KernelMode,data,data.length);
        MirApiJni.NativeSetConfigInfor(KernelMode,data,data.length);
        LOG.d("emvlog","VerStr:" + getEMVjarVers());
    }

    /**
     * Get the kernel version number
     *
     * @return Return kernel version
     */
    public String getEMVjarVers(){
        // Fixed text held on the Java side and not read from either native library. The
        // constructors log it after configuring the kernels.
        return "NFC-L2-jar V2.4";
    }


    /**
     * Set the log enable or disable
     *
     * @param enable 0:disable 1:enable
     */
    public void LogOutEnable(int enable){
        // The same flag is passed unchanged to both kernels so their logging stays in step.
        PayPassApiJni.NativeLogOutEnable(enable);
        MirApiJni.NativeLogOutEnable(enable);
    }

    /**
     * Set the transaction parameters executed by kernel
     *
     * @param mEmvTransParams here are keys and values family of setting parameters
     */
    public void setTransParams(Hashtable<String,Object> mEmvTransParams){
        // Keeps a reference to the caller's table, not a copy. setAmount later writes amount,
        // cashbackAmount, transactionType and currencyCode into it, so the caller sees those
        // changes. processPayPassKernel reads checkCardMode from it, requestTipsConfirm reads
        // FallbackSwitch, and the inserted-card branch passes it to EmvApi.startEmv. None of these
        // check it for null, so it has to be set before any of them runs.
        this.mEmvTransParams = mEmvTransParams;
    }

    /**
     * Constructor
     *
     * @param emvApi create the kernelApi instance
     * @see EmvApi for details
     */
    public PayPassApi(EmvApi emvApi){
        // The only constructor that keeps an EmvApi. It always opens kernel mode 1, with the same
        // fixed directory as the int constructor.
        this.mEmvApi = emvApi;
        //Custom the path to store jar config file.
        String path = "/sdcard/UROPE/";
        LOG.d("emvlog","path=" + path);
        byte[] data=path.getBytes();
        //Setting jar running path
        PayPassApiJni.NativeSetConfigInfor(1,data,data.length);
        MirApiJni.NativeSetConfigInfor(1,data,data.length);
        LOG.d("emvlog","VerStr:" + getEMVjarVers());
    }

    /**
     * Constructor
     *
     * @param path jar operating path
     */
    public PayPassApi(int KernelMode, String path){
        // The given path is used as it stands; a null path throws at getBytes before either kernel
        // is configured.
        String configPath = path;
        LOG.d("emvlog","path=" + configPath);
        byte[] data=configPath.getBytes();

        PayPassApiJni.NativeSetConfigInfor(KernelMode,data,data.length);
        MirApiJni.NativeSetConfigInfor(KernelMode,data,data.length);
        LOG.d("emvlog","VerStr:" + getEMVjarVers());
    }

    /**
     * Set the callback interface
     *
     * @param mPayPassListener callback interface
     */
    public void SetListener(EmvListener mPayPassListener){
        // Replaces any earlier listener. The two-argument processPayPassKernel also overwrites
        // this field.
        this.mPayPassListener = mPayPassListener;
    }

    /**
     * Close the contactless module. It can be invoked when the process need to be cancelled.
     */
    public void abortPayPass(){
        // Chooses what to cancel from the shared state, in this order. If g_CardInterfaceType is
        // 2, the Mir kernel is aborted natively. Otherwise, during a QPBOC run, EmvApi.g_iret is
        // set to 1 with no native call. Only in the remaining case is the PayPass kernel aborted.
        if (EmvApi.g_CardInterfaceType == 2)
            MirApiJni.NativeAbortMir();

        else if (EmvApi.isQpboc)
            EmvApi.g_iret = 1;

        else
            PayPassApiJni.NativeAbortPayPass();
    }



    /**
     * Import the pin data to the kernel
     *
     * @param data pin information
     * @return true success,false fail
     */
    public boolean importPin( String data){
        // Null or empty PIN data returns false before either kernel is called.
        if(TextUtils.isEmpty(data)){
            return false;
        }
        int ret = -1;
        LOG.d("emvlog", "g_CardInterfaceType=" + EmvApi.g_CardInterfaceType);
        // Only interface type 1 goes to PayPass. Every other value, including 0 and 2, sends the
        // PIN to the Mir kernel.
        if (EmvApi.g_CardInterfaceType == 0x01){
            // The buffer comes from getBytes and the length is the character count. For a
            // digit-only PIN the two sizes are equal.
            ret = PayPassApiJni.NativeImportPin(data.getBytes(),data.length());
        }else{
            ret = MirApiJni.NativeImportPin(data.getBytes(), data.length());
        }

        // A native result of 0 means the kernel accepted the PIN; any other code maps to false.
        if (ret == 0)
            return true;
        else
            return false;
    }

    /**
     * Request the online pin entry again
     */
    public void ProcOnlinePinAgain(){
        LOG.i("emvlog","paypass ProcOnlinePinAgain");
        // Raises PIN entry again through the same path the kernel uses, with type 0, last-time
        // flag 0 and pin "0". The listener gets onNFCrequestImportPin just as it would from a
        // kernel request.
        requestImportPin(0,0,"0");
    }

    /**
     * Cancel the pin entry and terminate the transaction
     */
    public void cancelPinEntry(){
        LOG.i("emvlog","paypass cancelPinEntry");
        // Feeds result byte 3 through onTransResult, which maps it to TERMINATE and notifies the
        // listener as if the kernel had ended the transaction.
        onTransResult((byte)3);
    }

    /**
     * bypass pin input
     */
    public void bypassPinEntry(){
        LOG.i("emvlog","paypass bypassPinEntry");
        // Bypass is handled as going online. onRequestOnline first delivers the card data, then
        // asks the listener for an online request.
        onRequestOnline();
    }

    /**
     * Handle the return result of kernel popping dialog of input pin
     */
    public void sendPinEntryResult(String data){
        // Gathers the current card data from whichever kernel g_CardInterfaceType selects and
        // delivers it through onReturnNfcCardData.
        returnNfcCardData();
    }

    /**
     * Store the amounts and start the contactless kernel in a new thread
     */
    public boolean setAmount(String amount, String cashbackAmount, String currencyCode, String transactionType) {
        // A null amount or cashback is stored as "0" and a null type as "00", so startNfcKernel
        // always finds these three keys. A null currency writes nothing, which leaves any
        // currencyCode from an earlier call in the shared table.
        if (amount != null) {
            mEmvTransParams.put("amount", amount);
        } else {
            mEmvTransParams.put("amount", "0");
        }
        if (cashbackAmount != null) {
            mEmvTransParams.put("cashbackAmount", cashbackAmount);
        } else {
            mEmvTransParams.put("cashbackAmount", "0");
        }
        if (transactionType != null) {
            mEmvTransParams.put("transactionType", transactionType);
        } else {
            mEmvTransParams.put("transactionType", "00");
        }
        if (currencyCode != null) {
            mEmvTransParams.put("currencyCode", currencyCode);
        }
        // The kernel runs on a new thread so this call returns at once; outcomes arrive only
        // through the listener callbacks. The method returns true no matter how the kernel run
        // ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startNfcKernel(mEmvTransParams);
                LOG.d("emvlog", "setAmount----------end");
            }
        }).start();
        return true;
    }

    /**
     * Build the transaction data from the parameters and process the kernel
     */
    public void startNfcKernel(Hashtable<String, Object> transParams) {
        // Fields this method does not set keep whatever a new PayPassTransData starts with, for
        // example the forced-PIN flag and the currency exponent.
        PayPassTransData payPassTransData = new PayPassTransData();
        if (transParams.containsKey("cashbackAmount")) {
            payPassTransData.setlAountBack((String) transParams.get("cashbackAmount"));
        } else {
            payPassTransData.setlAountBack(null);
        }
        if (transParams.containsKey("transactionType")) {
            // Only the first two characters are parsed, as base 16: "09" gives 9 and "20" gives
            // 0x20, which is 32. A type string shorter than two characters throws here.
            payPassTransData.setbTranstype((byte) Integer.parseInt(((String) transParams.get("transactionType")).substring(0, 2), 16));
        } else {
            payPassTransData.setbTranstype((byte) 0);
        }
        if (transParams.containsKey("currencyCode")) {
            byte[] currencyBcd = new byte[2];
            // The currency string needs at least three characters; only the first three are
            // copied, and any further characters are ignored.
            byte[] currencyAsc = ((String) transParams.get("currencyCode")).getBytes();
            // leading '0' followed by the three currency digits
            byte[] paddedAsc = new byte[6];
            paddedAsc[0] = 48;
            for (int i = 0; i < 3; i++) {
                paddedAsc[i + 1] = currencyAsc[i];
            }
            // Four characters are packed into the two-byte buffer. For example, "840" becomes
            // "0840" and then the bytes 0x08 and 0x40. BytesToInt turns those two bytes into the
            // int the kernel receives; only the first four of the six padded bytes are read.
            Funs.AscToBcd(currencyBcd, paddedAsc, 4);
            payPassTransData.setTransCurrCode(Funs.BytesToInt(currencyBcd));
        }
        if (transParams.containsKey("amount")) {
            payPassTransData.setlAmount((String) transParams.get("amount"));
        } else {
            payPassTransData.setlAmount(null);
        }
        // The cast expects a Boolean under supportDRL. Absent or false leaves DRL support at the
        // object's initial value, and true sets it to 1.
        if (transParams.containsKey("supportDRL") && (Boolean) transParams.get("supportDRL")) {
            payPassTransData.setbSupportDRL(1);
        }
        if (transParams.containsKey("checkCardTimeout")) {
            // checkCardTimeout has to be a String of decimal digits; any other text makes
            // Integer.valueOf throw and the kernel is never started.
            payPassTransData.setiCheckCardTimeouts(Integer.valueOf((String) transParams.get("checkCardTimeout")));
        }
        // processPayPassKernel then sets the card-check mode from checkCardMode in
        // mEmvTransParams, or to 7 when that key is absent.
        processPayPassKernel(payPassTransData);
    }

    /**
     * onlineResponse method returns the result information of the whole procedure
     *
     * @param tlvOnlineResultData result information of the whole procedure
     */
    public void importOnlineResp(Boolean onlineResp, String tlvOnlineResultData, String tlvScriptData){
        int onlineTag = 0;
        byte[] onlineTlvDataBuffer = null;
        int onlineTlvDataLen = 0;
        if(!TextUtils.isEmpty(tlvOnlineResultData)){
            // The result string is passed as its raw character bytes, while the script string
            // below is converted from hex text to binary, so the two inputs arrive in different
            // forms. A null or empty string sends a null buffer and length 0.
            onlineTlvDataBuffer = tlvOnlineResultData.getBytes();
            onlineTlvDataLen = onlineTlvDataBuffer.length;
        }

        byte[] scriptTagData = null;
        int scriptTagLen = 0;
        if(!TextUtils.isEmpty(tlvScriptData)){
            // Hex text to bytes, so six hex characters become three bytes and scriptTagLen is 3.
            scriptTagData = Funs.StrToHexByte(tlvScriptData);
            scriptTagLen = scriptTagData.length;
        }

        // true sends tag 1 and false leaves 0. A null Boolean throws while unboxing, before either
        // kernel is called.
        if (onlineResp)
            onlineTag = 1;
        // As in importPin, only interface type 1 uses PayPass and every other value goes to Mir.
        if (EmvApi.g_CardInterfaceType == 1){
            PayPassApiJni.NativeImportOnlineResp(onlineTag, onlineTlvDataBuffer, onlineTlvDataLen, scriptTagData,scriptTagLen);
        }else{
            MirApiJni.NativeImportOnlineResp(onlineTag, onlineTlvDataBuffer, onlineTlvDataLen, scriptTagData,scriptTagLen);
        }


    }

    /**
     * Confirm UI of kernel displaying information
     *
     * @param isConfirmTip true:continue displaying info false : no return
     *                     <p>
     *                     provide information transferring
     * @see ContantPara.NfcTipMessageID for details
     */
    public boolean importMsgConfirmRes(boolean isConfirmTip){
        // Returns true without any kernel call.
        return true;
    }

    /**
     * Initialize the parameters of terminal and realize the set by tlv format
     *
     * @param termPara Function library initialization class parameter
     * @return the kernel result
     */
    public int setTermPara(TermParaData termPara) {
        // Builds one hex string of terminal TLVs and loads it into both kernels. Each item is the
        // tag's hex digits, a two-character byte count, then the value's hex text. Values are hex
        // strings, so length()/2 is the byte count. For example, a 9F1A value of "0643" is 2 bytes
        // and is written as "9F1A020643".
        String strTermPara = "";
        String strTerData = "";

        // A getter that returns null throws at length(). The tags written here, and every tag
        // later in this method not guarded by an equals("") check, are always emitted; an empty
        // value becomes just the tag plus "00".
        strTerData = termPara.getTermCode_9F1A();
        strTermPara += "9F1A";
        // Byte counts under 16 are written as "0" plus one hex digit, e.g. 8 gives "08". Larger
        // counts are written as count/16 followed by count%16, so 20 gives "1" and "4", i.e. "14".
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += strTerData.length()/2/16;
            strTermPara += strTerData.length()/2%16;
        }
        strTermPara += strTerData;

        strTerData = termPara.getTermTpye_9F35();
        strTermPara += "9F35";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += strTerData.length()/2/16;
            strTermPara += strTerData.length()/2%16;
        }
        strTermPara += strTerData;

        strTerData = termPara.getTermCap_9F33();
        strTermPara += "9F33";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += strTerData.length()/2/16;
            strTermPara += strTerData.length()/2%16;
        }
        strTermPara += strTerData;

        strTerData = termPara.getTermAddCap_9F40();
        strTermPara += "9F40";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += strTerData.length()/2/16;
            strTermPara += strTerData.length()/2%16;
        }
        strTermPara += strTerData;

        strTerData = termPara.getPosEntryMode_9F39();
        strTermPara += "9F39";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += strTerData.length()/2/16;
            strTermPara += strTerData.length()/2%16;
        }
        strTermPara += strTerData;

        strTerData = termPara.getAcquirerIdentifier_9F01();
        strTermPara += "9F01";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += strTerData.length()/2/16;
            strTermPara += strTerData.length()/2%16;
        }
        strTermPara += strTerData;


        // Besides being added to the string, the 9F1E value is stored as binary in UROPElibJni
        // through CCsetIFD. returnNfcCardData, returnOnlineCardData and GetEmvCLTagValue read it
        // back from there with CCgetIFD instead of asking a kernel.
        strTerData = termPara.getIFDsn_9F1E();
        strTermPara += "9F1E";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += strTerData.length()/2/16;
            strTermPara += strTerData.length()/2%16;
        }
        strTermPara += strTerData;
        //Pass the parameters to the library
        UROPElibJni.CCsetIFD(Funs.StrToHexByte(strTerData), strTerData.length()/2);

        // From 9F15 onwards the long-count branch passes both halves through toHexString; the
        // short branch is the same as above.
        strTerData = termPara.getMerchantCategoryCode_9F15();
        strTermPara += "9F15";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += Integer.toHexString(strTerData.length()/2/16);
            strTermPara += Integer.toHexString(strTerData.length()/2%16);
        }
        strTermPara += strTerData;

        strTerData = termPara.getMerchantIdentifier_9F16();
        strTermPara += "9F16";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += Integer.toHexString(strTerData.length()/2/16);
            strTermPara += Integer.toHexString(strTerData.length()/2%16);
        }
        strTermPara += strTerData;

        strTerData = termPara.getMerchantName_9F4E();
        strTermPara += "9F4E";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += Integer.toHexString(strTerData.length()/2/16);
            strTermPara += Integer.toHexString(strTerData.length()/2%16);
        }
        strTermPara += strTerData;

        strTerData = termPara.getTerminalId_9F1C();
        strTermPara += "9F1C";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += Integer.toHexString(strTerData.length()/2/16);
            strTermPara += Integer.toHexString(strTerData.length()/2%16);
        }
        strTermPara += strTerData;




        // Four-byte tags use the same layout, with all eight hex digits of the tag written before
        // the count.
        strTerData = termPara.getTag_9F918401();
        strTermPara += "9F918401";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += Integer.toHexString(strTerData.length()/2/16);
            strTermPara += Integer.toHexString(strTerData.length()/2%16);
        }
        strTermPara += strTerData;
        strTerData = termPara.getTag_9F918404();
        strTermPara += "9F918404";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += Integer.toHexString(strTerData.length()/2/16);
            strTermPara += Integer.toHexString(strTerData.length()/2%16);
        }
        strTermPara += strTerData;


        strTerData = termPara.getTag_9F928143();
        strTermPara += "9F928143";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += Integer.toHexString(strTerData.length()/2/16);
            strTermPara += Integer.toHexString(strTerData.length()/2%16);
        }
        strTermPara += strTerData;

        // These optional items are left out completely when their getter returns an empty string.
        // This applies to 9F928144, 9F928145, 9F928146, 9F928401, 9F928402, 9F928403 and 9F928408.
        // The unguarded tags are instead emitted even when empty.
        if(!termPara.getTag_9F928144().equals("")){
            strTerData = termPara.getTag_9F928144();
            strTermPara += "9F928144";
            if(strTerData.length()/2<16){
                strTermPara += "0";
                strTermPara += Integer.toHexString(strTerData.length()/2);
            }
            else{
                strTermPara += Integer.toHexString(strTerData.length()/2/16);
                strTermPara += Integer.toHexString(strTerData.length()/2%16);
            }
            strTermPara += strTerData;
        }

        if(!termPara.getTag_9F928145().equals("")){
            strTerData = termPara.getTag_9F928145();
            strTermPara += "9F928145";
            if(strTerData.length()/2<16){
                strTermPara += "0";
                strTermPara += Integer.toHexString(strTerData.length()/2);
            }
            else{
                strTermPara += Integer.toHexString(strTerData.length()/2/16);
                strTermPara += Integer.toHexString(strTerData.length()/2%16);
            }
            strTermPara += strTerData;
        }

        if(!termPara.getTag_9F928146().equals("")){
            strTerData = termPara.getTag_9F928146();
            strTermPara += "9F928146";
            if(strTerData.length()/2<16){
                strTermPara += "0";
                strTermPara += Integer.toHexString(strTerData.length()/2);
            }
            else{
                strTermPara += Integer.toHexString(strTerData.length()/2/16);
                strTermPara += Integer.toHexString(strTerData.length()/2%16);
            }
            strTermPara += strTerData;
        }

        // Always written, between the two optional groups; an empty timeout still produces
        // "9F92812700".
        strTerData = termPara.getTag_LongTapTimeout_9F928127();
        strTermPara += "9F928127";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += Integer.toHexString(strTerData.length()/2/16);
            strTermPara += Integer.toHexString(strTerData.length()/2%16);
        }
        strTermPara += strTerData;


        if(!termPara.getTag_9F928401().equals("")){
            strTerData = termPara.getTag_9F928401();
            strTermPara += "9F928401";
            if(strTerData.length()/2<16){
                strTermPara += "0";
                strTermPara += Integer.toHexString(strTerData.length()/2);
            }
            else{
                strTermPara += Integer.toHexString(strTerData.length()/2/16);
                strTermPara += Integer.toHexString(strTerData.length()/2%16);
            }
            strTermPara += strTerData;
        }

        if(!termPara.getTag_9F928402().equals("")){
            strTerData = termPara.getTag_9F928402();
            strTermPara += "9F928402";
            if(strTerData.length()/2<16){
                strTermPara += "0";
                strTermPara += Integer.toHexString(strTerData.length()/2);
            }
            else{
                strTermPara += Integer.toHexString(strTerData.length()/2/16);
                strTermPara += Integer.toHexString(strTerData.length()/2%16);
            }
            strTermPara += strTerData;
        }

        if(!termPara.getTag_9F928403().equals("")){
            strTerData = termPara.getTag_9F928403();
            strTermPara += "9F928403";
            if(strTerData.length()/2<16){
                strTermPara += "0";
                strTermPara += Integer.toHexString(strTerData.length()/2);
            }
            else{
                strTermPara += Integer.toHexString(strTerData.length()/2/16);
                strTermPara += Integer.toHexString(strTerData.length()/2%16);
            }
            strTermPara += strTerData;
        }
        if(!termPara.getTag_9F928408().equals("")){
            strTerData = termPara.getTag_9F928408();
            strTermPara += "9F928408";
            if(strTerData.length()/2<16){
                strTermPara += "0";
                strTermPara += Integer.toHexString(strTerData.length()/2);
            }
            else{
                strTermPara += Integer.toHexString(strTerData.length()/2/16);
                strTermPara += Integer.toHexString(strTerData.length()/2%16);
            }
            strTermPara += strTerData;
        }

        // DF69 is the last item and is always written.
        strTerData = termPara.getTag_DF69();
        strTermPara += "DF69";
        if(strTerData.length()/2<16){
            strTermPara += "0";
            strTermPara += Integer.toHexString(strTerData.length()/2);
        }
        else{
            strTermPara += Integer.toHexString(strTerData.length()/2/16);
            strTermPara += Integer.toHexString(strTerData.length()/2%16);
        }
        strTermPara += strTerData;


        // The whole list is wrapped in a 7F00 header followed by its byte count as two hex digits.
        // Above 0x80 bytes, an 81 marker goes before the count. For example, 100 bytes (0x64)
        // gives "7F0064", and 150 bytes (0x96) gives "7F008196".
        if(strTermPara.length()/2 <= 0x80)
            strTermPara = "7F00" + Integer.toHexString(strTermPara.length()/2/16) + Integer.toHexString(strTermPara.length()/2%16) + strTermPara;
        else
            strTermPara = "7F0081" + Integer.toHexString(strTermPara.length()/2/16) + Integer.toHexString(strTermPara.length()/2%16) + strTermPara;

        LOG.d("emvlog", "strTermPara=" + strTermPara);
        // The finished hex text is converted to binary for the native calls; the log line above
        // shows it in text form.
        byte[] data = Funs.StrToHexByte(strTermPara);
        int iRet;
        // Mir is loaded first. PayPass is loaded only when Mir returns 0, so a Mir failure returns
        // Mir's code and this call never reaches PayPass.
        iRet = MirApiJni.NativeSetTermPara(data, data.length);
        if(iRet == 0)
            iRet = PayPassApiJni.NativeSetTermPara(data, data.length);
        return iRet;

    }

    /**
     * verifyCAPKData method provides a parameter need in writing CA public key parameter
     *
     * @param opType operation mode
     *               <p>
     *               1.Set callpak
     *               2.delete the callpak
     *               3.clear all callpak
     * @param data    CAPK data set or delete
     */
    public boolean updateCAPK(int opType, String data) {
        byte[] tempBuf;
        byte[] tempBuf2;
        int ret = -1;
        // data is hex text, and tempBuf2 receives one byte per two characters before the native
        // call. Set (1) and delete (2) reach only the PayPass kernel. Clear (3) clears both
        // kernels, but only Mir's result decides the return value.
        if (opType == 1) {
            tempBuf = data.getBytes();
            tempBuf2 = new byte[tempBuf.length / 2];
            Funs.AscToBcd(tempBuf2, tempBuf, tempBuf.length);
            ret = PayPassApiJni.NativeUpdateCAPK(tempBuf2, tempBuf2.length);
        } else if (opType == 2) {
            tempBuf = data.getBytes();
            tempBuf2 = new byte[tempBuf.length / 2];
            Funs.AscToBcd(tempBuf2, tempBuf, tempBuf.length);
            ret = PayPassApiJni.NativeDeleteCAPK(tempBuf2, tempBuf2.length);
        } else if (opType == 3) {
            PayPassApiJni.NativeCAPKClear();
            ret = MirApiJni.NativeCAPKClear();
        }

        boolean result = true;
        // Any nonzero result gives false, including the -1 that an opType other than 1, 2 or 3
        // leaves in ret.
        if (ret != 0) {
            LOG.e("emvlog", "iRet =%d" + ret);
            result =  false;
        }

        return result;
    }

    /**
     * verifyAID method provides a parameter need in writing AID parameter
     *
     * @param opType operation mode
     *               <p>
     *               1.Set AID
     *               2.Set AIDList
     *               3.Clear AID
     *               4.Clear AIDList
     * @param data    AID data set
     */
    public boolean updateAID(int opType, String data) {
        byte[] tempBuf;
        byte[] tempBuf2;
        int ret = -1;
        // Packs the hex text the same way as updateCAPK. Types 1, 2 and 4 reach only PayPass. Type
        // 3 clears AIDs in both kernels and returns Mir's result, and any other type returns
        // false. The table-based updateAID sends every scheme except Mir through type 1.
        if (opType == 1) {
            tempBuf = data.getBytes();
            tempBuf2 = new byte[tempBuf.length / 2];
            Funs.AscToBcd(tempBuf2, tempBuf, tempBuf.length);
            ret = PayPassApiJni.NativeUpdateAID(tempBuf2, tempBuf2.length);
        } else if (opType == 2) {
            tempBuf = data.getBytes();
            tempBuf2 = new byte[tempBuf.length / 2];
            Funs.AscToBcd(tempBuf2, tempBuf, tempBuf.length);
            ret = PayPassApiJni.NativeUpdateAIDList(tempBuf2, tempBuf2.length);

        } else if (opType == 3) {
            PayPassApiJni.NativeAIDClear();
            ret = MirApiJni.NativeAIDClear();

        } else if (opType == 4) {
            ret = PayPassApiJni.NativeAIDListClear();

        }

        boolean result = true;
        if (ret != 0) {
            result = false;
        }
        return result;

    }


    /**
     * Update the aid parameter list
     *
     * @param aidInfo AID information
     * @return true success,false fail
     */
    public boolean updateAID(Hashtable<String, String> aidInfo) {
        // Maps CardType to a scheme, fills that scheme's AID holder from the table, and loads its
        // TLV form. A null CardType throws at equals. An unrecognised name leaves ErrorType, so no
        // branch runs and false comes back with nothing sent.
        String strCardType = aidInfo.get("CardType");
        ContantPara.NfcCardType cardType = ContantPara.NfcCardType.ErrorType;
        // Matching is exact and case-sensitive. The == test only catches the very same string
        // instance, and equals handles every other string.
        if (strCardType == "MasterCard" || strCardType.equals("MasterCard")) {
            cardType = ContantPara.NfcCardType.MasterCard;
        } else if (strCardType == "VisaCard" || strCardType.equals("VisaCard")) {
            cardType = ContantPara.NfcCardType.VisaCard;
        } else if (strCardType == "AmexCard" || strCardType.equals("AmexCard")) {
            cardType = ContantPara.NfcCardType.AmexCard;
        } else if (strCardType == "JcbCard" || strCardType.equals("JcbCard")) {
            cardType = ContantPara.NfcCardType.JcbCard;
        } else if (strCardType == "DiscoverCard" || strCardType.equals("DiscoverCard")) {
            cardType = ContantPara.NfcCardType.DiscoverCard;
        } else if (strCardType == "PureCard" || strCardType.equals("PureCard")) {
            cardType = ContantPara.NfcCardType.PureCard;
        } else if (strCardType == "RupayCard" || strCardType.equals("RupayCard")) {
            cardType = ContantPara.NfcCardType.RupayCard;
        } else if (strCardType == "MirCard" || strCardType.equals("MirCard")) {
            cardType = ContantPara.NfcCardType.MirCard;
        }
        boolean returnValue = false;
        // Keys inside containsKey checks are optional. Keys read straight with get reach their
        // setter as null when absent, and what formTLVFormat then does with null is up to each
        // holder class.
        if (cardType == ContantPara.NfcCardType.MasterCard) {
            MAidData masterAID = new MAidData();
            if (aidInfo.containsKey("TransactionType")) {
                masterAID.setStrTransType_DF36(aidInfo.get("TransactionType"));
            }
            masterAID.setStrApplicationIdentifier_9F06(aidInfo.get("ApplicationIdentifier"));
            if (aidInfo.containsKey("AcquirerIdentifier")) {
                masterAID.setStrAcquirerIdentifier_9F01(aidInfo.get("AcquirerIdentifier"));
            }
            if (aidInfo.containsKey("AdditionalTerminalCapabilities")) {
                masterAID.setStrAdditionalTerminalCapabilities_9F40(aidInfo.get("AdditionalTerminalCapabilities"));
            }
            masterAID.setStrApplicationVersionNumber_9F09(aidInfo.get("ApplicationVersionNumber"));
            if (aidInfo.containsKey("CardDataInputCapability")) {
                masterAID.setStrCardDataInputCapability_DF8117(aidInfo.get("CardDataInputCapability"));
            }
            if (aidInfo.containsKey("KernelConfiguration")) {
                masterAID.setStrKernelConfiguration_DF811B(aidInfo.get("KernelConfiguration"));
            }
            if (aidInfo.containsKey("CVMCapabilityPerCVMRequired")) {
                masterAID.setStrCVMCapabilityPerCVMRequired_DF8118(aidInfo.get("CVMCapabilityPerCVMRequired"));
            }
            if (aidInfo.containsKey("MagStripeCVMCapabilityCVMRequired")) {
                masterAID.setStrMagStripeCVMCapabilityPerCVMRequired_DF811E(aidInfo.get("MagStripeCVMCapabilityCVMRequired"));
            }
            if (aidInfo.containsKey("SecurityCapability")) {
                masterAID.setStrSecurityCapability_DF811F(aidInfo.get("SecurityCapability"));
            }
            if (aidInfo.containsKey("MagStripeCVMCapabilityPerNoCVMRequired")) {
                masterAID.setStrMagStripeCVMCapabilityPerNoCVMRequired_DF812C(aidInfo.get("MagStripeCVMCapabilityPerNoCVMRequired"));
            }
            if (aidInfo.containsKey("CVMCapabilityNoCVMRequired")) {
                masterAID.setStrCVMCapabilityPerNoCVMRequired_DF8119(aidInfo.get("CVMCapabilityNoCVMRequired"));
            }
            if (aidInfo.containsKey("IFDsn")) {
                masterAID.setStrInterfaceDeviceSerialNumber_9F1E(aidInfo.get("IFDsn"));
            }
            if (aidInfo.containsKey("DefaultUDOL")) {
                masterAID.setStrDefaultUDOL_DF811A(aidInfo.get("DefaultUDOL"));
            }
            // FloorLimit is used before ReaderContactlessFloorLimit when both exist.
            // CvmRequiredLimit and ReaderCVMRequiredLimit below follow the same order.
            if (aidInfo.containsKey("FloorLimit")) {
                masterAID.setStrReaderContactlessFloorLimit_DF8123(aidInfo.get("FloorLimit"));
            } else if (aidInfo.containsKey("ReaderContactlessFloorLimit")) {
                masterAID.setStrReaderContactlessFloorLimit_DF8123(aidInfo.get("ReaderContactlessFloorLimit"));
            }
            if (aidInfo.containsKey("NoOnDeviceCVM")) {
                masterAID.setStrNoOnDeviceCVM_DF8124(aidInfo.get("NoOnDeviceCVM"));
            }
            // Without OnDeviceCVM, DF8125 copies whatever DF8124 holds at this point. This is why
            // the NoOnDeviceCVM step has to stay above this one.
            if (aidInfo.containsKey("OnDeviceCVM")) {
                masterAID.setStrOnDeviceCVM_DF8125(aidInfo.get("OnDeviceCVM"));
            } else {
                masterAID.setStrOnDeviceCVM_DF8125(masterAID.getStrNoOnDeviceCVM_DF8124());
            }
            if (aidInfo.containsKey("CvmRequiredLimit")) {
                masterAID.setStrReaderCVMRequiredLimit_DF8126(aidInfo.get("CvmRequiredLimit"));
            } else if (aidInfo.containsKey("ReaderCVMRequiredLimit")) {
                masterAID.setStrReaderCVMRequiredLimit_DF8126(aidInfo.get("ReaderCVMRequiredLimit"));
            }
            masterAID.setStrTerminalActionCodesOnLine_DF8122(aidInfo.get("TerminalActionCodesOnLine"));
            masterAID.setStrTerminalActionCodesDenial_DF8121(aidInfo.get("TerminalActionCodesDenial"));
            masterAID.setStrTerminalActionCodesDefault_DF8120(aidInfo.get("TerminalActionCodesDefault"));
            if (aidInfo.containsKey("TerminalRiskManagement")) {
                masterAID.setStrTerminalRiskManagement_9F1D(aidInfo.get("TerminalRiskManagement"));
            }
            if (aidInfo.containsKey("TerminalCountryCode")) {
                masterAID.setStrTerminalCountryCode_9F1A(aidInfo.get("TerminalCountryCode"));
            }
            if (aidInfo.containsKey("TerminalType")) {
                masterAID.setStrTerminalType_9F35(aidInfo.get("TerminalType"));
            }
            if (aidInfo.containsKey("DSVNTerm")) {
                masterAID.setStrDSVNTerm_DF810D(aidInfo.get("DSVNTerm"));
            }
            if (aidInfo.containsKey("AppSelIndicator")) {
                masterAID.setStrAppSelIndicator_DF01(aidInfo.get("AppSelIndicator"));
            }
            if (aidInfo.containsKey("DefaultTDOL")) {
                masterAID.setStrDefaultTDOL_DF8502(aidInfo.get("DefaultTDOL"));
            }
            if (aidInfo.containsKey("DefaultDDOL")) {
                masterAID.setStrDefaultDDOL_DF8501(aidInfo.get("DefaultDDOL"));
            }
            // formTLVFormat yields hex text, and updateAID(1, ...) packs it and loads it into
            // PayPass; the result of that load becomes the return value.
            if (updateAID(1, masterAID.formTLVFormat())) {
                returnValue = true;
            }

        } else if (cardType == ContantPara.NfcCardType.VisaCard) {
            VAidData visaAID = new VAidData();
            if (aidInfo.containsKey("TransactionType")) {
                visaAID.setStrTransType_DF36(aidInfo.get("TransactionType"));
            }
            visaAID.setStrApplicationIdentifier_9F06(aidInfo.get("ApplicationIdentifier"));
            visaAID.setStrTerminalTransactionQualifiers_9F66(aidInfo.get("TerminalTransactionQualifiers"));
            // Both spellings are accepted. For Visa, TransactionLimit is tried before
            // Transactionlimit. Amex, JCB, Discover and Pure try the lower-case spelling first,
            // and RuPay reads only Transactionlimit.
            if (aidInfo.containsKey("TransactionLimit")) {
                visaAID.setStrTransactionLimit_9F92810D(aidInfo.get("TransactionLimit"));
            } else if (aidInfo.containsKey("Transactionlimit")) {
                visaAID.setStrTransactionLimit_9F92810D(aidInfo.get("Transactionlimit"));
            }

            // Visa reads FloorLimit, CvmRequiredLimit, TerminalTransactionQualifiers and
            // EmvTerminalFloorLimit without a presence check.
            visaAID.setStrFloorLimit_9F92810F(aidInfo.get("FloorLimit"));
            visaAID.setStrCvmRequiredLimit_9F92810E(aidInfo.get("CvmRequiredLimit"));
            if (aidInfo.containsKey("ProRestrictionDisable")) {
                visaAID.setStrProRestrictionDisable_9F928102(aidInfo.get("ProRestrictionDisable"));
            }
            if (aidInfo.containsKey("LimitSwitch")) {
                visaAID.setStrLimitSwitch_9F92810A(aidInfo.get("LimitSwitch"));
            }

            visaAID.setStrEmvTerminalFloorLimit_9F1B(aidInfo.get("EmvTerminalFloorLimit"));
            if (aidInfo.containsKey("AppSelIndicator")) {
                visaAID.setStrAppSelIndicator_DF01(aidInfo.get("AppSelIndicator"));
            }
            if (aidInfo.containsKey("TerminalType")) {
                visaAID.setStrTerminalType_9F35(aidInfo.get("TerminalType"));
            }
            if (aidInfo.containsKey("DefaultTDOL")) {
                visaAID.setStrDefaultTDOL_DF8502(aidInfo.get("DefaultTDOL"));
            }
            if (aidInfo.containsKey("DefaultDDOL")) {
                visaAID.setStrDefaultDDOL_DF8501(aidInfo.get("DefaultDDOL"));
            }
            if (aidInfo.containsKey("ProgramID")) {
                visaAID.setStrProgramID_DF5A(aidInfo.get("ProgramID"));
            }

            if (updateAID(1, visaAID.formTLVFormat())) {
                returnValue = true;
            }
        } else if (cardType == ContantPara.NfcCardType.AmexCard) {
            // Amex keeps a separate Terminallimit value (9F6D) next to the transaction limit. Its
            // optional DefaultDRL and DRLSet keys fill the 3F01 and 3F02 setters.
            AmexAidData amexAID = new AmexAidData();
            if (aidInfo.containsKey("TransactionType")) {
                amexAID.setStrTransType_DF36(aidInfo.get("TransactionType"));
            }
            amexAID.setStrApplicationIdentifier_9F06(aidInfo.get("ApplicationIdentifier"));
            amexAID.setTerminalTransactionQualifiers_9F6E(aidInfo.get("TerminalTransactionQualifiers"));
            if (aidInfo.containsKey("Terminallimit")) {
                amexAID.SetTerminallimit_9F6D(aidInfo.get("Terminallimit"));
            }
            if (aidInfo.containsKey("Transactionlimit")) {
                amexAID.setStrTransactionLimit_9F92810D(aidInfo.get("Transactionlimit"));
            } else if (aidInfo.containsKey("TransactionLimit")) {
                amexAID.setStrTransactionLimit_9F92810D(aidInfo.get("TransactionLimit"));
            }

            amexAID.setStrFloorLimit_9F92810F(aidInfo.get("FloorLimit"));
            amexAID.setStrCvmRequiredLimit_9F92810E(aidInfo.get("CvmRequiredLimit"));
            if (aidInfo.containsKey("LimitSwitch")) {
                amexAID.setStrLimitSwitch_9F92810A(aidInfo.get("LimitSwitch"));
            }
            amexAID.setStrEmvTerminalFloorLimit_9F1B(aidInfo.get("EmvTerminalFloorLimit"));
            amexAID.setStrApplicationVersion_9F09(aidInfo.get("ApplicationVersion"));

            amexAID.setStrTerminalActionCodesOnLine_DF8122(aidInfo.get("TerminalActionCodesOnLine"));
            amexAID.setStrTerminalActionCodesDenial_DF8121(aidInfo.get("TerminalActionCodesDenial"));
            amexAID.setStrTerminalActionCodesDefault_DF8120(aidInfo.get("TerminalActionCodesDefault"));
            if (aidInfo.containsKey("AmexRandom")) {
                amexAID.SetStrAmexRandom_9F928102(aidInfo.get("AmexRandom"));
            }
            if (aidInfo.containsKey("AdditionalTerminalCapabilities")) {
                amexAID.setStrAdditionalTerminalCapabilities_9F40(aidInfo.get("AdditionalTerminalCapabilities"));
            }
            if (aidInfo.containsKey("TerminalCapabilities")) {
                amexAID.setStrTerminalCapabilities_9F33(aidInfo.get("TerminalCapabilities"));
            }
            if (aidInfo.containsKey("AppSelIndicator")) {
                amexAID.setStrAppSelIndicator_DF01(aidInfo.get("AppSelIndicator"));
            }
            if (aidInfo.containsKey("TerminalType")) {
                amexAID.setStrTerminalType_9F35(aidInfo.get("TerminalType"));
            }
            if (aidInfo.containsKey("DefaultTDOL")) {
                amexAID.setStrDefaultTDOL_DF8502(aidInfo.get("DefaultTDOL"));
            }
            if (aidInfo.containsKey("DefaultDDOL")) {
                amexAID.setStrDefaultDDOL_DF8501(aidInfo.get("DefaultDDOL"));
            }
            if (aidInfo.containsKey("DefaultDRL")) {
                amexAID.setStrDRLDefault_3F01(aidInfo.get("DefaultDRL"));
            }
            if (aidInfo.containsKey("DRLSet")) {
                amexAID.setStrDRLNormal_3F02(aidInfo.get("DRLSet"));
            }

            if (updateAID(1, amexAID.formTLVFormat())) {
                returnValue = true;
            }
        } else if (cardType == ContantPara.NfcCardType.JcbCard) {
            // JCB reads AcquirerIdentifier, MerchantCategoryCode and MerchantNameAndLocation
            // without a presence check. Discover, below, guards its two merchant keys.
            JcbAidData jcbAID = new JcbAidData();
            if (aidInfo.containsKey("TransactionType")) {
                jcbAID.setStrTransType_DF36(aidInfo.get("TransactionType"));
            }
            jcbAID.setStrApplicationIdentifier_9F06(aidInfo.get("ApplicationIdentifier"));
            if (aidInfo.containsKey("ConfigurationCombinationOptions")) {
                jcbAID.setStrConfigurationCombinationOptions_9F92810B(aidInfo.get("ConfigurationCombinationOptions"));
            }

            if (aidInfo.containsKey("StaticTerminalInterchangeProfile")) {
                jcbAID.SetStaticTerminalInterchangeProfile_9F92810C(aidInfo.get("StaticTerminalInterchangeProfile"));
            }

            if (aidInfo.containsKey("Transactionlimit")) {
                jcbAID.setStrTransactionLimit_9F92810D(aidInfo.get("Transactionlimit"));
            } else if (aidInfo.containsKey("TransactionLimit")) {
                jcbAID.setStrTransactionLimit_9F92810D(aidInfo.get("TransactionLimit"));
            }

            jcbAID.setStrFloorLimit_9F92810F(aidInfo.get("FloorLimit"));
            jcbAID.setStrCvmRequiredLimit_9F92810E(aidInfo.get("CvmRequiredLimit"));

            jcbAID.setStrEmvTerminalFloorLimit_9F1B(aidInfo.get("EmvTerminalFloorLimit"));
            jcbAID.setStrApplicationVersion_9F09(aidInfo.get("ApplicationVersion"));

            jcbAID.setStrTerminalActionCodesOnLine_DF8122(aidInfo.get("TerminalActionCodesOnLine"));
            jcbAID.setStrTerminalActionCodesDenial_DF8121(aidInfo.get("TerminalActionCodesDenial"));
            jcbAID.setStrTerminalActionCodesDefault_DF8120(aidInfo.get("TerminalActionCodesDefault"));
            jcbAID.SetStrThresholdValue_DF810A(aidInfo.get("ThresholdValue"));
            jcbAID.SetStrTargetPercentage_DF810B(aidInfo.get("TargetPercentage"));
            jcbAID.SetStrMaxTargetPercentage_DF810C(aidInfo.get("MaxTargetPercentage"));
            jcbAID.SetStrAcquirerIdentifier_9F01(aidInfo.get("AcquirerIdentifier"));
            jcbAID.SetStrMerchantCategoryCode9F15(aidInfo.get("MerchantCategoryCode"));
            jcbAID.SetStrMerchantNameAndLocation9F4E(aidInfo.get("MerchantNameAndLocation"));

            if (aidInfo.containsKey("RemovalTimeout")) {
                jcbAID.SetStrRemovalTimeout_9F928121(aidInfo.get("RemovalTimeout"));
            }
            if (aidInfo.containsKey("AppSelIndicator")) {
                jcbAID.setStrAppSelIndicator_DF01(aidInfo.get("AppSelIndicator"));
            }
            if (aidInfo.containsKey("TerminalType")) {
                jcbAID.setStrTerminalType_9F35(aidInfo.get("TerminalType"));
            }
            if (aidInfo.containsKey("DefaultTDOL")) {
                jcbAID.setStrDefaultTDOL_DF8502(aidInfo.get("DefaultTDOL"));
            }
            if (aidInfo.containsKey("DefaultDDOL")) {
                jcbAID.setStrDefaultDDOL_DF8501(aidInfo.get("DefaultDDOL"));
            }

            if (updateAID(1, jcbAID.formTLVFormat())) {
                returnValue = true;
            }
        } else if (cardType == ContantPara.NfcCardType.DiscoverCard) {
            // Here ConfigurationCombinationOptions and StaticTerminalInterchangeProfile are read
            // unguarded, while JCB treats both as optional.
            DiscoverAidData discoverAID = new DiscoverAidData();
            if (aidInfo.containsKey("TransactionType")) {
                discoverAID.setStrTransType_DF36(aidInfo.get("TransactionType"));
            }
            discoverAID.setStrApplicationIdentifier_9F06(aidInfo.get("ApplicationIdentifier"));
            discoverAID.setTerminalTransactionQualifiers_9F66(aidInfo.get("TerminalTransactionQualifiers"));
            discoverAID.setStrConfigurationCombinationOptions_9F92810B(aidInfo.get("ConfigurationCombinationOptions"));
            discoverAID.SetStaticTerminalInterchangeProfile_9F92810C(aidInfo.get("StaticTerminalInterchangeProfile"));
            if (aidInfo.containsKey("Transactionlimit")) {
                discoverAID.setStrTransactionLimit_9F92810D(aidInfo.get("Transactionlimit"));
            } else if (aidInfo.containsKey("TransactionLimit")) {
                discoverAID.setStrTransactionLimit_9F92810D(aidInfo.get("TransactionLimit"));
            }

            discoverAID.setStrFloorLimit_9F92810F(aidInfo.get("FloorLimit"));
            discoverAID.setStrCvmRequiredLimit_9F92810E(aidInfo.get("CvmRequiredLimit"));
            discoverAID.setStrEmvTerminalFloorLimit_9F1B(aidInfo.get("EmvTerminalFloorLimit"));
            discoverAID.setStrApplicationVersion_9F09(aidInfo.get("ApplicationVersion"));
            discoverAID.setStrTerminalActionCodesOnLine_DF8122(aidInfo.get("TerminalActionCodesOnLine"));
            discoverAID.setStrTerminalActionCodesDenial_DF8121(aidInfo.get("TerminalActionCodesDenial"));
            discoverAID.setStrTerminalActionCodesDefault_DF8120(aidInfo.get("TerminalActionCodesDefault"));
            discoverAID.SetStrThresholdValue_DF810A(aidInfo.get("ThresholdValue"));
            discoverAID.SetStrTargetPercentage_DF810B(aidInfo.get("TargetPercentage"));
            discoverAID.SetStrMaxTargetPercentage_DF810C(aidInfo.get("MaxTargetPercentage"));
            if (aidInfo.containsKey("MerchantCategoryCode")) {
                discoverAID.SetStrMerchantCategoryCode9F15(aidInfo.get("MerchantCategoryCode"));
            }

            if (aidInfo.containsKey("MerchantNameAndLocation")) {
                discoverAID.SetStrMerchantNameAndLocation9F4E(aidInfo.get("MerchantNameAndLocation"));
            }

            if (aidInfo.containsKey("RemovalTimeout")) {
                discoverAID.SetStrRemovalTimeout_9F928121(aidInfo.get("RemovalTimeout"));
            }

            if (aidInfo.containsKey("AppSelIndicator")) {
                discoverAID.setStrAppSelIndicator_DF01(aidInfo.get("AppSelIndicator"));
            }
            if (aidInfo.containsKey("TerminalType")) {
                discoverAID.setStrTerminalType_9F35(aidInfo.get("TerminalType"));
            }
            if (aidInfo.containsKey("DefaultTDOL")) {
                discoverAID.setStrDefaultTDOL_DF8502(aidInfo.get("DefaultTDOL"));
            }
            if (aidInfo.containsKey("DefaultDDOL")) {
                discoverAID.setStrDefaultDDOL_DF8501(aidInfo.get("DefaultDDOL"));
            }

            if (updateAID(1, discoverAID.formTLVFormat())) {
                returnValue = true;
            }
        } else if (cardType == ContantPara.NfcCardType.PureCard) {
            // Each tag-object list accepts the long key or its short alias (ATOL, ATDTOL, MTOL),
            // and the long key wins when both are present. DefaultDDOL, LimitSwitch and the two
            // contactless capability keys are read unguarded.
            PureAidData pureAID = new PureAidData();
            if (aidInfo.containsKey("TransactionType")) {
                pureAID.setStrTransType_DF36(aidInfo.get("TransactionType"));
            }
            pureAID.setStrApplicationIdentifier_9F06(aidInfo.get("ApplicationIdentifier"));
            if (aidInfo.containsKey("Transactionlimit")) {
                pureAID.setStrTransactionLimit_9F92810D(aidInfo.get("Transactionlimit"));
            } else if (aidInfo.containsKey("TransactionLimit")) {
                pureAID.setStrTransactionLimit_9F92810D(aidInfo.get("TransactionLimit"));
            }

            pureAID.setStrFloorLimit_9F92810F(aidInfo.get("FloorLimit"));
            pureAID.setStrCvmRequiredLimit_9F92810E(aidInfo.get("CvmRequiredLimit"));
            pureAID.setStrEmvTerminalFloorLimit_9F1B(aidInfo.get("EmvTerminalFloorLimit"));
            pureAID.setStrStrApplicationVersion_9F09(aidInfo.get("ApplicationVersion"));
            pureAID.setStrTerminalActionCodesOnLine_DF8122(aidInfo.get("TerminalActionCodesOnLine"));
            pureAID.setStrTerminalActionCodesDenial_DF8121(aidInfo.get("TerminalActionCodesDenial"));
            pureAID.setStrTerminalActionCodesDefault_DF8120(aidInfo.get("TerminalActionCodesDefault"));

            if (aidInfo.containsKey("ThresholdValue")) {
                pureAID.setStrThresholdValue_DF810A(aidInfo.get("ThresholdValue"));
            }

            if (aidInfo.containsKey("TargetPercentage")) {
                pureAID.setStrTargetPercentage_DF810B(aidInfo.get("TargetPercentage"));
            }

            if (aidInfo.containsKey("MaxTargetPercentage")) {
                pureAID.setStrMaxTargetPercentage_DF810C(aidInfo.get("MaxTargetPercentage"));
            }
            pureAID.setStrContactlessApplicationCapabilities(aidInfo.get("ContactlessApplicationCapabilities"));
            pureAID.setStrDefaultDDOL_DF8501(aidInfo.get("DefaultDDOL"));
            pureAID.setStrContactlessImplementationOptions(aidInfo.get("ContactlessImplementationOptions"));
            pureAID.setStrLimitSwitch_9F92810A(aidInfo.get("LimitSwitch"));

            if (aidInfo.containsKey("AdditionalTagObjectList")) {
                pureAID.setStrAdditionalTagObjectList(aidInfo.get("AdditionalTagObjectList"));
            } else if (aidInfo.containsKey("ATOL")) {
                pureAID.setStrAdditionalTagObjectList(aidInfo.get("ATOL"));
            }

            if (aidInfo.containsKey("AuthenticationTransactionDataTagObjectList")) {
                pureAID.setStrAuthenticationTransactionDataTagObjectList(aidInfo.get("AuthenticationTransactionDataTagObjectList"));
            } else if (aidInfo.containsKey("ATDTOL")) {
                pureAID.setStrAuthenticationTransactionDataTagObjectList(aidInfo.get("ATDTOL"));
            }

            if (aidInfo.containsKey("MandatoryTagObjectList")) {
                pureAID.setStrMandatoryTagObjectList(aidInfo.get("MandatoryTagObjectList"));
            } else if (aidInfo.containsKey("MTOL")) {
                pureAID.setStrMandatoryTagObjectList(aidInfo.get("MTOL"));
            }

            if (aidInfo.containsKey("TransactionTypeValueforAAT")) {
                pureAID.setStrTransactionTypeValueforAAT(aidInfo.get("TransactionTypeValueforAAT"));
            }

            if (updateAID(1, pureAID.formTLVFormat())) {
                returnValue = true;
            }
        } else if (cardType == ContantPara.NfcCardType.RupayCard) {
            // RuPay takes no TransactionType and only the lower-case Transactionlimit key. Most
            // fields are unguarded, and only the capability, entry-mode, extension, service-format
            // and CardtekCapabilities keys are optional.
            RupayAidData rupayAidData = new RupayAidData();
            rupayAidData.setStrApplicationIdentifier_9F06(aidInfo.get("ApplicationIdentifier"));
            rupayAidData.setStrContactlessTransactionLimit_9F92810D(aidInfo.get("Transactionlimit"));

            rupayAidData.setStrCvmRequiredLimit_9F92810E(aidInfo.get("CvmRequiredLimit"));
            rupayAidData.setStrEmvTerminalFloorLimit_9F1B(aidInfo.get("EmvTerminalFloorLimit"));
            rupayAidData.setStrContactlessFloorLimit_9F92810F(aidInfo.get("FloorLimit"));
            rupayAidData.setStrTerminalTransactionQualifiers_9F66(aidInfo.get("TerminalTransactionQualifiers"));
            rupayAidData.setStrStrApplicationVersion_9F09(aidInfo.get("ApplicationVersion"));
            rupayAidData.setStrTerminalActionCodesOnLine_DF8122(aidInfo.get("TerminalActionCodesOnLine"));
            rupayAidData.setStrTerminalActionCodesDenial_DF8121(aidInfo.get("TerminalActionCodesDenial"));
            rupayAidData.setStrTerminalActionCodesDefault_DF8120(aidInfo.get("TerminalActionCodesDefault"));
            rupayAidData.setStrThresholdValue_DF8144(aidInfo.get("ThresholdValue"));
            rupayAidData.setStrTargetPercentage_DF8145(aidInfo.get("TargetPercentage"));
            rupayAidData.setStrMaxTargetPercentage_DF8146(aidInfo.get("MaxTargetPercentage"));
            rupayAidData.setStrMerchantCategoryCode_9F15(aidInfo.get("MerchantCategoryCode"));
            rupayAidData.setStrTerminalCountryCode_9F1A(aidInfo.get("TerminalCountryCode"));
            rupayAidData.setStrTransactionCurrencyCode_5F2A(aidInfo.get("TransactionCurrencyCode"));
            rupayAidData.setStrTransactionCurrencyExponent_5F36(aidInfo.get("TransactionCurrencyExponent"));
            rupayAidData.setStrTerminalIdentification_9F1C(aidInfo.get("TerminalIdentification"));
            if (aidInfo.containsKey("AdditionalTerminalCapabilities")) {
                rupayAidData.setStrAdditionalTerminalCapabilities_9F40(aidInfo.get("AdditionalTerminalCapabilities"));
            }
            if (aidInfo.containsKey("TerminalCapabilities")) {
                rupayAidData.setStrTerminalCapabilities_9F33(aidInfo.get("TerminalCapabilities"));
            }
            if (aidInfo.containsKey("PosEntryMode")) {
                rupayAidData.setStrPosEntryMode_9F39(aidInfo.get("PosEntryMode"));
            }
            if (aidInfo.containsKey("AdditionalTerminalCapabilitiesExtension")) {
                rupayAidData.setStrAdditionalTerminalCapabilitiesExtension_DF3A(aidInfo.get("AdditionalTerminalCapabilitiesExtension"));
            }
            if (aidInfo.containsKey("ServiceFormatData")) {
                rupayAidData.setStrServiceFormatData_DF44(aidInfo.get("ServiceFormatData"));
            }
            if (aidInfo.containsKey("CardtekCapabilities")) {
                rupayAidData.setStrCardtekCapabilities_DF8140(aidInfo.get("CardtekCapabilities"));
            }

            if (updateAID(1, rupayAidData.formTLVFormat())) {
                returnValue = true;
            }
        } else if (cardType == ContantPara.NfcCardType.MirCard) {
            // Mir skips updateAID(1, ...). Its TLV hex text is converted here and loaded straight
            // into the Mir kernel, so Mir AIDs never reach PayPass and the other schemes' AIDs
            // never reach Mir.
            byte[] aidData = {};
            MirAidData mirAID = new MirAidData();
            if (aidInfo.containsKey("TransactionType")) {
                mirAID.setStrTransType_DF36(aidInfo.get("TransactionType"));
            }
            mirAID.setStrApplicationIdentifier_9F06(aidInfo.get("ApplicationIdentifier"));
            if (aidInfo.containsKey("TerminalTransactionQualifiers")) {
                mirAID.setStrTerminalTransactionQualifiers_9F66(aidInfo.get("TerminalTransactionQualifiers"));
            }
            mirAID.setStrEmvTerminalFloorLimit_9F1B(aidInfo.get("EmvTerminalFloorLimit"));
            mirAID.setStrApplicationVersionNumber_9F09(aidInfo.get("ApplicationVersion"));
            mirAID.setStrTerminalActionCodesOnLine_DF12(aidInfo.get("TerminalActionCodesOnLine"));
            mirAID.setStrTerminalActionCodesDenial_DF13(aidInfo.get("TerminalActionCodesDenial"));
            mirAID.setStrTerminalActionCodesDefault_DF11(aidInfo.get("TerminalActionCodesDefault"));
            mirAID.setStrThresholdValue_DF15(aidInfo.get("ThresholdValue"));
            mirAID.setStrTargetPercentage_DF17(aidInfo.get("TargetPercentage"));
            mirAID.setStrMaxTargetPercentage_DF16(aidInfo.get("MaxTargetPercentage"));
            if (aidInfo.containsKey("FloorLimit")) {
                mirAID.setStrReaderContactlessFloorLimit_DF51(aidInfo.get("FloorLimit"));
            } else if (aidInfo.containsKey("ReaderContactlessFloorLimit")) {
                mirAID.setStrReaderContactlessFloorLimit_DF51(aidInfo.get("ReaderContactlessFloorLimit"));
            }
            if (aidInfo.containsKey("NoOnDeviceCVM")) {
                mirAID.setStrNoOnDeviceCVM_DF53(aidInfo.get("NoOnDeviceCVM"));
            }
            // As in the MasterCard branch, DF54 falls back to the value just set for DF53, so the
            // NoOnDeviceCVM step has to stay first.
            if (aidInfo.containsKey("OnDeviceCVM")) {
                mirAID.setStrOnDeviceCVM_DF54(aidInfo.get("OnDeviceCVM"));
            } else {
                mirAID.setStrOnDeviceCVM_DF54(mirAID.getStrNoOnDeviceCVM_DF53());
            }
            if (aidInfo.containsKey("TerminalCountryCode")) {
                mirAID.setStrTerminalCountryCode_9F1A(aidInfo.get("TerminalCountryCode"));
            }
            if (aidInfo.containsKey("TerminalType")) {
                mirAID.setStrTerminalType_9F35(aidInfo.get("TerminalType"));
            }
            if (aidInfo.containsKey("DefaultTDOL")) {
                mirAID.setStrDefaultTDOL_DF19(aidInfo.get("DefaultTDOL"));
            }
            if (aidInfo.containsKey("DefaultDDOL")) {
                mirAID.setStrDefaultDDOL_DF14(aidInfo.get("DefaultDDOL"));
            }

            if (aidInfo.containsKey("TPMCapabilities")) {
                mirAID.setStrTermTPMCapabilities_DF55(aidInfo.get("TPMCapabilities"));
            }

            if (aidInfo.containsKey("TransactionRecoveryLimit")) {
                mirAID.setStrTransactionRecoveryLimit_DF56(aidInfo.get("TransactionRecoveryLimit"));
            }

            if (aidInfo.containsKey("DataExchangeTagList")) {
                mirAID.setStrDataExchangeTagList_DF04(aidInfo.get("DataExchangeTagList"));
            }
            if (aidInfo.containsKey("AcquirerIdentifier")) {
                mirAID.setStrAcquirerIdentifier_9F01(aidInfo.get("AcquirerIdentifier"));
            }
            aidData = Funs.StrToHexByte(mirAID.formTLVFormat());
            if (MirApiJni.NativeUpdateAID(aidData, aidData.length) == 0) {
                returnValue = true;
            }
        }

        return returnValue;
    }

    /**
     * updateCAPK try to add capk parameter
     */
    public boolean updateCAPK(Hashtable<String, String> capkInfo) {
        // The RID picks the kernel. A000000658 is built here as raw TLV bytes for Mir, and every
        // other RID goes through CapkData to PayPass. Each of the four keys must be present,
        // otherwise the method returns false before any native call.
        String mRid = capkInfo.get("Rid");
        // Fixed 300-byte work buffer for the four Mir TLVs. Only the final offset, not the full
        // 300 bytes, is passed on to the kernel.
        byte pstrCAPKeyTemp[] = new byte[300];
        int iRet = -1;
        int iLength = 0;
        boolean returnValue = true;
        if (mRid.equals("A000000658")) {
            // each call returns the offset after the written TLV
            if (true != capkInfo.containsKey("Rid")) {
                return false;
            }
            // The Mir record tags are 9F06, 9F22, DF02 and DF04, while CapkData's setters are
            // named for DF33 to DF35. The two kernels therefore take differently tagged records.
            iLength = EmvApi.tag_str_toTLV(pstrCAPKeyTemp, 0, 0x9F06, capkInfo.get("Rid"));

            if (true != capkInfo.containsKey("Index")) {
                return false;
            }
            iLength = EmvApi.tag_str_toTLV(pstrCAPKeyTemp, iLength, 0x9F22, capkInfo.get("Index"));

            if (true != capkInfo.containsKey("Modulus")) {
                return false;
            }
            iLength = EmvApi.tag_str_toTLV(pstrCAPKeyTemp, iLength, 0xDF02, capkInfo.get("Modulus"));

            if (true != capkInfo.containsKey("Exponent")) {
                return false;
            }
            iLength = EmvApi.tag_str_toTLV(pstrCAPKeyTemp, iLength, 0xDF04, capkInfo.get("Exponent"));

            // iLength is the running offset after the exponent TLV, so it equals the number of
            // bytes written.
            iRet = MirApiJni.NativeUpdateCAPK(pstrCAPKeyTemp, iLength);
            if (iRet != 0) {
                returnValue = false;
            }
        } else {
            CapkData capkData = new CapkData();
            if (true != capkInfo.containsKey("Rid")) {
                return false;
            }
            capkData.setStrRid_9F06(capkInfo.get("Rid"));

            if (true != capkInfo.containsKey("Index")) {
                return false;
            }
            capkData.setStrIndex_DF33(capkInfo.get("Index"));

            if (true != capkInfo.containsKey("Modulus")) {
                return false;
            }
            capkData.setStrMode_DF34(capkInfo.get("Modulus"));

            if (true != capkInfo.containsKey("Exponent")) {
                return false;
            }
            capkData.setStrExp_DF35(capkInfo.get("Exponent"));
            // The result of updateCAPK(1, ...) decides the return value, and that call loads the
            // key into PayPass only.
            returnValue = updateCAPK(1, capkData.formTLVFormat());

        }
        LOG.d("emvlog", "NFC updateCAPK: " + returnValue);
        return returnValue;

    }

    /**
     * processPayPassKernel try to process kernel contactless transaction
     *
     * @see ContantPara.CheckCardMode for details
     */
    public void processPayPassKernel(PayPassTransData payPassTransData){

        // Null data is logged and the method returns; no callback fires, so the listener hears
        // nothing.
        if (payPassTransData == null) {
            LOG.e("emvlog", "payPassTransData==null");
            return;
        }

        // Registering this object first makes the kernel's callbacks, such as requestTipsConfirm
        // and onTransResult, land here. Clearing isQpboc makes abortPayPass, onTransResult and
        // onRequestOnline treat this as a kernel run.
        PayPassApiJni.setPayPassListener(this);
        EmvApi.isQpboc = false;
        iRet = PayPassApiJni.NativeInitialKernel();
        // A negative init result returns silently. mTransParam then still holds the previous run's
        // data.
        if(iRet < 0){
            return;
        }
        // Card-check codes give insert 1, tap 2 and swipe 4, and each combination is their sum.
        // For example, SWIPE_OR_TAP is 4 + 2 = 6, INSERT_OR_TAP is 1 + 2 = 3, and all three is 7.
        if (mEmvTransParams.containsKey("checkCardMode")) {
            // The stored value has to be a ContantPara.CheckCardMode. An enum constant not listed
            // in the switch leaves the mode the data object already held.
            ContantPara.CheckCardMode checkCardMode = (ContantPara.CheckCardMode) mEmvTransParams.get("checkCardMode");
            switch (checkCardMode){

                case SWIPE:
                    payPassTransData.setiCheckCardMode(4);
                    break;
                case INSERT:
                    payPassTransData.setiCheckCardMode(1);
                    break;
                case TAP:
                    payPassTransData.setiCheckCardMode(2);
                    break;
                case SWIPE_OR_TAP:
                    payPassTransData.setiCheckCardMode(6);
                    break;
                case INSERT_OR_TAP:
                    payPassTransData.setiCheckCardMode(3);
                    break;
                case SWIPE_OR_INSERT_OR_TAP:
                    payPassTransData.setiCheckCardMode(7);
                    break;
                case SWIPE_OR_INSERT:
                    payPassTransData.setiCheckCardMode(5);
                    break;
            }

        } else {
            // With no checkCardMode key, all three interfaces are allowed (code 7).
            payPassTransData.setiCheckCardMode(7);
        }


        // Stored before the native call so that callbacks fired during processing, onErrorInfor in
        // particular, can read it.
        mTransParam = payPassTransData;
        // The sixth to eighth arguments here are DRL support, check-card timeout and check-card
        // mode. The listener overload passes the balance-before, balance-after and category fields
        // in those places.
        PayPassApiJni.NativeProcessPayPassKernel(payPassTransData.getbTranstype(), payPassTransData.getTransCurrCode(),
                payPassTransData.getlAmount(), payPassTransData.getlAountBack(), payPassTransData.getbForceInputPin(),
                payPassTransData.getbSupportDRL(), payPassTransData.getiCheckCardTimeouts(), payPassTransData.getiCheckCardMode(),payPassTransData.getTransCurrExp());

    }
    /**
     * processPayPassKernel try to process kernel contactless transaction
     *
     * @see ContantPara.CheckCardMode for details
     */
    public void  processPayPassKernel(PayPassTransData payPassTransData, EmvListener emvListener){

        // Both the listener and the data are required; if either is null, the method logs and
        // returns with no callback.
        if ((emvListener == null) || (payPassTransData == null)) {
            LOG.e("emvlog", "payPassListener == null || payPassTransData==null");
            return;
        }
        this.mPayPassListener=emvListener;

        PayPassApiJni.setPayPassListener(this);
        EmvApi.isQpboc = false;
        iRet = PayPassApiJni.NativeInitialKernel();
        if(iRet < 0){
            return;
        }
        mTransParam = payPassTransData;
        // Unlike the other overload, this marks the PayPass interface active right away and does
        // not read checkCardMode. Later PIN, online-response and tag calls therefore go to
        // PayPass.
        EmvApi.g_CardInterfaceType = 1;
        PayPassApiJni.NativeProcessPayPassKernel(payPassTransData.getbTranstype(), payPassTransData.getTransCurrCode(),
                payPassTransData.getlAmount(), payPassTransData.getlAountBack(), payPassTransData.getbForceInputPin(),
               payPassTransData.getBalanceBeforeGac(),payPassTransData.getBalanceAferGac(),payPassTransData.getTransCategoryCode(),payPassTransData.getTransCurrExp());

    }



    /**
     * Collects the card data for an online request
     */
    private int returnOnlineCardData(EmvListener emvListener) {
        // Encodes card data in the same ASCII hex TLV form as returnNfcCardData, but from a
        // shorter tag list and always from the PayPass kernel, whatever interface is active.
        byte[] data = new byte[1024];
        byte[] tempBuf = new byte[10];
        byte[] tempTBuf = new byte[10];
        byte[] tempLBuf = new byte[10];
        byte[] tempVtemp = new byte[512];
        // Tag list in raw byte form; byteToInt splits it into tag numbers of one or two bytes
        // each.
        byte[] tlvTemp = {
                (byte) 0x9F, 0x02, (byte) 0x9F, 0x03, (byte) 0x9F, 0x26,
                0x5F, 0x24, (byte) 0x82, 0x50, 0x5F, 0x34,
                (byte) 0x9F, 0x36, (byte) 0x9F, 0x07,
                (byte) 0x9F, 0x09, (byte) 0x9F, 0x27,
                (byte) 0x9F, 0x34, (byte) 0x84, (byte) 0x9F, 0x10,
                (byte) 0x9F, 0x33, (byte) 0x9F, 0x1A,
                (byte) 0x9F, 0x35, (byte) 0x95, (byte) 0x9F, 0x53,
                0x5F, 0x2A, (byte) 0x9A, (byte) 0x9C, (byte) 0x9F, 0x37,
                (byte) 0x9F, 0x41, (byte) 0x9F, 0x63, (byte) 0x98, (byte) 0x4F, 0x5F,
                0x20, (byte) 0x9F, 0x1D, (byte) 0x9F, 0x6E,
                (byte) 0x9F, 0x24, (byte) 0xDF, 0x7C, (byte) 0x9F, 0x06
        };
        byte[] value = new byte[256];
        int iLength = 0;
        int[] intTlvTemp = new int[tlvTemp.length];
        // If byteToInt returns -1, the loop below runs zero times and only the IFD value can be
        // encoded.
        int tlvTempLen = byteToInt(tlvTemp, intTlvTemp);

        int l = 0;
        int copylen = 0;
        for (int k = 0; k < tlvTempLen; k++) {
            iLength = PayPassApiJni.NativeGetTagValue(intTlvTemp[k], value);
            // A length of zero, a negative value, or 256 or more skips the tag. An absent tag
            // leaves nothing in the text, and every written length fits in two characters.
            if (iLength > 0 && iLength < 256) {

                // Tags above 0xFF give four characters and single-byte tags give two. Each byte
                // becomes two characters, which is why copylen is doubled for every copy.
                if (intTlvTemp[k] > 0xff) {
                    tempTBuf[0] = (byte) ((intTlvTemp[k] >> 8) & 0xFF);
                    tempTBuf[1] = (byte) ((intTlvTemp[k] >> 0) & 0xFF);
                    copylen = 2;
                    Funs.BcdToAsc(tempBuf, tempTBuf, copylen * 2);
                    System.arraycopy(tempBuf, 0, data, l, copylen * 2);

                    l = l + copylen * 2;
                } else {
                    tempTBuf[0] = (byte) ((intTlvTemp[k]) & 0xFF);
                    copylen = 1;
                    Funs.BcdToAsc(tempBuf, tempTBuf, copylen * 2);
                    System.arraycopy(tempBuf, 0, data, l, copylen * 2);

                    l = l + copylen * 2;
                }
                tempLBuf[0] = (byte) (iLength & 0xFF);
                copylen = 1;
                Funs.BcdToAsc(tempBuf, tempLBuf, copylen * 2);
                System.arraycopy(tempBuf, 0, data, l, copylen * 2);
                l = l + copylen * 2;


                byte[] temp1 = new byte[256];
                System.arraycopy(value, 0, temp1, 0, iLength & 0xFF);
                Funs.BcdToAsc(tempVtemp, temp1, (iLength & 0xFF) * 2);
                System.arraycopy(tempVtemp, 0, data, l, (iLength & 0xFF) * 2);
                l = l + (iLength & 0xFF) * 2;


            }


        }

        byte[] temp = new byte[40];
        // The IFD value stored by setTermPara's CCsetIFD call is appended as tag 9F1E with its
        // length. The tag and length travel together in tempTBuf, so copylen 3 gives six
        // characters.
        int iret = UROPElibJni.CCgetIFD(temp);
        if ((iret > 0) && (iret < 256)) {
            tempTBuf[0] = (byte) 0x9F;
            tempTBuf[1] = (byte) 0x1E;
            tempTBuf[2] = (byte) iret;
            copylen = 3;
            Funs.BcdToAsc(tempBuf, tempTBuf, copylen * 2);
            System.arraycopy(tempBuf, 0, data, l, copylen * 2);

            l = l + copylen * 2;


            byte[] temp1 = new byte[256];
            System.arraycopy(temp, 0, temp1, 0, iret & 0xFF);

            Funs.BcdToAsc(tempVtemp, temp1, (iret & 0xFF) * 2);
            System.arraycopy(tempVtemp, 0, data, l, (iret & 0xFF) * 2);


            l = l + (iret & 0xFF) * 2;

        }

        // -1 means no tag and no IFD value produced any output.
        if (l == 0)
            return -1;

        byte[] sTrack2data = new byte[200];
        int[] sTrack2dataLen = new int[2];
        byte[] temp1 = new byte[20];

        // Fills the encrypted track and its length, plus a key serial buffer, of which only the
        // first 10 bytes are turned into hex.
        PayPassApiJni.NativeGetEncryptEmvTrack(sTrack2data, sTrack2dataLen, temp1);
        byte[] b = data;

        // The buffer holds only single-byte ASCII characters, so the default-charset String has
        // one char per byte and substring(0, l) keeps exactly the written part.
        String temps = new String(b).substring(0, l);

        Hashtable cardTable = new Hashtable();
        cardTable.put("EMVDATA", temps);  //tlv

        cardTable.put("KSN", Funs.bytes2HexString(temp1, 10));
        cardTable.put("TRACKDATA", Funs.bytes2HexString(sTrack2data, sTrack2dataLen[0]));

        LOG.i("emvlog", "onNFCrequestOnline");

        return 0;
    }

    /**
     * Passes the card data to the listener
     *
     * @param onlineInfo @see EmvApi for details
     */
    public void onReturnNfcCardData(Hashtable<String, String> onlineInfo) {
        // Data is dropped silently when no listener is set.
        if (mPayPassListener != null) {
            mPayPassListener.onReturnNfcCardData(onlineInfo);
        }
    }

    /**
     * Get the tag value of the parameter
     *
     * @param tag [IN] label
     * @return the label value hex string
     */
    public String GetEmvCLTagValue(int tag) {
        // Returns the tag value as hex text, or null when it is absent or 256 bytes or longer.
        byte[] sTlvData = new byte[256];
        String sTlvStr = null;
        int iLen = 0;
        // 40734 is 0x9F1E, the tag this class writes for the CCgetIFD value. That tag is always
        // answered from UROPElibJni, whatever kernel is active.
        if (tag == 40734) {
            if ((iLen = UROPElibJni.CCgetIFD(sTlvData)) > 0 && iLen < 256)
                return Funs.bytes2HexString(sTlvData, iLen);
            else
                return null;
        }
        // A QPBOC run comes before the interface type. There, only -1 from GetTlv counts as
        // absent, and any other length is turned into hex directly.
        if (EmvApi.isQpboc == true) {
            if ((iLen = UROPElibJni.GetTlv(tag, sTlvData)) != -1)
                sTlvStr = Funs.bytes2HexString(sTlvData, iLen);
            else
                return null;
        } else if (EmvApi.g_CardInterfaceType == 2) {
            // Interface type 2 asks Mir; every other value, including 0, asks PayPass.
            if ((iLen = MirApiJni.NativeGetTagValue(tag, sTlvData)) > 0 && iLen < 256)
                sTlvStr = Funs.bytes2HexString(sTlvData, iLen);
        } else if ((iLen = PayPassApiJni.NativeGetTagValue(tag, sTlvData)) > 0 && iLen < 256)
            sTlvStr = Funs.bytes2HexString(sTlvData, iLen);
        return sTlvStr;
    }

    /**
     * Get the mag-stripe flag from the kernel
     *
     * @return the mag-stripe flag, 0 for the Mir kernel
     */
    public int GetMstripFlag() {

        // Interface type 2 returns 0 without a native call; every other type asks the PayPass
        // kernel.
        if (EmvApi.g_CardInterfaceType == 2)
            return 0;

        return PayPassApiJni.NativeGetMstripFlag();
    }

    /**
     * C interface function
     *
     */
    public boolean clearKernelTransLog(int search, String infomsg) {
        // Empty or null input returns false. Otherwise the hex text is converted and passed to
        // PayPass, and true is returned whatever the native call reports.
        if (TextUtils.isEmpty(infomsg)) {
            return false;
        }
        byte[] infomsg1 = Funs.StrToHexByte(infomsg);
        PayPassApiJni.NativeClearKernelTransLog(search, infomsg1, infomsg1.length);
        return true;
    }

    /**
     * C interface function
     *
     */
    public List<CAPK> getCAPKDetail() {
        // A null list from native code becomes a new empty list, so callers always get a list.
        ArrayList<CAPK> list = PayPassApiJni.getCAPKDetail();
        if (list == null)
            return new ArrayList<CAPK>();
        return list;
    }

    /**
     * C interface function
     *
     */
    public List<ContactlessAidData> getAIDDetail() {

        // Same null-to-empty handling as getCAPKDetail.
        ArrayList<ContactlessAidData> aidList = PayPassApiJni.getAIDDetail();
        if (aidList == null)
            return new ArrayList<ContactlessAidData>();
        return aidList;
    }

    /**
     * Return AID information that call kernel function
     */
    public List<String> getAIDList() {
        // The native call fills a 1024-byte buffer with records separated by CR LF and returns the
        // record count. Each record's bytes become one hex string in the result.
        List<String> aIDList = new ArrayList();
        byte[] aid = new byte[1024];
        byte[] byAD = new byte[5];
        byte[] aidi = new byte[50];
        byAD[0] = 0x0D;
        byAD[1] = 0x0A;
        int tempint = 0;

        int rec = PayPassApiJni.getAIDList(aid);

        int offSet = 0;
        for (int i = 0; i < rec; i++) {
            // Searching starts at offSet. If a record of 7 bytes starts at offset 0 and CR LF
            // follows at 7, length is 7 and the next offset is 9. The loop stops early when no
            // further separator is found.
            if ((tempint = Funs.findSub(aid, offSet, 1024, byAD, 2)) != -1) {
                int length = tempint - offSet;
                Arrays.fill(aidi, (byte) 0);
                System.arraycopy(aid, offSet, aidi, 0, length);
                byte[] b = new byte[length];
                System.arraycopy(aidi, 0, b, 0, b.length);
                offSet += length + 2;
                aIDList.add(Funs.bytesToHexString(b));
            } else break;
        }
        return aIDList;
    }

    /**
     * Return CAPK information that call kernel function
     */
    public List<Hashtable<String, String>> getCAPKList() {


        // Uses the same CR LF record layout as getAIDList, but reads only the first six bytes of
        // each record: five go to RID and the sixth goes to Index.
        List<Hashtable<String, String>> pb = new ArrayList();
        byte[] aiu = new byte[1024];
        byte[] byAD = new byte[5];
        byte[] aidi = new byte[50];


        byAD[0] = 0x0D;
        byAD[1] = 0x0A;
        int tempint = 0;

        byte[] b;


        int rec = PayPassApiJni.getCAPKList(aiu);

        int offSet = 0;

        for (int i = 0; i < rec; i++) {
            if ((tempint = Funs.findSub(aiu, offSet, 1024, byAD, 2)) != -1) {

                Arrays.fill(aidi, (byte) 0);
                System.arraycopy(aiu, offSet, aidi, 0, 5);  //rid
                b = new byte[5];
                System.arraycopy(aidi, 0, b, 0, 5);


                Hashtable<String, String> kk = new Hashtable<String, String>();
                kk.put("RID", Funs.bytesToHexString(b));


                Arrays.fill(aidi, (byte) 0);
                System.arraycopy(aiu, offSet + 5, aidi, 0, 1); //index
                b = new byte[1];
                System.arraycopy(aidi, 0, b, 0, 1);
                kk.put("Index", Funs.bytesToHexString(b));

                // tempint becomes the record length, and offSet moves past the record and its two
                // separator bytes.
                tempint -= offSet;
                offSet = offSet + tempint + 2;


                pb.add(kk);
            } else break;
        }


        return pb;
    }


    @Override
    /**
     * @see PayPassApiJni.JniPayPassListener
     * #onTransResult
     */
    public void onTransResult(byte transResult) {

        // Any code not listed, 0x02 for example, stays DECLINE.
        ContantPara.NfcTransResult nfcTransResult = ContantPara.NfcTransResult.DECLINE;
        switch (transResult) {
            case (byte) 0x01:
                nfcTransResult = ContantPara.NfcTransResult.ONLINE_APPROVAL;
                break;
            case (byte) 0x03:
                nfcTransResult = ContantPara.NfcTransResult.TERMINATE;
                break;
            case (byte) 0x04:
                nfcTransResult = ContantPara.NfcTransResult.OFFLINE_APPROVAL;
                break;
            case (byte) 0x05:
                nfcTransResult = ContantPara.NfcTransResult.OTHER_INTERFACES;
                break;
            case (byte) 0x06:
                nfcTransResult = ContantPara.NfcTransResult.RETRY;
                break;
            case (byte) 0x07:
                nfcTransResult = ContantPara.NfcTransResult.CARD_REMOVED;
                break;

            default:
                break;
                
        }

        // On an offline approval outside QPBOC, the card data is delivered before the result, so
        // the listener already has it when the approval arrives.
        if(nfcTransResult == ContantPara.NfcTransResult.OFFLINE_APPROVAL)
        {
            if(!EmvApi.isQpboc)
                returnNfcCardData();
        }

        if (mPayPassListener != null) {
            LOG.d("emvlog", "onTransResult result=" + nfcTransResult);
            mPayPassListener.onNFCTransResult(nfcTransResult);
        }


    }


    /**
     * @see PayPassApiJni.JniPayPassListener
     * #requestImportPin
     */
    @Override
    public void requestImportPin(final int type, final int lasttimeflag, String pin) {
        LOG.i("emvlog", "requestImportPin");
        // Kernel PIN requests are forwarded unchanged; ProcOnlinePinAgain reuses this path with
        // fixed arguments.
        if (mPayPassListener != null) {
            mPayPassListener.onNFCrequestImportPin(type, lasttimeflag, pin);
        }
    }

    @Override
    public void requestTipsConfirm(int showinfo, String strinfo) {
        
        // One callback carries two kinds of kernel notice. Codes 0 to 10 map to tip messages for
        // onNFCrequestTipsConfirm, and codes 11 to 19 report card-check outcomes or steer the
        // flow.
        ContantPara.NfcTipMessageID nfcTipMessageID = ContantPara.NfcTipMessageID.UNKNOW;
        Hashtable<String, String> hashtable = new Hashtable<>();
        // The byte casts in the cases are constants 0 to 10, so they compare equal to the int
        // codes.
        switch (showinfo) {
            case (byte) 0x00:
                nfcTipMessageID = ContantPara.NfcTipMessageID.PLS_REMOVE_CARD;
                break;
            case (byte) 0x01:
                nfcTipMessageID = ContantPara.NfcTipMessageID.PLS_USE_CONTACT_IC_CARD;
                break;
            case (byte) 0x02:
                nfcTipMessageID = ContantPara.NfcTipMessageID.NEED_SIGNATURE;
                break;
            case (byte) 0x03:
                nfcTipMessageID = ContantPara.NfcTipMessageID.END_APPLICATION;
                break;
            case (byte) 0x04:
                nfcTipMessageID = ContantPara.NfcTipMessageID.SEE_PHONE_REMOVE_AND_PRESENT_CARD;
                break;
            case (byte) 0x05:
                nfcTipMessageID = ContantPara.NfcTipMessageID.DISPLAY_BALANCE;
                break;
            case (byte) 0x06:
                nfcTipMessageID = ContantPara.NfcTipMessageID.CARD_READ_OK;
                break;
            case (byte) 0x07:
                nfcTipMessageID = ContantPara.NfcTipMessageID.PLS_SECOND_TAP_CARD;
                break;
            case (byte) 0x08:
                nfcTipMessageID = ContantPara.NfcTipMessageID.APPLICATION_BLOCKED;
                break;
            case (byte) 0x09:
                nfcTipMessageID = ContantPara.NfcTipMessageID.TRY_AGAIN_RESENT_CARD;
                break;
            case (byte) 0x0A:
                nfcTipMessageID = ContantPara.NfcTipMessageID.USE_MAG_STRIPE;
                break;


            default:
                break;
        }

        // FallbackSwitch is compared through toString, so both the String "1" and the Integer 1
        // turn fallback on.
        boolean bFallBack = false;
        if (mEmvTransParams.containsKey("FallbackSwitch") && mEmvTransParams.get("FallbackSwitch").toString().equals("1"))
            bFallBack = true;

        // 11: card inserted. The interface type becomes 0, and EmvApi.startEmv runs on a new
        // thread with the same transaction table, so it needs mEmvApi.
        if (showinfo == 11) {
            this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.INSERTED_CARD, hashtable);
            EmvApi.g_CardInterfaceType = 0;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mEmvApi.startEmv(mEmvTransParams);
                }
            }).start();
        } else if (showinfo == 12) {
            // 12: swipe. strinfo is hex text for the track bytes, which are parsed here to find
            // the card number.
            byte[] sztrack = Funs.StrToHexByte(strinfo);

            boolean bField = true;
            byte[] cardNo = new byte[25];
            byte[] sztrack2data = new byte[2];
            int i = 0;
            int iLen = sztrack.length;
            // Layout check. The data must be longer than 9 bytes, byte 1 gives an offset, and the
            // card number starts 4 bytes after it. For example, byte 1 equal to 2 gives start 6.
            if (iLen > 9) {
                int offset = (int) sztrack[1];
                int start = offset + 4;

                if (start >= 0 && start < iLen) {
                    // look for the '=' separator after the card number
                    for (i = 1; i < 24 && start + i < iLen; i++) {
                        if (sztrack[start + i] == 61)
                            break;
                    }
                    // i is the position of '=' from start, which is also the card number length,
                    // and it must be from 12 to 23. The byte five past '=' must exist. For
                    // example, '=' at start+16 gives a 16-digit number, and the check byte is at
                    // start+21.
                    bField = i > 11 && i < 24 && start + i + 5 < iLen;
                    if (bField) {
                        sztrack2data[0] = sztrack[start + i + 5];
                        System.arraycopy(sztrack, start, cardNo, 0, i);
                    }
                } else
                    bField = false;
            } else
                bField = false;

            // The whole track must also be at least 16 bytes long.
            if ((iLen >= 16) && (bField)) {

                if (bFallBack == false) {
                    // With fallback off, a check byte of '2' (0x32) or '6' (0x36) reports
                    // USE_ICC_CARD and ends processing of this event.
                    if ((sztrack2data[0] == 0x32) || (sztrack2data[0] == 0x36)) {
                        this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.USE_ICC_CARD, hashtable);
                        return;

                    }
                }


                hashtable = new Hashtable<String, String>();
                // StripInfo holds the whole track as hex. CardNo holds the characters before '=',
                // and trim removes the trailing zero bytes of the 25-byte buffer.
                hashtable.put("StripInfo", Funs.bytes2HexString(sztrack, iLen));
                hashtable.put("CardNo", new String(cardNo).trim());
                this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.MSR, hashtable);

            } else {
                hashtable = new Hashtable<String, String>();
                // Any failed layout check reports BAD_SWIPE with an empty table.
                this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.BAD_SWIPE, hashtable);
            }
        } else if (showinfo == 13) {
            this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.TIMEOUT, hashtable);
        } else if (showinfo == 14) {
            this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.CANCEL, hashtable);
        } else if (showinfo == 15) {
            // 15: NEED_FALLBACK when FallbackSwitch is 1, otherwise NOT_ICC.
            if (bFallBack == true)
                this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.NEED_FALLBACK, hashtable);
            else
                this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.NOT_ICC, hashtable);
        } else if (showinfo == 16) {
            this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.TAP_CARD_DETECTED, hashtable);
            // 16 marks the PayPass interface active, which sends later PIN, online-response and
            // tag calls to PayPassApiJni.
            EmvApi.g_CardInterfaceType = 1;
        } else if (showinfo == 17) {
            this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.MULT_CARD, hashtable);
        } else if (showinfo == 18) {
            this.mPayPassListener.onReturnCheckCardResult(ContantPara.CheckCardResult.NO_CARD, hashtable);
        } else if (showinfo == 19) {
            // 19: the kernel asks the application for an amount.
            this.mPayPassListener.onRequestSetAmount();
        } else if (mPayPassListener != null) {
            mPayPassListener.onNFCrequestTipsConfirm(nfcTipMessageID, strinfo);
        }
    }

    /**
     * @see PayPassApiJni.JniPayPassListener
     * #onRequestOnline
     */
    @Override
    public void onRequestOnline() {
        LOG.d("emvlog","onRequestOnline isQpboc="+EmvApi.isQpboc);
        // A kernel run delivers the encoded TLV card data. A QPBOC run delivers UROPElibJni data
        // labelled "online pin", which also skips the remove-card tip. In both cases the data is
        // delivered before onNFCrequestOnline.
        if(!EmvApi.isQpboc) {
            returnNfcCardData();
        }else{
            returnUPINfcCardData("online pin");
        }
        if (mPayPassListener != null) {
            mPayPassListener.onNFCrequestOnline();
        }
    }


    @Override
    /**
     * @see PayPassApiJni.JniPayPassListener
     * #onErrorInfor
     */
    public void onErrorInfor(int errorCode, final String dataString) {


        // Codes 0 to 9 map to error IDs. Codes 9 and 10 hand the transaction over instead and are
        // never forwarded to the listener.
        ContantPara.NfcErrMessageID nfcErrMessageID = ContantPara.NfcErrMessageID.UNKNOW;
        switch (errorCode) {
            case 0:
                nfcErrMessageID = ContantPara.NfcErrMessageID.ERR_LOAD_CALLBACK;
                break;
            case 1:
                nfcErrMessageID = ContantPara.NfcErrMessageID.ICS_PARAM_NOT_FIND;
                break;
            case 2:
                nfcErrMessageID = ContantPara.NfcErrMessageID.KERNEL_ERR;
                break;
            case 3:
                nfcErrMessageID = ContantPara.NfcErrMessageID.ERR_PIN_LENTH;
                break;
            case 4:
                nfcErrMessageID = ContantPara.NfcErrMessageID.ERR_MULT_CARD;
                break;
            case 5:
                nfcErrMessageID = ContantPara.NfcErrMessageID.ERR_CHECK_CARD;
                break;
            case 6:
                nfcErrMessageID = ContantPara.NfcErrMessageID.AID_PARAM_NOT_FIND;
                break;
            case 7:
                nfcErrMessageID = ContantPara.NfcErrMessageID.CAPK_PARAM_NOT_FIND;
                break;
            case 8:
                nfcErrMessageID = ContantPara.NfcErrMessageID.GET_KERNEL_DATA_FAILED;
                break;
            case 9:
                nfcErrMessageID = ContantPara.NfcErrMessageID.QPBOC_APPLICATION;
                break;
            default:
                break;

        }

        // 9: QPBOC handover. Currency, amount and cashback are rebuilt as text from mTransParam,
        // and EmvApi.startQpboc runs on a new thread with dataString and supportQPBOC set.
        if (errorCode == 9) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Hashtable<String, Object> parameters = new Hashtable<>();
                    LOG.d("emvlog", "currencyCode = " + Funs.IntToASC(mTransParam.getTransCurrCode()));
                    parameters.put("currencyCode", Funs.IntToASC(mTransParam.getTransCurrCode()).substring(1));
                    parameters.put("amount", Funs.LongAmtToStrAmt(mTransParam.getlAmount()));
                    parameters.put("cashbackAmount", Funs.LongAmtToStrAmt(mTransParam.getlAountBack()));
                    parameters.put("supportQPBOC", true);
                    mEmvApi.startQpboc(dataString, parameters);
                }
            }).start();
        }else if(errorCode == 10){
            // 10: switch to Mir. This object becomes Mir's listener and the Mir kernel is
            // initialised. The interface type becomes 2 so later calls go to Mir, dataString is
            // loaded through NativeSetMirPPSE, and the saved transaction runs again on Mir.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MirApiJni.setPayPassListener(PayPassApi.this);
                    EmvApi.isQpboc = false;
                    iRet = MirApiJni.NativeInitialKernel();
                    LOG.d("emvlog", "MirApiJni.NativeInitialKernel() ret=" + iRet);
                    // If Mir initialisation fails, the thread ends and no callback reports it.
                    if(iRet < 0)
                        return;
                    LOG.d("emvlog", "NativeProcessMirKernel start");
                    EmvApi.g_CardInterfaceType = 2;
                    // dataString is hex text, so length()/2 is its byte count after conversion.
                    MirApiJni.NativeSetMirPPSE(Funs.StrToHexByte(dataString), dataString.length() / 2);
                    MirApiJni.NativeProcessMirKernel(mTransParam.getbTranstype(), mTransParam.getTransCurrCode(),
                            mTransParam.getlAmount(), mTransParam.getlAountBack(), mTransParam.getbForceInputPin(),
                            mTransParam.getBalanceBeforeGac(),mTransParam.getBalanceAferGac(),mTransParam.getTransCategoryCode(), mTransParam.getTransCurrExp());
                }
            }).start();
        }
        else if (mPayPassListener != null) {
            mPayPassListener.onNFCErrorInfor(nfcErrMessageID, dataString);
        }
    }

    /**
     * Return data of single tag
     *
     * @param tagListBuffer @see EmvApi for details
     */
    public int readKernelData(byte[] tagListBuffer, byte[] dataBuffer) {
        // Writes binary TLVs into dataBuffer for each requested tag that the active kernel holds,
        // and returns the bytes written. The caller's buffer must be big enough. For example, tag
        // 0x9F02 with 6 value bytes writes 9F 02 06 and the 6 bytes, 9 in total.
        int[] intTLv = new int[tagListBuffer.length];
        int tlvTLLen = byteToInt(tagListBuffer, intTLv);
        byte[] temp = new byte[256];
        int iLength = 0;
        int l = 0;
        for (int k = 0; k < tlvTLLen; k++) {
            if (EmvApi.g_CardInterfaceType == 2) {
                iLength = MirApiJni.NativeGetTagValue(intTLv[k], temp);
            } else {
                iLength = PayPassApiJni.NativeGetTagValue(intTLv[k], temp);
            }
            if (iLength > 0 && iLength < 256) {
                if (intTLv[k] > 0xff) {
                    dataBuffer[l] = (byte) ((intTLv[k] >> 8) & 0xFF);
                    l++;
                    dataBuffer[l] = (byte) ((intTLv[k] >> 0) & 0xFF);

                } else {
                    dataBuffer[l] = (byte) ((intTLv[k]) & 0xFF);
                }
                // l now points at the length byte, and the value is copied starting at l + 1.
                l++;
                dataBuffer[l] = (byte) (iLength & 0xFF);
                System.arraycopy(temp, 0, dataBuffer, l + 1, iLength & 0xFF);
                l = l + (iLength & 0xFF) + 1;
            }
        }
        return l;
    }


    /**
     * Return formatted data of single tag
     *
     * @param tagList @see EmvApi for details
     */
    public String readKernelDataFormat1(byte[] tagList) {
        // Produces readable text: each tag as four hex digits (single-byte tags padded with 00),
        // then '=', the value, and ", ". For example, tag 0x82 with value bytes 19 80 gives
        // "0082=1980, ".
        byte[] data = new byte[1024];
        byte[] tempBuf = new byte[10];
        byte[] tempTBuf = new byte[10];
        byte[] tempVtemp = new byte[512];
        byte[] value = new byte[256];
        int iLength = 0;
        int l = 0;

        int[] intTlvTemp = new int[tagList.length];
        int tlvTempLen = byteToInt(tagList, intTlvTemp);
        for (int k = 0; k < tlvTempLen; k++) {
            if (EmvApi.g_CardInterfaceType == 2)
                iLength = MirApiJni.NativeGetTagValue(intTlvTemp[k], value);
            else
                iLength = PayPassApiJni.NativeGetTagValue(intTlvTemp[k], value);
            if (iLength > 0 && iLength < 256) {
                if (intTlvTemp[k] > 0xff) {
                    tempTBuf[0] = (byte) ((intTlvTemp[k] >> 8) & 0xFF);
                    tempTBuf[1] = (byte) ((intTlvTemp[k] >> 0) & 0xFF);
                } else {
                    tempTBuf[0] = 0x00;
                    tempTBuf[1] = (byte) ((intTlvTemp[k]) & 0xFF);
                }
                Funs.BcdToAsc(tempBuf, tempTBuf, 4);
                System.arraycopy(tempBuf, 0, data, l, 4);
                l = l + 4;
                data[l] = '=';
                l++;
                byte[] temp1 = new byte[256];
                System.arraycopy(value, 0, temp1, 0, iLength & 0xFF);
                // The value of tag 0x50 is copied as raw characters rather than hex.
                if (intTlvTemp[k] == 0x50) {
                    System.arraycopy(temp1, 0, data, l, iLength & 0xFF);
                    l = l + ((iLength & 0xFF));
                } else {
                    Funs.BcdToAsc(tempVtemp, temp1, (iLength & 0xFF) * 2);
                    System.arraycopy(tempVtemp, 0, data, l, (iLength & 0xFF) * 2);
                    l = l + ((iLength & 0xFF) * 2);
                }
                data[l] = ',';
                l++;
                data[l] = ' ';
                l++;
            }
        }
        // Returns null when no requested tag was found, before any track call.
        if (l == 0)
            return null;

        byte[] sTrack2data = new byte[200];
        int[] sTrack2dataLen = new int[2];
        byte[] temp1 = new byte[20];

        // Track data always comes from PayPass here, even when interface type 2 is active.
        PayPassApiJni.NativeGetEncryptEmvTrack(sTrack2data, sTrack2dataLen, temp1);

        byte[] b = data;
        String temps = new String(b).substring(0, l);

        // KSN is added under 00C0 and the encrypted track under 00C2 in the same key=value style.
        // Both are also delivered through onReturnNfcCardData, without EMVDATA.
        temps += "00C0=";
        temps += Funs.bytes2HexString(temp1, 10);
        temps += ", 00C2=";
        temps += Funs.bytes2HexString(sTrack2data, sTrack2dataLen[0]);
        Hashtable cardTable = new Hashtable();
        cardTable.put("KSN", Funs.bytes2HexString(temp1, 10));
        cardTable.put("TRACKDATA", Funs.bytes2HexString(sTrack2data, sTrack2dataLen[0]));
        onReturnNfcCardData(cardTable);
        return temps;
    }

    /**
     * volatile so the worker threads started by setAmount and requestTipsConfirm see the table set
     * by setTransParams. The contents rely only on Hashtable's own synchronisation.
     */
    private volatile Hashtable<String, Object> mEmvTransParams;

    /**
     * Builds the card data for onReturnNfcCardData. Present tags are read from PayPass (type 1) or
     * Mir (type 2) and encoded as hex text tag, length, value, with the IFD value appended as
     * 9F1E, then KSN and track are added. Returns -1 when nothing was encoded, otherwise 0 after
     * notifying the listener.
     */
    private int returnNfcCardData() {
        byte[] data = new byte[1024];
        byte[] tempBuf = new byte[10];
        byte[] tempTBuf = new byte[10];
        byte[] tempLBuf = new byte[10];
        byte[] tempVtemp = new byte[512];
        // Same list as returnOnlineCardData plus eight more two-byte tags at the end.
        byte[] tlvTemp = {
                (byte) 0x9F, 0x02, (byte) 0x9F, 0x03, (byte) 0x9F, 0x26,
                0x5F, 0x24, (byte) 0x82, 0x50, 0x5F, 0x34,
                (byte) 0x9F, 0x36, (byte) 0x9F, 0x07,
                (byte) 0x9F, 0x09, (byte) 0x9F, 0x27,
                (byte) 0x9F, 0x34, (byte) 0x84, (byte) 0x9F, 0x10,
                (byte) 0x9F, 0x33, (byte) 0x9F, 0x1A,
                (byte) 0x9F, 0x35, (byte) 0x95, (byte) 0x9F, 0x53,
                0x5F, 0x2A, (byte) 0x9A, (byte) 0x9C, (byte) 0x9F, 0x37,
                (byte) 0x9F, 0x41, (byte) 0x9F, 0x63, (byte) 0x98, (byte) 0x4F, 0x5F,
                0x20, (byte) 0x9F, 0x1D, (byte) 0x9F, 0x6E,
                (byte) 0x9F, 0x24, (byte) 0xDF, (byte) 0x7C, (byte) 0x9F, 0x06,
                (byte) 0x9F, 0x11, (byte) 0x9F, 0x12, (byte) 0x9F, 0x19,
                (byte) 0x9F, 0x4C, (byte) 0x9F, 0x70, (byte) 0xDF, 0x70,
                (byte) 0xDF, 0x71, (byte) 0xDF, 0x74
        };
        byte[] value = new byte[256];
        int iLength = 0;
        int l = 0;
        int[] intTlvTemp = new int[tlvTemp.length];
        int tlvTempLen = byteToInt(tlvTemp, intTlvTemp);
        int copylen = 0;
        LOG.i("emvlog", "getNfcCardData----");

        for (int k = 0; k < tlvTempLen; k++) {
            value = new byte[256];
            if (EmvApi.g_CardInterfaceType == 1) {
                iLength = PayPassApiJni.NativeGetTagValue(intTlvTemp[k], value);
            } else if (EmvApi.g_CardInterfaceType == 2) {
                iLength = MirApiJni.NativeGetTagValue(intTlvTemp[k], value);
            }

            // A present tag 0x9F02 with 6 value bytes adds "9F02", "06" and 12 value characters,
            // 18 characters in total.
            if (iLength > 0 && iLength < 256) {

                if (intTlvTemp[k] > 0xff) {
                    tempTBuf[0] = (byte) ((intTlvTemp[k] >> 8) & 0xFF);
                    tempTBuf[1] = (byte) ((intTlvTemp[k] >> 0) & 0xFF);
                    copylen = 2;
                    Funs.BcdToAsc(tempBuf, tempTBuf, copylen * 2);
                    System.arraycopy(tempBuf, 0, data, l, copylen * 2);
                    l = l + copylen * 2;
                } else {
                    tempTBuf[0] = (byte) ((intTlvTemp[k]) & 0xFF);
                    copylen = 1;
                    Funs.BcdToAsc(tempBuf, tempTBuf, copylen * 2);
                    System.arraycopy(tempBuf, 0, data, l, copylen * 2);
                    l = l + copylen * 2;
                }
                // The length is written from its low byte. The upper bound of 256 above keeps it
                // to two characters.
                tempLBuf[0] = (byte) (iLength & 0xFF);
                copylen = 1;
                Funs.BcdToAsc(tempBuf, tempLBuf, copylen * 2);
                System.arraycopy(tempBuf, 0, data, l, copylen * 2);
                l = l + copylen * 2;

                byte[] temp1 = new byte[256];
                System.arraycopy(value, 0, temp1, 0, iLength & 0xFF);
                Funs.BcdToAsc(tempVtemp, temp1, (iLength & 0xFF) * 2);
                System.arraycopy(tempVtemp, 0, data, l, (iLength & 0xFF) * 2);
                l = l + (iLength & 0xFF) * 2;
            }
        }

        byte[] temp = new byte[256];
        int iret = UROPElibJni.CCgetIFD(temp);
        // Appends the value stored by setTermPara's CCsetIFD call as tag 9F1E, read from
        // UROPElibJni rather than from a kernel. With an 8-byte value, the six header characters
        // are "9F1E08".
        if ((iret > 0) && (iret < 256)) {
            tempTBuf[0] = (byte) 0x9F;
            tempTBuf[1] = (byte) 0x1E;
            tempTBuf[2] = (byte) iret;
            copylen = 3;
            Funs.BcdToAsc(tempBuf, tempTBuf, copylen * 2);
            System.arraycopy(tempBuf, 0, data, l, copylen * 2);
            l = l + copylen * 2;

            byte[] temp1 = new byte[256];
            System.arraycopy(temp, 0, temp1, 0, iret & 0xFF);
            Funs.BcdToAsc(tempVtemp, temp1, (iret & 0xFF) * 2);
            System.arraycopy(tempVtemp, 0, data, l, (iret & 0xFF) * 2);
            l = l + (iret & 0xFF) * 2;
        }
        if (l == 0)
            return -1;

        byte[] sTrack2data = new byte[200];
        int[] sTrack2dataLen = new int[2];
        byte[] temp1 = new byte[20];

        // Only the PayPass interface fills the encrypted track. For Mir, TRACKDATA is empty and
        // KSN is the hex of the untouched buffer.
        int iTrack = EmvApi.g_CardInterfaceType;
        if (iTrack == 1) {
            PayPassApiJni.NativeGetEncryptEmvTrack(sTrack2data, sTrack2dataLen, temp1);
        } else if (iTrack == 2) {
            sTrack2dataLen[0] = 0;
        }

        byte[] b = data;
        // One char per byte, so substring(0, l) keeps exactly the encoded text.
        String temps = new String(b).substring(0, l);

        Hashtable<String, String> cardTable = new Hashtable<>();
        cardTable.put("EMVDATA", temps);
        cardTable.put("KSN", Funs.bytes2HexString(temp1, 10));
        cardTable.put("TRACKDATA", Funs.bytes2HexString(sTrack2data, sTrack2dataLen[0]));
        LOG.i("emvlog", "onReturnNfcCardData");
        onReturnNfcCardData(cardTable);

        return 0;
    }

    /**
     * Returns the UnionPay card data to the listener
     *
     * @param qpboxType @see EmvApi for details
     */
    private int returnUPINfcCardData(String qpboxType) {

        // Builds QPBOC card data from UROPElibJni. EMVDATA is GetF55ForOnlineTx's TLV as hex, or
        // "" when that call fails. TRACKDATA is tag 0x57 from GetTlv, empty when absent, and KSN
        // comes from the untouched 20-byte buffer.
        byte[] sTrack2data = new byte[200];
        int[] sTrack2dataLen = new int[2];
        byte[] szTlvData = new byte[520];
        int[] dwTlvDataLen = new int[2];
        byte[] temp1 = new byte[20];


        String temps = "";
        int iRet = UROPElibJni.GetF55ForOnlineTx(szTlvData, dwTlvDataLen);
        if (iRet == 0)
            temps = Funs.bytes2HexString(szTlvData, dwTlvDataLen[0]);

        iRet = UROPElibJni.GetTlv(0x57, sTrack2data);
        if (iRet > 0)
            sTrack2dataLen[0] = iRet;
        else
            sTrack2dataLen[0] = 0;

        Hashtable cardTable = new Hashtable();
        cardTable.put("EMVDATA", temps);
        cardTable.put("KSN", Funs.bytes2HexString(temp1, 10));
        cardTable.put("TRACKDATA", Funs.bytes2HexString(sTrack2data, sTrack2dataLen[0]));
        cardTable.put("QPBOCTYPE", qpboxType);
        onReturnNfcCardData(cardTable);

        // Except for "online pin", a remove-card tip (code 0) is raised through requestTipsConfirm
        // and reaches the listener as PLS_REMOVE_CARD.
        if (!qpboxType.equals("online pin"))
            requestTipsConfirm(0, "PLS_REMOVE_CARD");
        return 0;
    }

    /**
     * Parses a tag list into integer tag values
     *
     * @return the number of tags, or -1 when a tag is too long
     */
    private static int byteToInt(byte[] data, int[] intTlvTemp) {
        // Splits a byte tag list into int tags. A first byte whose low five bits are all set
        // starts a longer tag, which goes on while the following byte has its top bit set. For
        // example, 9F 02 gives 0x9F02 and 82 gives 0x82. Returns the number of tags.
        int l = 0;
        for (int i = 0, k = 0; i < data.length; ) {
            int temp = 0;
            int count = 0;
            if ((data[i] & 0x1f) == 0x1f) {
                do {
                    // Leading bytes are ORed into bits 8 to 15. A fourth leading byte in one tag
                    // returns -1, and callers then run zero loop iterations.
                    temp |= (data[i++] & 0xff) << 8;
                    if (count++ == 3)
                        return -1;
                } while ((data[i] & 0x80) == 0x80);

            }
            // The last byte fills the low eight bits and the tag is stored. l counts tags, not
            // bytes.
            temp |= data[i++] & 0xff;
            intTlvTemp[k++] = temp;
            l++;
        }
        return l;
    }

}
