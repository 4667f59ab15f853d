/*
 * Contract for the provisional cheque screen. Presenters set its title, tax rate and subtotal,
 * discount and total texts. They then finish it, or open the payment or money-back screen with the
 * totals passed as strings.
 */
package by.synoza.pks.client.ui.presentation.view.cheque;

import by.synoza.pks.client.ui.ui.utils.callback.TaxRateRange;

import moxy.MvpView;

public interface ProvisionalChequeFragmentView extends MvpView {
    public void setTitle(int titleRes);

    public void setTaxRate(TaxRateRange rate);

    public void setSubtotalText(String subtotalText);

    public void setTotalDiscountText(String totalDiscountText);

    public void setTotalSumText(String totalSumText);

    public void finishWithItemRefresh();

    public void setChequeDiscountText(String chequeDiscountText);

    public void setChequeDiscountValue(String chequeDiscountValue);

    public void startPaymentMethodScreen(String totalSum, String totalCount, String percentChequeDiscount);

    public void startMoneybackMethodScreen(String totalSum, String totalCount, String percentChequeDiscount);
}
