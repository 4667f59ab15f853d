/*
 * Parcelable result callback tied to one administrative fragment: back forwards the received time
 * string to onErrorTimeChoice, and describeContents and writeToParcel both defer to
 * ParcelableHelper.
 */
package by.synoza.pks.client.ui.ui.fragment.administrative;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class AdministrativeMessageCallback implements CallBackResult {
   public final AdministrativeOperationFragment fragment;

   public AdministrativeMessageCallback(AdministrativeOperationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void back(String currentTime) {
      // Nothing else is added, so the time string is the only data that reaches the fragment.
      this.fragment.onErrorTimeChoice(currentTime);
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
