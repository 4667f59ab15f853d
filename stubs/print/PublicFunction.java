package print;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the HPRT SDK's settings helper: reads the printer settings kept in shared
 * preferences and maps a code page name to its Java encoding and its printer index.
 */
public class PublicFunction {
    private static final String[] CODE_PAGES = {"PC437", "KATAKANA", "PC850", "PC860", "PC863", "PC865", "WPC1252", "PC866", "PC852", "PC858"};
    private static final String[] ENCODINGS = {"Cp437", "Shift_JIS", "Cp850", "Cp860", "Cp863", "Cp865", "Cp1252", "Cp866", "Cp852", "Cp858"};
    private final Context context;

    public PublicFunction(Context context) {
        this.context = context;
    }

    public String ReadSharedPreferencesData(String key) {
        SharedPreferences prefs = context.getSharedPreferences("HPRTSDKSample", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static String getLanguageEncode(String codePage) {
        int i = indexOf(codePage);
        return i < 0 ? "" : ENCODINGS[i];
    }

    public int getCodePageIndex(String codePage) {
        return Math.max(indexOf(codePage), 0);
    }

    private static int indexOf(String codePage) {
        for (int i = 0; i < CODE_PAGES.length; i++) {
            if (CODE_PAGES[i].equalsIgnoreCase(codePage.trim())) return i;
        }
        return -1;
    }
}
