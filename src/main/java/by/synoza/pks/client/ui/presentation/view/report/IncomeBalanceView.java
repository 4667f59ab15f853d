/*
 * Screen contract for showing a balance sum with its start date, and for messages.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import moxy.MvpView;

public interface IncomeBalanceView extends MvpView {
    void showBalance(String sumText, String dateStartCertificate);

    void showMessage(String message);
}
