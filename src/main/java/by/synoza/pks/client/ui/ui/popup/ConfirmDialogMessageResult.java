/*
 * Callback that routes a string result back to the ConfirmDialogFragment it was built with, by
 * calling that fragment's onErrorTimeDialogClosed; the Parcelable methods delegate to
 * ParcelableHelper.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class ConfirmDialogMessageResult implements CallBackResult {

    public final ConfirmDialogFragment dialogFragment;

    public ConfirmDialogMessageResult(ConfirmDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void back(String value) {
        // The value is passed on unchanged, so the fragment decides how to treat null or empty
        // input.
        dialogFragment.onErrorTimeDialogClosed(value);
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
