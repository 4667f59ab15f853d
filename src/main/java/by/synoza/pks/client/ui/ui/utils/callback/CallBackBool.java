/*
 * Parcelable callback delivering one boolean, using MyParceble's default methods.
 */
package by.synoza.pks.client.ui.ui.utils.callback;

public interface CallBackBool extends MyParceble {
    void back(boolean bool);

}
