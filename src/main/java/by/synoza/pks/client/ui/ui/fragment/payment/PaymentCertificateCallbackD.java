/*
 * Links a CallBackResult to PaymentCertificateFragment: back hands its String result unchanged to
 * onCalculatorResult. Neither parcel method writes fields here; both delegate to ParcelableHelper,
 * passing this instance and the given arguments.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class PaymentCertificateCallbackD implements CallBackResult{
    /**
     * The only state; it decides where every result goes.
     */
    public final PaymentCertificateFragment certificateFragment;
    public PaymentCertificateCallbackD(PaymentCertificateFragment certificateFragment) {
        this.certificateFragment = certificateFragment;
    }

    @Override
    public final void back(String result) {
        certificateFragment.onCalculatorResult(result);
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
