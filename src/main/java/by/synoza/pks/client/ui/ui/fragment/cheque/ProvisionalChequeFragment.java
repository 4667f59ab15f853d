/*
 * Shows a provisional cheque built from the item list in the launching activity's intent. The user
 * can delete items by swiping, set a cheque discount through a calculator popup, and move on to
 * payment or money back. The operation type from the same intent is read in onCreate and passed to
 * the presenter, both to choose the title and when the total button is pressed. Leaving by the
 * back button or key returns the list without the cheque discount under RESULT_REFRESH_ITEM_LIST.
 * Reset and results from the payment screens finish the activity with their own result codes.
 */
package by.synoza.pks.client.ui.ui.fragment.cheque;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.cheque.ProvisionalAdapter;
import by.synoza.pks.client.ui.presentation.presenter.cheque.ProvisionalChequeFragmentPresenter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.presentation.presenter.sale.SalePresenter;
import by.synoza.pks.client.ui.presentation.view.cheque.ProvisionalChequeFragmentView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.BaseActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentMethodActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.cheque.adapter.SwipeControllerActionsDelete;
import by.synoza.pks.client.ui.ui.fragment.cheque.adapter.SwipeControllerProduct;
import by.synoza.pks.client.ui.ui.fragment.moneyback.MoneyBackFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;
import by.synoza.pks.client.ui.ui.popup.CalculatorPopupFragment;
import by.synoza.pks.client.ui.ui.utils.callback.TaxRateRange;
import by.synoza.pks.client.ui.utils.ValidUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

@Layout(id = R.layout.fragment_provisional_cheque)
@SuppressLint("NonConstantResourceId")
public class ProvisionalChequeFragment extends BaseFragment implements ProvisionalChequeFragmentView {
    public static final String TAG = "ProvisionalChequeFragment";

    @InjectPresenter
    ProvisionalChequeFragmentPresenter mPresenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.subtotal_text)
    TextView subtotal;
    @BindView(R.id.total_discount_text)
    TextView totalDiscount;
    @BindView(R.id.cheque_discount_text)
    TextView chequeDiscount;
    @BindView(R.id.tax_rate_10)
    TextView tax_rate_10;
    @BindView(R.id.title_taxrate_10)
    TextView title_taxrate_10;
    @BindView(R.id.tax_rate_20)
    TextView tax_rate_20;
    @BindView(R.id.title_taxrate_20)
    TextView title_taxrate_20;
    @BindView(R.id.tax_rate_25)
    TextView tax_rate_25;
    @BindView(R.id.title_taxrate_25)
    TextView title_taxrate_25;
    @BindView(R.id.discount_text)
    TextView chequeDiscountValue;
    @BindView(R.id.total_sum_text)
    TextView totalSum;
    @BindView(R.id.total_btn_title)
    TextView totalButtonTitle;
    @BindView(com.pax.so.R.id.title)
    TextView title;
    @BindView(R.id.total_count_text)
    TextView totalCountText;
    @BindView(R.id.view10)
    View view10;

    public static final int REQUEST_DISCOUNT_DIALOG = 2;
    public static final int RESULT_SET_CHEQUE_DISCOUNT = 200;
    private ProvisionalAdapter mAdapter;
    /**
     * Operation type read from the activity intent; it is -1 when the extra is missing.
     */
    private int requestCode;

    /**
     * Deliberately empty; it is passed to the adapter as a tax-rate callback whose value this
     * screen does not use.
     */
    static void ignoreTaxRateRange(TaxRateRange taxRateRange) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate so the value is available before onViewCreated hands it to the
        // presenter.
        requestCode = getActivity().getIntent().getIntExtra("operation_type", -1);

    }

    public static ProvisionalChequeFragment newInstance() {
        ProvisionalChequeFragment provisionalChequeFragment = new ProvisionalChequeFragment();
        // The arguments bundle is empty; all input comes from the host activity's intent instead.
        Bundle args = new Bundle();

        provisionalChequeFragment.setArguments(args);
        return provisionalChequeFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter picks the title from the operation type; setTitle below then applies it to
        // both the header and the total button.
        mPresenter.selectTitle(requestCode);
    }

    @OnClick(R.id.back_btn)
    void onBack() {
        finishWithItemRefresh();
    }

    @Override
    public void finishWithItemRefresh() {
        // The result must be set before finish, otherwise the caller would not receive the
        // refreshed item list.
        setItemListResult();
        getActivity().finish();
    }

    @OnClick(R.id.total_btn)
    void totalButton() {
        // Only when this check passes is the click time recorded and the payment path considered.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();

            // Assumes the host activity is a BaseActivity; payment is started only while the cash
            // box status check returns true.
            if (((BaseActivity)this.requireActivity()).checkStatusCashBox()) {
                mPresenter.paymentPressed(requestCode);
            }
        }
    }

    @Override
    public void setTitle(int title_res) {
        title.setText(title_res);
        totalButtonTitle.setText(title_res);
    }

    @OnClick(R.id.discount_btn)
    void discountBtn() {
        // Opens the calculator popup in DISCOUNT mode with the item list, the subtotal currently
        // on screen and the current cheque discount. The ChequeBackResultCallback built from this
        // fragment is how the chosen value gets back here.
        ScreensController.addFragmentInFrameBackNull(this, CalculatorPopupFragment.newInstance(mPresenter.itemList, subtotal.getText().toString(), mPresenter.getChequeDiscount(), "DISCOUNT", new ChequeBackResultCallback(this)));
    }

    @OnClick(R.id.reset_btn)
    void resetButton() {
        // Signals the caller to begin a new payment; the empty intent carries no items.
        getActivity().setResult(SaleFragment.RESULT_NEW_PAYMENT, new Intent());
        getActivity().finish();
    }

    private void setItemListResult() {
        Intent intent = new Intent();
        // The list is sent without the cheque discount, so the caller can apply a discount again
        // later without stacking it.
        intent.putExtra("item_list", mPresenter.getItemsWithoutChequeDiscount());
        getActivity().setResult(SaleFragment.RESULT_REFRESH_ITEM_LIST, intent);
    }

    @Override
    protected void setView() {
        // The item list must be in the presenter before the calculations and the adapter below,
        // because both read it.
        mPresenter.itemList = getActivity().getIntent().getParcelableArrayListExtra("item_list");

        // Cheque discount display starts at zero each time the view is set up.
        setChequeDiscountText("0");
        setChequeDiscountValue("0.00");
        mPresenter.calculateSubtotal();
        mPresenter.calculateTotal();
        mPresenter.calculateTotalDiscount();

        // The adapter receives the list reference held by the presenter at this moment.
        final ArrayList<SaleItem> itemlist = this.mPresenter.itemList;
        mPresenter.initTaxRateView();
        mAdapter = new ProvisionalAdapter(ProvisionalChequeFragment::ignoreTaxRateRange, getContext(), itemlist);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        SwipeControllerProduct swipeController = new SwipeControllerProduct(new SwipeControllerActionsDelete() {
            @Override
            public void onRightClicked(int position) {

                // Order matters: the item is removed and the tax rows recalculated before the
                // adapter redraws and the count is refreshed.
                mPresenter.deleteItem(position);
                mPresenter.initTaxRateView();
                SalePresenter.Companion.setCheckMaxValue(false);
                mAdapter.notifyDataSetChanged();
                totalCountText.setText(String.valueOf(mPresenter.itemList.size()));
            }
        });

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(recyclerView);

        // Draws the swipe controller's content on every redraw of the list, so the delete action
        // shows under the row being swiped.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }

        });
        // The root view must be focusable and hold focus to receive key events such as BACK.
        getMyView().setFocusableInTouchMode(true);
        getMyView().requestFocus();
        getMyView().setOnKeyListener((v, keyCode, event) -> {

            // BACK is consumed and handled like the back button; any other key returns false so
            // normal handling continues.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finishWithItemRefresh();
                return true;
            }
            return false;
        });
        totalCountText.setText(String.valueOf(mPresenter.itemList.size()));
    }

    @Override
    public void setSubtotalText(String subtotalValue) {
        subtotal.setText(subtotalValue);
    }

    @Override
    public void setTotalSumText(String totalSumValue) {
        totalSum.setText(totalSumValue);
    }

    @Override
    public void backPress() {
        onBack();
    }

    @Override
    public void startMoneybackMethodScreen(String subtotal, String totalCount, String chequeDiscount) {
        Intent intent = PaymentMethodActivity.getIntent(getActivity());
        // All extras from the current intent are copied first, so the putExtra calls below
        // override any matching keys.
        intent.putExtras(getActivity().getIntent());
        // Operation type 5 is passed as an extra; the request code has the same value, which
        // onActivityResult expects.
        intent.putExtra("operation_type", 5);
        intent.putExtra("total_sum", subtotal);
        intent.putExtra("total_count", totalCount);
        intent.putExtra("cheque_discount", chequeDiscount);
        intent.putExtra("item_list", mPresenter.itemList);
        startActivityForResult(intent, MoneyBackFragment.REQUEST_MONEY_BACK);
    }

    @Override
    public void startPaymentMethodScreen(String subtotal, String totalCount, String chequeDiscount) {
        Intent intent = PaymentMethodActivity.getIntent(getActivity());
        intent.putExtras(getActivity().getIntent());
        intent.putExtra("total_sum", subtotal);
        intent.putExtra("total_count", totalCount);
        intent.putExtra("cheque_discount", chequeDiscount);
        intent.putExtra("item_list", mPresenter.itemList);
        // Unlike the money back path, operation_type is passed unchanged from the incoming intent.
        startActivityForResult(intent, SaleFragment.REQUEST_PAYMENT);
    }

    @Override
    public void setTotalDiscountText(String totalDiscountValue) {
        totalDiscount.setText(totalDiscountValue);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setTaxRate(TaxRateRange taxRateRange) {
        // Set when at least one tax row is shown; it controls the separator view10. For rates 0,
        // 1.50 and 0, only the 20 row and the separator become visible.
        boolean check = false;
        // compareTo ignores scale, so a value such as 0.00 also counts as zero and hides its row.
        if (taxRateRange.getTaxRate10().
                compareTo(BigDecimal.ZERO) != 0) {
            tax_rate_10.setVisibility(View.VISIBLE);
            title_taxrate_10.setVisibility(View.VISIBLE);
            tax_rate_10.setText(taxRateRange.getTaxRate10().toString());
            check = true;
        } else {
            tax_rate_10.setVisibility(View.GONE);
            title_taxrate_10.setVisibility(View.GONE);
        }

        if (taxRateRange.getTaxRate20().
                compareTo(BigDecimal.ZERO) != 0) {
            title_taxrate_20.setVisibility(View.VISIBLE);
            tax_rate_20.setVisibility(View.VISIBLE);
            tax_rate_20.setText(taxRateRange.getTaxRate20().toString());
            check = true;
        } else {
            tax_rate_20.setVisibility(View.GONE);
            title_taxrate_20.setVisibility(View.GONE);
        }

        if (taxRateRange.getTaxRate25().compareTo(BigDecimal.ZERO) != 0) {
            title_taxrate_25.setVisibility(View.VISIBLE);
            tax_rate_25.setVisibility(View.VISIBLE);
            tax_rate_25.setText(taxRateRange.getTaxRate25().toString());
            check = true;
        } else {
            tax_rate_25.setVisibility(View.GONE);
            title_taxrate_25.setVisibility(View.GONE);
        }

        if (check) view10.setVisibility(View.VISIBLE);
        else view10.setVisibility(View.GONE);
    }

    @Override
    public void setChequeDiscountText(String chequeDiscountValue) {
        // The value is inserted into a formatted string resource rather than shown raw, unlike
        // setChequeDiscountValue below.
        chequeDiscount.setText(getString(R.string.format_cheque_discount, chequeDiscountValue));
    }

    @Override
    public void setChequeDiscountValue(String chequeDiscountValue) {
        this.chequeDiscountValue.setText(chequeDiscountValue);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Only the payment and money back requests cause an action; the discount request and any
        // other code are ignored.
        switch (requestCode) {
            case SaleFragment.REQUEST_PAYMENT:
                if (resultCode == SaleFragment.RESULT_NEW_PAYMENT) {
                    // The payment screen's data is passed upward unchanged before this activity
                    // closes.
                    getActivity().setResult(SaleFragment.RESULT_NEW_PAYMENT, data);
                    getActivity().finish();
                }
                break;
            case REQUEST_DISCOUNT_DIALOG:
                break;

            case MoneyBackFragment.REQUEST_MONEY_BACK:
                if (resultCode == MoneyBackFragment.RESULT_START_SALE_SCREEN) {
                    // No data intent is passed here; the caller gets only the result code.
                    getActivity().setResult(MoneyBackFragment.RESULT_START_SALE_SCREEN);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Public entry point for setting the cheque discount from outside this fragment.
     */
    public void applyChequeDiscount(String value) {
        storeChequeDiscount(value);
    }

    private void storeChequeDiscount(String value) {
        // Null or empty input is stored as "0", so the presenter never receives an empty discount.
        if (value == null || value.length() == 0) {
            value = BigDecimal.ZERO.toString();
        }
        mPresenter.setChequeDiscount(value);
    }
}
