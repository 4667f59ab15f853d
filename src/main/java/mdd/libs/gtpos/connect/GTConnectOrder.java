/*
 * Carries a string key-value order between apps as an intent extra. The constructor copies the
 * caller's entries, getMap returns the internal map itself, and getOrder reads the order back from
 * an intent, giving null when there is no intent.
 */
package mdd.libs.gtpos.connect;

import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;

public class GTConnectOrder implements Serializable {
    static final long serialVersionUID = 42002L;
    public static final String TAG_SERIALIZABLE = "GTConnectOrder";

    private HashMap<String, String> hashMap = new HashMap<>();

    public GTConnectOrder(HashMap<String, String> lHashMap) {
        hashMap.putAll(lHashMap);
    }

    public HashMap<String, String> getMap() {
        return hashMap;
    }

    public static GTConnectOrder getOrder(Intent data) {
        if (data == null)
            return null;
        return (GTConnectOrder) data.getSerializableExtra(TAG_SERIALIZABLE);
    }
}
