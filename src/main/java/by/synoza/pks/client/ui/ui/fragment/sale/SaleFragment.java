/*
 * Drives the sale calculator screen as the Moxy view of SalePresenter. Keypad buttons feed a
 * shared CalculatorListener, the presenter pushes text back through the print and reset callbacks,
 * and the fragment writes the shown sum and operation text back into the presenter. A catalog item
 * picked from BottomSheetListCatalog, by search text or by a scanned all-digit barcode, fills the
 * presenter's product fields, and printOperationExpandText drops that item once the typed price no
 * longer matches it. Sections load on a worker thread into a spinner whose choice goes to the
 * static typeSection. Payment screens are started with REQUEST_PAYMENT, and onActivityResult
 * resets or refreshes the sale from their result codes.
 */
package by.synoza.pks.client.ui.ui.fragment.sale;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuCompat;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.print.PrinterSunmi;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.sale.CalculatorListener;
import by.synoza.pks.client.ui.presentation.presenter.sale.SalePresenter;
import by.synoza.pks.client.ui.presentation.view.BarcodeListener;
import by.synoza.pks.client.ui.presentation.view.sale.SaleView;
import by.synoza.pks.client.ui.ui.BottomSheetListCatalog;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.BaseActivity;
import by.synoza.pks.client.ui.ui.activity.CloseShiftActivity;
import by.synoza.pks.client.ui.ui.activity.cheque.ProvisionalChequeActivity;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentMethodActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentTotalActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.administrative.AdministrativeOperationFragment;
import by.synoza.pks.client.ui.ui.fragment.login.LoginFragment;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentCashFragment;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentCertificateFragment;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentMethodFragment;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentMixedFragment;
import by.synoza.pks.client.ui.ui.popup.CustomDialogFragment;
import by.synoza.pks.client.ui.utils.KeyboardUtil;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog;
import by.synoza.pks.storage.model.catalog.db.section.SectionValue;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.ScanMode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

import org.jetbrains.annotations.NotNull;

@Layout(id = R.layout.fragment_sale)
@SuppressLint("NonConstantResourceId")
public class SaleFragment extends BaseFragment implements SaleView, BarcodeListener {

    public static final String TAG = "SaleFragment";

    /**
     * One request code is shared by the payment-method, provisional-cheque and total-payment
     * launches, so onActivityResult tells their outcomes apart only by result code.
     */
    public static final int REQUEST_PAYMENT = 1;

    /**
     * Catalog item currently applied to the sum, or null when none is applied;
     * printOperationExpandText compares the typed price against it.
     */
    private Catalog mCatalog;

    @BindView(R.id.sum_text)
    TextView sumText;

    @BindView(R.id.operation_expand_text)
    TextView operationExpandText;

    @BindView(R.id.total_sum_text)
    TextView totalSumText;

    @BindView(R.id.total_count_text)
    TextView totalCountText;

    @BindView(R.id.button_catalog)
    ConstraintLayout buttonCatalog;

    @BindView(R.id.icon_catalog)
    ImageView iconCatalog;

    @BindView(R.id.icon_catalog_no_select)
    ImageView iconCatalogNoSelect;

    @BindView(R.id.name_button_catalog)
    TextView nameButtonCatalog;

    @BindView(R.id.name_select_catalog)
    TextView nameSelectCatalog;

    /**
     * Flipped, never assigned, by both showSelectedCatalog and clearCatalog, so its value depends
     * on how many times each has run.
     */
    boolean catalogSelected = true;

    /**
     * Result code from a launched screen that asks for a full reset of the sale through the
     * presenter's fullReset.
     */
    public static final int RESULT_NEW_PAYMENT = 100;

    /**
     * Result code whose intent carries an item_list; a non-empty list replaces the presenter's
     * items, and an empty one triggers resetPressed.
     */
    public static final int RESULT_REFRESH_ITEM_LIST = 101;

    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.relative_spinner)
    RelativeLayout relativeSpinner;

    /**
     * Static, so every instance shares it. setView puts it back to 1, and the section spinner
     * overwrites it with the code of the chosen section.
     */
    public static int typeSection = 1;

    /**
     * Stays null when setView skips setScanner because the printer is a PrinterSunmi; the
     * lifecycle methods check for null before using it.
     */
    private CodeScanner codeScanner;
    @BindView(R.id.scannerView)
    CodeScannerView scannerView;

    @BindView(R.id.constraint_back)
    ConstraintLayout constraintBack;

    /**
     * Each payment callback replaces the sale screen with a payment fragment through
     * ScreensController. cashlessIntentSale and paymentMethod both open PaymentMethodFragment
     * under its TAG, and mixedIntentSale passes 1 to PaymentMixedFragment.
     */
    @Override
    public void certificateIntentSale() {
        ScreensController.replaceFragmentNoBack(this, PaymentCertificateFragment.newInstance());
    }

    @Override
    public void mixedIntentSale() {
        ScreensController.replaceFragmentNoBackWithTAG(this, PaymentMixedFragment.newInstance(1), "PaymentMixedFragment");
    }

    @Override
    public void cashlessIntentSale() {
        ScreensController.replaceFragmentNoBackWithTAG(this, PaymentMethodFragment.newInstance(), PaymentMethodFragment.Companion.getTAG());
    }

    @Override
    public void cashIntentSale() {
        ScreensController.replaceFragmentNoBack(this, PaymentCashFragment.newInstance());
    }

    @Override
    public void paymentMethod() {
        ScreensController.replaceFragmentNoBackWithTAG(this, PaymentMethodFragment.newInstance(), PaymentMethodFragment.Companion.getTAG());
    }

    @Override
    public void closeSaleFr() {
        // Adds the administrative operation screen on the activity instead of replacing this
        // fragment.
        ScreensController.addFragmentBackNull(requireActivity(), AdministrativeOperationFragment.newInstance());
    }

    @Override
    public void loginOpen() {
        ScreensController.replaceFragmentNoBack(this, LoginFragment.Companion.newInstance(""));
    }

    @Override
    public void showMessage(String message) {
        // A callback may arrive after the fragment is detached, when there is no activity to show
        // a toast on.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void backPress() {
        // While the scanner overlay is shown, Back closes the camera instead of leaving the
        // screen.
        if (scannerView.getVisibility() == View.VISIBLE) {
            backScanner();
        } else {
            backPressLast();
        }
    }

    @OnClick(R.id.back_btn)
    protected void backBtn() {
        // Goes ahead only when ValidUtils.isDoubleClickButton accepts the last click time. It then
        // records the current time, so the next tap is judged from this one; money and
        // startScanner use the same guard.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            backScanner();
        }
    }

    @OnClick(R.id.constraint_back)
    protected void constraintBack() {
    }

    @OnClick(R.id.constraint_back)
    protected void constraintBackOne() {
    }


    /**
     * Hides the overlay and the scanner view and stops the camera preview. It uses codeScanner,
     * which is built only by setScanner.
     */
    public void backScanner() {
            constraintBack.setVisibility(View.GONE);
            scannerView.setVisibility(View.GONE);
            codeScanner.stopPreview();
    }

    /**
     * Shows the selected-item icon and name in place of the catalog button label; setCatalog sets
     * the name text itself.
     */
    void showSelectedCatalog() {
        catalogSelected = !catalogSelected;
        iconCatalogNoSelect.setVisibility(View.GONE);
        nameButtonCatalog.setVisibility(View.GONE);
        iconCatalog.setVisibility(View.VISIBLE);
        nameSelectCatalog.setVisibility(View.VISIBLE);
        buttonCatalog.setBackground(getActivity().getResources().getDrawable(R.drawable.test_border));
    }

    /**
     * Greys the catalog button and turns off its clicks. clearCatalog picks this when the
     * presenter's isCatalog() returns true.
     */
    void disableCatalogButton() {
        nameButtonCatalog.setTextColor(getActivity().getResources().getColor(R.color.grey_text_no_active));
        buttonCatalog.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_background));
        buttonCatalog.setEnabled(false);
        iconCatalogNoSelect.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.catalog_no_select));
    }

    /**
     * Restores the bordered, clickable catalog button with its normal icon and primary-colour
     * label.
     */
    void enableCatalogButton() {
        buttonCatalog.setBackground(getActivity().getResources().getDrawable(R.drawable.test_border));
        nameButtonCatalog.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        buttonCatalog.setEnabled(true);
        iconCatalogNoSelect.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.catalog));
    }

    @OnClick(R.id.button_catalog)
    protected void buttonCatalog() {
        // The catalog list opens only for a plain amount. Text with a * or % sign is ignored
        // without a message, and a bare 0 gets a toast.
        String sumText = operationExpandText.getText().toString();
        if (!(sumText.contains("*") || sumText.contains("%"))) {
            if (!sumText.equals("0")) {
                String search = operationExpandText.getText().toString();
                // The current amount goes in as both the first and second arguments; the barcode
                // path instead passes an empty first argument. getId() tells the sheet which
                // fragment opened it.
                BottomSheetListCatalog dialogFr = BottomSheetListCatalog.Companion.newInstance(search, search, getId());
                dialogFr.show(getActivity().getSupportFragmentManager(), dialogFr.getTag());
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_sum_code_product), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setCatalog(boolean isPriceFixed) {
        clearCatalog();
    }

    /**
     * Clears the selected item and resets every product field on the presenter: empty name, zero
     * discount, no tax rate, zero price, no code and type 0. It then shows the unselected button,
     * enabled or disabled according to presenter.isCatalog().
     */
    void clearCatalog() {
        mCatalog = null;
        mSalePresenter.setCatalogProduct(null);
        nameSelectCatalog.setText("");
        mSalePresenter.setName("");
        mSalePresenter.setDiscount(BigDecimal.ZERO);
        mSalePresenter.setTaxRate(null);
        mSalePresenter.setPriceNoTax(BigDecimal.ZERO);
        mSalePresenter.setProductCode(null);
        mSalePresenter.setProductType(0);
        catalogSelected = !catalogSelected;
        iconCatalogNoSelect.setVisibility(View.VISIBLE);
        nameButtonCatalog.setVisibility(View.VISIBLE);
        iconCatalog.setVisibility(View.GONE);
        nameSelectCatalog.setVisibility(View.GONE);
        if (!mSalePresenter.isCatalog()) {
            enableCatalogButton();
        } else {
            disableCatalogButton();
        }
    }

    /**
     * Applies a catalog item. The presenter gets its product fields, and the sum shows
     * getPriceFinish. The operation text becomes the price with tax at two places, plus % and the
     * discount when the discount is above zero; for example, a price with tax of 10 and a discount
     * of 5 gives 10.00%5. The text is set on the view directly, so printOperationExpandText does
     * not re-check it against the new item.
     */
    @SuppressLint("SetTextI18n")
    public void setCatalog(Catalog catalog) {
        mCatalog = catalog;
        String priceBD = catalog.getPriceFinish().toString();
        String priceTax = catalog.getPriceWithTax().setScale(2, RoundingMode.HALF_UP).toString();

        mSalePresenter.setCatalogProduct(catalog);
        nameSelectCatalog.setText(catalog.getName());
        mSalePresenter.setName(catalog.getName());
        mSalePresenter.setDiscount(catalog.getDiscount());
        mSalePresenter.setTaxRate(catalog.getTaxRate());
        mSalePresenter.setPriceNoTax(new BigDecimal(catalog.getPrice()));
        mSalePresenter.setProductCode(catalog.getCode());
        mSalePresenter.setProductType(catalog.getType());
        mSalePresenter.setOperationTextStart(priceTax, catalog.getDiscount());
        mSalePresenter.setSum(priceBD);
        String text;
        if (catalog.getDiscount().compareTo(BigDecimal.ZERO) > 0)
            text = priceTax + "%" + catalog.getDiscount();
        else
            text = priceTax;
        operationExpandText.setText(text);
        sumText.setText(priceBD);
        showSelectedCatalog();
    }

    @Override
    public void setDataForBarcode(String barcode) {
        // Only an all-digit code is looked up; it goes in as the second argument with an empty
        // search text. Anything else gets a no_valid_data toast.
        if (ValidUtils.isOnlyNumber(barcode)) {
            BottomSheetListCatalog dialogFr = BottomSheetListCatalog.Companion.newInstance("", barcode, getId());
            dialogFr.show(getActivity().getSupportFragmentManager(), dialogFr.getTag());
        } else {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.no_valid_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Filled in by Moxy through the generated SaleFragment$$PresentersBinder; every method here
     * that reaches the presenter depends on that binding.
     */
    @InjectPresenter
    SalePresenter mSalePresenter;

    public SaleFragment() {
    }

    public SalePresenter getSalePresenter() {
        return mSalePresenter;
    }

    void openCloseShift(String message) {
        if (this.getActivity() != null) {
            Intent intent = new Intent(this.getActivity(), CloseShiftActivity.class);
            intent.putExtra("WITHDRAW", false);
            this.startActivity(intent);
        }
    }

    public static SaleFragment newInstance() {
        SaleFragment fragment = new SaleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Releases the camera again on destroy, in case the scanner still holds it.
        super.onDestroy();
        if (codeScanner != null) {
            codeScanner.releaseResources();
        }
    }

    private void openDialogCustom() {
        if (getActivity() != null)
            ScreensController.addFragmentBackNull(this, CustomDialogFragment.newInstance(new SaleBackCallback(this), 0));
    }

    /**
     * Wires the keypad, loads sections, restores the shown sums and checks whether a shift is
     * open; it casts the host to MainActivity. The shift check completes asynchronously. With no
     * open shift and intent data present, the app closes with the LIMIT_OPEN_SHIFT error; with an
     * open shift and intent data present, the presenter's setCheckOpenShift is called. An error
     * from the check is ignored.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void setView() {
        ((MainActivity) getActivity()).setBaseMenuOpenShift();
        SaleFragment.typeSection = 1;
        // One listener, built around the presenter, serves every keypad and action button below.
        CalculatorListener clickListener = new CalculatorListener(mSalePresenter);
        View view = getMyView();
        if (view != null) {
            view.findViewById(R.id.button_0).setOnClickListener(clickListener);
            view.findViewById(R.id.button_1).setOnClickListener(clickListener);
            view.findViewById(R.id.button_2).setOnClickListener(clickListener);
            view.findViewById(R.id.button_3).setOnClickListener(clickListener);
            view.findViewById(R.id.button_4).setOnClickListener(clickListener);
            view.findViewById(R.id.button_5).setOnClickListener(clickListener);
            view.findViewById(R.id.button_6).setOnClickListener(clickListener);
            view.findViewById(R.id.button_7).setOnClickListener(clickListener);
            view.findViewById(R.id.button_8).setOnClickListener(clickListener);
            view.findViewById(R.id.button_9).setOnClickListener(clickListener);
            view.findViewById(R.id.button_00).setOnClickListener(clickListener);
            view.findViewById(R.id.button_00point).setOnClickListener(clickListener);

            view.findViewById(R.id.button_multi).setOnClickListener(clickListener);
            view.findViewById(R.id.button_to_kop).setOnClickListener(clickListener);
            view.findViewById(R.id.button_percent).setOnClickListener(clickListener);
            view.findViewById(R.id.button_clear_last_symbol).setOnClickListener(clickListener);
            view.findViewById(R.id.provisional_cheque).setOnClickListener(clickListener);
            view.findViewById(R.id.button_clear_all).setOnClickListener(clickListener);
            view.findViewById(R.id.button_plus).setOnClickListener(clickListener);
            view.findViewById(R.id.sale_cash_button).setOnClickListener(clickListener);
            view.findViewById(R.id.clearCheque).setOnClickListener(clickListener);
        }
        // setSpinner returns at once and fills the spinner later. setupSum pushes the presenter's
        // current texts into the views, so a recreated view shows the presenter's state.
        setSpinner();
        setupSum();
        ValidUtils.isOpenShiftValid(true)
                .subscribe(isOpenShift -> {
                    if (getActivity() != null) {
                        if (!isOpenShift) {
                            if (IntentUseCase.checkIntentData())
                                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.LIMIT_OPEN_SHIFT.getCode(), "Ошибка", OperationError.LIMIT_OPEN_SHIFT.getMessage());
                        } else {
                            if (IntentUseCase.checkIntentData())
                                mSalePresenter.setCheckOpenShift();
                        }
                    }
                }, throwable -> {

                });

        // The camera scanner is built only for printers other than PrinterSunmi; with a Sunmi
        // printer, codeScanner stays null.
        if (!(ClientApplication.Companion.getApplication().getPrinterController().getPrinter() instanceof PrinterSunmi)) {
            setScanner();
        }
        mSalePresenter.initCatalogData();
    }

    /**
     * Builds a back-camera scanner in single-scan mode for all formats, with safe autofocus and
     * the flash off. Without camera permission it asks with request code 50 but still configures
     * the scanner; startScanner checks the permission again before showing it.
     */
    private void setScanner() {
        codeScanner = new CodeScanner(getActivity(), scannerView);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 50);
        }
        codeScanner.setCamera(CodeScanner.CAMERA_BACK);
        codeScanner.setFormats(CodeScanner.ALL_FORMATS);
        codeScanner.setAutoFocusMode(AutoFocusMode.SAFE);
        codeScanner.setScanMode(ScanMode.SINGLE);
        codeScanner.setAutoFocusEnabled(true);
        codeScanner.setFlashEnabled(false);

        // The scanner library calls the decode callback off the main thread, so view work is
        // posted with runOnUiThread. The posted code closes the overlay, hides the keyboard and
        // hands the decoded text to setDataForBarcode.
        codeScanner.setDecodeCallback(result -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    try {
                        constraintBack.setVisibility(View.GONE);
                        scannerView.setVisibility(View.GONE);
                        codeScanner.stopPreview();
                        KeyboardUtil.hideSoftKeyboard(getActivity());
                        setDataForBarcode(result.getText());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
            }
        });
        codeScanner.setErrorCallback(error -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "Camera initialization error:" + error.getMessage(), Toast.LENGTH_LONG).show());
            }
        });
    }

    /**
     * Reads all sections from the database on a plain worker thread, then builds the adapter and
     * the selection listener on the UI thread. Both steps run only while an activity is attached.
     */
    private void setSpinner() {
        if (getActivity() != null) {

            PreferenceManager preferenceManager = new PreferenceManager(getActivity());

            // The density is cut to an int before multiplying; for example, a density of 2.75
            // gives 2 * 50 = 100 pixels of drop-down offset.
            float scale = (int) getResources().getDisplayMetrics().density * 50;


            ArrayList<String> listSectionValue = new ArrayList<>();

            new Thread() {
                public void run() {
                    List<SectionValue> sections = ClientApplication.Companion.getApplication().getDataBase().sectionDao().getAllSections();

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            // the screen may have been left (its views unbound) while the query ran
                            if (relativeSpinner == null) return;
                            // When isDownloadListSectionsNull is false and sections exist,
                            // CashBoxUtils.setDefaultSpinner receives them before the names are
                            // listed; otherwise the names are listed without that call. In both
                            // cases names follow the order of sections, so a spinner position
                            // indexes sections directly.
                            if (!preferenceManager.isDownloadListSectionsNull()) {
                                if (!sections.isEmpty()) {
                                    CashBoxUtils.INSTANCE.setDefaultSpinner(sections);

                                    for (int i = 0; i < sections.size(); i++) {
                                        listSectionValue.add(sections.get(i).getName());
                                    }

                                }
                            }
                            else {
                                for (int i = 0; i < sections.size(); i++) {
                                    listSectionValue.add(sections.get(i).getName());
                                }
                            }

                            // With no sections, the spinner area is dimmed to half opacity and
                            // made unclickable; the adapter is still set, with an empty list.
                            if (sections.isEmpty()) {
                                relativeSpinner.setAlpha(0.5f);
                                relativeSpinner.setEnabled(false);
                                relativeSpinner.setClickable(false);
                            }

                            if (getActivity() != null) {
                                // The activity was checked just above on the UI thread, so
                                // requireActivity() does not throw here.
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(requireActivity(), R.layout.text_item, listSectionValue);
                                dataAdapter.setDropDownViewResource(R.layout.text_item);
                                spinner.setDropDownVerticalOffset((int) scale);
                                spinner.setAdapter(dataAdapter);
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                                        // The position maps to the same index in sections; the
                                        // chosen code goes both into the static typeSection and to
                                        // the presenter.
                                        int code = sections.get(position).getCode();
                                        typeSection = code;
                                        mSalePresenter.setSection(code);

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        });
                    }
                }
            }.start();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mSalePresenter.isOpenShift();
        // The preview restarts only if the scanner overlay was left open; onPause releases the
        // camera every time the screen pauses.
        if (codeScanner != null && scannerView != null && scannerView.getVisibility() == View.VISIBLE) {
            codeScanner.startPreview();
        }
    }

    @Override
    public void onPause() {
        // Releases the camera before super.onPause, so the scanner does not hold it while the
        // screen is in the background.
        if (codeScanner != null) {
            codeScanner.releaseResources();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (codeScanner != null) {
            codeScanner.releaseResources();
        }
        super.onDestroyView();
    }

    @Override
    public void closeAppAndReturnErrorResult(int errorCode, String errorTitle, String errorDescription) {
        if (getActivity() != null) {
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), errorCode, errorTitle, errorDescription);
        }
    }

    @Override
    public void backInOtherApp(String errorMessage) {
        // Returns to the calling app with the UNKNOWN error code, the localized error_title and
        // the given message.
        IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(), getActivity().getResources().getString(R.string.error_title), errorMessage);
    }

    @OnClick(R.id.scannerView)
    protected void scannerView() {
    }

    /**
     * Opens SaleInCasaFragment in a frame, behind the same click-timing guard as backBtn.
     */
    protected void money() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            ScreensController.addFragmentInFrameBackNull(this, SaleInCasaFragment.newInstance());
        }
    }

    /**
     * If camera permission is missing, it only requests it, and the user has to open the scanner
     * again once it is granted. Otherwise it hides the keyboard, starts the preview and shows the
     * overlay, using the codeScanner built by setScanner.
     */
    protected void startScanner() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 50);
            } else {
                KeyboardUtil.hideSoftKeyboard(getActivity());
                codeScanner.startPreview();
                constraintBack.setVisibility(View.VISIBLE);
                scannerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies the presenter's four texts into the views through the print methods; printSum and
     * printOperationExpandText also write their values back to the presenter.
     */
    private void setupSum() {
        printSum(mSalePresenter.getSumText());
        printOperationExpandText(mSalePresenter.getOperationText());
        printTotalSum(mSalePresenter.getTotalSumText());
        printTotalCount(mSalePresenter.getTotalCountText());
    }

    /**
     * View
     */
    @Override
    public void printSum(String sumText) {
        this.sumText.setText(sumText);
        // Keeps the presenter's sum in step with what is shown, including values that come from
        // the presenter itself.
        mSalePresenter.setSum(sumText);

    }

    /**
     * Shows the operation text and stores it in the presenter. When a catalog item is selected, it
     * clears the item if the typed price no longer equals the item's price with tax rounded to two
     * places.
     */
    @Override
    public void printOperationExpandText(String operationExpand) {
        this.operationExpandText.setText(operationExpand);
        mSalePresenter.setOperationText(operationExpand);

        // The * is escaped because split takes a regular expression; % needs no escape.
        String[] multiplierParts = operationExpand.split("\\*");
        String[] discountParts = operationExpand.split("%");
        String operationPrice = "";

        if (mCatalog != null) {
            operationPrice = mCatalog.getPriceWithTax().setScale(2, RoundingMode.HALF_UP).toString();

            if (operationExpand.contains("*") && operationExpand.contains("%")) {

                // Text with both a multiplier and a discount keeps the item without any
                // comparison.
                return;
            }

            // Only the part before "*" is taken as the price and compared with the catalog's price
            // with tax at scale 2. For example, "12.5*3" gives "12.50", which matches a price with
            // tax of 12.5, so the item stays selected.
            if (operationExpand.contains("*")) {
                if (multiplierParts.length > 0) {
                    String value = new BigDecimal(multiplierParts[0]).setScale(2, RoundingMode.HALF_UP).toString(); //тут нужно преобразовать multiplierParts[0] в BigdDemical,
                    // затем затем установить скейл меньшей точности, узнать совпадает ли с operationPrice
                    // если да пропускать, если нет то удалять каталог

                    if (!value.equals(operationPrice)) {
                        clearCatalog();
                    }

                    return;
                }
            }

            // For a discount, the price is the part before %. For example, 9.99%10 gives 9.99,
            // which clears the item unless its price with tax rounds to 9.99.
            if (operationExpand.contains("%")) {
                if (discountParts.length > 0) {
                    String value = new BigDecimal(discountParts[0]).setScale(2, RoundingMode.HALF_UP).toString();
                    if (!value.equals(operationPrice)) {
                        clearCatalog();
                    }
                    return;
                }
            }

            // A plain amount is compared whole: 7 becomes 7.00 and keeps an item whose price with
            // tax is 7.00.
            String value = new BigDecimal(operationExpand).setScale(2, RoundingMode.HALF_UP).toString();
            if (!value.equals(operationPrice)) {
                clearCatalog();
            }
        }


    }

    @Override
    public void printTotalSum(String totalSum) {
        this.totalSumText.setText(totalSum);
    }

    @Override
    public void printTotalCount(String totalCount) {
        // Reaching exactly CashBoxUtils.getMaxSaleProduct items sets the presenter's max flag; in
        // this class only resetAllFields sets it back to false.
        if (Integer.parseInt(totalCount) == CashBoxUtils.getMaxSaleProduct()) {
            mSalePresenter.setCheckMaxValue(true);
        }
        this.totalCountText.setText(totalCount);
    }


    @Override
    public void clearOperation() {
        // Shows 0 in both fields without touching the presenter or the selected item;
        // resetSumFields also clears the item.
        operationExpandText.setText("0");
        sumText.setText("0");
    }

    @Override
    public void resetSumFields() {
        clearCatalog();
        clearOperation();
    }

    @Override
    public void resetAllFields() {
        // Zeroes the shown totals, clears the presenter's max flag and then drops the selected
        // item.
        clearOperation();
        totalSumText.setText("0");
        totalCountText.setText("0");
        mSalePresenter.setCheckMaxValue(false);
        clearCatalog();
    }

    @Override
    public void showOversizeSumDialog(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressBar() {
        setProgressState(true);
    }

    @Override
    public void hideProgressBar() {
        setProgressState(false);
    }

    @Override
    public void startPaymentMethodScreen() {
        // Nothing starts unless the host BaseActivity's checkStatusCashBox passes. The totals are
        // sent as the displayed strings, together with the presenter's item list.
        if (((BaseActivity) requireActivity()).checkStatusCashBox()) {
            String totalSum = totalSumText.getText().toString();
            String totalCount = totalCountText.getText().toString();

            Intent intentPaymentMethod = PaymentMethodActivity.getIntent(getActivity());
            intentPaymentMethod.putExtra("total_sum", totalSum);
            intentPaymentMethod.putExtra("total_count", totalCount);
            intentPaymentMethod.putParcelableArrayListExtra("item_list", mSalePresenter.getSaleItemList());
            startActivityForResult(intentPaymentMethod, REQUEST_PAYMENT);
        }
    }

    @Override
    public void startProvisionalChequeScreen() {
        // Uses the same cash-box check; the cheque screen receives only the item list, and its
        // result comes back under REQUEST_PAYMENT.
        if (((BaseActivity) requireActivity()).checkStatusCashBox()) {
            Intent intent = ProvisionalChequeActivity.getIntent(getActivity());
            intent.putParcelableArrayListExtra("item_list", mSalePresenter.getSaleItemList());
            startActivityForResult(intent, REQUEST_PAYMENT);
        }
    }

    @Override
    public void startTotalPayment(String calculatorSum) {
        // Copies every extra of the intent that started the host activity. It then sets the totals
        // from the presenter and the change to 0.00; the putExtra calls after putExtras override
        // any copied key of the same name.
        Intent intentSale = getActivity().getIntent();
        Intent intentPayment = PaymentTotalActivity.getIntent(getActivity(), calculatorSum);
        intentPayment.putExtras(intentSale);
        intentPayment.putExtra("total_sum", mSalePresenter.getTotalSumText());
        intentPayment.putExtra("total_count", mSalePresenter.getTotalCountText());
        intentPayment.putExtra("change", "0.00");
        startActivityForResult(intentPayment, REQUEST_PAYMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_PAYMENT are handled, and any result code other than the two
        // below is ignored.
        if (requestCode == REQUEST_PAYMENT) {
            if (resultCode == RESULT_NEW_PAYMENT) {
                mSalePresenter.fullReset();
            } else if (resultCode == RESULT_REFRESH_ITEM_LIST) {
                ArrayList resultList = data.getParcelableArrayListExtra("item_list");
                if (!resultList.isEmpty()) {
                    mSalePresenter.setSaleItemList(resultList);
                } else {
                    mSalePresenter.resetPressed();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar menu clears the sale, opens the scanner or opens the cash screen; any other
        // item does nothing.
        Toolbar toolbar = view.findViewById(R.id.dots_menu_toolbar);
        MenuCompat.setGroupDividerEnabled(toolbar.getMenu(), true);
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.remove_icon_menu:
                    mSalePresenter.fullReset();
                    break;
                case R.id.scanner_sale:
                    startScanner();
                    break;
                case R.id.cash_menu:
                    money();
                    break;
            }

            return false;
        });
    }
}
