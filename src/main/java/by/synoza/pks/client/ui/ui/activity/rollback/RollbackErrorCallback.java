/*
 * Pairs an error State with the RollbackActivity that showed the error dialog. When the dialog
 * calls back, the activity's onErrorCallback receives that same state together with the message.
 * Parcel handling is delegated to CallBackParcelHelper, so the callback can be passed where a
 * Parcelable is expected.
 */
package by.synoza.pks.client.ui.ui.activity.rollback;

import android.os.Parcel;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackError;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;
import by.synoza.pks.mobile.exceptions.State;

public final class RollbackErrorCallback implements CallBackError {

    public final RollbackActivity activity;
    public final State state;

    public RollbackErrorCallback(RollbackActivity activity, State state) {
        super();
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void back(String msg) {
        this.activity.onErrorCallback(this.state, msg);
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
