/*
 * Callback that delivers a loaded AvXReport to its ConfirmDialogFragment through onXReportLoaded.
 * Its Parcelable methods use CallBackParcelHelper, which reports content flags of 0 and writes
 * nothing to the parcel.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.os.Parcel;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.client.ui.client.operaitons.report.CallBackResultXReport;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;

public final class ConfirmDialogReportResult implements CallBackResultXReport {

    public final ConfirmDialogFragment dialogFragment;

    public ConfirmDialogReportResult(ConfirmDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void back(AvXReport report) {
        // The report reaches the fragment unchanged; this class adds no checks of its own.
        dialogFragment.onXReportLoaded(report);
    }

    @Override
    public int describeContents() {
       return CallBackParcelHelper.describeParceble(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        CallBackParcelHelper.writeParceble(this, dest, flags);
    }
}
