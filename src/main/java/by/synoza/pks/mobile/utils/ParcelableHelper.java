/*
 * Backs MyParceble's default methods. describeContents always returns 0, and writeToParcel leaves
 * the parcel untouched.
 */
package by.synoza.pks.mobile.utils;

import android.os.Parcel;

public final class ParcelableHelper {

    public static  int describeContents(MyParceble parceble) {
        return 0;
    }

    public static void writeToParcel(MyParceble parceble, Parcel dest, int flags) {
    }


}
