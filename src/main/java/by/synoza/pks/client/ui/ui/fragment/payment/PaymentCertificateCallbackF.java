/*
 * Carries a String result back to PaymentCertificateFragment: back forwards it unchanged to
 * onPrinterStatusResult. describeContents and writeToParcel leave all parcel handling to
 * ParcelableHelper and pass this instance.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class PaymentCertificateCallbackF implements CallBackResult {
    /**
     * The fragment that receives each result, set once by the constructor.
     */
    public final PaymentCertificateFragment certificateFragment;
    public PaymentCertificateCallbackF(PaymentCertificateFragment certificateFragment) {
        this.certificateFragment = certificateFragment;
    }

    @Override
    public final void back(String result) {
        certificateFragment.onPrinterStatusResult(result);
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
