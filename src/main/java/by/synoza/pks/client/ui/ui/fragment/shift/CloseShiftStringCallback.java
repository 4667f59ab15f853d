/*
 * Passes a string result straight to the held CloseShiftFragment's onPrinterStatusReceived.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class CloseShiftStringCallback implements CallBackResult {

    public final CloseShiftFragment fragment;

    public CloseShiftStringCallback(CloseShiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void back(String value) {
        this.fragment.onPrinterStatusReceived(value);
    }

    @Override
    public int describeContents() {
        // Both Parcelable methods defer to ParcelableHelper with this instance, which decides what
        // of the held fragment is described or written.
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableHelper.writeToParcel(this, parcel, flags);
    }
}
