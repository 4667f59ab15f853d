/*
 * Parcelable callback delivering an error string, using MyParceble's default methods.
 */
package by.synoza.pks.client.ui.ui.utils.callback;

public interface CallBackError extends MyParceble {
    void back(String error);

}
