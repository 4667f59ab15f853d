/*
 * Shared Parcelable answers for callbacks: content flags of 0, and nothing written to the parcel.
 */
package by.synoza.pks.client.ui.ui.utils.callback;

import android.os.Parcel;

public final class CallBackParcelHelper {

    public static int describeParceble(MyParceble myParceble) {
        return 0;
    }

    public static void writeParceble(MyParceble myParceble, Parcel dest, int flags) {}
}
