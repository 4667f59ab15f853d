/*
 * View contract with everything in CalculatorView plus a setter for the total-sum text.
 */
package by.synoza.pks.client.ui.ui.utils.callback;

import by.synoza.pks.client.ui.presentation.view.CalculatorView;

public interface Preview extends CalculatorView {
    void setTotalSumText(String sum);
}
