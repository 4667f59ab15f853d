/*
 * Drives a money-back entry screen in which a calculator keypad, a section spinner and an optional
 * catalog item feed the Moxy-injected MoneyBackFragmentPresenter. setView wires the keypad, loads
 * sections on a background thread, copies the presenter's current texts into the views and then
 * resets catalog state. The presenter calls back through the MoneyBackFragmentView methods to
 * print texts, reset fields and open the payment or provisional-cheque screens. Those screens are
 * all started with REQUEST_MONEY_BACK and operation_type 5, and onActivityResult maps their result
 * codes back onto the presenter or finishes the host. An attached catalog item stays only while
 * the entered price, taken before any * or %, matches its final price.
 */
package by.synoza.pks.client.ui.ui.fragment.moneyback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.CalculatorListenerMoney;
import by.synoza.pks.client.ui.presentation.presenter.moneyback.MoneyBackFragmentPresenter;
import by.synoza.pks.client.ui.presentation.view.moneyback.MoneyBackFragmentView;
import by.synoza.pks.client.ui.ui.BottomSheetListCatalog;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.BaseActivity;
import by.synoza.pks.client.ui.ui.activity.cheque.ProvisionalChequeActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentMethodActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog;
import by.synoza.pks.storage.model.catalog.db.section.SectionValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

@Layout(id = R.layout.fragment_money_back)
@SuppressLint("NonConstantResourceId")
public class MoneyBackFragment extends BaseFragment implements MoneyBackFragmentView {

    @InjectPresenter
    MoneyBackFragmentPresenter mMoneyBackFragmentPresenter;

    public static final String TAG = "MoneyBackFragment";
    /**
     * Result code that onActivityResult passes on to the host activity before finishing it.
     */
    public static final int RESULT_START_SALE_SCREEN = 105;
    /**
     * Request code used for both the payment-method and provisional-cheque screens.
     * onActivityResult handles only results that carry it.
     */
    public static final int REQUEST_MONEY_BACK = 5;

    @BindView(R.id.operation_expand_text)
    TextView operationExpandText;
    @BindView(R.id.sum_text)
    TextView sumText;
    @BindView(R.id.total_sum_text)
    TextView totalSumText;
    @BindView(R.id.total_count_text)
    TextView totalCountText;
    @BindView(R.id.button_catalog)
    ConstraintLayout buttonCatalog;
    @BindView(R.id.name_button_catalog)
    TextView nameButtonCatalog;
    @BindView(R.id.relative_spinner)
    RelativeLayout relativeSpinner;
    @BindView(R.id.spinner_section)
    Spinner spinner;
    @BindView(R.id.name_select_catalog)
    TextView nameSelectCatalog;
    @BindView(R.id.icon_catalog)
    ImageView iconCatalog;
    @BindView(R.id.icon_catalog_no_select)
    ImageView iconCatalogNoSelect;

    boolean catalogSelected = true;
    /**
     * Set by setCatalog(Catalog) and nulled by clearCatalog. printOperationExpandText compares
     * typed prices against it.
     */
    private Catalog catalog;

    /**
     * Because the field is static, its value is shared by all instances. It holds the code of the
     * last selected section and is reset to 1 in setView.
     */
    public static int typeSection = 1;

    public static MoneyBackFragment newInstance() {
        final MoneyBackFragment moneyBackFragment = new MoneyBackFragment();
        final Bundle args = new Bundle();
        // Attaches an empty arguments bundle.
        moneyBackFragment.setArguments(args);
        return moneyBackFragment;
    }

    /**
     * Fills the section spinner from the database on a new thread, then asks the presenter to load
     * catalog data. That presenter call runs at once, before the query has finished.
     */
    private void setSpinner() {
        PreferenceManager preferenceManager = new PreferenceManager(getActivity());
        float scale = getResources().getDisplayMetrics().density;
        // The cast applies to scale alone, so density is truncated first: a density of 2.75 gives
        // 2 * 50 = 100 px.
        int dropDownVerticalOffset = (int) scale * 50;

        // Filled later on the UI thread, inside the runnable posted after the query.
        ArrayList<String> spinnerArray = new ArrayList<>();

        new Thread() {
            @Override
            public void run() {
                // The query runs on the new thread so it stays off the UI thread.
                List<SectionValue> allSections = ClientApplication.Companion.getApplication().getDataBase().sectionDao().getAllSections();

                // The screen may have been left while the query ran: with no host activity, or
                // with the views already unbound, there is nothing to fill.
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    if (relativeSpinner == null) return;
                    // Both branches add every section name in list order, so spinner position i
                    // matches allSections.get(i). setDefaultSpinner is called first only when
                    // isDownloadListSectionsNull is false and the list is non-empty.
                    if (!preferenceManager.isDownloadListSectionsNull()) {
                        if (!allSections.isEmpty()) {
                            CashBoxUtils.INSTANCE.setDefaultSpinner(allSections);
                            for (int i = 0; i < allSections.size(); i++) {
                                spinnerArray.add(allSections.get(i).getName());
                            }
                        }
                    } else {
                        for (int i = 0; i < allSections.size(); i++) {
                            spinnerArray.add(allSections.get(i).getName());
                        }
                    }

                    // With no sections the spinner container is dimmed and made non-interactive;
                    // an empty adapter is still attached below.
                    if (allSections.isEmpty()) {
                        relativeSpinner.setAlpha(0.5f);
                        relativeSpinner.setEnabled(false);
                        relativeSpinner.setClickable(false);
                    }

                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(requireActivity(),
                            R.layout.text_item, spinnerArray);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.text_item);
                    spinner.setDropDownVerticalOffset(dropDownVerticalOffset);
                    spinner.setAdapter(spinnerArrayAdapter);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            // The position indexes straight into allSections, which relies on the
                            // one-to-one order built above. The chosen code is stored in the
                            // static field and also passed to the presenter.
                            typeSection = allSections.get(position).getCode();
                            mMoneyBackFragmentPresenter.setSection(typeSection);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                });
            }
        }.start();
        // Called right after the thread starts, not after the sections have loaded.
        mMoneyBackFragmentPresenter.initCatalogData();
    }

    /**
     * Copies the presenter's stored texts into the four views. printSum and
     * printOperationExpandText also write their values back to the presenter, and
     * printOperationExpandText may clear an attached catalog.
     */
    private void setupSum() {
        printSum(mMoneyBackFragmentPresenter.getSumText());

        printOperationExpandText(mMoneyBackFragmentPresenter.getOperationText());
        printTotalSum(mMoneyBackFragmentPresenter.getTotalSumText());
        printTotalCount(mMoneyBackFragmentPresenter.getTotalCountText());
    }

    @OnClick({R.id.buttonBack})
    void back() {
        getActivity().finish();
    }

    @Override
    public void backPress() {
        back();
    }

    /**
     * Opens the catalog sheet only for a plain amount. Any * or % in the operation text makes the
     * click do nothing, and text equal to exactly "0" shows a toast instead. So "0.00" still opens
     * the sheet.
     */
    @OnClick({R.id.button_catalog})
    protected void buttonCatalog() {
        if (getActivity() != null) {
            String operationText = operationExpandText.getText().toString();

            if (!operationText.contains("*") && !operationText.contains("%")) {

                if (!operationText.equals("0")) {
                    // The operation text is passed as both of the first two arguments, together
                    // with this fragment's id.
                    BottomSheetListCatalog bottomSheetListCatalog = BottomSheetListCatalog.Companion.newInstance(operationText, operationText, getId());
                    bottomSheetListCatalog.show(getActivity().getSupportFragmentManager(), bottomSheetListCatalog.getTag());
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_sum_product), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Resets only the two entry views. Presenter state and the attached catalog are not touched.
     */
    @Override
    public void clearOperation() {
        operationExpandText.setText("0");
        sumText.setText("0");
    }

    void styleCatalogButtonActive() {
        buttonCatalog.setBackground(getActivity().getResources().getDrawable(R.drawable.test_border));
        nameButtonCatalog.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        iconCatalogNoSelect.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.catalog));
    }

    void styleCatalogButtonInactive() {
        nameButtonCatalog.setTextColor(getActivity().getResources().getColor(R.color.grey_text_no_active));
        buttonCatalog.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_background));
        iconCatalogNoSelect.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.catalog_no_select));
    }

    /**
     * Detaches the catalog item from both the fragment and the presenter. It resets the name,
     * discount, tax rate, net price, section and product type, but leaves the product code as it
     * was. It then swaps the selected-item views back to the placeholder icon and label.
     */
    void clearCatalog() {
        catalog = null;
        nameSelectCatalog.setText("");
        mMoneyBackFragmentPresenter.setName("");
        mMoneyBackFragmentPresenter.setCatalogObj(null);
        mMoneyBackFragmentPresenter.setDiscount(BigDecimal.ZERO);
        mMoneyBackFragmentPresenter.setTaxRate(null);
        mMoneyBackFragmentPresenter.setPriceNoTax(BigDecimal.ZERO);
        // The presenter's section goes back to 1, but the static typeSection and the spinner
        // selection are left unchanged.
        mMoneyBackFragmentPresenter.setSection(1L);
        mMoneyBackFragmentPresenter.setProductType(0);

        // Toggled here and in showCatalogSelected instead of being assigned, so its value depends
        // on how many calls came before.
        catalogSelected = !catalogSelected;
        iconCatalogNoSelect.setVisibility(View.VISIBLE);
        nameButtonCatalog.setVisibility(View.VISIBLE);
        iconCatalog.setVisibility(View.GONE);
        nameSelectCatalog.setVisibility(View.GONE);

        // The active style goes with isCatalog() returning false, and the inactive style with
        // true.
        if (!mMoneyBackFragmentPresenter.isCatalog()) {
            styleCatalogButtonActive();
        } else {
            styleCatalogButtonInactive();
        }
    }

    /**
     * Reverses the view swap in clearCatalog: it shows the chosen item's icon and name and hides
     * the placeholder. The active border is applied whatever isCatalog returns.
     */
    void showCatalogSelected() {
        catalogSelected = !catalogSelected;
        iconCatalogNoSelect.setVisibility(View.GONE);
        nameButtonCatalog.setVisibility(View.GONE);
        iconCatalog.setVisibility(View.VISIBLE);
        nameSelectCatalog.setVisibility(View.VISIBLE);
        buttonCatalog.setBackground(getActivity().getResources().getDrawable(R.drawable.test_border));
    }

    /**
     * The flag is ignored; every call clears the catalog.
     */
    @Override
    public void setCatalog(boolean catalog) {
        clearCatalog();
    }

    public MoneyBackFragmentPresenter getMoneyBackFragmentPresenter() {
        return mMoneyBackFragmentPresenter;
    }

    /**
     * RESULT_NEW_PAYMENT fully resets the presenter, and RESULT_REFRESH_ITEM_LIST replaces its
     * item list with the item_list extra. RESULT_START_SALE_SCREEN is passed on to the host
     * activity, which then finishes. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MONEY_BACK) {
            if (resultCode == SaleFragment.RESULT_NEW_PAYMENT) {
                mMoneyBackFragmentPresenter.fullReset();
            } else if (resultCode == SaleFragment.RESULT_REFRESH_ITEM_LIST) {
                // data must be non-null for this result code, because the extra is read from it
                // with no check.
                ArrayList resultsItem = data.getParcelableArrayListExtra("item_list");
                mMoneyBackFragmentPresenter.setSaleItemList(resultsItem);
            } else if (resultCode == RESULT_START_SALE_SCREEN) {
                getActivity().setResult(RESULT_START_SALE_SCREEN);
                getActivity().finish();
            }
        }
    }

    @Override
    public void printOperationExpandText(String operationText) {
        operationExpandText.setText(operationText);
        // The presenter receives the text before the catalog check, whatever that check decides.
        mMoneyBackFragmentPresenter.setOperationText(operationText);
        // split drops trailing empty strings, so "*" alone gives an empty array. The length checks
        // below guard against that, while "12.50*3" gives ["12.50", "3"].
        String[] multiplierParts = operationText.split("\\*");
        String[] discountParts = operationText.split("%");

        if (catalog != null) {
            // Both sides are compared as two-place HALF_UP strings. So typing "12.5" matches a
            // final price of 12.50, and 12.505 rounds to 12.51.
            String catalogPriceString = catalog.getPriceFinish().setScale(2, RoundingMode.HALF_UP).toString();
            // With both * and % present no comparison is made and the catalog stays attached.
            if (operationText.contains("*") && operationText.contains("%")) {
                return;
            } else if (operationText.contains("*") && multiplierParts.length > 0) {
                // The price is the part before the first *: "12.50*3" compares 12.50, and any
                // mismatch detaches the catalog.
                String operationPriceString = new BigDecimal(multiplierParts[0]).setScale(2, RoundingMode.HALF_UP).toString();
                if (!operationPriceString.equals(catalogPriceString)) {
                    clearCatalog();
                }
            } else if (operationText.contains("%") && discountParts.length > 0) {
                String operationPriceString = new BigDecimal(discountParts[0]).setScale(2, RoundingMode.HALF_UP).toString();
                if (!operationPriceString.equals(catalogPriceString))
                    clearCatalog();
            } else {
                // With no operator the whole text is read as the price.
                String operationPriceString = new BigDecimal(operationText).setScale(2, RoundingMode.HALF_UP).toString();
                if (!operationPriceString.equals(catalogPriceString)) {
                    clearCatalog();
                }
            }
        }
    }

    @Override
    public void printSum(String sum) {
        sumText.setText(sum);
        // Stored in the presenter as well, so its sum keeps in step with what is shown.
        mMoneyBackFragmentPresenter.setSum(sum);
    }

    @Override
    public void printTotalCount(String totalCount) {
        totalCountText.setText(totalCount);
    }

    @Override
    public void printTotalSum(String totalSum) {
        totalSumText.setText(totalSum);
    }

    /**
     * Zeros all four text views and then detaches the catalog. The presenter's sum and operation
     * text are not written here.
     */
    @Override
    public void resetAllFields() {
        operationExpandText.setText("0");
        sumText.setText("0");

        totalSumText.setText("0");
        totalCountText.setText("0");

        clearCatalog();
    }

    /**
     * Like resetAllFields but keeps the totals, and here the catalog is cleared before the entry
     * views are zeroed.
     */
    @Override
    public void resetSumFields() {
        clearCatalog();

        operationExpandText.setText("0");
        sumText.setText("0");
    }

    /**
     * Attaches a catalog item, which must be non-null. It copies the item's name, tax rate, net
     * price, code and type into the presenter and fills both the entry and sum views with its
     * final price. Discount is not set here.
     */
    @SuppressLint("SetTextI18n")
    public void setCatalog(Catalog catalog) {
        this.catalog = catalog;
        // This uses the unrounded toString, while printOperationExpandText compares at two places.
        // So a final price of 12.5 shows as "12.5" and still matches.
        String operationTextStart = catalog.getPriceFinish().toString();
        nameSelectCatalog.setText(catalog.getName());

        mMoneyBackFragmentPresenter.setName(catalog.getName());
        mMoneyBackFragmentPresenter.setCatalogObj(catalog);

        mMoneyBackFragmentPresenter.setTaxRate(catalog.getTaxRate());
        mMoneyBackFragmentPresenter.setPriceNoTax(new BigDecimal(catalog.getPrice()));
        mMoneyBackFragmentPresenter.setProductCode(catalog.getCode());
        mMoneyBackFragmentPresenter.setProductType(catalog.getType());

        mMoneyBackFragmentPresenter.setOperationTextStart(operationTextStart);
        mMoneyBackFragmentPresenter.setSum(operationTextStart);
        operationExpandText.setText(operationTextStart);
        sumText.setText(operationTextStart);

        showCatalogSelected();
    }

    /**
     * Resets the static section to 1 and attaches one shared CalculatorListenerMoney to each
     * listed keypad view. It then loads sections, shows the presenter's texts and finally clears
     * the catalog, so catalog state left in the presenter is dropped on every setup.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void setView() {
        typeSection = 1;

        final View.OnClickListener calculatorListenerMoney = new CalculatorListenerMoney(mMoneyBackFragmentPresenter);

        // With no view the keypad stays unwired, but sections, sums and catalog are still set up.
        if (getMyView() != null) {
            getMyView().findViewById(2131361903).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361904).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361905).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361906).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361907).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361908).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361909).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361910).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361911).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361912).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361916).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361914).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361923).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131361921).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131362531).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131362476).setOnClickListener(calculatorListenerMoney);
            getMyView().findViewById(2131362003).setOnClickListener(calculatorListenerMoney);
        }

        setSpinner();
        setupSum();
        clearCatalog();
    }

    /**
     * Without intent data the cashbox-state error is shown in a dialog. Otherwise the same message
     * is passed to closeAppAndReturnErrorResult with the UNKNOWN code and the error title.
     */
    @Override
    public void showMessage() {
        final IntentUseCase intentUseCase = IntentUseCase.INSTANCE;
        if (!IntentUseCase.checkIntentData()) {
            ScreensController.showFragment(this, ErrorDialogFragment.newInstance(ErrorMessageHelper.getMessageFromState(State.INVALID_CASHBOX_REST), null, ""));
        } else {
            intentUseCase.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(),
                    getActivity().getResources().getString(R.string.error_title),
                    ErrorMessageHelper.getMessageFromState(State.INVALID_CASHBOX_REST));
        }
    }

    @Override
    public void showMessageToast() {
        ScreensController.showFragment(this, ErrorDialogFragment.newInstance(getString(R.string.message_maneback_error), null, ""));
    }

    /**
     * Without intent data the total count view is zeroed and the description shown as a toast.
     * Otherwise the description goes to closeAppAndReturnErrorResult. Does nothing when no
     * activity is attached.
     */
    @Override
    public void showOversizeSumDialog(String description) {
        if (getActivity() != null) {
            IntentUseCase intentUseCase = IntentUseCase.INSTANCE;
            if (!IntentUseCase.checkIntentData()) {
                totalCountText.setText("0");
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            } else {
                intentUseCase.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(),
                        getActivity().getResources().getString(R.string.error_title),
                        description);
            }
        }
    }
    @Override
    public void showSingleItemDialog() {
    }



    /**
     * Proceeds only when an activity is attached and the host BaseActivity's checkStatusCashBox
     * passes. Totals are sent as the displayed strings, not as numbers.
     */
    @Override
    public void startPaymentMethodScreen() {
        if ((getActivity() != null)) {
            if (((BaseActivity) requireActivity()).checkStatusCashBox()) {
                String summaryPayment = totalSumText.getText().toString();
                String count = totalCountText.getText().toString();

                final Intent intent = PaymentMethodActivity.getIntent(getActivity());
                intent.putExtra("operation_type", 5);
                intent.putExtra("total_sum", summaryPayment);
                intent.putExtra("total_count", count);
                intent.putParcelableArrayListExtra("item_list", mMoneyBackFragmentPresenter.getSaleItemList());
                startActivityForResult(intent, REQUEST_MONEY_BACK);
            }
        }
    }

    /**
     * Sends the item list and operation type without any totals. requireActivity throws
     * IllegalStateException if the fragment is detached.
     */
    @Override
    public void startProvisionalChequeScreen() {
        if (((BaseActivity) requireActivity()).checkStatusCashBox()) {
            Intent intent = ProvisionalChequeActivity.getIntent(getActivity());
            intent.putParcelableArrayListExtra("item_list", mMoneyBackFragmentPresenter.getSaleItemList());
            intent.putExtra("operation_type", 5);
            startActivityForResult(intent, REQUEST_MONEY_BACK);
        }
    }

    /**
     * Builds the same intent as startPaymentMethodScreen but skips the attachment and cashbox
     * checks, and the description is not used.
     */
    @Override
    public void startTotalPayment(String description) {
        final String summaryPayment = totalSumText.getText().toString();
        final String count = totalCountText.getText().toString();

        final Intent intent = PaymentMethodActivity.getIntent(getActivity());
        intent.putExtra("operation_type", 5);
        intent.putExtra("total_sum", summaryPayment);
        intent.putExtra("total_count", count);
        intent.putParcelableArrayListExtra("item_list", mMoneyBackFragmentPresenter.getSaleItemList());
        startActivityForResult(intent, REQUEST_MONEY_BACK);
    }

    /**
     * Without intent data the message is shown as a toast. Otherwise it is passed to
     * closeAppAndReturnErrorResult. Skipped when no activity is attached.
     */
    @Override
    public void showMessage(String message) {
        if (getActivity() != null) {
            final IntentUseCase intentUseCase = IntentUseCase.INSTANCE;
            if (!IntentUseCase.checkIntentData()) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } else {
                intentUseCase.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(),
                        getActivity().getResources().getString(R.string.error_title),
                        message);
            }
        }
    }
}
