/*
 * Callback contract that hands one String result back to its implementer.
 */
package by.synoza.pks.client.ui.ui.utils.callback;

public interface CallBackResult extends MyParceble {

    void back(String result);
}
