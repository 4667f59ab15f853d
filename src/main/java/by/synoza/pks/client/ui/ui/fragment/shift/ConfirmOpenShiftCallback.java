/*
 * Carries the answer of the "TIME_ERROR" dialog built in ShiftFragment.showConfirmOpenShift back
 * to that fragment's onConfirmOpenShiftResult. There, "CANCEL" opens the system date settings and
 * any other value opens the shift.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class ConfirmOpenShiftCallback implements CallBackResult {

    public final ShiftFragment fragment;

    public ConfirmOpenShiftCallback(ShiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void back(String value) {
        this.fragment.onConfirmOpenShiftResult(value);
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
