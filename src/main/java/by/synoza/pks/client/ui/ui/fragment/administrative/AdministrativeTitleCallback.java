/*
 * Parcelable result callback tied to one administrative fragment: back passes the received time
 * string to onConfirmOpenShiftChoice, and parcel handling is delegated to ParcelableHelper.
 */
package by.synoza.pks.client.ui.ui.fragment.administrative;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class AdministrativeTitleCallback implements CallBackResult {
   public final AdministrativeOperationFragment fragment;

   public AdministrativeTitleCallback(AdministrativeOperationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void back(String currentTime) {
      // Only the time string is forwarded; the callback carries no other state.
      this.fragment.onConfirmOpenShiftChoice(currentTime);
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
