/*
 * Keeps a list of session JSON strings in private SharedPreferences, stored as one JSON array
 * under a single key. saveSession reads the whole list, appends to it and writes it back through
 * set, which commits synchronously.
 */
package by.synoza.pks.avestcashbox.cashbox.storage_peltelin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceManagerPeltelin {

    private Context mContext;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "PreferenceManager.IKASSA_PELTELIN";

    private static final String LIST_SESSION = "PreferenceManager.IKASSA_PELTELIN.LIST_SESSION";

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public PreferenceManagerPeltelin(Context context) {
        mContext = context;
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void clearListSession() {
        // Writes an empty JSON array instead of removing the key, so later reads still parse to an
        // empty list.
        List<String> list = new ArrayList<>();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        set(json);
    }

    public List<String> getListSession() {
        Gson gson = new Gson();
        // When the key is absent Gson returns null, which is replaced by an empty list below, so
        // callers never get null here.
        String value = pref.getString(LIST_SESSION, null);
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> arrayPackage = gson.fromJson(value, type);

        if (arrayPackage == null) {
            arrayPackage = new ArrayList<>();
        }

        return arrayPackage;
    }

    public void saveSession(String jsonResponse) {
        List<String> arrayPackage = getListSession();
        if (arrayPackage == null) {
            arrayPackage = new ArrayList<>();
        }

        arrayPackage.add(jsonResponse);
        Gson gson = new Gson();
        String json = gson.toJson(arrayPackage);
        set(json);
    }

    public void set(String arrayPackage) {
        editor.putString(LIST_SESSION, arrayPackage);
        // commit blocks until the write finishes; the editor is created once in the constructor
        // and reused for every write.
        editor.commit();
    }
}
