/*
 * Carries a State fixed at construction and, when a string result arrives, hands both the state
 * and the value to the held CloseShiftFragment's onErrorStateConfirmed.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.os.Parcel;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackError;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;
import by.synoza.pks.mobile.exceptions.State;

public final class CloseShiftStateErrorCallback implements CallBackError {


    public final CloseShiftFragment fragment;
    public final State state;

    public CloseShiftStateErrorCallback(CloseShiftFragment fragment, State state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final void back(String value) {
        // The state passed is the one captured in the constructor, not one read at call time. The
        // fragment can therefore tell which state the answered dialog was about.
        this.fragment.onErrorStateConfirmed(this.state, value);
    }

    @Override
    public int describeContents() {
        return CallBackParcelHelper.describeParceble(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        CallBackParcelHelper.writeParceble(this, parcel, flags);
    }
}
