/*
 * Presents the stored Z report. It loads the report through the bound preference helper and shows
 * cashbox info only while connected. Printing a copy is handed to a PrintPresentation built around
 * the presenter's view state.
 */
package by.synoza.pks.client.ui.presentation.presenter.report;

import by.synoza.pks.client.ui.client.documents.ZReportUI;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.view.report.ZreportFragmentView;
import by.synoza.pks.mobile.cashbox.CashboxInfo;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class ZreportFragmentPresenter extends MvpPresenter<ZreportFragmentView> {

	private ZReportUI zReport;
	private UserPreferenceHelper userPreferenceHelper;
	private PrintPresentation printPresentation;

	public ZreportFragmentPresenter() {
		printPresentation = new PrintPresentation(getViewState());
	}

	public void bind(UserPreferenceHelper userPreferenceHelper) {
		this.userPreferenceHelper = userPreferenceHelper;
	}

	public void getCashboxInfo() {
		CashboxInfo cashboxInfo = printPresentation.getCashboxInfo();
		// A closed cashbox connection yields null, and the view is then left unchanged.
		if (cashboxInfo != null) {
			getViewState().showCashboxInfo(cashboxInfo);
		}
	}

	/**
	 * bind must run first, because this reads through the helper. A missing report shows the empty
	 * layout.
	 */
	public void getZReport() {
		zReport = userPreferenceHelper.getZReport();
		if (zReport == null) {
			getViewState().showNoReportLayout();
		} else {
			getViewState().showZReport(zReport);
		}
	}

	/**
	 * Prints whatever getZReport last loaded; before that call zReport is still null.
	 */
	public void printCopy() {
		printPresentation.printCopy(zReport);
	}
}
