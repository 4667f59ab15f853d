/*
 * Wraps an XReportFragment as a CallBackResult so it can be passed to the printer controller's
 * getStatusPrinter. back forwards the printer status string to handlePrinterStatus, and the
 * Parcelable methods hand this instance to ParcelableHelper.
 */
package by.synoza.pks.client.ui.ui.fragment.report;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class XReportPrinterCallback implements CallBackResult {
    public final XReportFragment fragment;

    public XReportPrinterCallback(XReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableHelper.writeToParcel(this, parcel, flags);
    }

    @Override
    public final void back(String data) {
        // The status string arrives unchanged; only the fragment compares it against the SUCCESS
        // name.
        fragment.handlePrinterStatus(data);
    }
}
