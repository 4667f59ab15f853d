/*
 * Adapts a ReportsFragment to CallBackResult: back passes the received string to the fragment's
 * onControlTapeResponse, and the Parcelable methods hand this object to ParcelableHelper.
 */
package by.synoza.pks.client.ui.ui.fragment.report;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class ReportsFragmentCallback implements CallBackResult {
    public final ReportsFragment fragment;

    public ReportsFragmentCallback(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel p0, int p1) {
        ParcelableHelper.writeToParcel(this, p0, p1);
    }

    @Override
    public final void back(String data) {
        // The string is passed on unchanged, and the fragment alone decides what it means.
        fragment.onControlTapeResponse(data);
    }

}
