/*
 * Callback that hands a string result to its ConfirmDialogFragment through onPrinterStatusResult,
 * keeping a direct reference to that fragment; the Parcelable methods delegate to
 * ParcelableHelper.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class ConfirmDialogPinResult implements CallBackResult {

    public final ConfirmDialogFragment dialogFragment;

    public ConfirmDialogPinResult(ConfirmDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void back(String value) {
        // Forwards the value as is, so any null or empty handling belongs to the fragment.
        dialogFragment.onPrinterStatusResult(value);
    }

    @Override
    public int describeContents() {
       return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }
}
