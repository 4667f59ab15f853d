/*
 * Fills a deposit or withdrawal screen with a description string resource and a total sum. Each
 * bind stores its model and pushes both values to the view state straight away.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.DepositUI;
import by.synoza.pks.client.ui.client.documents.WithdrawUI;
import by.synoza.pks.client.ui.presentation.view.search.SearchDepositWithdrawView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

/**
 * Что делает класс:
 * - берет объект из папки моделей
 * - заполняет экран описанием и суммой внесения или изъятия
 *
 */
@InjectViewState
public class DepositWithdrawPresenter extends MvpPresenter<SearchDepositWithdrawView> {

    /**
     * Deposit and withdrawal models are kept in separate fields; binding one never clears the
     * other.
     */
    private DepositUI depositUI;
    private WithdrawUI withdrawUI;

    /**
     * A null model sends nothing, so the view keeps whatever it showed before.
     */
    private void setDepositInfo() {
        if (depositUI != null) {
            getViewState().setDescription(R.string.deposit_total_description);
            getViewState().setValue(depositUI.getTotalSum());
        }
    }

    private void setWithdrawInfo() {
        if (withdrawUI != null) {
            getViewState().setDescription(R.string.withdraw_total_description);
            getViewState().setValue(withdrawUI.getTotalSum());
        }
    }

    public void bind(DepositUI depositUI) {
        this.depositUI = depositUI;
        setDepositInfo();
    }

    public void bind(WithdrawUI withdrawUI) {
        this.withdrawUI = withdrawUI;
        setWithdrawInfo();
    }
}
