/*
 * Shared print-copy logic for report screens that drives an XreportFragmentView directly.
 * printCopy disables the print button and prints only when the cashbox info shows no error. In
 * every case it schedules the progress indicator to hide three seconds later. The print chain
 * converts the document to a bitmap and prints it. It then passes the result through
 * PrintCopyCompletion, which calls onCopyPrinted to re-enable the button. An error anywhere in the
 * chain re-enables the button as well.
 */
package by.synoza.pks.client.ui.presentation.presenter.report;

import android.annotation.SuppressLint;

import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.presentation.printer.PrintController;
import by.synoza.pks.client.ui.presentation.printer.PrintLocator;
import by.synoza.pks.client.ui.presentation.view.report.XreportFragmentView;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class PrintPresentation {
	/**
	 * The view given at construction; every UI update goes straight to it.
	 */
	private XreportFragmentView viewState;

	public PrintPresentation(XreportFragmentView xreportFragmentView) {
		viewState = xreportFragmentView;
	}

	public CashboxInfo getCashboxInfo() {
		CashboxAdapter adapter = CashboxLocator.getCashbox();

		// Returns null while the connection is closed, so callers must check the result before
		// using it.
		if (!adapter.isOpenConnection()) {
			return null;

		} else {
			return adapter.getCashboxInfo().getOperationValue();
		}
	}

	@SuppressLint("CheckResult")
	public void printCopy(ChequeDocument document) {
		viewState.disablePrintButton();

		// If the cashbox info reports an error, nothing prints, the button stays disabled and an
		// error toast is shown; the timer below still hides progress.
		if (!CashboxLocator.getCashbox().getCashboxInfo().isError()) {

			PrintController controller = PrintLocator.getPrintController();
			this.printCopyDocument(controller, document);
		} else {
			viewState.showErrorCashboxToast(State.PLUGGED_CASHBOX_ERROR);
		}

		// A single timer hides the progress once after 3 seconds and then completes.
		Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
				.subscribe(l -> onCopyTick(l));
	}

	@SuppressLint("CheckResult")
	private void printCopyDocument(PrintController controller, ChequeDocument document) {
		// The conversion and the print run when this chain is subscribed below.
		controller.getConverterDocument(document, true).map(bitmap -> {
			ClientApplication.Companion.getApplication().getPrinterController().printCheck(bitmap, document, 0, true, false, null);
			return Integer.valueOf(0);

		}).map(new PrintCopyCompletion(this)).subscribe(printed -> {
		}, error -> viewState.enablePrintButton());
	}

	/**
	 * Called from PrintCopyCompletion; it returns its argument so the chain value stays unchanged.
	 */
	public Integer onCopyPrinted(Integer printResult) throws Exception {

		enablePrintButtonAfterCopy(printResult);
		return printResult;
	}

	private void onCopyTick(Long tick) throws Exception {
		viewState.hideProgress();
	}

	private Integer enablePrintButtonAfterCopy(Integer printResult) throws Exception {
		viewState.enablePrintButton();
		return printResult;
	}
}
