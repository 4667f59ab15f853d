/*
 * Shows the X-report of the current cashbox shift and prints it. setView asks the presenter for
 * the report and the cashbox info, and the presenter answers through XreportFragmentView methods
 * such as showXReport and showCashboxInfo. A print tap asks the printer controller for its status
 * with an XReportPrinterCallback, whose reply reaches handlePrinterStatus; a SUCCESS status makes
 * the presenter print. When IntentUseCase reports intent data, the screen serves a calling app:
 * back returns a cancel error, finishPrint returns the report as a success result, and without
 * user participation printing starts as soon as the report is shown.
 */
package by.synoza.pks.client.ui.ui.fragment.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.modelintent.ResultXReportShiftTransaction;
import by.synoza.pks.client.ui.client.print.PrinterFlowController;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.report.XreportFragmentPresenter;
import by.synoza.pks.client.ui.presentation.view.report.XreportFragmentView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.convertor.ConvertUtils;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.exceptions.State;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import moxy.presenter.InjectPresenter;

@Layout(id = R.layout.fragment_xreport)
@SuppressLint("NonConstantResourceId")
public class XReportFragment extends SettingsDAOFragment implements XreportFragmentView {

    public static final String TAG = "XReportFragment";

    @BindView(R.id.x_open_date)
    TextView openDate;
    @BindView(R.id.first_payment_doc_number)
    TextView firstDocNumber;
    @BindView(R.id.last_payment_doc_number)
    TextView lastDocNumber;
    @BindView(R.id.currency_amount)
    TextView currencyAmount;
    @BindView(R.id.payment_documents_amount)
    TextView documentsAmount;
    @BindView(R.id.total_sale_base_currency)
    TextView saleBaseCurrency;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.registration_number)
    TextView registrationNumber;
    @BindView(R.id.factory_number)
    TextView factoryNumber;
    @BindView(R.id.button)
    ConstraintLayout printButton;
    @BindView(R.id.cashInValue)
    TextView cashInValue;
    @BindView(R.id.cashInText)
    TextView cashInText;

    @InjectPresenter
    XreportFragmentPresenter mXreportFragmentPresenter;

    /**
     * Arguments are set to an empty Bundle, so getArguments is non-null from the start.
     */
    public static XReportFragment newInstance() {
        XReportFragment fragment = new XReportFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @OnClick(R.id.button)
    void printButton() {
        // Goes on only when ValidUtils.isDoubleClickButton accepts the previous tap time;
        // mLastClickTime is then reset to now, so the next tap is measured from this one.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            BaseFragment.checkBackPressClickable = false;
            // The printer status request is sent only when isAutoTimeSettings returns false;
            // otherwise the tap ends after the static flag is cleared.
            if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
                ClientApplication.Companion.getApplication().getPrinterController().getStatusPrinter(getActivity(), new XReportPrinterCallback(this), false);
            }
        }
    }

    @OnClick(R.id.back)
    void back() {
        // With intent data the app closes and hands the caller the CANCEL_USER code with a
        // localized title and text; otherwise this is ordinary back navigation.
        if (IntentUseCase.INSTANCE.checkIntentData()) {
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.CANCEL_USER.getCode(), getActivity().getResources().getString(R.string.error_title), getActivity().getResources().getString(R.string.cancel_user_error));
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void backPress() {
        back();
    }

    @Override
    public void disablePrintButton() {
        // Posted with runOnUiThread so that presenter callbacks can toggle the button from any
        // thread.
        getActivity().runOnUiThread(() -> printButton.setEnabled(false));
    }

    @Override
    public void enablePrintButton() {
        getActivity().runOnUiThread(() -> printButton.setEnabled(true));
    }

    @Override
    public void finishPrint() {
        // Progress is hidden first, even when the fragment is detached and nothing else runs.
        hideProgress();
        if (getActivity() != null) {
            if (IntentUseCase.INSTANCE.checkIntentData()) {
                // The result is built from the presenter's stored report with a fixed success
                // text, then serialized to a string for the calling app.
                ResultXReportShiftTransaction resultXReportShiftTransaction = CashBoxUtils.INSTANCE.getResultXReportShiftTransaction(mXreportFragmentPresenter.getXreport(), "Успешно распечатали X-отчет");
                IntentUseCase.INSTANCE.successXReportShiftOperation(getActivity(), ConvertUtils.convertObjToString(resultXReportShiftTransaction));
            }
        }
    }

    @Override
    public void hideProgress() {
        setProgressState(false);
    }

    @Override
    protected void setView() {
        super.setView();
        // The list is set up before the presenter is asked for data, because showXReport attaches
        // its adapter once the report arrives.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mXreportFragmentPresenter.getXReport();
        mXreportFragmentPresenter.getCashboxInfo();
    }

    @Override
    public void showCashIn(String cash) {
        cashInValue.setText(cash);
    }

    @Override
    public void showCashboxInfo(CashboxInfo cashboxInfo) {
        registrationNumber.setText(cashboxInfo.getDeviceID());
        factoryNumber.setText(cashboxInfo.getSerialNumber());
    }

    @Override
    public void showErrorCashboxToast(State state) {
        // The null check skips the toast once the fragment is detached; the message is resolved
        // from the State before it is posted to the UI thread.
        if (getContext() != null) {
            String message = ErrorMessageHelper.getMessageFromState(state);
            getActivity().runOnUiThread(() -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void showErrorDialog(String message) {
        ScreensController.showFragment(this, ErrorDialogFragment.newInstance(message, null, ""));
    }

    @Override
    public void showErrorSupportPrinter() {
        if (getContext() != null) {
            getActivity().runOnUiThread(() -> Toast.makeText(getContext(), R.string.error_print_support_message, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void showMessageNullXReport() {
        if(getActivity()!=null){
            // Shows a fixed notice, in Russian, that the shift is closed and the X-report cannot
            // be printed.
            Toast.makeText(getActivity(),"Смена закрыта, X-отчет нельзя распечатать",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showProgress() {
        setProgressState(true);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showXReport(AvXReport xReport) {
        // A null report leaves every field unchanged.
        if (xReport != null) {
            openDate.setText(xReport.getOpenShiftTimestamp());
            // The currency count is always shown as 1, whatever the length of the currency report
            // array.
            currencyAmount.setText("1");
            firstDocNumber.setText(String.valueOf(xReport.getFirstSaleNumber()));
            lastDocNumber.setText(String.valueOf(xReport.getLastSaleNumber()));
            CurrencyReport[] currencyReports = xReport.getCurrencyReports();
            documentsAmount.setText(String.valueOf(xReport.getSaleCount()));
            // The base-currency total comes from the first currency report, or stays zero when the
            // array is empty.
            BigDecimal saleSum = BigDecimal.ZERO;

            if (currencyReports.length != 0)
                saleSum = currencyReports[0].getSaleTotalSum();

            // DecimalFormat uses the default locale's decimal separator, so commas are replaced:
            // 1234.5 formats to 1234,50 under a comma locale and is shown as 1234.50 with the BYN
            // code.
            saleBaseCurrency.setText(getString(R.string.format_value_currency, new DecimalFormat("0.00").
                    format(saleSum).replaceAll(",", "."), "BYN"));
            XReportAdapter xReportAdapter = new XReportAdapter(getContext(), currencyReports, "BYN");
            recyclerView.setAdapter(xReportAdapter);
            // For a calling app that asked for no user participation, printing starts through the
            // same path as a tap, including the double-click and time-setting checks.
            if (IntentUseCase.checkIntentData() && !IntentUseCase.INSTANCE.isUserParticipation())
                printButton();
        }

    }

    public void handlePrinterStatus(String data) {
        // Only the SUCCESS status name starts printing; any other status string is ignored here.
        if (data.equals(PrinterFlowController.ResponePrinter.SUCCESS.name()))
            mXreportFragmentPresenter.printCopy(getActivity());
    }

}
