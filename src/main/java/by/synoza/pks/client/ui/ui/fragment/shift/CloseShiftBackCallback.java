/*
 * Forwards a string result to the CloseShiftFragment held in the final field by calling its
 * onErrorTimeConfirmed with the value unchanged.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class CloseShiftBackCallback implements CallBackResult {

    public final CloseShiftFragment fragment;

    public CloseShiftBackCallback(CloseShiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void back(String value) {
        this.fragment.onErrorTimeConfirmed(value);
    }

    @Override
    public int describeContents() {
        // Both Parcelable methods pass this instance to ParcelableHelper, so that helper alone
        // decides what is described or written for the held fragment.
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableHelper.writeToParcel(this, parcel, flags);
    }
}
