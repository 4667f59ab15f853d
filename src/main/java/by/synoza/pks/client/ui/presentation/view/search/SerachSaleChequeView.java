/*
 * Contract for the sale cheque search screen. Callers push the cash, cashless, other and total
 * sums, the total discount and the list of sale items, each through its own init method.
 */
package by.synoza.pks.client.ui.presentation.view.search;

import by.synoza.pks.client.ui.client.documents.SaleUI;

import java.math.BigDecimal;
import java.util.List;

import moxy.MvpView;

public interface SerachSaleChequeView extends MvpView {
    void initCash(final BigDecimal cash);

    void initCashless(final BigDecimal cashless);

    void initListItems(final List<SaleUI.Item> items);

    void initOtherSum(final BigDecimal otherSum);

    void initTotalDiscount(final BigDecimal discount);

    void initTotalSum(final BigDecimal totalSum);
}
