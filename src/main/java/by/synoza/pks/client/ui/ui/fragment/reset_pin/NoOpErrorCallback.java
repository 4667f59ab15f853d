/*
 * Supplies one shared error-dialog callback whose back report does nothing, and which describes
 * and writes itself for a Parcel through CallBackParcelHelper. The private constructor leaves
 * instance as its only object.
 */
package by.synoza.pks.client.ui.ui.fragment.reset_pin;

import android.os.Parcel;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackError;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;

public final class NoOpErrorCallback implements CallBackError {
    public static final NoOpErrorCallback instance =
            new NoOpErrorCallback();

    private NoOpErrorCallback(){
        // do nothing
    }

    @Override
    public final void back(String purpose) {
        // ResetPinFragment.ignoreBack has an empty body, so purpose is dropped.
        ResetPinFragment.ignoreBack(purpose);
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
