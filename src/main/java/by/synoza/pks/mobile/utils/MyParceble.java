package by.synoza.pks.mobile.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Redeclares the Parcelable methods so implementers share one type.
 */
public interface MyParceble extends Parcelable {

    @Override
    void writeToParcel(Parcel dest, int flags);

    @Override
    int describeContents();
}
