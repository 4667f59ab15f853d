/*
 * Keeps the app's settings and small state records in one private SharedPreferences file, through
 * paired getters and setters that each read or write one key. Scalar values use the typed
 * SharedPreferences calls, with a fixed default when the key is absent. Lists and objects are
 * stored as Gson JSON strings and decoded on read, and each list getter falls back to an empty
 * ArrayList. Every setter writes through the one editor made in the constructor and commits at
 * once, so each call is saved synchronously before it returns. The cash box status and route lists
 * are read-modify-write: the whole list is loaded, one entry is updated or appended, and the full
 * list is serialized back.
 */
package by.synoza.pks.storage.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.storage.model.bank.BankSoftPos;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rt.printerlibrary.cmd.EscCmd;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PreferenceManager {
    /**
     * Name of the preference file that holds every key below. The key strings themselves are what
     * gets stored, so editing a string, not just a constant's name, leaves earlier saved values
     * unreachable.
     */
    private static final String PREF_NAME = "PreferenceManager.IKASSA";
    private static final String SERIAL_DEVICE = "PreferenceManager.IKASSA.SERIAL_DEVICE";
    /**
     * The stored key text ends in NAME_PRINTER although the value is the printer address; the text
     * must stay as it is to keep reading values already saved.
     */
    private static final String ADDRESS_RINTER = "PreferenceManager.IKASSA.NAME_PRINTER";
    private static final String CURRENCY_NAME = "PreferenceManager.IKASSA.CURRENCY_NAME";
    private static final String OPERATION_DAY = "PreferenceManager.IKASSA.OPERATION_DAY";
    private static final String CLOSE_SHIFT_DATE = "PreferenceManager.IKASSA.CLOSE_SHIFT_DATE";
    private static final String NAME_USER_OTHER_APP = "PreferenceManager.OTHER_APP.NAME_USER_OTHER_APP";
    private static final String USER_SELECTED = "PreferenceManager.OTHER_APP.USER_SELECTED";
    private static final String STATUS_REGISTRATION_USER_OTHER_APP = "PreferenceManager.OTHER_APP.STATUS_REGISTRATION_USER_OTHER_APP";
    private static final String STATUS_REGISTRATION_TOKEN_OTHER_APP = "PreferenceManager.OTHER_APP.STATUS_REGISTRATION_TOKEN_OTHER_APP";
    private static final String STATE_PASSWORD_FOR_SELECT_USER = "PreferenceManager.OTHER_APP.STATE_PASSWORD_FOR_SELECT_USER";
    private static final String CHECK_LAST = "PreferenceManager.IKASSA.CHECK_LAST";
    private static final String RQ_ID = "PreferenceManager.IKASSA.RQ_ID";
    private static final String Payload = "PreferenceManager.IKASSA.Payload";
    private static final String LIST_BANK = "PreferenceManager.IKASSA.LIST_BANK";
    private static final String SKO_OBJECT = "PreferenceManager.IKASSA.SKO_OBJECT";
    private static final String LIST_EVENT = "PreferenceManager.IKASSA.LIST_EVENT";
    private static final String CHARSET_NAME = "PreferenceManager.IKASSA.CHARSET_NAME";
    private static final String TERMINAL_ID = "PreferenceManager.IKASSA.TERMINAL_ID";
    private static final String TYPE_TERMINAL = "PreferenceManager.IKASSA.TYPE_TERMINAL";
    private static final String TYPE_RINTER = "PreferenceManager.IKASSA.TYPE_RINTER";
    private static final String LIST_CASHBOX = "PreferenceManager.IKASSA.LIST_CASHBOX";
    private static final String LIST_SAVE_URL = "PreferenceManager.IKASSA.LIST_SAVE_URL";
    private static final String SERVER_URL = "PreferenceManager.IKASSA.SERVER_URL";
    private static final String INSTALL_CERT = "PreferenceManager.IKASSA.INSTALL_CERT";
    private static final String NUMBER_LAST = "PreferenceManager.IKASSA.NUMBER_LAST";
    private static final String RRN_LAST = "PreferenceManager.IKASSA.RRN_LAST";
    private static final String SECTIONS_DOWNLOAD = "PreferenceManager.IKASSA.SECTIONS_DOWNLOAD";
    private static final String LAST_UIID = "PreferenceManager.IKASSA.LAST_UIID";
    private static final String LAST_RRN = "PreferenceManager.IKASSA.LAST_RRN";
    private static final String EMAIL_IKASSA_PAY = "PreferenceManager.IKASSA.EMAIL_IKASSA_PAY";
    private static final String NUMBER_ERN = "PreferenceManager.IKASSA.NUMBER_ERN";
    private static final String LOGIN_SIGN_IN = "PreferenceManager.IKASSA.LOGIN_SIGN_IN";
    private static final String CHECK_BOX_REMEMBER_LOGIN = "PreferenceManager.IKASSA.CHECK_BOX_REMEMBER_LOGIN";
    private static final String SHIFT_OPEN_NUMBER = "PreferenceManager.IKASSA.SHIFT_OPEN_NUMBER";
    private static final String TEXT_LOGIN_PASSWORD = "PreferenceManager.IKASSA.TEXT_LOGIN_PASSWORD";
    private static final String BODY_BANK = "PreferenceManager.IKASSA.BODY_BANK";
    private static final String RRN_OPERATION = "PreferenceManager.IKASSA.RRN_OPERATION";
    private static final String MULTI_CURRENCY = "PreferenceManager.IKASSA.MULTI_CURRENCY";
    private static final String AutoRollBackCRN = "PreferenceManager.IKASSA.AutoRollBackCRN";
    private static final String STATE_PAYMENT_METHOD = "PreferenceManager.IKASSA.STATE_PAYMENT_METHOD";
    private static final String FACTORY_NUMBER = "PreferenceManager.IKASSA.FACTORY_NUMBER";
    private static final String PRINTERS = "PreferenceManager.IKASSA.PRINTERS";
    private static final String USE_SERVER_CHEQUE_FIELDS = "PreferenceManager.IKASSA.USE_SERVER_CHEQUE_FIELDS";
    private static final String HTTP_SERVER = "PreferenceManager.IKASSA.HTTP_SERVER";
    private static final String OPEN_APP = "PreferenceManager.IKASSA.OPEN_APP";
    private static final String BACK_GROUND = "PreferenceManager.IKASSA.BACK_GROUND";
    private static final String EXTENDED_REPORT = "PreferenceManager.IKASSA.EXTENDED_REPORT";
    /**
     * Opened once per instance in the constructor; all getters read from it.
     */
    private SharedPreferences pref;
    /**
     * Single editor shared by every setter. Each setter puts its value and commits right away, so
     * no change waits for a later call.
     */
    private SharedPreferences.Editor editor;
    /**
     * Lower-case key constant; setBarcodeSize has a parameter of the same name and so reaches this
     * key as PreferenceManager.barcodeSize.
     */
    private static final String barcodeSize = "PreferenceManager.IKASSA.barcodeSize";
    /**
     * Shadowed the same way by the parameter of setXSize, which uses PreferenceManager.xSize to
     * reach it.
     */
    private static final String xSize = "PreferenceManager.IKASSA.xSize";
    private static final String TypePrinter = "PreferenceManager.IKASSA.TypePrinter";
    private static final String HEIGHT_FEED = "PreferenceManager.IKASSA.HEIGHT_FEED";
    private static final String WidthBitmap = "PreferenceManager.IKASSA.WidthBitmap";
    private static final String AmountRegularSmallSymbols = "PreferenceManager.IKASSA.AmountRegularSmallSymbols";
    private static final String AmountRegularMiddleSymbols = "PreferenceManager.IKASSA.AmountRegularMiddleSymbols";
    private static final String AmountBoldMiddleSymbols = "PreferenceManager.IKASSA.AmountBoldMiddleSymbols";
    private static final String SmallFont = "PreferenceManager.IKASSA.SmallFont";
    private static final String MiddleFont = "PreferenceManager.IKASSA.MiddleFont";

    /**
     * CommitPrefEdits is suppressed because the editor is created here and committed later by the
     * setters, which lint cannot see.
     */
    @SuppressLint("CommitPrefEdits")
    public PreferenceManager(Context context) {
        // MODE_PRIVATE limits the file to this app.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Decodes the stored cash box status list. With no value stored the string is null, Gson
     * returns null, and a new empty list is returned instead, so callers can add to the result.
     */
    private List<CashBoxInit> getListCashBoxStatus() {
        String string = pref.getString(LIST_CASHBOX, null);
        List<CashBoxInit> list = new Gson().fromJson(string, new TypeToken<List<CashBoxInit>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Same decoding for the saved per-cash-box routes; an empty list when nothing is stored.
     */
    private List<CashBoxRoute> getListSaveUrlForCashBox() {
        String string = pref.getString(LIST_SAVE_URL, null);
        List<CashBoxRoute> list = new Gson().fromJson(string, new TypeToken<List<CashBoxRoute>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Clears both registration flags with two separate commits; the user name and the selected
     * user are left as they were.
     */
    public void deleteStateOtherApp() {
        setStatusRegistrationTokenOtherApp(false);
        setStatusRegistrationUserOtherApp(false);
    }

    public String getAddressPrinter() {
        return pref.getString(ADDRESS_RINTER, "");
    }

    /**
     * Defaults to 32 when unset, the same as the regular middle count; the small count defaults to
     * 46.
     */
    public int getAmountBoldMiddleSymbols() {
        return pref.getInt(AmountBoldMiddleSymbols, 32);
    }

    public int getAmountRegularMiddleSymbols() {
        return pref.getInt(AmountRegularMiddleSymbols, 32);
    }

    public int getAmountRegularSmallSymbols() {
        return pref.getInt(AmountRegularSmallSymbols, 46);
    }

    @Nullable
    public String getAutoRollBackCRN() {
        // Null means no value is held; setAutoRollBackCRN(null) removes the key and brings this
        // back to null.
        return pref.getString(AutoRollBackCRN, null);
    }

    public int getBarcodeSize() {
        return pref.getInt(barcodeSize, 200);
    }

    public String getBodyBank() {
        return pref.getString(BODY_BANK, "");
    }

    /**
     * Scans all saved routes, compares ids ignoring case and does not stop at a match, so when
     * several ids differ only in case the last one in the list wins. Returns null when none match
     * or nothing is saved.
     */
    public CashBoxRoute getCashBoxRoute(String idCashbox) {
        CashBoxRoute cashBoxRoute = null;
        List<CashBoxRoute> list = getListSaveUrlForCashBox();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIdCashBox().equalsIgnoreCase(idCashbox)) {
                    cashBoxRoute = list.get(i);
                }
            }
        }
        return cashBoxRoute;
    }

    public String getCharsetName() {
        // CP1251 is returned until another charset name is stored.
        return pref.getString(CHARSET_NAME, "CP1251");
    }

    public String getCloseShiftDate() {
        return pref.getString(CLOSE_SHIFT_DATE, "");
    }

    public String getCurrencyName() {
        // BYN is returned until another currency name is stored.
        return pref.getString(CURRENCY_NAME, "BYN");
    }

    public String getEmailForIkassaPay() {
        return pref.getString(EMAIL_IKASSA_PAY, "");
    }

    public String getFactoryNumber() {
        return pref.getString(FACTORY_NUMBER, "");
    }

    public int getHeightFeed() {
        return pref.getInt(HEIGHT_FEED, 100);
    }

    /**
     * Rebuilds the last saved document from its Gson JSON. With nothing saved under CHECK_LAST the
     * string is null, and so is the result.
     */
    public EscCmd getLastDocument() {
        String cmd = pref.getString(CHECK_LAST, null);
        return new Gson().fromJson(cmd, new TypeToken<EscCmd>() {
        }.getType());
    }

    /**
     * Reads LAST_UIID, written by setUIIDLast; it is a different key from the one behind
     * getLastUUIDForDocument.
     */
    public String getLastUIID() {
        return pref.getString(LAST_UIID, "");
    }

    /**
     * Reads the RQ_ID key written by saveLastUUIDForDocument; an empty string until one is saved.
     */
    public String getLastUUIDForDocument() {
        return pref.getString(RQ_ID, "");
    }

    /**
     * An empty list rather than null when nothing is stored; setListBank or setBank supply the
     * JSON.
     */
    public List<BankSoftPos> getListBanks() {
        String string = pref.getString(LIST_BANK, null);
        List<BankSoftPos> list = new Gson().fromJson(string, new TypeToken<List<BankSoftPos>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public List<RequestEvent> getListEvent() {
        String string = pref.getString(LIST_EVENT, null);
        List<RequestEvent> list = new Gson().fromJson(string, new TypeToken<List<RequestEvent>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public List<SKOObject> getListSKO() {
        String string = pref.getString(SKO_OBJECT, null);
        List<SKOObject> list = new Gson().fromJson(string, new TypeToken<List<SKOObject>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Font sizes are floats, with defaults of 22 for the middle font and 16 for the small one.
     */
    public float getMiddleFont() {
        return pref.getFloat(MiddleFont, 22f);
    }

    public String getNameOtherApp() {
        return pref.getString(NAME_USER_OTHER_APP, "");
    }

    public String getNumberBankCheckLast() {
        return pref.getString(NUMBER_LAST, "");
    }

    /**
     * Returns the next number, not the stored one: with nothing stored it gives 1000000 + 1 =
     * 1000001. Nothing is written here, so repeated calls return the same value until
     * setNumberDocumentForErn stores the number used. After storing 1000001, the next call gives
     * 1000002.
     */
    public long getNumberDocumentForErn() {
        return pref.getLong(NUMBER_ERN, 1000000) + 1;
    }

    /**
     * 0 until a shift number is stored.
     */
    public long getOpenShiftNumber() {
        return pref.getLong(SHIFT_OPEN_NUMBER, 0);
    }

    public String getOperationDay() {
        return pref.getString(OPERATION_DAY, "");
    }

    public String getPayload() {
        return pref.getString(Payload, "");
    }

    /**
     * With no printers saved, the default empty string makes Gson return null, so callers get null
     * rather than an empty Printers object.
     */
    public Printers getPrinters() {
        return new Gson().fromJson(pref.getString(PRINTERS, ""), Printers.class);
    }

    /**
     * Reads LAST_RRN, the key that saveRRNLAST writes.
     */
    public String getRRNLAST() {
        return pref.getString(LAST_RRN, "");
    }

    public String getSerialDevice() {
        return pref.getString(SERIAL_DEVICE, "");
    }

    public float getSmallFont() {
        return pref.getFloat(SmallFont, 16f);
    }

    public String getTerminalId() {
        return pref.getString(TERMINAL_ID, "");
    }

    public String getTextLoginPassword() {
        return pref.getString(TEXT_LOGIN_PASSWORD, "");
    }

    public String getTypePrinter() {
        return pref.getString(TYPE_RINTER, "");
    }

    public String getTypeTerminal() {
        return pref.getString(TYPE_TERMINAL, "");
    }

    public String getUserNameForSpinner() {
        return pref.getString(USER_SELECTED, "");
    }

    /**
     * Bitmap width defaults to 375 and the x size below to 380 when unset.
     */
    public int getWidthBitmap() {
        return pref.getInt(WidthBitmap, 375);
    }

    public int getXSize() {
        return pref.getInt(xSize, 380);
    }

    /**
     * Reads BACK_GROUND; false until setBackGroundOff stores a value.
     */
    public boolean isBackGroundOff() {
        return pref.getBoolean(BACK_GROUND, false);
    }

    /**
     * Whether reports are extended with the payment-method breakdown; off until stored.
     */
    public boolean getExtendedReport() {
        return pref.getBoolean(EXTENDED_REPORT, false);
    }

    /**
     * Reads the flag written by setDownloadSectionsNull; false until it is set.
     */
    public boolean isDownloadListSectionsNull() {
        return pref.getBoolean(SECTIONS_DOWNLOAD, false);
    }

    /**
     * True when at least one stored entry has the device id of cashboxInfo and its init flag set.
     * Ids are compared exactly, and an empty or never-saved list gives false. The loop keeps going
     * after a hit, which does not change the result.
     */
    public boolean isEqualsCashBoxInit(CashboxInfo cashboxInfo) {
        boolean isTrue = false;
        List<CashBoxInit> list = getListCashBoxStatus();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getDeviceId().equals(cashboxInfo.getDeviceID())){
                    if(list.get(i).isInitKassa()){
                        isTrue = true;
                    }
                }
            }
        }
        return isTrue;
    }

    public boolean isHttpServerState() {
        return pref.getBoolean(HTTP_SERVER, false);
    }

    public boolean isInstallCert() {
        return pref.getBoolean(INSTALL_CERT, false);
    }

    /**
     * False until setOneOpenApp stores true, so a fresh install reads false.
     */
    public boolean isOneOpenApp() {
        return pref.getBoolean(OPEN_APP, false);
    }

    public boolean isRememberCheckBoxLogin() {
        return pref.getBoolean(CHECK_BOX_REMEMBER_LOGIN, false);
    }

    public boolean isStatePasswordSelectUser() {
        return pref.getBoolean(STATE_PASSWORD_FOR_SELECT_USER, false);
    }

    public boolean isStatePaymentMethod() {
        return pref.getBoolean(STATE_PAYMENT_METHOD, false);
    }

    public boolean isStateSignLogin() {
        return pref.getBoolean(LOGIN_SIGN_IN, false);
    }

    public boolean isStatusRegistrationTokenOtherApp() {
        return pref.getBoolean(STATUS_REGISTRATION_TOKEN_OTHER_APP, false);
    }

    public boolean isStatusRegistrationUserOtherApp() {
        return pref.getBoolean(STATUS_REGISTRATION_USER_OTHER_APP, false);
    }

    public boolean isUseServerChequeFields() {
        return pref.getBoolean(USE_SERVER_CHEQUE_FIELDS, false);
    }

    /**
     * Serializes the whole command object with Gson so getLastDocument can rebuild it later; the
     * previous document is overwritten.
     */
    public void saveCheckDocument(EscCmd escCmd) {
        String cmd = new Gson().toJson(escCmd);
        editor.putString(CHECK_LAST, cmd);
        editor.commit();
    }

    /**
     * Only annotated; a null uuid is not checked here and would remove the key.
     */
    public void saveLastUUIDForDocument(@NotNull String uuid) {
        editor.putString(RQ_ID, uuid);
        editor.commit();
    }

    /**
     * Upsert by cash box id. An empty list takes the route directly; otherwise every entry whose
     * id exactly equals the new one is replaced, and the route is appended only if none matched.
     * For example, saved ids [A, B] and a new route for B give [A, B'], while a route for C gives
     * [A, B, C]. The full list is then written back through setCashBoxUrl.
     */
    public void saveListUrlForCashBox(CashBoxRoute cashBoxRoute) {
        List<CashBoxRoute> list = getListSaveUrlForCashBox();
        boolean isExists = false;
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.isEmpty()) {
            list.add(cashBoxRoute);
            isExists = true;
        } else {
            for (int i = 0; i < list.size(); i++) {
                // This comparison is case-sensitive, while getCashBoxRoute matches ignoring case.
                if(list.get(i).getIdCashBox().equals(cashBoxRoute.getIdCashBox())){
                    list.set(i, cashBoxRoute);
                    isExists = true;
                }
            }
        }
        if(!isExists){
            list.add(cashBoxRoute);
        }
        setCashBoxUrl(new Gson().toJson(list));
    }

    public void saveRRNLAST(String rrn) {
        editor.putString(LAST_RRN, rrn);
        editor.commit();
    }

    /**
     * Stores already-serialized event JSON as it is. setListEvent is the typed entry point that
     * serializes a list and passes it here.
     */
    public void set(String json) {
        editor.putString(LIST_EVENT, json);
        editor.commit();
    }

    public void setAddressPrinter(String address) {
        editor.putString(ADDRESS_RINTER, address);
        editor.commit();
    }

    public void setAmountBoldMiddleSymbols(int amountBoldMiddleSymbols) {
        editor.putInt(AmountBoldMiddleSymbols, amountBoldMiddleSymbols);
        editor.commit();
    }

    public void setAmountRegularMiddleSymbols(int amountRegularMiddleSymbols) {
        editor.putInt(AmountRegularMiddleSymbols, amountRegularMiddleSymbols);
        editor.commit();
    }

    public void setAmountRegularSmallSymbols(int amountRegularSmallSymbols) {
        editor.putInt(AmountRegularSmallSymbols, amountRegularSmallSymbols);
        editor.commit();
    }

    /**
     * A null value removes the key, as putString with null does in SharedPreferences.
     */
    public void setAutoRollBackCRN(@Nullable String autoRollBackCRN) {
        editor.putString(AutoRollBackCRN, autoRollBackCRN);
        editor.commit();
    }

    public void setBackGroundOff(boolean isBackGround) {
        editor.putBoolean(BACK_GROUND, isBackGround);
        editor.commit();
    }

    /**
     * Takes raw JSON, which must decode as a list of BankSoftPos for getListBanks to read it.
     */
    public void setBank(String json) {
        editor.putString(LIST_BANK, json);
        editor.commit();
    }

    /**
     * The parameter hides the static key of the same name, so the class name is needed here.
     */
    public void setBarcodeSize(int barcodeSize) {
        editor.putInt(PreferenceManager.barcodeSize, barcodeSize);
        editor.commit();
    }

    public void setBodyBank(String bodyBank) {
        editor.putString(BODY_BANK, bodyBank);
        editor.commit();
    }

    /**
     * Raw JSON for the cash box status list. setListCashbox builds it, and it must decode as a
     * list of CashBoxInit.
     */
    public void setCashBox(String json) {
        editor.putString(LIST_CASHBOX, json);
        editor.commit();
    }

    /**
     * Raw JSON for the route list, built by saveListUrlForCashBox and read by getCashBoxRoute.
     */
    public void setCashBoxUrl(String json) {
        editor.putString(LIST_SAVE_URL, json);
        editor.commit();
    }

    /**
     * A server address ("http://host:port/") that takes the place of the scheme, host and port of
     * every route CashBoxUtils gives (tests and the start set it to their local server); null
     * when unset.
     */
    public String getServerUrl() {
        return pref.getString(SERVER_URL, null);
    }

    /**
     * Passing null removes the key, so getServerUrl returns null again.
     */
    public void setServerUrl(String url) {
        editor.putString(SERVER_URL, url);
        editor.commit();
    }

    public void setCharsetName(String charsetName) {
        editor.putString(CHARSET_NAME, charsetName);
        editor.commit();
    }

    public void setCloseShiftDate(String date) {
        editor.putString(CLOSE_SHIFT_DATE, date);
        editor.commit();
    }

    public void setDownloadSectionsNull(boolean status) {
        editor.putBoolean(SECTIONS_DOWNLOAD, status);
        editor.commit();
    }

    public void setEmailForIkassaPay(String email) {
        editor.putString(EMAIL_IKASSA_PAY, email);
        editor.commit();
    }

    public void setFactoryNumber(String number) {
        editor.putString(FACTORY_NUMBER, number);
        editor.commit();
    }

    public void setHeightFeed(int heightFeed) {
        editor.putInt(HEIGHT_FEED, heightFeed);
        editor.commit();
    }

    public void setHttpServerState(boolean status) {
        editor.putBoolean(HTTP_SERVER, status);
        editor.commit();
    }

    public void setInstallCert(boolean status) {
        editor.putBoolean(INSTALL_CERT, status);
        editor.commit();
    }

    /**
     * Serializes the whole list and replaces any earlier one. Gson turns a null list into the JSON
     * text null, which reads back as an empty list.
     */
    public void setListBank(List<BankSoftPos> bankSoftPosList) {
        String bankList = new Gson().toJson(bankSoftPosList);
        setBank(bankList);
    }

    /**
     * Matches stored entries against the device id of cashboxInfo, not of cashBoxInit. On a match
     * it copies only the init flag from cashBoxInit into the existing entry, and other fields of
     * the stored entry stay as they were. When nothing matches, or the list is empty, the whole
     * cashBoxInit is appended. The updated list is then serialized and written through setCashBox,
     * where isEqualsCashBoxInit later reads it.
     */
    public void setListCashbox(CashBoxInit cashBoxInit, CashboxInfo cashboxInfo) {
        List<CashBoxInit> list = getListCashBoxStatus();
        boolean isExists = false;
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.isEmpty()) {
            list.add(cashBoxInit);
            isExists = true;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getDeviceId().equals(cashboxInfo.getDeviceID())){
                    list.get(i).setInitKassa(cashBoxInit.isInitKassa());
                    isExists = true;
                }
            }
        }
        if(!isExists){
            list.add(cashBoxInit);
        }
        String data = new Gson().toJson(list);
        setCashBox(data);
    }

    /**
     * Serializes the list and hands it to set, replacing the stored event list.
     */
    public void setListEvent(List<RequestEvent> list) {
        String event = new Gson().toJson(list);
        set(event);
    }

    /**
     * Serialized and written through setSkoObject; getListSKO reads it back.
     */
    public void setListSKO(List<SKOObject> skoObjectList) {
        String listSKO = new Gson().toJson(skoObjectList);
        setSkoObject(listSKO);
    }

    public void setMiddleFont(float middleFont) {
        editor.putFloat(MiddleFont, middleFont);
        editor.commit();
    }

    public void setMultiCurrency(boolean multiCurrency) {
        editor.putBoolean(MULTI_CURRENCY, multiCurrency);
        editor.commit();
    }

    public void setNameOtherApp(String name) {
        editor.putString(NAME_USER_OTHER_APP, name);
        editor.commit();
    }

    public void setNumberBankCheckLast(String bankNumberCheckLast) {
        editor.putString(NUMBER_LAST, bankNumberCheckLast);
        editor.commit();
    }

    /**
     * Store the number just used; getNumberDocumentForErn adds one to this value.
     */
    public void setNumberDocumentForErn(long ern) {
        editor.putLong(NUMBER_ERN, ern);
        editor.commit();
    }

    public void setOneOpenApp(boolean isOpenApp) {
        editor.putBoolean(OPEN_APP, isOpenApp);
        editor.commit();
    }

    public void setOpenShiftNumber(long number) {
        editor.putLong(SHIFT_OPEN_NUMBER, number);
        editor.commit();
    }

    public void setOperationDay(String date) {
        editor.putString(OPERATION_DAY, date);
        editor.commit();
    }

    public void setPayload(String payload) {
        editor.putString(Payload, payload);
        editor.commit();
    }

    /**
     * Stores the printers object as JSON; getPrinters returns null until this has been called.
     */
    public void setPrinters(Printers printers) {
        String data = new Gson().toJson(printers);
        editor.putString(PRINTERS, data);
        editor.commit();
    }

    public void setRememberCheckBoxLogin(boolean status) {
        editor.putBoolean(CHECK_BOX_REMEMBER_LOGIN, status);
        editor.commit();
    }

    public void setSerialDevice(String serialDevice) {
        editor.putString(SERIAL_DEVICE, serialDevice);
        editor.commit();
    }

    public void setSkoObject(String json) {
        editor.putString(SKO_OBJECT, json);
        editor.commit();
    }

    public void setSmallFont(float small) {
        editor.putFloat(SmallFont, small);
        editor.commit();
    }

    public void setStatePasswordSelectUser(boolean isStatePassword) {
        editor.putBoolean(STATE_PASSWORD_FOR_SELECT_USER, isStatePassword);
        editor.commit();
    }

    public void setStatePaymentMethod(boolean statePayment) {
        editor.putBoolean(STATE_PAYMENT_METHOD, statePayment);
        editor.commit();
    }

    public void setStateSignLogin(boolean state) {
        editor.putBoolean(LOGIN_SIGN_IN, state);
        editor.commit();
    }

    public void setStatusRegistrationTokenOtherApp(boolean isToken) {
        editor.putBoolean(STATUS_REGISTRATION_TOKEN_OTHER_APP, isToken);
        editor.commit();
    }

    public void setStatusRegistrationUserOtherApp(boolean isUser) {
        editor.putBoolean(STATUS_REGISTRATION_USER_OTHER_APP, isUser);
        editor.commit();
    }

    public void setTerminalId(String terminalId) {
        editor.putString(TERMINAL_ID, terminalId);
        editor.commit();
    }

    public void setTextLoginPassword(String textLoginPassword) {
        editor.putString(TEXT_LOGIN_PASSWORD, textLoginPassword);
        editor.commit();
    }

    public void setTypePrinter(String typePrinter) {
        editor.putString(TYPE_RINTER, typePrinter);
        editor.commit();
    }

    public void setTypeTerminal(String typeTerminal) {
        editor.putString(TYPE_TERMINAL, typeTerminal);
        editor.commit();
    }

    /**
     * Writes LAST_UIID, which getLastUIID reads; the document uuid has its own key.
     */
    public void setUIIDLast(String uuid) {
        editor.putString(LAST_UIID, uuid);
        editor.commit();
    }

    public void setUseServerChequeFields(boolean useServerChequeFields) {
        editor.putBoolean(USE_SERVER_CHEQUE_FIELDS, useServerChequeFields);
        editor.commit();
    }

    public void setUserNameForSpinner(String nameUser) {
        editor.putString(USER_SELECTED, nameUser);
        editor.commit();
    }

    public void setWidthBitmap(int widthBitmap) {
        editor.putInt(WidthBitmap, widthBitmap);
        editor.commit();
    }

    /**
     * The parameter hides the key constant, so the class name is needed to address the key.
     */
    public void setXSize(int xSize) {
        editor.putInt(PreferenceManager.xSize, xSize);
        editor.commit();
    }
}
