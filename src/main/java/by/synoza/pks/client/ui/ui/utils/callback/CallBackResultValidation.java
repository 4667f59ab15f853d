/*
 * Parcelable callback delivering a boolean flag and a message string.
 */
package by.synoza.pks.client.ui.ui.utils.callback;

public interface CallBackResultValidation extends MyParceble {
    void back(boolean rss, String message);
}
