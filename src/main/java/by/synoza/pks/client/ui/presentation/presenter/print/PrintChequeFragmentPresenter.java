/*
 * Prints a copy of a bound sale cheque or emails it as an image. bind stores the sale.
 * onClickCopyCheque and sendEmail each first render that sale to a bitmap through PrintLocator's
 * print controller. Copy printing runs on the io scheduler and reports back on the main thread to
 * hide progress and unlock the print button. Emailing first checks connectivity and the address,
 * then subscribes without any scheduler. Either failure path hides progress and tells the view.
 */
package by.synoza.pks.client.ui.presentation.presenter.print;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.mail.SendImagesInEmail;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.presentation.printer.PrintLocator;
import by.synoza.pks.client.ui.presentation.view.print.PrintChequeFragmentView;
import by.synoza.pks.client.ui.utils.ValidUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class PrintChequeFragmentPresenter extends MvpPresenter<PrintChequeFragmentView> {

	/**
	 * Holds the sale to copy or mail; it stays null until bind runs.
	 */
	private SaleUI copySaleUI = null;

	/**
	 * Sends the bitmap with the stored sale to the application's printer controller and returns 0
	 * in every case, so the stream carries no printer outcome.
	 */
	private Integer print(Bitmap bitmap) {
		ClientApplication.Companion.getApplication().getPrinterController().printCheck(bitmap, copySaleUI, 0, true, false, null);
		return Integer.valueOf(0);
	}

	/**
	 * Success callback for the copy chain; it ignores the print result and only restores the
	 * progress bar and the print button.
	 */
	private void onChequeCopied(Integer printResult) throws Exception {
		getViewState().hideProgressBar();
		getViewState().unlockPrintBtn();
	}

	/**
	 * Stores the sale that later copy and email actions use.
	 */
	public void bind(SaleUI saleUI, SettingsDAO mSettings) {
		this.copySaleUI = saleUI;
	}

	@SuppressLint("CheckResult")
	public void onClickCopyCheque() {
		// With no bound sale the click does nothing at all, and no progress bar is shown.
		if (copySaleUI != null) {
			getViewState().showProgressBar();

			// Conversion and printing run on the io scheduler; only the completion callback
			// returns to the main thread. On error the progress bar is hidden, the button unlocked
			// and a print error shown.
			PrintLocator.getPrintController().getConverterDocument(copySaleUI, true).map(bitmap -> print(bitmap))
					.map(PrintResultMapper.INSTANCE).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(doc -> onChequeCopied(doc), e -> {
						getViewState().hideProgressBar();
						getViewState().unlockPrintBtn();
						getViewState().showToast(R.string.error_print_cheque_message);
					});
		}
	}

	/**
	 * Trims surrounding whitespace from the address before sending, then reports success and hides
	 * progress. Any exception thrown here is routed to the subscription's error consumer.
	 */
	private void sendEmailWithBitmap(String email, Bitmap bitmap) throws Exception {
		SendImagesInEmail.sendEmail(email.trim(), bitmap);
		getViewState().success();
		getViewState().hideProgressBar();
	}

	@SuppressLint("CheckResult")
	public void sendEmail(String email) {
		// Connectivity is checked before the address format. Having no network gives the generic
		// error, and a malformed address gives the email-specific message. Only a valid address
		// starts the conversion.
		if (ValidUtils.isInternetAvailable(ClientApplication.Companion.getApplication())) {
			if (ValidUtils.isValidEmailAddress(email)) {
				getViewState().showProgressBar();

				// Neither subscribeOn nor observeOn is applied here, so conversion, sending and
				// the view calls run on the subscribing thread unless the converter itself
				// switches threads.
				PrintLocator.getPrintController().getConverterDocument(copySaleUI, true).subscribe(
						bitmap -> sendEmailWithBitmap(email, bitmap), e -> {
							getViewState().hideProgressBar();
							getViewState().errorMessage();
						});
			} else {
				getViewState().showMessageEmail();
			}
		} else {
			getViewState().errorMessage();
		}
	}

	/**
	 * Returns its argument unchanged; PrintResultMapper calls it within the copy chain.
	 */
	static Integer passThrough(Integer i) throws Exception {
		return i;
	}
}
