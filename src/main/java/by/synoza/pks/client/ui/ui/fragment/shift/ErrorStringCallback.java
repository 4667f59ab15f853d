/*
 * Stateless callback that hands an error string to the static
 * CloseShiftFragment.handleErrorString. Because it holds no fragment, the one INSTANCE can be
 * shared by all callers. Its parcel methods go through CallBackParcelHelper.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.os.Parcel;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackError;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;

public final class ErrorStringCallback implements CallBackError {

    /**
     * The private constructor and the static initialiser make INSTANCE the only object of this
     * class.
     */
    public static final ErrorStringCallback INSTANCE;

    private ErrorStringCallback() {
    }

    static {
        INSTANCE = new ErrorStringCallback();
    }

    @Override
    public final void back(String value) {
        CloseShiftFragment.handleErrorString(value);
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
