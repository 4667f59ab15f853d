/*
 * Drives the popup calculator. Key input, items and totals live in one CalculatorHelper, and after
 * each change the presenter pushes the resulting text to the Preview view state. plusPressed turns
 * the current entry into an item and undoes it if either total limit is exceeded; otherwise it
 * prints the scaled total. The payment and provisional screens open only once that total is
 * non-zero.
 */
package by.synoza.pks.client.ui.presentation.presenter;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.ui.utils.callback.Preview;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;

import java.math.BigDecimal;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class CalculatorPopupPresenter extends MvpPresenter<Preview> {

    private CalculatorHelper calculatorHelper = new CalculatorHelper();

    private void reset() {
        calculatorHelper.reset();

        getViewState().resetSumFields();
    }

    /**
     * The entry text and then the operation text both go through printSum, so the view receives
     * the operation text last.
     */
    public void buttonPressed(InputEvent inputEvent) {
        calculatorHelper.buttonPressed(inputEvent);
        getViewState().printSum(calculatorHelper.getSumText());
        getViewState().printSum(calculatorHelper.getOperationText());
    }

    /**
     * Uses the helper's reset rather than fullReset and only clears the operation on screen;
     * resetPressed is the path that resets all fields.
     */
    public void clearFull() {
        calculatorHelper.reset();
        getViewState().clearOperation();
    }

    /**
     * Changes only the helper; nothing is sent to the view.
     */
    public void deleteLastCharOne() {
        calculatorHelper.removeLast();
    }

    public void fullReset() {
        calculatorHelper.fullReset();
        getViewState().resetAllFields();
    }

    public void paymentPressed() {
        if (!calculatorHelper.isTotalSumTextZero()) {
            getViewState().startPaymentMethodScreen();
        }
    }

    public void plusPressed() {
        // The new item has count 1L and zero for both decimal amounts. If either limit check
        // fails, deleteLastItem removes it again, and the total text is left as it was.
        calculatorHelper.createItem(1L, 0, "", null, BigDecimal.ZERO, BigDecimal.ZERO);
        if (calculatorHelper.overMaxTotalValue()) {
            getViewState().showOversizeSumDialog(ClientApplication.Companion.getApplication().getApplicationContext().getString(R.string.oversize_item_max_value));
            calculatorHelper.deleteLastItem();
        } else if (calculatorHelper.overMaxTotalSumValue()) {
            getViewState().showOversizeSumDialog(ClientApplication.Companion.getApplication().getApplicationContext().getString(R.string.oversize_item_max_value));
            calculatorHelper.deleteLastItem();
        } else {
            calculatorHelper.setTotalSumText(ScaleFormatter.scaleMoney(calculatorHelper.calculateTotalSum()).toString());
            getViewState().printTotalSum(calculatorHelper.getTotalSumText());
        }
        // The count is printed in every branch, including after a rejected item.
        getViewState().printTotalCount(calculatorHelper.getTotalCountText());
    }

    public void provisionalPressed() {
        if (!calculatorHelper.isTotalSumTextZero()) {
            getViewState().startProvisionalChequeScreen();
        }
    }

    public void resetPressed() {
        fullReset();
    }

    public void setSumText(String sum) {
        calculatorHelper.setSumText(sum);
    }
}
