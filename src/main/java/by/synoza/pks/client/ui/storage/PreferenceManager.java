/*
 * Persists the cash-register client's settings and cached objects in one private Android
 * SharedPreferences file, keeping simple flags and strings directly and storing lists and objects
 * as Gson JSON strings. Every setter writes through a single shared editor and commits
 * synchronously. List updates are read-modify-write: the private getters deserialize the current
 * JSON, the public methods merge or replace entries, and the whole list is serialized back under
 * the same key. Getters fall back to defaults or empty lists when a key was never written.
 */
package by.synoza.pks.client.ui.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import by.synoza.pks.client.ui.network.model.domain.CashBoxRoute;
import by.synoza.pks.client.ui.network.model.dto.Printers;
import by.synoza.pks.client.ui.network.model.dto.RequestEvent;
import by.synoza.pks.client.ui.storage.model.CashBoxInit;
import by.synoza.pks.client.ui.storage.model.SKOObject;
import by.synoza.pks.mobile.cashbox.CashboxInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rt.printerlibrary.cmd.EscCmd;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceManager {

    /**
     * All keys below are stored in this single preferences file, so renaming any of these strings
     * makes previously saved values unreachable.
     */
    private static final String PREF_NAME = "PreferenceManager.IKASSA";
    private static final String CHECK_BOX_REMEMBER_LOGIN = "PreferenceManager.IKASSA.CHECK_BOX_REMEMBER_LOGIN";
    private static final String TEXT_LOGIN_PASSWORD = "PreferenceManager.IKASSA.TEXT_LOGIN_PASSWORD";
    private static final String CHECK_LAST = "PreferenceManager.IKASSA.CHECK_LAST";
    private static final String PRINTERS = "PreferenceManager.IKASSA.PRINTERS";
    private static final String LIST_CASHBOX = "PreferenceManager.IKASSA.LIST_CASHBOX";
    private static final String LIST_SAVE_URL = "PreferenceManager.IKASSA.LIST_SAVE_URL";
    private static final String LIST_EVENT = "PreferenceManager.IKASSA.LIST_EVENT";
    private static final String FACTORY_NUMBER = "PreferenceManager.IKASSA.FACTORY_NUMBER";
    private static final String DATE_UPDATE_SOS = "PreferenceManager.IKASSA.DATE_UPDATE_SOS";
    private static final String INSTALL_CERT = "PreferenceManager.IKASSA.INSTALL_CERT";
    private static final String LOGIN_SIGN_IN = "PreferenceManager.IKASSA.LOGIN_SIGN_IN";
    private static final String OPEN_APP = "PreferenceManager.IKASSA.OPEN_APP";
    private static final String MULTI_CURRENCY = "PreferenceManager.IKASSA.MULTI_CURRENCY";
    private static final String SKO_OBJECT = "PreferenceManager.IKASSA.SKO_OBJECT";
    private static final String CURRENCY_NAME = "PreferenceManager.IKASSA.CURRENCY_NAME";
    private static final String LAST_UIID = "PreferenceManager.IKASSA.LAST_UIID";
    private static final String NAME_USER_OTHER_APP = "PreferenceManager.OTHER_APP.NAME_USER_OTHER_APP";
    private static final String STATUS_REGISTRATION_USER_OTHER_APP = "PreferenceManager.OTHER_APP.STATUS_REGISTRATION_USER_OTHER_APP";
    private static final String STATUS_REGISTRATION_TOKEN_OTHER_APP = "PreferenceManager.OTHER_APP.STATUS_REGISTRATION_TOKEN_OTHER_APP";

    private SharedPreferences pref;
    /**
     * Created once in the constructor and reused by every setter; pending puts from one setter are
     * flushed by its own commit.
     */
    private SharedPreferences.Editor editor;

    /**
     * The lint warning is suppressed because edit() is called here but commit() happens only
     * later, inside the individual setters.
     */
    @SuppressLint("CommitPrefEdits")
    public PreferenceManager(Context context) {
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.editor = pref.edit();
    }

    @SuppressWarnings("unchecked")
    private List<CashBoxInit> getListCashBoxStatus() {
        Gson gson = new Gson();
        String json = pref.getString(LIST_CASHBOX, null);
        // The anonymous TypeToken subclass keeps the generic element type at runtime; a raw List
        // type would make Gson build maps instead of CashBoxInit objects.
        Type type = new TypeToken<List<CashBoxInit>>() {
        }.getType();
        List<CashBoxInit> list = gson.fromJson(json, type);

        return list == null ? new ArrayList<>() : list;
    }

    @SuppressWarnings("unchecked")
    private List<CashBoxRoute> getListSaveUrlForCashBox() {
        Gson gson = new Gson();
        String json = pref.getString(LIST_SAVE_URL, null);
        Type type = new TypeToken<List<CashBoxRoute>>() {
        }.getType();
        List<CashBoxRoute> list = gson.fromJson(json, type);

        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Resets both registration flags with two separate commits; the stored user name is left
     * untouched.
     */
    public void deleteStateOtherApp() {
        setStatusRegistrationTokenOtherApp(false);
        setStatusRegistrationUserOtherApp(false);
    }

    /**
     * Compares ids case-insensitively and keeps scanning after a match, so if several entries
     * match, the last one wins; returns null when nothing matches or nothing is stored.
     */
    public CashBoxRoute getCashBoxRoute(String idCashBox) {
        CashBoxRoute cashBoxRoute = null;
        List<CashBoxRoute> cashBoxRouteList = getListSaveUrlForCashBox();
        if (cashBoxRouteList != null && !cashBoxRouteList.isEmpty()) {
            for (int i = 0; i < cashBoxRouteList.size(); i++) {
                if (cashBoxRouteList.get(i).getIdCashBox().equalsIgnoreCase(idCashBox)) {
                    cashBoxRoute = cashBoxRouteList.get(i);
                }
            }
        }

        return cashBoxRoute;
    }

    public String getCurrencyName() {
        // Falls back to "BYN" when no currency name has ever been saved.
        return pref.getString(CURRENCY_NAME, "BYN");
    }

    public String getDateUpdateSos() {
        return pref.getString(DATE_UPDATE_SOS, "");
    }

    public String getFactoryNumber() {
        return pref.getString(FACTORY_NUMBER, "");
    }

    /**
     * Returns null when no document has been saved yet, because Gson yields null for a null JSON
     * string.
     */
    public EscCmd getLastDocument() {
        Gson gson = new Gson();
        String json = pref.getString(CHECK_LAST, null);
        Type type = new TypeToken<EscCmd>() {
        }.getType();

        return gson.fromJson(json, type);
    }

    public String getLastUIID() {
        return pref.getString(LAST_UIID, "");
    }

    @SuppressWarnings("unchecked")
    public List<RequestEvent> getListEvent() {
        Gson gson = new Gson();
        String json = pref.getString(LIST_EVENT, null);
        Type type = new TypeToken<List<RequestEvent>>() {
        }.getType();
        List<RequestEvent> logList = gson.fromJson(json, type);

        return logList == null ? new ArrayList<>() : logList;
    }

    @SuppressWarnings("unchecked")
    public List<SKOObject> getListSKO() {
        Gson gson = new Gson();

        String json = pref.getString(SKO_OBJECT, null);
        Type type = new TypeToken<List<SKOObject>>() {
        }.getType();

        List<SKOObject> list = gson.fromJson(json, type);

        return list == null ? new ArrayList<>() : list;
    }

    public String getNameOtherApp() {
        return pref.getString(NAME_USER_OTHER_APP, "");
    }

    /**
     * The default is an empty string, for which Gson returns null, so callers must handle a null
     * Printers before any printer setup was saved.
     */
    public Printers getPrinters() {
        Gson gson = new Gson();
        String json = pref.getString(PRINTERS, "");

        return gson.fromJson(json, Printers.class);
    }

    public String getTextLoginPassword() {
        return pref.getString(TEXT_LOGIN_PASSWORD, "");
    }

    /**
     * True if any stored entry has the same device id as cashboxInfo and has its init flag set; an
     * empty store always gives false.
     */
    public boolean isEqualsCashBoxInit(CashboxInfo cashboxInfo) {
        boolean state = false;
        List<CashBoxInit> list = getListCashBoxStatus();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDeviceId().equals(cashboxInfo.getDeviceID())
                        && list.get(i).isInitKassa()) {
                    state = true;
                }
            }
        }

        return state;
    }

    public boolean isInstallCert() {
        return pref.getBoolean(INSTALL_CERT, false);
    }

    public boolean isOneOpenApp() {
        return pref.getBoolean(OPEN_APP, false);
    }

    public boolean isRememberCheckBoxLogin() {
        return pref.getBoolean(CHECK_BOX_REMEMBER_LOGIN, false);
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

    /**
     * Keeps only one document: each save overwrites the previous one under the same key.
     */
    public void saveCheckDocument(EscCmd checkCmd) {
        Gson gson = new Gson();
        String json = gson.toJson(checkCmd);
        editor.putString(CHECK_LAST, json);
        editor.commit();
    }

    /**
     * Upserts by cash box id: every entry whose id equals the new one exactly is replaced,
     * otherwise the route is appended. Example: stored [A, B], saving a new A gives [A', B];
     * saving C gives [A, B, C]. Unlike getCashBoxRoute, the match here is case-sensitive.
     */
    public void saveListUrlForCashBox(CashBoxRoute cashBoxRoute) {
        List<CashBoxRoute> list = getListSaveUrlForCashBox();
        if (list == null)
            list = new ArrayList<>();

        boolean state = false;
        // The first route goes in directly and state is set so the append after the loop does not
        // add it a second time.
        if (list.isEmpty()) {
            list.add(cashBoxRoute);
            state = true;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIdCashBox().equals(cashBoxRoute.getIdCashBox())) {
                    list.set(i, cashBoxRoute);
                    state = true;
                }
            }
        }
        // Reached with state still false only when the list was non-empty and no id matched.
        if (!state) {
            list.add(cashBoxRoute);
        }
        String json = new Gson().toJson(list);
        setCashBoxUrl(json);
    }

    /**
     * Writes the raw JSON for the event list key; setListEvent is the typed entry point that
     * serializes a list into it.
     */
    public void set(String json) {
        editor.putString(LIST_EVENT, json);
        editor.commit();
    }

    /**
     * Replaces the whole cash-box status list with the given JSON, so callers must pass the
     * complete list.
     */
    public void setCashBox(String json) {
        editor.putString(LIST_CASHBOX, json);
        editor.commit();
    }

    public void setCashBoxUrl(String json) {
        editor.putString(LIST_SAVE_URL, json);
        editor.commit();
    }

    public void setDateUpdateSos(String date) {
        editor.putString(DATE_UPDATE_SOS, date);
        editor.commit();
    }

    public void setFactoryNumber(String number) {
        editor.putString(FACTORY_NUMBER, number);
        editor.commit();
    }

    public void setInstallCert(boolean state) {
        editor.putBoolean(INSTALL_CERT, state);
        editor.commit();
    }

    /**
     * Merges one cash-box status into the stored list, keyed by cashboxInfo's device id rather
     * than by the id inside init. On an empty store init is added as is.
     */
    public void setListCashbox(CashBoxInit init, CashboxInfo cashboxInfo) {
        List<CashBoxInit> list = getListCashBoxStatus();
        if (list == null)
            list = new ArrayList<>();

        boolean state = false;
        if (list.isEmpty()) {
            list.add(init);
            state = true;
        } else {
            for (int i = 0; i < list.size(); i++) {
                // On a match only the init flag is copied into the existing entry; its other
                // fields stay as stored and init itself is not inserted.
                if (list.get(i).getDeviceId().equals(cashboxInfo.getDeviceID())) {
                    list.get(i).setInitKassa(init.isInitKassa());
                    state = true;
                }
            }
        }
        // No stored entry had this device id, so init is appended as a new entry.
        if (!state) {
            list.add(init);
        }
        String json = new Gson().toJson(list);
        setCashBox(json);
    }

    /**
     * Overwrites the stored event list with the full given list; passing null stores Gson's
     * "null", which getListEvent reads back as an empty list.
     */
    public void setListEvent(List<RequestEvent> requestEventList) {
        String json = new Gson().toJson(requestEventList);
        set(json);
    }

    /**
     * Replaces the whole stored SKO list; there is no per-entry merge as there is for cash boxes
     * and routes.
     */
    public void setListSKO(List<SKOObject> list) {
        String json = new Gson().toJson(list);
        setSkoObject(json);
    }

    public void setMultiCurrency(boolean state) {
        editor.putBoolean(MULTI_CURRENCY, state);
        editor.commit();
    }

    public void setNameOtherApp(String nameUser) {
        editor.putString(NAME_USER_OTHER_APP, nameUser);
        editor.commit();
    }

    /**
     * Together with isOneOpenApp, this flag reads false until a true value has been saved.
     */
    public void setOneOpenApp(boolean state) {
        editor.putBoolean(OPEN_APP, state);
        editor.commit();
    }

    public void setPrinters(Printers printers) {
        Gson gson = new Gson();
        String json = gson.toJson(printers);

        editor.putString(PRINTERS, json);
        editor.commit();
    }

    public void setRememberCheckBoxLogin(boolean state) {
        editor.putBoolean(CHECK_BOX_REMEMBER_LOGIN, state);
        editor.commit();
    }

    public void setSkoObject(String json) {
        editor.putString(SKO_OBJECT, json);
        editor.commit();
    }

    public void setStateSignLogin(boolean state) {
        editor.putBoolean(LOGIN_SIGN_IN, state);
        editor.commit();
    }

    public void setStatusRegistrationTokenOtherApp(boolean state) {
        editor.putBoolean(STATUS_REGISTRATION_TOKEN_OTHER_APP, state);
        editor.commit();
    }

    public void setStatusRegistrationUserOtherApp(boolean state) {
        editor.putBoolean(STATUS_REGISTRATION_USER_OTHER_APP, state);
        editor.commit();
    }

    public void setTextLoginPassword(String loginPass) {
        editor.putString(TEXT_LOGIN_PASSWORD, loginPass);
        editor.commit();
    }

    public void setUIIDLast(String uiid) {
        editor.putString(LAST_UIID, uiid);
        editor.commit();
    }
}
