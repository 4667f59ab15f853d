/*
 * Shows a Z report: shift open timestamp, first and last sale document numbers, document count and
 * one list row per currency report. newInstance stores a ZReportUI, and setView passes it to
 * SearchZReportPresenter.bind only when it is non-null. setZReportInfo, the view method, writes
 * the report into the bound views and builds the currency list through setDataToRecyclerView.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.ReportUI;
import by.synoza.pks.client.ui.client.documents.ZReportUI;
import by.synoza.pks.client.ui.presentation.presenter.search.SearchZReportPresenter;
import by.synoza.pks.client.ui.presentation.presenter.search.ZReportCurrencyRecyclerAdapter;
import by.synoza.pks.client.ui.presentation.view.search.SearchZReportView;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import moxy.presenter.InjectPresenter;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_search_zreport)
public class SearchZReportFragment extends BaseFragment implements SearchZReportView {
    public static final String TAG = "SearchZReportFragment";

    /**
     * Stays null when newInstance is given null. In that case the presenter is not bound and the
     * views are never filled.
     */
    private ZReportUI zReportUI;

    @BindView(R.id.tv_open_shift)
    TextView openDate;

    @BindView(R.id.first_payment_doc_number)
    TextView firstSaleDoc;

    @BindView(R.id.last_payment_doc_number)
    TextView lastSaleDoc;

    @BindView(R.id.currency_amount)
    TextView amountCurrency;

    @BindView(R.id.payment_documents_amount)
    TextView totalAmountSale;

    @BindView(R.id.currency_item_list)
    RecyclerView currencyItemRecyclerView;

    @InjectPresenter
    SearchZReportPresenter mSearchZReportPresenter;

    public static SearchZReportFragment newInstance(ZReportUI zReportUI) {
        SearchZReportFragment searchZReportFragment = new SearchZReportFragment();
        searchZReportFragment.setZReportUI(zReportUI);
        return searchZReportFragment;
    }

    /**
     * Each call builds a new adapter and layout manager, replacing the previous ones. The list of
     * currency reports is passed straight to the adapter.
     */
    private void setDataToRecyclerView(List<ReportUI.CurrencyReport> currencyReports) {
        ZReportCurrencyRecyclerAdapter adapter = new ZReportCurrencyRecyclerAdapter(getActivity(), currencyReports);
        currencyItemRecyclerView.setAdapter(adapter);

        // A span count of 1 lays the currency rows out in a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        currencyItemRecyclerView.setLayoutManager(layoutManager);

        currencyItemRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void setView() {
        super.setView();
        // Skipping bind on null means setZReportInfo receives no report from this path.
        if (zReportUI != null) {
            mSearchZReportPresenter.bind(zReportUI);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setZReportInfo(ZReportUI zReportUI) {
        // Single.just emits the report once. subscribeOn(AndroidSchedulers.mainThread()) posts the
        // subscription to the main looper, so the view updates run on the main thread after this
        // method returns, not inside it. The Disposable returned by subscribe is discarded, which
        // is why CheckResult is suppressed.
        Single.just(zReportUI).subscribeOn(AndroidSchedulers.mainThread()).subscribe(zReport -> {
            openDate.setText(zReport.getOpenShiftTimestamp());
            // The document numbers become text through String.valueOf.
            firstSaleDoc.setText(String.valueOf(zReport.getFirstSaleDoc()));
            lastSaleDoc.setText(String.valueOf(zReport.getLastSaleDoc()));
            amountCurrency.setText("1");
            totalAmountSale.setText(String.valueOf(zReport.getAmountSaleDoc()));
            // Creates the currency list last, after the header fields are set.
            setDataToRecyclerView(zReport.getReports());
        });
    }

    public void setZReportUI(ZReportUI zReportUI) {
        this.zReportUI = zReportUI;
    }

    @Override
    public void backPress() {

    }
}
