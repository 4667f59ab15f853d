/*
 * Shows one sale cheque: its items in a vertical RecyclerView, the total paid, and optional rows
 * for cash, cashless, total discount and other sums. newInstance stores a SaleUI, and setView
 * hands it to SaleChequePresenter.bind. The SerachSaleChequeView overrides then fill the views,
 * each one writing an amount with BigDecimal.toString. The optional rows are only ever set VISIBLE
 * here and never hidden, so a row whose init method is not called keeps the visibility it has in
 * the layout.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.presentation.presenter.search.SaleChequePresenter;
import by.synoza.pks.client.ui.presentation.presenter.search.SaleChequeRecyclerAdapter;
import by.synoza.pks.client.ui.presentation.view.search.SerachSaleChequeView;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

import java.math.BigDecimal;
import java.util.List;

import moxy.presenter.InjectPresenter;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_serach_sale_cheque)
public class SearchSaleChequeFragment extends BaseFragment implements SerachSaleChequeView {

    public static final String TAG = "SearchSaleChequeFragment";

    /**
     * Passed to the presenter in setView, and may be null if newInstance got null.
     */
    private SaleUI saleUI;

    @InjectPresenter
    SaleChequePresenter mSaleChequePresenter;

    @BindView(R.id.list_sale_item)
    RecyclerView recyclerView;

    @BindView(R.id.total_pay)
    TextView totalPay;

    /**
     * This and the other ConstraintLayout rows are only switched to VISIBLE in this class, so
     * their starting visibility comes from the layout.
     */
    @BindView(R.id.cash_lyt)
    ConstraintLayout cashLyt;

    @BindView(R.id.cashless_lyt)
    ConstraintLayout cashlessLyt;

    @BindView(R.id.cash)
    TextView cashT;

    @BindView(R.id.cashless)
    TextView cashlessT;

    @BindView(R.id.total_discount_lyt)
    ConstraintLayout totalDiscountLyt;

    @BindView(R.id.total_discount)
    TextView totalDiscount;

    @BindView(R.id.other)
    ConstraintLayout other;

    @BindView(R.id.other_sum)
    TextView otherSum;

    public static SearchSaleChequeFragment newInstance(SaleUI saleUI) {
        SearchSaleChequeFragment searchSaleChequeFragment = new SearchSaleChequeFragment();
        // An empty arguments Bundle is attached, while the SaleUI is kept only in a field.
        searchSaleChequeFragment.setArguments(new Bundle());
        searchSaleChequeFragment.setSaleUI(saleUI);
        return searchSaleChequeFragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initCash(BigDecimal cash) {
        // The row is shown before its text is set, and both happen in the same call.
        cashLyt.setVisibility(View.VISIBLE);
        // BigDecimal.toString may use exponent form, for example new BigDecimal("1E+3") prints as
        // 1E+3. The argument must be non-null or the call throws.
        cashT.setText(cash.toString());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initCashless(BigDecimal cashless) {
        cashlessLyt.setVisibility(View.VISIBLE);
        cashlessT.setText(cashless.toString());
    }

    @Override
    public void initListItems(List<SaleUI.Item> items) {
        // Each call creates a new adapter and replaces any earlier one. The activity supplies the
        // adapter's context.
        recyclerView.setAdapter(new SaleChequeRecyclerAdapter(getActivity(), items));

        // A LinearLayoutManager built this way lists items vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initOtherSum(BigDecimal otherSum) {
        other.setVisibility(View.VISIBLE);
        // this.otherSum names the TextView field, while the bare otherSum is the BigDecimal
        // parameter.
        this.otherSum.setText(otherSum.toString());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initTotalDiscount(BigDecimal totalDiscount) {
        totalDiscountLyt.setVisibility(View.VISIBLE);
        // The field is qualified with this because the parameter shares its name.
        this.totalDiscount.setText(totalDiscount.toString());
    }

    @Override
    public void initTotalSum(BigDecimal totalSum) {
        // The total row is never hidden here; only its text changes.
        totalPay.setText(totalSum.toString());
    }

    public void setSaleUI(SaleUI saleUI) {
        this.saleUI = saleUI;
    }

    @Override
    public void backPress() {

    }

    @Override
    protected void setView() {
        // Base setup runs before the presenter gets the data.
        super.setView();
        // The stored SaleUI reaches the presenter without a null check, and the init methods above
        // are the view calls that display it.
        mSaleChequePresenter.bind(saleUI);
    }
}
