/*
 * Gives callback interfaces default Parcelable methods that delegate to CallBackParcelHelper, so
 * implementers only need to write back.
 */
package by.synoza.pks.client.ui.ui.utils.callback;

import android.os.Parcel;
import android.os.Parcelable;

public interface MyParceble extends Parcelable {
    default int describeContents() {
        return CallBackParcelHelper.describeParceble(this);
    }

    default void writeToParcel(Parcel dest, int flags) {
        CallBackParcelHelper.writeParceble(this, dest, flags);
    }
}
