/*
 * Shows one card per currency of a cash-register report in a RecyclerView, one CurrencyReport per
 * row. The constructor takes the report array and, when it is empty, puts a single zeroed report
 * in the given default currency in its place, so the list always has at least one row.
 * onCreateViewHolder inflates R.layout.row_report, and ReportViewHolder looks up every TextView
 * once. onBindViewHolder fills the count and sum lines for each category. When CashBoxCoreUtils
 * reports extended mode, it also reveals breakdown rows whose data comes from one shared
 * ExtendedReport object rather than from the row's own report.
 */
package by.synoza.pks.client.ui.ui.fragment.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import by.synoza.pks.CashBoxCoreUtils;
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.storage.model.ExtendedReport;

import java.math.BigDecimal;

/**
 * Adapter for the X-report list: each position maps directly to one index of the reports array,
 * and binding only reads from that array and from static state in CashBoxCoreUtils.
 */
public class XReportAdapter extends RecyclerView.Adapter<XReportAdapter.ReportViewHolder> {
    private final Context context;
    /**
     * Not final because the constructor may swap in a one-element placeholder array; after
     * construction it is never reassigned, so the item count stays fixed.
     */
    private CurrencyReport[] reports;

    /**
     * The caller's array is stored as given, not copied. defaultCurrency is used only when that
     * array is empty, as the currency label of the placeholder report.
     */
    XReportAdapter(Context context, CurrencyReport[] reports, String defaultCurrency) {
        this.context = context;
        this.reports = reports;

        // With zero reports the list would render nothing. Every counter is set to 0 and every sum
        // to a zero run through ScaleFormatter.scaleMoney, so the placeholder row formats the same
        // way as a real report and the subtraction in onBindViewHolder still works on non-null
        // values.
        if (reports.length == 0) {
            CurrencyReport emptyReport = new CurrencyReport();
            emptyReport.setCancelCount(0);
            emptyReport.setCancelSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            emptyReport.setCorrectionCount(0);
            emptyReport.setCorrectionSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            emptyReport.setCurrency(defaultCurrency);
            emptyReport.setDepositAmount(0);
            emptyReport.setDepositSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            emptyReport.setMoneybackAmount(0);
            emptyReport.setMoneybackSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            emptyReport.setRollbackAmount(0);
            emptyReport.setRollbackSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            emptyReport.setSaleAmount(0);
            emptyReport.setSaleCashlessSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            emptyReport.setSaleCashSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            emptyReport.setSaleTotalSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));
            emptyReport.setWithdrawAmount(0);
            emptyReport.setWithdrawSum(ScaleFormatter.scaleMoney(BigDecimal.ZERO));

            // Show a single zeroed report when there is nothing to display
            this.reports = new CurrencyReport[]{emptyReport};
        }
    }

    /**
     * Never 0 after construction, because an empty input is replaced by the one-element
     * placeholder array.
     */
    @Override
    public int getItemCount() {
        return reports.length;
    }

    /**
     * The lint check is suppressed because format_value_currency receives a BigDecimal in the base
     * rows but a String (from toString) in the extended rows. format_text_brackets_adapter
     * receives the raw counters.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        // Each position reads its own CurrencyReport. The currency code read here is appended to
        // every sum shown in the row, including the extended ones.
        CurrencyReport report = reports[position];
        String toCurrency = report.getCurrency();
        // The "other" sales figure is derived rather than stored: total minus cashless minus cash.
        // For example, a total of 100.00 with 30.00 cashless and 50.00 cash leaves 20.00 for other
        // payment types. If the stored parts add up to more than the total, the result is negative
        // and is shown as is.
        BigDecimal minusCardAndCashSales = report.getSaleTotalSum()
                .subtract(report.getSaleCashlessSum())
                .subtract(report.getSaleCashSum());

        holder.currencyType.setText(toCurrency);

        // Each category gets two lines: a count formatted through format_text_brackets_adapter,
        // and a sum with its currency through format_value_currency. The same pattern repeats for
        // moneyback, deposit, withdraw, rollback, cancel and corrections.
        holder.salesAmount.setText(context.getString(R.string.format_text_brackets_adapter, report.getSaleAmount()));
        holder.salesValue.setText(context.getString(R.string.format_value_currency, report.getSaleTotalSum(), toCurrency));
        holder.salesCashValue.setText(context.getString(R.string.format_value_currency, report.getSaleCashSum(), toCurrency));
        holder.salesCardValue.setText(context.getString(R.string.format_value_currency, report.getSaleCashlessSum(), toCurrency));
        holder.salesOtherValue.setText(context.getString(R.string.format_value_currency, minusCardAndCashSales, toCurrency));

        holder.moneybackAmount.setText(context.getString(R.string.format_text_brackets_adapter, report.getMoneybackAmount()));
        holder.moneybackValue.setText(context.getString(R.string.format_value_currency, report.getMoneybackSum(), toCurrency));

        holder.depositAmount.setText(context.getString(R.string.format_text_brackets_adapter, report.getDepositAmount()));
        holder.depositValue.setText(context.getString(R.string.format_value_currency, report.getDepositSum(), toCurrency));

        holder.withdrawAmount.setText(context.getString(R.string.format_text_brackets_adapter, report.getWithdrawAmount()));
        holder.withdrawValue.setText(context.getString(R.string.format_value_currency, report.getWithdrawSum(), toCurrency));

        holder.rollbackAmount.setText(context.getString(R.string.format_text_brackets_adapter, report.getRollbackAmount()));
        holder.rollbackValue.setText(context.getString(R.string.format_value_currency, report.getRollbackSum(), toCurrency));

        holder.cancelAmount.setText(context.getString(R.string.format_text_brackets_adapter, report.getCancelCount()));
        holder.cancelValue.setText(context.getString(R.string.format_value_currency, report.getCancelSum(), toCurrency));

        holder.correctionsAmount.setText(context.getString(R.string.format_text_brackets_adapter, report.getCorrectionCount()));
        holder.correctionsValue.setText(context.getString(R.string.format_value_currency, report.getCorrectionSum(), toCurrency));

        // The extended breakdown is shown only when the core utility reports extended mode. In
        // that mode the sub-rows below are only switched to VISIBLE here, so their hidden state
        // comes from the row_report layout when it is inflated.
        if (CashBoxCoreUtils.INSTANCE.isExtendedReport()) {
            // A long zero used for every comparison against the ExtendedReport counters in this
            // block.
            long zero = 0;
            // Read from a static field, so every currency row binds the same breakdown figures,
            // labelled with that row's own currency code.
            ExtendedReport extReport = CashBoxCoreUtils.extendedReport;
            // The "of them" header for sales appears if at least one of the cashless or other sale
            // counters is non-zero. Each sub-line is then revealed only when its own counter is
            // non-zero.
            if (extReport.getCountSaleCashless() != zero || extReport.getCountSaleOther() != zero) {
                holder.ofThem.setVisibility(View.VISIBLE);

                if (extReport.getCountSaleCashless() != zero) {

                    holder.cardSaleValue.setText(context.getString(R.string.format_value_currency, extReport.getSumSaleCashless().toString(), toCurrency));

                    holder.cardSaleText.setVisibility(View.VISIBLE);
                    holder.cardSaleValue.setVisibility(View.VISIBLE);
                }
                if (extReport.getCountSaleOther() != zero) {

                    holder.otherSaleText.setVisibility(View.VISIBLE);
                    holder.otherCardValue.setVisibility(View.VISIBLE);

                    holder.otherCardValue.setText(context.getString(R.string.format_value_currency,extReport.getSumSaleOther().toString(), toCurrency));
                }
            }
            // Gated on the row's own moneyback count, not the extended one. The cash and cashless
            // sub-lines then check the extended counters, and each shows its count in parentheses,
            // for example a count of 3 becomes "(3)".
            if (report.getMoneybackAmount() != 0){
                holder.ofThemMoneyBack.setVisibility(View.VISIBLE);
                if (extReport.getCountMoneyBackCash() != zero){
                    String countMoneyBackCash = "("+extReport.getCountMoneyBackCash()+")";
                    holder.cashTextMoneyBack.setVisibility(View.VISIBLE);
                    holder.sumMoneyBackCash.setVisibility(View.VISIBLE);
                    holder.countCashMoneyBack.setVisibility(View.VISIBLE);

                    holder.sumMoneyBackCash.setText(context.getString(R.string.format_value_currency, extReport.getSumMoneyBackCash().toString(), toCurrency));

                    holder.countCashMoneyBack.setText(countMoneyBackCash);
                }  if (extReport.getCountMoneyBackCashless() != zero){
                    String countMoneyBackCashLess = "("+extReport.getCountMoneyBackCashless()+")";
                    holder.cashlessMoneyBackSum.setVisibility(View.VISIBLE);
                    holder.cashlessTextMoneyBack.setVisibility(View.VISIBLE);
                    holder.countCashlessMoneyBack.setVisibility(View.VISIBLE);

                    holder.cashlessMoneyBackSum.setText(context.getString(R.string.format_value_currency, extReport.getSumMoneyBackCashless().toString(), toCurrency));

                    holder.countCashlessMoneyBack.setText(countMoneyBackCashLess);
                }
            }
            // The rollback breakdown follows the moneyback pattern. It is gated on the report's
            // rollback count, and then the cash, cashless and other sub-lines are revealed one by
            // one when their extended counters are non-zero.
            if (report.getRollbackAmount() != 0){
                holder.ofThemRollback.setVisibility(View.VISIBLE);
                if  (extReport.getCountRollbackCash() != zero){
                    String countRollbackCash =  "("+extReport.getCountRollbackCash()+")";
                    holder.cashTextRollback.setVisibility(View.VISIBLE);
                    holder.sumRollbackCash.setVisibility(View.VISIBLE);
                    holder.countCashRollback.setVisibility(View.VISIBLE);

                    holder.sumRollbackCash.setText(context.getString(R.string.format_value_currency, extReport.getSumRollbackCash().toString(), toCurrency));

                    holder.countCashRollback.setText(countRollbackCash);
                }
                if (extReport.getCountRollbackCashless() != zero){
                    String countRollbackCashLess = "("+ extReport.getCountRollbackCashless()+")";
                    holder.cashlessRollbackSum.setVisibility(View.VISIBLE);
                    holder.cashlessTextRollback.setVisibility(View.VISIBLE);
                    holder.countCashlessRollback.setVisibility(View.VISIBLE);

                    holder.cashlessRollbackSum.setText(context.getString(R.string.format_value_currency, extReport.getSumRollbackCashless().toString(), toCurrency));

                    holder.countCashlessRollback.setText(countRollbackCashLess);
                }
                if (extReport.getCountRollbackCashless() != zero){
                    String countRollbackCashLess = "("+extReport.getCountRollbackCashless()+")";
                    holder.cashlessRollbackSum.setVisibility(View.VISIBLE);
                    holder.cashlessTextRollback.setVisibility(View.VISIBLE);
                    holder.countCashlessRollback.setVisibility(View.VISIBLE);
                    holder.cashlessRollbackSum.setText(context.getString(R.string.format_value_currency, extReport.getSumRollbackCashless().toString(), toCurrency));
                    holder.countCashlessRollback.setText(countRollbackCashLess);
                }
                // Other-payment rollbacks have their own text, count and sum views. There is no
                // matching "other" line for moneyback in this block.
                if (extReport.getCountRollbackOther() != zero){
                    String countRollbackOther = "("+ extReport.getCountRollbackOther()+")" ;
                    holder.otherRollbackSum.setVisibility(View.VISIBLE);
                    holder.otherRollbackText.setVisibility(View.VISIBLE);
                    holder.countOtherRollback.setVisibility(View.VISIBLE);
                    holder.otherRollbackSum.setText(context.getString(R.string.format_value_currency, extReport.getSumRollbackOther().toString(), toCurrency));
                    holder.countOtherRollback.setText(countRollbackOther);
                }
            }
            // The discount block is independent of the sales, moneyback and rollback gates. It
            // reveals the total, separator, divider and count together when the extended discount
            // count is non-zero, and shows the count in parentheses.
            if (extReport.getCountDiscount() != zero){
                String discountCount = "("+extReport.getCountDiscount()+")";
                holder.discountTotal.setVisibility(View.VISIBLE);
                holder.discountSeparator.setVisibility(View.VISIBLE);
                holder.discountDivider.setVisibility(View.VISIBLE);
                holder.discountCount.setVisibility(View.VISIBLE);

                holder.discountTotal.setText(context.getString(R.string.format_value_currency, extReport.getSumDiscount().toString(), toCurrency));

                holder.discountCount.setText(discountCount);
            }
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. viewType is
     * ignored, since every row uses the same layout.
     */
    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View rowView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_report, viewGroup, false);
        return new ReportViewHolder(rowView);
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter instance. It
     * caches all views of one row_report so that binding does no repeated lookups.
     */
    class ReportViewHolder extends RecyclerView.ViewHolder {

        TextView currencyType;

        TextView salesAmount;
        TextView salesValue;
        TextView salesCashValue;
        TextView salesCardValue;
        TextView salesOtherValue;
        TextView moneybackAmount;
        TextView moneybackValue;
        TextView depositAmount;
        TextView depositValue;
        TextView withdrawAmount;
        TextView withdrawValue;
        TextView rollbackAmount;
        TextView rollbackValue;
        TextView cancelAmount;
        TextView cancelValue;
        TextView correctionsAmount;
        TextView correctionsValue;

        /**
         * These fields back the extended breakdown. They are written only inside the extended-mode
         * branch of onBindViewHolder.
         */
        TextView cardSaleValue;
        TextView otherCardValue;

        TextView ofThem ;
        TextView ofThemMoneyBack ;
        TextView ofThemRollback;





        TextView cardSaleText;
        TextView otherSaleText;


        TextView countCashMoneyBack;
        TextView countCashlessMoneyBack;
        TextView sumMoneyBackCash;
        TextView cashlessMoneyBackSum;
        TextView cashlessTextMoneyBack;
        TextView cashTextMoneyBack;

        TextView countCashRollback;
        TextView countCashlessRollback;
        TextView sumRollbackCash;
        TextView cashlessRollbackSum;
        TextView cashlessTextRollback;
        TextView cashTextRollback;

        TextView otherRollbackText;
        TextView countOtherRollback;
        TextView otherRollbackSum;

        TextView discountTotal;
        TextView discountSeparator;
        TextView discountDivider;
        TextView discountCount;


        /**
         * Resolves every view once per inflated row. A field stays null if row_report has no view
         * with that id, and binding would then fail when it sets text or visibility on it.
         */
        ReportViewHolder(View itemView) {
            super(itemView);

            currencyType = itemView.findViewById(R.id.currency_type);

            salesAmount = itemView.findViewById(R.id.sales_amount);
            salesValue = itemView.findViewById(R.id.sales_value);
            salesCashValue = itemView.findViewById(R.id.sales_cash_value);
            salesCardValue = itemView.findViewById(R.id.sales_card_value);
            salesOtherValue = itemView.findViewById(R.id.sales_other_value);
            moneybackAmount = itemView.findViewById(R.id.moneyback_amount);
            moneybackValue = itemView.findViewById(R.id.moneyback_value2);
            depositAmount = itemView.findViewById(R.id.deposit_amount);
            depositValue = itemView.findViewById(R.id.deposit_value);
            withdrawAmount = itemView.findViewById(R.id.withdraw_amount);
            withdrawValue = itemView.findViewById(R.id.withdraw_value);
            rollbackAmount = itemView.findViewById(R.id.rollback_amount);
            rollbackValue = itemView.findViewById(R.id.rollback_value);
            cancelAmount = itemView.findViewById(R.id.cancel_amount);
            cancelValue = itemView.findViewById(R.id.cancel_value);
            correctionsAmount = itemView.findViewById(R.id.corrections_amount);
            correctionsValue = itemView.findViewById(R.id.corrections_value);

            cardSaleValue = itemView.findViewById(R.id.card_value_sale);
            otherCardValue = itemView.findViewById(R.id.other_value_card);

            ofThem = itemView.findViewById(R.id.of_them);
            ofThemMoneyBack = itemView.findViewById(R.id.of_them_money_back);
            ofThemRollback = itemView.findViewById(R.id.of_them_rollback);


            cardSaleText = itemView.findViewById(R.id.card_sale_text);
            otherSaleText = itemView.findViewById(R.id.other_sale_text);

            countCashMoneyBack = itemView.findViewById(R.id.count_cash_moneyBack);
            countCashlessMoneyBack = itemView.findViewById(R.id.countCashlessMoneyBack);
            sumMoneyBackCash = itemView.findViewById(R.id.sum_money_back_cash);
            cashlessMoneyBackSum = itemView.findViewById(R.id.cashless_money_back_sum);
            cashlessTextMoneyBack = itemView.findViewById(R.id.cashless_text_moneyback);
            cashTextMoneyBack = itemView.findViewById(R.id.cash_text_moneyback);

            countCashRollback = itemView.findViewById(R.id.count_cash_rollback);
            countCashlessRollback = itemView.findViewById(R.id.countCashlessRollback);
            sumRollbackCash = itemView.findViewById(R.id.sum_rollback_cash);
            cashlessRollbackSum = itemView.findViewById(R.id.cashless_rollback_sum);
            cashlessTextRollback = itemView.findViewById(R.id.cashless_text_rollback);
            cashTextRollback = itemView.findViewById(R.id.cash_text_rollback);

            otherRollbackText = itemView.findViewById(R.id.other_rollback_text);
            countOtherRollback = itemView.findViewById(R.id.countOtherRollback);
            otherRollbackSum = itemView.findViewById(R.id.other_rollback_sum);

            discountTotal = itemView.findViewById(R.id.discount_total);
            discountSeparator = itemView.findViewById(R.id.textViewSepDiscount);
            discountDivider = itemView.findViewById(R.id.segmented_divider);
            discountCount = itemView.findViewById(R.id.discount_count);
        }
    }
}
