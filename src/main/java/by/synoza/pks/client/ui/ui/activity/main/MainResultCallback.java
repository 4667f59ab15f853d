/*
 * Callback object handed to a dialog as a CallBackResult; it forwards the dialog's answer to the
 * MainActivity it was built with.
 */
package by.synoza.pks.client.ui.ui.activity.main;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

/**
 * Result of the wrong time dialog; "OK" makes MainActivity open the system date settings.
 */
public final class MainResultCallback implements CallBackResult {

    public final MainActivity activity;

    public MainResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void back(String value) {
        // The value goes to onTimeDialogResult unchanged; that method decides what the answer
        // means.
        this.activity.onTimeDialogResult(value);
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableHelper.writeToParcel(this, parcel, flags);
    }
}
