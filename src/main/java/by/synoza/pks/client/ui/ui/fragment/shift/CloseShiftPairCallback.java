/*
 * Routes a Pair result to the held CloseShiftFragment's onWithdrawResult, passing along the
 * CallBackBool given at construction so the fragment can answer through it. Parcel handling goes
 * through CallBackParcelHelper rather than being written here.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.os.Parcel;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;

import kotlin.Pair;

public final class CloseShiftPairCallback implements CallBackPairResult {

    public final CloseShiftFragment fragment;
    public final CallBackBool callback;

    public CloseShiftPairCallback(CloseShiftFragment fragment, CallBackBool callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void back(Pair pair) {
        // The stored callback goes first and the pair second, unchanged. Both fields are final, so
        // each instance reports to the same fragment and callback for its whole life.
        this.fragment.onWithdrawResult(this.callback, pair);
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
