/*
 * Parcelable callback delivering a SaleItem together with a number string.
 */
package by.synoza.pks.client.ui.ui.utils.callback;

import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;

public interface CallBackResultSale extends MyParceble {
    void back(SaleItem saleItem, String number);

}
