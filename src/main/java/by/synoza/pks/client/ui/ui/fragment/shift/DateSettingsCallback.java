/*
 * Carries the answer of the "TIME" dialog built in ShiftFragment.showDialog back to that
 * fragment's onDateSettingsResult. That method starts the system date settings only when the value
 * is "OK".
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class DateSettingsCallback implements CallBackResult {

    public final ShiftFragment fragment;

    public DateSettingsCallback(ShiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void back(String value) {
        this.fragment.onDateSettingsResult(value);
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
