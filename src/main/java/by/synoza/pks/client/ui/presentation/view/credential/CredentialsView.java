/*
 * Contract for a screen that displays a CashboxInfo passed by its presenter.
 */
package by.synoza.pks.client.ui.presentation.view.credential;

import by.synoza.pks.mobile.cashbox.CashboxInfo;

import moxy.MvpView;

public interface CredentialsView extends MvpView {
    public void showInfo(CashboxInfo info);
}
