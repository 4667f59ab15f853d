/*
 * Receives an AvXReport through CallBackResultXReport.back and passes it unchanged to
 * PaymentCashFragmentPresenter.onXReportReceived, on the presenter given to the constructor.
 * describeContents and writeToParcel both hand this instance to CallBackParcelHelper, so parceling
 * depends on that helper and not on fields written here.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import android.os.Parcel;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.client.ui.client.operaitons.report.CallBackResultXReport;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;

public final class PaymentCashXReportCallback implements CallBackResultXReport {
    public final PaymentCashFragmentPresenter presenter;

    @Override
    public final void back(AvXReport result) {
        this.presenter.onXReportReceived(result);
    }

    public PaymentCashXReportCallback(PaymentCashFragmentPresenter presenter) {
        super();
        this.presenter = presenter;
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
