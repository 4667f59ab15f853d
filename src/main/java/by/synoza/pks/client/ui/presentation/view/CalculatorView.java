/*
 * Display contract for a calculator screen; every value, including sums and counts, arrives as an
 * already formatted String, so callers do any number formatting before calling.
 */
package by.synoza.pks.client.ui.presentation.view;

import moxy.MvpView;

public interface CalculatorView extends MvpView {

    void printOperationExpandText(String expand);

    void printSum(String sum);

    void printTotalSum(String totalSum);

    void printTotalCount(String count);

    void startTotalPayment(String totalSum);

    void startProvisionalChequeScreen();

    void startPaymentMethodScreen();

    void showOversizeSumDialog(String sum);

    void clearOperation();

    void resetAllFields();

    void resetSumFields();
}
