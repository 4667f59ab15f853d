/*
 * Reads cashbox information synchronously from the cashbox that CashboxLocator returns and, when
 * the result carries a value, passes it to the view through showInfo.
 */
package by.synoza.pks.client.ui.presentation.presenter.credential;

import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.presentation.view.credential.CredentialsView;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class CredentialsPresenter extends MvpPresenter<CredentialsView> {

    public void getCashboxInfo() {
        Result<CashboxInfo, State> cashboxInfo = CashboxLocator.getCashbox().getCashboxInfo();
        CashboxInfo cashboxInfoValue = cashboxInfo.getOperationValue();

        // A null value leaves the view untouched, and no error is shown or reported.
        if (cashboxInfoValue != null) {
            getViewState().showInfo(cashboxInfoValue);
        }
    }

}
