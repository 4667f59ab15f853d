/*
 * Shows shift totals in a RecyclerView, one row per currency report. When the constructor gets an
 * empty array, it replaces it with one zero-filled BYN report, so the list always has at least one
 * row. Each row holder's views are bound by ButterKnife when the holder is created.
 * onBindViewHolder fills the basic sums and counts from that row's CurrencyReport. When extended
 * mode in CashBoxCoreUtils is on, it also shows breakdown rows taken from the shared static
 * CashBoxCoreUtils.extendedReport. That breakdown is the same for every row; only the currency
 * label and the moneyback and rollback gates come from the row's own report.
 */
package by.synoza.pks.client.ui.ui.fragment.shift.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import by.synoza.pks.CashBoxCoreUtils;
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.storage.model.ExtendedReport;

import java.math.BigDecimal;

/**
 * Suppresses the lint check about resource ids used as constants, which the BindView annotations
 * below do.
 */
@SuppressLint("NonConstantResourceId")
public class AdapterRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Rows to show, holding at least one entry after construction. The caller's array is kept by
     * reference.
     */
    private CurrencyReport[] reports;

    /**
     * reports must not be null, because its length is read at once.
     */
    public AdapterRecycler(CurrencyReport[] reports) {
        this.reports = reports;
        // With no reports, show a single zeroed BYN report
        if (this.reports.length == 0) {
            // Every value the binder reads from a report is set here, so the placeholder row has
            // no missing values. Counts are 0L, and each sum is zero passed through
            // ScaleFormatter.scaleMoney.
            CurrencyReport currencyReport = new CurrencyReport();
            currencyReport.setCancelCount(0L);
            currencyReport.setCancelSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            currencyReport.setCorrectionCount(0L);
            currencyReport.setCorrectionSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            currencyReport.setCurrency("BYN");
            currencyReport.setDepositAmount(0L);
            currencyReport.setDepositSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            currencyReport.setMoneybackAmount(0L);
            currencyReport.setMoneybackSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            currencyReport.setRollbackAmount(0L);
            currencyReport.setRollbackSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            currencyReport.setSaleAmount(0L);
            currencyReport.setSaleCashlessSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            currencyReport.setSaleCashSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            currencyReport.setSaleTotalSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            currencyReport.setWithdrawAmount(0L);
            currencyReport.setWithdrawSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            // The caller's empty array is replaced rather than filled, since arrays cannot grow.
            this.reports = new CurrencyReport[]{currencyReport};
        }
    }

    @Override
    public int getItemCount() {
        // Never 0 after construction, so the list shows at least the placeholder row.
        return reports.length;
    }

    /**
     * Sets each given view to GONE, which removes it from layout rather than only hiding it.
     */
    private static void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * SetTextI18n is suppressed because several labels below are built by string concatenation.
     * The holder must be a ViewH.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyReport currencyReport;
        if (reports.length == 0) {
            currencyReport = new CurrencyReport();
        } else {
            // position indexes reports directly. RecyclerView passes values from 0 to
            // getItemCount() minus 1.
            currencyReport = reports[position];
        }

        // onCreateViewHolder returns only ViewH, so this cast holds for holders made by this
        // adapter.
        ViewH viewH = (ViewH) holder;

        // Kept for the concatenated labels in the extended section.
        String currency = currencyReport.getCurrency();
        viewH.cashTotal.setText(ClientApplication.Companion.getApplication()
                .getResources().getString(R.string.format_value_currency, currencyReport.getSaleCashSum(), currencyReport.getCurrency()));
        viewH.nonCashTotal.setText(ClientApplication.Companion.getApplication()
                .getResources().getString(R.string.format_value_currency, currencyReport.getSaleCashlessSum(), currencyReport.getCurrency()));
        // totalSumCash shows the deposit count in brackets, next to the deposit sum in
        // depositTotal.
        viewH.totalSumCash.setText(ClientApplication.Companion.getApplication()
                .getResources().getString(R.string.format_text_brackets, currencyReport.getDepositAmount()));
        viewH.depositTotal.setText(ClientApplication.Companion.getApplication()
                .getResources().getString(R.string.format_value_currency, currencyReport.getDepositSum(), currencyReport.getCurrency()));
        viewH.withdrawalsTotal.setText(ClientApplication.Companion.getApplication()
                .getResources().getString(R.string.format_value_currency, currencyReport.getWithdrawSum(), currencyReport.getCurrency()));
        viewH.totalSumWithdrawals.setText(ClientApplication.Companion.getApplication()
                .getResources().getString(R.string.format_text_brackets, currencyReport.getWithdrawAmount()));
        viewH.moneyBackTotal.setText(ClientApplication.Companion.getApplication()
                .getResources().getString(R.string.format_value_currency, currencyReport.getMoneybackSum(), currencyReport.getCurrency()));
        // returnSum and rollbackSum show the moneyback and rollback counts in brackets. The
        // matching sums go to moneyBackTotal and rollbackTotal.
        viewH.returnSum.setText(ClientApplication.Companion.getApplication()
                .getResources().getString(R.string.format_text_brackets, currencyReport.getMoneybackAmount()));
        viewH.rollbackSum.setText(ClientApplication.Companion.getApplication()
                .getResources().getString(R.string.format_text_brackets, currencyReport.getRollbackAmount()));
        viewH.rollbackTotal.setText(ClientApplication.Companion.getApplication()
                .getResources().getString(R.string.format_value_currency, currencyReport.getRollbackSum(), currencyReport.getCurrency()));

        // Extended rows are hidden first and then made VISIBLE as needed, so a recycled holder
        // does not keep rows from an earlier item. Rows stay at their layout visibility when the
        // mode is off.
        if (CashBoxCoreUtils.INSTANCE.isExtendedReport()) {
            // This list must name every view that any branch below can turn VISIBLE. A view left
            // out would keep the visibility from the holder's previous bind.
            hideViews(viewH.of_them, viewH.card_sale_text, viewH.cardValueSale, viewH.other_sale_text,
                    viewH.otherValueCard, viewH.of_them_money_back, viewH.cash_text_moneyback,
                    viewH.sum_money_back_cash, viewH.count_cash_moneyBack, viewH.cashless_money_back_sum,
                    viewH.cashless_text_moneyback, viewH.countCashlessMoneyBack, viewH.of_them_rollback,
                    viewH.cash_text_rollback, viewH.sum_rollback_cash, viewH.count_cash_rollback,
                    viewH.cashless_rollback_sum, viewH.cashless_text_rollback, viewH.countCashlessRollback,
                    viewH.other_rollback_sum, viewH.other_rollback_text, viewH.countOtherRollback,
                    viewH.textViewDiscount, viewH.imageViewDiscount, viewH.imageViewCount,
                    viewH.discountCount, viewH.discountTotal);
            // A single shared report, not one per currency. With several rows, each row shows the
            // same breakdown labelled with its own currency. It must be non-null whenever extended
            // mode is on.
            ExtendedReport extendedReport = CashBoxCoreUtils.extendedReport;

            // The header shows if either the cashless or the other sale count is non-zero. Each
            // sub-row then needs its own non-zero count. Example: cashless 3 and other 0 shows the
            // header and the card line, while the other-sale line stays GONE.
            if (extendedReport.getCountSaleCashless() != 0L || extendedReport.getCountSaleOther() != 0L) {
                viewH.of_them.setVisibility(View.VISIBLE);
                if (extendedReport.getCountSaleCashless() != 0L) {
                    // Label is the sum's toString, a space and the currency. For example, a sum
                    // printing as 12.50 in BYN reads "12.50 BYN". This differs from the resource
                    // format used above.
                    viewH.cardValueSale.setText(extendedReport.getSumSaleCashless().toString() + " " + currency);
                    viewH.card_sale_text.setVisibility(View.VISIBLE);
                    viewH.cardValueSale.setVisibility(View.VISIBLE);
                }
                if (extendedReport.getCountSaleOther() != 0L) {
                    viewH.other_sale_text.setVisibility(View.VISIBLE);
                    viewH.otherValueCard.setVisibility(View.VISIBLE);
                    viewH.otherValueCard.setText(extendedReport.getSumSaleOther().toString() + " " + currency);
                }
            }

            // This section is gated by the row's own moneyback count, but the cash and cashless
            // sub-rows use the shared counts. If the row count is zero, nothing here shows even
            // when the shared counts are non-zero.
            if (currencyReport.getMoneybackAmount() != 0L) {
                viewH.of_them_money_back.setVisibility(View.VISIBLE);
                if (extendedReport.getCountMoneyBackCash() != 0L) {
                    // The count is bracketed by hand, so 2 becomes "(2)".
                    String moneyCashBack = "(" + extendedReport.getCountMoneyBackCash() + ")";
                    viewH.cash_text_moneyback.setVisibility(View.VISIBLE);
                    viewH.sum_money_back_cash.setVisibility(View.VISIBLE);
                    viewH.count_cash_moneyBack.setVisibility(View.VISIBLE);

                    viewH.sum_money_back_cash.setText(extendedReport.getSumMoneyBackCash().toString() + " " + currency);
                    viewH.count_cash_moneyBack.setText(moneyCashBack);
                }
                if (extendedReport.getCountMoneyBackCashless() != 0L) {
                    String cashlessMoneyBack = "(" + extendedReport.getCountMoneyBackCashless() + ")";
                    viewH.cashless_money_back_sum.setVisibility(View.VISIBLE);
                    viewH.cashless_text_moneyback.setVisibility(View.VISIBLE);
                    viewH.countCashlessMoneyBack.setVisibility(View.VISIBLE);


                    viewH.cashless_money_back_sum.setText(extendedReport.getSumMoneyBackCashless().toString() + " " + currency);
                    viewH.countCashlessMoneyBack.setText(cashlessMoneyBack);
                }
            }


            // Rollbacks follow the moneyback pattern. They are gated by the row's rollback count,
            // and each cash, cashless or other sub-row shows only for a non-zero shared count.
            if (currencyReport.getRollbackAmount() != 0L) {
                viewH.of_them_rollback.setVisibility(View.VISIBLE);
                if (extendedReport.getCountRollbackCash() != 0L) {
                    String countCashRollback = "(" + extendedReport.getCountRollbackCash() + ")";

                    viewH.cash_text_rollback.setVisibility(View.VISIBLE);
                    viewH.sum_rollback_cash.setVisibility(View.VISIBLE);
                    viewH.count_cash_rollback.setVisibility(View.VISIBLE);

                    viewH.sum_rollback_cash.setText(extendedReport.getSumRollbackCash().toString() + " " + currency);
                    viewH.count_cash_rollback.setText(countCashRollback);
                }
                if (extendedReport.getCountRollbackCashless() != 0L) {
                    String countCashlessRollback = "(" + extendedReport.getCountRollbackCashless() + ")";

                    viewH.cashless_rollback_sum.setVisibility(View.VISIBLE);
                    viewH.cashless_text_rollback.setVisibility(View.VISIBLE);
                    viewH.countCashlessRollback.setVisibility(View.VISIBLE);


                    viewH.cashless_rollback_sum.setText(extendedReport.getSumRollbackCashless().toString() + " " + currency);
                    viewH.countCashlessRollback.setText(countCashlessRollback);
                }

                if (extendedReport.getCountRollbackCashless() != 0L) {
                    String countCashlessRollback = "(" + extendedReport.getCountRollbackCashless() + ")";

                    viewH.cashless_rollback_sum.setVisibility(View.VISIBLE);
                    viewH.cashless_text_rollback.setVisibility(View.VISIBLE);
                    viewH.countCashlessRollback.setVisibility(View.VISIBLE);


                    viewH.cashless_rollback_sum.setText(extendedReport.getSumRollbackCashless().toString() + " " + currency);
                    viewH.countCashlessRollback.setText(countCashlessRollback);
                }


                // Rollbacks of the other kind have their own three views, filled the same way as
                // the cash ones.
                if (extendedReport.getCountRollbackOther() != 0L) {
                    String countOtherRollback = "(" + extendedReport.getCountRollbackOther() + ")";


                    viewH.other_rollback_sum.setVisibility(View.VISIBLE);
                    viewH.other_rollback_text.setVisibility(View.VISIBLE);
                    viewH.countOtherRollback.setVisibility(View.VISIBLE);

                    viewH.other_rollback_sum.setText(extendedReport.getSumRollbackOther().toString() + " " + currency);
                    viewH.countOtherRollback.setText(countOtherRollback);
                }
            }

            // Discount rows depend only on the shared discount count, not on this row's report.
            // Unlike the rows above, they use the resource formats, with the sum labelled by this
            // row's currency.
            if (extendedReport.getCountDiscount() != 0L) {
                viewH.textViewDiscount.setVisibility(View.VISIBLE);
                viewH.imageViewDiscount.setVisibility(View.VISIBLE);
                viewH.imageViewCount.setVisibility(View.VISIBLE);
                viewH.discountCount.setVisibility(View.VISIBLE);
                viewH.discountTotal.setVisibility(View.VISIBLE);
                viewH.discountCount.setText(ClientApplication.Companion.getApplication()
                        .getResources().getString(R.string.format_text_brackets, extendedReport.getCountDiscount()));
                viewH.discountTotal.setText(ClientApplication.Companion.getApplication()
                        .getResources().getString(R.string.format_value_currency, extendedReport.getSumDiscount(), currencyReport.getCurrency()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates currency_rv without attaching it to parent, because RecyclerView attaches rows
        // itself. Every viewType gets this same layout.
        return new ViewH(LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_rv, parent, false));
    }


    /**
     * Non-static inner holder, so each instance keeps a reference to its adapter. Fields are
     * package-visible because the binding class in this package assigns them directly.
     */
    public class ViewH extends RecyclerView.ViewHolder {

        @BindView(R.id.cash_total)
        TextView cashTotal;
        @BindView(R.id.deposit_total)
        TextView depositTotal;
        @BindView(R.id.non_cash_total)
        TextView nonCashTotal;
        @BindView(R.id.withdrawals_total)
        TextView withdrawalsTotal;
        @BindView(R.id.money_back_total)
        TextView moneyBackTotal;
        @BindView(R.id.rollback_total)
        TextView rollbackTotal;
        @BindView(R.id.total_sum_withdrawals)
        TextView totalSumWithdrawals;
        @BindView(R.id.total_sum_cash)
        TextView totalSumCash;
        @BindView(R.id.return_sum)
        TextView returnSum;
        @BindView(R.id.rollback_sum)
        TextView rollbackSum;
        /**
         * The "of them" headers and the views after them form the extended section. They keep
         * their layout visibility until extended mode makes onBindViewHolder hide or show them.
         */
        @BindView(R.id.of_them)
        TextView of_them;
        @BindView(R.id.of_them_money_back)
        TextView of_them_money_back;
        @BindView(R.id.of_them_rollback)
        TextView of_them_rollback;

        @BindView(R.id.card_sale_text)
        TextView card_sale_text;
        @BindView(R.id.other_sale_text)
        TextView other_sale_text;

        @BindView(R.id.count_cash_moneyBack)
        TextView count_cash_moneyBack;
        @BindView(R.id.countCashlessMoneyBack)
        TextView countCashlessMoneyBack;
        @BindView(R.id.sum_money_back_cash)
        TextView sum_money_back_cash;
        @BindView(R.id.cashless_money_back_sum)
        TextView cashless_money_back_sum;
        @BindView(R.id.cashless_text_moneyback)
        TextView cashless_text_moneyback;
        @BindView(R.id.cash_text_moneyback)
        TextView cash_text_moneyback;

        @BindView(R.id.count_cash_rollback)
        TextView count_cash_rollback;
        @BindView(R.id.countCashlessRollback)
        TextView countCashlessRollback;
        @BindView(R.id.sum_rollback_cash)
        TextView sum_rollback_cash;
        @BindView(R.id.cashless_rollback_sum)
        TextView cashless_rollback_sum;
        @BindView(R.id.cashless_text_rollback)
        TextView cashless_text_rollback;
        @BindView(R.id.cash_text_rollback)
        TextView cash_text_rollback;

        @BindView(R.id.other_rollback_text)
        TextView other_rollback_text;
        @BindView(R.id.countOtherRollback)
        TextView countOtherRollback;
        @BindView(R.id.other_rollback_sum)
        TextView other_rollback_sum;

        @BindView(R.id.card_value_sale)
        TextView cardValueSale;
        @BindView(R.id.other_value_card)
        TextView otherValueCard;

        @BindView(R.id.discount_count)
        TextView discountCount;
        @BindView(R.id.discount_total)
        TextView discountTotal;
        @BindView(R.id.textViewDiscount)
        TextView textViewDiscount;
        @BindView(R.id.imageViewDiscount)
        ImageView imageViewDiscount;
        @BindView(R.id.imageViewCount)
        ImageView imageViewCount;

        /**
         * ButterKnife.bind finds the binding class for ViewH and runs its constructor, filling
         * every field from itemView. It throws if a required id is missing. The Unbinder it
         * returns is not kept here.
         */
        public ViewH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
