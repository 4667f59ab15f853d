/*
 * Contract for a screen that shows a description given by an int and a decimal amount.
 */
package by.synoza.pks.client.ui.presentation.view.search;

import java.math.BigDecimal;

import moxy.MvpView;

public interface SearchDepositWithdrawView extends MvpView {

    void setDescription(final int description);

    void setValue(final BigDecimal value);

}
