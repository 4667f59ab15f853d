/*
 * Reads the cashbox info and the income balance, reformats the info's start date, and shows both
 * on the view. Any failure while fetching becomes a view message instead.
 */
package by.synoza.pks.client.ui.presentation.presenter.report;

import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.presentation.view.report.IncomeBalanceView;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.cashbox.CashboxInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class IncomeBalancePresenter extends MvpPresenter<IncomeBalanceView> {

	public void getBalance() {
		try {
			CashboxInfo info = ClientApplication.Companion.getApplication().getCashboxAdapter().getCashboxInfo().getOperationValue();
			String balance = CashBoxUtils.INSTANCE.getIncomeBalance();
			String dateBalance = null;

			// Parses the long text form (day name, month name, time, zone, year, with US names)
			// and rewrites it as two-digit day and month followed by the year, separated by dots.
			SimpleDateFormat errorFormat = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US);
			SimpleDateFormat correctFormat = new SimpleDateFormat("dd.MM.yyyy");
			try {
				dateBalance = correctFormat.format(errorFormat.parse(info.getNotBefore()));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			getViewState().showBalance(balance, dateBalance);

		} catch (Exception e) {
			getViewState().showMessage(CashBoxUtils.errorTextForToken(e));
		}
	}
}
