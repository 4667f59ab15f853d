package by.synoza.pks.client.ui.ui.fragment.report;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

/**
 * Passes the printer status string from the status check back to the X-report screen.
 */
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
    public void writeToParcel(Parcel p0, int p1) {
        ParcelableHelper.writeToParcel(this, p0, p1);
    }

    @Override
    public final void back(String data) {
        // The status string is handled by the fragment, which prints only on SUCCESS.
        fragment.handlePrinterStatus(data);
    }
}
