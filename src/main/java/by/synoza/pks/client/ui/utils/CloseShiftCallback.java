/*
 * Error callback that, when an error is reported, hands the stored activity to
 * ValidUtils.openCloseShiftIfPermitted to start closing the shift, and delegates its Parcelable
 * methods to CallBackParcelHelper.
 */
package by.synoza.pks.client.ui.utils;

import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackError;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;

public final class CloseShiftCallback implements CallBackError {

    public final FragmentActivity act;

    public CloseShiftCallback(FragmentActivity activity) {
        this.act = activity;
    }

    @Override
    public void back(String error) {
        // The error text is passed along, but whether anything opens depends only on the selected
        // user's close-shift permission.
        ValidUtils.openCloseShiftIfPermitted(act,error);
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
