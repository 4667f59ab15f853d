/*
 * Callback whose back method receives a single string result.
 */
package by.synoza.pks;

import by.synoza.pks.mobile.utils.MyParceble;

public interface CallBackResult extends MyParceble {
    void back(String result);
}
