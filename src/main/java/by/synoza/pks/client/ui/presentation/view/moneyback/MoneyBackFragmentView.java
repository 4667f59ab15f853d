/*
 * Money-back fragment view: adds toast, dialog, message and catalog-selection calls to those
 * inherited from CalculatorView.
 */
package by.synoza.pks.client.ui.presentation.view.moneyback;

import by.synoza.pks.client.ui.presentation.view.CalculatorView;

public interface MoneyBackFragmentView extends CalculatorView {
    void showMessageToast();

    void showSingleItemDialog();

    void showMessage();
    void setCatalog(boolean isCatalogSelected);
    void showMessage(String message);
}
