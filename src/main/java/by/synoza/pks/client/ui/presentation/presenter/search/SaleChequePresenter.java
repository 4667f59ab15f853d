/*
 * Fills a sale cheque screen from a SaleUI model. For a bound model the item list and total are
 * sent every time, while the cash, cashless, discount and other sums are sent only when they are
 * non-zero.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.presentation.view.search.SerachSaleChequeView;

import java.math.BigDecimal;

import moxy.InjectViewState;
import moxy.MvpPresenter;

/**
 * Что делает класс:
 * - берет объект из папки моделей
 * - заполняет экран:
 *      1)заполняет блок с суммами (ненулевыми)
 *      2)заполняет список товаров
 *
 */
@InjectViewState
public class SaleChequePresenter extends MvpPresenter<SerachSaleChequeView> {

    private SaleUI saleUI;

    private void setScreenInfo() {
        if (saleUI != null) {
            getViewState().initListItems(saleUI.getItems());
            getViewState().initTotalSum(saleUI.getTotalSum());
            // compareTo is used instead of equals so that scale does not matter: 0.00 counts as
            // zero and is not shown, whereas equals would treat it as different from
            // BigDecimal.ZERO.
            if (saleUI.getCash().compareTo(BigDecimal.ZERO) != 0) {
                getViewState().initCash(saleUI.getCash());
            }
            if (saleUI.getCashless().compareTo(BigDecimal.ZERO) != 0) {
                getViewState().initCashless(saleUI.getCashless());
            }
            if (saleUI.getTotalDiscount().compareTo(BigDecimal.ZERO) != 0) {
                getViewState().initTotalDiscount(saleUI.getTotalDiscount());
            }
            if (saleUI.getOtherSum().compareTo(BigDecimal.ZERO) != 0) {
                getViewState().initOtherSum(saleUI.getOtherSum());
            }
        }
    }

    /**
     * Binding null sends nothing to the view.
     */
    public void bind(SaleUI saleUI) {
        this.saleUI = saleUI;
        setScreenInfo();
    }

}
