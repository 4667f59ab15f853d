/*
 * Shows one saved cheque document picked from a search, with a shared header built from cashbox
 * data and a detail child fragment chosen by document type, and lets the user print a copy or
 * e-mail an image of it. newInstance packs a type name and the parcelable document into the
 * arguments. setView reads them back and picks one of six set*Info methods by that name; each
 * method fills the views on the main thread before revealing the content layout. Printing a copy
 * runs through two printer status checks in a row, and the second one converts the document to a
 * bitmap off the main thread and prints it. E-mail sending checks connectivity and then the
 * address before converting.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.documents.DepositUI;
import by.synoza.pks.client.ui.client.documents.MoneyBackUI;
import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.documents.WithdrawUI;
import by.synoza.pks.client.ui.client.documents.ZReportUI;
import by.synoza.pks.client.ui.client.mail.SendImagesInEmail;
import by.synoza.pks.client.ui.client.print.PrinterFlowController;
import by.synoza.pks.client.ui.presentation.printer.PrintController;
import by.synoza.pks.client.ui.presentation.printer.PrintLocator;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.popup.AlertUtils;
import by.synoza.pks.client.ui.utils.KeyboardUtil;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import timber.log.Timber;

@Layout(id = R.layout.search_fragment)
@SuppressLint("NonConstantResourceId")
public class SearchFragment extends BaseFragment {

    /**
     * Wrapper around the cheque details; each set*Info method makes it visible only after filling
     * its fields and attaching the detail child.
     */
    @BindView(R.id.cheque_content_lyt)
    View contentLyt;

    @BindView(R.id.header_cheque)
    TextView headerCheque;
    @BindView(R.id.description_document)
    TextView descriptionDocument;
    @BindView(R.id.description_cheque)
    TextView descriptionCheque;
    @BindView(R.id.tv_number_cheque)
    TextView numberCheque;
    @BindView(R.id.description_timestamp)
    TextView descriptionTimestamp;
    @BindView(R.id.tv_timestamp_cheque)
    TextView valueTimestamp;
    @BindView(R.id.reg_num)
    TextView regNum;
    @BindView(R.id.serial_num)
    TextView serialNum;
    @BindView(R.id.cashier)
    TextView cashier;
    @BindView(R.id.cashier_name)
    TextView cashierName;
    @BindView(R.id.cheque_uid)
    TextView chequeUid;

    /**
     * The copy-print button; setEnabledPrintBtn turns it off while a copy is being converted and
     * printed, and back on afterwards.
     */
    @BindView(R.id.copy_btn)
    TextView printBtn;

    /**
     * Address input read by the send handler; it is cleared when the user dismisses the success
     * alert.
     */
    @BindView(R.id.email_field_send)
    EditText emailSend;

    /**
     * Set from the arguments in setView; the e-mail handler converts this field, while the copy
     * path reads the argument again instead.
     */
    private ChequeDocument document;

    /**
     * The type must be one of the strings setView switches on, for example "SaleUI", and must
     * match the runtime class of the document, or the cast in setView fails.
     */
    public static Fragment newInstance(String type, ChequeDocument document) {
        Fragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        bundle.putParcelable("DOCUMENT", document);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * First status callback of the copy flow: a SUCCESS status name starts a second status check
     * through tryPrintVisibleDocument, and any other status is ignored without a message.
     */
    private void handlePrintButtonStatus(String status) {
        if (status.equals(PrinterFlowController.ResponePrinter.SUCCESS.name())) {
            tryPrintVisibleDocument();
        }
    }

    /**
     * On SUCCESS this disables the copy button and shows progress before conversion starts, so a
     * second tap cannot queue another print. Both the success and the error path restore them.
     */
    private void handleCopyStatus(String status) {
        if (status.equals(PrinterFlowController.ResponePrinter.SUCCESS.name())) {
            setProgressState(true);
            setEnabledPrintBtn(false);

            // requireNonNull fails here with a NullPointerException rather than later inside the
            // chain. subscribeOn covers everything above observeOn, so the conversion and the
            // print call in map both run on the io scheduler, and only the result and error
            // handlers return to the main thread.
            PrintController printController = PrintLocator.getPrintController();
            Objects.requireNonNull(printController);
            printController.getConverterDocument((ChequeDocument) getArguments().getParcelable("DOCUMENT"), true)
                    .map(this::print)
                    .map((integer) -> integer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((printResult) -> {
                        setProgressState(false);
                        setEnabledPrintBtn(true);

                    }, error -> {
                        // The error path logs the error and re-enables the button, and it shows a
                        // toast only while the fragment still has an activity.
                        Timber.e(error);
                        setProgressState(false);
                        setEnabledPrintBtn(true);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Не удалось напечатать копию", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Runs on the io thread as a map step; it passes the bitmap and the document from the
     * arguments to the printer, and the returned 0 only gives map a value to emit.
     */
    private Integer print(Bitmap bitmap) {
        ClientApplication.Companion.getApplication().getPrinterController().printCheck(bitmap, getArguments().getParcelable("DOCUMENT"), 0, false, false, null);
        return 0;
    }

    @SuppressLint("CheckResult")
    private void printCopyDocument() {
        // Second status check of the copy flow; its callback handleCopyStatus does the conversion
        // and printing.
        ClientApplication.Companion.getApplication().getPrinterController().getStatusPrinter(getActivity(), this::handleCopyStatus);
    }

    @OnClick(R.id.button_back)
    void backBtn() {
        // Pops the top back stack entry of the activity's fragment manager, which returns to the
        // screen that added this one.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void backPress() {
        // Hardware back behaves exactly like the on-screen back button.
        backBtn();
    }

    /**
     * true hides both cashier views and false shows them; the Z report passes true, while sale,
     * deposit and withdraw pass false.
     */
    private void switchFromContent(boolean isShowCashier) {
        if (isShowCashier) {
            cashier.setVisibility(View.GONE);
            cashierName.setVisibility(View.GONE);
        } else {
            cashier.setVisibility(View.VISIBLE);
            cashierName.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.send_button_email)
    void printBtn() {
        // Proceeds only when ValidUtils.isDoubleClickButton accepts the last tap time, then stamps
        // the current elapsed time so the next tap is measured from this one.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            KeyboardUtil.hideSoftKeyboard(Objects.requireNonNull(getActivity()));
            // The checks run in order, connectivity first and then address format; each failure
            // shows its own message, and nothing is converted or sent.
            if (ValidUtils.isInternetAvailable((ClientApplication.Companion.getApplication()))) {
                if (ValidUtils.isValidEmailAddress(emailSend.getText().toString())) {
                    PrintController printController = PrintLocator.getPrintController();
                    Objects.requireNonNull(printController);
                    // No schedulers are set, so conversion, sending and this callback run on
                    // whichever thread the converter emits on, which is why the alert is posted
                    // through runOnUiThread. Errors are only logged, with no message to the user.
                    printController.getConverterDocument(document, true).subscribe(bitmap -> {
                        SendImagesInEmail.sendEmail(emailSend.getText().toString(), bitmap);

                        getActivity().runOnUiThread(() -> {
                            AlertUtils.showAlertOneCustom(
                                    getActivity(),
                                    "Чек успешно отправлен",
                                    getActivity().getResources().getString(R.string.ok),
                                    0,
                                    (dialog, which) -> {
                                        // Dismissing the success alert clears the address field so
                                        // the same cheque is not sent twice by accident.
                                        emailSend.setText("");
                                    });
                        });

                    }, Timber::e);
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Не корректный email", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // The alert needs an activity, so nothing is shown once the fragment is detached.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        AlertUtils.showAlertOneCustom(
                                getActivity(),
                                "Невозможно отправить чек на e-mail. Отсутствует интернет-подключение",
                                getActivity().getResources().getString(R.string.ok),
                                0,
                                (dialog, which) -> {
                                });
                    });
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void setEnabledPrintBtn(boolean enabled) {
        // subscribeOn the main thread makes setEnabled run there whatever thread calls this
        // method.
        Single.just(enabled).subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                (isEnabled) -> {
                    printBtn.setEnabled(isEnabled);
                }
        );
    }

    /**
     * Thin step between the first status check and printCopyDocument.
     */
    private void tryPrintVisibleDocument() {
        printCopyDocument();
    }

    @OnClick(R.id.copy_btn)
    void printButton() {
        // Same tap throttle as the e-mail button; the status result goes to
        // handlePrintButtonStatus, which starts the second check before anything prints.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            ClientApplication.Companion.getApplication().getPrinterController().getStatusPrinter(getActivity(), this::handlePrintButtonStatus);
        }
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void setDepositSaleInfo(DepositUI depositUI, CashboxInfo cashboxInfo) {
        // Single.just(this) with observeOn the main thread moves every view update onto the main
        // thread, whatever thread setView runs on. The header joins organisation name, a comma,
        // the UNP label string, a space and the UNP value.
        Single.just(this).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            switchFromContent(false);
            headerCheque.setText(cashboxInfo.getOrganisationName() + ", " + getString(R.string.unp_description) + " " + cashboxInfo.getUnpOrganisation());
            descriptionDocument.setText(R.string.description_deposit_withdraw_document);
            descriptionCheque.setText(R.string.description_cheque_deposit_document);
            // The number gets a "№" prefix; for example, document number 15 shows as "№15".
            numberCheque.setText("№" + depositUI.getDocumentNumber());
            descriptionTimestamp.setText(R.string.description_timestamp_deposit_withdraw);
            valueTimestamp.setText(depositUI.getTimestamp());
            regNum.setText(cashboxInfo.getDeviceID());
            serialNum.setText(cashboxInfo.getSerialNumber());
            cashier.setText(depositUI.getCashier());
            chequeUid.setText(depositUI.getDocumentId());
            // The detail child is attached before the content layout becomes visible; its
            // transaction is committed, not executed at once.
            viewDepositFragment(depositUI);
            contentLyt.setVisibility(View.VISIBLE);
        });
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void setMoneyBachInfo(MoneyBackUI moneyBackUI, CashboxInfo cashboxInfo) {

        Single.just(this).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            headerCheque.setText(cashboxInfo.getOrganisationName() + ", " + getString(R.string.unp_description) + " " + cashboxInfo.getUnpOrganisation());
            // Money-back and rollback use fixed text instead of string resources and hide the
            // timestamp label. They do not call switchFromContent, so cashier visibility stays
            // unchanged.
            descriptionDocument.setText("Не является платежным документом");
            descriptionCheque.setText("Чек аннулирования");
            numberCheque.setText("№" + moneyBackUI.getDocumentNumber());
            descriptionTimestamp.setVisibility(View.GONE);
            regNum.setText(cashboxInfo.getDeviceID());
            serialNum.setText(cashboxInfo.getSerialNumber());
            cashier.setText(moneyBackUI.getCashier());
            chequeUid.setText(moneyBackUI.getDocumentId());
            viewMoneyBackFragment(moneyBackUI);
            contentLyt.setVisibility(View.VISIBLE);
        });
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void setRollbackInfo(RollbackUI rollbackUI, CashboxInfo cashboxInfo) {

        // Same fields and fixed texts as the money-back screen; only the UI type and the child
        // fragment differ.
        Single.just(this).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            headerCheque.setText(cashboxInfo.getOrganisationName() + ", " + getString(R.string.unp_description) + " " + cashboxInfo.getUnpOrganisation());
            descriptionDocument.setText("Не является платежным документом");
            descriptionCheque.setText("Чек аннулирования");
            numberCheque.setText("№" + rollbackUI.getDocumentNumber());
            descriptionTimestamp.setVisibility(View.GONE);
            regNum.setText(cashboxInfo.getDeviceID());
            serialNum.setText(cashboxInfo.getSerialNumber());
            cashier.setText(rollbackUI.getCashier());
            chequeUid.setText(rollbackUI.getDocumentId());
            viewRollBackFragment(rollbackUI);
            contentLyt.setVisibility(View.VISIBLE);
        });
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void setSaleScreenInfo(SaleUI saleUI, CashboxInfo cashboxInfo) {
        Single.just(this).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            switchFromContent(false);
            headerCheque.setText(cashboxInfo.getOrganisationName() + ", " + getString(R.string.unp_description) + " " + cashboxInfo.getUnpOrganisation());
            descriptionDocument.setText(R.string.description_sale_document);
            descriptionCheque.setText(R.string.description_cheque_sale_document);
            numberCheque.setText("№" + saleUI.getDocumentNumber());
            descriptionTimestamp.setText(R.string.description_timestamp_sale);
            valueTimestamp.setText(saleUI.getTimestamp());
            regNum.setText(cashboxInfo.getDeviceID());
            serialNum.setText(cashboxInfo.getSerialNumber());
            cashier.setText(saleUI.getCashier());
            chequeUid.setText(saleUI.getDocumentId());
            viewSaleFragment(saleUI);
            contentLyt.setVisibility(View.VISIBLE);
        });
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void setWithdrawSaleInfo(WithdrawUI withdrawUI, CashboxInfo cashboxInfo) {

        Single.just(this).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            switchFromContent(false);
            headerCheque.setText(cashboxInfo.getOrganisationName() + ", " + getString(R.string.unp_description) + " " + cashboxInfo.getUnpOrganisation());
            descriptionDocument.setText(R.string.description_deposit_withdraw_document);
            descriptionCheque.setText(R.string.description_cheque_withdraw_document);
            numberCheque.setText("№" + withdrawUI.getDocumentNumber());
            descriptionTimestamp.setText(R.string.description_timestamp_deposit_withdraw);
            valueTimestamp.setText(withdrawUI.getTimestamp());
            regNum.setText(cashboxInfo.getDeviceID());
            serialNum.setText(cashboxInfo.getSerialNumber());
            cashier.setText(withdrawUI.getCashier());
            chequeUid.setText(withdrawUI.getDocumentId());
            viewWithdrawFragment(withdrawUI);
            contentLyt.setVisibility(View.VISIBLE);
        });
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void setZReportInfo(ZReportUI zReportUI, CashboxInfo cashboxInfo) {

        Single.just(this).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            // The Z report hides the cashier views and sets no cashier text, blanks the cheque
            // description and shows the shift close time as its timestamp.
            switchFromContent(true);
            headerCheque.setText(cashboxInfo.getOrganisationName() + ", " + getString(R.string.unp_description) + " " + cashboxInfo.getUnpOrganisation());
            descriptionDocument.setText(R.string.description_header_zreport_document);
            descriptionCheque.setText("");
            numberCheque.setText("№" + zReportUI.getDocumentNumber());
            descriptionTimestamp.setText(R.string.description_timestamp_zreport);
            valueTimestamp.setText(zReportUI.getCloseShiftTimestamp());
            regNum.setText(cashboxInfo.getDeviceID());
            serialNum.setText(cashboxInfo.getSerialNumber());
            chequeUid.setText(zReportUI.getDocumentId());
            viewZReportFragment(zReportUI);
            contentLyt.setVisibility(View.VISIBLE);
        });
    }

    private void viewDepositFragment(DepositUI depositUI) {
        // Deposit and withdraw share SearchDepositWithdrawFragment, each built from its own UI
        // object.
        viewFragment(SearchDepositWithdrawFragment.newInstance(depositUI));
    }

    /**
     * Replaces the detail child when this fragment's child manager already holds fragments, and
     * adds it otherwise. That manager's container lives in this fragment's view.
     */
    private void viewFragment(Fragment depositFragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // With no children yet, the first call adds; once a child exists, a later call replaces,
        // which removes the fragments already in cheque_details_lyt before adding the new one.
        if (getChildFragmentManager().getFragments().size() > 0) {
            fragmentTransaction.replace(R.id.cheque_details_lyt, depositFragment);
        } else {
            fragmentTransaction.add(R.id.cheque_details_lyt, depositFragment);
        }
        fragmentTransaction.commit();
    }

    private void viewMoneyBackFragment(MoneyBackUI moneyBackUI) {
        viewFragment(SearchMoneyBackFragment.newInstance(moneyBackUI));
    }

    private void viewRollBackFragment(RollbackUI rollbackUI) {
        viewFragment(SearchRollbackFragment.newInstance(rollbackUI));
    }

    private void viewSaleFragment(SaleUI saleUI) {
        viewFragment(SearchSaleChequeFragment.newInstance(saleUI));
    }

    private void viewWithdrawFragment(WithdrawUI withdrawUI) {
        viewFragment(SearchDepositWithdrawFragment.newInstance(withdrawUI));
    }

    private void viewZReportFragment(ZReportUI zReportUI) {
        viewFragment(SearchZReportFragment.newInstance(zReportUI));
    }

    @Override
    protected void setView() {
        super.setView();

        // If cashbox info comes back as an error, no set*Info method runs and this class never
        // reveals the content layout.
        Result<CashboxInfo, State> operationResponse = CashboxLocator.getCashbox().getCashboxInfo();
        if (!operationResponse.isError()) {
            CashboxInfo cashboxInfo = operationResponse.getOperationValue();
            document = getArguments().getParcelable("DOCUMENT");
            // A null TYPE throws a NullPointerException in this switch, and a string matching no
            // case fills nothing. Each case casts the document to the class its name gives, and a
            // mismatch throws a ClassCastException. The money-back case matches "MonebackUI"
            // exactly, so callers must pass that spelling.
            switch (getArguments().getString("TYPE")) {
                case "SaleUI":
                    setSaleScreenInfo((SaleUI) document, cashboxInfo);
                    break;
                case "WithdrawUI":
                    setWithdrawSaleInfo((WithdrawUI) document, cashboxInfo);
                    break;
                case "DepositUI":
                    setDepositSaleInfo((DepositUI) document, cashboxInfo);
                    break;
                case "ZReportUI":
                    setZReportInfo((ZReportUI) document, cashboxInfo);
                    break;
                case "MonebackUI":
                    setMoneyBachInfo((MoneyBackUI) document, cashboxInfo);
                    break;
                case "RollbackUI":
                    setRollbackInfo((RollbackUI) document, cashboxInfo);
                    break;
            }
        }
    }

    /**
     * Public entry points that route a status supplied from outside into the same handlers as the
     * internal printer callbacks.
     */
    public void onPrintButtonStatus(String data) {
        handlePrintButtonStatus(data);
    }

    /**
     * Passing SUCCESS here starts the conversion and print at once, without the status check that
     * printCopyDocument makes.
     */
    public void onCopyStatus(String data) {
        handleCopyStatus(data);
    }
}
