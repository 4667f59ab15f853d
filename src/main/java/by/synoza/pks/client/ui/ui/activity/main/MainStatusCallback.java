package by.synoza.pks.client.ui.ui.activity.main;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

/**
 * Result of the new-token dialog; "OK" makes MainActivity wipe the old token's data and start again.
 */
public final class MainStatusCallback implements CallBackResult {

    /**
     * Keeps a strong reference to the activity, which stays reachable for as long as this callback
     * is held.
     */
    public final MainActivity activity;

    public MainStatusCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void back(String value) {
        // Passes the dialog's value unchanged; MainActivity decides what each value means.
        this.activity.onDialogResult(value);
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
