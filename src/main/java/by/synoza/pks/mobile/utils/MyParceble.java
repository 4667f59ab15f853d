/*
 * Parcelable subtype whose default writeToParcel and describeContents delegate to
 * ParcelableHelper. Implementers get both methods without writing them.
 */
package by.synoza.pks.mobile.utils;

import android.os.Parcel;
import android.os.Parcelable;

public interface MyParceble extends Parcelable {

    @Override
    default void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }

    @Override
    default int describeContents() {
        return ParcelableHelper.describeContents(this);
    }
}
