/*
 * Shows the totals for a completed sale and handles leaving the screen. onAttach captures the host
 * activity as SaleChequeStorage. setView then fills the six text views from the host intent's
 * extras and from the stored sale cheque, so onAttach must run before setView. Leaving always goes
 * through click, which is reached from the go-to-sale button, from backPress, or automatically
 * from setView. click either reports success through IntentUseCase or opens MainActivity. The
 * cheque button opens PrintChequeActivity with the cheque serialized as a string.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentTotalFragmentPresenter;
import by.synoza.pks.client.ui.presentation.view.payment.PaymentTotalFragmentView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.SaleChequeStorage;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.activity.print.PrintChequeActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.mobile.utils.DateFormatter;
import by.synoza.pks.storage.model.PreferenceManager;

import java.math.BigDecimal;
import java.util.Date;

import moxy.presenter.InjectPresenter;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_payment_total)
public class PaymentTotalFragment extends BaseFragment implements PaymentTotalFragmentView {

	public static final String TAG = PaymentTotalFragment.class.getSimpleName();

	@InjectPresenter
	PaymentTotalFragmentPresenter mPaymentTotalFragmentPresenter;
	@BindView(R.id.total_sum_text)
	TextView totalSumText;
	@BindView(R.id.total_count_text)
	TextView totalCountText;
	@BindView(R.id.change_text)
	TextView changeText;
	@BindView(R.id.date_text)
	TextView dateText;
	@BindView(R.id.time_text)
	TextView timeText;
	@BindView(R.id.number_text)
	TextView numberText;
	/**
	 * Stays null until onAttach; any host activity that does not implement SaleChequeStorage makes
	 * onAttach throw ClassCastException.
	 */
	private SaleChequeStorage chequeStorage = null;
	PreferenceManager preferenceManager;
	SaleUI sale;
	/**
	 * Parsed in setView from the sale timestamp; click reads it, so click depends on setView
	 * having run first.
	 */
	Date chequeDate;
	private String type;

	public static PaymentTotalFragment newInstance() {
		PaymentTotalFragment fragment = new PaymentTotalFragment();
		Bundle args = new Bundle();

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceManager = new PreferenceManager(requireActivity());
		// The activity result is set when the fragment is created, so the caller already sees it
		// before the user does anything on this screen.
		getActivity().setResult(SaleFragment.RESULT_NEW_PAYMENT, new Intent());
	}

	@SuppressLint("CheckResult")
	@Override
	protected void setView() {
		type = getActivity().getIntent().getStringExtra("TYPE");
		sale = chequeStorage.getSaleCheque();
		// Amounts arrive from the intent as ready-made strings; only the total is combined with
		// the sale's currency through a format resource.
		final String totalSum = getActivity().getIntent().getStringExtra("total_sum");
		totalSumText.setText(getString(R.string.format_xx_byn, totalSum,sale.getCurrency()));
		final String totalCount = getActivity().getIntent().getStringExtra("total_count");
		totalCountText.setText(totalCount);
		final String change = getActivity().getIntent().getStringExtra("change");
		changeText.setText(change);
		// Parsed once and reused for the date label, the time label and the success report sent in
		// click.
		chequeDate = DateFormatter.fromString(sale.getTimestamp());
		dateText.setText(DateFormatter.withoutTimeFormatDate(chequeDate));
		timeText.setText(DateFormatter.timeFormatDate(chequeDate));
		numberText.setText(getString(R.string.format_document_number, chequeStorage.getSaleCheque().getDocumentNumber()));
		BaseFragment.checkBackPressClickable = true;
		// Leave the total screen at once when the calling app hides it or runs without the user
		if(IntentUseCase.checkIntentData() && (IntentUseCase.INSTANCE.getSaleOperation().getHideTotalScreen() || !IntentUseCase.isUserParticipation())){
			click();
		}

	}


	private void errorPopup(){
		final String errorMessage = getResources().getString(R.string.error_documents_count);
		ScreensController.showFragment(this, ErrorDialogFragment.newInstance(errorMessage, new PaymentTotalCallback(this), "LOT_DOCUMENT"));
	}

	public void onErrorPopupResult(String result) {
		openWifiSettingsOnOk(result);
	}

	private void openWifiSettingsOnOk(String result) {
		if (result.equals("OK")) {
			startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
		}
	}

	@OnClick(R.id.go_to_sale_btn)
	void click() {
		// The action runs only when ValidUtils.isDoubleClickButton accepts the inherited
		// mLastClickTime, and the timestamp is refreshed only in that case; button, back press and
		// the automatic call from setView share this one check.
		if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
			mLastClickTime = SystemClock.elapsedRealtime();
			if (IntentUseCase.checkIntentData()) {
				String RRNLast = "";
				// compareTo ignores scale, so a cashless amount of 0.00 leaves RRNLast empty,
				// while 5.00 reads the last RRN from preferences.
				if (sale.getCashless().compareTo(BigDecimal.ZERO) > 0) RRNLast = preferenceManager.getRRNLAST();
				// Passes a fixed success message, the cheque date's default toString form, an
				// empty string, the document number as text, the document id and the RRN, in that
				// order.
				IntentUseCase.INSTANCE.successOperation(getActivity(), "Успешная оплата", chequeDate.toString(), "", String.valueOf(chequeStorage.getSaleCheque().getDocumentNumber()), chequeStorage.getSaleCheque().getDocumentId(), RRNLast);
			}
			else {
				// Without intent data there is no calling app to answer, so control returns to
				// MainActivity with operation_type 106.
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra("operation_type", 106);
				startActivity(intent);
			}
		}
	}

	@OnClick(R.id.cheque_button)
	void clickChange() {
		if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
			mLastClickTime = SystemClock.elapsedRealtime();
			// The printer screen gets the cheque as a string, not the SaleUI object.
			startActivity(PrintChequeActivity.getIntent(getActivity(), chequeStorage.getSaleChequeAsString()));
		}
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for setView and both click handlers.
		chequeStorage = ((SaleChequeStorage) context);
	}

	@Override
	public void backPress() {
		// Back acts exactly like the go-to-sale button, including its click check.
		click();
	}
}
