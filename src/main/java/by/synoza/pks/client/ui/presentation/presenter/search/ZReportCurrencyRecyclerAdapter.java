/*
 * Shows a list of per-currency report rows in a RecyclerView, one item per CurrencyReport.
 * onCreateViewHolder inflates search_report_currency_item, and the holder looks up its seventeen
 * TextViews once. onBindViewHolder then fills those views from the report at the given position,
 * with counts in parentheses and sums after an equals sign. The list is held by reference, so
 * changes to it appear only after the caller notifies the adapter.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.ReportUI;

import java.util.List;

public class ZReportCurrencyRecyclerAdapter extends RecyclerView.Adapter<ZReportCurrencyRecyclerAdapter.ChequeViewHolder> {
    /**
     * The size of this list is the item count, and each position indexes it directly. It must be
     * non-null, because getItemCount calls size on it.
     */
    private List<ReportUI.CurrencyReport> saleItemList;
    private final Context context;

    public ZReportCurrencyRecyclerAdapter(
            Context context,
            List<ReportUI.CurrencyReport> saleItemList

    ) {
        this.context = context;
        this.saleItemList = saleItemList;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero and shows no rows.
        return saleItemList.size();
    }

    @Override
    public void onBindViewHolder(ZReportCurrencyRecyclerAdapter.ChequeViewHolder chequeViewHolder, int i) {
        // RecyclerView passes a position in the range 0 to getItemCount()-1, so get(i) stays in
        // bounds while the list is unchanged.
        final ReportUI.CurrencyReport currencyReport = saleItemList.get(i);
        chequeViewHolder.currencyType.setText(currencyReport.getCurrency());
        // String concatenation turns the count into text, so a count of 3 shows as "(3)".
        chequeViewHolder.amountSale.setText("(" + currencyReport.getSaleAmount() + ")");
        // Each sum getter must return a non-null value, because toString is called on it. A sum
        // whose text is 12.50 shows as "=12.50".
        chequeViewHolder.totalSumSale.setText("=" + currencyReport.getSaleTotalSum().toString());
        chequeViewHolder.cashSum.setText("=" + currencyReport.getSaleCashSum().toString());
        chequeViewHolder.cashlessSum.setText("=" + currencyReport.getSaleCashlessSum().toString());
        chequeViewHolder.moneybackAmount.setText("(" + currencyReport.getMoneybackAmount() + ")");
        chequeViewHolder.moneybacSum.setText("=" + currencyReport.getMoneybackSum().toString());
        chequeViewHolder.depositAmount.setText("(" + currencyReport.getDepositAmount() + ")");
        chequeViewHolder.depositSum.setText("=" + currencyReport.getDepositSum().toString());
        chequeViewHolder.withdrawAmount.setText("(" + currencyReport.getWithdrawAmount() + ")");
        chequeViewHolder.withdrawSum.setText("=" + currencyReport.getWithdrawSum().toString());
        chequeViewHolder.rollbackAmount.setText("(" + currencyReport.getRollbackAmount() + ")");
        chequeViewHolder.rollbackSum.setText("=" + currencyReport.getRollbackSum().toString());
        chequeViewHolder.cancelAmount.setText("(" + currencyReport.getCancelAmount() + ")");
        chequeViewHolder.cancelSum.setText("=" + currencyReport.getCancelSum().toString());
        chequeViewHolder.correctionAmount.setText("(" + currencyReport.getCorrectionAmount() + ")");
        chequeViewHolder.correctionSum.setText("=" + currencyReport.getCorrectionSum().toString());
    }

    /**
     * The view type i is ignored, so every row uses the same layout.
     */
    @Override
    public ZReportCurrencyRecyclerAdapter.ChequeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item itself. Passing the parent
        // still lets the layout's params resolve against it.
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.search_report_currency_item, viewGroup, false);
        return new ChequeViewHolder(itemView);
    }

    /**
     * Caches a row's TextViews so that each rebind reuses them instead of calling findViewById
     * again.
     */
    public class ChequeViewHolder extends RecyclerView.ViewHolder {
        public TextView currencyType;
        public TextView amountSale;
        public TextView totalSumSale;
        public TextView cashSum;
        public TextView cashlessSum;
        public TextView moneybackAmount;
        public TextView moneybacSum;
        public TextView depositAmount;
        public TextView depositSum;
        public TextView withdrawAmount;
        public TextView withdrawSum;
        public TextView rollbackAmount;
        public TextView rollbackSum;
        public TextView cancelAmount;
        public TextView cancelSum;
        public TextView correctionAmount;
        public TextView correctionSum;

        public ChequeViewHolder(View view) {
            super(view);
            // Each id must exist in search_report_currency_item. A missing id leaves its field
            // null, and onBindViewHolder then throws when it calls setText.
            currencyType = view.findViewById(R.id.currency_type);
            amountSale = view.findViewById(R.id.sales_amount);
            totalSumSale = view.findViewById(R.id.sales_value);
            cashSum = view.findViewById(R.id.sales_cash_value);
            cashlessSum = view.findViewById(R.id.sales_card_value);
            moneybackAmount = view.findViewById(R.id.moneyback_amount);
            moneybacSum = view.findViewById(R.id.cashless_money_back_sum);
            depositAmount = view.findViewById(R.id.deposit_amount);
            depositSum = view.findViewById(R.id.deposit_value);
            withdrawAmount = view.findViewById(R.id.withdraw_amount);
            withdrawSum = view.findViewById(R.id.withdraw_value);
            rollbackAmount = view.findViewById(R.id.rollback_amount);
            rollbackSum = view.findViewById(R.id.rollback_value);
            cancelAmount = view.findViewById(R.id.cancel_amount);
            cancelSum = view.findViewById(R.id.cancel_value);
            correctionAmount = view.findViewById(R.id.corrections_amount);
            correctionSum = view.findViewById(R.id.corrections_value);
        }
    }
}
