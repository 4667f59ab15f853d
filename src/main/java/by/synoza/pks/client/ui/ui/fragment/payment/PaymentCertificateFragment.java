/*
 * Fragment screen for paying a sale with a certificate amount, with any remainder paid on a
 * follow-up total screen. It runs in two modes chosen by IntentUseCase.INSTANCE.checkIntentData().
 * When that is false, sum, count, discount and items come from the host activity's intent extras
 * and errors appear as toasts or dialogs. When it is true, the data comes from the presenter after
 * initDataIntent, and most errors close the app with an error result. A total press is validated
 * by the presenter. startOperation, successCertificate and startTotalPayment are view callbacks
 * that carry the flow onward. Every failure path re-enables the total button and hides progress.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.print.PrinterFlowController;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentCertificatePresenter;
import by.synoza.pks.client.ui.presentation.view.payment.PaymentCertificateView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentTotalActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.popup.CalculatorPopupFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.PreferenceManager;

import java.math.BigDecimal;
import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

@Layout(id = R.layout.fragment_payment_certificate)
@SuppressLint("NonConstantResourceId")
public class PaymentCertificateFragment extends SettingsDAOFragment implements PaymentCertificateView {

  public static final String TAG = "PaymentCertificateFragment";

  @InjectPresenter
  PaymentCertificatePresenter mPresenter;

  @BindView(R.id.certificate_text)
  TextView certificateText;

  @BindView(R.id.total_sum)
  TextView totalSum;

  @BindView(R.id.total_count)
  TextView totalCount;

  @BindView(R.id.currency3)
  TextView currency3;

  @BindView(R.id.total_btn)
  Button totalBtn;

  UserPreferenceHelper userPreferenceHelper;

  /**
   * Sale total as text, set in setView. It is passed to the calculator popup, the presenter and
   * totalButtonPressed.
   */
  private String sum;

  long chequeNumber;

  /**
   * The arguments bundle is empty. All data is read later from the activity intent or the
   * presenter.
   */
  public static PaymentCertificateFragment newInstance() {
    PaymentCertificateFragment fragment = new PaymentCertificateFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * There are three exits. Outside intent mode the activity finishes. In intent mode with a
   * non-empty money-operation type, the app closes with CANCEL_USER. Otherwise this fragment is
   * popped and PaymentMethodFragment's progress is hidden.
   */
  @OnClick(R.id.back_button)
  void back() {
    if (!IntentUseCase.INSTANCE.checkIntentData()) {
      getActivity().finish();
    } else if (!mPresenter.saleOperationIntent.getTypeMoneyOperation().isEmpty()) {
      IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(),
        OperationError.CANCEL_USER.getCode(),
        getActivity().getResources().getString(R.string.error_title),
        OperationError.CANCEL_USER.getMessage());
    } else if (getParentFragmentManager() != null) {
      getParentFragmentManager().popBackStack();

      PaymentMethodFragment paymentMethodFragment =
        (PaymentMethodFragment) getParentFragmentManager().findFragmentByTag(PaymentMethodFragment.Companion.getTAG());

      if (paymentMethodFragment != null) {
        paymentMethodFragment.hideProgress();
      }
    }
  }

  @Override
  public void backPress() {
    back();
  }

  @OnClick(R.id.certificate_text)
  @SuppressLint("SetTextI18n")
  void certificateEdit() {
    // The body runs only when isDoubleClickButton returns true. The click time is refreshed only
    // then. The popup receives the current certificate text, the sale sum and the mode
    // "CERTIFICATE", and it answers through onCalculatorResult.
    if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
      mLastClickTime = SystemClock.elapsedRealtime();
      ScreensController.addFragmentInFrameBackNull(this, CalculatorPopupFragment.newInstance(
        certificateText.getText().toString(), sum, "CERTIFICATE", this::onCalculatorResult));
    }
  }

  @Override
  protected void setView() {
    super.setView();
    PreferenceManager preferenceManager = new PreferenceManager(getActivity());
    CashboxAdapter cashbox = ClientApplication.Companion.getApplication().getCashboxAdapter();
    // The presenter gets its own helper instance, separate from the userPreferenceHelper field set
    // below.
    mPresenter.bind(new UserPreferenceHelper(getContext()));
    userPreferenceHelper = new UserPreferenceHelper(getActivity());
    // The cashbox's next cheque number, cast to long.
    chequeNumber = (long) cashbox.cashBoxExecutor.getNextChequeNumber().getOperationValue();
    currency3.setText(preferenceManager.getCurrencyName());
    String certificateSumText = "";
    String countText = "";

    if (!IntentUseCase.INSTANCE.checkIntentData()) {
      // The sum and count come straight from the extras "total_sum" and "total_count". The
      // certificate starts out equal to the whole sum.
      sum = getActivity().getIntent().getStringExtra("total_sum");
      countText = getActivity().getIntent().getStringExtra("total_count");
      certificateSumText = sum;
    } else {
      // If initDataIntent returns false, sum stays null, the texts stay empty and the certificate
      // field stays editable.
      if (mPresenter.initDataIntent(this.getActivity())) {
        // In intent mode the certificate amount comes from the caller, so the field cannot be
        // edited.
        certificateText.setEnabled(false);
        certificateText.setClickable(false);
        sum = mPresenter.getTotalSumIntent();
        countText = mPresenter.getCountSaleIntent();
        certificateSumText = mPresenter.getCertificateSum();
      }
    }

    totalBtn.setVisibility(View.VISIBLE);
    certificateText.setText(certificateSumText);
    totalCount.setText(countText);
    totalSum.setText(getString(R.string.format_xx_byn, sum, preferenceManager.getCurrencyName()));

    mPresenter.setTotalValue(sum);

    // In intent mode without user participation the payment starts at once, without a press. It
    // still passes the double-click check in totalBtn.
    if (IntentUseCase.INSTANCE.checkIntentData() && !IntentUseCase.isUserParticipation()) {
      totalBtn();
    }
  }

  /**
   * Keeps the button and the progress indicator opposite. true enables the button and hides
   * progress; false disables the button and shows progress.
   */
  void setStateTotalButton(boolean state) {
    totalBtn.setEnabled(state);
    totalBtn.setClickable(state);
    stateProgressBar(!state);
  }

  @OnClick(R.id.total_btn)
  void totalBtn() {
    // The work runs only when isDoubleClickButton passes and isAutoTimeSettings returns false.
    // Otherwise nothing happens and the button state is unchanged.
    if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
      mLastClickTime = SystemClock.elapsedRealtime();
      if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
        // The button is disabled before validation, so a further press cannot start a second
        // validation while this one runs.
        setStateTotalButton(false);
        Intent intent = getActivity().getIntent();

        String sale_certificate = certificateText.getText().toString();
        String discount_param;
        ArrayList itemList;
        BigDecimal cheque_discount;

        if (!IntentUseCase.INSTANCE.checkIntentData()) {
          discount_param = intent.getStringExtra("cheque_discount");
          // A missing or empty discount extra becomes zero. A non-numeric value makes the
          // BigDecimal constructor throw.
          if (discount_param == null || discount_param.length() == 0) {
            discount_param = BigDecimal.ZERO.toString();
          }

          // Rounded half-up to two places. For example, "1.005" becomes 1.01 and "" becomes 0.00.
          cheque_discount = new BigDecimal(discount_param).setScale(2, BigDecimal.ROUND_HALF_UP);
          itemList = intent.getParcelableArrayListExtra("item_list");
        } else {
          itemList = mPresenter.getListItem();
          cheque_discount = mPresenter.getDiscount();
        }

        mPresenter.checkValid(sale_certificate, itemList, cheque_discount);
      }
    }
  }

  @Override
  public void startOperation() {
    // If checkBatteryStatus returns false, the flow stops here with the button re-enabled.
    // Otherwise the printer status request is answered in onPrinterStatusResult.
    if (CashBoxUtils.checkBatteryStatus(requireActivity())) {
      ClientApplication.Companion.getApplication().getPrinterController().getStatusPrinter(getActivity(), this::onPrinterStatusResult, true);
    } else {
      setStateTotalButton(true);
    }
  }

  @Override
  public void successCertificate() {
    // Rebuilds the discount and item list in the same way as totalBtn, then sends the current
    // certificate text for the sale.
    ArrayList itemList;
    Intent intent = getActivity().getIntent();
    BigDecimal cheque_discount;

    if (!IntentUseCase.INSTANCE.checkIntentData()) {
      String discount_param = intent.getStringExtra("cheque_discount");
      if (discount_param == null || discount_param.length() == 0) {
        discount_param = BigDecimal.ZERO.toString();
      }

      cheque_discount = new BigDecimal(discount_param).setScale(2, BigDecimal.ROUND_HALF_UP);
      itemList = intent.getParcelableArrayListExtra("item_list");

    } else {
      itemList = mPresenter.getListItem();
      cheque_discount = mPresenter.getDiscount();
    }

    mPresenter.saleCertificateMethod(certificateText.getText().toString(), itemList, cheque_discount);
  }

  @Override
  public void startTotalPayment(String sumCertificateCashAmount) {
    // Progress stays visible while the follow-up activity opens.
    stateProgressBar(true);

    Intent intentData = getActivity().getIntent();
    Intent intent = PaymentTotalActivity.getIntent(getActivity(), sumCertificateCashAmount);

    // All current extras are copied first, so the "change" and "TYPE" values set next override any
    // copies with the same keys.
    intent.putExtras(intentData);
    intent.putExtra("change", "0.00");
    intent.putExtra("TYPE", "MIXED");

    // Outside intent mode the activity starts without expecting a result. In intent mode it waits
    // for request code 1, with total_sum from the presenter and total_count from the screen.
    if (!IntentUseCase.INSTANCE.checkIntentData()) {
      startActivity(intent);
    } else {
      intent.putExtra("total_sum", mPresenter.getTotalSumIntent());
      intent.putExtra("total_count", totalCount.getText());
      startActivityForResult(intent, 1);
    }
  }

  @Override
  public void showErrorTime() {
    FragmentActivity activity = getActivity();

    if (activity != null) {
      setStateTotalButton(true);
      // Outside intent mode a TIME dialog is shown, and an "OK" result opens the system date
      // settings. In intent mode the app closes with the TIME error code.
      if (!IntentUseCase.INSTANCE.checkIntentData()) {
        String textError = activity.getResources().getString(R.string.error_time_);
        ErrorDialogFragment errorTime = ErrorDialogFragment.newInstance(textError, this::onTimeDialogResult, "TIME");
        ScreensController.showFragment(this, errorTime);
      } else {
        IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(activity, OperationError.TIME.getCode(),
          activity.getResources().getString(R.string.error_title),
          activity.getResources().getString(R.string.error_time_));
      }
    }
  }

  @Override
  public void showErrorFiscalToast(State state) {
    if (getActivity() != null) {
      setStateTotalButton(true);

      if (!IntentUseCase.INSTANCE.checkIntentData()) {
        // The toast appends the state's code to the fiscal-cheque error text.
        String text = getString(R.string.error_fiscal_cheque) + state.getStateCode();
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
      } else {
        IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(),
          getResources().getString(R.string.error_title), ErrorMessageHelper.getMessageFromState(state));
      }
    }
  }

  @Override
  public void stateProgressBar(boolean state) {
    setProgressState(state);
  }

  @Override
  public void showMessageErrorText(String message) {
    if (getActivity() != null) {
      setStateTotalButton(true);
      if (!IntentUseCase.INSTANCE.checkIntentData()) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
      } else {
        IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(),
          getActivity().getResources().getString(R.string.error_title), message);
      }
    }
  }

  @Override
  public void showMessageToast(String message) {
    if (getActivity() != null) {
      setStateTotalButton(true);
      if (!IntentUseCase.INSTANCE.checkIntentData()) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
      } else {
        IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(),
          getActivity().getResources().getString(R.string.error_title), message);
      }
    }
  }

  @Override
  public void showMessage() {
    // Shows a dialog with the INVALID_CASHBOX_REST message and no result callback, whichever mode
    // is active.
    setStateTotalButton(true);
    String textError = ErrorMessageHelper.getMessageFromState(State.INVALID_CASHBOX_REST);
    ErrorDialogFragment errorFragment = ErrorDialogFragment.newInstance(textError, null, "");
    ScreensController.showFragment(this, errorFragment);
  }

  private void updateCertificateText(String text) {
    // Rounds the calculator output half-up to two places. For example, "12.345" shows as 12.35.
    // Non-numeric text throws here.
    BigDecimal number = new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP);
    certificateText.setText(number.toString());
    // compareTo ignores scale, so "0.00" counts as zero. The button is only made visible here,
    // never hidden.
    if (number.compareTo(new BigDecimal("0")) != 0) {
      totalBtn.setVisibility(View.VISIBLE);
    }
  }

  private void openDateSettings(String status) {
    // Any status other than "OK" leaves the date settings closed.
    if (status.equals("OK")) {
      getActivity().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
  }

  public void onCalculatorResult(String result) {
    updateCertificateText(result);
  }

  public void onTimeDialogResult(String status) {
    openDateSettings(status);
  }

  private void handlePrinterStatus(String status) {
    // Compares against the enum constant's name. SUCCESS blocks back presses through the shared
    // static flag and hands the sum and certificate text to the presenter. Any other status
    // re-enables the button.
    if (status.equals(PrinterFlowController.ResponePrinter.SUCCESS.name())) {
      BaseFragment.checkBackPressClickable = false;
      mPresenter.totalButtonPressed(sum, certificateText.getText().toString());
    } else {
      setStateTotalButton(true);
    }
  }

  public void onPrinterStatusResult(String status) {
    handlePrinterStatus(status);
  }

}
