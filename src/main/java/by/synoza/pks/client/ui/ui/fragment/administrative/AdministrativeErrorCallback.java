/*
 * Parcelable callback that holds a fragment and an error State. When back is called with a time
 * string, it hands both to the fragment's onErrorStateChoice. CallBackParcelHelper handles parcel
 * writing and the content description.
 */
package by.synoza.pks.client.ui.ui.fragment.administrative;

import android.os.Parcel;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackError;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;
import by.synoza.pks.mobile.exceptions.State;

public final class AdministrativeErrorCallback implements CallBackError {
   public final AdministrativeOperationFragment fragment;
   public final State state;

   public AdministrativeErrorCallback(AdministrativeOperationFragment fragment, State state) {
      this.fragment = fragment;
      this.state = state;
   }

   @Override
   public final void back(String currentTime) {
      // The stored state is passed on unchanged, so the fragment knows which error state led to
      // this choice.
      this.fragment.onErrorStateChoice(this.state, currentTime);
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
